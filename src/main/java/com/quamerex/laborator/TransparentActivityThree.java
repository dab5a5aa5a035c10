/*
 * Shows a form of six numeric fields and, when the check button is pressed, labels each entry low,
 * normal or high in its paired text view, colored yellow, green or red. attachBaseContext wraps
 * the context for Calligraphy first. onCreate then inflates the layout and binds the views through
 * initViews before registering the listener. The listener is the only place where results are
 * computed. Each field is tested and parsed on its own, so an empty or invalid entry changes only
 * its own label.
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

public class TransparentActivityThree extends AppCompatActivity {


    /**
     * resultN holds the verdict for inputN. Only the blocks in the handler below tie the pairs
     * together by number.
     */
    TextView result1, result2, result3, result4, result5, result6;
    EditText input1, input2, input3, input4, input5, input6;
    Button checkButton;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Calligraphy has to wrap the context here so that its fonts apply when onCreate inflates
        // the layout.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * The public method taking a single View is the form required for a handler named in a
     * layout's onClick attribute. finish ends this activity.
     */
    public void closeActivity3(View v)
    {
        finish();

    }
    /**
     * Only valid after setContentView. Before that every lookup returns null, and registering the
     * click listener then throws.
     */
    public void initViews()
    {
        result1 =(TextView) findViewById(R.id.txn1);
        result2 =(TextView) findViewById(R.id.txn2);
        result3 =(TextView) findViewById(R.id.txn3);
        result4 =(TextView) findViewById(R.id.txn4);
        result5 =(TextView) findViewById(R.id.txn5);
        result6 =(TextView) findViewById(R.id.txn6);
        input1 = (EditText) findViewById(R.id.firstName1);
        input2 = (EditText) findViewById(R.id.firstName2);
        input3 = (EditText) findViewById(R.id.firstName3);
        input4 = (EditText) findViewById(R.id.firstName4);
        input5 = (EditText) findViewById(R.id.firstName5);
        input6 = (EditText) findViewById(R.id.firstName6);
        checkButton = (Button) findViewById(R.id.checkOut);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_actvity_three);
        initViews();
        // Results are computed only on a press, and each press recomputes all six fields from
        // their current text.
        checkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty text, or text that is no number, shows the literal word "null" without
                // changing the color, so the previous color stays.
                if(hasNumber(input1)) {
                    Float input1Value = Float.parseFloat(input1.getText().toString());
                    // Branches are tested in order, and the first range that matches decides the
                    // label. Low runs up to where normal starts, so 0.55 is low.
                    if (input1Value >= 0 && input1Value < 0.6) {
                        result1.setText("low");
                        result1.setTextColor(getResources().getColor(R.color.yellow));

                    } else if (input1Value >= 0.6 && input1Value <= 2.1) {
                        result1.setText("normal");
                        result1.setTextColor(getResources().getColor(R.color.green));

                    } else {
                        // Negative input fails both >= 0 tests and ends here, so -1 shows high.
                        result1.setText("high");
                        result1.setTextColor(getResources().getColor(R.color.red));
                    }
                }else {
                    result1.setText("null");
                }
                if(hasNumber(input2)) {
                    Float input2Value = Float.parseFloat(input2.getText().toString());
                    // The same bounds as the first field apply: below 0.6 is low, 0.6 to 2.1
                    // inclusive is normal, and anything above is high.
                    if (input2Value >= 0 && input2Value < 0.6) {
                        result2.setText("low");
                        result2.setTextColor(getResources().getColor(R.color.yellow));

                    } else if (input2Value >= 0.6 && input2Value <= 2.1) {
                        result2.setText("normal");
                        result2.setTextColor(getResources().getColor(R.color.green));

                    } else {
                        result2.setText("high");
                        result2.setTextColor(getResources().getColor(R.color.red));

                    }
                }else {
                    result2.setText("null");
                }
                if(hasNumber(input3)) {
                    Float input3Value = Float.parseFloat(input3.getText().toString());
                    // The bound is written as the float 4.7f. A typed 4.7 parses to exactly that
                    // float, so it shows normal. Against the double 4.7, the widened float would
                    // sit just below the bound and show low.
                    if (input3Value >= 0 && input3Value < 4.7f) {
                        result3.setText("low");
                        result3.setTextColor(getResources().getColor(R.color.yellow));

                    } else if (input3Value >= 4.7f && input3Value <= 12.5) {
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
                    Float input4Value = Float.parseFloat(input4.getText().toString());
                    // 0.32f follows the same rule, so a typed 0.32 is normal rather than low. The
                    // upper bound 5.2 is a double, and float 5.2 widens to just under it, so 5.2
                    // also stays normal.
                    if (input4Value >= 0 && input4Value < 0.32f) {
                        result4.setText("low");
                        result4.setTextColor(getResources().getColor(R.color.yellow));

                    } else if (input4Value >= 0.32f && input4Value <= 5.2) {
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
                    Float input5Value = Float.parseFloat(input5.getText().toString());
                    // 19.9 is low, 20 and 300 are both normal, and 300.5 is high.
                    if (input5Value >= 0 && input5Value < 20) {
                        result5.setText("low");
                        result5.setTextColor(getResources().getColor(R.color.yellow));

                    } else if (input5Value >= 20 && input5Value <= 300) {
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
                    Float input6Value = Float.parseFloat(input6.getText().toString());
                    // A value of 0 is low, 30 through 100 inclusive is normal, and 100.5 is high.
                    if (input6Value >= 0 && input6Value < 30) {
                        result6.setText("low");
                        result6.setTextColor(getResources().getColor(R.color.yellow));

                    } else if (input6Value >= 30 && input6Value <= 100) {
                        result6.setText("normal");
                        result6.setTextColor(getResources().getColor(R.color.green));

                    } else {
                        result6.setText("high");
                        result6.setTextColor(getResources().getColor(R.color.red));

                    }
                }else {
                    result6.setText("null");
                }
            }
        });
    }
}
