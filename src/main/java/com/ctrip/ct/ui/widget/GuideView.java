package com.ctrip.ct.ui.widget;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * The guide shown on a new install: full-screen pictures paged sideways over the activity's
 * content; a tap on the last picture removes the guide.
 */
public class GuideView {

    private final Activity activity;
    private final ViewGroup parent;
    private final List<Integer> pictures = new ArrayList<>();
    private ViewPager pager;
    private LinearLayout indicator;
    private ViewGroup root;

    public GuideView(Activity activity, ViewGroup parent) {
        this.activity = activity;
        this.parent = parent;
    }

    public void setPictures(List<Integer> pictures) {
        this.pictures.clear();
        if (pictures != null) {
            this.pictures.addAll(pictures);
        }
    }

    public void display() {
        if (parent == null || pictures.isEmpty() || root != null) {
            return;
        }
        root = new android.widget.FrameLayout(activity);
        pager = new ViewPager(activity);
        pager.setAdapter(new GuideAdapter());
        root.addView(pager, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(activity);
        indicator.setOrientation(LinearLayout.HORIZONTAL);
        android.widget.FrameLayout.LayoutParams lp = new android.widget.FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                android.view.Gravity.BOTTOM | android.view.Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = dp(24);
        root.addView(indicator, lp);
        for (int i = 0; i < pictures.size(); i++) {
            View dot = new View(activity);
            LinearLayout.LayoutParams dotLp = new LinearLayout.LayoutParams(dp(8), dp(8));
            dotLp.leftMargin = dotLp.rightMargin = dp(4);
            indicator.addView(dot, dotLp);
        }
        markDot(0);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markDot(position);
            }
        });
        parent.addView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public boolean isShowing() {
        return root != null && root.getParent() != null;
    }

    public void dismiss() {
        if (root != null && root.getParent() != null) {
            ((ViewGroup) root.getParent()).removeView(root);
        }
        root = null;
    }

    private void markDot(int selected) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            indicator.getChildAt(i).setBackgroundColor(i == selected ? 0xFF2681FF : 0x662681FF);
        }
    }

    private int dp(int value) {
        return (int) (value * activity.getResources().getDisplayMetrics().density + 0.5f);
    }

    private class GuideAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pictures.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView image = new ImageView(activity);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setImageResource(pictures.get(position));
            if (position == pictures.size() - 1) {
                image.setOnClickListener(v -> dismiss());
            }
            container.addView(image);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
