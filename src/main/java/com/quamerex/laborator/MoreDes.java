/*
 * Shows a descriptive text screen with a toolbar, and renders the description in the BRoya font
 * loaded from assets. A floating button raises a Snackbar, and only the Snackbar's action opens a
 * web page in whatever app handles ACTION_VIEW.
 */
package com.quamerex.laborator;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.team.laborator.R;

public class MoreDes extends AppCompatActivity {
    TextView descriptionView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_des);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Makes the layout's toolbar the action bar, so the title and menu go there.
        setSupportActionBar(toolbar);

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Anchored to the tapped button. Showing the Snackbar opens nothing; the page
                // opens only when its action is pressed.
                Snackbar.make(view, "جزیات بیشتر در وبسایت", Snackbar.LENGTH_LONG)
                        .setAction("نمایش", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse("http://namnak.com/%D8%A8%D8%B1%DA%AF%D9%87-%D8%A2%D8%B2%D9%85%D8%A7%DB%8C%D8%B4-%D8%AE%D9%88%D9%86.p12790"));
                                startActivity(intent);
                            }
                        }).show();
            }
        });





        // createFromAsset throws if BRoya.ttf is absent from assets. The typeface is created again
        // on every onCreate.
        Typeface typeface = Typeface.createFromAsset(getAssets(),"BRoya.ttf");
        descriptionView = (TextView) findViewById(R.id.txt_more_dsc);
        // Java assertions are not enabled by default on the Android runtime, so this line usually
        // has no effect.
        assert descriptionView != null;
        descriptionView.setTypeface(typeface);


    }

}
