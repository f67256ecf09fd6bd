/*
 * A stand-in for ShareDialog of the Facebook SDK for Android (com.facebook.share.widget), not the
 * real SDK: showing content only keeps it in lastShown, where a test can read it; nothing is
 * posted to Facebook and no callback is called.
 */
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;
import com.facebook.share.model.SharePhotoContent;

public final class ShareDialog {

    /** The content last handed to show(). */
    public static SharePhotoContent lastShown;

    public ShareDialog(Activity activity) {
    }

    public static boolean canShow(Class<?> contentType) {
        // Always true here; the SDK's answer depends on what the device can show.
        return true;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
    }

    public void show(SharePhotoContent content) {
        lastShown = content;
    }
}
