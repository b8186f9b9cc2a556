/*
 * Shows a grid of picked images followed by one add tile, for choosing pictures for a new service.
 * Item count and view types both come from the LocalMedia list: the add tile sits at index
 * list.size() and, when pathList is empty, appears only while the list is below selectMax. Taps go
 * out through the onAddPicClickListener, with flag 0 for the add tile and 1 for a delete badge,
 * and the optional item listener fires for a tap anywhere on a cell. The setters only swap
 * references, so the caller refreshes the view afterwards.
 */
package com.zalviren.kuxing.module.mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.zalviren.kuxing.R;
import com.zalviren.kuxing.module.galley.adapter.GridImageAdapter;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Describe: 新增服务选购图片  添加图片类型
 */

public class NewServiceImageAdapter extends RecyclerView.Adapter<NewServiceImageAdapter.ViewHolder> {
    /**
     * View type values returned by getItemViewType: TYPE_CAMERA marks the trailing add tile and
     * TYPE_PICTURE marks every picked image.
     */
    public final int TYPE_CAMERA = 1;
    public final int TYPE_PICTURE = 2;

    private Context mContext;
    private LayoutInflater mInflater;
    // 图片：path格式
    private List<String> pathList;
    private int serviceType;
    private onAddPicClickListener mOnAddPicClickListener;
    // 图片：LocalMedia格式
    private List<LocalMedia> list = new ArrayList<>();
    /**
     * Upper bound on picked images; once the list reaches it, getItemCount drops the add tile.
     */
    private int selectMax = 24;
    private String path;

    /**
     * Only stores the references and makes no notify call, so the caller must refresh the adapter.
     */
    public void setPathList(List<String> pathList, int serviceType) {
        this.pathList = pathList;
        this.serviceType = serviceType;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    public void setList(List<LocalMedia> list) {
        this.list = list;
    }

    public NewServiceImageAdapter(Context context, onAddPicClickListener mOnAddPicClickListener) {
        this.mContext = context;
        this.mOnAddPicClickListener = mOnAddPicClickListener;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public NewServiceImageAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both tile kinds share one layout, and onBindViewHolder decides what each cell shows.
        View view = mInflater.inflate(R.layout.item_filter_image, parent, false);
        final ViewHolder viewHolder = new ViewHolder(view);
        // The listener is attached only when a holder is created, so setOnItemClickListener must
        // run before cells are built or those cells never report taps.
        if (mItemClickListener != null) {
            viewHolder.itemView.setOnClickListener(v -> mItemClickListener.onItemClick(viewHolder.getAdapterPosition(), v));
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final NewServiceImageAdapter.ViewHolder viewHolder, int position) {
        if (getItemViewType(position) == TYPE_CAMERA) {
            viewHolder.mImg.setImageResource(R.mipmap.new_service_photo_bg);
            // getAdapterPosition is read at tap time, so the position passed back stays correct
            // after items shift.
            viewHolder.mImg.setOnClickListener(v -> mOnAddPicClickListener.onAddPicClick(0, viewHolder.getAdapterPosition()));
            // 隐藏右上角删除按钮
            viewHolder.ll_del.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.ll_del.setVisibility(View.VISIBLE);
            viewHolder.ll_del.setOnClickListener(v -> {
                mOnAddPicClickListener.onAddPicClick(1, viewHolder.getAdapterPosition());
            });
            LocalMedia media = list.get(position);
            int mimeType = media.getMimeType();
            // Picks the path to show: cut but not compressed gives the cut file, any compression
            // gives the compressed file, and otherwise the original path.
            if (media.isCut() && !media.isCompressed()) {
                // 裁剪过
                path = media.getCutPath();
            } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                path = media.getCompressPath();
            } else {
                // 原图
                path = media.getPath();
            }
            switch (mimeType) {
                // Mime type 1 loads the compressed path directly, not the path chosen above, and
                // logs its size in kilobytes when compressed; for example, a 204800-byte file logs
                // 200k.
                case 1:
                    if (media.isCompressed()) {
                        Log.i("compress image result", new File(media.getCompressPath()).length() / 1024 + "k");
                    }
                    Glide.with(mContext)
                            .load(media.getCompressPath())
                            .into(viewHolder.mImg);
                    break;
                // Mime type 2 loads the chosen path with a half-size thumbnail shown first, and
                // other mime types load nothing.
                case 2:
                    Glide.with(mContext)
                            .load(path)
                            .thumbnail(0.5f)
                            .into(viewHolder.mImg);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // With an empty pathList, three picked images and a max of 24 give 4 cells, the fourth
        // being the add tile, while 24 picked images give 24 cells and no add tile. A non-empty
        // pathList gives its size plus one.
        return pathList != null && pathList.size() > 0
                ? pathList.size() + 1
                : list.size() < selectMax ? list.size() + 1 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        return isShowAddItem(position) ? TYPE_CAMERA : TYPE_PICTURE;
    }

    /**
     * The add tile is the position just past the last LocalMedia entry, so with an empty list it
     * is position 0.
     */
    private boolean isShowAddItem(int position) {
        int size = list.size() == 0 ? 0 : list.size();
        return position == size;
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

    protected GridImageAdapter.OnItemClickListener mItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    public interface onAddPicClickListener {
        /**
         * @param flag:flag == 0 添加图片；flag == 1 删除图片
         */
        void onAddPicClick(int flag, int position);
    }

    /**
     * Takes GridImageAdapter's listener type, which the cell tap calls with the adapter position
     * and the tapped view.
     */
    public void setOnItemClickListener(GridImageAdapter.OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }
}
