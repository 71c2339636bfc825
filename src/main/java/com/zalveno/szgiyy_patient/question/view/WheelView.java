/*
 * Implements a vertical picker on top of ScrollView. setItems wraps the list in blank padding
 * rows, lays out one fixed-height TextView per entry and resets the selection. onMeasure fixes the
 * height at 2*OFFSET+1 rows. onScrollChanged turns the pixel scroll offset into a padded row index
 * and reports each change to the listener. selectedIndex is the state that setItems and scrolling
 * share.
 */
package com.zalveno.szgiyy_patient.question.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A picker showing three rows, the middle one selected. The items are padded with OFFSET blank
 * rows at each end, so onSelected's selectedIndex counts them: the first item is OFFSET.
 */
public class WheelView extends ScrollView {
    public static final int OFFSET = 1;

    /**
     * A class rather than an interface, so callers override only onSelected; the default does
     * nothing.
     */
    public static class OnWheelViewListener {
        public void onSelected(int selectedIndex, String item) {
        }
    }

    private final LinearLayout views;
    private final int itemHeight;
    private List<String> items = new ArrayList<>();
    private int selectedIndex = OFFSET;
    private OnWheelViewListener listener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        // 40dp converted to pixels once; the height in onMeasure and the index math in
        // onScrollChanged both rest on this value.
        itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        views = new LinearLayout(context);
        views.setOrientation(LinearLayout.VERTICAL);
        addView(views);
    }

    public void setItems(List<String> list) {
        items = new ArrayList<>();
        for (int i = 0; i < OFFSET; i++) items.add("");
        items.addAll(list);
        for (int i = 0; i < OFFSET; i++) items.add("");
        views.removeAllViews();
        for (String item : items) {
            TextView tv = new TextView(getContext());
            tv.setText(item);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            views.addView(tv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
        }
        // Resets to the first real item without calling the listener, so a new list gives no
        // onSelected until the user scrolls.
        selectedIndex = OFFSET;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Forces an exact height whatever the parent offers: with OFFSET 1 this is 3 rows, e.g. 3
        // × 120px = 360px.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(itemHeight * (OFFSET * 2 + 1), MeasureSpec.EXACTLY));
    }

    public void setOnWheelViewListener(OnWheelViewListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // t is the number of pixels scrolled past the top. Rounding picks the nearest row at the
        // top, and adding OFFSET moves to the middle row. E.g. itemHeight 120, t 250: round(2.08)
        // = 2, index 3, the third real item.
        int index = Math.round((float) t / itemHeight) + OFFSET;
        // Padding rows are never reported and an unchanged index is skipped, so onSelected fires
        // once per row change. With an empty list the valid range is empty and it never fires.
        if (index != selectedIndex && index >= OFFSET && index < items.size() - OFFSET) {
            selectedIndex = index;
            if (listener != null) {
                listener.onSelected(selectedIndex, items.get(selectedIndex));
            }
        }
    }
}
