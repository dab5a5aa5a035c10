/*
 * Main screen: it inflates a right-hand navigation drawer, starts the push and ad SDKs, subscribes
 * to a messaging topic, asks for storage and install permissions and starts a background task,
 * then wires the drawer menu and a sources button. Its View-taking click handlers each start
 * another screen or open the store, and several first show the shared interstitial if it has
 * already loaded. Back closes the drawer when it is open and otherwise raises a three-way exit
 * dialog. Every handler reads interstitialAd, so onCreate must build it before any click can
 * arrive.
 */
package com.quamerex.laborator;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.firebase.messaging.FirebaseMessaging;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.pushpole.sdk.PushPole;
import com.team.laborator.R;

import java.util.List;

import me.cheshmak.android.sdk.advertise.CheshmakInterstitialAd;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class MainActivity extends AppCompatActivity {


    /**
     * Root drawer whose panel is anchored at Gravity.RIGHT; onBackPressed, the open button and the
     * menu listener all use that same gravity, so changing the side in the layout means changing
     * all three.
     */
    DrawerLayout drawerLayout;
    ImageView openNavView;
    ImageView manabeeView;
    NavigationView navigationView;

    /**
     * One interstitial, created in onCreate and shared by the click handlers and the exit dialog.
     * It is shown only when isLoaded() is true, so an ad that is not ready never blocks the action
     * that follows.
     */
    CheshmakInterstitialAd interstitialAd;
    /**
     * Private preferences file opened under the name "admobe" in onCreate.
     */
    SharedPreferences prefs;

    /**
     * Shows the ad when ready, then starts AnalistActivity in either case. The new screen is
     * requested right after show() returns, without waiting for the ad to be dismissed.
     */
    public void AnalizClick(View view) {
        if (interstitialAd.isLoaded())
            interstitialAd.show();
        startActivity(new Intent(this, AnalistActivity.class));
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so views inflated by this activity get its font
        // handling. attachBaseContext runs before onCreate, so the wrap is in place before
        // setContentView.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }


    /**
     * Same ad-then-navigate pattern as AnalizClick, targeting BmiActivity.
     */
    public void bmiClick(View view) {
        if (interstitialAd.isLoaded())
            interstitialAd.show();
        startActivity(new Intent(this, BmiActivity.class));
    }

    /**
     * Same ad-then-navigate pattern, targeting Main2Activity.
     */
    public void goToHell(View view) {
        if (interstitialAd.isLoaded())
            interstitialAd.show();

        startActivity(new Intent(this, Main2Activity.class));
    }

    /**
     * Opens MoreDes directly, with no ad and no extras.
     */
    public void moreDescription1(View view) {
        startActivity(new Intent(this, MoreDes.class));
    }

    /**
     * Pins the intent to the Bazaar package so only that store can handle the collection URI. If
     * it is not installed, startActivity throws ActivityNotFoundException, and the catch shows a
     * toast instead of crashing. The drawer's other-apps item repeats this flow.
     */
    public void otherApps(View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("bazaar://collection?slug=by_author&aid=DEVELOPER_ID"));
        intent.setPackage("com.farsitel.bazaar");
        try {
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(this, "بازار نصب نیست", Toast.LENGTH_SHORT).show();
        }
    }

    public void showExitDialog() {
        // Dialog is non-cancelable, so back or an outside tap won't dismiss it; the user must pick
        // one of the three buttons.
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        builder.setTitle("خروج");
        builder.setMessage("واقعا میخای بری ؟ میشه قبلش یه نظر هم بدی بنده را هم خوشحال کنی ؟")
                .setCancelable(false)
                .setPositiveButton("اره  نظر هم میدم", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // The store page opens in any app that handles ACTION_VIEW for that
                            // URI. If none exists, the exception becomes a long toast, and the
                            // dialog is cancelled either way.
                            Intent intent = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id=com.example.keyboard"));
                            startActivity(intent);
                        } catch (Exception e) {
                            Toast.makeText(getApplicationContext(), "برای ثبت نظر و دریافت آپدیت برنامه، کافه بازار را نصب نمایید.", Toast.LENGTH_LONG).show();
                        }
                        dialog.cancel();
                    }
                })
                .setNeutralButton("نه میمونم", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Staying shows the ad when it is ready and leaves the dialog open behind
                        // it; only when no ad is ready is the dialog cancelled.
                        if (interstitialAd.isLoaded())
                            interstitialAd.show();
                        else
                            dialog.cancel();
                    }
                })
                .setNegativeButton("اره میخوام برم", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Leaving tries the ad first, then always calls finish(), so the activity
                        // closes even when no ad is loaded.
                        if (interstitialAd.isLoaded())
                            interstitialAd.show();
                        MainActivity.this.finish();
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public void onBackPressed() {


        // An open drawer consumes the first back press. super.onBackPressed() is never called
        // here, so the screen closes only through the dialog's leave button or the drawer's exit
        // item.
        if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            drawerLayout.closeDrawer(Gravity.RIGHT);
            return;
        }


        showExitDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the findViewById calls below; with no layout set they would return null.
        setContentView(R.layout.main_nav);

        PushPole.initialize(this, true);
        // Built here, before any view is wired, because every click handler and the exit dialog
        // dereference it.
        interstitialAd = new CheshmakInterstitialAd(this);

        // Subscribes this install to the FCM topic "global", so messages sent to that topic are
        // delivered to the app.
        FirebaseMessaging.getInstance().subscribeToTopic("global");

        // Requests all three permissions in one call. Both listener callbacks are empty, so the
        // result does not change anything this screen does.
        Dexter.withActivity(this)
                .withPermissions(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.REQUEST_INSTALL_PACKAGES,
                        Manifest.permission.INSTALL_PACKAGES

                )
                .withListener(new MultiplePermissionsListener() {
                    @Override public void onPermissionsChecked(MultiplePermissionsReport report) {}
                    @Override public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {}
                }).check();


        // setStatusBarColor exists only from Lollipop (API 21), and it takes effect only when
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(ir.mrmilad.tools.R.color.colorPrimaryDark));
        }

        FirebaseMessaging.getInstance().subscribeToTopic("global");


        prefs = getSharedPreferences("admobe", MODE_PRIVATE);
        new ParseCityJsonTask(this).execute();


        // Ids come from the main_nav layout set above; each view is wired immediately after
        // lookup.
        drawerLayout = findViewById(R.id.dr);
        navigationView = findViewById(R.id.nv);
        openNavView = findViewById(R.id.open_nv);
        openNavView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the panel at the right edge, matching the gravity used when closing it.
                drawerLayout.openDrawer(Gravity.RIGHT);
            }
        });
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {

                // Each branch handles one menu id. Any id, matched or not, falls through to
                // closing the drawer and returns true, which marks the item as selected.
                int id = item.getItemId();

                if (id == R.id.nav_analisis) {
                    startActivity(new Intent(getApplicationContext(), AnalistActivity.class));
                } else if (id == R.id.nav_update) {

                    // The update item performs no check; it always shows the same fixed toast.
                    Toast.makeText(MainActivity.this, "آخرین نسخه اپلیکیشن نصب است!", Toast.LENGTH_SHORT).show();


                } else if (id == R.id.nav_us) {


                    android.support.v7.app.AlertDialog.Builder alertDialog = new android.support.v7.app.AlertDialog.Builder(MainActivity.this);
                    alertDialog.setMessage("دمه شما گرم اپلیکیشن به اشتراک بگذارید")
                            .setCancelable(true)
                            .setTitle("درباره ما")
                            .setPositiveButton("بستن", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            })
                            .setNegativeButton("ارتباط با ما", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    // mailto URI with ACTION_VIEW; when no app can handle it, the
                                    // catch shows a toast.
                                    intent.setData(Uri.parse("mailto:support@mail.example"));
                                    try {
                                        startActivity(intent);
                                    } catch (Exception e) {
                                        Toast.makeText(MainActivity.this, "برنامه ای برای ارسال ایمیل یافت نشد", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                    alertDialog.create().show();


                } else if (id == R.id.nav_rate) {

                    try {
                        // Rating uses ACTION_EDIT pinned to the Bazaar package. If that app is
                        // missing, startActivity throws and the catch reports it with a toast.
                        Intent intent = new Intent(Intent.ACTION_EDIT);
                        intent.setData(Uri.parse("bazaar://details?id=ir.example.laborator"));
                        intent.setPackage("com.farsitel.bazaar");
                        startActivity(intent);


                    } catch (Exception e) {


                        Toast.makeText(MainActivity.this, "بازار نصب نیست", Toast.LENGTH_SHORT).show();

                    }

                } else if (id == R.id.manabee) {

                    // Same sources dialog as the manabeeb button below. The message text is
                    // written out twice, so an edit must be made in both places.
                    android.support.v7.app.AlertDialog.Builder alertDialog = new android.support.v7.app.AlertDialog.Builder(MainActivity.this);
                    alertDialog.setMessage(" www.iranjarrah.com \n" +
                            "www.ir-med.com \n" +
                            "diabetestma.org \n" +
                            "golsa-lab.ir \n" +
                            "parmin.blogdehi.com \n" +
                            "niniroshd.ir \n" +
                            "www.beytoote.com  \n\n" +
                            "ماهنامه ی دنیای تغذیه \n" +
                            "www.hidoctor.ir \n" +
                            "www.noskhe.com \n" +
                            "www.kasrahospitallab.com \n" +
                            "www.asemooni.com \n" +
                            "http://tik.ir \n" +
                            "http://prostatecanceruk.org \n" +
                            "http://www.rokhshad.com \n" +
                            "http://www.amosbat.com \n" +
                            "tanzimekhanevadeh.com \n" +
                            "http://baranclinic.com\n" +
                            "namnak.com\n" +
                            "www.esfahan-teb.ir  \n " +
                            "\nنظر یادتون نره")
                            .setCancelable(true)
                            .setTitle("منابع")
                            .setPositiveButton("بستن", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            });
                    alertDialog.create().show();


                } else if (id == R.id.otherapps) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("bazaar://collection?slug=by_author&aid=DEVELOPER_ID"));
                        intent.setPackage("com.farsitel.bazaar");
                        startActivity(intent);


                    } catch (Exception e) {


                        Toast.makeText(MainActivity.this, "بازار نصب نیست", Toast.LENGTH_SHORT).show();

                    }

                } else if (id == R.id.dv_exit) {

                    // The exit item finishes at once, skipping the confirmation dialog;
                    // closeDrawer below still runs on the finishing activity.
                    MainActivity.this.finish();

                }

                // Runs after every branch, so the drawer closes after any selection, including one
                // that opened a dialog.
                drawerLayout.closeDrawer(Gravity.RIGHT);
                return true;
            }
        });

        manabeeView = findViewById(R.id.manabeeb);
        manabeeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Cancelable sources dialog with a single close button; it duplicates the text
                // used by the drawer's manabee item.
                android.support.v7.app.AlertDialog.Builder alertDialog = new android.support.v7.app.AlertDialog.Builder(MainActivity.this);
                alertDialog.setMessage(" www.iranjarrah.com \n" +
                        "www.ir-med.com \n" +
                        "diabetestma.org \n" +
                        "golsa-lab.ir \n" +
                        "parmin.blogdehi.com \n" +
                        "niniroshd.ir \n" +
                        "www.beytoote.com  \n\n" +
                        "ماهنامه ی دنیای تغذیه \n" +
                        "www.hidoctor.ir \n" +
                        "www.noskhe.com \n" +
                        "www.kasrahospitallab.com \n" +
                        "www.asemooni.com \n" +
                        "http://tik.ir \n" +
                        "http://prostatecanceruk.org \n" +
                        "http://www.rokhshad.com \n" +
                        "http://www.amosbat.com \n" +
                        "tanzimekhanevadeh.com \n" +
                        "http://baranclinic.com\n" +
                        "namnak.com\n" +
                        "www.esfahan-teb.ir  \n " +
                        "\nنظر یادتون نره")
                        .setCancelable(true)
                        .setTitle("منابع")
                        .setPositiveButton("بستن", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });
                alertDialog.create().show();


            }
        });

    }
}
