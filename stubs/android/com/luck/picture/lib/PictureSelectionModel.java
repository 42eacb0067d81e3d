// Stand-in for PictureSelector's PictureSelectionModel (com.luck.picture.lib, not served here: the
// served PictureSelector is built on androidx): the settings of one pick, and its start.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.MediaStore;
import android.util.Log;

public class PictureSelectionModel {

    private final Activity activity;
    private final boolean camera;
    private int maxSelectNum = Integer.MAX_VALUE;
    private boolean compress;

    PictureSelectionModel(Activity activity, boolean camera) {
        this.activity = activity;
        this.camera = camera;
    }

    /**
     * At most this many pictures are taken from the answer.
     */
    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    /**
     * Whether each picked picture gets a compressed copy (LocalMedia.getCompressPath).
     */
    public PictureSelectionModel compress(boolean compress) {
        this.compress = compress;
        return this;
    }

    /**
     * Opens the device's picker (or camera); its answer comes to the activity's onActivityResult
     * under requestCode.
     */
    public void forResult(int requestCode) {
        Intent intent;
        if (camera) {
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelectNum > 1);
        }
        PictureSelector.startPick(activity, camera ? 1 : maxSelectNum, compress);
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            Log.e("PictureSelector", "no picture picker on this device", e);
        }
    }
}
