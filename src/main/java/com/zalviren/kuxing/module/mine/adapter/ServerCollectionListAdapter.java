/*
 * Fills the shared item_flow_person row for each member who favorited: a circular avatar, the
 * name, the introduction and a time formatted as month-day hour:minute. Tapping the avatar opens a
 * web page for that member through UIHelper. The current user's key and id are read from UserUtils
 * when the tap happens, not when the row is bound.
 */
package com.zalviren.kuxing.module.mine.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalviren.kuxing.R;
import com.zalviren.kuxing.contant.Apis;
import com.zalviren.kuxing.module.mine.entity.ServerCollectionListBean;
import com.zalviren.kuxing.utils.DateUtils;
import com.zalviren.kuxing.utils.Imager;
import com.zalviren.kuxing.utils.UserUtils;
import com.zalviren.kuxing.utils.ui.UIHelper;

import java.util.List;

public class ServerCollectionListAdapter extends BaseQuickAdapter<ServerCollectionListBean.GoodsFavoritesListBean, BaseViewHolder> {

    private final Context context;

    public ServerCollectionListAdapter(Context context, List<ServerCollectionListBean.GoodsFavoritesListBean> data) {
        super(R.layout.item_flow_person, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ServerCollectionListBean.GoodsFavoritesListBean item) {
        // The favorite time is read as seconds and multiplied by 1000L into milliseconds before
        // formatting, so 90 becomes 90000. The long literal keeps the product from overflowing
        // int.
        Imager.loadCircle(mContext, item.getMember_avatar(), (ImageView) helper.getView(R.id.avatar_iv));
        ((TextView) helper.getView(R.id.user_name_tv)).setText(item.getMember_name());
        ((TextView) helper.getView(R.id.desc_tv)).setText(item.getMember_introduction());

        ((TextView) helper.getView(R.id.time_tv)).setText(DateUtils.stampToDate("MM-dd HH:mm",
                item.getFav_time() * 1000L));

        helper.getView(R.id.avatar_iv).setOnClickListener(v -> {
            // The query string carries key, member_id and user_id, appended to the userPersonal
            // address in that order.
            UIHelper.go2WebViewPageActivity(mContext, Apis.userPersonal + "?key=" + UserUtils.getUserKey(mContext)
                    + "&member_id=" + item.getMember_id() + "&user_id=" + UserUtils.getUserId(mContext));
        });
    }
}
