package com.hihonor.uikit.hwviewpager.widget;

import androidx.viewpager.widget.PagerAdapter;

/**
 * Stand-in for the maker's UI kit pager adapter
 * (com.hihonor.uikit.hwviewpager.widget.HwPagerAdapter): the AndroidX PagerAdapter as it is.
 */
public abstract class HwPagerAdapter extends PagerAdapter {
}
