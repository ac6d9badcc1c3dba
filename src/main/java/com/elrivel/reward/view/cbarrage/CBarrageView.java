/*
 * The work is driven by one repeating Runnable posted to the view: while started and attached it
 * moves waiting items into free rows and checks for idleness. Each shown view is placed by
 * translation, animated from just past the right edge to just past the left, then removed, passed
 * to the adapter's destroyView and pooled. rowLastViews holds the newest view of each row, and
 * that view alone decides when the row takes another item. Items only start moving once start has
 * been called and the view has a width.
 */
package com.elrivel.reward.view.cbarrage;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

/**
 * Barrage (danmaku) view: items added with addDanmaku wait in a queue and scroll, one behind the
 * other, from the right edge to the left across a number of rows. The views come from a
 * CBarrageDataAdapter and are recycled once they have left. A listener hears when the view has
 * its size (onPrepared, the time to configure and start it) and, while nothing is shown or
 * waiting, how long it has been idle.
 */
public class CBarrageView extends FrameLayout {
    /**
     * A new item takes the top-most row that has room.
     */
    public static final int MODE_ORDER = 0;
    /**
     * A new item takes a random row among those that have room.
     */
    public static final int MODE_RANDOM = 1;

    /**
     * The dispatch loop runs this often, so a row that has just freed up waits up to 100 ms for
     * its next item.
     */
    private static final long DISPATCH_INTERVAL = 100;
    private static final long IDLE_REPORT_INTERVAL = 1000;
    /**
     * Pages may feed items in an endless loop faster than the rows can show them; beyond this the
     * oldest waiting item is dropped.
     */
    private static final int MAX_WAITING_ITEMS = 50;

    private CBarrageDataAdapter<Object> adapter;
    private CBarrageViewListener listener;
    private boolean isPrepared = false;
    private boolean isStarted = false;

    /**
     * Priority items go to the head and ordinary ones to the tail, so the list is always the
     * priority block, newest first, followed by ordinary items, oldest first.
     */
    private final LinkedList<Object> waitingItems = new LinkedList<>();
    /**
     * Number of priority items at the head of waitingItems.
     */
    private int waitingPriorityCount = 0;
    private final List<View> recycledViews = new ArrayList<>();
    /**
     * One slot per row holding the newest view put in that row, or null; its length is the row
     * count used for layout and for free-row checks.
     */
    private View[] rowLastViews = new View[1];
    private final Random random = new Random();

    private int rowNum = 1;
    /**
     * px; 0 shares the view's height out evenly between the rows.
     */
    private int rowHeight = 0;
    /**
     * px between two items of the same row.
     */
    private int itemGap = 0;
    private int itemGravity = Gravity.CENTER_VERTICAL;
    /**
     * ms an item takes to cross the view's width; every item moves at the same speed.
     */
    private int rowSpeed = 8000;
    private int mode = MODE_ORDER;

    /**
     * Uptime when the view last became empty with nothing waiting, or -1 while busy.
     */
    private long idleSince = -1;
    private long lastIdleReport = 0;

    private final Runnable dispatchRunnable = new Runnable() {
        @Override
        public void run() {
            // release clears isStarted, so a run already posted ends here without posting itself
            // again.
            if (!isStarted) {
                return;
            }
            dispatchItems();
            checkIdle();
            postDelayed(this, DISPATCH_INTERVAL);
        }
    };

    public CBarrageView(Context context) {
        super(context);
    }

    public CBarrageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CBarrageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The view only hands items to the adapter and back, so an adapter of any item type fits.
     */
    @SuppressWarnings("unchecked")
    public void setAdapter(CBarrageDataAdapter<?> adapter) {
        this.adapter = (CBarrageDataAdapter<Object>) adapter;
    }

    /**
     * onPrepared follows as soon as the view has its size, at once if it has it already.
     */
    public void setListener(CBarrageViewListener listener) {
        this.listener = listener;
        isPrepared = false;
        // With the size already known onSizeChanged may not fire again, so onPrepared is posted;
        // it then runs after the caller has returned from setListener.
        if (getWidth() > 0 && getHeight() > 0) {
            post(new Runnable() {
                @Override
                public void run() {
                    notifyPrepared();
                }
            });
        }
    }

    /**
     * @param itemGap dp between two items of the same row
     */
    public void setItemGap(int itemGap) {
        this.itemGap = dp2px(itemGap);
    }

    /**
     * @param itemGravity vertical place of an item in its row (Gravity.TOP, BOTTOM or CENTER)
     */
    public void setItemGravity(int itemGravity) {
        this.itemGravity = itemGravity;
    }

    /**
     * @param rowHeight dp
     */
    public void setRowHeight(int rowHeight) {
        this.rowHeight = dp2px(rowHeight);
    }

    public void setRowNum(int rowNum) {
        this.rowNum = Math.max(1, rowNum);
        // The new array forgets which views were last in each row, so every row counts as free for
        // the next items.
        rowLastViews = new View[this.rowNum];
    }

    /**
     * @param rowSpeed ms an item takes to cross the view's width
     */
    public void setRowSpeed(int rowSpeed) {
        this.rowSpeed = rowSpeed;
    }

    /**
     * @param mode MODE_ORDER or MODE_RANDOM
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public void start() {
        isStarted = true;
        idleSince = -1;
        // Removing any pending run first means calling start twice still runs only one loop.
        removeCallbacks(dispatchRunnable);
        post(dispatchRunnable);
    }

    /**
     * Queues an item; with priority it goes before all waiting items (e.g. the user's own).
     */
    public void addDanmaku(Object item, boolean priority) {
        if (item == null) {
            return;
        }
        if (priority) {
            waitingItems.addFirst(item);
            waitingPriorityCount++;
        } else {
            waitingItems.addLast(item);
        }
        // Over the limit, a priority item drops the last waiting item, and an ordinary one drops
        // the oldest ordinary item at index waitingPriorityCount, which is the item just added
        // when all other 50 are priority.
        while (waitingItems.size() > MAX_WAITING_ITEMS) {
            if (priority) {
                waitingItems.removeLast();
                // If every waiting item was priority the dropped one was too, so the count is
                // clamped: 51 priority items become 50 and the count goes from 51 to 50.
                waitingPriorityCount = Math.min(waitingPriorityCount, waitingItems.size());
            } else {
                waitingItems.remove(waitingPriorityCount);
            }
        }
    }

    /**
     * Stops scrolling and drops every item, view and the listener.
     */
    public void release() {
        isStarted = false;
        removeCallbacks(dispatchRunnable);
        // Cancelled animations do not run their end actions, so these views never reach
        // destroyView or the pool.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).animate().cancel();
        }
        removeAllViews();
        waitingItems.clear();
        waitingPriorityCount = 0;
        recycledViews.clear();
        rowLastViews = new View[rowNum];
        listener = null;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0) {
            // Only the first size reported after a listener is set calls onPrepared; later resizes
            // are ignored by the isPrepared check.
            notifyPrepared();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (isStarted) {
            removeCallbacks(dispatchRunnable);
            // Detaching removed the pending run; a started view resumes dispatching when it is
            // attached again.
            post(dispatchRunnable);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(dispatchRunnable);
        super.onDetachedFromWindow();
    }

    private void notifyPrepared() {
        if (listener != null && !isPrepared) {
            isPrepared = true;
            listener.onPrepared(this);
        }
    }

    /**
     * Puts waiting items into rows until no row has room.
     */
    private void dispatchItems() {
        // Without a width no place or duration can be worked out, and the duration formula divides
        // by the width.
        if (adapter == null || getWidth() <= 0) {
            return;
        }
        while (!waitingItems.isEmpty()) {
            int row = findFreeRow();
            if (row < 0) {
                // No row has room; the remaining items wait for a later run.
                return;
            }
            // Items leave from the head, where priority items sit, so the count drops with each of
            // them until it reaches zero.
            if (waitingPriorityCount > 0) {
                waitingPriorityCount--;
            }
            showItem(waitingItems.pollFirst(), row);
        }
    }

    private int findFreeRow() {
        List<Integer> freeRows = new ArrayList<>();
        for (int i = 0; i < rowLastViews.length; i++) {
            if (isRowFree(i)) {
                // Any mode other than MODE_RANDOM returns the lowest-index free row at once.
                if (mode != MODE_RANDOM) {
                    return i;
                }
                freeRows.add(i);
            }
        }
        if (freeRows.isEmpty()) {
            return -1;
        }
        return freeRows.get(random.nextInt(freeRows.size()));
    }

    /**
     * A row has room once its last item has fully come in, with the gap behind it.
     */
    private boolean isRowFree(int row) {
        View last = rowLastViews[row];
        // A view no longer in this view counts as gone. Otherwise, with width 1000, an item 200
        // wide and a gap of 30, the row opens once the item's left edge has reached 770.
        return last == null || last.getParent() != this
                || last.getTranslationX() + last.getMeasuredWidth() + itemGap <= getWidth();
    }

    private void showItem(final Object item, final int row) {
        View convertView = obtainRecycledView(item);
        final View view = adapter.createView(this, convertView, item);
        if (view == null) {
            // A convertView that was not used goes back to the pool rather than being lost.
            if (convertView != null) {
                recycledViews.add(convertView);
            }
            return;
        }
        if (convertView != null && convertView != view) {
            recycledViews.add(convertView);
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Layout params that are not FrameLayout's are replaced by wrap_content ones.
        LayoutParams lp = params instanceof LayoutParams ? (LayoutParams) params
                : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Top-start gravity pins the view at 0,0, so its translation alone sets where it is.
        lp.gravity = Gravity.TOP | Gravity.START;
        // getChildMeasureSpec turns wrap_content into at most this view's size, so an item is
        // never measured larger than the view.
        view.measure(getChildMeasureSpec(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY), 0, lp.width),
                getChildMeasureSpec(MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY), 0, lp.height));
        int itemWidth = view.getMeasuredWidth();
        int itemHeight = view.getMeasuredHeight();

        // With rowHeight 0, 300 px over 3 rows gives 100 each; an item 40 high and centred gets
        // offset 30, so in row 2 it sits at y = 230.
        int height = rowHeight > 0 ? rowHeight : getHeight() / rowLastViews.length;
        int offset;
        switch (itemGravity & Gravity.VERTICAL_GRAVITY_MASK) {
            case Gravity.TOP:
                offset = 0;
                break;
            case Gravity.BOTTOM:
                offset = height - itemHeight;
                break;
            default:
                offset = (height - itemHeight) / 2;
                break;
        }
        view.setTranslationY(row * height + offset);
        // It starts with its left edge on the right border, just out of sight, and ends with its
        // right edge on the left border.
        view.setTranslationX(getWidth());
        addView(view, lp);
        rowLastViews[row] = view;

        // The duration grows with the distance, so items of any width move at the same speed and
        // one never catches up with the one before it.
        long duration = (long) rowSpeed * (getWidth() + itemWidth) / getWidth();
        // At rowSpeed 8000 and a width of 1000, an item 250 wide gets 10000 ms for 1250 px, 0.125
        // px per ms like every other item.
        view.animate()
                .translationX(-itemWidth)
                .setDuration(duration)
                .setInterpolator(new LinearInterpolator())
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        removeItem(item, view, row);
                    }
                });
    }

    private void removeItem(Object item, View view, int row) {
        removeView(view);
        // A later item may already own the row, and setRowNum may have shrunk the array, so the
        // slot is cleared only when it is in range and still holds this view.
        if (row < rowLastViews.length && rowLastViews[row] == view) {
            rowLastViews[row] = null;
        }
        if (adapter != null) {
            adapter.destroyView(this, item, view);
        }
        recycledViews.add(view);
    }

    private View obtainRecycledView(Object item) {
        for (int i = 0; i < recycledViews.size(); i++) {
            View view = recycledViews.get(i);
            // The first match is taken out of the pool so it cannot be given to two items at once.
            if (adapter.isViewFromObject(view, item)) {
                return recycledViews.remove(i);
            }
        }
        return null;
    }

    /**
     * While nothing is shown or waiting, reports the idle time about once a second.
     */
    private void checkIdle() {
        if (getChildCount() > 0 || !waitingItems.isEmpty()) {
            idleSince = -1;
            return;
        }
        long now = SystemClock.uptimeMillis();
        // The first empty run only starts the clock; onIdle first fires about a second later with
        // roughly 1000 ms, then about every second with the total idle time.
        if (idleSince < 0) {
            idleSince = now;
            lastIdleReport = now;
            return;
        }
        if (listener != null && now - lastIdleReport >= IDLE_REPORT_INTERVAL) {
            lastIdleReport = now;
            listener.onIdle(now - idleSince, this);
        }
    }

    private int dp2px(int dp) {
        // Adding 0.5 before the cast rounds to nearest: 10 dp at density 2.75 is 27.5 and becomes
        // 28.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    public interface CBarrageViewListener {
        /**
         * The view has its size; set it up and start it here.
         */
        void onPrepared(CBarrageView barrageView);

        /**
         * Nothing has been shown or waiting for idledTimeMillis.
         */
        void onIdle(long idledTimeMillis, CBarrageView barrageView);
    }
}
