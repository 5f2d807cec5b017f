// Stands in for the mobile keys SDK: the endpoint and its keys, with the credential server in memory.
package com.assaabloy.mobilekeys.api;

import java.util.ArrayList;
import java.util.List;

public class MobileKeys {
    private int lastSeosId;
    private int lastKeyId;
    private String seosId;
    private final List<MobileKey> issuedKeys = new ArrayList<>();
    private final List<MobileKey> endpointKeys = new ArrayList<>();

    public void endpointSetup(MobileKeysCallback callback, String invitationCode) {
        endpointSetup(callback, invitationCode, new EndpointSetupConfiguration.Builder().build());
    }

    public void endpointSetup(MobileKeysCallback callback, String invitationCode, EndpointSetupConfiguration configuration) {
        if (!invitationCode.matches("[A-Za-z0-9-]+")) {
            callback.handleMobileKeysTransactionFailed(new MobileKeysException("INVALID_INVITATION_CODE"));
            return;
        }
        seosId = String.valueOf(++lastSeosId);
        callback.handleMobileKeysTransactionCompleted();
    }

    public boolean isEndpointSetupComplete() { return seosId != null; }

    public EndpointInfo getEndpointInfo() throws MobileKeysException {
        checkEndpointSetup();
        return new EndpointInfo(seosId);
    }

    public List<MobileKey> listMobileKeys() throws MobileKeysException {
        checkEndpointSetup();
        return new ArrayList<>(endpointKeys);
    }

    /** Brings down the keys that the server has issued to this endpoint. */
    public void endpointUpdate(MobileKeysCallback callback) {
        try {
            checkEndpointSetup();
        } catch (MobileKeysException e) {
            callback.handleMobileKeysTransactionFailed(e);
            return;
        }
        endpointKeys.clear();
        endpointKeys.addAll(issuedKeys);
        callback.handleMobileKeysTransactionCompleted();
    }

    public void unregisterEndpoint(MobileKeysCallback callback) {
        seosId = null;
        issuedKeys.clear();
        endpointKeys.clear();
        callback.handleMobileKeysTransactionCompleted();
    }

    /** The server's side: issues a key to this endpoint, which gets it at its next update. */
    public void issueKey(String cardNumber, String label) {
        issuedKeys.add(new MobileKey(cardNumber, label, new MobileKey.Identifier(String.valueOf(++lastKeyId))));
    }

    private void checkEndpointSetup() throws MobileKeysException {
        if (seosId == null) {
            throw new MobileKeysException("ENDPOINT_NOT_SETUP");
        }
    }
}
