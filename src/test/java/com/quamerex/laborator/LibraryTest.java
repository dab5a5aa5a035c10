/*
 * Robolectric tests for the library screen, Main2Activity. They cover the first run that loads the
 * database behind a progress dialog, the subject tabs, the drawer actions, the Bazaar and mail
 * intents with their fallback toasts, and the search dialog. Most tests first place the bundled
 * md_book in the app's database path, then read rows back through the RecyclerView holders.
 * copyDatabase and sql are shared with FlowerDatabaseTest.
 */
package com.quamerex.laborator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.quamerex.material.FlowerListFragment.FlowerAdapter.FlowerViewHolder;
import com.team.laborator.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

    @Test
    public void libraryButtonCopiesDatabaseThenShowsEightTabsOnBlood() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // No database is copied here, so this test covers the run where the library screen loads
        // the database itself.
        findText(main.getWindow().getDecorView(), "کتابخانه آزمایش ها").performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        Main2Activity library = Robolectric.buildActivity(Main2Activity.class, started).setup().get();
        // The first dialog shown is the loading progress dialog.
        MaterialDialog progress = (MaterialDialog) ShadowDialog.getShownDialogs().get(0);
        assertEquals("بارگزاری پایگاه داده", progress.getTitleView().getText().toString());
        ViewPager pager = library.findViewById(R.id.viewpager);
        // Polls up to 500 × 20 ms, about 10 seconds, until the pager gets its adapter once loading
        // finishes, idling each round so posted results run.
        for (int i = 0; i < 500 && pager.getAdapter() == null; i++) {
            Thread.sleep(20);
            idle();
        }
        assertFalse(progress.isShowing());
        TabLayout tabs = library.findViewById(R.id.tabs);
        List<CharSequence> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(tabs.getTabAt(i).getText());
        }
        assertEquals("[نشان شده ها, خون, ادرار, بارداری, دیابت, سرطان, ایدز, پاپ اسمیر]", titles.toString());
        // The screen opens on tab 1, the first subject, not on tab 0, which holds favourites.
        assertEquals(1, pager.getCurrentItem());
        assertEquals("[1, 2, 3]", rowIds(tabList(pager, 1)));
    }

    @Test
    public void eachTabListsTheRowsOfItsSubject() throws Exception {
        Main2Activity library = library();
        ViewPager pager = library.findViewById(R.id.viewpager);
        TabLayout tabs = library.findViewById(R.id.tabs);
        // Expected row ids per tab, in tab order; tab 0 holds favourites and is empty in the
        // bundled data.
        String[] ids = {"[]", "[1, 2, 3]", "[4, 5]", "[6, 7]", "[8, 9]", "[10, 11, 12]", "[13, 14]", "[15, 16, 17]"};
        for (int t = 0; t < ids.length; t++) {
            // Selecting the tab and then idling lets the pager create that page before its list is
            // read.
            tabs.getTabAt(t).select();
            idle();
            assertEquals(ids[t], rowIds(tabList(pager, t)));
        }
    }

    @Test
    public void fabSnackbarRateActionOpensBazaarPage() throws Exception {
        Main2Activity library = library();
        library.findViewById(R.id.fab).performClick();
        idle();
        View root = library.getWindow().getDecorView();
        assertTrue(((TextView) root.findViewById(R.id.snackbar_text)).getText().toString().contains("5 ستاره"));
        root.findViewById(R.id.snackbar_action).performClick();
        assertBazaarDetails(shadowOf(library).getNextStartedActivity());
    }

    @Test
    public void drawerItemsOpenDialogsLinksAndFavouritesPager() throws Exception {
        Main2Activity library = library();
        tapDrawer(library, R.id.dr_setting);
        assertEquals("تنظیمات", ((MaterialDialog) ShadowDialog.getLatestDialog()).getTitleView().getText().toString());
        tapDrawer(library, R.id.dr_manabe);
        assertTrue(message(ShadowDialog.getLatestDialog()).contains("www.iranjarrah.com"));
        tapDrawer(library, R.id.nav_we);
        Dialog about = ShadowDialog.getLatestDialog();
        assertTrue(message(about).contains("کامران نیکو"));
        ((android.support.v7.app.AlertDialog) about).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals("mailto:developer@mail.example", shadowOf(library).getNextStartedActivity().getDataString());

        tapDrawer(library, R.id.dr_exit);
        MaterialDialog exit = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("خروج از برنامه", exit.getTitleView().getText().toString());
        // The negative action only dismisses the exit dialog: the activity does not finish and
        // nothing is started.
        exit.getActionButton(DialogAction.NEGATIVE).performClick();
        idle();
        assertFalse(exit.isShowing());
        assertFalse(library.isFinishing());
        assertNull(shadowOf(library).getNextStartedActivity());
        tapDrawer(library, R.id.dr_exit);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEUTRAL).performClick();
        assertBazaarDetails(shadowOf(library).getNextStartedActivity());

        tapDrawer(library, R.id.nav_comment);
        assertBazaarDetails(shadowOf(library).getNextStartedActivity());
        tapDrawer(library, R.id.dr_apps);
        Intent apps = shadowOf(library).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, apps.getAction());
        assertEquals("bazaar://collection?slug=by_author&aid=YOUR_DEVELOPER_ID", apps.getDataString());
        assertEquals("com.farsitel.bazaar", apps.getPackage());

        // The favourites item swaps in a two-page pager and shows the favourites page first.
        tapDrawer(library, R.id.nav_faveriot);
        ViewPager pager = library.findViewById(R.id.viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("نشان شده ها", pager.getAdapter().getPageTitle(0));
        assertEquals("فهرست", pager.getAdapter().getPageTitle(1));
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void everyBazaarAndMailLinkToastsWhenItsAppIsMissing() throws Exception {
        Main2Activity library = library();
        // With checkActivities on, startActivity throws when no activity can handle the intent,
        // which drives each link into its toast branch.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // Steps 0–3 cover the apps link, the comment item, the exit dialog's neutral action and
        // the snackbar action.
        for (int step = 0; step < 4; step++) {
            ShadowToast.reset();
            if (step < 2) {
                tapDrawer(library, step == 0 ? R.id.dr_apps : R.id.nav_comment);
            } else if (step == 2) {
                tapDrawer(library, R.id.dr_exit);
                ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEUTRAL).performClick();
            } else {
                library.findViewById(R.id.fab).performClick();
                idle();
                library.findViewById(R.id.snackbar_action).performClick();
            }
            idle();
            assertEquals("بازار نصب نیست", ShadowToast.getTextOfLatestToast());
        }
        tapDrawer(library, R.id.nav_we);
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals("برنامه ای برای ارسال ایمیل یافت نشد", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchFiltersTitlesBySpinnerGroupAndText() throws Exception {
        tapDrawer(library(), R.id.dr_srch);
        Dialog search = ShadowDialog.getLatestDialog();
        Spinner groups = search.findViewById(R.id.sp_subjs);
        RecyclerView results = search.findViewById(R.id.recyclerview);
        assertEquals("همه گروه ها", groups.getSelectedItem());
        ((EditText) search.findViewById(R.id.et_srch)).setText("خون");
        idle();
        assertEquals("[1, 2, 6]", rowIds(results));
        // Choosing the group at position 1 narrows the "خون" results from [1, 2, 6] to [1, 2].
        groups.setSelection(1);
        idle();
        assertEquals("گل ها", groups.getSelectedItem());
        assertEquals("[1, 2]", rowIds(results));
    }

    private static Main2Activity library() throws Exception {
        copyDatabase();
        Main2Activity library = Robolectric.buildActivity(Main2Activity.class).setup().get();
        idle();
        return library;
    }

    /** Test setup: puts the bundled database where the app's first run copies it. */
    public static void copyDatabase() throws Exception {
        // The parent directory may not exist yet under Robolectric, so it is created before
        // copying.
        File file = RuntimeEnvironment.getApplication().getDatabasePath("md_book");
        file.getParentFile().mkdirs();
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("md_book")) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /** Runs a statement on the app's database file; a select returns its first value. */
    public static String sql(String statement) {
        String path = RuntimeEnvironment.getApplication().getDatabasePath("md_book").getPath();
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE)) {
            // The statement's prefix chooses the path: a select returns the first column of its
            // first row, and anything else runs and returns null. The database is opened and
            // closed on each call.
            if (statement.startsWith("select")) {
                return DatabaseUtils.stringForQuery(db, statement, null);
            }
            db.execSQL(statement);
            return null;
        }
    }

    private static void tapDrawer(Main2Activity activity, int item) {
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        idle();
    }

    private static void assertBazaarDetails(Intent intent) {
        assertEquals(Intent.ACTION_EDIT, intent.getAction());
        assertEquals("bazaar://details?id=com.example.laborator", intent.getDataString());
        assertEquals("com.farsitel.bazaar", intent.getPackage());
    }

    private static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    public static RecyclerView tabList(ViewPager pager, int tab) {
        // The tab's fragment is expected to have a RecyclerView as its root view.
        return (RecyclerView) ((Main2Activity.TabPagerAdapter) pager.getAdapter()).getItem(tab).getView();
    }

    /**
     * Only attached child views are read, so the list gives the ids of the rows currently laid
     * out.
     */
    private static String rowIds(RecyclerView list) {
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            ids.add(((FlowerViewHolder) list.getChildViewHolder(list.getChildAt(i))).flowerId);
        }
        return ids.toString();
    }

    /**
     * Searches depth first and returns the first TextView whose whole text equals the given text;
     * unlike a contains match, a partial label finds nothing.
     */
    public static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
