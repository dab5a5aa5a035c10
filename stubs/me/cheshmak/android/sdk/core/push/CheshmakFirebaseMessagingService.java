// Stand-in for the Cheshmak SDK's CheshmakFirebaseMessagingService: a plain service; no Cheshmak message can come here.
package me.cheshmak.android.sdk.core.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.google.firebase.messaging.RemoteMessage;

public class CheshmakFirebaseMessagingService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onDeletedMessages() {
    }

    public void onMessageSent(String messageId) {
    }

    public void onSendError(String messageId, Exception e) {
    }

    public void onNewToken(String token) {
    }

    public boolean isCheshmakMessage(RemoteMessage message) {
        return false;
    }
}
