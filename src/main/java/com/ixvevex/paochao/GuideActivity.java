/*
 * Shows a swipeable intro. initPages builds three centre-cropped image pages followed by one page
 * inflated from view_guide. A ViewPager created in code becomes the content view, with a
 * GuidePagerAdapter that was given this activity.
 */
package com.ixvevex.paochao;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.ixvevex.paochao.base.BaseActivity;

import java.util.ArrayList;

public class GuideActivity extends BaseActivity {

    ArrayList<View> pages = new ArrayList<View>();
    /**
     * Created when the field is initialized, before onCreate fills pages; it is attached to the
     * pager only after initPages runs.
     */
    PagerAdapter pagerAdapter = new GuidePagerAdapter(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initPages();

        ViewPager vp = new ViewPager(activity);
        setContentView(vp);
        vp.setAdapter(pagerAdapter);
    }

    void initPages() {
        int[] guideimgResIDs = { R.drawable.guide01, R.drawable.guide02, R.drawable.guide03 };
        for (int i = 0; i < guideimgResIDs.length; i++) {
            ImageView iv = new ImageView(activity);
            iv.setImageResource(guideimgResIDs[i]);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            pages.add(iv);
        }
        pages.add(getLayoutInflater().inflate(R.layout.view_guide, null));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        pages.clear();
        // Clearing and nulling the list drops the page views once the activity is destroyed.
        pages = null;
    }
}
