/*
 * Full-screen guide pager. onCreate reads the page image ids, the "from_help" flag and a main
 * activity class name from the extras, then initViews builds one inflated page and one indicator
 * dot per image. The adapter gets a GuideFinishCallback and page changes go to a
 * GuidePageChangeListener, both built on this activity. finishGuide ends the guide by launching
 * the configured activity or, when opened from help, by only closing.
 */
package com.evrator.android.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends Activity {

    /**
     * Hold all pages of guide.
     */
    List pages;

    /**
     * Drawable ids for the pages, from the "view_res_id" extra; pageCount is their number and
     * bounds both indicator loops.
     */
    private int[] viewResIds;
    private int pageCount;

    /**
     * Page switcher.
     */
    private ViewPager viewPager;

    /**
     * Indicator container.
     */
    private LinearLayout indicatorLayout;

    /**
     * Skip button.
     */
    ImageButton skipButton;

    private LayoutInflater inflater;
    private LinearLayout pageView;
    private ImageView pageImage;

    /**
     * The activity call guide with argument "from_help" true.
     */
    private boolean fromHelp = false;

    /**
     * 结束引导页，开始主界面
     */
    private volatile boolean finished = false;

    /**
     * Handler runs on UI thread.
     */
    private Handler handler = new GuideMessageHandler(this);

    /**
     * Define the activity to show when guide finished.
     */
    private Class mainActivityClass;

    /**
     * Order matters: pages must exist before the adapter copies them into an array, and the dots
     * must exist before selectIndicator(0) looks them up by id.
     */
    private void initViews() {
        pages = new ArrayList();
        viewPager = (ViewPager) findViewById(R.id.guide_pages);
        buildPages();
        viewPager.setAdapter(new ViewPagerAdapter(
                (View[]) pages.toArray(new View[0]),
                new GuideFinishCallback(this)));
        viewPager.setCurrentItem(0);
        viewPager.setOnPageChangeListener(new GuidePageChangeListener(this));
        indicatorLayout = (LinearLayout) findViewById(R.id.guide_indicator);
        buildIndicators(pageCount);
        skipButton = (ImageButton) findViewById(R.id.guide_btn_skip);
        selectIndicator(0);
    }

    /**
     * Build pages, one for each page of guide.
     */
    private void buildPages() {
        pages.clear();
        // Each id gets a fresh inflation; pageView and pageImage are shared fields, so after the
        // loop they point at the last page.
        for(int i = 0; i < viewResIds.length; i++) {
            pageView = (LinearLayout) inflater.inflate(R.layout.guide_page, null);
            pageImage = (ImageView) pageView.findViewById(R.id.guide_page_image);
            pageImage.setImageResource(viewResIds[i]);
            pages.add(pageView);
        }
    }

    /**
     * Build one indicator for each guide page.
     * 
     * @param count the count of guide pages.
     */
    private void buildIndicators(int count) {
        for(int i = 0; i < count; i++) {
            ImageView imageView = new ImageView(this);
            LayoutParams params = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            imageView.setLayoutParams(params);
            imageView.setImageResource(R.drawable.blur_circle);
            // A dot's id is its page index, which is how selectIndicator finds it; three pages
            // give the ids 0, 1 and 2.
            imageView.setId(i);
            indicatorLayout.addView(imageView);
        }
    }

    /**
     * 引导页播放完毕
     */
    final synchronized void finishGuide() {
        // The volatile flag, tested and set inside this synchronized method, turns repeated calls
        // into no-ops, so the main activity starts at most once.
        if(!finished) {
            finished = true;
            if(!fromHelp) {
                startMainActivity();
            }
            finish();
        }
    }

    /**
     * Start the main activity after all pages finished.
     */
    private void startMainActivity() {
        Intent intent = new Intent();
        intent.setClass(this, mainActivityClass);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
    }

    /**
     * Change indicator image when current page changed.
     * @param index page index.
     */
    public void selectIndicator(int index) {
        // Highlights exactly one dot: with pageCount 3 and index 1, dots 0 and 2 get blur_circle
        // and dot 1 gets blur_circle_selected; an index outside 0..pageCount-1 leaves every dot
        // unselected.
        for(int i = 0; i < pageCount; i++) {
            ImageView imageView = (ImageView) indicatorLayout.findViewById(i);
            imageView.setImageResource(i == index ? R.drawable.blur_circle_selected :
                R.drawable.blur_circle);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, as the platform requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.guide);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            fromHelp = bundle.getBoolean("from_help", false);
            String mainActivityName = bundle.getString("main_activity");
            try {
                // If the name cannot be resolved the exception is swallowed and mainActivityClass
                // stays null.
                mainActivityClass = Class.forName(mainActivityName);
            } catch(Exception e) {
            }
            viewResIds = bundle.getIntArray("view_res_id");
            pageCount = viewResIds.length;
        }
        inflater = LayoutInflater.from(this);
        initViews();
    }

}
