// Stand-in for the ad SDK's LoadAdError (ads are not rebuilt here).
package com.google.android.gms.ads;

public class LoadAdError {
  private final int code;
  private final String message;

  public LoadAdError(int code, String message) {
    this.code = code;
    this.message = message;
  }

  /**
   * The SDK's LoadAdError prints its fields as JSON; this stub prints only "code: message".
   */
  @Override
  public String toString() { return code + ": " + message; }
}
