package com.quamerex.laborator;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.team.laborator.R;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Analysis screen: one button for each grading screen, bound by android:onClick in
 * activity_analist.
 */
public class AnalistActivity extends AppCompatActivity {

    public void oneClick(View view) {
        startActivity(new Intent(this, TransparentActivityOne.class));
    }

    public void twoClick(View view) {
        startActivity(new Intent(this, TransparentActivityTwo.class));
    }

    public void threeClick(View view) {
        startActivity(new Intent(this, TransparentActivityThree.class));
    }

    public void fourClick(View view) {
        startActivity(new Intent(this, TransparentActivityFour.class));
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_analist);
    }
}
