/*
 * A two-state switch drawn entirely in onDraw. It paints a full-height rounded track and a round
 * spot whose centre moves between the two ends. The on field picks the track colours, and the spot
 * field places the spot. performClick flips on and notifies the listener. When animate is set,
 * spot is left where it was, and each onDraw moves it 0.15 toward its end and requests another
 * frame until it arrives. Colours, border width and animate are read once from XML attributes in
 * the constructor and never change.
 */
package com.ixvevex.paochao.view.ToggleButton;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.ixvevex.paochao.R;

/**
 * An on/off switch: a rounded track (onColor when on; offColor inside an offBorderColor border
 * when off) with a round spot at the left (off) or right (on) end. A tap flips the state and
 * tells the OnToggleChanged listener; with animate the spot slides across.
 */
public class ToggleButton extends View {

    /**
     * Receives the new state after every tap, but not after setToggleState.
     */
    public interface OnToggleChanged {
        void onToggle(boolean on);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * Also sets the gap between the outer and inner off-state shapes, and how far the spot's
     * radius falls short of half the height.
     */
    private final float borderWidth;
    private final int offBorderColor;
    private final int offColor;
    private final int onColor;
    private final int spotColor;
    private final boolean animate;
    private OnToggleChanged listener;
    private boolean on;
    /** Where the spot is drawn: 0 at the left end, 1 at the right end. */
    private float spot;

    public ToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads the attributes, falling back to defaults. The default border is 2 dp converted to
        // pixels with the display density. The TypedArray must be recycled once the values are
        // read.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ToggleButton);
        borderWidth = a.getDimension(R.styleable.ToggleButton_borderWidth, 2 * getResources().getDisplayMetrics().density);
        offBorderColor = a.getColor(R.styleable.ToggleButton_offBorderColor, 0xFFDADBDA);
        offColor = a.getColor(R.styleable.ToggleButton_offColor, Color.WHITE);
        onColor = a.getColor(R.styleable.ToggleButton_onColor, 0xFF4EBB7F);
        spotColor = a.getColor(R.styleable.ToggleButton_spotColor, Color.WHITE);
        animate = a.getBoolean(R.styleable.ToggleButton_animate, true);
        a.recycle();
        // Makes taps reach performClick, even without an OnClickListener.
        setClickable(true);
    }

    /** Sets the state without telling the listener and without animation. */
    public void setToggleState(boolean on) {
        this.on = on;
        // Moving spot straight to its end makes onDraw find it already at its target, so nothing
        // slides.
        spot = on ? 1 : 0;
        invalidate();
    }

    public void setOnToggleChanged(OnToggleChanged listener) {
        this.listener = listener;
    }

    @Override
    public boolean performClick() {
        on = !on;
        // With animation, spot stays put; onDraw then steps it toward the new end frame by frame.
        if (!animate) {
            spot = on ? 1 : 0;
        }
        invalidate();
        // The listener runs before super.performClick, so it sees the new state before any
        // OnClickListener does.
        if (listener != null) {
            listener.onToggle(on);
        }
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        float r = h / 2;
        rect.set(0, 0, w, h);
        // The track colour switches at once on a tap, while the spot may still be sliding.
        paint.setColor(on ? onColor : offBorderColor);
        canvas.drawRoundRect(rect, r, r, paint);
        if (!on) {
            // Off: the border is the outer shape showing around an inner shape shrunk by
            // borderWidth on each side, with its corner radius reduced to match.
            rect.inset(borderWidth, borderWidth);
            paint.setColor(offColor);
            canvas.drawRoundRect(rect, r - borderWidth, r - borderWidth, paint);
        }
        paint.setColor(spotColor);
        // The centre runs from r to w - r. For w = 100, h = 40 and a 2 px border, the spot has
        // radius 18 and its centre goes from x = 20 (spot 0) to x = 80 (spot 1).
        canvas.drawCircle(r + spot * (w - h), r, r - borderWidth, paint);
        float target = on ? 1 : 0;
        if (spot != target) {
            // slide a step per frame until the spot reaches its end
            spot = Math.abs(target - spot) < 0.15f ? target : spot + (target > spot ? 0.15f : -0.15f);
            invalidate();
        }
    }
}
