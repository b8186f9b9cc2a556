// Stand-in for PictureSelector 2.x (com.luck.picture.lib.PictureSelectionModel): the picker's options,
// then forResult (pick) or openExternalPreview (show), both through PictureSelectorActivity.
package com.luck.picture.lib;

import android.content.Intent;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class PictureSelectionModel {

    private final PictureSelector selector;
    private final int mimeType;
    private int themeStyleId;
    private int selectionMode = PictureConfig.MULTIPLE;
    private int maxSelectNum = 9;
    private boolean compress;
    private boolean enableCrop;
    private int aspectRatioX;
    private int aspectRatioY;
    private List<LocalMedia> selectionMedia;

    PictureSelectionModel(PictureSelector selector, int mimeType) {
        this.selector = selector;
        this.mimeType = mimeType;
    }

    PictureSelectionModel themeStyle(int themeStyleId) {
        this.themeStyleId = themeStyleId;
        return this;
    }

    /** PictureConfig.SINGLE (1) or MULTIPLE (2). */
    public PictureSelectionModel selectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
        return this;
    }

    /** Images are also saved as smaller JPEG copies (LocalMedia.getCompressPath). */
    public PictureSelectionModel compress(boolean compress) {
        this.compress = compress;
        return this;
    }

    /** Images are also saved cut to the aspect ratio (LocalMedia.getCutPath). */
    public PictureSelectionModel enableCrop(boolean enableCrop) {
        this.enableCrop = enableCrop;
        return this;
    }

    public PictureSelectionModel withAspectRatio(int aspectRatioX, int aspectRatioY) {
        this.aspectRatioX = aspectRatioX;
        this.aspectRatioY = aspectRatioY;
        return this;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    /** Files shown as already chosen. */
    public PictureSelectionModel selectionMedia(List<LocalMedia> selectionMedia) {
        this.selectionMedia = selectionMedia;
        return this;
    }

    /** Whether the picker offers the camera; there is none here. */
    public PictureSelectionModel isCamera(boolean isCamera) {
        return this;
    }

    /** Longest video listed; durations are not read here. */
    public PictureSelectionModel videoMaxSecond(int videoMaxSecond) {
        return this;
    }

    /** Length of a camera recording; there is no camera here. */
    public PictureSelectionModel recordVideoSecond(int recordVideoSecond) {
        return this;
    }

    /** Opens the picker; the result reaches onActivityResult(requestCode, RESULT_OK, data). */
    public void forResult(int requestCode) {
        Intent intent = new Intent(selector.getActivity(), PictureSelectorActivity.class);
        intent.putExtra(PictureSelectorActivity.EXTRA_MIME_TYPE, mimeType);
        intent.putExtra(PictureSelectorActivity.EXTRA_SELECTION_MODE, selectionMode);
        intent.putExtra(PictureSelectorActivity.EXTRA_MAX_SELECT_NUM, maxSelectNum);
        intent.putExtra(PictureSelectorActivity.EXTRA_COMPRESS, compress);
        intent.putExtra(PictureSelectorActivity.EXTRA_CROP, enableCrop);
        intent.putExtra(PictureSelectorActivity.EXTRA_ASPECT_X, aspectRatioX);
        intent.putExtra(PictureSelectorActivity.EXTRA_ASPECT_Y, aspectRatioY);
        if (selectionMedia != null) {
            intent.putExtra(PictureSelectorActivity.EXTRA_SELECTED, new ArrayList<>(selectionMedia));
        }
        selector.startForResult(intent, requestCode);
    }

    /** Shows the medias full screen, starting at position. */
    public void openExternalPreview(int position, List<LocalMedia> medias) {
        Intent intent = new Intent(selector.getActivity(), PictureSelectorActivity.class);
        intent.putExtra(PictureSelectorActivity.EXTRA_PREVIEW, true);
        intent.putExtra(PictureSelectorActivity.EXTRA_POSITION, position);
        intent.putExtra(PictureSelectorActivity.EXTRA_THEME, themeStyleId);
        intent.putExtra(PictureSelectorActivity.EXTRA_SELECTED, new ArrayList<>(medias));
        selector.start(intent);
    }
}
