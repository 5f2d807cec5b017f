// Stands in for the mobile keys SDK.
package com.assaabloy.mobilekeys.api.hce;

public class HceConnectionCallback {}
