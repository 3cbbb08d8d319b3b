/*
 * Builds the share sheet, the location prompt and the start countdown for an activity or a support
 * fragment. The countdown chains three animations through one CountdownAnimationListener. The
 * share sheet routes its four buttons to the host, which has to implement View.OnClickListener.
 * The location prompt wires its cancel and confirm buttons to listeners that either close it or
 * open the system settings.
 */
package com.ixvevex.paochao.share;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import com.ixvevex.paochao.R;
import com.ixvevex.paochao.view.ShadowView;

public class ShareDialogHelper {

    /**
     * Package-visible so that LocationSettingsClickListener can start the settings screen.
     */
    Activity activity;

    private Fragment fragment;

    public ShareDialogHelper(Activity activity) {
        this.activity = activity;
    }

    public ShareDialogHelper(Fragment fragment) {
        // The activity is read once, here, so the fragment has to be attached already when the
        // helper is built.
        this.activity = fragment.getActivity();
        this.fragment = fragment;
    }

    public void startCountdownAnimation(TextView countdownText, ShadowView shadowView, CountdownListener listener) {
        Animation inAnim = AnimationUtils.loadAnimation(activity, R.anim.run_fangda_anim);
        Animation outAnim = AnimationUtils.loadAnimation(activity, R.anim.run_suoxiao_anim);

        // Scales from half size to 1.8 times size about the view's centre.
        Animation repeatAnim = new ScaleAnimation(0.5f, 1.8f, 0.5f, 1.8f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        repeatAnim.setDuration(1000);
        // A repeat count of 2 means three one-second runs, one per number.
        repeatAnim.setRepeatCount(2);

        CountdownAnimationListener animationListener = new CountdownAnimationListener(this, countdownText, repeatAnim, shadowView, outAnim, listener);

        inAnim.setAnimationListener(animationListener);
        repeatAnim.setAnimationListener(animationListener);
        outAnim.setAnimationListener(animationListener);

        // Only the first animation is started here; the listener starts the other two in turn.
        shadowView.startAnimation(inAnim);
    }

    public Dialog createShareDialog() {
        Dialog dialog = new Dialog(activity, R.style.run_sharedialog);
        dialog.setContentView(R.layout.diglog_share);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The sheet takes the full screen width and is anchored to the bottom edge.
        lp.width = activity.getResources().getDisplayMetrics().widthPixels;
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.run_sharedialog);

        View.OnClickListener onClickListener;
        // The fragment takes precedence when present. Whichever host is used must implement
        // View.OnClickListener, or the cast throws.
        if (fragment != null) {
            onClickListener = (View.OnClickListener) fragment;
        } else {
            onClickListener = (View.OnClickListener) activity;
        }

        // All four buttons share one listener, and the host receives the clicked view to tell them
        // apart.
        dialog.findViewById(R.id.run_share_qq)
                .setOnClickListener(onClickListener);
        dialog.findViewById(R.id.run_share_pyq)
                .setOnClickListener(onClickListener);
        dialog.findViewById(R.id.run_share_wb)
                .setOnClickListener(onClickListener);
        dialog.findViewById(R.id.run_share_wx)
                .setOnClickListener(onClickListener);

        return dialog;
    }

    /**
     * 倒计时监听
     */
    public interface CountdownListener {

        public void onFinished();
    }

    public void showLocationDialog() {
        final Dialog dialog = new Dialog(activity);
        // Dropping the title bar lets the layout fill the dialog.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_arlert_view);
        dialog.findViewById(R.id.dialog_cancle)
                .setOnClickListener(new DismissClickListener(this, dialog));
        dialog.findViewById(R.id.dialog_ok)
                .setOnClickListener(new LocationSettingsClickListener(this, dialog));
        dialog.show();
    }


}
