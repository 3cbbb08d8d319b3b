/*
 * Keeps one lazily created CameraManager for the whole process, and init() must run before get()
 * returns anything but null. openDriver() opens the back camera onto the preview surface, rotates
 * the display to portrait and records the preview size. startPreview() and stopPreview() track
 * whether frames are flowing, and CaptureHandler's frame and auto-focus requests go through only
 * while they are. closeDriver() stops the preview before it releases the camera, so a later
 * openDriver() can open it again.
 */
package com.ixvevex.paochao.QRCode;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * Process-wide owner of the back camera for the QR scanner: opens it onto the preview surface in
 * portrait, hands single preview frames and auto-focus results to CaptureHandler, and switches the
 * torch.
 */
public final class CameraManager {

    /**
     * Null until init(), so a get() before init() returns null.
     */
    private static CameraManager cameraManager;

    private Camera camera;

    /** Preview size as the camera gives it (landscape: x is the long side). */
    private Point cameraResolution;

    /**
     * Guards the request methods, so frame and focus requests are ignored unless the preview is
     * running.
     */
    private boolean previewing;

    private CameraManager() {
    }

    public static void init(Context context) {
        if (cameraManager == null) {
            cameraManager = new CameraManager();
        }
    }

    public static CameraManager get() {
        return cameraManager;
    }

    public void openDriver(SurfaceHolder holder) throws IOException {
        // A second call while the camera is open does nothing and keeps the first surface.
        if (camera == null) {
            camera = Camera.open();
            if (camera == null) {
                throw new IOException("no back camera");
            }
            camera.setPreviewDisplay(holder);
            // This rotates only the on-screen preview; frames still arrive in landscape, which is
            // why CaptureHandler rotates them before decoding.
            camera.setDisplayOrientation(90);
            Camera.Size size = camera.getParameters().getPreviewSize();
            cameraResolution = new Point(size.width, size.height);
        }
    }

    public void closeDriver() {
        if (camera != null) {
            stopPreview();
            camera.release();
            camera = null;
        }
    }

    public Point getCameraResolution() {
        return cameraResolution;
    }

    void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    void stopPreview() {
        if (camera != null && previewing) {
            // Clears any pending one-shot frame callback before the preview stops.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
    }

    /** The next preview frame (NV21) goes to callback. */
    void requestPreviewFrame(Camera.PreviewCallback callback) {
        if (camera != null && previewing) {
            camera.setOneShotPreviewCallback(callback);
        }
    }

    void requestAutoFocus(Camera.AutoFocusCallback callback) {
        if (camera != null && previewing) {
            camera.autoFocus(callback);
        }
    }

    public void turnOnLight() {
        setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
    }

    public void turnOffLight() {
        setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
    }

    /**
     * Reads camera directly, so it needs a successful openDriver() first.
     */
    private void setFlashMode(String mode) {
        Camera.Parameters parameters = camera.getParameters();
        parameters.setFlashMode(mode);
        camera.setParameters(parameters);
    }
}
