/*
 * Drives DetailActivity under Robolectric against a copy of the bundled database, with row 2's
 * title, content and author read up front as the expected values. The first test starts on the
 * list in Main2Activity's pager and takes the intent it starts into the detail screen. It then
 * favourites the row and returns, so that tab 0 lists the row. The other tests open the detail
 * screen directly with the same "flower_name" extra. They check the favourite icon and flag, the
 * copy, mail, share and SMS text, and the snackbars shown when no app can take mail or SMS. idle()
 * is called after clicks and lifecycle steps, before views or the database are read.
 */
package com.quamerex.material;

import static com.quamerex.laborator.LibraryTest.findText;
import static com.quamerex.laborator.LibraryTest.idle;
import static com.quamerex.laborator.LibraryTest.sql;
import static com.quamerex.laborator.LibraryTest.tabList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.GenericRequest;
import com.quamerex.laborator.LibraryTest;
import com.quamerex.laborator.Main2Activity;
import com.team.laborator.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {

    /**
     * Expected values come from the database, not literals, so the assertions follow whatever text
     * row 2 holds.
     */
    private String title;
    private String content;
    private String author;

    @Before
    public void copyBundledDatabase() throws Exception {
        // Runs before each test and ahead of the queries below, so the fields and each test's
        // writes all use the copied database.
        LibraryTest.copyDatabase();
        title = sql("select title from main where id = 2");
        content = sql("select content from main where id = 2");
        // The author is stored in the column named more, and the screen must show it in txt_more.
        author = sql("select more from main where id = 2");
    }

    @Test
    public void listRowOpensItsDetailAndFavouriteShowsInFavouritesTab() throws Exception {
        ActivityController<Main2Activity> controller = Robolectric.buildActivity(Main2Activity.class).setup();
        Main2Activity library = controller.get();
        idle();
        ViewPager pager = library.findViewById(R.id.viewpager);
        // Clicking the second row of tab 1's list must open row 2, as the extra checked next
        // shows.
        tabList(pager, 1).getChildAt(1).performClick();
        Intent started = shadowOf(library).getNextStartedActivity();
        assertEquals(2, started.getIntExtra("flower_name", 0));
        // Pausing and stopping the list, as Android does when another screen covers it, lets the
        // later restart() run the list's restart, start and resume steps in order.
        controller.pause().stop();

        // The captured intent is passed on unchanged, so the detail screen reads the extra the
        // list really sent.
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, started).setup().get();
        assertEquals(title, ((CollapsingToolbarLayout) detail.findViewById(R.id.collapsing_toolbar)).getTitle());
        assertEquals(content, text(detail, R.id.txt_cnt1));
        assertEquals(author, text(detail, R.id.txt_more));
        // Images are compared by the resource id handed to Glide, because no bitmap is loaded
        // here.
        assertEquals(R.drawable.img_blood, requestedImage(detail.findViewById(R.id.backdrop)));
        assertEquals(R.drawable.img_blood_text, requestedImage(detail.findViewById(R.id.axmatn)));

        detail.findViewById(R.id.fab_fav).performClick();
        idle();
        // sql returns text, so the flag is compared with "1", not 1.
        assertEquals("1", sql("select fav from main where id = 2"));
        shadowOf(detail).clickMenuItem(android.R.id.home);
        assertTrue(detail.isFinishing());

        // Back on the list, tab 0 must show the row from the database: one child whose title
        // matches row 2 proves the flag was written and read again.
        controller.restart().start().resume();
        idle();
        RecyclerView favourites = tabList(pager, 0);
        assertEquals(1, favourites.getChildCount());
        assertEquals(title, ((TextView) favourites.getChildAt(0).findViewById(android.R.id.text1)).getText().toString());
    }

    @Test
    public void favouriteButtonShowsStoredStateAndClearsIt() throws Exception {
        // The flag is set before the screen is built, so the screen sees it on creation and shows
        // the filled heart.
        sql("update main set fav = 1 where id = 2");
        DetailActivity detail = detail();
        ImageView fab = detail.findViewById(R.id.fab_fav);
        // getCreatedFromResId tells which drawable resource the button was given.
        assertEquals(R.drawable.ic_favorite_white_24dp, shadowOf(fab.getDrawable()).getCreatedFromResId());

        fab.performClick();
        idle();
        assertEquals("0", sql("select fav from main where id = 2"));
        assertEquals(R.drawable.ic_favorite_outline_white_24dp, shadowOf(fab.getDrawable()).getCreatedFromResId());
        assertEquals("از نشاندارها حذف شد!", text(detail, R.id.snackbar_text));
    }

    @Test
    public void copyMailShareAndSmsCarryTheRowText() throws Exception {
        DetailActivity detail = detail();
        View root = detail.getWindow().getDecorView();

        // Buttons are found by their visible labels through findText.
        findText(root, "کپی").performClick();
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        // Every channel must carry the same leading block, built in assertShareText.
        assertShareText(clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        findText(root, "ایمیل").performClick();
        Intent mail = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // ACTION_SENDTO with a bare mailto: URI is what limits the choice to mail apps.
        assertEquals("mailto:", mail.getDataString());
        assertShareText(mail.getStringExtra(Intent.EXTRA_TEXT));

        findText(root, "اشتراک").performClick();
        // Sharing goes through a chooser, so the ACTION_SEND intent is read from the chooser's
        // EXTRA_INTENT.
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertShareText(share.getStringExtra(Intent.EXTRA_TEXT));

        findText(root, "پیامک").performClick();
        Intent sms = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sms.getAction());
        assertEquals("vnd.android-dir/mms-sms", sms.getType());
        assertShareText(sms.getStringExtra("sms_body"));
    }

    @Test
    public void mailOrSmsWithoutItsAppShowsSnackbarInsteadOfCrashing() throws Exception {
        DetailActivity detail = detail();
        // With checkActivities(true), startActivity throws ActivityNotFoundException when nothing
        // resolves the intent, as on a device without such an app. The screen must catch this and
        // show a snackbar.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        findText(detail.getWindow().getDecorView(), "ایمیل").performClick();
        idle();
        assertEquals("برنامه ای برای ارسال ایمیل یافت نشد", text(detail, R.id.snackbar_text));
        findText(detail.getWindow().getDecorView(), "پیامک").performClick();
        idle();
        assertEquals("برنامه ای برای ارسال پیامک یافت نشد", text(detail, R.id.snackbar_text));
    }

    /**
     * Opens row 2's detail screen without the list, and runs queued work before returning it.
     */
    private static DetailActivity detail() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class).putExtra("flower_name", 2);
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        idle();
        return detail;
    }

    private void assertShareText(String text) {
        // The expected text joins title, a fixed label, content, a second label and author with
        // newlines. startsWith leaves room for anything the screen appends after the author.
        // Passing text as the message shows the whole string on failure.
        assertTrue(text, text.startsWith(title + "\nمتن \n" + content + "\nنویسنده\n" + author));
    }

    /** The drawable the screen asked Glide for (the load itself fails under Robolectric). */
    private static int requestedImage(ImageView view) throws Exception {
        // Glide keeps its request in the view's tag, and the private model field holds what was
        // passed to load().
        Field model = GenericRequest.class.getDeclaredField("model");
        model.setAccessible(true);
        // The cast fails if the screen loaded anything but a resource id, such as a URL.
        return (Integer) model.get(view.getTag());
    }

    private static String text(DetailActivity detail, int id) {
        // Throws ClassCastException if the view is not a TextView, and NullPointerException if no
        // view has the id.
        return ((TextView) detail.getWindow().getDecorView().findViewById(id)).getText().toString();
    }
}
