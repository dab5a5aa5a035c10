package com.quamerex.laborator.dialogs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.team.laborator.R;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Full-screen activity shown as a dialog that promotes one item. Every text, image and the target
 * link come from intent extras.
 */
public class DialogPlay extends Activity
{
    ImageView closeButton;
    ImageView logoView, banner1View, banner2View, banner3View, buttonIconView;
    TextView titleView, descView, buttonTextView, developerView, sizeView, rateView, installView;
    RelativeLayout actionLayout;
    String link = "";


    @SuppressLint("SetTextI18n")
    private void populateViews()
    {
        link = getIntent().getStringExtra("link");
        banner1View = (ImageView) findViewById(R.id.imgBanner);
        banner2View = (ImageView) findViewById(R.id.imgBanner2);
        banner3View = (ImageView) findViewById(R.id.imgBanner3);
        buttonIconView = (ImageView) findViewById(R.id.imgBtn);
        logoView = (ImageView) findViewById(R.id.imgLogo);


        Glide.with(this)
                .load(getIntent().getStringExtra("banner"))
                .into(banner1View);

        Glide.with(this)
                .load(getIntent().getStringExtra("banner2"))
                .into(banner2View);

        Glide.with(this)
                .load(getIntent().getStringExtra("banner3"))
                .into(banner3View);


        Glide.with(this)
                .load(getIntent().getStringExtra("btn_icon"))
                .into(buttonIconView);

        Glide.with(this)
                .load(getIntent().getStringExtra("icon"))
                .into(logoView);

        titleView = (TextView) findViewById(R.id.lblTitle);
        titleView.setText(getIntent().getStringExtra("name"));

        descView = (TextView) findViewById(R.id.lblDesc);
        descView.setText(getIntent().getStringExtra("text"));

        buttonTextView = (TextView) findViewById(R.id.lblBtn);
        buttonTextView.setText(getIntent().getStringExtra("btn_text"));


        developerView = (TextView) findViewById(R.id.txtDev);
        developerView.setText(getIntent().getStringExtra("developer"));

        sizeView = (TextView) findViewById(R.id.txtSize);
        // A fixed suffix is appended with no separator. A missing "txtSize" extra shows as "null"
        // followed by the suffix.
        sizeView.setText(getIntent().getStringExtra("txtSize") + "مگابایت");

        rateView = (TextView) findViewById(R.id.txtRate);
        rateView.setText(getIntent().getStringExtra("txtRate"));

        installView = (TextView) findViewById(R.id.txtInstall);
        installView.setText(getIntent().getStringExtra("txtInstall"));




        closeButton = (ImageView) findViewById(R.id.imgClose);
        closeButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                finish();
            }
        });

        PreferencesHelper preferencesHelper = new PreferencesHelper(this);


        actionLayout = (RelativeLayout) findViewById(R.id.relAction);
        actionLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Intent intent1 = new Intent(Intent.ACTION_VIEW);
                intent1.setData(Uri.parse(link));
                // Starts the viewer in its own task, apart from this dialog's task.
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent1);

                // The dialog stays up for 1000 ms after launching the link and then finishes
                // itself.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 1000);
            }
        });
    }

    /**
     * Font wrapping has to happen here, before any view is inflated, so the layout picks up the
     * wrapped context.
     */
    @Override
    protected void attachBaseContext(Context newBase)
    {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }


    /**
     * Back is ignored, so this dialog closes only through the close button or the action area.
     */
    @Override
    public void onBackPressed()
    {
        // do nothing.
    }


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);


        // Must run before setContentView; Android rejects window feature requests once content has
        // been set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_dialog_play);
        // A transparent background keeps the screen behind visible around the dialog
        // layout.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        populateViews();

    }
}
