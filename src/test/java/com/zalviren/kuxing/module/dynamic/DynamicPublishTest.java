/*
 * Tests the publish screen PublicDynamic, opened from the posts tab's title button. The main test
 * picks three pictures in the picture selector, then submits. Each picture is uploaded, then the
 * post is added, and the feed shows the post on top. A second test shows that an empty description
 * is rejected before any request. Helpers use reflection on the screen's private fields:
 * selectMedia gives the first picture's compressed file name, and locationCity shows when the
 * location fix has arrived. firstUploadAnswersLast delays the answer to the first picture's
 * upload, so the upload answers arrive out of order. The post must still list all three pictures.
 */
package com.zalviren.kuxing.module.dynamic;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;
import com.zalviren.kuxing.R;
import com.zalviren.kuxing.module.dynamic.ui.AllFragment;
import com.zalviren.kuxing.module.dynamic.ui.PublicDynamic;
import com.zalviren.kuxing.module.main.ui.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DynamicPublishTest extends DynamicCase {

    /**
     * Searches the view tree depth-first, root included, for the first view of the given type, and
     * returns null when there is none. It finds the picker's file list without knowing its id.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Puts three pictures on the device, ticks them in the picker the screen opened and hands its result back. */
    private void pickThreePictures(Activity publish) throws Exception {
        // Three stub images are copied into the public Pictures directory so the picker lists at
        // least three files. REPLACE_EXISTING lets the copy run again when the files are already
        // there.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        Files.copy(new File("stubs/files/dynamic_1001_a.png").toPath(), new File(dir, "stage.png").toPath(), StandardCopyOption.REPLACE_EXISTING);
        Files.copy(new File("stubs/files/dynamic_1001_b.png").toPath(), new File(dir, "crowd.png").toPath(), StandardCopyOption.REPLACE_EXISTING);
        Files.copy(new File("stubs/files/goods_1001_a.png").toPath(), new File(dir, "poster.png").toPath(), StandardCopyOption.REPLACE_EXISTING);
        RecyclerView cells = publish.findViewById(R.id.recycler);
        // Cell 0 starts the picker for a result. Its intent is taken from the shadow and started
        // as a real PictureSelectorActivity.
        row(cells, 0).findViewById(R.id.fiv).performClick();
        Intent pick = shadowOf(publish).getNextStartedActivityForResult().intent;
        Activity picker = start(PictureSelectorActivity.class, pick);
        ListView files = find(picker.getWindow().getDecorView(), ListView.class);
        files.performItemClick(null, 0, 0);
        files.performItemClick(null, 1, 1);
        files.performItemClick(null, 2, 2);
        TextView ok = null;
        // The confirm button is the touchable whose text starts with 确定, and the last match wins.
        // Its result intent is handed back to the publish screen as RESULT_OK with the original
        // request intent.
        for (View v : picker.getWindow().getDecorView().getTouchables()) {
            if (v instanceof TextView && ((TextView) v).getText().toString().startsWith("确定")) ok = (TextView) v;
        }
        ok.performClick();
        shadowOf(publish).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
    }

    /** The server's answer to the upload of the screen's first picture reaches the app half a second late. */
    @SuppressWarnings("unchecked")
    private static void firstUploadAnswersLast(Activity publish) throws ReflectiveOperationException {
        // The file name of item 0's compressed path is what the interceptor later looks for in the
        // multipart part headers.
        Field media = PublicDynamic.class.getDeclaredField("selectMedia");
        media.setAccessible(true);
        String first = new File(((List<LocalMedia>) media.get(publish)).get(0).getCompressPath()).getName();
        Field client = OkGo.class.getDeclaredField("okHttpClient");
        client.setAccessible(true);
        // OkGo's private okHttpClient is replaced by a copy with an added interceptor. The
        // interceptor first proceeds with the request. For a multipart request whose part headers
        // name the first picture, it then sleeps 500 ms before returning the answer. Other
        // requests answer without delay.
        client.set(OkGo.getInstance(), OkGo.getInstance().getOkHttpClient().newBuilder().addInterceptor(chain -> {
            Response answer = chain.proceed(chain.request());
            if (chain.request().body() instanceof MultipartBody) {
                for (MultipartBody.Part part : ((MultipartBody) chain.request().body()).parts()) {
                    if (String.valueOf(part.headers()).contains(first)) SystemClock.sleep(500);
                }
            }
            return answer;
        }).build());
    }

    /** The city the screen took from the location client's fix (null until the fix came). */
    private static String city(Activity publish) {
        // Reflection failures become an AssertionError, so city can be called inside the
        // settleWithFix condition lambda without a checked exception.
        try {
            Field city = PublicDynamic.class.getDeclaredField("locationCity");
            city.setAccessible(true);
            return (String) city.get(publish);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void publishUploadsEachPictureThenThePostWhichTheFeedShows() throws Exception {
        signIn("1001");
        MainActivity main = start(MainActivity.class, new Intent(context, MainActivity.class));
        RecyclerView feed = page(main, AllFragment.class).getView().findViewById(R.id.dynamic_list);
        settleUntil(() -> feed.getAdapter().getItemCount() == 3);
        // The fix 31.2, 121.5 is set before the screen opens and again while waiting for the
        // screen to store a city.
        fix(31.2, 121.5);
        tab(main).getView().findViewById(R.id.imgv_title_right).performClick();
        Activity publish = open(main);
        assertTrue(publish instanceof PublicDynamic);
        settleWithFix(31.2, 121.5, () -> city(publish) != null);
        pickThreePictures(publish);
        firstUploadAnswersLast(publish);
        // After picking, the grid holds four cells: the three pictures and one further cell.
        assertEquals(4, ((RecyclerView) publish.findViewById(R.id.recycler)).getAdapter().getItemCount());

        ((EditText) publish.findViewById(R.id.edit_content)).setText("周末演出排练");
        // tv_register submits. The screen finishes once the post is added. The post becomes entry
        // 3 of dynamic_posts, each of its three picture names is stored in api.files, and it heads
        // the feed as row 0.
        publish.findViewById(R.id.tv_register).performClick();
        settleUntil(publish::isFinishing);
        assertTrue(publish.isFinishing());
        // the city of the location client's fix, sent once there is one (the client names a GPS fix's city only
        // online, so here "")
        assertEquals("", api.last("dynamic", "add").params.get("location"));
        JsonObject post = api.state.getAsJsonArray("dynamic_posts").get(3).getAsJsonObject();
        assertEquals("1001", post.get("uid").getAsString());
        assertEquals("周末演出排练", post.get("description").getAsString());
        assertEquals("", post.get("location").getAsString());
        assertEquals(3, post.getAsJsonArray("pic").size());
        for (JsonElement pic : post.getAsJsonArray("pic")) assertTrue(api.files.containsKey(pic.getAsString()));
        settleUntil(() -> feed.getAdapter().getItemCount() == 4);
        assertEquals("周末演出排练", ((TextView) row(feed, 0).findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void anEmptyPostIsCaughtBeforeAnyUpload() throws Exception {
        // With an empty description, submitting only shows 动态描述不能为空. Neither the add endpoint nor
        // the picture upload endpoint is called.
        signIn("1001");
        Activity publish = start(PublicDynamic.class, new Intent(context, PublicDynamic.class));
        publish.findViewById(R.id.tv_register).performClick();
        settle(300);
        assertEquals("动态描述不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(api.last("dynamic", "add"));
        assertNull(api.last("dynamic", "dynamic_pic_upload"));
    }
}
