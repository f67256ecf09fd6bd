/*
 * A stand-in for SharingHelper of the Branch SDK for Android (io.branch.referral), not the real
 * SDK: only the share targets the app prefers.
 */
package io.branch.referral;

public class SharingHelper {

    public enum SHARE_WITH {
        FACEBOOK, EMAIL
    }
}
