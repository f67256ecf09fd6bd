/*
 * A stand-in for BranchError of the Branch SDK for Android (io.branch.referral), not the real SDK:
 * the stand-in share sheet never reports one.
 */
package io.branch.referral;

public class BranchError {

    public String getMessage() {
        return null;
    }
}
