/*
 * Shows a list of video links, each row showing either an existing link or an empty entry. A row
 * with a non-empty title shows "title : url" with a delete icon, and tapping the icon passes the
 * view, the bean and the row's position to the OnDeleteClickListener supplied at construction. A
 * row with an empty title shows the add icon with no click handler. OnCreateViewHolder inflates
 * item_add_video for every row, and setData chooses between the two looks.
 */
package com.zalviren.kuxing.module.mine.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.im.chatim.util.LogCatUtil;
import com.zalviren.kuxing.R;
import com.zalviren.kuxing.module.mine.entity.VideoLinkBean;
import com.zalviren.kuxing.module.server.adapter.easyadapter.BaseViewHolder;
import com.zalviren.kuxing.module.server.adapter.easyadapter.RecyclerArrayAdapter;

public class VideoAdapter extends RecyclerArrayAdapter<VideoLinkBean> {

    private Context mContent;
    private VideoAdapter.OnDeleteClickListener listener;

    public VideoAdapter(Context context, OnDeleteClickListener listener) {
        super(context);
        mContent = context;
        this.listener = listener;
    }

    class ViewHolder extends BaseViewHolder<VideoLinkBean> {
        @BindView(R.id.item_add_video_text)
        TextView itemAddVideoText;
        @BindView(R.id.item_add_icon)
        ImageView itemAddIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void setData(VideoLinkBean data) {
            if (!TextUtils.isEmpty(data.getTitle())){
                itemAddVideoText.setText(data.getTitle() + " : " + data.getUrl());
                itemAddIcon.setImageResource(R.mipmap.delete_icon);
                // getPosition() is read when the icon is tapped, not when the row is bound, so the
                // listener gets the row's current position.
                itemAddIcon.setOnClickListener(v -> {
                    LogCatUtil.e("position", "getPosition():" + getPosition());
                    listener.onClick(v, data, getPosition());
                });
            } else {
                itemAddVideoText.setText("");
                itemAddIcon.setImageResource(R.mipmap.add_icon);
                // Holders are reused, so a row that earlier showed a link has its delete handler
                // removed here. setClickable(false) is also needed, because setting a click
                // listener made the icon clickable and removing the listener does not undo that.
                itemAddIcon.setOnClickListener(null);
                itemAddIcon.setClickable(false);
            }
        }
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against the parent for its layout params but not attached, since the
        // RecyclerView adds it itself.
        final View itemView = LayoutInflater.from(mContent).inflate(R.layout.item_add_video, parent, false);
        return new VideoAdapter.ViewHolder(itemView);
    }

    public interface OnDeleteClickListener {
        void onClick(View v, VideoLinkBean bean, int position);
    }

}
