/*
 * Runs a QR scanning screen. The preview surface opens the camera through CameraManager, and the
 * on-screen crop frame is mapped into camera-resolution coordinates. A CaptureHandler then reports
 * decoded text back through onScanResult. The camera can only open once the surface exists, so
 * onResume either initialises at once or waits for surfaceCreated, and onPause stops the handler
 * before closing the driver. Each result beeps and vibrates, then a purely numeric code opens
 * SweepResultActivity and any other text gets a dialog offering to open or copy it.
 */
package com.ixvevex.paochao;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Point;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ixvevex.paochao.QRCode.CameraManager;
import com.ixvevex.paochao.QRCode.CaptureHandler;
import com.ixvevex.paochao.QRCode.InactivityTimer;
import com.ixvevex.paochao.constants.ExtraKeys;
import com.ixvevex.paochao.base.BaseActivity;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SweepActivity extends BaseActivity implements SurfaceHolder.Callback {
    /**
     * Null until initCamera succeeds and null again after onPause; the empty-result branch of
     * onScanResult sends a restart message through it.
     */
    CaptureHandler handler;
    /**
     * Set in surfaceCreated and cleared in surfaceDestroyed, so onResume knows whether it can open
     * the camera directly or must wait for the callback.
     */
    private boolean hasSurface;
    private InactivityTimer inactivityTimer;
    private static final float BEEP_VOLUME = 0.50f;
    private static final long VIBRATE_DURATION = 200L;

    private boolean playBeep;

    private MediaPlayer mediaPlayer;

    private boolean vibrate;
    /**
     * The crop rectangle in camera-resolution pixels, filled by initCamera; all four stay 0 until
     * the camera has opened.
     */
    private int cropLeft = 0;
    private int cropTop = 0;
    private int cropWidth = 0;
    private int cropHeight = 0;
    private RelativeLayout captureContainer = null;
    private RelativeLayout cropLayout = null;
    Context context;
    String resultText = null;

    private WebView webView;

    public int getCropLeft() {
        return cropLeft;
    }

    public void setCropLeft(int cropLeft) {
        this.cropLeft = cropLeft;
    }

    public int getCropTop() {
        return cropTop;
    }

    public void setCropTop(int cropTop) {
        this.cropTop = cropTop;
    }

    public int getCropWidth() {
        return cropWidth;
    }

    public void setCropWidth(int cropWidth) {
        this.cropWidth = cropWidth;
    }

    public int getCropHeight() {
        return cropHeight;
    }

    public void setCropHeight(int cropHeight) {
        this.cropHeight = cropHeight;
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        context = this;
        setContentView(R.layout.activity_qr_scan);
        // Must run before onResume, because onResume, onPause and toggleLight all reach the camera
        // through CameraManager.get().
        CameraManager.init(getApplication());
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);
        captureContainer = (RelativeLayout) findViewById(R.id.capture_containter);
        cropLayout = (RelativeLayout) findViewById(R.id.capture_crop_layout);

        findViewById(R.id.tv_cancel).setOnClickListener(new SweepBackListener(this));
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        ImageView mQrLineView = (ImageView) findViewById(R.id.capture_scan_line);
        // The scan line slides from the top of its parent to the bottom every 2000 ms and then
        // restarts, linearly. The animation is started only when the window gains focus.
        if (hasFocus) {
            TranslateAnimation mAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 0f,
                    TranslateAnimation.RELATIVE_TO_PARENT, 0f, TranslateAnimation.RELATIVE_TO_PARENT, 0f,
                    TranslateAnimation.RELATIVE_TO_PARENT, 1f);
            mAnimation.setRepeatCount(Animation.INFINITE);
            mAnimation.setRepeatMode(Animation.RESTART);
            mAnimation.setInterpolator(new LinearInterpolator());
            mAnimation.setDuration(2000);
            mQrLineView.startAnimation(mAnimation);
        }
    }

    /**
     * Holds the state toggleLight last requested, not the real flash state; it starts true, so the
     * first toggle turns the light on.
     */
    boolean flashOff = true;

    protected void toggleLight() {
        if (flashOff) {
            flashOff = false;
            CameraManager.get().turnOnLight();
        } else {
            flashOff = true;
            CameraManager.get().turnOffLight();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.capture_preview);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        // When the surface survived a pause, the camera opens at once. Otherwise this activity
        // registers as the holder's callback and surfaceCreated opens it.
        if (hasSurface) {
            initCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        playBeep = true;
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        // The beep is allowed only in normal ringer mode; silent or vibrate mode turns it off for
        // this resume, while vibration stays on.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        initBeepSound();
        vibrate = true;

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The handler is stopped before the driver closes, so decoding ends before the camera
        // goes. Nulling it makes the next initCamera build a fresh one.
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        CameraManager.get().closeDriver();
        // onResume prepares a new player.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    protected void onDestroy() {
        inactivityTimer.shutdown();
        super.onDestroy();
    }

    public void onScanResult(String result) {
        inactivityTimer.onActivity();
        playBeepAndVibrate();
        // A non-empty result goes to handleResult. An empty one shows a toast and asks the handler
        // to restart the preview so scanning continues.
        if (result != null && result.length() > 0) {
            resultText = result;
            handleResult();
        } else {
            Toast.makeText(getApplicationContext(), "扫描内容为空 ！", Toast.LENGTH_SHORT).show();
            handler.sendEmptyMessage(R.id.restart_preview);
        }
    }

    private void handleResult() {
        String reg = "http://(([a-zA-z0-9]|-){1,}\\.){1,}[a-zA-z0-9]{1,}-*";
        Pattern pattern = Pattern.compile(reg);
        Matcher matcher = pattern.matcher(resultText);
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Integer.valueOf serves only as a test. "12345" parses, so the code goes to
        // SweepResultActivity and this screen closes. "abc", or "9999999999" (beyond int range),
        // throws and falls through to the open/copy dialog.
        try {
            Integer.valueOf(resultText);
            Intent intent = new Intent(getApplicationContext(), SweepResultActivity.class);
            intent.putExtra(ExtraKeys.SCAN_CODE, resultText);
            startActivity(intent);
            onBackPressed();
        } catch (Exception e) {
            builder.setTitle("二维码扫描");
            builder.setMessage("扫描内容为：" + resultText);
            builder.setPositiveButton("打开", new SweepUrlDialogListener(this, matcher));
            builder.setNegativeButton("复制", new SweepCopyListener(this));
            builder.create().show();
        }
    }

    private void initCamera(SurfaceHolder surfaceHolder) {
        try {
            CameraManager.get().openDriver(surfaceHolder);
            Point point = CameraManager.get().getCameraResolution();
            // The resolution's x and y are swapped here, so width comes from point.y and height
            // from point.x, matching the preview's portrait orientation.
            int width = point.y;
            int height = point.x;

            // Each crop edge is scaled by the camera-to-container ratio, multiplying first so
            // integer division loses less. Example: crop left 270 in a 1080-wide container with a
            // camera width of 720 gives 270*720/1080 = 180.
            int left = cropLayout.getLeft() * width / captureContainer.getWidth();
            int top = cropLayout.getTop() * height / captureContainer.getHeight();
            int scaledWidth = cropLayout.getWidth() * width / captureContainer.getWidth();
            int scaledHeight = cropLayout.getHeight() * height / captureContainer.getHeight();
            setCropLeft(left);
            setCropTop(top);
            setCropWidth(scaledWidth);
            setCropHeight(scaledHeight);
        } catch (IOException ioe) {
            return;
        } catch (RuntimeException e) {
            return;
        }
        // An existing handler is reused, so a repeated call does not start a second decoder.
        if (handler == null) {
            handler = new CaptureHandler(this);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The guard keeps the camera from being opened twice if creation is reported again while
        // the surface is still present.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    public Handler getHandler() {
        return handler;
    }

    private void initBeepSound() {
        // A player is built only when the beep is allowed and none exists; onPause releases it, so
        // each resume prepares at most one.
        if (playBeep && mediaPlayer == null) {
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(beepCompletionListener);

            AssetFileDescriptor file = getResources().openRawResourceFd(
                    R.raw.beep);
            try {
                mediaPlayer.setDataSource(file.getFileDescriptor(),
                        file.getStartOffset(), file.getLength());
                file.close();
                mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
                mediaPlayer.prepare();
            } catch (IOException e) {
                mediaPlayer = null;
            }
        }
    }

    private void playBeepAndVibrate() {
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(VIBRATE_DURATION);
        }
    }

    /**
     * Assigned during construction, so it exists before onResume's initBeepSound attaches it to
     * the player.
     */
    private final MediaPlayer.OnCompletionListener beepCompletionListener = new ReplayOnCompletionListener(this);
}
