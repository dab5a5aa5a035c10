package com.quamerex.laborator.dialogs;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.team.laborator.R;

import ir.mrmilad.helpers.LinkHelper;

/**
 * Text dialog with either two buttons or a single button, chosen by the "hasTwo" extra.
 */
public class DialogText extends Activity
{
    ImageView closeButton;
    TextView titleView, descView, button1View,  button2View,  button3View;
    String link1 = "";
    String link2 = "";
    boolean hasTwo = false;

    private void populateViews()
    {
        // Loaded from assets on every call and set on each text view by hand, since this class
        // does no context font wrapping.
        Typeface type = Typeface.createFromAsset(getAssets(), "font/iran.ttf");

        link1 = getIntent().getStringExtra("btn_link1");
        hasTwo = getIntent().getBooleanExtra("hasTwo", false);

        titleView = (TextView) findViewById(R.id.lblTitle);
        titleView.setText(getIntent().getStringExtra("title"));
        titleView.setTypeface(type);

        descView = (TextView) findViewById(R.id.lblDesc);
        descView.setText(getIntent().getStringExtra("text"));
        descView.setTypeface(type);

        button1View = (TextView) findViewById(R.id.lblBtn_1);
        button1View.setTypeface(type);
        button1View.setText(getIntent().getStringExtra("btn_text1"));
        button1View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LinkHelper.openLink(DialogText.this, link1);
            }
        });


        button2View = (TextView) findViewById(R.id.lblBtn_2);
        button2View.setTypeface(type);
        button2View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LinkHelper.openLink(DialogText.this, link2);
            }
        });


        button3View = (TextView) findViewById(R.id.lblBtn_3);
        button3View.setTypeface(type);
        // Button 3 opens link1, the same target as button 1.
        button3View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LinkHelper.openLink(DialogText.this, link1);
            }
        });


        // When hasTwo is true, buttons 1 and 2 show and button 3 is hidden. When it is false, only
        // button 3 shows, with button 1's text and link1. link2 is read only here, so it stays ""
        // in single-button mode.
        if(hasTwo)
        {
            button3View.setVisibility(View.GONE);
            link2 = getIntent().getStringExtra("btn_link2");
            button2View.setText(getIntent().getStringExtra("btn_text2"));
        }else
        {
            button1View.setVisibility(View.GONE);
            button2View.setVisibility(View.GONE);
            button3View.setVisibility(View.VISIBLE);
            button3View.setText(getIntent().getStringExtra("btn_text1"));
        }




        closeButton = (ImageView) findViewById(R.id.imgClose);
        closeButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                // Close goes through onBackPressed so that back and close end on the same path.
                DialogText.this.onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();

        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);


        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_dialog_text);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        populateViews();

    }
}
