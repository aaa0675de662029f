// Stand-in for the ad SDK's RewardItem (ads are not rebuilt here): the reward a watched ad earns.
package com.google.android.gms.ads.rewarded;

/**
 * The SDK's RewardItem has getAmount and getType; this has neither.
 */
public interface RewardItem {}
