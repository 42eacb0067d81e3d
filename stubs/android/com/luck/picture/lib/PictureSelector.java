// Stand-in for PictureSelector (com.luck.picture.lib, not served here: the served PictureSelector is
// built on androidx and does not join this support-library build). A pick is handed to the device's
// own picture picker (or camera); when its answer comes back, obtainMultipleResult turns it into
// LocalMedia, compressing each picture into the app's cache when the pick asked for that. An answer
// that already holds a LocalMedia list (PictureConfig.EXTRA_RESULT_SELECTION) is taken as it is.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {

    private static final String TAG = "PictureSelector";
    /**
     * Compressed copies are scaled down until their longer side is at most this many pixels.
     */
    private static final int COMPRESS_MAX_SIDE = 1280;
    private static final int COMPRESS_QUALITY = 80;

    /**
     * The settings of the pick in progress, read when its answer comes back.
     */
    private static Context pickContext;
    private static int pickMaxSelectNum = Integer.MAX_VALUE;
    private static boolean pickCompress;

    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /**
     * A pick from the pictures on the device.
     */
    public PictureSelectionModel openGallery(int chooseMode) {
        return new PictureSelectionModel(activity, false);
    }

    /**
     * A picture taken with the camera.
     */
    public PictureSelectionModel openCamera(int chooseMode) {
        return new PictureSelectionModel(activity, true);
    }

    static void startPick(Activity activity, int maxSelectNum, boolean compress) {
        pickContext = activity.getApplicationContext();
        pickMaxSelectNum = maxSelectNum;
        pickCompress = compress;
    }

    /**
     * The pictures in a pick's answer (the Intent given to onActivityResult); empty when there is none.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        if (data == null) {
            return result;
        }
        ArrayList<LocalMedia> selection = data.getParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION);
        if (selection != null) {
            return selection;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                Uri uri = clipData.getItemAt(i).getUri();
                if (uri != null && !uris.contains(uri)) {
                    uris.add(uri);
                }
            }
        }
        if (data.getData() != null && !uris.contains(data.getData())) {
            uris.add(data.getData());
        }
        for (int i = 0; i < uris.size() && result.size() < pickMaxSelectNum; i++) {
            LocalMedia media = new LocalMedia();
            if (pickCompress && pickContext != null) {
                Bitmap bitmap = decodeScaled(pickContext, uris.get(i));
                setCompressed(media, bitmap, i);
            }
            result.add(media);
        }
        // The camera without an output file answers with a small picture in the "data" extra.
        if (uris.isEmpty() && data.getParcelableExtra("data") instanceof Bitmap) {
            LocalMedia media = new LocalMedia();
            if (pickCompress && pickContext != null) {
                setCompressed(media, (Bitmap) data.getParcelableExtra("data"), 0);
            }
            result.add(media);
        }
        return result;
    }

    private static void setCompressed(LocalMedia media, Bitmap bitmap, int index) {
        if (bitmap == null) {
            return;
        }
        File file = new File(pickContext.getCacheDir(),
                "picture_compress_" + System.currentTimeMillis() + "_" + index + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            if (bitmap.compress(Bitmap.CompressFormat.JPEG, COMPRESS_QUALITY, out)) {
                media.setCompressed(true);
                media.setCompressPath(file.getAbsolutePath());
            }
        } catch (IOException e) {
            Log.e(TAG, "cannot write " + file, e);
        }
    }

    private static Bitmap decodeScaled(Context context, Uri uri) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, options);
        } catch (IOException | SecurityException e) {
            Log.e(TAG, "cannot read " + uri, e);
            return null;
        }
        int sampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > COMPRESS_MAX_SIDE) {
            sampleSize *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException | SecurityException e) {
            Log.e(TAG, "cannot read " + uri, e);
            return null;
        }
    }
}
