/*
 * Adapter base built on the view-holder pattern. getView hands off to getItemView, which builds a
 * row only when no recycled view is offered, lets the subclass find its child views into a
 * ViewHolder through initHolder, and stores that holder as the row's tag. Recycled rows reuse the
 * tag, and bindHolder writes each item into the holder. A null items list counts as empty.
 */
package com.zalveno.szgiyy_patient.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zalveno.szgiyy_patient.common.util.ViewHolder;

import java.util.List;

public abstract class BaseItemAdapter<V> extends BaseAdapter {
    protected List<V> items;

    protected Context context;
    private LayoutInflater inflater;
    private int layoutId;

    public BaseItemAdapter(Context context, int layoutId, List<V> list) {
        items = list;
        this.context = context;
        this.layoutId = layoutId;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public View createItemView() {
        return null;
    }

    public View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if (convertView == null) {
            holder = new ViewHolder();

            // Without a layout id the subclass builds the item view itself
            View itemView = null;
            // A positive layoutId inflates the row; zero or less calls createItemView, which
            // returns null here, so a subclass built without a layout must override it.
            if (layoutId > 0) {
                itemView = inflater.inflate(layoutId, parent, false);
            } else {
                itemView = createItemView();
            }

            initHolder(holder, itemView);
            // The tag is how a recycled convertView gets its holder back in the else branch.
            itemView.setTag(holder);
            convertView = itemView;
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        V  item =  items.get(position);
        bindHolder(holder, item, position);
        return convertView;
    }

    protected abstract void initHolder(ViewHolder holder, View convertView);
    public abstract void bindHolder(ViewHolder holder, V item, int position);

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow positions rather than items.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getItemView(position, convertView, parent);
    }
}
