/*
 * Shows a form of fourteen numeric entry fields, each paired by number with a result label, and
 * grades every entry against its own fixed thresholds when the check-out button is pressed.
 * onCreate inflates the layout, then bindViews stores all the views in fields, and only after that
 * is the click listener attached. The listener reads each input, parses it as a float and writes a
 * word and a colour to its label. The base context is wrapped for font handling, and the two close
 * handlers just finish the activity.
 */
package com.quamerex.laborator;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.team.laborator.R;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

import static com.quamerex.laborator.AnalistActivity.hasNumber;

public class TransparentActivityTwo extends AppCompatActivity {
    /**
     * Result labels. resultN always shows the grading of inputN, so a new measurement needs a
     * label, an input with the same number and a matching block in the click handler.
     */
    TextView result1;
    TextView result2;
    TextView result3;
    TextView result4;
    TextView result5;
    TextView result6;
    TextView result7;
    TextView result8;
    TextView result9;
    TextView result10;
    TextView result11;
    TextView result12;
    TextView result13;
    TextView result14;
    /**
     * Entry fields, read as text and parsed only inside the click handler.
     */
    EditText input1;
    EditText input2;
    EditText input3;
    EditText input4;
    EditText input5;
    EditText input6;
    EditText input7;
    EditText input8;
    EditText input9;
    EditText input10;
    EditText input11;
    EditText input12;
    EditText input13;
    EditText input14;
    /**
     * Button whose listener does all the grading. In this class it is the only thing that fills
     * the labels.
     */
    Button checkOutButton;
    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context here, before super, lets the Calligraphy wrapper take part in
        // view inflation so its fonts reach this activity's views. attachBaseContext runs before
        // onCreate, so wrapping it later would miss setContentView.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
    /**
     * Both close methods only call finish(). The View parameter gives them the shape of a click
     * handler.
     */
    public void closeActivity2(View v) {
        finish();
    }
    public void closeActivity3(View v) {
        finish();
    }
    /**
     * Looks up every view in the inflated layout and keeps it in the fields, so it has to run
     * after setContentView. Called earlier, findViewById finds nothing and attaching the listener
     * in onCreate fails on a null button.
     */
    public void bindViews() {
        result1 = (TextView) findViewById(R.id.txn1);
        result2 = (TextView) findViewById(R.id.txn2);
        result3 = (TextView) findViewById(R.id.txn3);
        result4 = (TextView) findViewById(R.id.txn4);
        result5 = (TextView) findViewById(R.id.txn5);
        result6 = (TextView) findViewById(R.id.txn6);
        result7 = (TextView) findViewById(R.id.txn7);
        result8 = (TextView) findViewById(R.id.txn8);
        result9 = (TextView) findViewById(R.id.txn9);
        result10 = (TextView) findViewById(R.id.txn10);
        result11 = (TextView) findViewById(R.id.txn11);
        result12 = (TextView) findViewById(R.id.txn12);
        result13 = (TextView) findViewById(R.id.txn13);
        result14 = (TextView) findViewById(R.id.txn14);
        input1 = (EditText) findViewById(R.id.firstName1);
        input2 = (EditText) findViewById(R.id.firstName2);
        input3 = (EditText) findViewById(R.id.firstName3);
        input4 = (EditText) findViewById(R.id.firstName4);
        input5 = (EditText) findViewById(R.id.firstName5);
        input6 = (EditText) findViewById(R.id.firstName6);
        input7 = (EditText) findViewById(R.id.firstName7);
        input8 = (EditText) findViewById(R.id.firstName8);
        input9 = (EditText) findViewById(R.id.firstName9);
        input10 = (EditText) findViewById(R.id.firstName10);
        input11 = (EditText) findViewById(R.id.firstName11);
        input12 = (EditText) findViewById(R.id.firstName12);
        input13 = (EditText) findViewById(R.id.firstName13);
        input14 = (EditText) findViewById(R.id.firstName14);
        checkOutButton = (Button) findViewById(R.id.checkOut);
    }
    //--------------------------مرکز اصلی بازگرداندن نتایج---------------------
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //----------------------بارگذاری فایل های صفحه باز شده---------------------------
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_actvity_two);
        // The order matters: the layout must be set before bindViews, and bindViews must run
        // before the listener is attached below.
        bindViews();
        //----------------------استخراج نتایج و برگرداندن نتیجه--------------------------
        checkOutButton.setOnClickListener(new View.OnClickListener() {
            // Lint warns about setText with hard-coded strings. The grades here are fixed English
            // words rather than string resources, so the warning is suppressed for this method.
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View view) {
                // Every block follows the same pattern. An empty field, or one whose text is no
                // number, shows the literal text "null" and keeps its previous colour. A range
                // runs up to where the next one starts, so no value falls between two of them;
                // the other bounds are inclusive.
                if (hasNumber(input1)) {
                    // parseFloat gives a float that is boxed into Float and then unboxed for each
                    // comparison. Against double literals such as 0.6 the float is widened first,
                    // which matters at the boundaries (see the third block).
                    Float getInput1 = Float.parseFloat(input1.getText().toString());
                    // For example, 100.5 shows normal in green, 101 and 125 both show the impaired
                    // label, and 125.5 falls through to HIGH.
                    if (getInput1 >= 70 && getInput1 < 101) {
                        result1.setText("normal");
                        result1.setTextColor(getResources().getColor(R.color.green));
                    } else if (getInput1 >= 101 && getInput1 <= 125) {
                        result1.setText("Impaired Fasting Glu");
                        result1.setTextColor(getResources().getColor(R.color.red));
                    } else {
                        result1.setText("HIGH");
                        result1.setTextColor(getResources().getColor(R.color.red));
                    }
                } else {
                    result1.setText("null");
                }

                if (hasNumber(input2)) {
                    Float getInput2 = Float.parseFloat(input2.getText().toString());
                    // 2.9 is low, 3 through 28 is normal, and 28.1 is high.
                    if (getInput2 >= 0 && getInput2 < 3) {
                        result2.setText("low");
                        result2.setTextColor(getResources().getColor(R.color.yellow));
                    } else if (getInput2 >= 3 && getInput2 <= 28) {
                        result2.setText("normal");
                        result2.setTextColor(getResources().getColor(R.color.green));
                    } else {
                        result2.setText("high");
                        result2.setTextColor(getResources().getColor(R.color.red));
                    }
                } else {
                    result2.setText("null");
                }

                if (hasNumber(input3)) {
                    Float getInput3 = Float.parseFloat(input3.getText().toString());
                    // Typing 0.6 gives the float 0.60000002…, which widened to double is not below
                    // 0.6, so it lands in normal. 1.3 becomes 1.29999995…, which is still inside
                    // the normal bound.
                    if (getInput3 >= 0 && getInput3 < 0.6) {
                        result3.setText("low");
                        result3.setTextColor(getResources().getColor(R.color.yellow));
                    } else if (getInput3 >= 0.6 && getInput3 <= 1.3) {
                        result3.setText("normal");
                        result3.setTextColor(getResources().getColor(R.color.green));
                    } else {
                        result3.setText("high");
                        result3.setTextColor(getResources().getColor(R.color.red));
                    }
                } else {
                    result3.setText("null");
                }

                if (hasNumber(input4)) {
                    Float getInput4 = Float.parseFloat(input4.getText().toString());
                    // 49.9 is low, 200 is normal, and 200.5 is high.
                    if (getInput4 >= 0 && getInput4 < 50) {
                        result4.setText("low");
                        result4.setTextColor(getResources().getColor(R.color.yellow));
                    } else if (getInput4 >= 50 && getInput4 <= 200) {
                        result4.setText("normal");
                        result4.setTextColor(getResources().getColor(R.color.green));
                    } else {
                        result4.setText("high");
                        result4.setTextColor(getResources().getColor(R.color.red));
                    }
                } else {
                    result4.setText("null");
                }

                if (hasNumber(input5)) {
                    Float getInput5 = Float.parseFloat(input5.getText().toString());
                    // Branches are tested in order, so 150 matches this first one and shows
                    // normal. The borderline band therefore covers only values above 150 and below
                    // 200, such as 175. 200 to 499 is high, and 499.5 or more is very high.
                    if (getInput5 >= 0 && getInput5 <= 150) {
                        result5.setText("normal");
                        result5.setTextColor(getResources().getColor(R.color.green));
                    } else if (getInput5 >= 200 && getInput5 <= 499) {
                        result5.setText("high");
                        result5.setTextColor(getResources().getColor(R.color.red));
                    } else if (getInput5 >= 150 && getInput5 < 200) {
                        result5.setText("borderline");
                        result5.setTextColor(getResources().getColor(R.color.bluelight));
                    } else {
                        result5.setText("very high");
                        result5.setTextColor(getResources().getColor(R.color.red));
                    }
                } else {
                    result5.setText("null");
                }

                if (hasNumber(input6)) {
                    Float getInput6 = Float.parseFloat(input6.getText().toString());
                    // 10.5 is exact in float, so it stays normal, while 10.6 shows high.
                    if (getInput6 >= 0 && getInput6 < 9) {
                        result6.setText("low");
                        result6.setTextColor(getResources().getColor(R.color.yellow));
                    } else if (getInput6 >= 9 && getInput6 <= 10.5) {
                        result6.setText("normal");
                        result6.setTextColor(getResources().getColor(R.color.green));
                    } else {
                        result6.setText("high");
                        result6.setTextColor(getResources().getColor(R.color.red));
                    }
                } else {
                    result6.setText("null");
                }

                if (hasNumber(input7)) {
                    Float getInput7 = Float.parseFloat(input7.getText().toString());
                    // Only the sign is graded here: -0.5 shows the negative label in yellow, and 0
                    // or more shows the positive label in green.
                    if (getInput7 >= -999999 && getInput7 < 0) {
                        result7.setText("negetive");
                        result7.setTextColor(getResources().getColor(R.color.yellow));
                    } else if (getInput7 >= 0 && getInput7 <= 999999) {
                        result7.setText("positive");
                        result7.setTextColor(getResources().getColor(R.color.green));
                    }
                } else {
                    result7.setText("null");
                }

                if (hasNumber(input8)) {
                    Float getInput8 = Float.parseFloat(input8.getText().toString());
                    // 35 and 100 are both normal; 34.9 is low and 100.1 is high.
                    if (getInput8 >= 0 && getInput8 < 35) {
                        result8.setText("low");
                        result8.setTextColor(getResources().getColor(R.color.yellow));
                    } else if (getInput8 >= 35 && getInput8 <= 100) {
                        result8.setText("normal");
                        result8.setTextColor(getResources().getColor(R.color.green));
                    } else {
                        result8.setText("high");
                        result8.setTextColor(getResources().getColor(R.color.red));
                    }
                } else {
                    result8.setText("null");
                }

                if (hasNumber(input9)) {
                    Float getInput9 = Float.parseFloat(input9.getText().toString());
                    // Every value from 0 to 100 inclusive shows Optimal in yellow; any other
                    // number shows an ellipsis in red.
                    if (getInput9 >= 0 && getInput9 <= 100) {
                        result9.setText("Optimal");
                        result9.setTextColor(getResources().getColor(R.color.yellow));
                    } else if (getInput9 >= 0 && getInput9 <= 100) {
                        result9.setText("Optimal");
                        result9.setTextColor(getResources().getColor(R.color.green));
                    } else {
                        result9.setText("...");
                        result9.setTextColor(getResources().getColor(R.color.red));
                    }
                } else {
                    result9.setText("null");
                }

                if (hasNumber(input10)) {
                    Float getInput10 = Float.parseFloat(input10.getText().toString());
                    // 0.5 is low, 1 through 37 is normal, and 37.5 is high.
                    if (getInput10 >= 0 && getInput10 < 1) {
                        result10.setText("low");
                        result10.setTextColor(getResources().getColor(R.color.yellow));
                    } else if (getInput10 >= 1 && getInput10 <= 37) {
                        result10.setText("normal");
                        result10.setTextColor(getResources().getColor(R.color.green));
                    } else {
                        result10.setText("high");
                        result10.setTextColor(getResources().getColor(R.color.red));
                    }
                } else {
                    result10.setText("null");
                }

                if (hasNumber(input11)) {
                    Float getInput11 = Float.parseFloat(input11.getText().toString());
                    // Same shape as the previous block, with an upper normal bound of 31: 31 is
                    // normal and 31.5 is high.
                    if (getInput11 >= 0 && getInput11 < 1) {
                        result11.setText("low");
                        result11.setTextColor(getResources().getColor(R.color.yellow));
                    } else if (getInput11 >= 1 && getInput11 <= 31) {
                        result11.setText("normal");
                        result11.setTextColor(getResources().getColor(R.color.green));
                    } else {
                        result11.setText("high");
                        result11.setTextColor(getResources().getColor(R.color.red));
                    }
                } else {
                    result11.setText("null");
                }

                if (hasNumber(input12)) {
                    Float getInput12 = Float.parseFloat(input12.getText().toString());
                    // 79.9 is low, 80 through 306 is normal, and 306.5 is high.
                    if (getInput12 >= 0 && getInput12 < 80) {
                        result12.setText("low");
                        result12.setTextColor(getResources().getColor(R.color.yellow));
                    } else if (getInput12 >= 80 && getInput12 <= 306) {
                        result12.setText("normal");
                        result12.setTextColor(getResources().getColor(R.color.green));
                    } else {
                        result12.setText("high");
                        result12.setTextColor(getResources().getColor(R.color.red));
                    }
                } else {
                    result12.setText("null");
                }

                if (hasNumber(input13)) {
                    Float getinput13 = Float.parseFloat(input13.getText().toString());
                    // The normal band is narrow: 134.9 is low, 135 through 145 is normal, and
                    // 145.1 is high.
                    if (getinput13 >= 0 && getinput13 < 135) {
                        result13.setText("low");
                        result13.setTextColor(getResources().getColor(R.color.yellow));
                    } else if (getinput13 >= 135 && getinput13 <= 145) {
                        result13.setText("normal");
                        result13.setTextColor(getResources().getColor(R.color.green));
                    } else {
                        result13.setText("high");
                        result13.setTextColor(getResources().getColor(R.color.red));
                    }
                } else {
                    result13.setText("null");
                }

                if (hasNumber(input14)) {
                    Float getinput14 = Float.parseFloat(input14.getText().toString());
                    // 3.5 and 5.0 are exact in float, so both bounds compare exactly: 3.5 and 5
                    // are normal, 3.4 is low and 5.1 is high.
                    if (getinput14 >= 0 && getinput14 < 3.5) {
                        result14.setText("low");
                        result14.setTextColor(getResources().getColor(R.color.yellow));
                    } else if (getinput14 >= 3.5 && getinput14 <= 5.0) {
                        result14.setText("normal");
                        result14.setTextColor(getResources().getColor(R.color.green));
                    } else {
                        result14.setText("high");
                        result14.setTextColor(getResources().getColor(R.color.red));
                    }
                } else {
                    // A field cleared after a high reading therefore shows the text null still in
                    // red.
                    result14.setText("null");
                }

            }
        });
    }

}
