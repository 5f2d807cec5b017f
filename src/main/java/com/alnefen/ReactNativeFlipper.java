package com.alnefen;

import android.content.Context;

import com.facebook.react.ReactInstanceManager;

public class ReactNativeFlipper {
  /**
   * Does nothing, so callers can call it without checking first.
   */
  public static void initializeFlipper(Context context, ReactInstanceManager reactInstanceManager) {
    // We don't need to do anything if Flipper is not enabled.
    return;
  }
}
