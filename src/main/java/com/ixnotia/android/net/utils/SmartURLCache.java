/*
 * Declares a class with no fields, methods or behaviour of its own.
 */
package com.ixnotia.android.net.utils;

public class SmartURLCache {
}
