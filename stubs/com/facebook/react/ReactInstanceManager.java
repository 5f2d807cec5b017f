// Stands in for React Native's host.
package com.facebook.react;

import android.content.Context;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReactInstanceManager {
    private final ReactApplicationContext reactContext;
    private final Map<String, NativeModule> nativeModules = new HashMap<>();

    ReactInstanceManager(Context context, List<ReactPackage> packages) {
        reactContext = new ReactApplicationContext(context);
        for (ReactPackage reactPackage : packages) {
            for (NativeModule module : reactPackage.createNativeModules(reactContext)) {
                nativeModules.put(module.getName(), module);
            }
        }
    }

    /**
     * Never null here, unlike React Native, which gives null until the context exists.
     */
    public ReactApplicationContext getCurrentReactContext() { return reactContext; }

    /** How JavaScript finds a native module: by its name. */
    public NativeModule getNativeModule(String name) { return nativeModules.get(name); }
}
