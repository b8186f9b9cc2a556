package com.zalviren.kuxing.module.server.adapter.easyadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Row holder of a RecyclerArrayAdapter: the adapter hands each row its item through setData.
 */
public abstract class BaseViewHolder<M> extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Called by the adapter on every bind with the item of this row; subclasses fill their views.
     */
    public void setData(M data) {
    }

    protected Context getContext() {
        return itemView.getContext();
    }

    /**
     * Index of this row's item in the adapter's data. Footers come after the data, so the adapter
     * position is the data position.
     */
    protected int getDataPosition() {
        return getAdapterPosition();
    }
}
