// Stands in for React Native's host.
package com.facebook.react.bridge;

/**
 * Not kept at run time here, unlike React Native's.
 */
public @interface ReactMethod {}
