/*
 * A stand-in for LinkProperties of the Branch SDK for Android (io.branch.referral.util), not the
 * real SDK: no link is made, so the properties are not kept.
 */
package io.branch.referral.util;

public class LinkProperties {

    public LinkProperties setChannel(String channel) {
        return this;
    }

    public LinkProperties setFeature(String feature) {
        return this;
    }
}
