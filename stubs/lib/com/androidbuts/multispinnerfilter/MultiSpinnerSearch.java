// Stand-in for the multispinnerfilter library: only the type is used, so a plain spinner.
package com.androidbuts.multispinnerfilter;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSpinner;

public class MultiSpinnerSearch extends AppCompatSpinner {

    public MultiSpinnerSearch(Context context) {
        super(context);
    }

    public MultiSpinnerSearch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
