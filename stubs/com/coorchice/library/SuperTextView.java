// Stands in for com.coorchice.library.SuperTextView (not served): a plain TextView; the custom
// attributes a layout may give it (corners, solid, stroke) are ignored.
package com.coorchice.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class SuperTextView extends TextView {

    /**
     * Only the inflation constructor exists here, whereas the library's class can also be built
     * from code with just a Context.
     */
    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
