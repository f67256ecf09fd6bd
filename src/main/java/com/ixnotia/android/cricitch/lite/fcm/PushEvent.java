package com.ixnotia.android.cricitch.lite.fcm;

import java.util.Map;

/**
 * Wraps the data of a received FCM message, as posted on the EventBus.
 */
public class PushEvent {

    /**
     * Public and mutable. Subscribers read the message's key-value pairs directly.
     */
    public Map<String, String> data;

    public PushEvent(Map<String, String> data) {
        this.data = data;
    }
}
