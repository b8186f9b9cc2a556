/*
 * Lists the user's services by goods name and opens ServerDetailListActivity for the tapped one,
 * passing its goods_id and goods_name as extras. Each row is inflated from the item_flow_server
 * layout and bound by the inner view holder. The holder logs the adapter's total item count and
 * the row's position on every bind.
 */
package com.zalviren.kuxing.module.mine.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.im.chatim.util.LogCatUtil;
import com.zalviren.kuxing.R;
import com.zalviren.kuxing.module.mine.entity.MyServerListBean;
import com.zalviren.kuxing.module.mine.ui.ServerDetailListActivity;
import com.zalviren.kuxing.module.server.adapter.easyadapter.BaseViewHolder;
import com.zalviren.kuxing.module.server.adapter.easyadapter.RecyclerArrayAdapter;

public class FlowServerListAdapter extends RecyclerArrayAdapter<MyServerListBean> {
    public FlowServerListAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_flow_server, parent, false));
    }

    class ViewHolder extends BaseViewHolder<MyServerListBean> {
        TextView server_name;
        View rootView;

        public ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            server_name = itemView.findViewById(R.id.server_name);
        }

        @Override
        public void setData(MyServerListBean data) {
            // Runs on every bind, so scrolling logs one line per row shown, giving the total count
            // followed by this row's data position.
            LogCatUtil.e("robin", getAllData().size() + "所有数量" + getDataPosition());

            server_name.setText(data.getGoods_name());
            // The listener is replaced on each bind, so it always carries the bean the row
            // currently shows rather than the one it was first created for.
            rootView.setOnClickListener(v -> {
                Intent intent = new Intent(getContext(), ServerDetailListActivity.class);
                intent.putExtra("goods_id", data.getGoods_id());
                intent.putExtra("goods_name", data.getGoods_name());
                getContext().startActivity(intent);
            });

        }
    }
    
}
