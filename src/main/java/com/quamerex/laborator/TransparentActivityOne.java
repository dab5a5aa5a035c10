/*
 * Shows a form of eight numeric fields and, each time the check button is pressed, labels every
 * field low, normal or high in its paired text view, colored yellow, green or red.
 * attachBaseContext wraps the context for Calligraphy before anything else runs. onCreate then
 * inflates the layout, binds the views through initViews and registers the click listener, so
 * initViews has to follow setContentView. Each field is checked with hasNumber, parsed as a float
 * and matched against fixed bounds of its own. The fields share nothing but the views, so an entry
 * in one never changes the label of another.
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

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

import static com.quamerex.laborator.AnalistActivity.hasNumber;

public class TransparentActivityOne extends AppCompatActivity {

    /**
     * Each resultN shows the verdict for inputN with the same number. Only the blocks in the click
     * handler tie the pairs together, so adding a field means adding both views and a matching
     * block there.
     */
    TextView result1, result2, result3, result4, result5, result6, result7, result8;
    EditText input1, input2, input3, input4, input5, input6, input7, input8;
    Button checkButton;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the incoming context lets Calligraphy apply its font settings to the views this
        // activity inflates. It has to happen here, before onCreate inflates the layout.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * The public method taking a single View is the form Android requires for a handler named in a
     * layout's onClick attribute. finish ends this activity.
     */
    public void closeActivity(View v)
    {
        finish();

    }
    /**
     * Looks up every view by id in the inflated layout, so it only works after setContentView.
     * Called earlier, findViewById returns null and the later setOnClickListener call throws a
     * NullPointerException.
     */
    public void initViews()
    {
        result1 =(TextView) findViewById(R.id.txn1);
        result2 =(TextView) findViewById(R.id.txn2);
        result3 =(TextView) findViewById(R.id.txn3);
        result4 =(TextView) findViewById(R.id.txn4);
        result5 =(TextView) findViewById(R.id.txn5);
        result6 =(TextView) findViewById(R.id.txn6);
        result7 =(TextView) findViewById(R.id.txn7);
        result8 =(TextView) findViewById(R.id.txn8);
        input1 = (EditText) findViewById(R.id.firstName1);
        input2 = (EditText) findViewById(R.id.firstName2);
        input3 = (EditText) findViewById(R.id.firstName3);
        input4 = (EditText) findViewById(R.id.firstName4);
        input5 = (EditText) findViewById(R.id.firstName5);
        input6 = (EditText) findViewById(R.id.firstName6);
        input7 = (EditText) findViewById(R.id.firstName7);
        input8 = (EditText) findViewById(R.id.firstName8);
        checkButton = (Button) findViewById(R.id.checkOut);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_actvity_one);
        initViews();
        // Nothing is computed until the button is pressed, so the labels do not follow typing.
        // Each press evaluates all eight fields again from their current text.
        checkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty text, or text that is no number such as a lone ".", shows the literal
                // word "null" and leaves the color alone, so the label keeps the color from the
                // previous click. parseFloat trims surrounding whitespace and accepts forms such
                // as "1e3".
                if(hasNumber(input1)) {
                    // The parsed float is boxed into a Float and unboxed again for each comparison
                    // below.
                    Float inputValue1 = Float.parseFloat(input1.getText().toString());
                    // This first field uses its own scheme: 1 to 19 is low, 21 to 99000 shows the
                    // text "hight", and anything else falls to normal. So 20, 19.5, 0.5, 0 and -3
                    // all come out normal in green.
                    if (inputValue1 >= 1 && inputValue1 <= 19) {
                        result1.setText("low");
                        result1.setTextColor(getResources().getColor(R.color.yellow));

                    } else if (inputValue1 >= 21 && inputValue1 <= 99000) {
                        result1.setText("hight");
                        result1.setTextColor(getResources().getColor(R.color.red));

                    } else {
                        result1.setText("normal");
                        result1.setTextColor(getResources().getColor(R.color.green));

                    }
                }else {
                    result1.setText("null");
                }
                if(hasNumber(input2)) {
                    Float inputValue2 = Float.parseFloat(input2.getText().toString());
                    // From here on the order is low, then normal, then the else branch as high.
                    // The first range that matches wins. Low runs up to where normal starts, so
                    // 3.45 shows low, and normal holds both its bounds, so 11 shows normal and 12
                    // shows high.
                    if (inputValue2 >= 0 && inputValue2 < 3.5) {
                        result2.setText("low");
                        result2.setTextColor(getResources().getColor(R.color.yellow));

                    } else if (inputValue2 >= 3.5 && inputValue2 <= 11) {
                        result2.setText("normal");
                        result2.setTextColor(getResources().getColor(R.color.green));

                    } else {
                        // Negative input fails the >= 0 test of both ranges, so -1 lands here as
                        // high, just like any value above the normal maximum.
                        result2.setText("high");
                        result2.setTextColor(getResources().getColor(R.color.red));

                    }
                }else {
                    result2.setText("null");
                }
                if(hasNumber(input3)) {
                    Float inputValue3 = Float.parseFloat(input3.getText().toString());
                    // Comparing a float with a double literal widens the float to double. 4.5 and
                    // 6.5 are exact in binary, so a typed 4.5 or 6.5 both show normal, while 4.4
                    // is low and 6.6 is high.
                    if (inputValue3 >= 0 && inputValue3 < 4.5) {
                        result3.setText("low");
                        result3.setTextColor(getResources().getColor(R.color.yellow));

                    } else if (inputValue3 >= 4.5 && inputValue3 <= 6.5) {
                        result3.setText("normal");
                        result3.setTextColor(getResources().getColor(R.color.green));

                    } else {
                        result3.setText("high");
                        result3.setTextColor(getResources().getColor(R.color.red));

                    }
                }else {
                    result3.setText("null");
                }
                if(hasNumber(input4)) {
                    Float inputValue4 = Float.parseFloat(input4.getText().toString());
                    // The integer bounds are promoted to float. 12.9 is low, 13 and 18 are normal,
                    // and 18.5 is high.
                    if (inputValue4 >= 0 && inputValue4 < 13) {
                        result4.setText("low");
                        result4.setTextColor(getResources().getColor(R.color.yellow));

                    } else if (inputValue4 >= 13 && inputValue4 <= 18) {
                        result4.setText("normal");
                        result4.setTextColor(getResources().getColor(R.color.green));


                    } else {
                        result4.setText("high");
                        result4.setTextColor(getResources().getColor(R.color.red));

                    }
                }else {
                    result4.setText("null");
                }
                if(hasNumber(input5)) {
                    Float inputValue5 = Float.parseFloat(input5.getText().toString());
                    // As a worked case, 39.9 is low, 45 is normal and 50.1 is high.
                    if (inputValue5 >= 0 && inputValue5 < 40) {
                        result5.setText("low");
                        result5.setTextColor(getResources().getColor(R.color.yellow));

                    } else if (inputValue5 >= 40 && inputValue5 <= 50) {
                        result5.setText("normal");
                        result5.setTextColor(getResources().getColor(R.color.green));

                    } else {
                        result5.setText("high");
                        result5.setTextColor(getResources().getColor(R.color.red));

                    }
                }else {
                    result5.setText("null");
                }
                if(hasNumber(input6)) {
                    Float inputValue6 = Float.parseFloat(input6.getText().toString());
                    // 78.5 is low, 79 and 96 are both normal, and 96.5 is high.
                    if (inputValue6 >= 0 && inputValue6 < 79) {
                        result6.setText("low");
                        result6.setTextColor(getResources().getColor(R.color.yellow));

                    } else if (inputValue6 >= 79 && inputValue6 <= 96) {
                        result6.setText("normal");
                        result6.setTextColor(getResources().getColor(R.color.green));

                    } else {
                        result6.setText("high");
                        result6.setTextColor(getResources().getColor(R.color.red));

                    }
                }else {
                    result6.setText("null");
                }
                if(hasNumber(input7)) {
                    Float inputValue7 = Float.parseFloat(input7.getText().toString());
                    if (inputValue7 >= 0 && inputValue7 < 26) {
                        result7.setText("low");
                        result7.setTextColor(getResources().getColor(R.color.yellow));

                    } else if (inputValue7 >= 26 && inputValue7 <= 34) {
                        result7.setText("normal");
                        result7.setTextColor(getResources().getColor(R.color.green));

                    } else {
                        result7.setText("high");
                        result7.setTextColor(getResources().getColor(R.color.red));

                    }
                }else {
                    result7.setText("null");
                }
                if(hasNumber(input8)) {
                    Float inputValue8 = Float.parseFloat(input8.getText().toString());
                    // 149 is low, a typed 450 is still normal and 450.5 is high.
                    if (inputValue8 >= 0 && inputValue8 < 150) {
                        result8.setText("low");
                        result8.setTextColor(getResources().getColor(R.color.yellow));

                    } else if (inputValue8 >= 150 && inputValue8 <= 450) {
                        result8.setText("normal");
                        result8.setTextColor(getResources().getColor(R.color.green));

                    } else {
                        result8.setText("high");
                        result8.setTextColor(getResources().getColor(R.color.red));

                    }
                }else {
                    result8.setText("null");
                }


            }
        });

    }
}
