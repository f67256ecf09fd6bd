/*
 * A stand-in for FacebookException of the Facebook SDK for Android (com.facebook), not the real SDK.
 */
package com.facebook;

/**
 * Only a no-argument constructor here, unlike the SDK's, which also takes a message.
 */
public class FacebookException extends RuntimeException {
}
