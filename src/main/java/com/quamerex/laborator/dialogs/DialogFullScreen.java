/*
 * Shows an untitled promotional dialog with a transparent window background, built entirely from
 * intent extras. setupViews loads four images from URL extras with Glide and sets three labels
 * from text extras in the iran.ttf asset font. It wires two clicks: the close image goes through
 * onBackPressed, which finishes the activity, and the action area passes the "link" extra to
 * LinkOpener.open.
 */
package com.quamerex.laborator.dialogs;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.team.laborator.R;

import ir.mrmilad.links.LinkOpener;

public class DialogFullScreen extends Activity{

	ImageView bannerView,buttonImage,logoView,closeButton,buttonBackground;
	TextView titleView,descView,buttonLabel;
	/**
	 * The empty default is replaced in setupViews by the "link" extra, which is null when the
	 * intent lacks it.
	 */
	String  linkUrl="";
	RelativeLayout actionLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_dialog_fullscreen);
		// A transparent window background lets the previous screen show around the layout, so it
		// looks like a dialog.
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); 
		
		setupViews();

	}
	
	private void setupViews(){
		// Loaded once and shared by the three labels; a missing asset throws and stops onCreate.
		Typeface type = Typeface.createFromAsset(getAssets(),"font/iran.ttf");
		linkUrl= getIntent().getStringExtra("link");
		bannerView = (ImageView) findViewById(R.id.imgBanner);
		buttonImage = (ImageView) findViewById(R.id.imgBtn);
		logoView = (ImageView) findViewById(R.id.imgLogo);
		buttonBackground = (ImageView) findViewById(R.id.imgBgBtn);

		Glide.with(this)
		.fromString()
		.load(getIntent().getStringExtra("banner"))
		.into(bannerView);

		Glide.with(this)
		.fromString()
		.load(getIntent().getStringExtra("btn_icon"))
		.into(buttonImage);

		Glide.with(this)
		.fromString()
		.load(getIntent().getStringExtra("icon"))
		.into(logoView);

		Glide.with(this).fromString().load(getIntent().getStringExtra("btn_bg")).into(buttonBackground);


		titleView = (TextView) findViewById(R.id.lblTitle);
		titleView.setText(getIntent().getStringExtra("name"));
		titleView.setTypeface(type);

		descView = (TextView) findViewById(R.id.lblDesc);
		descView.setText(getIntent().getStringExtra("text"));
		descView.setTypeface(type);

		buttonLabel = (TextView) findViewById(R.id.lblBtn);
		buttonLabel.setText(getIntent().getStringExtra("btn_text"));
		buttonLabel.setTypeface(type);

		closeButton = (ImageView) findViewById(R.id.imgClose);
		closeButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Routing through onBackPressed keeps the close image and the Back key on one exit
				// path.
				onBackPressed();
				
			}
		});


		actionLayout = (RelativeLayout) findViewById(R.id.relAction);
		actionLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				LinkOpener.open(DialogFullScreen.this,linkUrl);
				
			}
		});
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
}
