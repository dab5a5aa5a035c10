/*
 * Drives MainActivity under Robolectric through its buttons, navigation drawer, dialogs and back
 * handling, and checks which screen, store or mail intent each path starts. Every test begins from
 * start(), which resets Dexter, builds the activity and keeps the permission request intent it
 * launched. click() and drawerItem() act on the live window or drawer menu, then pop the most
 * recent started intent from the activity's shadow, so each assertion sees what that one action
 * started. idle() and frames() advance the main looper so posted work, dialog dismissals and the
 * drawer's slide finish before state is read.
 */
package com.quamerex.laborator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.quamerex.laborator.LibraryTest.findText;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.DexterActivity;
import com.team.laborator.R;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    MainActivity activity;
    /**
     * The intent MainActivity starts while being created, aimed at Dexter's permission screen; the
     * first test builds DexterActivity from it to see which permissions were asked for.
     */
    Intent permissions;

    /**
     * Runs every main-looper task due within the next second of fake time, enough for the dialog
     * dismissals and drawer closing the activity posts rather than runs at once.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    // Draws frames as the screen would, so that the drawer's slide runs to its end.
    void frames() {
        View screen = activity.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        // Fifty steps of 20 ms cover one second; drawing the decor view on each step is what moves
        // the drawer's slide forward.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            screen.draw(canvas);
        }
    }

    @Before
    public void start() throws Exception {
        // Dexter keeps its one request in a static field; a request that an earlier test left
        // open would make this start's check() fail.
        Field dexter = Dexter.class.getDeclaredField("instance");
        dexter.setAccessible(true);
        dexter.set(null, null);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // Popping it here keeps it from being returned later by click() or drawerItem() for an
        // action that itself starts nothing.
        permissions = shadowOf(activity).getNextStartedActivity();
    }

    Intent click(String text) {
        // findText searches the whole window for the view showing this text; the returned intent
        // is null when the click started nothing.
        findText(activity.getWindow().getDecorView(), text).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    Intent drawerItem(int id) {
        NavigationView nav = activity.findViewById(R.id.nv);
        // performIdentifierAction goes through the menu's selection callback as a tap would, so
        // the activity's own drawer handler runs.
        nav.getMenu().performIdentifierAction(id, 0);
        idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void mainScreenStartsEachScreenAndAsksPermissions() {
        // The status bar must take colorPrimaryDark from the tools library's R class, not from the
        // app's own resources.
        assertEquals(activity.getResources().getColor(ir.mrmilad.tools.R.color.colorPrimaryDark),
                activity.getWindow().getStatusBarColor());

        assertEquals(AnalistActivity.class.getName(), click("تحلیل آزمایش").getComponent().getClassName());
        assertEquals(BmiActivity.class.getName(), click("محاسبه BMI").getComponent().getClassName());
        assertEquals(Main2Activity.class.getName(), click("کتابخانه آزمایش ها").getComponent().getClassName());
        assertEquals(MoreDes.class.getName(), click("توضیحات بیشتر").getComponent().getClassName());
        // For the other-apps button only the store package and the scheme prefix of the uri are
        // checked, not the full collection path.
        Intent other = click("برنامه های دیگر");
        assertEquals("com.farsitel.bazaar", other.getPackage());
        assertTrue(other.getDataString().startsWith("bazaar://collection"));

        activity.findViewById(R.id.open_nv).performClick();
        // Without drawn frames the drawer stays mid-slide and isDrawerOpen would still report
        // false.
        frames();
        assertTrue(((DrawerLayout) activity.findViewById(R.id.dr)).isDrawerOpen(Gravity.RIGHT));

        activity.findViewById(R.id.manabeeb).performClick();
        AlertDialog sources = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(sources.isShowing());
        // The positive button closes the sources dialog; idling lets the dismissal run before
        // isShowing is read.
        sources.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(sources.isShowing());

        // Building DexterActivity from the saved intent runs its permission request, which the
        // shadow records, so WRITE_EXTERNAL_STORAGE must be among the requested permissions.
        Activity dexter = Robolectric.buildActivity(DexterActivity.class, permissions).setup().get();
        assertTrue(Arrays.asList(shadowOf(dexter).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
    }

    @Test
    public void drawerItems() {
        assertEquals(AnalistActivity.class.getName(), drawerItem(R.id.nav_analisis).getComponent().getClassName());
        // Choosing an item that starts a screen also closes the drawer.
        assertFalse(((DrawerLayout) activity.findViewById(R.id.dr)).isDrawerOpen(Gravity.RIGHT));

        // The update item starts nothing; only its toast text is checked.
        drawerItem(R.id.nav_update);
        assertEquals("آخرین نسخه اپلیکیشن نصب است!", ShadowToast.getTextOfLatestToast());

        drawerItem(R.id.nav_us);
        AlertDialog about = (AlertDialog) ShadowDialog.getLatestDialog();
        // In the about dialog it is the negative button that starts the mail intent; only its data
        // string is compared.
        about.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals("mailto:support@mail.example", shadowOf(activity).getNextStartedActivity().getDataString());

        Intent rate = drawerItem(R.id.nav_rate);
        // The rating link is sent with ACTION_EDIT, not ACTION_VIEW, carrying the store's details
        // uri for the app.
        assertEquals(Intent.ACTION_EDIT, rate.getAction());
        assertEquals("bazaar://details?id=ir.example.laborator", rate.getDataString());

        drawerItem(R.id.manabee);
        // This item shows a fresh dialog object, so the latest dialog must differ from the about
        // dialog and be on screen.
        assertNotEquals(about, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        assertEquals("com.farsitel.bazaar", drawerItem(R.id.otherapps).getPackage());

        drawerItem(R.id.dv_exit);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void storeAndMailLinksWithoutTheirAppShowToast() {
        // With checkActivities(true) Robolectric throws ActivityNotFoundException for intents no
        // installed activity handles, as on a device lacking the store or a mail app; the activity
        // must catch it and show a toast instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // The failed start is not recorded, so nothing is popped.
        assertNull(drawerItem(R.id.nav_rate));
        assertEquals("بازار نصب نیست", ShadowToast.getTextOfLatestToast());
        // Clearing the toasts makes the next check prove the other-apps button shows its own toast
        // rather than reading the rating one again.
        ShadowToast.reset();
        assertNull(click("برنامه های دیگر"));
        assertEquals("بازار نصب نیست", ShadowToast.getTextOfLatestToast());
        drawerItem(R.id.nav_us);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals("برنامه ای برای ارسال ایمیل یافت نشد", ShadowToast.getTextOfLatestToast());
        // A failed mail link leaves the activity running.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backClosesDrawerThenAsksToLeave() {
        DrawerLayout drawer = activity.findViewById(R.id.dr);
        drawer.openDrawer(Gravity.RIGHT);
        frames();
        assertTrue(drawer.isDrawerOpen(Gravity.RIGHT));
        // With the drawer open, the first back press only closes it and must not show the exit
        // dialog.
        activity.onBackPressed();
        frames();
        assertFalse(drawer.isDrawerOpen(Gravity.RIGHT));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        activity.onBackPressed();
        android.app.AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        // The exit dialog has three outcomes, each reached by pressing back again for a new
        // dialog: neutral only dismisses, positive opens a Google Play page and keeps the
        // activity, negative finishes it.
        exit.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        assertFalse(exit.isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        exit = ShadowAlertDialog.getLatestAlertDialog();
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().startsWith("https://play.google.com/"));
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void moreDescriptionInItsFontOpensTheWebPage() {
        // MoreDes is built from the very intent the button started, so any extras MainActivity put
        // there reach it.
        Activity more = Robolectric.buildActivity(MoreDes.class, click("توضیحات بیشتر")).setup().get();
        Typeface typeface = ((TextView) more.findViewById(R.id.txt_more_dsc)).getTypeface();
        // A typeface other than the default shows the description is drawn in a custom font.
        assertNotEquals(Typeface.DEFAULT, typeface);

        more.findViewById(R.id.fab).performClick();
        idle();
        // After idling, the fab has put a view with this label into the window; clicking it starts
        // a view of the web page whose prefix is checked.
        findText(more.getWindow().getDecorView(), "نمایش").performClick();
        assertTrue(shadowOf(more).getNextStartedActivity().getDataString().startsWith("http://namnak.com/"));
    }
}
