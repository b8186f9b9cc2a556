/*
 * Shared helpers for the mine-tab tests, built on AppCase. They find the MineFragment view inside
 * MainActivity, click inside the latest Robolectric dialog, write PNG files into the emulated
 * Pictures folder, drive the PictureSelectorActivity picker and search a view tree by type. A test
 * calls picture before pick, because pick ticks files by name. pick then hands the picker's result
 * to the host activity by hand.
 */
package com.zalviren.kuxing.module.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelectorActivity;
import com.zalviren.kuxing.AppCase;
import com.zalviren.kuxing.module.main.ui.MainActivity;
import com.zalviren.kuxing.module.mine.ui.MineFragment;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the mine tab tests: helpers for lists, dialogs and the picture picker.
 */
public abstract class MineCase extends AppCase {

    /** The main screen with the mine tab's view. */
    protected View mineTab(MainActivity main) {
        // Every fragment the support manager holds is scanned instead of a fixed index, so the
        // order of the main screen's tabs does not matter. The first MineFragment found wins.
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) return f.getView();
        }
        // Throwing an assertion error reports a missing tab as a test failure, not as a null view
        // further on.
        throw new AssertionError("no mine tab");
    }

    /** Clicks a view of the dialog shown last. */
    protected static void inDialog(int id) throws InterruptedException {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog that was shown and then dismissed is still the latest one, so isShowing stops a
        // click on a closed dialog.
        if (dialog == null || !dialog.isShowing()) throw new AssertionError("no dialog");
        // If the id is not in the dialog, findViewById returns null and the click throws a
        // NullPointerException.
        dialog.findViewById(id).performClick();
        settle(200);
    }

    /** A picture file in the device's Pictures folder, written as a real PNG (rgb: one colour per pixel, row by row). */
    protected static File picture(String name, int width, int height, int[] rgb) throws Exception {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        // rgb is read from offset 0 with a scan width equal to width, so it must hold width*height
        // values row by row. For 40 by 30 that is 1200 values.
        image.setRGB(0, 0, width, height, rgb, 0, width);
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The result of mkdirs is ignored. It is false when the folder already exists, which is
        // the case for every picture after the first.
        dir.mkdirs();
        File file = new File(dir, name);
        ImageIO.write(image, "png", file);
        return file;
    }

    protected static File picture(String name, int rgb) throws Exception {
        // This gives a 40 by 30 picture of a single colour: 1200 equal pixels.
        int[] pixels = new int[40 * 30];
        java.util.Arrays.fill(pixels, rgb);
        return picture(name, 40, 30, pixels);
    }

    /**
     * Opens the picker the host started, ticks the files with these names and hands the picker's answer back
     * to the host.
     */
    protected void pick(Activity host, String... names) throws Exception {
        Intent request = next(host);
        // Class names are compared, so anything else the host started first fails the test here.
        if (request == null || !request.getComponent().getClassName().equals(PictureSelectorActivity.class.getName())) {
            throw new AssertionError("no picker started");
        }
        // setup runs create, start and resume, so the picker's list is filled before it is
        // searched.
        PictureSelectorActivity picker = Robolectric.buildActivity(PictureSelectorActivity.class, request).setup().get();
        ListView list = find(picker.getWindow().getDecorView(), ListView.class);
        for (String name : names) {
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                // An item is ticked only if its text starts with the name followed by a line
                // break, so a name never matches a longer file name that begins with it. Every
                // matching item is clicked, not just the first.
                if (String.valueOf(list.getAdapter().getItem(i)).startsWith(name + "\n")) {
                    list.performItemClick(null, i, i);
                }
            }
        }
        // The confirm button is found by position: the second child of the first child of the
        // list's parent. Any change to the picker's layout moves it.
        ViewGroup bar = (ViewGroup) ((ViewGroup) list.getParent()).getChildAt(0);
        bar.getChildAt(1).performClick();
        // Robolectric does not pass one activity's result to another. The picker's result code and
        // intent are handed to the host together with the original request.
        shadowOf(host).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        settle(300);
    }

    @SuppressWarnings("unchecked")
    protected static <T extends View> T find(View root, Class<T> type) {
        // The search is depth first. The root is checked before its children, which are taken in
        // order, so the first match in layout order is returned. It returns null when nothing
        // matches.
        if (type.isInstance(root)) return (T) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
