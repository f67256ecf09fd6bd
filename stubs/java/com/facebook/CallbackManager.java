/*
 * A stand-in for CallbackManager of the Facebook SDK for Android (com.facebook), not the real SDK:
 * no Facebook activity ever answers, so no result is handled.
 */
package com.facebook;

import android.content.Intent;

public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManager() {
                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    return false;
                }
            };
        }
    }
}
