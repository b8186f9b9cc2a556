/*
 * Fills item_flow_person rows from browse-history entries: avatar, name, introduction and the
 * browse time formatted as month-day hour:minute. Tapping the avatar opens the visitor's personal
 * web page through UIHelper, carrying the current user's key and id plus the visitor's member id.
 */
package com.zalviren.kuxing.module.mine.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalviren.kuxing.R;
import com.zalviren.kuxing.contant.Apis;
import com.zalviren.kuxing.module.mine.entity.ServerVisitListBean;
import com.zalviren.kuxing.utils.DateUtils;
import com.zalviren.kuxing.utils.Imager;
import com.zalviren.kuxing.utils.UserUtils;
import com.zalviren.kuxing.utils.ui.UIHelper;

import java.util.List;

public class ServerVisitListAdapter extends BaseQuickAdapter<ServerVisitListBean.GoodsGrowseListBean, BaseViewHolder> {

    private final Context context;

    public ServerVisitListAdapter(Context context, List<ServerVisitListBean.GoodsGrowseListBean> data) {
        super(R.layout.item_flow_person, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ServerVisitListBean.GoodsGrowseListBean item) {

        // The browse time is read as seconds and scaled by 1000L into milliseconds for DateUtils,
        // so 45 becomes 45000. The long literal keeps a large seconds value from overflowing int.
        Imager.loadCircle(mContext, item.getMember_avatar(), (ImageView) helper.getView(R.id.avatar_iv));
        ((TextView) helper.getView(R.id.user_name_tv)).setText(item.getMember_name());
        ((TextView) helper.getView(R.id.desc_tv)).setText(item.getMember_introduction());

        ((TextView) helper.getView(R.id.time_tv)).setText(DateUtils.stampToDate("MM-dd HH:mm",
                        item.getBrowsetime() * 1000L));

        helper.getView(R.id.avatar_iv).setOnClickListener(v -> {
            // The query parameters are key, member_id and user_id, joined by plain string
            // concatenation on each tap.
            UIHelper.go2WebViewPageActivity(mContext, Apis.userPersonal + "?key=" + UserUtils.getUserKey(mContext)
                    + "&member_id=" + item.getMember_id() + "&user_id=" + UserUtils.getUserId(mContext));
        });

    }
}
