// Stands in for the mobile keys SDK.
package com.assaabloy.mobilekeys.api;

public class EndpointInfo {
    private final String seosId;

    EndpointInfo(String seosId) { this.seosId = seosId; }
    public String getSeosId() { return seosId; }
    public String getMobileKeysAPIVersion() { return "stand-in 1"; }

    // The in-memory server has no user, app version, download URL or address to give.
    public String getUsername() { return null; }
    public String getEndpointAppVersion() { return null; }
    public String getDirectDownloadURL() { return null; }
    public String getServer() { return null; }
}
