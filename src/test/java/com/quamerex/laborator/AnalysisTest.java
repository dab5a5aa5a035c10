/*
 * Robolectric tests for the analysis flow. They drive MainActivity to AnalistActivity and on to
 * the four grading screens, check BmiActivity, and pin the band edges each screen uses. The
 * helpers type into a field, press checkOut, idle the main looper so the click's work runs, then
 * compare the label text and its resolved colour. Activities opened by a click are rebuilt from
 * the captured intent, so each screen receives the same intent the app sent.
 */
package com.quamerex.laborator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.team.laborator.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class AnalysisTest {

    /**
     * Colour resource ids, not colour values; assertShows resolves them with getColor before
     * comparing.
     */
    private static final int YELLOW = R.color.yellow;
    private static final int GREEN = R.color.green;
    private static final int RED = R.color.red;
    private static final int BLUE = R.color.bluelight;

    /** Views of the activity whose text contains the given text, in layout order. */
    private static ArrayList<View> withText(Activity activity, String text) {
        ArrayList<View> out = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(out, text, View.FIND_VIEWS_WITH_TEXT);
        return out;
    }

    /** Clicks the view and returns the activity the click started, built from its intent. */
    private static <T extends Activity> T clickOpens(Activity from, View view, Class<T> target) {
        // getNextStartedActivity pops one intent per call, so this empty loop drains everything
        // started before the click. Without it, the intent read below could come from onCreate
        // rather than from this click.
        while (shadowOf(from).getNextStartedActivity() != null) {
            // drop what onCreate started (e.g. the permission screen)
        }
        view.performClick();
        // Runs work the click posted to the main looper before its started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(target.getName(), intent.getComponent().getClassName());
        // setup drives the new activity through create, start and resume so its views exist and
        // are shown.
        return Robolectric.buildActivity(target, intent).setup().get();
    }

    private static AnalistActivity openAnalysis() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Uses the first view containing the main screen's analysis button label.
        return clickOpens(main, withText(main, "تحلیل آزمایش").get(0), AnalistActivity.class);
    }

    private static void type(Activity a, int fieldId, String value) {
        ((EditText) a.findViewById(fieldId)).setText(value);
    }

    /**
     * Every grading screen and the BMI screen use the same checkOut id, so one helper presses the
     * check button on all of them.
     */
    private static void check(Activity a) {
        a.findViewById(R.id.checkOut).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertShows(Activity a, int viewId, String label, int colorId) {
        TextView view = a.findViewById(viewId);
        assertEquals(label, view.getText().toString());
        // The label doubles as the failure message, and the colour check compares the resolved
        // colour with the view's current text colour.
        assertEquals(label, a.getColor(colorId), view.getCurrentTextColor());
    }

    /** Types value into field, presses checkOut and checks the result view. */
    private static void grade(Activity a, int fieldId, String value, int viewId, String label, int colorId) {
        type(a, fieldId, value);
        check(a);
        assertShows(a, viewId, label, colorId);
    }

    @Test
    public void analysisScreenOpensEachGradingScreen() {
        // Each button must open its own screen class, and the screen's checkOut button must be
        // visible.
        AnalistActivity analysis = openAnalysis();
        assertTrue(clickOpens(analysis, withText(analysis, "CBC").get(0),
                TransparentActivityOne.class).findViewById(R.id.checkOut).isShown());
        assertTrue(clickOpens(analysis, withText(analysis, "sugar").get(0),
                TransparentActivityTwo.class).findViewById(R.id.checkOut).isShown());
        assertTrue(clickOpens(analysis, withText(analysis, "Thyroid").get(0),
                TransparentActivityThree.class).findViewById(R.id.checkOut).isShown());
        assertTrue(clickOpens(analysis, withText(analysis, "panel 2").get(0),
                TransparentActivityFour.class).findViewById(R.id.checkOut).isShown());
    }

    @Test
    public void bmiScreenOpensFromMainAndGrades() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BmiActivity bmi = clickOpens(main, withText(main, "BMI").get(0), BmiActivity.class);
        type(bmi, R.id.et_weight, "70");
        type(bmi, R.id.et_height, "175");
        // 70 kg at 175 cm gives 70 / 1.75² = 22.857, shown as "22.9" and graded normal.
        check(bmi);
        assertEquals("22.9", ((TextView) bmi.findViewById(R.id.txt_bmi)).getText().toString());
        assertShows(bmi, R.id.txt_bmi_label, "normal", GREEN);
    }

    @Test
    public void gradingScreensShowLabelsAndClose() {
        AnalistActivity analysis = openAnalysis();
        Activity one = clickOpens(analysis, withText(analysis, "CBC").get(0), TransparentActivityOne.class);
        type(one, R.id.firstName2, "2");
        type(one, R.id.firstName3, "5");
        type(one, R.id.firstName4, "20");
        check(one);
        assertShows(one, R.id.txn2, "low", YELLOW);
        assertShows(one, R.id.txn3, "normal", GREEN);
        assertShows(one, R.id.txn4, "high", RED);
        // Field 5 is left empty, so its result view reads "null".
        assertEquals("null", ((TextView) one.findViewById(R.id.txn5)).getText().toString());
        withText(one, "Close").get(0).performClick();
        assertTrue(one.isFinishing());

        // Screen two has two Close views. Each pass opens a new screen, grades it, and presses a
        // different Close, so both buttons are shown to finish the activity.
        for (int i = 0; i < 2; i++) {
            Activity two = clickOpens(analysis, withText(analysis, "sugar").get(0), TransparentActivityTwo.class);
            grade(two, R.id.firstName5, "175", R.id.txn5, "borderline", BLUE);
            ArrayList<View> closes = withText(two, "Close");
            assertEquals(2, closes.size());
            assertFalse(two.isFinishing());
            closes.get(i).performClick();
            assertTrue(two.isFinishing());
        }

        Activity three = clickOpens(analysis, withText(analysis, "Thyroid").get(0), TransparentActivityThree.class);
        grade(three, R.id.firstName6, "50", R.id.txn6, "normal", GREEN);
        withText(three, "Close").get(0).performClick();
        assertTrue(three.isFinishing());

        Activity four = clickOpens(analysis, withText(analysis, "panel 2").get(0), TransparentActivityFour.class);
        grade(four, R.id.firstName8, "150", R.id.txn8, "high", RED);
        withText(four, "Close").get(0).performClick();
        assertTrue(four.isFinishing());
    }

    @Test
    public void screenOneBandEdgesElseNormalAndNullKeepsColour() {
        Activity a = Robolectric.buildActivity(TransparentActivityOne.class).setup().get();
        // field 1: the two ranges are low and high, everything else is normal
        grade(a, R.id.firstName1, "0", R.id.txn1, "normal", GREEN);
        grade(a, R.id.firstName1, "1", R.id.txn1, "low", YELLOW);
        grade(a, R.id.firstName1, "19", R.id.txn1, "low", YELLOW);
        grade(a, R.id.firstName1, "20", R.id.txn1, "normal", GREEN);
        grade(a, R.id.firstName1, "21", R.id.txn1, "hight", RED);
        grade(a, R.id.firstName1, "99000", R.id.txn1, "hight", RED);
        grade(a, R.id.firstName1, "99001", R.id.txn1, "normal", GREEN);
        // decimal bounds hold the typed bound itself; low runs up to where normal starts
        grade(a, R.id.firstName2, "3.4", R.id.txn2, "low", YELLOW);
        grade(a, R.id.firstName2, "3.45", R.id.txn2, "low", YELLOW);
        grade(a, R.id.firstName3, "4.4", R.id.txn3, "low", YELLOW);
        grade(a, R.id.firstName3, "4.45", R.id.txn3, "low", YELLOW);
        grade(a, R.id.firstName4, "12.5", R.id.txn4, "low", YELLOW);
        grade(a, R.id.firstName5, "39.5", R.id.txn5, "low", YELLOW);
        grade(a, R.id.firstName6, "78.5", R.id.txn6, "low", YELLOW);
        grade(a, R.id.firstName7, "25.5", R.id.txn7, "low", YELLOW);
        // field 8: low / normal / else high
        grade(a, R.id.firstName8, "149", R.id.txn8, "low", YELLOW);
        grade(a, R.id.firstName8, "150", R.id.txn8, "normal", GREEN);
        grade(a, R.id.firstName8, "450", R.id.txn8, "normal", GREEN);
        grade(a, R.id.firstName8, "451", R.id.txn8, "high", RED);
        // empty or no number: "null", colour left from the previous click
        grade(a, R.id.firstName8, "", R.id.txn8, "null", RED);
        grade(a, R.id.firstName8, ".", R.id.txn8, "null", RED);
    }

    @Test
    public void screenTwoFirstMatchOrderAndNoElseField() {
        Activity a = Robolectric.buildActivity(TransparentActivityTwo.class).setup().get();
        // The first matching range wins: 69 and 126 are expected as "HIGH", while 101 to 125 give
        // "Impaired Fasting Glu".
        grade(a, R.id.firstName1, "69", R.id.txn1, "HIGH", RED);
        grade(a, R.id.firstName1, "70", R.id.txn1, "normal", GREEN);
        grade(a, R.id.firstName1, "100", R.id.txn1, "normal", GREEN);
        grade(a, R.id.firstName1, "101", R.id.txn1, "Impaired Fasting Glu", RED);
        grade(a, R.id.firstName1, "125", R.id.txn1, "Impaired Fasting Glu", RED);
        grade(a, R.id.firstName1, "126", R.id.txn1, "HIGH", RED);
        // field 5: 150 hits the normal branch first; borderline is checked after high
        grade(a, R.id.firstName5, "150", R.id.txn5, "normal", GREEN);
        grade(a, R.id.firstName5, "175", R.id.txn5, "borderline", BLUE);
        grade(a, R.id.firstName5, "199", R.id.txn5, "borderline", BLUE);
        grade(a, R.id.firstName5, "200", R.id.txn5, "high", RED);
        grade(a, R.id.firstName5, "499", R.id.txn5, "high", RED);
        grade(a, R.id.firstName5, "500", R.id.txn5, "very high", RED);
        // Field 14 is filled before field 5 is graded again, so field 5's result is checked with
        // another field also holding a value.
        grade(a, R.id.firstName14, "3.4", R.id.txn14, "low", YELLOW);
        grade(a, R.id.firstName5, "600", R.id.txn5, "very high", RED);
        // field 7: below 0 is negative
        grade(a, R.id.firstName7, "0", R.id.txn7, "positive", GREEN);
        // "negetive" is the exact text the screen shows.
        grade(a, R.id.firstName7, "-0.5", R.id.txn7, "negetive", YELLOW);
        // A lone "-" is not a number, so the field shows "null" and keeps the yellow from the
        // "-0.5" click.
        grade(a, R.id.firstName7, "-", R.id.txn7, "null", YELLOW);
        // fields 10 and 11: below the normal band is low
        grade(a, R.id.firstName10, "0.5", R.id.txn10, "low", YELLOW);
        grade(a, R.id.firstName11, "0.5", R.id.txn11, "low", YELLOW);
    }

    @Test
    public void screenThreeBandEdges() {
        Activity a = Robolectric.buildActivity(TransparentActivityThree.class).setup().get();
        // The low/normal bound lies between 0.55 and 0.6, and the normal/high bound lies between
        // 2.1 and 2.2.
        grade(a, R.id.firstName1, "0", R.id.txn1, "low", YELLOW);
        grade(a, R.id.firstName1, "0.5", R.id.txn1, "low", YELLOW);
        grade(a, R.id.firstName1, "0.6", R.id.txn1, "normal", GREEN);
        grade(a, R.id.firstName1, "2.1", R.id.txn1, "normal", GREEN);
        grade(a, R.id.firstName1, "2.2", R.id.txn1, "high", RED);
        grade(a, R.id.firstName1, "0.55", R.id.txn1, "low", YELLOW);
        grade(a, R.id.firstName3, "4.7", R.id.txn3, "normal", GREEN);
        // 4.65 is low while 4.7 is normal, so the bound sits between the two.
        grade(a, R.id.firstName3, "4.65", R.id.txn3, "low", YELLOW);
        grade(a, R.id.firstName4, "0.31", R.id.txn4, "low", YELLOW);
        grade(a, R.id.firstName4, "0.315", R.id.txn4, "low", YELLOW);
        grade(a, R.id.firstName4, "0.32", R.id.txn4, "normal", GREEN);
        grade(a, R.id.firstName5, "19", R.id.txn5, "low", YELLOW);
        grade(a, R.id.firstName5, "20", R.id.txn5, "normal", GREEN);
        grade(a, R.id.firstName5, "300", R.id.txn5, "normal", GREEN);
        grade(a, R.id.firstName5, "301", R.id.txn5, "high", RED);
        grade(a, R.id.firstName5, "", R.id.txn5, "null", RED);
        grade(a, R.id.firstName5, ".", R.id.txn5, "null", RED);
    }

    @Test
    public void screenFourBandEdgesAndFirstMatchOrder() {
        Activity a = Robolectric.buildActivity(TransparentActivityFour.class).setup().get();
        // field 1: outside both bands is "..." in yellow; normal runs up to 101
        grade(a, R.id.firstName1, "69", R.id.txn1, "...", YELLOW);
        grade(a, R.id.firstName1, "70", R.id.txn1, "normal", GREEN);
        grade(a, R.id.firstName1, "100", R.id.txn1, "normal", GREEN);
        grade(a, R.id.firstName1, "100.5", R.id.txn1, "normal", GREEN);
        grade(a, R.id.firstName1, "101", R.id.txn1, "Impaired Fasting Glu", RED);
        grade(a, R.id.firstName1, "125", R.id.txn1, "Impaired Fasting Glu", RED);
        grade(a, R.id.firstName1, "126", R.id.txn1, "...", YELLOW);
        grade(a, R.id.firstName5, "150", R.id.txn5, "normal", GREEN);
        grade(a, R.id.firstName5, "175", R.id.txn5, "borderline", BLUE);
        grade(a, R.id.firstName5, "200", R.id.txn5, "high", RED);
        grade(a, R.id.firstName14, "3.4", R.id.txn14, "low", YELLOW);
        grade(a, R.id.firstName5, "600", R.id.txn5, "very high", RED);
        grade(a, R.id.firstName7, "3", R.id.txn7, "positive", GREEN);
        grade(a, R.id.firstName7, "-0.5", R.id.txn7, "negetive", YELLOW);
        grade(a, R.id.firstName7, "", R.id.txn7, "null", YELLOW);
        grade(a, R.id.firstName7, "-", R.id.txn7, "null", YELLOW);
        grade(a, R.id.firstName10, "0.5", R.id.txn10, "low", YELLOW);
        grade(a, R.id.firstName11, "0.5", R.id.txn11, "low", YELLOW);
    }

    @Test
    public void bmiBandEdgesAndEmptyField() {
        Activity a = Robolectric.buildActivity(BmiActivity.class).setup().get();
        // Height stays at 200 cm, so BMI is weight / 4: 73.6 gives 18.4, which is low, and 74
        // gives 18.5, which is normal.
        type(a, R.id.et_height, "200");
        grade(a, R.id.et_weight, "73.6", R.id.txt_bmi_label, "low", YELLOW);
        assertEquals("18.4", ((TextView) a.findViewById(R.id.txt_bmi)).getText().toString());
        grade(a, R.id.et_weight, "74", R.id.txt_bmi_label, "normal", GREEN);
        assertEquals("18.5", ((TextView) a.findViewById(R.id.txt_bmi)).getText().toString());
        grade(a, R.id.et_weight, "99.9", R.id.txt_bmi_label, "normal", GREEN);
        grade(a, R.id.et_weight, "100", R.id.txt_bmi_label, "high", RED);
        assertEquals("25.0", ((TextView) a.findViewById(R.id.txt_bmi)).getText().toString());
        // An empty weight clears txt_bmi, and the label keeps the red from the 100 kg result.
        grade(a, R.id.et_weight, "", R.id.txt_bmi_label, "null", RED);
        assertEquals("", ((TextView) a.findViewById(R.id.txt_bmi)).getText().toString());
        grade(a, R.id.et_weight, ".", R.id.txt_bmi_label, "null", RED);
        // With a valid weight, an empty height alone is enough to give "null".
        type(a, R.id.et_weight, "70");
        grade(a, R.id.et_height, "", R.id.txt_bmi_label, "null", RED);
    }
}
