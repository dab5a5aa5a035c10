/*
 * Computes body mass index when checkOut is pressed: weight in kg over the square of height in
 * metres, shown to one decimal place, plus a coloured label. Both fields are checked with
 * AnalistActivity.hasNumber before either is parsed, so invalid input never reaches parseFloat.
 */
package com.quamerex.laborator;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.team.laborator.R;

import java.util.Locale;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Body mass index from weight in kg and height in cm, graded like the grading screens: below
 * 18.5 low, below 25 normal, else high. A field that is empty or holds no number shows "null".
 */
public class BmiActivity extends AppCompatActivity {

    EditText weightInput, heightInput;
    TextView bmiView, labelView;
    Button checkButton;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bmi);
        weightInput = (EditText) findViewById(R.id.et_weight);
        heightInput = (EditText) findViewById(R.id.et_height);
        bmiView = (TextView) findViewById(R.id.txt_bmi);
        labelView = (TextView) findViewById(R.id.txt_bmi_label);
        checkButton = (Button) findViewById(R.id.checkOut);
        checkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String weightText = weightInput.getText().toString();
                String heightText = heightInput.getText().toString();
                // On this early return txt_bmi is cleared and only the label text changes, so the
                // label keeps the colour from the previous result.
                if (!AnalistActivity.hasNumber(weightInput) || !AnalistActivity.hasNumber(heightInput)) {
                    bmiView.setText("");
                    labelView.setText("null");
                    return;
                }
                // The typed height is in centimetres; for example 175 becomes 1.75.
                float heightMetres = Float.parseFloat(heightText) / 100;
                // 70 kg at 1.75 m gives 70 / 3.0625 = 22.857, shown as "22.9". A height of 0 gives
                // Infinity, or NaN when weight is also 0. NaN fails both comparisons below and
                // lands in "high".
                float bmi = Float.parseFloat(weightText) / (heightMetres * heightMetres);
                // Locale.US keeps the decimal point as "." whatever the device locale.
                bmiView.setText(String.format(Locale.US, "%.1f", bmi));
                // The bounds are strict: at height 200 a weight of 74 gives exactly 18.5, which is
                // "normal", and 100 gives 25.0, which is "high".
                if (bmi < 18.5) {
                    labelView.setText("low");
                    labelView.setTextColor(getResources().getColor(R.color.yellow));
                } else if (bmi < 25) {
                    labelView.setText("normal");
                    labelView.setTextColor(getResources().getColor(R.color.green));
                } else {
                    labelView.setText("high");
                    labelView.setTextColor(getResources().getColor(R.color.red));
                }
            }
        });
    }
}
