/*
 * Three FrameLayouts share the full height: the two menus are pinned to their edges underneath and
 * the content is on top. The single float offset is what everything reads. setOffset moves the
 * content by it and shows only the menu on that side; drawChild darkens a visible menu by how much
 * of it is still covered; dispatchDraw puts the shadow at the content's edge; the touch methods
 * turn sideways finger movement into offsets. show records which menu is showing, snaps offset to
 * target() and fires a listener only on a change. onLayout snaps again after every layout unless a
 * drag is under way.
 */
package com.ixvevex.paochao.sliding;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Holds the screen's content above a left menu and a right (secondary) menu. A menu is shown by
 * moving the content aside by the menu's width (the parent width less the behind offset), either
 * at once (showMenu, showSecondaryMenu, showContent) or by a horizontal swipe on the content.
 * The {@link OnOpenedListener} fires each time a menu opens, the {@link OnClosedListener} each
 * time the content is fully shown again.
 */
public class SlidingMenu extends ViewGroup {

    /** Told after the content has been fully shown again. */
    public interface OnClosedListener {
        void onClosed();
    }

    /** Told after a menu has opened. */
    public interface OnOpenedListener {
        void onOpened();
    }

    /**
     * These are also values of mode; any other value, such as 2, lets a swipe open both menus.
     */
    private static final int LEFT = 0;
    private static final int RIGHT = 1;
    /**
     * Values of touchModeAbove; any other value, such as 1, lets a drag start anywhere on the
     * content.
     */
    private static final int TOUCHMODE_MARGIN = 0;
    private static final int TOUCHMODE_NONE = 2;
    private static final int SHOWING_CONTENT = 0;
    private static final int SHOWING_MENU = 1;
    private static final int SHOWING_SECONDARY = 2;

    private final FrameLayout menu;
    private final FrameLayout secondaryMenu;
    private final FrameLayout content;
    /**
     * Reused on every draw for the dark overlay; only its colour changes.
     */
    private final Paint fadePaint = new Paint();
    /**
     * Sideways distance in pixels a finger must pass before the gesture counts as a drag.
     */
    private final int touchSlop;
    /**
     * 48dp, the width of the edge strips where a drag may start while the content is shown; at
     * density 2 it is 96 px.
     */
    private final int touchMargin;
    private int mode = LEFT;
    private int touchModeAbove = TOUCHMODE_MARGIN;
    private int behindOffset;
    private int shadowWidth;
    private Drawable shadow;
    private Drawable secondaryShadow;
    private boolean fadeEnabled = true;
    private float fadeDegree = 0.33f;
    private OnOpenedListener openedListener;
    private OnClosedListener closedListener;
    /**
     * One of the SHOWING_ values; offset rests at target() for it except while dragging.
     */
    private int showing = SHOWING_CONTENT;
    /** How far the content is moved: > 0 shows the left menu, < 0 the right one. */
    private float offset;
    /**
     * downX is first the down point; startDrag later moves it to where the drag began.
     */
    private float downX;
    private float downY;
    /**
     * offset at ACTION_DOWN; drag movement is added to it, so a drag from an open menu starts from
     * the open position.
     */
    private float downOffset;
    /**
     * True from the moment startDrag accepts the gesture until ACTION_UP or ACTION_CANCEL.
     */
    private boolean dragging;

    public SlidingMenu(Context context) {
        super(context);
        menu = new FrameLayout(context);
        secondaryMenu = new FrameLayout(context);
        content = new FrameLayout(context);
        // Children are drawn in the order they are added, so the content, added last, covers both
        // menus.
        addView(menu);
        addView(secondaryMenu);
        addView(content);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        touchMargin = (int) (48 * getResources().getDisplayMetrics().density);
        // Hides both menus from the start, since offset 0 shows neither.
        setOffset(0);
    }

    /** The menus a swipe may open: 0 the left one, 1 the right one, 2 both. */
    public void setMode(int mode) {
        this.mode = mode;
    }

    /** Where on the content a swipe may open a menu: 0 near its edges, 1 anywhere, 2 nowhere. */
    public void setTouchModeAbove(int touchModeAbove) {
        this.touchModeAbove = touchModeAbove;
    }

    /** Width of the content strip left visible beside an open menu. */
    public void setBehindOffset(int behindOffset) {
        this.behindOffset = behindOffset;
        // A relayout is needed because onMeasure sizes the menus from behindOffset; onLayout then
        // snaps the offset to the new width.
        requestLayout();
    }

    public void setShadowWidth(int shadowWidth) {
        this.shadowWidth = shadowWidth;
        invalidate();
    }

    public void setShadowDrawable(int resId) {
        shadow = getResources().getDrawable(resId);
        invalidate();
    }

    public void setSecondaryShadowDrawable(int resId) {
        secondaryShadow = getResources().getDrawable(resId);
        invalidate();
    }

    /** Whether a menu is darkened while it is only partly out (during a swipe). */
    public void setFadeEnabled(boolean fadeEnabled) {
        this.fadeEnabled = fadeEnabled;
    }

    public void setFadeDegree(float fadeDegree) {
        // How dark a fully covered menu is drawn: the overlay alpha is fadeDegree * 255, so 0.33
        // gives 84.
        this.fadeDegree = fadeDegree;
    }

    /** Inflates the layout as the left menu, replacing any earlier one. */
    public void setMenu(int layoutResId) {
        menu.removeAllViews();
        // With attachToRoot true the inflated layout becomes the only child of the emptied
        // container.
        LayoutInflater.from(getContext()).inflate(layoutResId, menu, true);
    }

    /** Inflates the layout as the right menu, replacing any earlier one. */
    public void setSecondaryMenu(int layoutResId) {
        secondaryMenu.removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutResId, secondaryMenu, true);
    }

    /** Moves the view into the content container, replacing what was there. */
    void setContent(View view) {
        content.removeAllViews();
        // The caller must have detached the view already, because addView needs a view with no
        // parent.
        content.addView(view);
    }

    public void setOnOpenedListener(OnOpenedListener listener) {
        openedListener = listener;
    }

    public void setOnClosedListener(OnClosedListener listener) {
        closedListener = listener;
    }

    /** True while either menu is open. */
    public boolean isMenuShowing() {
        return showing != SHOWING_CONTENT;
    }

    public boolean isSecondaryMenuShowing() {
        return showing == SHOWING_SECONDARY;
    }

    public void showMenu() {
        show(SHOWING_MENU);
    }

    public void showSecondaryMenu() {
        show(SHOWING_SECONDARY);
    }

    public void showContent() {
        show(SHOWING_CONTENT);
    }

    private void show(int which) {
        // changed is read before showing is overwritten. Calling show for what is already showing
        // only re-snaps the offset and fires no listener.
        boolean changed = which != showing;
        showing = which;
        setOffset(target());
        // Switching straight from one menu to the other counts as an opening, not a close.
        if (changed && which != SHOWING_CONTENT && openedListener != null) {
            openedListener.onOpened();
        } else if (changed && which == SHOWING_CONTENT && closedListener != null) {
            closedListener.onClosed();
        }
    }

    /** The offset at which the content rests for what is showing. */
    private float target() {
        // For example, with width 720 and behindOffset 120, menuWidth is 600, so the left menu
        // rests at 600, the right one at -600 and the content at 0.
        return showing == SHOWING_MENU ? menuWidth() : showing == SHOWING_SECONDARY ? -menuWidth() : 0;
    }

    private int menuWidth() {
        // Before the first layout getWidth() is 0, so this is 0; max keeps the result from going
        // negative when behindOffset is larger than the width.
        return Math.max(getWidth() - behindOffset, 0);
    }

    private void setOffset(float x) {
        offset = x;
        // Only the content moves. The menus stay at their laid-out edges and are uncovered as it
        // slides away.
        content.setTranslationX(x);
        // At offset 0 both menus are invisible, so neither is drawn nor faded.
        menu.setVisibility(x > 0 ? VISIBLE : INVISIBLE);
        secondaryMenu.setVisibility(x < 0 ? VISIBLE : INVISIBLE);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        // Menus are measured at exactly the menu width and the content at exactly the full width;
        // for example, 720 and 120 give menus 600 wide.
        int menuSpec = MeasureSpec.makeMeasureSpec(Math.max(width - behindOffset, 0), MeasureSpec.EXACTLY);
        int heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        menu.measure(menuSpec, heightSpec);
        secondaryMenu.measure(menuSpec, heightSpec);
        content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        // The left menu is at the left edge and the right menu at the right edge. With width 720
        // and menus 600 wide, the secondary spans 120..720, which a content offset of -600
        // uncovers.
        menu.layout(0, 0, menu.getMeasuredWidth(), height);
        secondaryMenu.layout(width - secondaryMenu.getMeasuredWidth(), 0, width, height);
        content.layout(0, 0, width, height);
        // During a drag the offset is kept across relayouts; otherwise the content would jump to
        // target() in the middle of the gesture.
        if (!dragging) {
            // a menu opened before the first layout gets its width now
            setOffset(target());
        }
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // Runs for each child in add order (menu, secondaryMenu, content), so the content is drawn
        // over any overlay where they overlap.
        boolean more = super.drawChild(canvas, child, drawingTime);
        // Only a visible menu is darkened; the menuWidth() > 0 check keeps the division below from
        // being by zero.
        if (child != content && child.getVisibility() == VISIBLE && fadeEnabled && menuWidth() > 0) {
            // Example: fadeDegree 0.33, menuWidth 600 and offset 300 give 0.33 * 0.5 = 0.165, so
            // alpha 42; at offset 600 the fade is 0 and the open menu is not darkened.
            float fade = fadeDegree * (1 - Math.abs(offset) / menuWidth());
            // The alpha goes in the top byte with RGB 0, so the overlay is translucent black.
            fadePaint.setColor((int) (fade * 255) << 24);
            canvas.drawRect(child.getLeft(), child.getTop(), child.getRight(), child.getBottom(), fadePaint);
        }
        return more;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Shadows are drawn after all children, so they appear above the content.
        super.dispatchDraw(canvas);
        int x = (int) offset;
        if (x > 0 && shadow != null) {
            // The left shadow is shadowWidth wide and ends at the content's left edge; offset 600
            // with width 20 gives 580..600.
            shadow.setBounds(x - shadowWidth, 0, x, getHeight());
            shadow.draw(canvas);
        } else if (x < 0 && secondaryShadow != null) {
            // The right shadow starts at the content's right edge, getWidth() + x; width 720 and x
            // -600 give 120..140 for a 20 px shadow.
            secondaryShadow.setBounds(getWidth() + x, 0, getWidth() + x + shadowWidth, getHeight());
            secondaryShadow.draw(canvas);
        }
    }

    /** True when x lies on the visible part of the content. */
    private boolean onContent(float x) {
        // The content spans offset..width + offset in this view's coordinates. With offset 600 and
        // width 720 that is 600..1320, so only the strip 600..720 is on screen.
        return x >= offset && x <= getWidth() + offset;
    }

    /** Starts a drag once the finger has moved sideways far enough, where a drag is allowed. */
    private boolean startDrag(MotionEvent ev) {
        float dx = ev.getX() - downX;
        // Returns the current state without starting a drag when the drag is already on, when the
        // sideways travel is within the slop or smaller than the vertical travel, or when the
        // gesture went down on a menu. A gesture refused for being vertical can still become a
        // drag on a later move.
        if (dragging || Math.abs(dx) <= touchSlop || Math.abs(dx) <= Math.abs(ev.getY() - downY) || !onContent(downX)) {
            return dragging;
        }
        // The touch-mode limits apply only while the content is shown; with a menu open, any drag
        // that starts on the content is allowed.
        if (showing == SHOWING_CONTENT) {
            // With touchMargin 96 and width 720, the drag must start below x 96 or above x 624.
            boolean nearEdge = downX < touchMargin || downX > getWidth() - touchMargin;
            if (touchModeAbove == TOUCHMODE_NONE || touchModeAbove == TOUCHMODE_MARGIN && !nearEdge) {
                return false;
            }
        }
        dragging = true;
        // Measuring from here rather than from the down point keeps the content from jumping by
        // the slop when the drag starts.
        downX = ev.getX();
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            // Remembered so that a drag adds its movement to where the content was when the finger
            // went down.
            downOffset = offset;
            dragging = false;
            // with a menu open, the content strip beside it only closes the menu
            return showing != SHOWING_CONTENT && onContent(downX);
        }
        // Once a move starts a drag, the child gets ACTION_CANCEL and later events of the gesture
        // come to onTouchEvent.
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && startDrag(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (startDrag(ev)) {
                    // Bounds follow mode: LEFT allows 0..menuWidth, RIGHT allows -menuWidth..0,
                    // and any other value allows both. In LEFT mode a 250 px move right from 0
                    // gives 250, while a move left is held at 0.
                    float max = mode != RIGHT ? menuWidth() : 0;
                    float min = mode != LEFT ? -menuWidth() : 0;
                    setOffset(Math.max(min, Math.min(max, downOffset + ev.getX() - downX)));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // On release the content settles by halves: with menuWidth 600, an offset of
                    // 320 opens the left menu, 250 returns to the content and -310 opens the right
                    // menu.
                    float half = menuWidth() / 2f;
                    show(offset > half ? SHOWING_MENU : offset < -half ? SHOWING_SECONDARY : SHOWING_CONTENT);
                } else if (showing != SHOWING_CONTENT && onContent(downX)) {
                    showContent();
                }
                break;
        }
        // Always true, so this view keeps receiving the gesture after the down.
        return true;
    }
}
