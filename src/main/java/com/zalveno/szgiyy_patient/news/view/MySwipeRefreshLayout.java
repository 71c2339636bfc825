/*
 * Extends the support SwipeRefreshLayout so its first ListView descendant also triggers paging.
 * After each layout the class hooks itself in as that list's scroll listener. onScroll then
 * decides when to call OnLoadListener. The loading flag and loadedAt together stop one bottom
 * position from firing twice.
 */
package com.zalveno.szgiyy_patient.news.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A SwipeRefreshLayout whose list also loads more: when the list is scrolled to its last row,
 * the OnLoadListener is called once, until setLoading(false), and once per list size (every
 * layout at the bottom calls onScroll again) until the next refresh.
 */
public class MySwipeRefreshLayout extends SwipeRefreshLayout implements AbsListView.OnScrollListener {

    public interface OnLoadListener {
        void onLoad();
    }

    private OnLoadListener onLoadListener;
    private boolean loading;
    /**
     * Holds the list size at the last load call, or -1 for none since the last setRefreshing. A
     * positive total never equals -1, so the first bottom reach after a refresh qualifies.
     */
    private int loadedAt = -1;

    public MySwipeRefreshLayout(Context context) {
        super(context);
    }

    public MySwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnLoadListener(OnLoadListener listener) {
        onLoadListener = listener;
    }

    /**
     * The load listener has to call setLoading(false) when it finishes, or onScroll never fires
     * another load.
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        super.setRefreshing(refreshing);
        loadedAt = -1;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        ListView list = findList(this);
        if (list != null) {
            // This is re-registered on every layout, so a list added later is still found. It
            // replaces any scroll listener set on the list elsewhere.
            list.setOnScrollListener(this);
        }
    }

    /**
     * Searches depth-first in child order and returns the first ListView found, which can be view
     * itself.
     */
    private ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView list = findList(group.getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example: with 20 rows, first visible 12 and 8 visible, 12+8=20 >= 20, and loadedAt -1
        // lets a load start. If the load adds 10 rows, total 30 != 20 allows the next one. If it
        // adds nothing, total stays 20 and is blocked.
        if (onLoadListener != null && !loading && !isRefreshing() && totalItemCount > 0
                && firstVisibleItem + visibleItemCount >= totalItemCount && totalItemCount != loadedAt) {
            loading = true;
            loadedAt = totalItemCount;
            onLoadListener.onLoad();
        }
    }
}
