/*
 * Runs the app's main screen. On creation it checks whether the flower database has any rows for
 * subject "blood". If there are none, an AsyncTask copies the bundled "md_book" asset into the
 * app's database directory behind a progress dialog and builds the views afterwards; otherwise the
 * views are built at once. initViews wires a side drawer, a tabbed ViewPager of FlowerListFragment
 * pages (each told which list to show by a "FRG" string argument), a floating button and a menu
 * icon. Drawer items open dialogs, start other apps, or swap the pager to a two-tab set. The
 * search dialog re-queries the database on every spinner selection and every text change.
 */
package com.quamerex.laborator;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.quamerex.material.FlowerListFragment;
import com.team.laborator.R;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class Main2Activity extends AppCompatActivity {


    /**
     * Assigned only in initViews; the drawer listener, the menu icon, the search dialog and back
     * handling all read it.
     */
    private DrawerLayout drawerLayout;
    FloatingActionButton fab;
    /**
     * Created in onCreate but not opened there; loadFlowers opens it and closes it around each
     * search.
     */
    FlowerDatabase database;
    /**
     * Static, so other classes can reach it without a reference to the activity; it holds the
     * preferences of whichever instance ran onCreate last.
     */
    public static SharedPreferences preferences ;
    

    /**
     * Keeps two parallel lists, so the title at index i names the fragment at index i. Being
     * static, it holds no reference to the activity.
     */
    static class TabPagerAdapter extends FragmentPagerAdapter {

        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            // The position must lie in 0 to getCount() minus 1; anything else throws from the
            // list.
            return fragments.get(i);
        }

        /**
         * Adds to both lists in one step so their lengths stay equal. Call order sets tab order.
         * No change notification is sent, so every call here happens before the adapter is
         * attached.
         */
        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // TabLayout.setupWithViewPager reads these titles as the tab labels.
            return titles.get(position);
        }
    }

    /**
     * Registers one listener for the whole drawer. Each branch either breaks to the shared
     * close-and-return step or returns itself, so every selection is reported as handled with
     * true.
     */
    private void setupNavigationDrawer(NavigationView navigationView) {
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {


                switch (menuItem.getItemId()) {

                    case R.id.dr_setting:
                        showSettingsDialog();



                        break;
                    case R.id.dr_srch:
                        showSearchDialog();


                        break;
                    case R.id.dr_apps:
                        // setPackage limits the view intent to one store app. If that app is
                        // missing, startActivity throws, and the catch shows a short toast instead
                        // of crashing or offering a chooser.
                        try {
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setData(Uri.parse("bazaar://collection?slug=by_author&aid=YOUR_DEVELOPER_ID"));
                            i.setPackage("com.farsitel.bazaar");
                            startActivity(i);
                        } catch (Exception ex) {
                            Toast.makeText(Main2Activity.this, "بازار نصب نیست", Toast.LENGTH_SHORT).show();

                        }

                        break;
                    case R.id.dr_exit:

                        // Exit confirmation with three buttons: positive ends the process,
                        // negative only dismisses, and neutral opens the app's store page for
                        // rating.
                        new MaterialDialog.Builder(Main2Activity.this)
                                .title("خروج از برنامه")
                                .content("آیا قصد خروج از برنامه را دارید؟")
                                .positiveText("بله")
                                .negativeText("خیر")
                                .neutralText("نظر دادن")
                                .callback(new MaterialDialog.ButtonCallback() {
                                    @Override
                                    public void onPositive(MaterialDialog materialDialog) {
                                        super.onPositive(materialDialog);

                                        // System.exit(0) kills the whole process, not just this
                                        // activity, so nothing later in the back stack or
                                        // lifecycle gets to run.
                                        System.exit(0);
                                    }

                                    @Override
                                    public void onNegative(MaterialDialog materialDialog) {
                                        super.onNegative(materialDialog);
                                    }

                                    @Override
                                    public void onNeutral(MaterialDialog materialDialog) {
                                        super.onNeutral(materialDialog);
                                        try {
                                            // The same store-page intent as in the comment item
                                            // and the floating button's Snackbar action, with the
                                            // same fallback toast when the store app is absent.
                                            Intent i = new Intent(Intent.ACTION_EDIT);
                                            i.setData(Uri.parse("bazaar://details?id=com.example.laborator"));
                                            i.setPackage("com.farsitel.bazaar");
                                            startActivity(i);
                                        } catch (Exception ex) {
                                            Toast.makeText(Main2Activity.this, "بازار نصب نیست", Toast.LENGTH_SHORT).show();

                                        }

                                    }
                                })

                                .show();


                        break;


                    case R.id.dr_manabe:
                        // Shows a fixed, cancelable text dialog; its single button just closes it.
                        AlertDialog.Builder sourcesDialog = new AlertDialog.Builder(Main2Activity.this);
                        sourcesDialog.setMessage(" www.iranjarrah.com "
                                        + "\nwww.ir-med.com "
                                        + "\ndiabetestma.org "
                                        + "\ngolsa-lab.ir "
                                        + "\nhealth-blog.example "
                                        + "\nniniroshd.ir "
                                        + "\nwww.beytoote.com "
                                        + " \n\nماهنامه ی دنیای تغذیه "
                                        + "\nwww.hidoctor.ir "
                                        + "\nwww.noskhe.com "
                                        + "\nwww.kasrahospitallab.com "
                                        + "\nwww.asemooni.com "
                                        + "\nhttp://tik.ir "
                                        + "\nhttp://prostatecanceruk.org "
                                        + "\nhttp://www.rokhshad.com "
                                        + "\nhttp://www.amosbat.com "
                                        + "\ntanzimekhanevadeh.com "
                                        + "\nhttp://baranclinic.com"
                                        + "\nnamnak.com"
                                        + "\nwww.esfahan-teb.ir "
                                        + " \n \nنظر یادتون نره")
                                .setCancelable(true).setTitle("منابع").setPositiveButton("بستن", (new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.cancel();
                            }
                        }));
                        sourcesDialog.create().show();


                        break;



                    case R.id.nav_we:
                        // The about dialog has two buttons: one closes it, the other starts a mail
                        // intent.
                        AlertDialog.Builder aboutDialog = new AlertDialog.Builder(Main2Activity.this);
                        aboutDialog.setMessage("طراح و برنامه نویس : کامران نیکو \n \n کارفرما : بهرام فرهادی")
                                .setCancelable(true).setTitle("درباره ما")
                                .setPositiveButton("بستن", (new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.cancel();
                                    }
                                })).setNegativeButton("ارتباط با ما", (new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // A view intent with a mailto URI lets any mail app open a compose
                                // screen. If none is installed, startActivity throws and the toast
                                // reports it.
                                Intent mailIntent = new Intent(Intent.ACTION_VIEW);
                                Uri data = Uri.parse("mailto:developer@mail.example");
                                mailIntent.setData(data);
                                try {
                                    startActivity(mailIntent);
                                } catch (Exception ex) {
                                    Toast.makeText(Main2Activity.this, "برنامه ای برای ارسال ایمیل یافت نشد", Toast.LENGTH_SHORT).show();
                                }

                            }
                        }));

                        aboutDialog.create().show();

                        break;

                    case R.id.nav_comment:
                        try {
                            Intent i = new Intent(Intent.ACTION_EDIT);
                            i.setData(Uri.parse("bazaar://details?id=com.example.laborator"));
                            i.setPackage("com.farsitel.bazaar");
                            startActivity(i);
                        } catch (Exception ex) {
                            Toast.makeText(Main2Activity.this, "بازار نصب نیست", Toast.LENGTH_SHORT).show();

                        }

                        break;

                    case R.id.nav_faveriot:
                        // Reuses the same ViewPager that initViews set up and replaces its adapter
                        // with the two-tab flower set.
                        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
                        setupFlowerPager(viewPager);
                        break;

                    // Ids not listed above are unchecked and close the drawer, but still return
                    // true.
                    default:
                        menuItem.setChecked(false);
                        drawerLayout.closeDrawers();
                        return true;
                }
                menuItem.setChecked(true);
                menuItem.setChecked(false);
                drawerLayout.closeDrawers();
                return true;

            }
        });
    }


    /**
     * Builds the main tab set. Each FlowerListFragment gets a Bundle whose "FRG" string names the
     * list it should show. Eight fragments go into the adapter in the order they appear as tabs.
     */
    private void setupViewPager(ViewPager viewPager) {


        Bundle bundle1 = new Bundle();
        bundle1.putString("FRG", "FAV");
        FlowerListFragment frag1 = new FlowerListFragment();
        frag1.setArguments(bundle1);


        Bundle bundle2 = new Bundle();
        bundle2.putString("FRG", "BLOOD");
        FlowerListFragment frag2 = new FlowerListFragment();
        frag2.setArguments(bundle2);

        Bundle bundle3 = new Bundle();
        bundle3.putString("FRG", "URINE");
        FlowerListFragment frag3 = new FlowerListFragment();
        frag3.setArguments(bundle3);

        Bundle bundle4 = new Bundle();
        bundle4.putString("FRG", "PREGNANCY");
        FlowerListFragment frag4 = new FlowerListFragment();
        frag4.setArguments(bundle4);

        Bundle bundle5 = new Bundle();
        bundle5.putString("FRG", "DIABETES");
        FlowerListFragment frag5 = new FlowerListFragment();
        frag5.setArguments(bundle5);

        // This fragment is created but never added to the pager
        Bundle bundle6 = new Bundle();
        bundle6.putString("FRG", "CANCER");
        FlowerListFragment frag6 = new FlowerListFragment();
        frag6.setArguments(bundle6);

        Bundle bundle7 = new Bundle();
        // Uses the same "CANCER" key as frag6; only frag7 is passed to the adapter.
        bundle7.putString("FRG", "CANCER");
        FlowerListFragment frag7 = new FlowerListFragment();
        frag7.setArguments(bundle7);

        Bundle bundle8 = new Bundle();
        bundle8.putString("FRG", "AIDS");
        FlowerListFragment frag8 = new FlowerListFragment();
        frag8.setArguments(bundle8);

        Bundle bundle9 = new Bundle();
        bundle9.putString("FRG", "POP");
        FlowerListFragment frag9 = new FlowerListFragment();
        frag9.setArguments(bundle9);


        // Each call makes a new adapter on the support FragmentManager, so calling this again
        // replaces the pager contents rather than adding to them.
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(frag1, "نشان شده ها");
        adapter.addFragment(frag2, "خون");
        adapter.addFragment(frag3, "ادرار");
        adapter.addFragment(frag4, "بارداری");
        adapter.addFragment(frag5, "دیابت");
        adapter.addFragment(frag7, "سرطان");
        adapter.addFragment(frag8, "ایدز");
        adapter.addFragment(frag9, "پاپ اسمیر");


        viewPager.setAdapter(adapter);
        // Index 1 is frag2, the "BLOOD" tab, so the screen opens one tab to the right of the "FAV"
        // tab.
        viewPager.setCurrentItem(1);
    }

    /**
     * Chooses the query by comparing the spinner's selected label text exactly. The first label
     * searches all titles; the second searches titles within subject "blood". A label matching
     * neither leaves the list empty, so the recycler shows nothing. The database is closed before
     * any view work.
     */
    private void loadFlowers(MaterialDialog mDialog, Spinner sp, String query) {


        List<Sh_Flower> flowers = new ArrayList<>();
        database.open();

        if (sp.getSelectedItem().toString().equals("همه گروه ها")) {
            flowers = database.searchByTitle(query);
        } else if (sp.getSelectedItem().toString().equals("گل ها")) {
            flowers = database.searchByTitleAndSubject(query, "blood");

        }

        database.close();

        // The RecyclerView sits inside the dialog's custom view, so the lookup goes through the
        // dialog, not the activity.
        RecyclerView recyclerView = (RecyclerView) mDialog.findViewById(R.id.recyclerview);

        FlowerListFragment.FlowerAdapter adapter = new FlowerListFragment.FlowerAdapter(Main2Activity.this, flowers);
        // Every call installs a new layout manager and adapter, replacing the previous results
        // wholesale instead of updating them.
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.setAdapter(adapter);


    }

    /**
     * Two-tab alternative pager with keys "FAV" and "FLOWER". It opens on index 0, the "FAV" tab,
     * unlike the main pager.
     */
    private void setupFlowerPager(ViewPager viewPager) {

        Bundle bundle1 = new Bundle();
        bundle1.putString("FRG", "FAV");
        FlowerListFragment frag1 = new FlowerListFragment();
        frag1.setArguments(bundle1);

        Bundle bundle2 = new Bundle();
        bundle2.putString("FRG", "FLOWER");
        FlowerListFragment frag2 = new FlowerListFragment();
        frag2.setArguments(bundle2);

        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(frag1, "نشان شده ها");
        adapter.addFragment(frag2, "فهرست");


        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);

    }

    // An empty result means the bundled database has not been copied yet
    private boolean isFlowerListEmpty() {

        // Uses its own FlowerDatabase on the base context and closes it before returning, so the
        // field instance stays closed.
        FlowerDatabase db = new FlowerDatabase(getBaseContext());
        db.open();
        // Only subject "blood" is probed. Any row there counts as a ready database; zero rows
        // sends onCreate down the copy path.
        List<Sh_Flower> flowers = db.getFlowersBySubject("blood");
        db.close();

        Log.i("Esfandune.ir", "result: flowers.size():" + flowers.size());
        return flowers.isEmpty();
    }

    /**
     * Called either straight from onCreate or from onPostExecute once the copy finishes. It must
     * run after setContentView, since every view is found by id.
     */
    private void initViews() {


        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        if (navigationView != null) {
            setupNavigationDrawer(navigationView);
        }


        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        if (viewPager != null) {
            setupViewPager(viewPager);
        }

        fab = (FloatingActionButton) findViewById(R.id.fab);
        // The button only shows a Snackbar anchored to itself; the Snackbar's action opens the
        // store rating page.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Snackbar.make(fab, " از این که مارا انتخاب نمودید سپاس گذاریم ، با نظر 5 ستاره از ما حمایت کنید :) ", Snackbar.LENGTH_LONG)
                        .setAction(" ( نظر دادن ) ", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                try {
                                    Intent i = new Intent(Intent.ACTION_EDIT);
                                    i.setData(Uri.parse("bazaar://details?id=com.example.laborator"));
                                    i.setPackage("com.farsitel.bazaar");
                                    startActivity(i);
                                } catch (Exception ex) {
                                    Toast.makeText(Main2Activity.this, "بازار نصب نیست", Toast.LENGTH_SHORT).show();

                                }

                            }
                        })

                        .show();


            }
        });

        TabLayout tabs = (TabLayout) findViewById(R.id.tabs);
        // Links the tab strip to the pager; the tab labels come from TabPagerAdapter.getPageTitle.
        tabs.setupWithViewPager(viewPager);

        ImageView ivMenu = (ImageView) findViewById(R.id.appbar_menu);
        ivMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the drawer that sits at the end edge of the layout.
                drawerLayout.openDrawer(Gravity.END);
            }
        });


    }

    private void showSettingsDialog() {


        // The true argument wraps the alert_setting custom layout in a scroll view.
        MaterialDialog mDialog = new MaterialDialog.Builder(Main2Activity.this)
                .title("تنظیمات")
                .customView(R.layout.alert_setting, true)
                .positiveText("ذخیره")
                .cancelable(true)
                .show();

        mDialog.getBuilder().callback(new MaterialDialog.ButtonCallback() {

            @Override
            public void onPositive(MaterialDialog materialDialog) {
                super.onPositive(materialDialog);
            }
        });

    }

    public void showSearchDialog() {

        // Closes the drawer first so the search dialog is not shown over an open drawer.
        drawerLayout.closeDrawers();

        // Not wrapped in a scroll view (false), so the RecyclerView inside does its own scrolling.
        final MaterialDialog mDialog = new MaterialDialog.Builder(Main2Activity.this)
                .title("جستجو")
                .titleGravity(GravityEnum.END)
                .customView(R.layout.alert_search, false)
                .show();


        // These views come from the alert_search layout inside the built dialog, so lookup must
        // follow show().
        final Spinner sp = (Spinner) mDialog.findViewById(R.id.sp_subjs);
        final EditText et = (EditText) mDialog.findViewById(R.id.et_srch);

        // Fills the list once with "ALL" as the query text before the user types anything.
        loadFlowers(mDialog, sp, "ALL");


        // A spinner change keeps the typed filter, because the current EditText text is read at
        // selection time.
        sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                loadFlowers(mDialog, sp, et.getText().toString());


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        et.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The CharSequence s is the whole new field content, not just the changed part.
                // Typing "abc" runs three searches, for "a", "ab" and "abc", and each one opens
                // and closes the database.
                loadFlowers(mDialog, sp, s.toString());

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {


            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });
    }

    /**
     * Closes an open right-edge drawer first. Otherwise it finishes the activity directly instead
     * of calling the default back handling.
     */
    @Override
    public void onBackPressed() {

        if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            drawerLayout.closeDrawers();
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The activity is the context here. Opening is left to loadFlowers.
        database = new FlowerDatabase(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        // The first-run path: the task builds the views in onPostExecute, so initViews is not
        // called here.
        if (isFlowerListEmpty()) {
            new CopyDatabaseTask().execute();
        } else {
            initViews();
        }

         // MODE_PRIVATE keeps these preferences to this app. onPostExecute is posted to the main
         // thread and cannot run until onCreate returns, so this static field is set before
         // initViews on either path.
         preferences = getPreferences(MODE_PRIVATE);
    }


    /**
     * An inner, non-static class, so it can call getDatabasePath, getAssets and initViews on the
     * enclosing activity. Its String type parameters are unused: no arguments are passed and the
     * result is null.
     */
    class CopyDatabaseTask extends AsyncTask<String, String, String> {


        MaterialDialog progressDialog;

        protected String doInBackground(String... aurl) {

            Log.i("Esfandune.ir", "dar hal copy");

            try {

                // getParent() gives the app's database directory, so the copy lands at the same
                // path getDatabasePath reports for "md_book".
                String destPath = Main2Activity.this.getDatabasePath("md_book").getParent();

                //Open your local db as the input stream
                InputStream myInput = Main2Activity.this.getAssets().open("md_book");

                //Open the target db file as the output stream
                OutputStream myOutput = new FileOutputStream(destPath + "/md_book");

                //transfer bytes from the input file to the output file
                byte[] buffer = new byte[1024];
                int length;
                // read returns -1 at end of stream, which ends the loop. A 2500-byte asset is
                // written as 1024, 1024 and 452 bytes.
                while ((length = myInput.read(buffer)) > 0) {
                    myOutput.write(buffer, 0, length);
                }

                //Close the streams
                myInput.close();
                myOutput.close();

            } catch (IOException e) {
                // An IOException is only printed. onPostExecute still runs and builds the views
                // over whatever was copied.
                e.printStackTrace();
            }


            return null;
        }

        /**
         * Runs on the main thread after doInBackground returns. It dismisses the progress dialog
         * first, then builds the UI.
         */
        protected void onPostExecute(String unused) {

            progressDialog.dismiss();
            Main2Activity.this.initViews();
            Log.i("Esfandune.ir", "finish");

        }

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            // cancelable(false) stops back or outside taps from closing the dialog, and
            // progress(true, 0) shows an indeterminate indicator, since the copy reports no
            // progress.
            progressDialog = new MaterialDialog.Builder(Main2Activity.this)
                    .title("بارگزاری پایگاه داده")
                    .content("لطفا صبر کنید").cancelable(false)


                    .progress(true, 0)
                    .show();

            Log.i("Esfandune.ir", "shorue copy");
        }

    }

}
