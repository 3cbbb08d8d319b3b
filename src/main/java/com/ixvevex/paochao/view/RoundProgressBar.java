/*
 * onDraw works from max and progress, which come from XML attributes and later from setMax and
 * setProgress. Both setters use postInvalidate, so they may be called from any thread. The ring is
 * centred with its stroke kept inside the shorter side, and the done part starts at the top and
 * runs clockwise over 360 * progress / max degrees.
 */
package com.ixvevex.paochao.view;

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
 * A round progress indicator: a ring with the done part drawn over it as an arc (style STROKE,
 * with the percentage in the middle when textIsDisplayable) or as a filled sector (style FILL).
 */
public class RoundProgressBar extends View {

    /**
     * The value of the style attribute that selects the filled sector; any other value draws the
     * arc.
     */
    private static final int FILL = 1;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final int roundColor;
    private final int roundProgressColor;
    private final float roundWidth;
    private final int textColor;
    private final float textSize;
    private final boolean textIsDisplayable;
    private final int style;
    private int max;
    private int progress;

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);
        roundColor = a.getColor(R.styleable.RoundProgressBar_roundColor, Color.LTGRAY);
        roundProgressColor = a.getColor(R.styleable.RoundProgressBar_roundProgressColor, Color.GREEN);
        roundWidth = a.getDimension(R.styleable.RoundProgressBar_roundWidth, 5);
        textColor = a.getColor(R.styleable.RoundProgressBar_textColor, Color.GREEN);
        textSize = a.getDimension(R.styleable.RoundProgressBar_textSize, 15);
        max = a.getInteger(R.styleable.RoundProgressBar_max, 100);
        textIsDisplayable = a.getBoolean(R.styleable.RoundProgressBar_textIsDisplayable, true);
        style = a.getInt(R.styleable.RoundProgressBar_style, 0);
        a.recycle();
    }

    public void setMax(int max) {
        this.max = max;
        postInvalidate();
    }

    public void setProgress(int progress) {
        // Capped at the max in force when the call is made: with max 100, setProgress(150) stores
        // 100.
        this.progress = Math.min(progress, max);
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The stroke is centred on the radius, so taking off half its width keeps the ring inside
        // the view: a 200 px square with width 10 gives radius 95.
        float radius = Math.min(cx, cy) - roundWidth / 2;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(roundWidth);
        paint.setColor(roundColor);
        canvas.drawCircle(cx, cy, radius, paint);

        // A max of 0 or less draws no arc and avoids dividing by zero; progress 25 of 100 gives 90
        // degrees.
        float sweep = max > 0 ? 360f * progress / max : 0;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        paint.setColor(roundProgressColor);
        if (style == FILL) {
            paint.setStyle(Paint.Style.FILL);
            // With useCenter true and FILL style this is a wedge from the centre; -90 degrees is
            // the top of the circle.
            canvas.drawArc(oval, -90, sweep, true, paint);
        } else {
            // The style is still STROKE with the ring's width, so the arc lies on top of the ring.
            canvas.drawArc(oval, -90, sweep, false, paint);
            if (textIsDisplayable) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(textColor);
                paint.setTextSize(textSize);
                paint.setTextAlign(Paint.Align.CENTER);
                // sweep / 3.6 turns degrees back into a truncated percent, so 90 degrees shows
                // "25%"; adding textSize / 3 lowers the baseline so the text sits about centred.
                canvas.drawText((int) (sweep / 3.6f) + "%", cx, cy + textSize / 3, paint);
            }
        }
    }
}
