/*
 * Stand-in for AnyThink (com.anythink; no registry here serves it): answers as the ad service would
 * for an ad that is there, each callback posted after the call that asks for it returns.
 */
package com.anythink.core.api;

/** What is known of the ad that was shown: its placement. */
public class ATAdInfo {
    private final String placementId;

    public ATAdInfo(String placementId) {
        this.placementId = placementId;
    }

    public String printInfo() {
        return "ATAdInfo{placementId='" + placementId + "'}";
    }
}
