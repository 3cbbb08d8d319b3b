/*
 * Call order matters here. The SlidingMenu is built in onCreate, and the subclass then sets its
 * content and menus. onPostCreate runs after the whole of onCreate has returned, so the view set
 * with setContentView already exists when it is moved. Until that move the menus sit outside the
 * window, which is why findViewById also searches the SlidingMenu.
 */
package com.ixvevex.paochao.sliding;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.ixvevex.paochao.base.BaseActivity;

/**
 * A screen whose content sits in a SlidingMenu above a left and a right menu. The menus exist
 * from onCreate on; onPostCreate moves the content set with setContentView into the SlidingMenu
 * and puts the SlidingMenu in the window.
 */
public class SlidingFragmentActivity extends BaseActivity {

    private SlidingMenu slidingMenu;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built here rather than in onPostCreate, so setBehindContentView and getSlidingMenu can
        // be used from the subclass's onCreate after super.onCreate.
        slidingMenu = new SlidingMenu(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // super.findViewById is used so the lookup skips the menu fallback in the override below;
        // android.R.id.content is the frame that setContentView fills.
        ViewGroup window = (ViewGroup) super.findViewById(android.R.id.content);
        // Only the first child is moved, which is the root view given to setContentView.
        View content = window.getChildAt(0);
        // The view is detached first because a view can have only one parent, and setContent adds
        // it again.
        window.removeView(content);
        slidingMenu.setContent(content);
        window.addView(slidingMenu);
    }

    /** Sets the left menu. */
    public void setBehindContentView(int layoutResId) {
        slidingMenu.setMenu(layoutResId);
    }

    public SlidingMenu getSlidingMenu() {
        return slidingMenu;
    }

    /** Also finds views inside the menus, which are not in the window until onPostCreate. */
    @Override
    public View findViewById(int id) {
        View view = super.findViewById(id);
        // When an id exists both in the window and in a menu, the window's view is returned.
        return view != null ? view : slidingMenu.findViewById(id);
    }
}
