// Stands in for the mobile keys SDK.
package com.assaabloy.mobilekeys.api;

public class MobileKey {
    public record Identifier(String value) {}

    private final String cardNumber;
    private final String label;
    private final Identifier identifier;

    MobileKey(String cardNumber, String label, Identifier identifier) {
        this.cardNumber = cardNumber;
        this.label = label;
        this.identifier = identifier;
    }

    public String getCardNumber() { return cardNumber; }
    public String getLabel() { return label; }
    public Identifier getIdentifier() { return identifier; }
    public String getType() { return "Seos"; }
    public boolean isActivated() { return true; }

    // The in-memory server keeps no external id, issuer or URLs for a key.
    public String getExternalId() { return null; }
    public String getIssuer() { return null; }
    public String getConfigurationURL() { return null; }
    public String getReadbackURL() { return null; }
}
