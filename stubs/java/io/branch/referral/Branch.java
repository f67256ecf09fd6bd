/*
 * A stand-in for Branch of the Branch SDK for Android (io.branch.referral), not the real SDK: only
 * the share-sheet listener the app implements.
 */
package io.branch.referral;

public class Branch {

    public interface BranchLinkShareListener {
        void onShareLinkDialogLaunched();

        void onShareLinkDialogDismissed();

        void onLinkShareResponse(String sharedLink, String sharedChannel, BranchError error);

        void onChannelSelected(String channelName);
    }
}
