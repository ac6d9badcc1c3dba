// Stands in for SmartRefreshLayout 1.x's ClassicsFooter (not served): a "loading" line that
// SmartRefreshLayout shows at its bottom while a load-more runs.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ClassicsFooter extends LinearLayout {

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        TextView text = new TextView(context);
        // The text is fixed here; the library's footer changes it with the load state.
        text.setText("正在加载...");
        addView(text);
    }
}
