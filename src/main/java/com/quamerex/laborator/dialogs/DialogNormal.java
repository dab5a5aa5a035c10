/*
 * Shows the same kind of extras-driven promotional dialog as DialogFullScreen, using the
 * activity_dialog_normal layout and no button background image. setupViews loads the banner,
 * button icon and logo from URL extras with Glide, and sets the name, text and button label in the
 * iran.ttf asset font. It wires the close image to onBackPressed and the action area to
 * LinkOpener.open with the "link" extra.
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

public class DialogNormal extends Activity{

	ImageView bannerView,buttonImage,logoView,closeButton;
	TextView titleView,descView,buttonLabel;
	/**
	 * Overwritten in setupViews by the "link" extra, so the empty default lasts only until then; a
	 * missing extra makes it null.
	 */
	String  linkUrl="";
	RelativeLayout actionLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, which fixes the window's features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);


		setContentView(R.layout.activity_dialog_normal);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); 
		
		setupViews();

	}
	
	private void setupViews(){
		Typeface type = Typeface.createFromAsset(getAssets(),"font/iran.ttf");
		linkUrl= getIntent().getStringExtra("link");
		bannerView = (ImageView) findViewById(R.id.imgBanner);
		buttonImage = (ImageView) findViewById(R.id.imgBtn);
		logoView = (ImageView) findViewById(R.id.imgLogo);

		// fromString() types the Glide request for String models, so each extra is loaded as a URL
		// or path string.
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
				onBackPressed();
				
			}
		});


		actionLayout = (RelativeLayout) findViewById(R.id.relAction);
		actionLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// LinkOpener.open receives the activity and linkUrl; this screen stays open after
				// the click.
				LinkOpener.open(DialogNormal.this,linkUrl);
				
			}
		});
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

}
