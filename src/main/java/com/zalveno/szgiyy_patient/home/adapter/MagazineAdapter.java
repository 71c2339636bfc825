/*
 * Lists magazines in a RecyclerView. Each row shows the title and the file extension of the first
 * attachment. createMagazineViewHolder inflates the row and attaches the click listener, and
 * bindData fills it on each bind. setItemClickListener has to be called before rows are created:
 * rows built while the listener is null never get a click handler.
 */
package com.zalveno.szgiyy_patient.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalveno.szgiyy_patient.R;
import com.zalveno.szgiyy_patient.home.listener.ItemClickListener;
import com.zalveno.szgiyy_patient.home.model.Attachs;
import com.zalveno.szgiyy_patient.home.model.Magazine;

import java.util.ArrayList;
import java.util.List;

public class MagazineAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<Magazine> magazines;
    private ItemClickListener itemClickListener;

    public MagazineAdapter(Context context, List<Magazine> magazines) {
        this.context = context;
        // A null list is replaced with an empty one, so getItemCount returns 0 instead of
        // throwing.
        this.magazines = magazines == null ? new ArrayList<Magazine>() : magazines;
    }

    @Override
    public int getItemCount() {
        return magazines.size();
    }

    public MagazineViewHolder createMagazineViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.magazine_item, parent, false);
        MagazineViewHolder viewHolder = new MagazineViewHolder(itemView);
        bindItemClick(itemView, viewHolder);
        return viewHolder;
    }

    /**
     * 描述：获取文件后缀名
     */
    public String getFileExtension(String str) {
        // Splits on literal dots and returns the last piece, for example "docs/report.pdf" gives
        // "pdf". A name with no dot comes back whole, and null gives "". Trailing empty pieces are
        // dropped by split, so "..." yields an empty array, which is why size is checked.
        String code = "";
        if (str != null) {
            String[] pices = str.split("\\.");
            int size = pices.length;
            if (size > 0) {
                code = pices[size - 1];
            }
        }
        return code;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindData((MagazineViewHolder) holder, position);
    }


    protected void bindItemClick(View itemView, final MagazineViewHolder holder) {
        // The listener is checked once per view holder, at creation time, not at click time.
        if (itemClickListener == null) {
            return;
        }
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is read at click time, so it reflects moves since binding. It
                // can be RecyclerView.NO_POSITION while an update is pending.
                itemClickListener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }

    public void bindData(final MagazineViewHolder holder, int position) {
        String code = "";
        // Only the first attachment decides the extension. getJson() and getAttachs() must be
        // non-null for every magazine.
        int size = magazines.get(position).getJson().getAttachs().size();
        if (size > 0) {
            Attachs attach = magazines.get(position).getJson().getAttachs().get(0);
            code = getFileExtension(attach.getHref());
        }
        // With no attachment the code stays empty and the row shows just ".".
        holder.fileEndView.setText("." + code);
        holder.titleView.setText(magazines.get(position).getTitle());
    }

    public class MagazineViewHolder extends RecyclerView.ViewHolder {

        public TextView fileEndView; // 文件类型后缀名
        private TextView titleView;

        public MagazineViewHolder(View itemView) {
            super(itemView);
            fileEndView = (TextView) itemView.findViewById(R.id.mi_fileend);
            titleView = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMagazineViewHolder(parent, viewType);
    }
}
