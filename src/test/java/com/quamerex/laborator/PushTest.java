/*
 * Feeds push messages into the two receivers, JsonService for Firebase data messages and
 * MyPushListener for its own message format, and checks the intent each starts from the
 * application context. firebase() wraps the payload under the "json" data key with an optional
 * "filters" entry, pushPole() passes a JSONObject directly, and both pop the latest started
 * intent. Tables pair each message with the screen class, or the view uri and package, it must
 * produce; after every row one more pop must return null, proving exactly one start. Telegram
 * messages are the exception and start two views.
 */
package com.quamerex.laborator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.google.firebase.messaging.RemoteMessage;
import com.quamerex.laborator.dialogs.Dialog2;
import com.quamerex.laborator.dialogs.DialogFullScreen;
import com.quamerex.laborator.dialogs.DialogNormal;
import com.quamerex.laborator.dialogs.DialogPlay;
import com.quamerex.laborator.dialogs.DialogReal;
import com.quamerex.laborator.dialogs.DialogText;
import com.quamerex.laborator.dialogs.Hads;
import com.quamerex.laborator.dialogs.MainAppActivity;
import com.quamerex.laborator.firebase.JsonService;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private final Application app = RuntimeEnvironment.getApplication();

    public static String q(String json) {
        // Lets JSON be written with single quotes inside Java strings; every single quote becomes
        // a double quote, so values cannot contain an apostrophe.
        return json.replace('\'', '"');
    }

    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    /** Delivers a data message to JsonService; returns the activity it started last. */
    private Intent firebase(String json, String apps) {
        // The filter is itself JSON held as a string, e.g. apps "all" becomes {"apps":"all"}; null
        // leaves the key out entirely.
        Map<String, String> data = new HashMap<>();
        data.put("json", q(json));
        if (apps != null) {
            data.put("filters", q("{'apps':'" + apps + "'}"));
        }
        // A fresh service instance per message, so no state carries from one delivery to the next.
        Robolectric.buildService(JsonService.class).create().get()
                .onMessageReceived(new RemoteMessage(data));
        return next();
    }

    private Intent pushPole(String json) throws Exception {
        Robolectric.buildService(MyPushListener.class).create().get()
                .onMessageReceived(new JSONObject(q(json)), new JSONObject());
        return next();
    }

    private static boolean newTask(Intent intent) {
        // Starting an activity from a service context needs FLAG_ACTIVITY_NEW_TASK, so every
        // started intent is checked for it.
        return (intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0;
    }

    @Test
    public void firebasePushIsDispatchedOnlyWhenFilterNamesAllOrThisApp() throws Exception {
        Field field = JsonService.class.getDeclaredField("appId");
        field.setAccessible(true);
        String appId = (String) field.get(Robolectric.buildService(JsonService.class).create().get());
        // The private appId must equal the application's package name; it is the only value
        // besides "all" that lets a message through.
        assertEquals(app.getPackageName(), appId);
        String admob = "{'type':'admob'}";

        assertEquals(MainAppActivity.class.getName(), firebase(admob, "all").getComponent().getClassName());
        assertEquals(MainAppActivity.class.getName(), firebase(admob, appId).getComponent().getClassName());
        // Any other package name starts nothing, as do a missing filter and a payload that is not
        // JSON even when filtered to "all".
        assertNull(firebase(admob, "com.other.app"));
        assertNull(firebase(admob, "com.gallery.app"));
        assertNull(firebase(admob, null));
        assertNull(firebase("not json", "all"));
    }

    @Test
    public void firebaseTypeStartsItsScreenWithExtrasOrItsLink() throws Exception {
        String normal = "'icon':'i','banner':'b','btn_icon':'bi','name':'n','text':'t','btn_text':'bt','link':'l'";
        // play closes the object itself while normal does not, which is why rows append "}" only
        // after normal.
        String play = normal + ",'banner2':'b2','banner3':'b3','developer':'d','txtSize':'12',"
                + "'txtRate':'4','txtInstall':'9'}";
        Object[][] table = {
            // data, screen started, or else the link's uri and package; neither: nothing starts
            {"{'type':'admob'}", MainAppActivity.class, null, null},
            {"{'type':'admobwith','tmsg':'hi'}", MainAppActivity.class, null, null},
            {"{'type':'admobserv'}", Hads.class, null, null},
            {"{'type':'dialog_normal'," + normal + "}", DialogNormal.class, null, null},
            {"{'type':'dialog_fullscreen','btn_bg':'bg'," + normal + "}", DialogFullScreen.class, null, null},
            {"{'type':'RealDialog'," + play, DialogReal.class, null, null},
            {"{'type':'PlayDialog'," + play, DialogPlay.class, null, null},
            {"{'type':'dialog_text','title':'ti','text':'t','btn_text1':'b1','btn_link1':'l1'}",
                    DialogText.class, null, null},
            {"{'type':'dialog_text','title':'ti','text':'t','btn_text1':'b1','btn_link1':'l1','btn_text2':'b2',"
                    + "'btn_link2':'l2'}", DialogText.class, null, null},
            {"{'type':'instagram','link':'me'}", null, "https://instagram.com/me", "com.instagram.android"},
            {"{'type':'cafebazzar','link':'a.b'}", null, "bazaar://details?id=a.b", null},
            {"{'type':'googleplay','link':'a.b'}", null,
                    "https://play.google.com/store/apps/details?id=a.b", "com.android.vending"},
            {"{'type':'website','link':'http://a/w'}", null, "http://a/w", null},
            {"{'type':'website'}", null, null, null},
            {"{'type':'Banner'}", null, null, null},
        };
        for (Object[] row : table) {
            // Each row is parsed here to learn its type and expected extras, and parsed again by
            // the service on delivery.
            JSONObject data = new JSONObject(q((String) row[0]));
            String type = data.getString("type");
            Intent started = firebase((String) row[0], "all");
            // Rows with neither a screen nor a uri, such as a website without link or an unknown
            // type, must start nothing.
            if (row[1] == null && row[2] == null) {
                assertNull(type, started);
                continue;
            }
            assertNotNull(type, started);
            assertTrue(type, newTask(started));
            if (row[1] != null) {
                assertEquals(type, ((Class<?>) row[1]).getName(), started.getComponent().getClassName());
                // Every key except type and tmsg must arrive as a string extra of the same name,
                // e.g. dialog_normal passes icon, banner, btn_icon, name, text, btn_text and link.
                for (Iterator<String> keys = data.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    if (!key.equals("type") && !key.equals("tmsg")) {
                        assertEquals(type + " " + key, data.getString(key), started.getStringExtra(key));
                    }
                }
                // tmsg is not copied under its own name: it becomes extra "vp" and sets int extra
                // "ip" to 5, so admobwith with tmsg 'hi' gives ip 5 and vp "hi"; without tmsg ip
                // is absent and reads as 0, and vp is null.
                assertEquals(type, data.has("tmsg") ? 5 : 0, started.getIntExtra("ip", 0));
                assertEquals(type, data.optString("tmsg", null), started.getStringExtra("vp"));
                if (row[1] == DialogText.class) {
                    // The default is the opposite of the expected value, so a missing hasTwo extra
                    // fails; two-button messages must carry true, one-button ones false.
                    assertEquals(data.has("btn_link2"), started.getBooleanExtra("hasTwo", !data.has("btn_link2")));
                }
            } else {
                assertEquals(type, Intent.ACTION_VIEW, started.getAction());
                // View rows compare the full data uri and the package the intent is pinned to; a
                // null package leaves the choice of app open.
                assertEquals(type, row[2], started.getDataString());
                assertEquals(type, row[3], started.getPackage());
            }
            // A second pop returning null proves the message started exactly one activity.
            assertNull(type, next());
        }
    }

    @Test
    public void telegramOpensLinkThenTagInOfficialClientOrFirstInstalledOne() {
        String[][] cases = {
            // package installed before the push, client both intents must name
            {null, "org.telegram.messenger"},
            {"com.hanista.mobogram", "com.hanista.mobogram"},
            {"org.telegram.messenger", "org.telegram.messenger"},
        };
        for (String[] c : cases) {
            // Installed packages persist across iterations, so the third case has both clients
            // installed and the official one must still be chosen.
            if (c[0] != null) {
                PackageInfo info = new PackageInfo();
                info.packageName = c[0];
                shadowOf(app.getPackageManager()).installPackage(info);
            }
            // getNextStartedActivity returns the latest start first
            Intent tag = firebase("{'type':'telegram','link':'chan','tag':'me'}", "all");
            Intent link = next();
            assertEquals("https://telegram.me/chan", link.getDataString());
            assertEquals("https://telegram.me/me", tag.getDataString());
            assertEquals(c[1], link.getPackage());
            assertEquals(c[1], tag.getPackage());
            assertTrue(newTask(link) && newTask(tag));
            assertNull(next());
        }
    }

    @Test
    public void pushPoleCodeStartsItsScreenOrLink() throws Exception {
        String dialog = "'logo':'lo','baner':'ba','title':'ti','up':'u','desc':'de','textbtn':'tb',"
                + "'link':'http://a/d','color':'#ff0000','toolbar':'#00ff00'}";
        // Pairs of extra name then message key, e.g. image_logo comes from logo and link_btn from
        // link.
        String[] dialogExtras = {"image_logo", "logo", "image_baner", "baner", "text_title", "title",
            "up", "up", "text_desc", "desc", "text_btn", "textbtn", "link_btn", "link",
            "color_btn", "color", "toolbar_btn", "toolbar"};
        Object[][] table = {
            // data, screen started (else a view of "link"), package of the view intent
            {"{'code':'1'," + dialog, Dialog2.class, null},
            {"{'code':'8'," + dialog, Dialog2.class, null},
            {"{'code':'2','link':'http://a/2'}", null, null},
            {"{'code':'3','link':'http://a/3'}", null, null},
            {"{'code':'4','link':'https://instagram.com/x'}", null, "com.instagram.android"},
            {"{'code':'5','link':'https://t.me/x'}", null, "org.telegram.messenger"},
            {"{'code':'6','link':'https://t.me/y'}", null, "com.hanista.mobogram"},
            {"{'code':'7','link':'http://a/7'}", MainAppActivity.class, null},
            {"{'ads':'1','link1':'http://a/a'}", MainAppActivity.class, null},
        };
        for (Object[] row : table) {
            JSONObject data = new JSONObject(q((String) row[0]));
            Intent started = pushPole((String) row[0]);
            String name = data.toString();
            assertNotNull(name, started);
            assertTrue(name, newTask(started));
            // Codes 1 and 8 open Dialog2; 2 and 3 view the link with no package; 4, 5 and 6 pin it
            // to the Instagram app, the official Telegram client or the other client; code 7 and
            // ads '1' open MainAppActivity.
            if (row[1] == Dialog2.class) {
                assertEquals(Dialog2.class.getName(), started.getComponent().getClassName());
                for (int i = 0; i < dialogExtras.length; i += 2) {
                    assertEquals(name, data.getString(dialogExtras[i + 1]), started.getStringExtra(dialogExtras[i]));
                }
            } else if (row[1] == MainAppActivity.class) {
                assertEquals(name, MainAppActivity.class.getName(), started.getComponent().getClassName());
                // The "ads" extra carries link for code 7 and link1 for the ads message; optString
                // falls back to link1 only when link is absent.
                assertEquals(name, data.optString("link", data.optString("link1")), started.getStringExtra("ads"));
            } else {
                assertEquals(name, Intent.ACTION_VIEW, started.getAction());
                assertEquals(name, data.getString("link"), started.getDataString());
                assertEquals(name, row[2], started.getPackage());
            }
            assertNull(name, next());
        }
    }

    @Test
    public void pushPoleMessageMatchingNoActionStartsNothing() throws Exception {
        // An empty message, one without code, unknown code 9, codes 1 and 8 lacking the other
        // dialog fields, and an ads value other than '1'.
        String[] messages = {
            "{}",
            "{'title':'no code'}",
            "{'code':'9','link':'http://a/9'}",
            "{'code':'1','logo':'lo','title':'missing fields'}",
            "{'code':'8','logo':'lo','title':'missing fields'}",
            "{'ads':'2','link1':'http://a/a'}",
        };
        for (String message : messages) {
            assertNull(message, pushPole(message));
        }
    }
}
