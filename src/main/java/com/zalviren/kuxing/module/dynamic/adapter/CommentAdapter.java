/*
 * Shows a post's comments in a list view, building each row from item_comment and reusing rows
 * through a ViewHolder stored in the row's tag. The caller's list object is shared and changed in
 * place. setList appends a page and clearData empties the list, and each then calls
 * notifyDataSetChanged so the view asks getCount and getView again. Each row sets the avatar
 * through Imager.loadCircle, then the name, the text and a time string.
 */
package com.zalviren.kuxing.module.dynamic.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalviren.kuxing.R;
import com.zalviren.kuxing.module.dynamic.entity.CommentListBean;
import com.zalviren.kuxing.utils.DateUtils;
import com.zalviren.kuxing.utils.Imager;

import java.util.List;

/**
 * Comment rows of a post: the commenter's avatar and name, the comment and its time. The list
 * given to the constructor is the one filled by setList and emptied by clearData.
 */
public class CommentAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Held by reference and not copied, so changes the caller makes to the same list show up after
     * the next notify.
     */
    private List<CommentListBean.DatasBean.DataBean> list;

    public CommentAdapter(Context context, List<CommentListBean.DatasBean.DataBean> list) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        this.list = list;
    }

    public void clearData() {
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends and does not replace, so paging means one call per page, with clearData first for a
     * refresh. data must not be null, since addAll reads it.
     */
    public void setList(List<CommentListBean.DatasBean.DataBean> data) {
        list.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public CommentListBean.DatasBean.DataBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift after clearData or after later rows are
        // added in front.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no row to recycle. Only then are the four child views
        // looked up; they are cached in the tag, so recycled rows skip findViewById.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_comment, parent, false);
            holder = new ViewHolder();
            holder.imgHead = (ImageView) convertView.findViewById(R.id.img_comment_head);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_comment_name);
            holder.tvContent = (TextView) convertView.findViewById(R.id.tv_comment_content);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_comment_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CommentListBean.DatasBean.DataBean item = list.get(position);
        Imager.loadCircle(mContext, item.getAvatar(), holder.imgHead);
        holder.tvName.setText(item.getDisplay_name());
        holder.tvContent.setText(item.getContent());
        // Same rule as the post itself: the server's relative time first, else create_time.
        if (!TextUtils.isEmpty(item.getDate_diff())) {
            holder.tvTime.setText(item.getDate_diff());
        } else {
            holder.tvTime.setText(DateUtils.getSubTTime(item.getCreate_time()));
        }
        return convertView;
    }

    static class ViewHolder {
        ImageView imgHead;
        TextView tvName;
        TextView tvContent;
        TextView tvTime;
    }
}
