// Stands in for the mobile keys SDK.
package com.assaabloy.mobilekeys.api;

public class MobileKeysException extends Exception {
    public MobileKeysException(String errorCode) { super(errorCode); }

    public String getErrorCode() { return getMessage(); }
}
