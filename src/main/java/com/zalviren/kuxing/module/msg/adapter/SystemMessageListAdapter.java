package com.zalviren.kuxing.module.msg.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.zalviren.kuxing.R;
import com.zalviren.kuxing.module.msg.entity.NewMessageBean;
import com.zalviren.kuxing.utils.DateUtils;
import com.zalviren.kuxing.utils.Imager;

import java.util.List;

public class SystemMessageListAdapter extends RecyclerView.Adapter<SystemMessageListAdapter.ViewHolder> {


    private final Context context;

    /**
     * Replaces the list but does not refresh the view, so call notifyDataSetChanged afterwards. A
     * null list shows no rows.
     */
    public void setmDatas(List<NewMessageBean> mDatas) {
        this.mDatas = mDatas;
    }

    private List<NewMessageBean> mDatas;
    private OnItemClickListener onItemClickListener;
    private OrderMessageListAdapter.OnItemLongClickListener onItemLongClickListener;

    public SystemMessageListAdapter(Context context) {
        this.context = context;
        notifyDataSetChanged();
    }

    @Override
    public SystemMessageListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SystemMessageListAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_system_msg_list, parent, false));
    }

    @Override
    public void onBindViewHolder(final SystemMessageListAdapter.ViewHolder viewHolder, final int position) {
        final NewMessageBean bean = mDatas.get(position);
        // Action must be non-null or binding throws. Only "system_skip_url" picks the second icon;
        // every other value gets the first.
        if(bean.getAction().equals("system_skip_url")){
            Imager.loadResCircle(context,R.mipmap.system_msg2,viewHolder.avatar_iv);
        }else{
            Imager.loadResCircle(context,R.mipmap.system_msg1,viewHolder.avatar_iv);
        }
        viewHolder.title_tv.setText(bean.getTitle());
        viewHolder.message_content_tv.setText(bean.getMessage());
        // push_time holds seconds, so it is scaled to milliseconds first. For example, 1500000000
        // becomes 1500000000000.
        viewHolder.time_tv.setText(DateUtils.stampToDate("MM-dd HH:mm",bean.getPush_time()*1000L));
        // Only 1 counts as read. 0 or any other value shows the dot.
        if (bean.getIs_has_read() == 1) {
            viewHolder.is_read_spot.setVisibility(View.GONE);
        } else {
            viewHolder.is_read_spot.setVisibility(View.VISIBLE);
        }

        // Listeners are attached at bind time, so a listener set later only reaches rows bound
        // after it. position is the index at bind time.
        if (onItemClickListener != null) {
            viewHolder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hides the dot on screen only. The bean's read flag is not changed here.
                    viewHolder.is_read_spot.setVisibility(View.GONE);
                    onItemClickListener.onItemClick(position, bean);
                }
            });
        }

        if (onItemLongClickListener != null) {
            viewHolder.root.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    onItemLongClickListener.onItemLongClick(position, bean);
                    // Returning false leaves the long press unconsumed, so the click listener can
                    // also run when the finger lifts.
                    return false;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        this.onItemClickListener = l;
    }

    public void setOnItemLongClickListener(OrderMessageListAdapter.OnItemLongClickListener l) {
        this.onItemLongClickListener = l;
    }


    public interface OnItemClickListener {
        void onItemClick(int position, NewMessageBean bean);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(int position, NewMessageBean bean);
    }


    /**
     * The item layout must hold these ids with these view types, or the casts fail. is_read_spot
     * must be a TextView.
     */
    static class ViewHolder extends BaseViewHolder {

        View root;
        ImageView avatar_iv;
        TextView is_read_spot;
        TextView title_tv;
        TextView message_content_tv;
        TextView time_tv;

        public ViewHolder(View view) {
            super(view);
            root = view;
            avatar_iv = (ImageView) view.findViewById(R.id.avatar_iv);
            is_read_spot = (TextView) view.findViewById(R.id.is_read_spot);
            title_tv = (TextView) view.findViewById(R.id.title_tv);
            message_content_tv = (TextView) view.findViewById(R.id.message_content_tv);
            time_tv = (TextView) view.findViewById(R.id.time_tv);
        }
    }
}
