/*
 * Each call builds a new MobileKeysModule on the context the host passes in, and returns a
 * fixed-size list holding only that module.
 */
package com.alnefen;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.Arrays;
import java.util.List;

/**
 * Registers MobileKeysModule with React Native.
 */
public class MobileKeysPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Arrays.asList(new MobileKeysModule(reactContext));
    }
}
