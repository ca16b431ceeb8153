// Stand-in for EasyNavigationBar (com.next.easynavigation, served only by JitPack, no registry serves it):
// a bottom tab bar that shows the fragment of the picked tab in a content container above the tabs.
package com.next.easynavigation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

public class EasyNavigationBar extends LinearLayout {
    private final FrameLayout content;
    private final LinearLayout tabs;
    private String[] titles;
    private List<Fragment> fragments;
    private FragmentManager fragmentManager;
    private int[] selectIcons;
    private int[] normalIcons;
    private int selectTextColor;
    private int normalTextColor;
    private OnTabClickListener listener;
    private int current = -1;

    public interface OnTabClickListener {
        boolean onTabSelectEvent(View view, int position);

        boolean onTabReSelectEvent(View view, int position);
    }

    public EasyNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        content = new FrameLayout(context);
        content.setId(generateViewId());
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        tabs = new LinearLayout(context);
        addView(tabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public EasyNavigationBar titleItems(String[] titles) {
        this.titles = titles;
        return this;
    }

    public EasyNavigationBar fragmentList(List<Fragment> fragments) {
        this.fragments = fragments;
        return this;
    }

    public EasyNavigationBar fragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        return this;
    }

    public EasyNavigationBar selectIconItems(int[] selectIcons) {
        this.selectIcons = selectIcons;
        return this;
    }

    public EasyNavigationBar normalIconItems(int[] normalIcons) {
        this.normalIcons = normalIcons;
        return this;
    }

    public EasyNavigationBar selectTextColor(int color) {
        selectTextColor = color;
        return this;
    }

    public EasyNavigationBar normalTextColor(int color) {
        normalTextColor = color;
        return this;
    }

    public EasyNavigationBar setOnTabClickListener(OnTabClickListener listener) {
        this.listener = listener;
        return this;
    }

    // Swiping between tabs, message points and the other modes are not offered: these accept the settings only
    public EasyNavigationBar canScroll(boolean canScroll) {
        return this;
    }

    public EasyNavigationBar msgPointLeft(int left) {
        return this;
    }

    public EasyNavigationBar msgPointTop(int top) {
        return this;
    }

    public EasyNavigationBar msgPointTextSize(int size) {
        return this;
    }

    public EasyNavigationBar msgPointSize(int size) {
        return this;
    }

    public EasyNavigationBar setMsgPointColor(int color) {
        return this;
    }

    public EasyNavigationBar mode(int mode) {
        return this;
    }

    public EasyNavigationBar build() {
        tabs.removeAllViews();
        int iconSize = (int) (24 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < titles.length; i++) {
            final int position = i;
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            tab.addView(new ImageView(getContext()), new LayoutParams(iconSize, iconSize));
            TextView title = new TextView(getContext());
            title.setText(titles[i]);
            title.setTextSize(12);
            tab.addView(title);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (position == current) {
                        if (listener != null) {
                            listener.onTabReSelectEvent(view, position);
                        }
                    } else if (listener == null || !listener.onTabSelectEvent(view, position)) {
                        select(position);
                    }
                }
            });
            tabs.addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        select(0);
        return this;
    }

    private void select(int position) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            if (i == position) {
                if (!fragment.isAdded()) {
                    transaction.add(content.getId(), fragment);
                }
                transaction.show(fragment);
            } else if (fragment.isAdded()) {
                transaction.hide(fragment);
            }
        }
        transaction.commitNow();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            LinearLayout tab = (LinearLayout) tabs.getChildAt(i);
            ((ImageView) tab.getChildAt(0)).setImageResource(i == position ? selectIcons[i] : normalIcons[i]);
            ((TextView) tab.getChildAt(1)).setTextColor(i == position ? selectTextColor : normalTextColor);
        }
        current = position;
    }
}
