/*
 * All sizes, the text and the slider are read once from XML attributes in the constructor.
 * onTouchEvent is the only thing that moves the slider: it records the down point, sets offset
 * from the finger's horizontal travel, and on release decides whether to unlock from distance or
 * speed. It then always puts the slider back with reset. onDraw paints the fixed mask text and the
 * slider shifted by offset.
 */
package com.ixvevex.paochao.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import com.ixvevex.paochao.R;

/**
 * Slide to unlock: the slider drawable is dragged to the right, at most slidableLength. Letting
 * go past effectiveLength, or flinging faster than effectiveVelocity (px/s), unlocks; otherwise
 * the slider goes back to the start.
 */
public class SlideView extends View {

    public interface SlideListener {
        void onUnlocked();
    }

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Null when the attribute is missing, in which case no text is drawn.
     */
    private final String maskText;
    private final float maskTextMarginLeft;
    private final float maskTextMarginTop;
    /**
     * When null, only the text is drawn and touches still work as usual.
     */
    private final Drawable slider;
    private final int sliderMarginLeft;
    private final int sliderMarginTop;
    private final float slidableLength;
    private final float effectiveLength;
    private final float effectiveVelocity;
    private SlideListener listener;
    private VelocityTracker velocityTracker;
    private float downX;
    /**
     * Horizontal slider displacement in pixels, kept within 0..slidableLength.
     */
    private float offset;

    public SlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SlideView);
        maskText = a.getString(R.styleable.SlideView_maskText);
        textPaint.setTextSize(a.getDimension(R.styleable.SlideView_maskTextSize, 40));
        maskTextMarginLeft = a.getDimension(R.styleable.SlideView_maskTextMarginLeft, 0);
        maskTextMarginTop = a.getDimension(R.styleable.SlideView_maskTextMarginTop, 0);
        slider = a.getDrawable(R.styleable.SlideView_slider);
        sliderMarginLeft = a.getDimensionPixelOffset(R.styleable.SlideView_sliderMarginLeft, 0);
        sliderMarginTop = a.getDimensionPixelOffset(R.styleable.SlideView_sliderMarginTop, 0);
        slidableLength = a.getDimension(R.styleable.SlideView_slidableLength, 0);
        effectiveLength = a.getDimension(R.styleable.SlideView_effectiveLength, 0);
        effectiveVelocity = a.getDimension(R.styleable.SlideView_effectiveVelocity, 0);
        a.recycle();
        textPaint.setColor(Color.WHITE);
        if (slider != null) {
            // The bounds stay at the origin with the drawable's intrinsic size; its position comes
            // from translating the canvas in onDraw.
            slider.setBounds(0, 0, slider.getIntrinsicWidth(), slider.getIntrinsicHeight());
        }
    }

    public void setSlideListener(SlideListener listener) {
        this.listener = listener;
    }

    /** Puts the slider back at the start. */
    public void reset() {
        offset = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (maskText != null) {
            // ascent is negative, so subtracting it puts the text's top at maskTextMarginTop: a
            // margin of 10 and an ascent of -30 give a baseline at 40.
            canvas.drawText(maskText, maskTextMarginLeft, maskTextMarginTop - textPaint.ascent(), textPaint);
        }
        if (slider != null) {
            canvas.save();
            canvas.translate(sliderMarginLeft + offset, sliderMarginTop);
            slider.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                // A fresh tracker is obtained for each gesture and recycled at ACTION_UP or
                // ACTION_CANCEL.
                velocityTracker = VelocityTracker.obtain();
                velocityTracker.addMovement(event);
                // Returning true on the down makes the rest of the gesture come here.
                return true;
            case MotionEvent.ACTION_MOVE:
                velocityTracker.addMovement(event);
                // Measured from the down point, because each gesture ends in reset. With
                // slidableLength 300, a 350 px move gives 300 and a move 20 px to the left gives
                // 0.
                offset = Math.max(0, Math.min(slidableLength, event.getX() - downX));
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                velocityTracker.addMovement(event);
                // The 1000 unit gives pixels per second, the same unit as effectiveVelocity.
                velocityTracker.computeCurrentVelocity(1000);
                // Either test is enough. With effectiveLength 250, an offset of 260 unlocks at any
                // speed, while an offset of 100 unlocks only if the rightward velocity exceeds
                // effectiveVelocity; a leftward fling has negative velocity.
                boolean unlocked = offset >= effectiveLength || velocityTracker.getXVelocity() > effectiveVelocity;
                velocityTracker.recycle();
                // The slider returns to the start before the listener runs, whether or not the
                // slide unlocked.
                reset();
                if (unlocked && listener != null) {
                    listener.onUnlocked();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture never unlocks and only puts the slider back.
                velocityTracker.recycle();
                reset();
                return true;
        }
        // Other actions, such as a second pointer going down, are not handled here.
        return false;
    }
}
