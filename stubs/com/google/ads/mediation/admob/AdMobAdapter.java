// Stand-in for the ad SDK's AdMob adapter class (ads are not rebuilt here): it names whose extras
// an AdRequest carries.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {}
