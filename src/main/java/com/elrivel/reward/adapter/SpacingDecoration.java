/*
 * Computes per-cell insets for a RecyclerView so every column loses the same total width to gaps.
 * The column is the adapter position modulo the span count, and integer division spreads the
 * horizontal gap across the cells of a row. Vertically, each row after the first gets a top gap;
 * with includeEdge the first row also gets a top gap and every row gets a bottom gap.
 */
package com.elrivel.reward.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps between the cells of a grid: horizontalSpacing between columns and verticalSpacing
 * between rows, both in px. With includeEdge the same gaps also run along the outer edges. A list
 * that is not a grid counts as one column.
 */
public class SpacingDecoration extends RecyclerView.ItemDecoration {
    private final int horizontalSpacing;
    private final int verticalSpacing;
    private final boolean includeEdge;

    public SpacingDecoration(int horizontalSpacing, int verticalSpacing, boolean includeEdge) {
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int spanCount = 1;
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        }
        int column = position % spanCount;
        // Each cell gives up the same share of the gaps, so all columns stay the same width.
        if (includeEdge) {
            // Example with 3 columns and spacing 30, with edges: left/right come out 30/10, 20/20
            // and 10/30, 40 px per cell. Without edges they are 0/20, 10/10 and 20/0, 20 px per
            // cell.
            outRect.left = horizontalSpacing - column * horizontalSpacing / spanCount;
            outRect.right = (column + 1) * horizontalSpacing / spanCount;
            if (position < spanCount) {
                outRect.top = verticalSpacing;
            }
            outRect.bottom = verticalSpacing;
        } else {
            outRect.left = column * horizontalSpacing / spanCount;
            outRect.right = horizontalSpacing - (column + 1) * horizontalSpacing / spanCount;
            if (position >= spanCount) {
                outRect.top = verticalSpacing;
            }
        }
    }
}
