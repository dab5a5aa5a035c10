/*
 * Labels fourteen numeric readings typed into a dialog-style screen: when the check-out button is
 * tapped, each number gets a word and a colour in the result view that pairs with it. onCreate
 * inflates the layout, initViews binds every widget, and only then is the click listener attached,
 * because the listener reads all the bound views. Each input field N feeds result view N through
 * its own chain of bands. The chains are tested independently, so one empty field does not stop
 * the others from being labelled. Input is screened by hasNumber before parsing, and every tap
 * overwrites the previous results.
 */
package com.quamerex.laborator;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.team.laborator.R;

import static com.quamerex.laborator.AnalistActivity.hasNumber;

/**
 * Holds no state beyond view references; each label is computed from what the fields contain at
 * the moment of the tap.
 */
public class TransparentActivityFour extends AppCompatActivity {

    /**
     * The number in each name pairs the field with the result view of the same number, and its
     * thresholds live in the block of that number in onClick. All are null until initViews runs.
     */
    EditText inputField1, inputField2, inputField3, inputField4, inputField5, inputField6, inputField7, inputField8, inputField9, inputField10, inputField11, inputField12, inputField13, inputField14;


    /**
     * The single trigger for the whole evaluation; nothing is labelled before it is tapped.
     */
    Button checkOutButton;
    /**
     * Each receives a word and a text colour per tap, or the word "null" when its paired input
     * holds no number.
     */
    TextView resultView1, resultView2, resultView3, resultView4, resultView5, resultView6, resultView7, resultView8, resultView9, resultView10, resultView11, resultView12, resultView13, resultView14;

    /**
     * Ends this activity with finish(). The View parameter gives it the public void name(View)
     * shape that a layout's onClick attribute calls.
     */
    public void closeActivity2(View view) {
        finish();
    }

    /**
     * Must run after setContentView, since before that findViewById finds nothing, every field
     * stays null, and attaching the listener in onCreate would throw.
     */
    public void initViews() {
        // The txn ids map one to one onto result views 1 to 14. Renumbering them without
        // renumbering the input ids below breaks the pairing.
        resultView1 = findViewById(R.id.txn1);
        resultView2 = findViewById(R.id.txn2);
        resultView3 = findViewById(R.id.txn3);
        resultView4 = findViewById(R.id.txn4);
        resultView5 = findViewById(R.id.txn5);
        resultView6 = findViewById(R.id.txn6);
        resultView7 = findViewById(R.id.txn7);
        resultView8 = findViewById(R.id.txn8);
        resultView9 = findViewById(R.id.txn9);
        resultView10 = findViewById(R.id.txn10);
        resultView11 = findViewById(R.id.txn11);
        resultView12 = findViewById(R.id.txn12);
        resultView13 = findViewById(R.id.txn13);
        resultView14 = findViewById(R.id.txn14);

        // The firstName ids hold the numeric inputs read in onClick, and id N goes to field N.
        inputField1 = this.findViewById(R.id.firstName1);
        inputField2 = this.findViewById(R.id.firstName2);
        inputField3 = this.findViewById(R.id.firstName3);
        inputField4 = this.findViewById(R.id.firstName4);
        inputField5 = this.findViewById(R.id.firstName5);
        inputField6 = this.findViewById(R.id.firstName6);
        inputField7 = this.findViewById(R.id.firstName7);
        inputField8 = this.findViewById(R.id.firstName8);
        inputField9 = this.findViewById(R.id.firstName9);
        inputField10 = this.findViewById(R.id.firstName10);
        inputField11 = this.findViewById(R.id.firstName11);
        inputField12 = this.findViewById(R.id.firstName12);
        inputField13 = this.findViewById(R.id.firstName13);
        inputField14 = this.findViewById(R.id.firstName14);

        // Bound here because onCreate dereferences it straight after this method returns.
        checkOutButton = this.findViewById(R.id.checkOut);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The superclass call comes before any view work so the activity is set up before the
        // layout is inflated.
        super.onCreate(savedInstanceState);
        // Inflating dialog_actvity_four provides every id looked up in initViews.
        setContentView(R.layout.dialog_actvity_four);
        initViews();

        // All work happens on the UI thread per tap. Until the first tap, the result views keep
        // whatever the layout gave them.
        checkOutButton.setOnClickListener(new View.OnClickListener() {

            // SuppressLint silences the lint warning about passing literal strings such as
            // "normal" to setText.
            @Override
            @SuppressLint("SetTextI18n")
            public void onClick(View v) {

                // Empty text, and text that is no number (a lone "." or "-", or only spaces), is
                // skipped.
                if (hasNumber(inputField1)) {

                    // The boxed Float unboxes to float in the comparisons below. When it is
                    // compared with a double literal, the float is widened to double first.
                    Float value = Float.parseFloat(inputField1.getText().toString());
                    
                    // Each chain is tested top to bottom and the first matching band wins. A band
                    // runs up to where the next one starts, so 100.5 is still normal.
                    if (value >= 70 && value < 101) {
                        // Each branch sets the word and the colour together, so for a parsed value
                        // the two match.
                        resultView1.setText("normal");
                        resultView1.setTextColor(getResources().getColor(R.color.green));
                    }
                    else if (value >= 101 && value <= 125) {
                        resultView1.setText("Impaired Fasting Glu");
                        resultView1.setTextColor(getResources().getColor(R.color.red));
                    }
                    else {
                        // Values outside 70 to 125 land here. For example, 69.9 fails both tests
                        // and shows "..." in yellow, and so does 126.
                        resultView1.setText("...");
                        resultView1.setTextColor(getResources().getColor(R.color.yellow));
                    }
                }
                else {
                    // Empty or unreadable input shows the literal word "null" and leaves the text
                    // color set by the previous click.
                    resultView1.setText("null");
                }


                if (hasNumber(inputField2)) {

                    Float value = Float.parseFloat(inputField2.getText().toString());
                    // Both ends of the normal band are inclusive: 2.9 is low, 3 and 28 are normal,
                    // and 28.1 is high.
                    if (value >= 0 && value < 3) {
                        resultView2.setText("low");
                        resultView2.setTextColor(getResources().getColor(R.color.yellow));
                    }
                    else if (value >= 3 && value <= 28) {
                        resultView2.setText("normal");
                        resultView2.setTextColor(getResources().getColor(R.color.green));
                    }
                    else {
                        resultView2.setText("high");
                        resultView2.setTextColor(getResources().getColor(R.color.red));
                    }
                }
                else {
                    resultView2.setText("null");
                }


                if (hasNumber(inputField3)) {

                    Float value = Float.parseFloat(inputField3.getText().toString());
                    // Widening to double decides the edges. "0.6" parses to a float a little above
                    // 0.6, so it is normal. "1.3" parses to one a little below 1.3, so it is
                    // normal too.
                    if (value >= 0 && value < 0.6) {
                        resultView3.setText("low");
                        resultView3.setTextColor(getResources().getColor(R.color.yellow));
                    }
                    else if (value >= 0.6 && value <= 1.3) {
                        resultView3.setText("normal");
                        resultView3.setTextColor(getResources().getColor(R.color.green));
                    }
                    else {
                        resultView3.setText("high");
                        resultView3.setTextColor(getResources().getColor(R.color.red));
                    }
                }
                else {
                    resultView3.setText("null");
                }

                if (hasNumber(inputField4)) {

                    Float value = Float.parseFloat(inputField4.getText().toString());
                    // 49.9 is low, 50 to 200 is normal, and 200.1 is high.
                    if (value >= 0 && value < 50) {
                        resultView4.setText("low");
                        resultView4.setTextColor(getResources().getColor(R.color.yellow));
                    }
                    else if (value >= 50 && value <= 200) {
                        resultView4.setText("normal");
                        resultView4.setTextColor(getResources().getColor(R.color.green));
                    }
                    else {
                        resultView4.setText("high");
                        resultView4.setTextColor(getResources().getColor(R.color.red));
                    }
                }
                else {
                    resultView4.setText("null");
                }

                if (hasNumber(inputField5)) {

                    Float value = Float.parseFloat(inputField5.getText().toString());
                    // Order matters in this chain. 150 matches the first band and is normal, so
                    // the borderline band, tested third, only receives values above 150 and below
                    // 200, such as 175. Values from 200 to 499 are high, and 499.5 falls through
                    // to very high.
                    if (value >= 0 && value <= 150) {
                        resultView5.setText("normal");
                        resultView5.setTextColor(getResources().getColor(R.color.green));
                    }
                    else if (value >= 200 && value <= 499) {
                        resultView5.setText("high");
                        resultView5.setTextColor(getResources().getColor(R.color.red));
                    }
                    else if (value >= 150 && value < 200) {
                        resultView5.setText("borderline");
                        // Borderline is the only band here using bluelight. High and very high
                        // share red, so only the word tells them apart.
                        resultView5.setTextColor(getResources().getColor(R.color.bluelight));
                    }
                    else {
                        resultView5.setText("very high");
                        resultView5.setTextColor(getResources().getColor(R.color.red));
                    }
                }
                else {
                    resultView5.setText("null");
                }

                if (hasNumber(inputField6)) {

                    Float value = Float.parseFloat(inputField6.getText().toString());
                    // 9 and 10.5 are exact in float, so both edges are normal; 8.99 is low and
                    // 10.51 is high.
                    if (value >= 0 && value < 9) {
                        resultView6.setText("low");
                        resultView6.setTextColor(getResources().getColor(R.color.yellow));
                    }
                    else if (value >= 9 && value <= 10.5) {
                        resultView6.setText("normal");
                        resultView6.setTextColor(getResources().getColor(R.color.green));
                    }
                    else {
                        resultView6.setText("high");
                        resultView6.setTextColor(getResources().getColor(R.color.red));
                    }
                }
                else {
                    resultView6.setText("null");
                }

                if (hasNumber(inputField7)) {

                    Float value = Float.parseFloat(inputField7.getText().toString());
                    // The sign alone decides the label: -0.5 is negative in yellow. "-0" parses to
                    // negative zero, which is not below 0, so it counts as positive in green along
                    // with 0.
                    if (value >= -999999 && value < 0) {
                        resultView7.setText("negetive");
                        resultView7.setTextColor(getResources().getColor(R.color.yellow));
                    }
                    else if  (value >= 0 && value <= 999999){
                        resultView7.setText("positive");
                        resultView7.setTextColor(getResources().getColor(R.color.green));
                    }
                }
                else {
                    resultView7.setText("null");
                }

                if (hasNumber(inputField8)) {

                    Float value = Float.parseFloat(inputField8.getText().toString());
                    if (value >= 0 && value < 35) {
                        resultView8.setText("low");
                        resultView8.setTextColor(getResources().getColor(R.color.yellow));
                    }
                    else if  (value >= 35 && value <= 100){
                        resultView8.setText("normal");
                        resultView8.setTextColor(getResources().getColor(R.color.green));
                    }
                    else {
                        resultView8.setText("high");
                        resultView8.setTextColor(getResources().getColor(R.color.red));
                    }
                }
                else {
                    resultView8.setText("null");
                }

                if (hasNumber(inputField9)) {

                    Float value = Float.parseFloat(inputField9.getText().toString());
                    // Values from 0 to 100 inclusive show Optimal in yellow. Anything else, such
                    // as 100.5 or -1, shows "..." in red.
                    if (value >= 0 && value <= 100) {
                        resultView9.setText("Optimal");
                        resultView9.setTextColor(getResources().getColor(R.color.yellow));
                    }
                    else if  (value >= 0 && value <= 100){
                        resultView9.setText("Optimal");
                        resultView9.setTextColor(getResources().getColor(R.color.green));
                    }
                    else {
                        resultView9.setText("...");
                        resultView9.setTextColor(getResources().getColor(R.color.red));
                    }
                }
                else {
                    resultView9.setText("null");
                }

                if (hasNumber(inputField10)) {

                    Float value = Float.parseFloat(inputField10.getText().toString());
                    // Only values under 1 are low, so 0.5 is low, 1 and 37 are normal, and 37.5 is
                    // high.
                    if (value >= 0 && value < 1) {
                        resultView10.setText("low");
                        resultView10.setTextColor(getResources().getColor(R.color.yellow));
                    }
                    else if  (value >= 1 && value <= 37){
                        resultView10.setText("normal");
                        resultView10.setTextColor(getResources().getColor(R.color.green));
                    }
                    else {
                        resultView10.setText("high");
                        resultView10.setTextColor(getResources().getColor(R.color.red));
                    }
                }
                else {
                    resultView10.setText("null");
                }

                if (hasNumber(inputField11)) {

                    Float value = Float.parseFloat(inputField11.getText().toString());
                    // Same shape as the previous block with an upper limit of 31: 31 is normal and
                    // 31.2 is high.
                    if (value >= 0 && value < 1) {
                        resultView11.setText("low");
                        resultView11.setTextColor(getResources().getColor(R.color.yellow));
                    }
                    else if  (value >= 1 && value <= 31){
                        resultView11.setText("normal");
                        resultView11.setTextColor(getResources().getColor(R.color.green));
                    }
                    else {
                        resultView11.setText("high");
                        resultView11.setTextColor(getResources().getColor(R.color.red));
                    }
                }
                else {
                    resultView11.setText("null");
                }

                if (hasNumber(inputField12)) {

                    Float value = Float.parseFloat(inputField12.getText().toString());
                    // 79 is low, 80 to 306 is normal, and 307 is high.
                    if (value >= 0 && value < 80) {
                        resultView12.setText("low");
                        resultView12.setTextColor(getResources().getColor(R.color.yellow));
                    }
                    else if  (value >= 80 && value <= 306){
                        resultView12.setText("normal");
                        resultView12.setTextColor(getResources().getColor(R.color.green));
                    }
                    else {
                        resultView12.setText("high");
                        resultView12.setTextColor(getResources().getColor(R.color.red));
                    }
                }
                else {
                    resultView12.setText("null");
                }

                if (hasNumber(inputField13)) {

                    Float value = Float.parseFloat(inputField13.getText().toString());
                    // The normal band is narrow: 134.9 is low, 135 to 145 is normal, and 145.1 is
                    // high.
                    if (value >= 0 && value < 135) {
                        resultView13.setText("low");
                        resultView13.setTextColor(getResources().getColor(R.color.yellow));
                    }
                    else if  (value >= 135 && value <= 145){
                        resultView13.setText("normal");
                        resultView13.setTextColor(getResources().getColor(R.color.green));
                    }
                    else {
                        resultView13.setText("high");
                        resultView13.setTextColor(getResources().getColor(R.color.red));
                    }
                }
                else {
                    resultView13.setText("null");
                }

                if (hasNumber(inputField14)) {

                    Float value = Float.parseFloat(inputField14.getText().toString());
                    // 3.5 and 5.0 are exact in float, so "3.5" and "5" are both normal, while 3.4
                    // is low and 5.1 is high.
                    if (value >= 0 && value < 3.5) {
                        resultView14.setText("low");
                        resultView14.setTextColor(getResources().getColor(R.color.yellow));
                    }
                    else if  (value >= 3.5 && value <= 5.0){
                        resultView14.setText("normal");
                        resultView14.setTextColor(getResources().getColor(R.color.green));
                    }
                    else {
                        resultView14.setText("high");
                        resultView14.setTextColor(getResources().getColor(R.color.red));
                    }
                }
                else {
                    resultView14.setText("null");
                }

                }
        });
    }
}
