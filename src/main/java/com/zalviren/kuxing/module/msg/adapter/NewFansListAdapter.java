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

public class NewFansListAdapter extends RecyclerView.Adapter<NewFansListAdapter.ViewHolder> {

    private final Context context;
    private List<NewMessageBean> mDatas;
    private OnItemClickListener onItemClickListener;
    private OrderMessageListAdapter.OnItemLongClickListener onItemLongClickListener;

    public void setmDatas(List<NewMessageBean> mDatas) {
        this.mDatas = mDatas;
        notifyDataSetChanged();
    }

    public NewFansListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fans_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        NewMessageBean newMessageBean = mDatas.get(position);
        Imager.loadCircle(context, newMessageBean.getFans_avatar(), holder.avatar_iv);
        holder.user_name_tv.setText(newMessageBean.getFans_name());
        holder.time_tv.setText(DateUtils.stampToDate("MM-dd HH:mm",newMessageBean.getPush_time()*1000L));
                if (newMessageBean.getIs_has_read() == 1) {
            holder.is_read_spot.setVisibility(View.GONE);
        } else {
            holder.is_read_spot.setVisibility(View.VISIBLE);
        }

        if (onItemClickListener != null) {
            holder.root.setOnClickListener(v -> {
                holder.is_read_spot.setVisibility(View.GONE);
                onItemClickListener.onItemClick(position, newMessageBean);
            });
        }
        if (onItemLongClickListener != null) {
            holder.root.setOnLongClickListener(v -> {
                onItemLongClickListener.onItemLongClick(position, newMessageBean);
                return false;
            });
        }
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        onItemClickListener = l;
    }

    public void setOnItemLongClickListener(OrderMessageListAdapter.OnItemLongClickListener l) {
        onItemLongClickListener = l;
    }

    static class ViewHolder extends BaseViewHolder {
        View root;
        ImageView avatar_iv;
        TextView is_read_spot;
        TextView user_name_tv;
        TextView time_tv;

        public ViewHolder(View view) {
            super(view);
            root = view;
            avatar_iv = view.findViewById(R.id.avatar_iv);
            is_read_spot = view.findViewById(R.id.is_read_spot);
            user_name_tv = view.findViewById(R.id.user_name_tv);
            time_tv = view.findViewById(R.id.time_tv);
        }
    }

    /**
     * item点击事件
     */
    public interface OnItemClickListener {
        void onItemClick(int position, NewMessageBean newMessageBean);
    }

    /**
     * item长按事件
     */
    public interface OnItemLongClickListener {
        void onItemLongClick(int position, NewMessageBean newMessageBean);
    }
}
