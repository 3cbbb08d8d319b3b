/*
 * Only ACTION_DOWN and ACTION_UP are inspected. The down Y is stored and the event still goes to
 * TextView, which handles pressing and clicking. At ACTION_UP, when a callback is set, a downward
 * travel of more than half the height takes the swipe path. Shorter or upward moves, and every
 * release when no callback is set, are handled by TextView as usual.
 */
package com.ixvevex.paochao.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * The pause/continue button of the run screen. A tap goes to the OnClickListener; a swipe down
 * over more than half its height goes to the RunButtonCallback instead (it ends the run).
 */
public class RunButton extends TextView {

    public interface RunButtonCallback {
        void onRunButtonClick();
    }

    private RunButtonCallback callback;
    private float downY;

    public RunButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRunButtonListenner(RunButtonCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // The event falls through to super.onTouchEvent so the press state and click tracking
            // still start.
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP && callback != null
                && event.getY() - downY > getHeight() / 2) {
            // a swipe, not a tap: cancel the pending click, then report the swipe
            MotionEvent cancel = MotionEvent.obtain(event);
            // Passing TextView a cancel clears its pressed state and drops the click, so the
            // OnClickListener is not called for the swipe.
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
            callback.onRunButtonClick();
            return true;
        }
        return super.onTouchEvent(event);
    }
}
