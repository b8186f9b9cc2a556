/*
 * Binds visitor or follower entries to a person row showing avatar, name, introduction and a time,
 * with the type chosen at construction deciding which timestamp is shown. Tapping the avatar opens
 * that member's personal page in a web view.
 */
package com.zalviren.kuxing.module.mine.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalviren.kuxing.R;
import com.zalviren.kuxing.contant.Apis;
import com.zalviren.kuxing.module.mine.entity.FlowPersonBean;
import com.zalviren.kuxing.utils.DateUtils;
import com.zalviren.kuxing.utils.Imager;
import com.zalviren.kuxing.utils.UserUtils;
import com.zalviren.kuxing.utils.ui.UIHelper;

import java.util.List;

public class PersonVistorAdapter extends BaseQuickAdapter<FlowPersonBean.DatasBean.DataBean, BaseViewHolder> {

    private final Context context;
    /**
     * 1-访客，2-粉丝
     */
    private final int type;

    /**
     * @param type 1-访客，2-粉丝
     */
    public PersonVistorAdapter(Context context, int type, List<FlowPersonBean.DatasBean.DataBean> data) {
        // Every row inflates item_flow_person, and the given list is handed to the base adapter.
        super(R.layout.item_flow_person, data);
        this.context = context;
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, FlowPersonBean.DatasBean.DataBean item) {
        // Uses the base adapter's mContext rather than this class's context field.
        Imager.loadCircle(mContext, item.getMember_avatar(), (ImageView) helper.getView(R.id.avatar_iv));
        ((TextView) helper.getView(R.id.user_name_tv)).setText(item.getMember_name());
        ((TextView) helper.getView(R.id.desc_tv)).setText(item.getMember_introduction());

        // Type 1 shows the visit time and any other value shows the follow time. Both are seconds
        // multiplied by 1000L into milliseconds in long arithmetic, so 1600000000 becomes
        // 1600000000000 before being formatted as month-day hour:minute.
        if (type == 1) {
            //访客
            ((TextView) helper.getView(R.id.time_tv)).setText(DateUtils.stampToDate("MM-dd HH:mm", item.getV_addtime() * 1000L));
        } else {
            //粉丝
            ((TextView) helper.getView(R.id.time_tv)).setText(DateUtils.stampToDate("MM-dd HH:mm", item.getFav_time() * 1000L));
        }

        // The page URL carries the current user's key, the tapped member's id and the current
        // user's id as query parameters.
        helper.getView(R.id.avatar_iv).setOnClickListener(v -> UIHelper.go2WebViewPageActivity(mContext, Apis.userPersonal + "?key=" + UserUtils.getUserKey(mContext) + "&member_id=" + item.getMember_id() + "&user_id=" + UserUtils.getUserId(mContext)));
    }
}
