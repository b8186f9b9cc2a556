/*
 * Binds notification rows to item_dynamic_my_msg, showing the sender's circular avatar, name and
 * the raw create_time string. A type of "2" shows a heart icon in place of message text, and any
 * other type shows the content text. The right side shows the first image of the post when pic
 * starts with "http", or the post description when it does not.
 */
package com.zalviren.kuxing.module.dynamic.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalviren.kuxing.R;
import com.zalviren.kuxing.module.dynamic.entity.MyDynamicMsgBean;
import com.zalviren.kuxing.utils.Imager;

import java.util.List;

public class MyDynamicMsgAdapter extends BaseQuickAdapter<MyDynamicMsgBean.DatasBean.DataBean, BaseViewHolder> {
    private Context mContext;

    public MyDynamicMsgAdapter(Context mContext, List<MyDynamicMsgBean.DatasBean.DataBean> datas) {
        super(R.layout.item_dynamic_my_msg, datas);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyDynamicMsgBean.DatasBean.DataBean item) {

        Imager.loadCircle(mContext, item.getMember_avatar(), (ImageView) helper.getView(R.id.img_head));
        helper.setText(R.id.tv_name, item.getMember_name());
        helper.setText(R.id.tv_time, item.getCreate_time());
        // The null check comes first so that a missing type falls through to the text branch
        // instead of throwing.
        if (item.getType()!=null&&item.getType().equals("2")){//点赞
            helper.getView(R.id.ic_love).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_content).setVisibility(View.GONE);
        }else {
            helper.setText(R.id.tv_content, item.getContent());
            helper.getView(R.id.tv_content).setVisibility(View.VISIBLE);
            helper.getView(R.id.ic_love).setVisibility(View.GONE);
        }

        if (item.getPic().startsWith("http")) {
            String[] split = item.getPic().split(",");
            Imager.load(mContext, split[0], (ImageView) helper.getView(R.id.img_photo));
            helper.getView(R.id.img_photo).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_photo).setVisibility(View.GONE);
        } else {
            helper.setText(R.id.tv_photo, item.getDescription());
            helper.getView(R.id.img_photo).setVisibility(View.GONE);
            helper.getView(R.id.tv_photo).setVisibility(View.VISIBLE);

        }

    }
}
