/*
 * Drives a picture-picking grid from a list of picked media and a maximum count. getItemCount and
 * getItemViewType together decide whether one extra trailing add cell exists. onBindViewHolder
 * turns each position into either that cell or a picture that Glide loads from the media's most
 * processed path. Every tap reports the holder's adapter position as read at tap time. The caller
 * owns the list: setList stores the given reference, and nothing here changes or refreshes it.
 */
package com.zalviren.kuxing.module.galley.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;
import com.zalviren.kuxing.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of picked pictures followed by an "add" cell while fewer than selectMax are picked. The add
 * cell reports type 0 and a picture's delete button type 1 to onAddPicClickListener; tapping a
 * picture reports its position to the item click listener.
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {
    public static final int TYPE_CAMERA = 1;
    public static final int TYPE_PICTURE = 2;

    private Context mContext;
    private LayoutInflater mInflater;
    private List<LocalMedia> list = new ArrayList<>();
    /**
     * Upper bound on pictures; once list.size() reaches it the add cell disappears.
     */
    private int selectMax = 9;
    private onAddPicClickListener mOnAddPicClickListener;
    protected OnItemClickListener mItemClickListener;

    public interface onAddPicClickListener {
        /**
         * @param type 0 添加图片；1 删除图片
         */
        void onAddPicClick(int type, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    /**
     * The add/delete listener is called without a null check, so it must be non-null.
     */
    public GridImageAdapter(Context context, onAddPicClickListener mOnAddPicClickListener) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mOnAddPicClickListener = mOnAddPicClickListener;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    public void setList(List<LocalMedia> list) {
        // Stores the reference as given; the caller must notify the adapter after changing the
        // list.
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // Example with selectMax 9: 3 pictures give 4 cells, the last being the add cell; 9
        // pictures give exactly 9 cells and no add cell.
        return list.size() < selectMax ? list.size() + 1 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only position list.size() is the add cell, and that position exists only while fewer
        // than selectMax pictures are picked.
        return position == list.size() ? TYPE_CAMERA : TYPE_PICTURE;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both cell types share one layout; only binding tells them apart.
        View view = mInflater.inflate(R.layout.item_filter_image, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {
        if (getItemViewType(position) == TYPE_CAMERA) {
            viewHolder.mImg.setImageResource(R.mipmap.new_service_photo_bg);
            viewHolder.mImg.setOnClickListener(v -> mOnAddPicClickListener.onAddPicClick(0, viewHolder.getAdapterPosition()));
            // INVISIBLE keeps the delete area's space, so the add cell lines up with the picture
            // cells.
            viewHolder.ll_del.setVisibility(View.INVISIBLE);
            viewHolder.itemView.setOnClickListener(null);
        } else {
            viewHolder.ll_del.setVisibility(View.VISIBLE);
            // getAdapterPosition is read on tap, so after a removal the remaining cells report
            // their current index without rebinding.
            viewHolder.ll_del.setOnClickListener(v -> mOnAddPicClickListener.onAddPicClick(1, viewHolder.getAdapterPosition()));
            LocalMedia media = list.get(position);
            String path;
            if (media.isCut() && !media.isCompressed()) {
                // 裁剪过
                path = media.getCutPath();
            } else if (media.isCompressed()) {
                // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                path = media.getCompressPath();
            } else {
                // 原图
                path = media.getPath();
            }
            // centerCrop fills the cell and cuts off whatever part of the picture overflows it.
            Glide.with(mContext)
                    .load(path)
                    .centerCrop()
                    .into(viewHolder.mImg);
            // The picture itself opens the preview; its position is read at tap time.
            viewHolder.mImg.setOnClickListener(v -> {
                // Taps are ignored until setOnItemClickListener has been called.
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(viewHolder.getAdapterPosition(), v);
                }
            });
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImg;
        LinearLayout ll_del;

        public ViewHolder(View view) {
            super(view);
            mImg = (ImageView) view.findViewById(R.id.fiv);
            ll_del = (LinearLayout) view.findViewById(R.id.ll_del);
        }
    }
}
