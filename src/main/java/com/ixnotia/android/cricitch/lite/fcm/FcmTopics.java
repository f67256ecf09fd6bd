package com.ixnotia.android.cricitch.lite.fcm;

import com.google.firebase.messaging.FirebaseMessaging;

/**
 * The FCM topics of the teams whose alerts the user follows: one topic per team.
 */
public class FcmTopics {

    /** Follows the favourite team's topic, and no longer its opponent's. */
    public static void subscribeFavTeam(String favTeam, String otherTeam) {
        // Both calls are asynchronous, and neither result is awaited here.
        FirebaseMessaging.getInstance().subscribeToTopic(toTopic(favTeam));
        // If both teams map to the same topic, the unsubscribe may undo the subscribe.
        FirebaseMessaging.getInstance().unsubscribeFromTopic(toTopic(otherTeam));
    }

    public static void unsubscribe(String team) {
        FirebaseMessaging.getInstance().unsubscribeFromTopic(toTopic(team));
    }

    /** A topic name holds only [a-zA-Z0-9-_.~%]: every other character becomes "_". */
    public static String toTopic(String name) {
        // For example, "St Kitts & Nevis" becomes "St_Kitts___Nevis".
        return name.replaceAll("[^a-zA-Z0-9\\-_.~%]", "_");
    }
}
