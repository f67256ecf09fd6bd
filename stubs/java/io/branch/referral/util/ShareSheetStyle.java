/*
 * A stand-in for ShareSheetStyle of the Branch SDK for Android (io.branch.referral.util), not the
 * real SDK: no sheet is drawn, so the style is not kept.
 */
package io.branch.referral.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import io.branch.referral.SharingHelper;

public class ShareSheetStyle {

    public ShareSheetStyle(Context context, String messageTitle, String messageBody) {
    }

    public ShareSheetStyle setCopyUrlStyle(Drawable icon, String label, String message) {
        return this;
    }

    public ShareSheetStyle setMoreOptionStyle(Drawable icon, String label) {
        return this;
    }

    public ShareSheetStyle addPreferredSharingOption(SharingHelper.SHARE_WITH preferredOption) {
        return this;
    }
}
