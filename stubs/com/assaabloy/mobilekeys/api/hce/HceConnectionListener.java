// Stands in for the mobile keys SDK.
package com.assaabloy.mobilekeys.api.hce;

import com.assaabloy.mobilekeys.api.ReaderConnectionInfoType;

public interface HceConnectionListener {
    void onHceSessionOpened();
    void onHceSessionInfo(ReaderConnectionInfoType type);
    void onHceSessionClosed(int statusCode);
}
