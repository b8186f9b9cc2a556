// Stand-in for lib_zxing's com.uuzuche.lib_zxing.activity.CodeUtils: analyzeBitmap decodes a QR/bar code from an
// image file for real, through the served com.google.zxing core, on the bitmap's pixels (under Robolectric real
// pixels need @GraphicsMode(NATIVE)).
package com.uuzuche.lib_zxing.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;

public class CodeUtils {
    public static final String LAYOUT_ID = "layout_id";

    public interface AnalyzeCallback {
        void onAnalyzeSuccess(Bitmap mBitmap, String result);

        void onAnalyzeFailed();
    }

    /** The layout the CaptureFragment shows. */
    public static void setFragmentArgs(CaptureFragment captureFragment, int layoutId) {
        if (captureFragment == null || layoutId == -1) return;
        Bundle bundle = new Bundle();
        bundle.putInt(LAYOUT_ID, layoutId);
        captureFragment.setArguments(bundle);
    }

    /** Synchronous, as in lib_zxing: the image is scaled down to about 400 px high, then decoded. */
    public static void analyzeBitmap(String path, AnalyzeCallback analyzeCallback) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inJustDecodeBounds = false;
        int sampleSize = (int) (options.outHeight / (float) 400);
        options.inSampleSize = sampleSize <= 0 ? 1 : sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        Result result = bitmap == null ? null : decode(bitmap);
        if (result != null) {
            if (analyzeCallback != null) analyzeCallback.onAnalyzeSuccess(bitmap, result.getText());
        } else {
            if (analyzeCallback != null) analyzeCallback.onAnalyzeFailed();
        }
    }

    private static Result decode(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        MultiFormatReader reader = new MultiFormatReader();
        reader.setHints(hints);
        try {
            return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))));
        } catch (Exception e) {
            return null;
        } finally {
            reader.reset();
        }
    }
}
