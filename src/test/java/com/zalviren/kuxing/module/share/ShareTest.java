/*
 * Tests for sharing from web-view pages, started through UIHelper.go2WebViewPageActivity. A share
 * is started either by the page's share button or by the script bridge's share call, then WeChat
 * is picked on the platform dialog. Each test then checks what ShareSDKHub recorded and whether a
 * goods_share report reached api. A share shows up in ShareSDKHub's records even when its outcome
 * is set to cancel, but a cancelled share sends no report.
 */
package com.zalviren.kuxing.module.share;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalviren.kuxing.R;
import com.zalviren.kuxing.contant.Apis;
import com.zalviren.kuxing.contant.IPConfig;
import com.zalviren.kuxing.html.WebCase;
import com.zalviren.kuxing.utils.ui.UIHelper;

import org.junit.Test;

import java.util.HashMap;
import java.util.List;

import cn.sharesdk.framework.ShareSDKHub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Share (OnekeyShare over the ShareSDK stand-in) from the web pages: the platform page, what is shared, the callback. */
public class ShareTest extends WebCase {

    /** Picks WeChat on the platform page that is up. */
    private static void pickWeChat() throws InterruptedException {
        // Cell 0 is built from the grid's adapter to check that it is the WeChat entry, and the
        // click goes to that same position. The dialog must close at once; 300 ms lets the share
        // and its callback run.
        Dialog page = dialog();
        GridView grid = page.findViewById(R.id.ssdk_oks_grid);
        View cell = grid.getAdapter().getView(0, null, grid);
        assertEquals("微信好友", ((TextView) cell.findViewById(R.id.ssdk_oks_platform_name)).getText().toString());
        grid.performItemClick(cell, 0, 0);
        assertFalse(page.isShowing());
        settle(300);
    }

    private static HashMap<String, Object> lastShare() {
        List<HashMap<String, Object>> shares = ShareSDKHub.getShares();
        // The most recent recorded share; with none recorded the index is -1 and get throws.
        return shares.get(shares.size() - 1);
    }

    @Test
    public void sharePageSharesTitleTextPictureAndLinkAndReportsTheShare() throws Exception {
        signIn("1002");
        // The goods_id in the page URL, 2001, is the id the share report carries.
        String url = IPConfig.getWebIP() + "news.html?goods_id=2001";
        UIHelper.go2WebViewPageActivity(context, url, "春季活动", "活动介绍", "http://p.example/n.png");
        Activity page = launched();
        pageLoaded(page);
        assertEquals("春季活动", ((TextView) page.findViewById(R.id.txt_title)).getText().toString());
        click(page.findViewById(R.id.share_btn));
        pickWeChat();
        // The report is sent only after the share's callback, so the recorded share is read after
        // it arrives.
        settleUntil(() -> api.last("goods", "goods_share") != null);
        HashMap<String, Object> shared = lastShare();
        assertEquals("Wechat", shared.get("platform"));
        assertEquals("春季活动", shared.get("title"));
        assertEquals("活动介绍", shared.get("text"));
        assertEquals("http://p.example/n.png", shared.get("imageUrl"));
        assertEquals(url, shared.get("url"));
        // The page URL is shared both as the link and as the title link.
        assertEquals(url, shared.get("titleUrl"));
        JsonArray shares = api.state.getAsJsonArray("goods_shares");
        JsonObject reported = shares.get(shares.size() - 1).getAsJsonObject();
        assertEquals("2001", reported.get("goods_id").getAsString());
        assertEquals("1002", reported.get("member_id").getAsString());
    }

    @Test
    public void scriptShareClosedOrCancelledReportsNothing() throws Exception {
        // Nobody is signed in for this test.
        UIHelper.go2WebViewPageActivity(context, IPConfig.getWebIP() + "detail.html?goods_id=2001");
        Activity page = launched();
        js(page).share("婚礼主持", "专业婚礼主持", "http://p.example/m.png", "http://p.example/w.html");
        settle(100);
        // Cancelling on the platform dialog closes it before anything is shared, so no share is
        // recorded.
        click(dialog(), R.id.ssdk_oks_cancel);
        assertFalse(dialog().isShowing());
        assertTrue(ShareSDKHub.getShares().isEmpty());
        js(page).share("婚礼主持", "专业婚礼主持", "http://p.example/m.png", "http://p.example/w.html");
        settle(100);
        // The outcome is set before WeChat is picked, so the share is recorded but its callback
        // reports a cancel, and no goods_share report follows.
        ShareSDKHub.setNextOutcome(ShareSDKHub.CANCEL);
        pickWeChat();
        assertEquals("http://p.example/m.png", lastShare().get("imageUrl"));
        assertEquals("http://p.example/w.html", lastShare().get("url"));
        assertEquals("专业婚礼主持", lastShare().get("text"));
        assertNull(api.last("goods", "goods_share"));
    }

    @Test
    public void noticePageSharesWhatIPublishedWithTheDefaultReport() throws Exception {
        signIn("1002");
        String url = Apis.noticeIssued + "?key=key1002&rule=2";
        UIHelper.go2WebViewPageActivity(context, url);
        Activity page = launched();
        View share = page.findViewById(R.id.tv_my_share);
        // The notice page shows its own share button, tv_my_share.
        assertEquals(View.VISIBLE, share.getVisibility());
        click(share);
        pickWeChat();
        // No title or text was passed when the page was opened, yet the share carries these
        // values.
        assertEquals("已发布", lastShare().get("title"));
        assertEquals("buyer", lastShare().get("text"));
        assertEquals(url, lastShare().get("url"));
        assertEquals("分享成功", toast());
    }
}
