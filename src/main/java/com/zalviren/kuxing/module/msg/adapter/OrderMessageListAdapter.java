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

public class OrderMessageListAdapter extends RecyclerView.Adapter<OrderMessageListAdapter.ViewHolder> {

    private final Context context;
    private List<NewMessageBean> mDatas;
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    public void setmDatas(List<NewMessageBean> mDatas) {
        this.mDatas = mDatas;
        notifyDataSetChanged();
    }

    public OrderMessageListAdapter(Context context) {
        this.context = context;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_msg_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        NewMessageBean newMessageBean = mDatas.get(position);
        holder.message_title_tv.setText(newMessageBean.getTitle());
        holder.time_tv.setText(DateUtils.stampToDate("MM-dd HH:mm",newMessageBean.getPush_time()*1000L));
        holder.user_name_tv.setText(newMessageBean.getMessage());
        holder.message_content_tv.setText(newMessageBean.getGoods_name());
        holder.message_data_tv.setText(DateUtils.stampToDate("MM月dd日",newMessageBean.getGoods_addtime()*1000L));
        Imager.load(context, newMessageBean.getGoods_image(),holder.pic_iv);
        if (newMessageBean.getIs_has_read() == 1) {
            holder.redDotIv.setVisibility(View.GONE);
        } else {
            holder.redDotIv.setVisibility(View.VISIBLE);

        }

        if (onItemClickListener != null) {
            holder.root.setOnClickListener(v -> {
                holder.redDotIv.setVisibility(View.GONE);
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

    public void setOnItemLongClickListener(OnItemLongClickListener l) {
        onItemLongClickListener = l;
    }

    static class ViewHolder extends BaseViewHolder {
        View root;
        TextView message_title_tv;
        TextView time_tv;
        TextView user_name_tv;
        TextView type_text_tv;
        ImageView pic_iv;
        TextView message_content_tv;
        TextView message_data_tv;
        ImageView redDotIv;

        public ViewHolder(View view) {
            super(view);
            root = view;
            message_title_tv = view.findViewById(R.id.message_title_tv);
            time_tv = view.findViewById(R.id.time_tv);
            user_name_tv = view.findViewById(R.id.user_name_tv);
            type_text_tv = view.findViewById(R.id.type_text_tv);
            pic_iv = view.findViewById(R.id.pic_iv);
            message_content_tv = view.findViewById(R.id.message_content_tv);
            message_data_tv = view.findViewById(R.id.message_data_tv);
            redDotIv = view.findViewById(R.id.redDotIv);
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
