package com.quamerex.material;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.quamerex.laborator.CustomTxtView;
import com.quamerex.laborator.FlowerDatabase;
import com.quamerex.laborator.Sh_Flower;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.team.laborator.R;

public class DetailActivity extends AppCompatActivity {
    FlowerDatabase database;
    Sh_Flower flower;

    private AdView adView;

    private void setBackdropImage() {
        int imageResId = getResources().getIdentifier(flower.getImageName(), "drawable", getPackageName());
        ImageView imageView = (ImageView) findViewById(R.id.backdrop);
        Glide.with(this).load(Integer.valueOf(imageResId))
                .centerCrop()
                .into(imageView);
    }

    private void setSecondaryImage() {
        int imageResId = getResources().getIdentifier(flower.getSecondImageName(), "drawable", getPackageName());
        ImageView imageView = (ImageView) findViewById(R.id.axmatn);
        Glide.with(this).load(Integer.valueOf(imageResId))
                .fitCenter()
                .into(imageView);
    }

    private void setupFavoriteButton() {
        final FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab_fav);

        if (flower.getFavorite() == 1) {
            fab.setImageResource(R.drawable.ic_favorite_white_24dp);
        }

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String message;
                database.open();
                if (flower.getFavorite() == 1) {
                    fab.setImageResource(R.drawable.ic_favorite_outline_white_24dp);
                    flower.setFavorite(0);
                    database.updateFavorite(flower);
                    message = "از نشاندارها حذف شد!";
                } else {

                    fab.setImageResource(R.drawable.ic_favorite_white_24dp);
                    flower.setFavorite(1);
                    database.updateFavorite(flower);
                    message = "به نشاندارها افزوده شد!";
                }

                Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show();

                database.close();
            }
        });
    }

    private String buildShareText() {

        StringBuilder builder = new StringBuilder()
                .append(flower.getTitle())
                .append("\nمتن \n")
                .append(flower.getContent())
                .append("\nنویسنده\n")
                .append(flower.getAuthor())

                .append("\n نشریه دانش آموزی نمونه\n telegram.me/example_channel");
        return builder.toString();
    }

    public void OnCopyClick(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            ClipboardManager clipboard = (ClipboardManager)
                    getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip =
                    ClipData.newPlainText(flower.getTitle(), buildShareText());
            clipboard.setPrimaryClip(clip);
        } else {
            android.text.ClipboardManager clipboard = (android.text.ClipboardManager)
                    getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(buildShareText());
        }
        Snackbar.make(view, "متن کپی شد!", Snackbar.LENGTH_SHORT).show();
    }

    public void OnMailClick(View view) {
        Intent sendIntent;
        try {
            sendIntent = new Intent(Intent.ACTION_SENDTO);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, flower.getTitle());
            sendIntent.putExtra(Intent.EXTRA_TEXT, buildShareText());
            sendIntent.setData(Uri.parse("mailto:"));
            sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(sendIntent);
        } catch (Exception e) {
            Snackbar.make(view, "برنامه ای برای ارسال ایمیل یافت نشد", Snackbar.LENGTH_SHORT).show();
        }
    }

    public void OnShareClick(View view) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, buildShareText());
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, flower.getTitle());
        sendIntent.setType("text/plain");
        startActivity(Intent.createChooser(sendIntent, "اشتراک ..."));
    }

    public void OnSmsClick(View view) {
        Intent sendIntent = new Intent(Intent.ACTION_VIEW);
        sendIntent.putExtra("sms_body", buildShareText());
        sendIntent.setType("vnd.android-dir/mms-sms");
        try {
            startActivity(sendIntent);
        } catch (Exception e) {
            Snackbar.make(view, "برنامه ای برای ارسال پیامک یافت نشد", Snackbar.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);

        int id = getIntent().getIntExtra("flower_name", 0);

        database = new FlowerDatabase(this);
        database.open();
        flower = database.getFlower(id);
        database.close();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        CollapsingToolbarLayout collapsingToolbarLayout =
                (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        collapsingToolbarLayout.setTitle(flower.getTitle());

        CustomTxtView contentView = (CustomTxtView) findViewById(R.id.txt_cnt1);
        contentView.setText(flower.getContent());
        CustomTxtView authorView = (CustomTxtView) findViewById(R.id.txt_more);
        authorView.setText(flower.getAuthor());

        setBackdropImage();
        setSecondaryImage();
        setupFavoriteButton();


        adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
