/*
 * AppContext subclass exposing a static instance, assigned before super.onCreate runs; getInstance
 * returns null until onCreate.
 */
package com.ralvano.ting.app;

public final class AppContext_ extends AppContext {
  private static AppContext instance;

  public static AppContext getInstance() {
    return instance;
  }

  @Override
  public final void onCreate() {
    instance = this;
    super.onCreate();
  }
}
