/*
 * Draws one disc whose diameter is the view's shorter side, in black at alpha 0x99, and nothing
 * else, so scaling the view scales the disc.
 */
package com.ixvevex.paochao.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The backdrop of the run countdown: a translucent dark disc centred in the view, which the
 * countdown animations scale in and out.
 */
public class ShadowView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ShadowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0x99000000);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, paint);
    }
}
