// Stand-in for the PushPole SDK's PushPole: no push service here; no PushPole message can come in.
package com.pushpole.sdk;

import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;

public class PushPole {
    public static void initialize(Context context, boolean showDialog) {
    }

    // Returns the handler for messages and events coming through Firebase.
    public static FcmHandler getFcmHandler(Context context) {
        return new FcmHandler();
    }

    public static class FcmHandler {
        // Takes a message; returns whether it was a PushPole message.
        public boolean onMessageReceived(RemoteMessage message) {
            return false;
        }

        // Takes the deleted-messages event.
        public void onDeletedMessages() {
        }

        // Takes the message-sent event.
        public void onMessageSent(String messageId) {
        }

        // Takes the send-error event.
        public void onSendError(String messageId, Exception e) {
        }

        // Takes a new token.
        public void onNewToken(String token) {
        }
    }
}
