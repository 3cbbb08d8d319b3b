/*
 * Runs the scan as messages on the handler's own looper. Each preview frame becomes a decode
 * message, and decoding answers with a success or failure message that ends or continues the loop.
 * The scanning flag is the only state, and it gates both new frame requests and decode work.
 * quitSynchronously() must come before CameraManager.closeDriver() so that no queued message
 * reaches a released camera.
 */
package com.ixvevex.paochao.QRCode;

import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.ixvevex.paochao.R;
import com.ixvevex.paochao.SweepActivity;

/**
 * Drives the scan on the main looper: starts the preview, takes one preview frame at a time,
 * decodes the activity's crop rectangle of it as a QR code and hands the text to
 * SweepActivity.onScanResult(). A failed frame asks for the next one; after a result, scanning
 * waits for R.id.restart_preview. Auto-focus is re-triggered every 1.5 s while the preview runs.
 */
public final class CaptureHandler extends Handler implements Camera.PreviewCallback,
        Camera.AutoFocusCallback {

    private static final long AUTO_FOCUS_INTERVAL_MS = 1500L;

    private final SweepActivity activity;

    private final QRCodeReader reader = new QRCodeReader();

    /** True while frames are wanted; false after a result and after quitSynchronously(). */
    private boolean scanning;

    /**
     * Needs CameraManager.openDriver() done first; otherwise startPreview and both requests are
     * skipped and no frame ever arrives.
     */
    public CaptureHandler(SweepActivity activity) {
        this.activity = activity;
        CameraManager.get().startPreview();
        CameraManager.get().requestAutoFocus(this);
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == R.id.restart_preview) {
            restartPreviewAndDecode();
        } else if (message.what == R.id.auto_focus) {
            CameraManager.get().requestAutoFocus(this);
        } else if (message.what == R.id.decode) {
            // Frames that arrive after a result or after quitSynchronously() are dropped here.
            if (scanning) {
                decode((byte[]) message.obj, message.arg1, message.arg2);
            }
        } else if (message.what == R.id.decode_succeeded) {
            // Cleared before calling the activity, so that a later restart_preview passes the
            // check in restartPreviewAndDecode and asks for a new frame.
            scanning = false;
            activity.onScanResult((String) message.obj);
        } else if (message.what == R.id.decode_failed) {
            // A failed frame leads straight to a request for the next one, and scanning stays
            // true.
            CameraManager.get().requestPreviewFrame(this);
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Point resolution = CameraManager.get().getCameraResolution();
        // arg1 and arg2 carry the landscape width and height that decode() needs, and the frame
        // bytes go as obj.
        obtainMessage(R.id.decode, resolution.x, resolution.y, data).sendToTarget();
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        // The next focus is scheduled whether or not this one succeeded, so focusing repeats until
        // quitSynchronously() removes the pending message.
        sendEmptyMessageDelayed(R.id.auto_focus, AUTO_FOCUS_INTERVAL_MS);
    }

    public void quitSynchronously() {
        scanning = false;
        CameraManager.get().stopPreview();
        // Removes every pending message, including the delayed auto_focus, so nothing runs against
        // a stopped camera.
        removeCallbacksAndMessages(null);
    }

    private void restartPreviewAndDecode() {
        // The guard keeps a repeated restart from queuing a second frame request while one is
        // already pending.
        if (!scanning) {
            scanning = true;
            CameraManager.get().requestPreviewFrame(this);
        }
    }

    /**
     * The frame is landscape (width x height, luminance first) while the crop rectangle is in
     * portrait pixels, so the luminance plane is turned 90 degrees clockwise before cropping.
     */
    private void decode(byte[] data, int width, int height) {
        byte[] rotated = new byte[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Example with width 4 and height 2: the source pixel at x=1, y=0 (index 1) goes
                // to index 1*2 + 2 - 0 - 1 = 3. Row y of the landscape frame therefore becomes
                // column height-1-y of a portrait image that is height wide and width tall.
                rotated[x * height + height - y - 1] = data[x + y * width];
            }
        }
        // Width and height are swapped to match the rotated buffer, and the final false means the
        // image is not flipped horizontally.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(rotated, height, width,
                activity.getCropLeft(), activity.getCropTop(), activity.getCropWidth(),
                activity.getCropHeight(), false);
        try {
            Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
            obtainMessage(R.id.decode_succeeded, result.getText()).sendToTarget();
        } catch (ReaderException e) {
            sendEmptyMessage(R.id.decode_failed);
        } finally {
            // Clears the reader's state after every attempt, whether it succeeded or failed.
            reader.reset();
        }
    }
}
