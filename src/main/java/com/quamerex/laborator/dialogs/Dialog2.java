/*
 * Shows a full-screen promotional dialog whose images, texts and colors all come from the
 * launching intent's extras. onCreate binds the views, reads nine extras into fields, loads the
 * logo and banner with Glide and applies the texts and colors. OpenLink and close take a View, so
 * they can serve as click handlers; both finish the screen and end the process, and OpenLink first
 * opens linkUrl when it is present. Back presses do nothing.
 */
package com.quamerex.laborator.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.team.laborator.R;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class Dialog2 extends Activity{

	TextView titleView,descView,suggestionView;
	ImageView logoView,bannerView;
	Button clickButton,exitButton;
	RelativeLayout rootLayout;
	/**
	 * Each is read once in onCreate; a missing extra leaves its field null.
	 */
	String logoUrl,bannerUrl,titleText,upText,descText,buttonText,linkUrl,buttonColor,toolbarColor;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dialog);
		
		titleView= (TextView) findViewById(R.id.tvTitlePush);
		descView= (TextView) findViewById(R.id.tvDescPush);
		logoView= (ImageView) findViewById(R.id.ivLogoPush);
		bannerView= (ImageView) findViewById(R.id.ivBanerPush);
		suggestionView= (TextView) findViewById(R.id.pishnahad);
		clickButton= (Button) findViewById(R.id.btnClickPush);
		exitButton= (Button) findViewById(R.id.btn_exit);
		rootLayout=(RelativeLayout) findViewById(R.id.rel1_dialog);

		logoUrl = getIntent().getStringExtra("image_logo");
		bannerUrl= getIntent().getStringExtra("image_baner");
		titleText= getIntent().getStringExtra("text_title");
		upText= getIntent().getStringExtra("up");
		descText= getIntent().getStringExtra("text_desc");
		buttonText= getIntent().getStringExtra("text_btn");
		linkUrl= getIntent().getStringExtra("link_btn");
		buttonColor= getIntent().getStringExtra("color_btn");
		toolbarColor= getIntent().getStringExtra("toolbar_btn");

		Glide.with(Dialog2.this).load(logoUrl).into(logoView);
		Glide.with(Dialog2.this).load(bannerUrl).into(bannerView);
		titleView.setText(titleText);
		suggestionView.setText(upText);
		descView.setText(descText);
		descView.setMovementMethod(new ScrollingMovementMethod());
		clickButton.setText(buttonText);
		// Color.parseColor throws on a null or unparsable value such as "blue1"; the catch then
		// skips the rest, so a bad button color also leaves the root background unset, while the
		// texts are already applied.
		try {
			clickButton.setBackgroundColor(Color.parseColor(buttonColor));
			rootLayout.setBackgroundColor(Color.parseColor(toolbarColor));
		}
		catch (Exception e){}
		
	}


	
	public void OpenLink(View v){
		// Without a "link_btn" extra there is nothing to open, and the screen only closes.
		if (linkUrl != null) {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(linkUrl)));
		}
		finish();
		// exit(0) ends the whole app process, not only this activity.
		System.exit(0);
	}

	@Override
	public void onBackPressed() {
		// Back press is ignored; the dialog closes only through its buttons

	}

	@Override
	protected void attachBaseContext(Context newBase) {
		// Wrapping the base context lets Calligraphy apply its fonts to this activity's views.
		super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
	}

	public void close(View v){
		finish();
		System.exit(0);
	}
	
}
