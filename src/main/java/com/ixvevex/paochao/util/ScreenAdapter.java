/*
 * Scales layout sizes from a 720x1280 design onto the real screen, and measures views and list
 * contents outside normal layout. Sizes go through scaleSize or scaleSizeRaw, which read
 * DisplayMetrics and pass the screen size to scaleValue. The setter methods then write the scaled
 * pixels into text sizes, paints, layout params, padding and margins. The list helpers measure
 * every row of a ListView, or one row times the row count of a GridView, so a list can be given a
 * fixed height.
 */
package com.ixvevex.paochao.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

public class ScreenAdapter {
    public static final int DESIGN_WIDTH = 720;
    public static final int DESIGN_HEIGHT = 1280;

    /**
     * Sentinel for setViewSize and setViewMargins: a dimension passed as UNSET is left as it is.
     */
    public static final int UNSET = Integer.MIN_VALUE;

    public static final byte MODE = 2;

    /**
     * Sets the list to its full content height and clears its margins. The layout params must be
     * MarginLayoutParams, or the cast throws ClassCastException.
     */
    public static void setListHeight(AbsListView absListView, int numColumns, int verticalSpacing) {
        int measuredHeight = measureListHeight(absListView, numColumns, verticalSpacing);
        ViewGroup.LayoutParams layoutParams = absListView.getLayoutParams();
        layoutParams.height = measuredHeight;
        ((ViewGroup.MarginLayoutParams) layoutParams).setMargins(0, 0, 0, 0);
        absListView.setLayoutParams(layoutParams);
    }

    /**
     * Measures items with no constraints. For a ListView, all item heights are summed plus one
     * divider between each pair, so 3 rows of 50 with divider 2 give 154. For a GridView only item
     * 0 is measured and every row is assumed to be that tall: 7 items in 3 columns give 1 + 7/3 =
     * 3 rows, so 3*h + 2*verticalSpacing. numColumns is a divisor and must be positive for a
     * GridView. Other AbsListView types and a null adapter give 0.
     */
    public static int measureListHeight(AbsListView absListView, int numColumns, int verticalSpacing) {
        int totalHeight = 0;
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        absListView.measure(widthSpec, heightSpec);
        ListAdapter listAdapter = absListView.getAdapter();
        if (listAdapter == null) {
            return totalHeight;
        }
        int count = listAdapter.getCount();
        if (absListView instanceof ListView) {
            for (int i = 0; i < count; i++) {
                View temp = listAdapter.getView(i, null, absListView);
                temp.measure(widthSpec, heightSpec);
                totalHeight += temp.getMeasuredHeight();
            }
            // Skipped for an empty list, so a negative divider count is never added.
            if (count != 0) {
                totalHeight += (count - 1) * ((ListView) absListView).getDividerHeight();
            }
        } else if (absListView instanceof GridView) {
            int tempCount = count % numColumns > 0 ? 1 : 0;
            if (listAdapter.getCount() != 0) {
                View temp = listAdapter.getView(0, null, absListView);
                temp.measure(widthSpec, heightSpec);
                tempCount += count / numColumns;
                totalHeight += tempCount * temp.getMeasuredHeight() + (tempCount - 1) * verticalSpacing;
            }
        }
        return totalHeight;
    }


    /**
     * Measures a view that may not be attached. Missing layout params default to MATCH_PARENT
     * width and WRAP_CONTENT height. The width spec comes from getChildMeasureSpec against an
     * unconstrained zero-size parent, so a fixed positive width is exact. A positive height is
     * exact; anything else (0, WRAP_CONTENT, MATCH_PARENT) is unspecified.
     */
    public static void measureView(View v) {
        ViewGroup.LayoutParams p = v.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int heightSpec;
        int height = p.height;
        if (height > 0) {
            heightSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
        } else {
            heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        }
        v.measure(childWidthSpec, heightSpec);
    }

    /**
     * Measures first so the width is current, even if the view was never laid out.
     */
    public static int measuredWidth(View v) {
        measureView(v);
        return v.getMeasuredWidth();
    }

    public static int measuredHeight(View v) {
        measureView(v);
        return v.getMeasuredHeight();
    }

    public static void removeFromParent(View view) {
        final ViewParent parent = view.getParent();
        if (parent != null && parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }

    /**
     * When scaledDensity is above 2, the size is shrunk before scaling. Screens wider than 720 px
     * multiply it by 1.3 - 1/density, narrower screens by 1 - 1/density, and exactly 720 leaves it
     * alone. Example at density 3 on 1080x1920: 20 becomes 20 * 0.967 = 19.33, then scaleValue
     * multiplies by 1.5 and rounds to 29.
     */
    public static int scaleSize(Context context, float size) {
        DisplayMetrics dm = getDisplayMetrics(context);
        if (dm.scaledDensity > 2.0f) {
            if (dm.widthPixels > 720) {
                size *= 1.3f - (1.0f / dm.scaledDensity);
            } else if (dm.widthPixels < 720) {
                size *= 1f - (1f / dm.scaledDensity);
            }
        }
        return scaleValue(dm.widthPixels, dm.heightPixels, size);
    }

    /**
     * Skips the density correction of scaleSize and goes straight to scaleValue; all the text and
     * paint size setters use this method.
     */
    public static int scaleSizeRaw(Context context, float size) {
        DisplayMetrics dm = getDisplayMetrics(context);
        if (dm.scaledDensity > 2.0f) {

        }
        return scaleValue(dm.widthPixels, dm.heightPixels, size);
    }

    /**
     * Takes the smaller of the width and height ratios against the design size, so content fits
     * both ways. For 1080x2160 the ratios are 1.5 and 1.6875, so 20 becomes 30. A size of 0
     * returns 0 at once, and the result is rounded to the nearest int.
     */
    public static int scaleValue(int width, int height, float size) {
        if (size == 0) {
            return 0;
        }
        float ratioWidth = (float) width / (float) DESIGN_WIDTH;
        float ratioHeigth = (float) height / (float) DESIGN_HEIGHT;
        float ratio = 1.0f;
        try {
            ratio = Math.min(ratioWidth, ratioHeigth);
        } catch (Exception e) {
            ratio = 1.0f;
        }
        return Math.round(size * ratio);
    }

    /**
     * setTextSize(float) treats the scaled number as sp, so the system font scale is applied on
     * top; the Px variant below sets raw pixels instead.
     */
    public static void setScaledTextSize(TextView textView, float size) {
        textView.setTextSize(scaleSizeRaw(textView.getContext(), size));
    }

    public static void setScaledTextSizePx(TextView textView, float size) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleSizeRaw(textView.getContext(), size));
    }

    public static void setTextPaintSize(Context cxt, TextPaint sourcePnt, float size) {
        sourcePnt.setTextSize(scaleSizeRaw(cxt, size));
    }

    public static void setPaintSize(Context cxt, Paint sourcePnt, float size) {
        sourcePnt.setTextSize(scaleSizeRaw(cxt, size));
    }

    /**
     * Both dimensions are scaled even when one is UNSET, but only the non-UNSET ones are written.
     * With no layout params, as for a view created in code and not yet added, an exception is
     * built only to print its stack trace, and the view is left unchanged.
     */
    public static void setViewSize(View view, int width, int heigth) {
        int scaledWidth = scaleSize(view.getContext(), width);
        int scaledHeight = scaleSize(view.getContext(), heigth);
        android.view.ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            if (width != UNSET) {
                params.width = scaledWidth;
            }
            if (heigth != UNSET) {
                params.height = scaledHeight;
            }
            view.setLayoutParams(params);
        } else {
            try {
                throw new Exception("setViewSize出错,如果是代码new出来的View，需要设置一个适合的LayoutParams");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void setViewPadding(View view, int left, int top, int right, int bottom) {
        view.setPadding(scaleSize(view.getContext(), left), scaleSize(view.getContext(), top), scaleSize(view.getContext(), right), scaleSize(view.getContext(), bottom));
    }

    public static void setViewMargins(View view, int left, int top, int right, int bottom) {
        int scaleLeft = scaleSize(view.getContext(), left);
        int scaleTop = scaleSize(view.getContext(), top);
        int scaleRight = scaleSize(view.getContext(), right);
        int scaleBottom = scaleSize(view.getContext(), bottom);
        // Margins are applied only when the view already has MarginLayoutParams; otherwise the
        // call does nothing. UNSET sides keep their current margin.
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            if (params != null) {
                if (left != UNSET) {
                    params.leftMargin = scaleLeft;
                }
                if (right != UNSET) {
                    params.rightMargin = scaleRight;
                }
                if (top != UNSET) {
                    params.topMargin = scaleTop;
                }
                if (bottom != UNSET) {
                    params.bottomMargin = scaleBottom;
                }
                view.setLayoutParams(params);
            }
        }
    }

    /**
     * A null context falls back to Resources.getSystem().
     */
    public static DisplayMetrics getDisplayMetrics(Context context) {
        Resources resources;
        if (context == null) {
            resources = Resources.getSystem();
        } else {
            resources = context.getResources();
        }
        DisplayMetrics dm = resources.getDisplayMetrics();
        return dm;
    }
}
