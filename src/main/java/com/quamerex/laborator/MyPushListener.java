/*
 * Turns custom JSON pushes into screens in two independent passes: the first reads "code" and
 * starts one intent, and the second reads "ads" and may start MainAppActivity as well, so one
 * message can open two screens. Values are read with getString, and the selectors are then parsed
 * as ints. The code runs in a service, not an activity, so every intent it starts carries
 * FLAG_ACTIVITY_NEW_TASK.
 */
package com.quamerex.laborator;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.quamerex.laborator.dialogs.Dialog2;
import com.quamerex.laborator.dialogs.MainAppActivity;
import com.pushpole.sdk.PushPoleListenerService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles custom JSON pushes: the "code" key selects the action to run,
 * and an "ads" key of 1 additionally opens the page given in "link1".
 */

public class MyPushListener extends PushPoleListenerService {
    /**
     * Selector shared by both passes. The ads pass overwrites it, so after a call it holds the
     * "ads" value whenever that key parsed.
     */
    int code;

    @Override
    public void onMessageReceived(JSONObject pushMessage, JSONObject message) {


        // An empty payload returns before logging and before either pass.
        if (pushMessage.length() == 0) {
            return;
        }
        Log.i("Pushe", "Custom json Message: " + pushMessage.toString());


        try {
            // getString also returns the text of a numeric JSON value, so {"code":2} and
            // {"code":"2"} both select case 2. A missing "code" throws JSONException, which is
            // caught below, and the ads pass still runs. Values with no case, such as 9, do
            // nothing.
            code = Integer.parseInt(pushMessage.getString("code"));
            switch (code) {
                case 1:
                    // Case 1 needs all nine keys; a missing one aborts before startActivity and
                    // lands in the outer catch. Several extras are renamed on the way, e.g.
                    // "textbtn" becomes text_btn and "color" becomes color_btn.
                    String image_logo = pushMessage.getString("logo");
                    String image_baner = pushMessage.getString("baner");
                    String text_title = pushMessage.getString("title");
                    String up = pushMessage.getString("up");
                    String text_desc = pushMessage.getString("desc");
                    String text_btn = pushMessage.getString("textbtn");
                    String link_btn = pushMessage.getString("link");
                    String color_btn = pushMessage.getString("color");
                    String toolbar_btn = pushMessage.getString("toolbar");

                    Intent intent = new Intent(this.getApplicationContext(), Dialog2.class)
                            .putExtra("image_logo", image_logo)
                            .putExtra("image_baner", image_baner)
                            .putExtra("text_title", text_title)
                            .putExtra("up", up)
                            .putExtra("text_desc", text_desc)
                            .putExtra("text_btn", text_btn)
                            .putExtra("color_btn", color_btn)
                            .putExtra("toolbar_btn", toolbar_btn)
                            .putExtra("link_btn", link_btn);

                    // A service context can start an activity only with FLAG_ACTIVITY_NEW_TASK;
                    // without it, startActivity throws.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    break;
                // Cases 2 and 3 act the same way: they open "link" in whatever app handles the
                // URI.
                case 2:
                    String link = pushMessage.getString("link");
                    Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                    intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent1);
                    break;
                case 3:
                    String link2 = pushMessage.getString("link");
                    Intent intent2 = new Intent(Intent.ACTION_VIEW, Uri.parse(link2));
                    intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent2);
                    break;

                case 4:
                    // Case 4 pins the intent to the Instagram package. If that app is absent,
                    // startActivity throws, the empty catch drops the message silently, and the
                    // ads pass still runs.
                    try {
                        String linkInstagram = pushMessage.getString("link");
                        Intent intentInstagram = new Intent(Intent.ACTION_VIEW, Uri.parse(linkInstagram));
                        intentInstagram.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intentInstagram.setPackage("com.instagram.android");
                        startActivity(intentInstagram);
                    } catch (Exception e) {
                    }
                    break;


                case 5:

                    // Case 5 has the same pinned-package pattern, using the Telegram package.
                    try {
                        String linkTelegram = pushMessage.getString("link");
                        Intent intentTelegram = new Intent(Intent.ACTION_VIEW, Uri.parse(linkTelegram));
                        intentTelegram.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intentTelegram.setPackage("org.telegram.messenger");
                        startActivity(intentTelegram);
                    } catch (Exception e) {
                    }
                    break;

                case 6:
                    // Case 6 has the same pinned-package pattern, using the package set on the
                    // intent.
                    try {
                        String link3 = pushMessage.getString("link");
                        Intent intent3 = new Intent(Intent.ACTION_VIEW, Uri.parse(link3));
                        intent3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent3.setPackage("com.hanista.mobogram");
                        startActivity(intent3);
                    } catch (Exception e) {
                    }
                    break;


                case 7:

                    // Case 7 passes "link" to MainAppActivity under the extra "ads", the same
                    // extra the ads pass fills from "link1".
                    try {
                        String linkAds = pushMessage.getString("link");
                        Intent intentAds = new Intent(this.getApplicationContext(), MainAppActivity.class)
                                .putExtra("ads", linkAds);
                        intentAds.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intentAds);
                    } catch (Exception e) {
                    }

                    break;

                case 8:

                    // Case 8 builds the same intent as case 1, but any failure, including a
                    // missing key, is swallowed here, so nothing is logged.
                    try {

                        String image_logo_8 = pushMessage.getString("logo");
                        String image_baner_8 = pushMessage.getString("baner");
                        String text_title_8 = pushMessage.getString("title");
                        String up_8 = pushMessage.getString("up");
                        String text_desc_8 = pushMessage.getString("desc");
                        String text_btn_8 = pushMessage.getString("textbtn");
                        String link_btn_8 = pushMessage.getString("link");
                        String color_btn_8 = pushMessage.getString("color");
                        String toolbar_btn_8 = pushMessage.getString("toolbar");

                        Intent intent8 = new Intent(this.getApplicationContext(), Dialog2.class)
                                .putExtra("image_logo", image_logo_8)
                                .putExtra("image_baner", image_baner_8)
                                .putExtra("text_title", text_title_8)
                                .putExtra("up", up_8)
                                .putExtra("text_desc", text_desc_8)
                                .putExtra("text_btn", text_btn_8)
                                .putExtra("color_btn", color_btn_8)
                                .putExtra("toolbar_btn", toolbar_btn_8)
                                .putExtra("link_btn", link_btn_8);

                        intent8.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent8);
                    } catch (Exception e) {
                    }

                    break;
            }
        } catch (JSONException e) {
            // Reached when "code" is missing or when case 1 lacks a key; it only logs, and
            // execution continues to the ads pass.
            Log.e("", "Exception in parsing json", e);
        }
        

        // Runs after the code pass has finished or its JSONException was caught. Example:
        // {"code":"2","link":L,"ads":"1","link1":M} opens L and then MainAppActivity with M. Any
        // failure here, including a missing "ads", is ignored without logging.
        try {
            code = Integer.parseInt(pushMessage.getString("ads"));
            switch (code) {

                case 1:

                    String linkAds = pushMessage.getString("link1");
                    Intent intentAds = new Intent(this.getApplicationContext(), MainAppActivity.class)
                            .putExtra("ads", linkAds);
                    intentAds.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intentAds);

                    break;

            }
        } catch (Exception e) {
        }



    }
}
