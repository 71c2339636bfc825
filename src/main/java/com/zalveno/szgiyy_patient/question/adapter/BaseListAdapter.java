/*
 * Base for list and grid adapters that reuse row views through a holder object. The first time a
 * row view is built, the subclass gives its layout id, and bindViews stores its child views in a
 * new CViewHolder kept as the view's tag. On every call, bindData then receives that holder
 * together with the item at the position. Subclasses implement only these three hooks and share
 * the items list and context fields.
 */
package com.zalveno.szgiyy_patient.question.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zalveno.szgiyy_patient.question.model.CViewHolder;

import java.util.List;

public abstract class BaseListAdapter<V> extends BaseAdapter {
    protected List<V> items;
    private LayoutInflater inflater;
    protected Context context;

    public BaseListAdapter(Context context, List<V> items) {
        this.items = items;
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the widget asks for no rows and obtainView is not
        // reached with a null list.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so an item's id changes whenever rows before it are inserted or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return obtainView(position, convertView, parent);
    }

    protected abstract int getLayoutId();

    protected abstract void bindViews(CViewHolder holder, View convertView);

    public abstract void bindData(CViewHolder holder, V item, int position);

    /**
     * Fallback used when getLayoutId returns zero or less; obtainView calls setTag on the result,
     * so a subclass relying on this path must override it to return a real view.
     */
    public View createEmptyView() {
        return null;
    }

    public View obtainView(int position, View convertView, ViewGroup parent) {
        CViewHolder holder;
        if (convertView == null) {
            holder = new CViewHolder();
            // Without a layout resource the subclass supplies the view itself
            if (getLayoutId() > 0) {
                convertView = inflater.inflate(getLayoutId(), parent, false);
            } else {
                convertView = createEmptyView();
            }
            bindViews(holder, convertView);
            convertView.setTag(holder);
        } else {
            // A reused view already carries the holder made when it was first built, so the
            // findViewById lookups in bindViews run once per view rather than once per bind.
            holder = (CViewHolder) convertView.getTag();
        }
        bindData(holder, items.get(position), position);
        return convertView;
    }
}
