/*
 * The flow runs through two results in the calling activity's onActivityResult. openCamera starts
 * a chooser; the caller passes its result to handleResult, which starts a crop and records the
 * output file in the static imagePath. After the crop result, encodeImage reads that same file.
 * Because imagePath is shared static state, encodeImage must come after handleResult, and each new
 * crop points it at a new file.
 */
package com.ixvevex.paochao.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Avatar picture for PersonCentreActivity: openCamera lets the user take a photo or pick one from
 * the gallery (request code 0), handleResult crops it to a square (request code 2, the bitmap in
 * the "data" extra and the file at imagePath), and encodeImage gives that file as Base64.
 */
public class ImageCapture {

    /**
     * The cropped picture to upload; set when the crop starts.
     */
    public static String imagePath;

    static final String CAMERA_FILE = "camera.jpg";

    static File dir() {
        // The camera photo and every cropped file live under runner/avatar on external storage;
        // mkdirs runs on every call so the folder exists before an intent writes to it.
        File dir = new File(Environment.getExternalStorageDirectory(), "runner/avatar");
        dir.mkdirs();
        return dir;
    }

    public static void openCamera(Activity activity) {
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes the full photo to the fixed camera.jpg file rather than returning it,
        // so handleResult can read it back from the same path.
        camera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(dir(), CAMERA_FILE)));
        Intent gallery = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        Intent chooser = Intent.createChooser(gallery, "选择头像");
        // EXTRA_INITIAL_INTENTS puts the camera in the same chooser, next to the gallery apps.
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{camera});
        activity.startActivityForResult(chooser, 0);
    }

    /**
     * A gallery pick brings its Uri in data; a photo was written to CAMERA_FILE.
     */
    public static void handleResult(Intent data, Activity activity) {
        Uri source = data != null && data.getData() != null ? data.getData() : Uri.fromFile(new File(dir(), CAMERA_FILE));
        // A new timestamped name is used for each crop, so earlier crops are not overwritten.
        // imagePath is set here, before the crop has run.
        imagePath = new File(dir(), System.currentTimeMillis() + ".jpg").getPath();

        Intent crop = new Intent("com.android.camera.action.CROP");
        crop.setDataAndType(source, "image/*");
        crop.putExtra("crop", "true");
        // A 1:1 aspect ratio, scaled to 200 by 200 px.
        crop.putExtra("aspectX", 1);
        crop.putExtra("aspectY", 1);
        crop.putExtra("outputX", 200);
        crop.putExtra("outputY", 200);
        // Asks for the bitmap in the result's "data" extra in addition to the file named by
        // EXTRA_OUTPUT.
        crop.putExtra("return-data", true);
        crop.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(imagePath)));
        crop.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        activity.startActivityForResult(crop, 2);
    }

    public static String encodeImage() throws IOException {
        FileInputStream in = new FileInputStream(imagePath);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int len;
        // Copies in 8 KB chunks until read returns -1 at end of file.
        while ((len = in.read(buf)) != -1) {
            out.write(buf, 0, len);
        }
        in.close();
        // NO_WRAP gives one line with no line breaks.
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
