// Stands in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served): a pull down at the top
// of its content refreshes, reaching the end of its content (or pulling up there) loads more.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private boolean refreshing;
    private boolean loading;
    private boolean noMoreData;
    private View content;
    private View footer;
    private final int touchSlop;
    // How far the content must be pulled down to refresh; it stays that far down while refreshing.
    private final float headerHeight;
    private float downY;
    private boolean dragging;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerHeight = 60 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof ClassicsFooter) {
                footer = child;
                ((LayoutParams) footer.getLayoutParams()).gravity = Gravity.BOTTOM;
                footer.setVisibility(GONE);
            } else if (content == null) {
                content = child;
            }
        }
        // Scroll listeners on any view exist from API 23; below that only a pull up at the end
        // loads more.
        if (content != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            content.setOnScrollChangeListener(new OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    if (v.canScrollVertically(-1) && !v.canScrollVertically(1)) {
                        autoLoadMore();
                    }
                }
            });
        }
    }

    /**
     * The setters return nothing here, while the library's setters return the RefreshLayout so
     * that calls can be chained; chained calls would not compile against this stub.
     */
    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
    }

    public void setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
    }

    /**
     * Returns nothing here, unlike the library's autoRefresh, which returns a boolean.
     */
    public void autoRefresh() {
        if (!enableRefresh || refreshListener == null || refreshing || loading || content == null) {
            return;
        }
        refreshing = true;
        // A refresh starts the list over, so load-more is allowed again.
        noMoreData = false;
        content.animate().translationY(headerHeight);
        refreshListener.onRefresh(this);
    }

    public void autoLoadMore() {
        if (!enableLoadMore || loadMoreListener == null || refreshing || loading || noMoreData) {
            return;
        }
        loading = true;
        if (footer != null) {
            footer.setVisibility(VISIBLE);
        }
        loadMoreListener.onLoadMore(this);
    }

    public void finishRefresh() {
        refreshing = false;
        if (content != null) {
            content.animate().translationY(0);
        }
    }

    public void finishLoadMore() {
        loading = false;
        if (footer != null) {
            footer.setVisibility(GONE);
        }
    }

    public void finishLoadMoreWithNoMoreData() {
        finishLoadMore();
        noMoreData = true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return track(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        track(ev);
        return true;
    }

    /**
     * Follows one gesture: a downward drag while the content is at its top moves the content down
     * and refreshes when released far enough; an upward drag while it is at its end loads more.
     * Returns true while the layout itself owns the drag.
     */
    private boolean track(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (dragging) {
                    // No header view is drawn: the pull only moves the content down, whereas the
                    // library shows a header, and a default one if the layout declares none.
                    content.setTranslationY(Math.max(0, Math.min(dy / 2, headerHeight * 2)));
                } else if (dy > touchSlop && enableRefresh && refreshListener != null && !refreshing
                        && !loading && content != null && !content.canScrollVertically(-1)) {
                    dragging = true;
                    downY = ev.getY();
                } else if (dy < -touchSlop && content != null && !content.canScrollVertically(1)) {
                    autoLoadMore();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && content.getTranslationY() >= headerHeight) {
                        autoRefresh();
                    } else {
                        content.animate().translationY(0);
                    }
                }
                break;
        }
        return dragging;
    }
}
