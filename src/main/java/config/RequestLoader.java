/*
 * Holds an ad configuration, a loader callback and an integer mode, all given at construction. The
 * shorter constructors default to DefaultConfig.DEFAULT and mode 1.
 */
package config;

import adconfig.AdConfig;
import adconfig.DefaultConfig;

import source.LoaderSource;

public final class RequestLoader implements AdRequestProvider {
  private final AdConfig config;
  private final LoaderSource.Callback listener;
  private final int mode;

  public RequestLoader(final LoaderSource.Callback callback) {
    this(callback,1);
  }

  public RequestLoader(final LoaderSource.Callback callback,final int mode) {
    this(DefaultConfig.DEFAULT,callback,mode);
  }

  public RequestLoader(final AdConfig config,final LoaderSource.Callback callback,final int mode) {
    this.config=config;
    this.listener=callback;
    this.mode=mode;

  }
}
