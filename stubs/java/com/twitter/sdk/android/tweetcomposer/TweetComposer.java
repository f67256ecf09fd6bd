/*
 * A stand-in for TweetComposer of Twitter Kit for Android (com.twitter.sdk.android.tweetcomposer),
 * not the real SDK: showing a tweet only keeps its text and image in lastText and lastImage, where
 * a test can read them; nothing is posted.
 */
package com.twitter.sdk.android.tweetcomposer;

import android.content.Context;
import android.net.Uri;

public class TweetComposer {

    /** The text and image of the tweet last shown. */
    public static String lastText;
    public static Uri lastImage;

    public static class Builder {
        private String text;
        private Uri image;

        public Builder(Context context) {
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public Builder image(Uri image) {
            this.image = image;
            return this;
        }

        public void show() {
            lastText = text;
            lastImage = image;
        }
    }
}
