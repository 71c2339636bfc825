/*
 * Gives every RecyclerView item an 8 dp margin on all four sides.
 */
package com.zalveno.szgiyy_patient.home.util;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格条目四周留出间距
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Converts dp to px with truncation: density 2.0 gives 16 px, and density 1.33 gives 10
        // px.
        int space = (int) (8 * view.getResources().getDisplayMetrics().density);
        outRect.set(space, space, space, space);
    }
}
