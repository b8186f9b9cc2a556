/*
 * Builds and fills one page of a convenientbanner carousel from a banner entry. createView
 * inflates the page layout and stores it in a field, and UpdateUI must run after it because it
 * loads the entry's picture into that stored view and sets the click action. A click does nothing
 * when the link is empty. A link made only of digits opens the buyer goods detail page with the
 * user key, and any other link opens unchanged in the web view page.
 */
package com.zalviren.kuxing.module.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.zalviren.kuxing.R;
import com.zalviren.kuxing.app.KXApplication;
import com.zalviren.kuxing.contant.Apis;
import com.zalviren.kuxing.module.main.entity.BannerBean;
import com.zalviren.kuxing.utils.Imager;
import com.zalviren.kuxing.utils.UserUtils;
import com.zalviren.kuxing.utils.ui.UIHelper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BannerView implements Holder<BannerBean.DatasBean> {


    /**
     * Set by createView and read by UpdateUI, so each holder instance serves exactly one page
     * view.
     */
    private View view;
    private int height;
    private int width;

    public BannerView() {

    }

    @Override
    public View createView(Context context) {
        view = LayoutInflater.from(context).inflate(R.layout.item_main_banner, null);
        return view;
    }

    @Override
    public void UpdateUI(final Context context, int position, final BannerBean.DatasBean data) {
        height = KXApplication.screenWidth / 2;
        width = KXApplication.screenWidth;
        ImageView imageView = view.findViewById(R.id.story_img);
        Imager.load(context, data.getAdv_pic(), imageView);
        view.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(data.getAdv_pic_url())) {
                // a numeric link is a goods id, anything else is opened as a URL
                if (isNumeric(data.getAdv_pic_url())) {
                    String key;
                    // Falls back to a fixed key when no user key is stored or the stored key has
                    // zero length.
                    if (UserUtils.getUserKey(context) != null && UserUtils.getUserKey(context).length() > 0) {
                        key = UserUtils.getUserKey(context);
                    } else {
                        key = "123456";
                    }
                    // For example, key abc and link 42 open buyerServiceDetail followed by
                    // ?key=abc&goods_id=42.
                    UIHelper.go2WebViewPageActivity(context, Apis.buyerServiceDetail + "?key=" + key + "&goods_id=" + data.getAdv_pic_url());
                } else {
                    UIHelper.go2WebViewPageActivity(context, data.getAdv_pic_url());
                }
            }
        });
    }

    /**
     * Matches the whole string against digits only, so 123 passes and 12a fails. Pattern.matcher
     * throws on null, which is why UpdateUI calls this only after TextUtils.isEmpty has ruled null
     * out.
     */
    public boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        return isNum.matches();
    }

}
