/*
 * A stand-in for FacebookCallback of the Facebook SDK for Android (com.facebook), not the real SDK.
 */
package com.facebook;

public interface FacebookCallback<RESULT> {

    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
