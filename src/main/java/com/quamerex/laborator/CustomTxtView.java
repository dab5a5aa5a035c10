/*
 * A TextView for use in layouts that sets the BRoya.ttf asset font in its two-argument
 * constructor.
 */
package com.quamerex.laborator;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView inflated from a layout, set in the BRoya.ttf typeface that MoreDes uses.
 */
public class CustomTxtView extends TextView {

    public CustomTxtView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Every instance loads the font file from assets again.
        setTypeface(Typeface.createFromAsset(context.getAssets(), "BRoya.ttf"));
    }
}
