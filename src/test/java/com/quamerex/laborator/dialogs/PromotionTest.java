/*
 * Opens the promotional screens the push receivers start and drives them: the texts and colors
 * filled from extras, clicks that open links or close, back handling and timed finishing. Intents
 * come from real deliveries through JsonService, always filtered to all apps, or MyPushListener,
 * or are built by hand, and open() builds the activity they name. Running the main looper, as
 * setup() does, also lets ad screens fail and finish, so those are opened with create() only, and
 * tests step the looper or the system clock themselves to check timing.
 */
package com.quamerex.laborator.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.quamerex.laborator.PushTest.q;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.messaging.RemoteMessage;
import com.quamerex.laborator.MyPushListener;
import com.quamerex.laborator.firebase.JsonService;
import com.team.laborator.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PromotionTest {

    // Image extras stay "" (optString), so Glide fetches nothing.
    private static final String DIALOG = "'name':'Name','text':'Text','btn_text':'Get','link':'http://a/app',"
            + "'developer':'Dev','txtSize':'12','txtRate':'4.5','txtInstall':'1000'}";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Shadow of the main looper, used to step fake time for delayed finishes and scheduled polls.
     */
    private final ShadowLooper main = shadowOf(Looper.getMainLooper());

    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    /** The screen intent JsonService starts for a push to all apps. */
    private Intent firebase(String json) {
        Map<String, String> data = new HashMap<>();
        data.put("json", q(json));
        data.put("filters", q("{'apps':'all'}"));
        Robolectric.buildService(JsonService.class).create().get().onMessageReceived(new RemoteMessage(data));
        return next();
    }

    /** Builds the activity the started intent names; setup() also idles the main looper. */
    private static Activity open(Intent intent, boolean setup) throws Exception {
        // The class named in the intent is loaded by name so one helper can open any of the
        // screens.
        Class<? extends Activity> screen =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return setup ? Robolectric.buildActivity(screen, intent).setup().get()
                : Robolectric.buildActivity(screen, intent).create().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void assertOpened(String link) {
        // Pops the latest started intent and requires it to view exactly this link.
        Intent view = next();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(link, view.getDataString());
    }

    @Test
    public void dialog2ShowsPushPoleExtrasAndIgnoresBack() throws Exception {
        // Empty logo and baner keep image loading from fetching anything.
        String message = "{'code':'1','logo':'','baner':'','title':'Title','up':'Up','desc':'Desc',"
                + "'textbtn':'Open','link':'http://a/d','color':'#ff0000','toolbar':'#00ff00'}";
        Robolectric.buildService(MyPushListener.class).create().get()
                .onMessageReceived(new JSONObject(q(message)), new JSONObject());
        Activity dialog = open(next(), true);

        assertEquals("Title", text(dialog, R.id.tvTitlePush));
        assertEquals("Up", text(dialog, R.id.pishnahad));
        assertEquals("Desc", text(dialog, R.id.tvDescPush));
        assertEquals("Open", text(dialog, R.id.btnClickPush));
        // '#ff0000' and '#00ff00' parse to opaque ARGB 0xffff0000 and 0xff00ff00; the button gets
        // the first, the top layout the second.
        assertEquals(0xffff0000, ((ColorDrawable) dialog.findViewById(R.id.btnClickPush).getBackground()).getColor());
        assertEquals(0xff00ff00, ((ColorDrawable) dialog.findViewById(R.id.rel1_dialog).getBackground()).getColor());
        dialog.onBackPressed();
        // Back is swallowed and the activity keeps running.
        assertFalse(dialog.isFinishing());
        // OpenLink and close end the process with System.exit, so they are not clicked here.

        Activity noColors = open(new Intent(app, Dialog2.class).putExtra("text_title", "Only"), true);
        // A Dialog2 given only a title and no colors still sets up and shows that title.
        assertEquals("Only", text(noColors, R.id.tvTitlePush));
    }

    @Test
    public void normalAndFullScreenDialogsShowExtrasOpenLinkAndClose() throws Exception {
        for (String type : new String[] {"dialog_normal", "dialog_fullscreen"}) {
            // Both types take the same extras and behave alike, so one loop covers them.
            Activity dialog = open(firebase("{'type':'" + type + "'," + DIALOG), true);
            assertEquals("Name", text(dialog, R.id.lblTitle));
            assertEquals("Text", text(dialog, R.id.lblDesc));
            assertEquals("Get", text(dialog, R.id.lblBtn));

            // performClick returns true only when a click listener is set, so this also proves one
            // is attached.
            assertTrue(dialog.findViewById(R.id.relAction).performClick());
            assertOpened("http://a/app");
            // Opening the link leaves the dialog open; only imgClose finishes it.
            assertFalse(dialog.isFinishing());
            assertTrue(dialog.findViewById(R.id.imgClose).performClick());
            assertTrue(dialog.isFinishing());
        }
    }

    @Test
    public void playAndRealDialogsShowExtrasIgnoreBackAndFinishOneSecondAfterOpeningLink() throws Exception {
        // PlayDialog shows the txtSize "12" with a fixed suffix appended, RealDialog shows it as
        // given.
        String[][] screens = {{"PlayDialog", "12مگابایت"}, {"RealDialog", "12"}};
        for (String[] screen : screens) {
            Activity dialog = open(firebase("{'type':'" + screen[0] + "'," + DIALOG), true);
            assertEquals("Name", text(dialog, R.id.lblTitle));
            assertEquals("Text", text(dialog, R.id.lblDesc));
            assertEquals("Get", text(dialog, R.id.lblBtn));
            assertEquals("Dev", text(dialog, R.id.txtDev));
            assertEquals(screen[1], text(dialog, R.id.txtSize));
            assertEquals("4.5", text(dialog, R.id.txtRate));
            assertEquals("1000", text(dialog, R.id.txtInstall));
            dialog.onBackPressed();
            assertFalse(dialog.isFinishing());

            assertTrue(dialog.findViewById(R.id.relAction).performClick());
            Intent view = next();
            assertEquals("http://a/app", view.getDataString());
            assertTrue((view.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
            // Finishing is posted one second after the click: at 999 ms the dialog still runs, and
            // one more millisecond triggers it.
            main.idleFor(Duration.ofMillis(999));
            assertFalse(dialog.isFinishing());
            main.idleFor(Duration.ofMillis(1));
            assertTrue(dialog.isFinishing());
        }
    }

    @Test
    public void textDialogShowsOneOrTwoButtonsOpeningTheirLinks() throws Exception {
        String one = "{'type':'dialog_text','title':'Title','text':'Text','btn_text1':'B1','btn_link1':'http://a/1'";
        Activity single = open(firebase(one + "}"), true);
        assertEquals("Title", text(single, R.id.lblTitle));
        assertEquals("Text", text(single, R.id.lblDesc));
        // With one button only lblBtn_3 shows; with two, lblBtn_1 and lblBtn_2 show and lblBtn_3
        // is hidden.
        assertEquals(View.GONE, single.findViewById(R.id.lblBtn_1).getVisibility());
        assertEquals(View.GONE, single.findViewById(R.id.lblBtn_2).getVisibility());
        assertEquals(View.VISIBLE, single.findViewById(R.id.lblBtn_3).getVisibility());
        assertEquals("B1", text(single, R.id.lblBtn_3));
        assertTrue(single.findViewById(R.id.lblBtn_3).performClick());
        assertOpened("http://a/1");

        Activity two = open((firebase(one + ",'btn_text2':'B2','btn_link2':'http://a/2'}")), true);
        assertEquals(View.VISIBLE, two.findViewById(R.id.lblBtn_1).getVisibility());
        assertEquals(View.VISIBLE, two.findViewById(R.id.lblBtn_2).getVisibility());
        assertEquals(View.GONE, two.findViewById(R.id.lblBtn_3).getVisibility());
        assertEquals("B1", text(two, R.id.lblBtn_1));
        assertEquals("B2", text(two, R.id.lblBtn_2));
        assertTrue(two.findViewById(R.id.lblBtn_1).performClick());
        assertOpened("http://a/1");
        assertTrue(two.findViewById(R.id.lblBtn_2).performClick());
        assertOpened("http://a/2");
        assertTrue(two.findViewById(R.id.imgClose).performClick());
        assertTrue(two.isFinishing());
    }

    @Test
    public void instagramDialogBackFinishesAndOpensProfile() throws Exception {
        // Back on DialogInstagram both finishes it and starts a view of the Instagram user uri
        // built from the insta extra.
        Activity dialog = open(new Intent(app, DialogInstagram.class).putExtra("insta", "someone"), true);
        dialog.onBackPressed();
        assertTrue(dialog.isFinishing());
        assertOpened("instagram://user?username=someone");
    }

    @Test
    @Config(instrumentedPackages = "com.quamerex.laborator.dialogs.Hads")
    public void hadsBackExitsOnlyOnSecondPressWithinTwoSeconds() throws Exception {
        // Hads is instrumented above so that its System.currentTimeMillis reads Robolectric's clock.
        SystemClock.setCurrentTimeMillis(1_700_000_000_000L);
        // Opened without setup so the looper does not run and the ad's failure cannot finish Hads
        // before back is pressed.
        Activity hads = open(firebase("{'type':'admobserv'}"), false);

        hads.onBackPressed();
        assertFalse(hads.isFinishing());
        // Timeline: the first press shows the hint; 2500 ms later is past the two-second window,
        // so the second press only hints again (count 2); 1500 ms after that is within the window,
        // so the third press finishes without a new toast.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("press again back to Exit...", ShadowToast.getTextOfLatestToast());
        ShadowSystemClock.advanceBy(Duration.ofMillis(2500));
        hads.onBackPressed();
        assertFalse(hads.isFinishing());
        assertEquals(2, ShadowToast.shownToastCount());
        ShadowSystemClock.advanceBy(Duration.ofMillis(1500));
        hads.onBackPressed();
        assertTrue(hads.isFinishing());
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void interstitialScreensFinishWhenTheAdFailsToLoad() throws Exception {
        // Both intents first: building a service idles the main looper.
        Intent[] intents = {firebase("{'type':'admobserv'}"), firebase("{'type':'admob'}")};
        for (Intent intent : intents) {
            Activity screen = open(intent, false);
            assertFalse(screen.isFinishing());
            // Running the looper lets the ad load fail, after which each screen finishes itself.
            main.idle();
            assertTrue(screen.getClass().getName(), screen.isFinishing());
        }
    }

    @Test
    public void mainAppShowsTenCustomToastsOnlyForIp5AndBackOnlyHints() throws Exception {
        open(firebase("{'type':'admob'}"), false);
        // A plain admob push, which carries no ip extra, shows no toast while being created.
        assertEquals(0, ShadowToast.shownToastCount());

        Activity screen = open(firebase("{'type':'admobwith','tmsg':'Hello'}"), false);
        // admobwith sets ip to 5, so MainAppActivity shows tmsg ten times as a custom toast at the
        // top whose txtvw holds the message.
        assertEquals(10, ShadowToast.shownToastCount());
        Toast latest = ShadowToast.getLatestToast();
        assertEquals(Gravity.TOP, latest.getGravity());
        assertEquals("Hello", ((TextView) latest.getView().findViewById(R.id.txtvw)).getText().toString());

        screen.onBackPressed();
        // Back does not finish; it shows an eleventh toast with the hint text.
        assertFalse(screen.isFinishing());
        assertEquals(11, ShadowToast.shownToastCount());
        assertEquals("برای بسته شدن وسط صفحه کلیک کنید", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void admobLoaderPollsForAnAdOnlyForItsKey() {
        main.idle();
        // getNextScheduledTaskTime is Duration.ZERO when nothing is queued, so this proves the
        // looper starts empty.
        assertEquals(Duration.ZERO, main.getNextScheduledTaskTime());
        // A different keyvalue, or no keyvalue at all, schedules nothing.
        new AdmobLoader().onReceive(app, new Intent(app, AdmobLoader.class).putExtra("keyvalue", "other"));
        new AdmobLoader().onReceive(app, new Intent(app, AdmobLoader.class).putExtra("other", "x"));
        main.idle();
        assertEquals(Duration.ZERO, main.getNextScheduledTaskTime());

        // Only keyvalue "yourprefixvalue" starts polling: the first check is queued at uptime plus
        // 1000 ms and, once it runs, the next at plus 2000 ms, so it repeats every second.
        new AdmobLoader().onReceive(app, new Intent(app, AdmobLoader.class).putExtra("keyvalue", "yourprefixvalue"));
        main.idle();
        long start = SystemClock.uptimeMillis();
        assertEquals(Duration.ofMillis(start + 1000), main.getNextScheduledTaskTime());
        main.idleFor(Duration.ofMillis(1000));
        assertEquals(Duration.ofMillis(start + 2000), main.getNextScheduledTaskTime());
    }
}
