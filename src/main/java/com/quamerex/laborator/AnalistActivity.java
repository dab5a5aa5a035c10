/*
 * Opens one of four grading screens from each button handler, with no extras, and holds hasNumber,
 * the number check that BmiActivity uses before it parses its fields. attachBaseContext wraps the
 * context for Calligraphy so the screen's views get the app's fonts.
 */
package com.quamerex.laborator;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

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

    /**
     * True when the field's text reads as a number. The grading screens show "null" for a field
     * that is empty or holds no number, such as a lone "." or "-".
     */
    static boolean hasNumber(EditText field) {
        try {
            // Float.parseFloat throws for "", ".", "-" and other text that is not a float, which
            // becomes false here. It trims surrounding whitespace and also accepts "NaN" and
            // "Infinity", so those count as numbers.
            Float.parseFloat(field.getText().toString());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is wrapped here, before onCreate inflates the layout, so Calligraphy
        // sees every view that layout inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_analist);
    }
}
