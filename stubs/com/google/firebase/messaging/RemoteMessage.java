// Stand-in for the push library's RemoteMessage, read from the extras of a start intent:
// "from" is the sender, "body" the notification body, every other extra a data entry.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    private final String from;
    private final Map<String, String> data = new HashMap<String, String>();
    private final Notification notification;

    public RemoteMessage(Bundle extras) {
        from = extras.getString("from");
        String body = extras.getString("body");
        notification = body != null ? new Notification(body) : null;
        for (String key : extras.keySet()) {
            if (!key.equals("from") && !key.equals("body")) {
                // Values of any type are turned into strings, so a null extra becomes the text
                // "null".
                data.put(key, String.valueOf(extras.get(key)));
            }
        }
    }

    public String getFrom() {
        return from;
    }

    public Map<String, String> getData() {
        return data;
    }

    /** The notification, or null when the message has none. */
    public Notification getNotification() {
        return notification;
    }

    public static class Notification {
        private final String body;

        Notification(String body) {
            this.body = body;
        }

        public String getBody() {
            return body;
        }
    }
}
