// Stand-in for the PushPole SDK's PushPoleListenerService: a plain service that receives custom JSON pushes.
package com.pushpole.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import org.json.JSONObject;

public class PushPoleListenerService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(JSONObject customContent, JSONObject message) {
    }
}
