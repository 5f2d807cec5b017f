// Stands in for the mobile keys SDK.
package com.assaabloy.mobilekeys.api;

public interface MobileKeysCallback {
    void handleMobileKeysTransactionCompleted();
    void handleMobileKeysTransactionFailed(MobileKeysException e);
}
