/*
 * Binds each post in a list to the item_dynamic row: convert fills author, text, location, time,
 * counters and the like/collect icons, builds a nested image grid from the comma-separated pic
 * field through initGallry, and sets click handlers. A tap on the like area does not change the
 * row itself; it posts a MyAttenEvent with the post's current like flag and id to the default
 * EventBus, where a subscriber does the toggle. The share area opens showShare only when a stored
 * user key is non-empty and otherwise goes to login; taps on the content block or the row open the
 * post's detail screen.
 */
package com.zalviren.kuxing.module.dynamic.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.im.chatim.util.LogCatUtil;
import com.zalviren.kuxing.R;
import com.zalviren.kuxing.contant.IPConfig;
import com.zalviren.kuxing.eventbus.Dynamic.MyAttenEvent;
import com.zalviren.kuxing.module.dynamic.entity.DynamicBean;
import com.zalviren.kuxing.module.share.OnekeyShare;
import com.zalviren.kuxing.utils.DateUtils;
import com.zalviren.kuxing.utils.Imager;
import com.zalviren.kuxing.utils.UserUtils;
import com.zalviren.kuxing.utils.ui.UIHelper;
import com.zalviren.kuxing.weiget.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyAttenAdapter extends BaseQuickAdapter<DynamicBean.DatasBean.DataBean, BaseViewHolder> {
    /**
     * Used for image loading, building the gallery adapter, navigation and showing the share
     * sheet.
     */
    private Context mContext;

    public MyAttenAdapter(Context mContext, List<DynamicBean.DatasBean.DataBean> datas) {
        super(R.layout.item_dynamic, datas);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, DynamicBean.DatasBean.DataBean item) {

        DynamicBean.DatasBean.DataBean finalItem = item;

        ((TextView) helper.getView(R.id.tv_content)).setText(item.getDescription());
        ((TextView) helper.getView(R.id.tv_address)).setText(item.getLocation());
        ((TextView) helper.getView(R.id.tv_username)).setText(item.getDisplay_name());

        // "1" sets the woman icon and "2" the man icon; for null or any other value neither
        // img_sex nor sex_layout is touched, so a recycled row keeps whatever the previous item
        // set.
        if (item.getSex() != null) {

            if (item.getSex().equals("1")) {
                helper.setImageResource(R.id.img_sex, R.mipmap.ic_sex_woman);
                helper.setBackgroundRes(R.id.sex_layout, R.drawable.border_76c6f5);

            } else if (item.getSex().equals("2")) {
                helper.setImageResource(R.id.img_sex, R.mipmap.ic_sex_man);
                helper.setBackgroundRes(R.id.sex_layout, R.drawable.border_ec455a);
            }
        }

        ((TextView) helper.getView(R.id.tv_old_sex)).setText(item.getAge());

        // A server-supplied date_diff is preferred; when it is null or empty the text is computed
        // by DateUtils.getSubTTime from create_time.
        if (!TextUtils.isEmpty(item.getDate_diff())) {
            ((TextView) helper.getView(R.id.tv_time)).setText(item.getDate_diff());
        } else {
            ((TextView) helper.getView(R.id.tv_time)).setText(DateUtils.getSubTTime(item.getCreate_time()));
        }
        ((TextView) helper.getView(R.id.btn_love)).setText(item.getLike_count());
        ((TextView) helper.getView(R.id.btn_comment)).setText(item.getComment_count());

        Imager.loadCircle(mContext, item.getAvatar(), (ImageView) helper.getView(R.id.img_head));

        // "0" shows the empty star and any other value shows the filled one; has_like must be
        // non-null, or equals throws NullPointerException.
        if (item.getHas_like().equals("0")) {//未点赞
            helper.setBackgroundRes(R.id.img_love, R.mipmap.ic_love_star_no);
        } else
            helper.setBackgroundRes(R.id.img_love, R.mipmap.ic_love_star);
        // The collect flag drives the comment icon, with the same "0" rule and the same non-null
        // requirement.
        if (item.getHas_collect().equals("0")) {
            helper.setBackgroundRes(R.id.img_comment, R.mipmap.ic_comment_no);
        } else
            helper.setBackgroundRes(R.id.img_comment, R.mipmap.ic_comment);

        initGallry(helper, item.getPic());
        // Listeners are reassigned on every bind, so a recycled row always acts on the item bound
        // last. The posted flag is the state before the tap.
        helper.getView(R.id.love_layout).setOnClickListener(view -> {
            EventBus.getDefault().post(new MyAttenEvent(finalItem.getHas_like(), finalItem.getId()));
        });

        helper.getView(R.id.share_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both checks are needed: a null key skips the length call, and an empty key is
                // treated like a logged-out user.
                if (UserUtils.getUserKey(mContext) != null && UserUtils.getUserKey(mContext).length() > 0)
                    showShare("演艺帮", finalItem.getDescription(), IPConfig.BASE_HOST + "/wap/tmpl/invite.html", "http://img.share-host" +
                            ".example/shop/dynamic/05497338616536807.png");
                else
                    UIHelper.go2LoginActivity(mContext);
            }
        });

        helper.getView(R.id.relativeLayout).setOnClickListener(view -> {
            UIHelper.go2DynamicDetail(mContext, finalItem.getId());
        });

        helper.getConvertView().setOnClickListener(view -> UIHelper.go2DynamicDetail(mContext, finalItem.getId()));
    }

    /**
     * For "a.jpg,b.jpg" the grid gets two cells; a trailing comma is dropped by String.split,
     * while an empty string still yields one empty entry. A new DynamicGalleryAdapter is created
     * on each bind.
     */
    private void initGallry(BaseViewHolder helper, String picStr) {
        String[] split = picStr.split(",");
        ArrayList<String> pics = new ArrayList<>();
        for (int i = 0; i < split.length; i++) {
            LogCatUtil.e("devtag", "picitem:" + split[i]);
            pics.add(split[i]);
        }
        NoScrollGridView gallery = helper.getView(R.id.gallery_list);
        DynamicGalleryAdapter mAdatper = new DynamicGalleryAdapter(mContext, R.layout.item_dynamic_gallery, pics);
        gallery.setAdapter(mAdatper);
    }

    /**
     * The same url is used as the title link, content link and site link, and content is used both
     * as the share text and as the site name.
     */
    private void showShare(String title, String content, String url, String imageUrl) {
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // title标题
        oks.setTitle(title);
        // titleUrl跳转链接
        oks.setTitleUrl(url);
        // text是分享文本
        oks.setText(content);
        oks.setImageUrl(imageUrl);
        oks.setUrl(url);
        oks.setSite(content);
        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl(url);
        // 启动分享GUI
        oks.show(mContext);
    }
}
