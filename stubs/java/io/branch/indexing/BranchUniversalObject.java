/*
 * A stand-in for BranchUniversalObject of the Branch SDK for Android (io.branch.indexing), not the
 * real SDK: showing the share sheet only keeps the object in lastShared, where a test can read it;
 * no link is made and the listener is not called.
 */
package io.branch.indexing;

import android.app.Activity;

import io.branch.referral.Branch;
import io.branch.referral.util.LinkProperties;
import io.branch.referral.util.ShareSheetStyle;

import java.util.HashMap;

public class BranchUniversalObject {

    /** The object whose share sheet was shown last. */
    public static BranchUniversalObject lastShared;

    private String canonicalIdentifier;
    private String title;
    private String description;
    private String imageUrl;
    private final HashMap<String, String> metadata = new HashMap<String, String>();

    public BranchUniversalObject setCanonicalIdentifier(String canonicalIdentifier) {
        this.canonicalIdentifier = canonicalIdentifier;
        return this;
    }

    public BranchUniversalObject setTitle(String title) {
        this.title = title;
        return this;
    }

    public BranchUniversalObject setContentDescription(String description) {
        this.description = description;
        return this;
    }

    public BranchUniversalObject setContentImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    public BranchUniversalObject addContentMetadata(String key, String value) {
        metadata.put(key, value);
        return this;
    }

    public void showShareSheet(Activity activity, LinkProperties linkProperties, ShareSheetStyle style,
                               Branch.BranchLinkShareListener callback) {
        lastShared = this;
    }
}
