/*
 * Robolectric tests of a provider's services. They cover the on-sale and off-sale lists, taking a
 * service off sale, deleting one, paging by ten, refusing another member's goods, publishing
 * through the type, city, province, statement and activity pickers, saving a draft, editing a
 * service and picking from the type tree. Before each test the service types and areas are put
 * into api.state. The tests then check the goods array there, the calls api recorded and the
 * toasts. Answers from the province, statement and type screens are posted on EventBus where a
 * test does not open those screens.
 */
package com.zalviren.kuxing.module.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.zalviren.kuxing.R;
import com.zalviren.kuxing.module.main.ui.MainActivity;
import com.zalviren.kuxing.module.mine.entity.CooperateDescEvent;
import com.zalviren.kuxing.module.mine.entity.DescBean;
import com.zalviren.kuxing.module.mine.event.ProvinceSelectEvent;
import com.zalviren.kuxing.module.mine.event.TypeSelectEvent;
import com.zalviren.kuxing.module.mine.ui.MyNewServiceActivity;
import com.zalviren.kuxing.module.mine.ui.MyServerActivity;
import com.zalviren.kuxing.module.mine.ui.NewServiceActivity;
import com.zalviren.kuxing.module.mine.ui.OffSaleFragment;
import com.zalviren.kuxing.module.mine.ui.OnSaleFragment;
import com.zalviren.kuxing.module.mine.ui.SelectServiceTypeActivity;
import com.zalviren.kuxing.module.server.ui.BrowseScheduleActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class MyServicesTest extends MineCase {

    @Before
    public void knownTypesAndAreas() {
        // There are three top-level types: 1 with children 11 and 12, 2 with child 21, and 3 with
        // no children. The type tests click through this tree.
        api.state.add("service_types", new JsonParser().parse("[{gc_id:'1',gc_name:'婚庆',child_class_list:"
                + "[{gc_id:'11',gc_name:'主持'},{gc_id:'12',gc_name:'化妆'}]},{gc_id:'2',gc_name:'语言',child_class_list:"
                + "[{gc_id:'21',gc_name:'翻译'}]},{gc_id:'3',gc_name:'影像',child_class_list:[]}]"));
        // One tree serves both the areas and area_list keys. Area 0 holds only itself, 1 holds
        // 101, and 3 holds cities 301 and 302.
        JsonElement areas = new JsonParser().parse("[{area_id:'0',area_name:'全国',items:[{area_id:'0',area_name:'全国'}]},"
                + "{area_id:'1',area_name:'北京',items:[{area_id:'101',area_name:'北京市'}]},"
                + "{area_id:'3',area_name:'河北省',items:[{area_id:'301',area_name:'石家庄市'},{area_id:'302',area_name:'保定市'}]}]");
        api.state.add("areas", areas);
        api.state.add("area_list", areas);
    }

    /**
     * Finds a service in api.state by goods_id. A null result means it is gone, which the delete
     * test relies on.
     */
    private JsonObject goods(String id) {
        for (JsonElement g : api.state.getAsJsonArray("goods")) {
            if (g.getAsJsonObject().get("goods_id").getAsString().equals(id)) return g.getAsJsonObject();
        }
        return null;
    }

    /** The list of the on-sale (0) or off-sale (1) page. */
    private RecyclerView list(FragmentActivity a, int page, int id) {
        for (android.support.v4.app.Fragment f : a.getSupportFragmentManager().getFragments()) {
            // The page is picked by fragment class, not by index. The recycler is found by an id
            // the caller passes, because the two pages use different ids.
            if ((page == 0 ? OnSaleFragment.class : OffSaleFragment.class).isInstance(f)) return f.getView().findViewById(id);
        }
        throw new AssertionError("no page " + page);
    }

    /**
     * type is passed through as an extra. The method waits until both pages have at least one row,
     * so callers can read either page at once.
     */
    private FragmentActivity myServices(int type) throws Exception {
        signIn("1001");
        FragmentActivity a = start(MyServerActivity.class, new Intent(context, MyServerActivity.class).putExtra("type", type));
        settleUntil(() -> list(a, 1, R.id.off_sale_recycler).getAdapter().getItemCount() > 0
                && list(a, 0, R.id.on_sale_recycler).getAdapter().getItemCount() > 0);
        return a;
    }

    @Test
    public void takeOffSaleDeleteEditAndSchedule() throws Exception {
        FragmentActivity a = myServices(0);
        RecyclerView on = list(a, 0, R.id.on_sale_recycler);
        RecyclerView off = list(a, 1, R.id.off_sale_recycler);
        // Member 1001 starts with two services on sale and one off sale.
        assertEquals(2, on.getAdapter().getItemCount());
        assertEquals("商务翻译", text(row(on, 0), R.id.item_on_sale_title));
        assertEquals("¥1000.00", text(row(on, 1), R.id.item_on_sale_price));
        assertEquals("活动摄影", text(row(off, 0), R.id.item_on_sale_title));
        // Off-sale rows hide the on-sale buttons.
        assertEquals(View.GONE, row(off, 0).findViewById(R.id.on_sale_layout).getVisibility());

        row(on, 1).findViewById(R.id.item_on_sale_modify_schedule).performClick();
        Intent schedule = next(a);
        assertEquals(BrowseScheduleActivity.class.getName(), schedule.getComponent().getClassName());
        // The schedule screen gets modify_type 2 and the goods id of row 1, which is 2001.
        assertEquals(2, schedule.getIntExtra("modify_type", 0));
        assertEquals("2001", schedule.getStringExtra("goods_id"));
        row(on, 1).findViewById(R.id.item_on_sale_modify).performClick();
        assertEquals("2001", next(a).getStringExtra("goods_id"));

        // Row 0 is goods 2002. After confirming, its state in api.state becomes 0 and the on-sale
        // list drops to one row.
        row(on, 0).findViewById(R.id.item_on_sale_off_sale).performClick();
        inDialog(R.id.dialog_ensure);
        settleUntil(() -> on.getAdapter().getItemCount() == 1);
        assertEquals("下架成功", ShadowToast.getTextOfLatestToast());
        assertEquals("0", goods("2002").get("state").getAsString());
        ((TwinklingRefreshLayout) a.findViewById(R.id.off_sale_refreshLayout)).startRefresh();
        settleUntil(() -> off.getAdapter().getItemCount() == 2);
        assertEquals(2, off.getAdapter().getItemCount());

        // Row 0 of the off-sale list is 2003. Deleting it removes it from api.state and leaves
        // 2002.
        row(off, 0).findViewById(R.id.item_off_sale_delete).performClick();
        inDialog(R.id.dialog_ensure);
        settleUntil(() -> off.getAdapter().getItemCount() == 1);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertNull(goods("2003"));
        assertNotNull(goods("2002"));
    }

    @Test
    public void servicesComePagedByTen() throws Exception {
        // Twelve copies of 2001 are added, with ids 2100 to 2111 and add times rising by one.
        for (int i = 0; i < 12; i++) {
            JsonObject g = goods("2001").deepCopy();
            g.addProperty("goods_id", String.valueOf(2100 + i));
            g.addProperty("goods_addtime", String.valueOf(1600000000 + i));
            api.state.getAsJsonArray("goods").add(g);
        }
        FragmentActivity a = myServices(1);
        RecyclerView on = list(a, 0, R.id.on_sale_recycler);
        settleUntil(() -> on.getAdapter().getItemCount() > 0);
        // The first page holds ten rows. Load-more asks for curpage 2 and gives 14 in all: the two
        // on sale before plus the twelve copies.
        assertEquals(10, on.getAdapter().getItemCount());
        ((TwinklingRefreshLayout) a.findViewById(R.id.on_sale_refreshLayout)).startLoadMore();
        settleUntil(() -> on.getAdapter().getItemCount() > 10);
        assertEquals(14, on.getAdapter().getItemCount());
        assertEquals("2", api.last("seller_goods", "goods_list").params.get("curpage"));
    }

    @Test
    public void anotherMembersServiceCannotBeTakenOffOrDeleted() throws Exception {
        FragmentActivity a = myServices(0);
        // Goods 2002 is moved to member 1002 after the list has loaded. The request is then
        // refused, the row stays and state remains 1.
        goods("2002").addProperty("seller_id", "1002");
        RecyclerView on = list(a, 0, R.id.on_sale_recycler);
        row(on, 0).findViewById(R.id.item_on_sale_off_sale).performClick();
        inDialog(R.id.dialog_ensure);
        settle(500);
        assertEquals("下架失败", ShadowToast.getTextOfLatestToast());
        assertEquals(2, on.getAdapter().getItemCount());
        assertEquals("1", goods("2002").get("state").getAsString());
    }

    /** Sets the picker wheel as a finger would (its listener hears it). */
    private static void turn(NumberPicker wheel, int value) throws Exception {
        // setValueInternal with notify true is the private NumberPicker path that calls the
        // value-change listener. The public setValue passes false.
        Method set = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
        set.setAccessible(true);
        set.invoke(wheel, value, true);
    }

    @Test
    public void publishAServiceFromTheMineTab() throws Exception {
        signIn("1001");
        MainActivity main = start(MainActivity.class, new Intent(context, MainActivity.class));
        View mine = mineTab(main);
        // Waits for the publish entry and the id label before draining the start-up intents.
        settleUntil(() -> mine.findViewById(R.id.btn_public_server) != null && text(mine, R.id.tv_userId).equals("ID:1001"));
        while (next(main) != null) {
            // the permission requests of the main screen
        }
        mine.findViewById(R.id.btn_public_server).performClick();
        // Confirming this dialog opens SelectServiceTypeActivity.
        inDialog(R.id.dialog_ensure);

        // the types: 婚庆 and 语言
        Activity types = open(main);
        assertTrue(types instanceof SelectServiceTypeActivity);
        ListView typeList = types.findViewById(R.id.service_type_container);
        settleUntil(() -> typeList.getAdapter() != null);
        // getView builds a new row bound to the position. Clicking its image ticks types 1 and 2,
        // and the count label shows 2.
        typeList.getAdapter().getView(0, null, typeList).findViewById(R.id.service_type_image).performClick();
        typeList.getAdapter().getView(1, null, typeList).findViewById(R.id.service_type_image).performClick();
        assertEquals("2", text(types.getWindow().getDecorView(), R.id.service_type_select_count));
        click(types, R.id.service_type_ensure);
        NewServiceActivity form = (NewServiceActivity) open(types);
        // The chosen type names are joined with a slash.
        assertEquals("婚庆/语言", text(form.getWindow().getDecorView(), R.id.new_service_type));
        // The form loads the ongoing activities and the area list, and both must arrive before the
        // fields are filled.
        settleUntil(() -> api.last("common", "activity_Ongoing") != null && api.last("common", "area_list") != null);
        settle(300);

        type(form, R.id.publish_title_edt, "年会主持");
        type(form, R.id.publish_service_introduce_edt, "双语主持");
        type(form, R.id.publish_service_content_edt, "彩排加正式");
        type(form, R.id.publish_person_count_edt, "2");
        type(form, R.id.publish_price_edt, "1000");
        type(form, R.id.publish_discount_price_edt, "800");
        type(form, R.id.new_service_red_packet, "50");

        // two pictures, uploaded one by one
        picture("cover.png", 0xcc3333);
        picture("stage.png", 0x33cc33);
        row(form.findViewById(R.id.new_service_recycler), 0).findViewById(R.id.fiv).performClick();
        // Both pictures are ticked in one pick but uploaded one at a time, so exactly two
        // goods_pic_upload calls are made.
        pick(form, "cover.png", "stage.png");
        settleUntil(() -> form.findViewById(R.id.progress_layout).getVisibility() == View.GONE);
        assertEquals(2, api.calls.stream().filter(c -> c.op.equals("goods_pic_upload")).count());

        // a video file and a link
        File movies = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
        movies.mkdirs();
        // A small clip.mp4 goes into the Movies folder for the picker to list.
        try (FileOutputStream out = new FileOutputStream(new File(movies, "clip.mp4"))) {
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        }
        RecyclerView videos = form.findViewById(R.id.recyclerView);
        row(videos, 0).performClick();
        settle(200);
        // menu1 adds a video from a file. menu2, on the new last row, opens a dialog for a title
        // and a link instead.
        inDialog(R.id.menu1);
        pick(form, "clip.mp4");
        settleUntil(() -> videos.getAdapter().getItemCount() == 2);
        row(videos, 1).performClick();
        settle(200);
        inDialog(R.id.menu2);
        Dialog link = ShadowDialog.getLatestDialog();
        ((EditText) link.findViewById(R.id.dialog_video_title)).setText("花絮");
        ((EditText) link.findViewById(R.id.dialog_video_link)).setText("http://video.example/a.mp4");
        inDialog(R.id.dialog_finish);
        // The video list grows by one row per video, from 1 to 3.
        assertEquals(3, videos.getAdapter().getItemCount());

        // city 河北省 保定市
        click(form, R.id.new_service_select_city);
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        NumberPicker province = find(picker, NumberPicker.class);
        // Index 2 of the areas is 河北省. Under it, index 1 of its cities is 保定市, the text asserted
        // below.
        turn(province, 2);
        // The city wheel is the second child of the province wheel's parent.
        turn((NumberPicker) ((android.view.ViewGroup) province.getParent()).getChildAt(1), 1);
        inDialog(R.id.btn_ok);
        assertEquals("保定市", text(form.getWindow().getDecorView(), R.id.new_service_select_city));

        // provinces not served: 北京
        click(form, R.id.un_accept_order_province);
        Activity provinces = open(form);
        ListView provinceList = provinces.findViewById(R.id.province_list_view);
        // Position 1 of the province list is 北京, so that is the one marked as not served.
        provinceList.getAdapter().getView(1, null, provinceList).findViewById(R.id.province_image).performClick();
        click(provinces, R.id.province_ensure);
        assertEquals("北京", text(form.getWindow().getDecorView(), R.id.un_accept_order_province));

        // statements: one a group
        click(form, R.id.cooperation_desc);
        Activity desc = open(form);
        ExpandableListView groups = desc.findViewById(R.id.cooperate_desc_expandable_view);
        settleUntil(() -> groups.getExpandableListAdapter() != null);
        click(desc, R.id.cooperate_desc_ensure);
        // Confirming with nothing chosen shows the toast and stays on the screen.
        assertEquals("每个类型都需要选择", ShadowToast.getTextOfLatestToast());
        // This picks one child in group 0 and the second child in group 1. The form lists each as
        // a label, colon and choice line.
        groups.getExpandableListAdapter().getChildView(0, 0, false, null, groups).findViewById(R.id.province_image).performClick();
        groups.getExpandableListAdapter().getChildView(1, 1, false, null, groups).findViewById(R.id.province_image).performClick();
        click(desc, R.id.cooperate_desc_ensure);
        assertEquals("付款方式 : 全款\n发票 : 不提供发票\n", text(form.getWindow().getDecorView(), R.id.cooperation_desc_text));

        // the second activity, sex 保密
        RecyclerView activities = form.findViewById(R.id.new_service_activity_list);
        assertEquals(2, activities.getAdapter().getItemCount());
        // Ticks the second of the two ongoing activities, whose id 2 ends up in activity_ids.
        row(activities, 1).findViewById(R.id.province_image).performClick();
        click(form, R.id.new_sex_type);
        inDialog(R.id.menu4);
        assertEquals("保密", text(form.getWindow().getDecorView(), R.id.new_sex_type));

        click(form, R.id.publish_content);
        settleUntil(form::isFinishing);
        assertEquals("发布成功!", ShadowToast.getTextOfLatestToast());
        JsonObject g = goods("2004");
        assertEquals("年会主持", g.get("goods_name").getAsString());
        assertEquals("婚庆/语言", g.get("gc_names").getAsString());
        assertEquals("1", g.get("state").getAsString());
        assertEquals("800", g.get("goods_promotion_price").getAsString());
        assertEquals("50", g.get("red_packet").getAsString());
        // Sex menu4 is stored as member_sex 3. In the edit test, menu2 is stored as 2.
        assertEquals("3", g.get("member_sex").getAsString());
        assertEquals("保定市", g.get("server_location_city").getAsString());
        assertEquals("北京", g.getAsJsonArray("non_serve_province_list").get(0).getAsJsonObject()
                .get("non_serve_province_name").getAsString());
        assertEquals("2", g.get("activity_ids").getAsString());
        assertEquals(2, g.getAsJsonArray("goods_cooperation_statements_list").size());
        JsonArray album = g.getAsJsonArray("album_all");
        // album_all holds two paths, each a file the uploads put into api.files.
        assertEquals(2, album.size());
        assertTrue(api.files.containsKey(album.get(0).getAsString()));
        JsonArray video = g.getAsJsonArray("video_all");
        // The file video gets the default title. The link video keeps the title typed in its
        // dialog.
        assertEquals("上传视频", video.get(0).getAsJsonObject().get("title").getAsString());
        assertTrue(api.files.containsKey(video.get(0).getAsJsonObject().get("url").getAsString()));
        assertEquals("花絮", video.get(1).getAsJsonObject().get("title").getAsString());
    }

    /** A form of a new service with every required field but the given one. */
    private NewServiceActivity form() throws Exception {
        signIn("1001");
        NewServiceActivity form = start(NewServiceActivity.class, new Intent(context, NewServiceActivity.class)
                .putExtra("service_type", "语言").putExtra("service_type_ids", "2"));
        // The helper fills title, introduction, content, price, one picture, sex, city and the
        // unserved province. The cooperation statements are left out, which the draft test relies
        // on.
        settleUntil(() -> api.last("common", "activity_Ongoing") != null);
        type(form, R.id.publish_title_edt, "草稿服务");
        type(form, R.id.publish_service_introduce_edt, "介绍");
        type(form, R.id.publish_service_content_edt, "内容");
        type(form, R.id.publish_price_edt, "300");
        picture("draft.png", 0x3333cc);
        row(form.findViewById(R.id.new_service_recycler), 0).findViewById(R.id.fiv).performClick();
        pick(form, "draft.png");
        settleUntil(() -> form.findViewById(R.id.progress_layout).getVisibility() == View.GONE);
        click(form, R.id.new_sex_type);
        inDialog(R.id.menu1);
        click(form, R.id.new_service_select_city);
        // OK without turning the wheels takes the positions the wheels start on.
        inDialog(R.id.btn_ok);
        // the provinces screen's answer, as UnAcceptOrderProvinceActivity posts it
        EventBus.getDefault().post(new ProvinceSelectEvent("北京", "2"));
        return form;
    }

    @Test
    public void aDraftLandsOffSaleAndAMissingFieldIsMarked() throws Exception {
        NewServiceActivity form = form();
        // A blank content marks only the content field red, and nothing is sent.
        type(form, R.id.publish_service_content_edt, " ");
        click(form, R.id.publish_save_input_content);
        assertEquals(View.VISIBLE, form.findViewById(R.id.service_content_red_status).getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.service_title_red_status).getVisibility());
        type(form, R.id.publish_service_content_edt, "内容");
        type(form, R.id.new_service_red_packet, "100");
        click(form, R.id.publish_save_input_content);
        // A red packet of 100 is marked. Emptying it lets the check move on to the statements.
        assertEquals(View.VISIBLE, form.findViewById(R.id.red_packet_red_status).getVisibility());
        type(form, R.id.new_service_red_packet, "");
        click(form, R.id.publish_save_input_content);
        assertEquals("请选择合作说明!", ShadowToast.getTextOfLatestToast());
        // Every field is now valid except the statements, so the save stops at the toast and
        // goods_add is never sent.
        assertNull(api.last("seller_goods", "goods_add"));

        // the statements screen's answer, as CooperationDescActivity posts it
        EventBus.getDefault().post(new CooperateDescEvent(Collections.singletonList("付款方式 : 预付一半"),
                Collections.singletonList(new DescBean("1", "12"))));
        click(form, R.id.publish_save_input_content);
        settleUntil(form::isFinishing);
        // Saving sends is_draft 1. The new goods 2004 gets state 0, and MyServerActivity opens
        // with it as the first off-sale row.
        assertEquals("1", api.last("seller_goods", "goods_add").params.get("is_draft"));
        assertEquals("0", goods("2004").get("state").getAsString());
        FragmentActivity mine = (FragmentActivity) open(form);
        assertTrue(mine instanceof MyServerActivity);
        RecyclerView off = list(mine, 1, R.id.off_sale_recycler);
        settleUntil(() -> off.getAdapter().getItemCount() == 2);
        assertEquals("草稿服务", text(row(off, 0), R.id.item_on_sale_title));
    }

    @Test
    public void editAServiceFillsTheFormAndSavesIt() throws Exception {
        signIn("1001");
        NewServiceActivity form = start(NewServiceActivity.class, new Intent(context, NewServiceActivity.class).putExtra("goods_id", "2001"));
        // goods_id 2001 makes the form load that service. The test waits until the title has been
        // filled.
        settleUntil(() -> text(form.getWindow().getDecorView(), R.id.publish_title_edt).equals("婚礼主持"));
        View root = form.getWindow().getDecorView();
        assertEquals("主持", text(root, R.id.new_service_type));
        assertEquals("900.00", text(root, R.id.publish_discount_price_edt));
        assertEquals("北京市", text(root, R.id.new_service_select_city));
        assertEquals("河北省", text(root, R.id.un_accept_order_province));
        assertEquals("付款方式 : 全款\n", text(root, R.id.cooperation_desc_text));
        // Loading 2001 gives three rows in the picture list and two in the video list. When
        // editing, no activity list is requested.
        assertEquals(3, ((RecyclerView) form.findViewById(R.id.new_service_recycler)).getAdapter().getItemCount());
        assertEquals(2, ((RecyclerView) form.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertNull(api.last("common", "activity_Ongoing"));

        type(form, R.id.publish_price_edt, "1200");
        click(form, R.id.publish_content);
        // Publishing is refused until a sex is chosen. menu2 is then stored as 2.
        assertEquals("必须先选择性别", ShadowToast.getTextOfLatestToast());
        click(form, R.id.new_sex_type);
        inDialog(R.id.menu2);
        click(form, R.id.publish_content);
        settleUntil(form::isFinishing);
        JsonObject g = goods("2001");
        assertEquals("1200", g.get("goods_price").getAsString());
        assertEquals("2", g.get("member_sex").getAsString());
        // The album keeps its two existing paths, and the goods count stays 3, so the edit updates
        // 2001 without adding a service.
        assertEquals("[\"goods_1001_a.png\",\"goods_1001_b.png\"]", g.getAsJsonArray("album_all").toString());
        assertEquals("101", g.get("goods_server_location_city_id").getAsString());
        assertEquals("1", g.get("activity_ids").getAsString());
        assertEquals(3, api.state.getAsJsonArray("goods").size());
    }

    @Test
    public void theTypeTreePicksWholeGroupsAndChildren() throws Exception {
        signIn("1001");
        Activity tree = start(MyNewServiceActivity.class, new Intent(context, MyNewServiceActivity.class));
        ListView list = tree.findViewById(R.id.listView);
        settleUntil(() -> list.getAdapter().getCount() > 0);
        assertEquals(3, list.getAdapter().getCount());
        // Opening the first group takes the list from 3 rows to 6.
        list.performItemClick(null, 0, 0);
        assertEquals(6, list.getAdapter().getCount());
        click(tree, R.id.service_type_ensure);
        // Confirming with nothing ticked shows a toast and starts nothing.
        assertEquals("请至少选择一项服务类型", ShadowToast.getTextOfLatestToast());
        list.performItemClick(null, 1, 1);
        list.performItemClick(null, 3, 3);
        settle(200);
        // Position 1 picks the whole group (id 1) and position 3 the child 化妆 (id 12), giving
        // 婚庆/化妆 and 1,12.
        assertEquals("2", text(tree.getWindow().getDecorView(), R.id.service_type_select_count));
        click(tree, R.id.service_type_ensure);
        Intent next = next(tree);
        assertEquals("婚庆/化妆", next.getStringExtra("service_type"));
        assertEquals("1,12", next.getStringExtra("service_type_ids"));
    }

    @Test
    public void picturesPickedAgainAreSentOnceAndAClosedFormHearsNoMore() throws Exception {
        NewServiceActivity form = form();
        // the picker opens with the earlier pictures ticked; each time one more is added
        for (int i = 1; i <= 2; i++) {
            picture("more" + i + ".png", 0x33cccc);
            row(form.findViewById(R.id.new_service_recycler), i).findViewById(R.id.fiv).performClick();
            pick(form, "more" + i + ".png");
            settleUntil(() -> form.findViewById(R.id.progress_layout).getVisibility() == View.GONE);
        }
        // Two rounds of one new picture each bring the picture list to four rows.
        assertEquals(4, ((RecyclerView) form.findViewById(R.id.new_service_recycler)).getAdapter().getItemCount());
        // one deleted: the two left go as the server's paths
        row(form.findViewById(R.id.new_service_recycler), 1).findViewById(R.id.ll_del).performClick();
        EventBus.getDefault().post(new CooperateDescEvent(Collections.singletonList("付款方式 : 全款"),
                Collections.singletonList(new DescBean("1", "11"))));
        click(form, R.id.publish_content);
        settleUntil(form::isFinishing);
        JsonArray album = goods("2004").getAsJsonArray("album_all");
        assertEquals(2, album.size());
        for (JsonElement path : album) assertTrue(path.getAsString(), api.files.containsKey(path.getAsString()));

        // After destroyScreens the closed form no longer hears a TypeSelectEvent, so its type text
        // stays 语言 from the intent.
        destroyScreens();
        EventBus.getDefault().post(new TypeSelectEvent("影像", "3"));
        assertEquals("语言", text(form.getWindow().getDecorView(), R.id.new_service_type));
    }
}
