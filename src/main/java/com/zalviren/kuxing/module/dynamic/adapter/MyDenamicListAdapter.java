/*
 * Binds a list of posts to the item_dynamic row, filling the same fields and icons as the other
 * post adapters and a nested image grid built by initGallry. Only the img_love icon reacts to a
 * like tap: it posts a MyDynamicListEvent with the current like flag and post id to the default
 * EventBus, leaving the toggle and refresh to a subscriber. Taps on the content block or the whole
 * row open the post's detail screen; there is no share action.
 */
package com.zalviren.kuxing.module.dynamic.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalviren.kuxing.R;
import com.zalviren.kuxing.eventbus.Dynamic.MyDynamicListEvent;
import com.zalviren.kuxing.module.dynamic.entity.DynamicBean;
import com.zalviren.kuxing.utils.DateUtils;
import com.zalviren.kuxing.utils.Imager;
import com.zalviren.kuxing.utils.ui.UIHelper;
import com.zalviren.kuxing.weiget.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyDenamicListAdapter extends BaseQuickAdapter<DynamicBean.DatasBean.DataBean, BaseViewHolder> {
    private Context mContext;

    public MyDenamicListAdapter(Context mContext, List<DynamicBean.DatasBean.DataBean> datas) {
        super(R.layout.item_dynamic, datas);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, DynamicBean.DatasBean.DataBean item) {
        DynamicBean.DatasBean.DataBean finalItem = item;
        ((TextView) helper.getView(R.id.tv_content)).setText(item.getDescription());
        ((TextView) helper.getView(R.id.tv_address)).setText(item.getLocation());
        ((TextView) helper.getView(R.id.tv_username)).setText(item.getDisplay_name());

        // Null or other values leave img_sex and sex_layout unchanged from the recycled view. "1"
        // pairs the woman icon with border_ec455a and "2" pairs the man icon with border_76c6f5.
        if (item.getSex() != null) {
            if (item.getSex().equals("1")) {//女
                helper.setImageResource(R.id.img_sex, R.mipmap.ic_sex_woman);
                helper.setBackgroundRes(R.id.sex_layout, R.drawable.border_ec455a);

            } else if (item.getSex().equals("2")) {//男
                helper.setImageResource(R.id.img_sex, R.mipmap.ic_sex_man);
                helper.setBackgroundRes(R.id.sex_layout, R.drawable.border_76c6f5);
            }
        }

        ((TextView) helper.getView(R.id.tv_old_sex)).setText(item.getAge());

        // Falls back to DateUtils.getSubTTime on create_time when date_diff is null or empty.
        if (!TextUtils.isEmpty(item.getDate_diff())) {
            ((TextView) helper.getView(R.id.tv_time)).setText(item.getDate_diff());
        } else {
            ((TextView) helper.getView(R.id.tv_time)).setText(DateUtils.getSubTTime(item.getCreate_time()));

        }
        ((TextView) helper.getView(R.id.btn_love)).setText(item.getLike_count());
        ((TextView) helper.getView(R.id.btn_comment)).setText(item.getComment_count());

        Imager.loadCircle(mContext, item.getAvatar(), (ImageView) helper.getView(R.id.img_head));

        // has_like and has_collect must be non-null; "0" selects the empty icon and anything else
        // the filled one.
        if (item.getHas_like().equals("0")) {
            helper.setBackgroundRes(R.id.img_love, R.mipmap.ic_love_star_no);
        } else
            helper.setBackgroundRes(R.id.img_love, R.mipmap.ic_love_star);
        if (item.getHas_collect().equals("0")) {
            helper.setBackgroundRes(R.id.img_comment, R.mipmap.ic_comment_no);
        } else
            helper.setBackgroundRes(R.id.img_comment, R.mipmap.ic_comment);

        initGallry(helper, item.getPic());

        // The click target is the icon view itself, not a surrounding layout, and the event
        // carries the like state before the tap.
        helper.getView(R.id.img_love).setOnClickListener(view -> EventBus.getDefault().post(new MyDynamicListEvent(finalItem.getHas_like(), finalItem.getId())));

        helper.getView(R.id.relativeLayout).setOnClickListener(view -> UIHelper.go2DynamicDetail(mContext, finalItem.getId()));

        helper.getConvertView().setOnClickListener(view -> UIHelper.go2DynamicDetail(mContext, finalItem.getId()));
    }

    /**
     * Splits on commas, so "a.jpg,b.jpg" gives two grid cells; a null picStr throws
     * NullPointerException, and an empty string gives one empty entry.
     */
    private void initGallry(BaseViewHolder helper, String picStr) {
        String[] split = picStr.split(",");
        ArrayList<String> pics = new ArrayList<>();
        for (int i = 0; i < split.length; i++) {
            pics.add(split[i]);
        }
        NoScrollGridView gallery = helper.getView(R.id.gallery_list);
        DynamicGalleryAdapter mAdatper = new DynamicGalleryAdapter(mContext, R.layout.item_dynamic_gallery, pics);
        gallery.setAdapter(mAdatper);
    }

}
