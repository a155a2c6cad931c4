// Stand-in for Firebase Cloud Messaging's message: its data is a Bundle, the notification part the "gcm.n.title"/"gcm.n.body" keys.
package com.google.firebase.messaging;

import android.os.Bundle;

public class RemoteMessage {

    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    public Notification getNotification() {
        if (!bundle.containsKey("gcm.n.title") && !bundle.containsKey("gcm.n.body")) {
            return null;
        }
        return new Notification(bundle.getString("gcm.n.title"), bundle.getString("gcm.n.body"));
    }

    /**
     * Only a title and body are kept here, while the library's Notification also carries fields
     * such as icon, sound and click action.
     */
    public static class Notification {

        private final String title;
        private final String body;

        Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}
