/*
 * Supplies ad pages to a ViewPager from its own copy of the ad list. When looping is on and there
 * are at least two ads, it reports a fixed large page count, and each page position wraps back
 * onto the list with a modulo. setData replaces the copy and, because every page is reported as
 * changed, rebuilds the pages that are on screen.
 */
package com.pelbevik.evrorel.tools.ui.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.pelbevik.android.entity.input.AdvertisementInfo;
import com.pelbevik.evrorel.tools.ui.activity.adapter.RecyclingPagerAdapter;
import com.pelbevik.evrorel.tools.ui.views.adv.AdInfo;
import com.pelbevik.evrorel.tools.ui.views.adv.ItemViewAdvScroll;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告轮播的页面适配器。循环时页数放大，使左右都能一直滑动。
 */
public class AdvPagerAdapter extends RecyclingPagerAdapter {
    /**
     * The looping page count is 1000, e.g. with 3 ads the ads repeat about 333 times.
     */
    private static final int LOOP_COUNT = 1000;

    private final Context context;
    private final List<AdvertisementInfo> infoList = new ArrayList<>();
    private boolean loop = false;

    public AdvPagerAdapter(Context context, List<AdvertisementInfo> infoList) {
        this.context = context;
        // The entries are copied into this adapter's own list, so later changes to the caller's
        // list do not affect it until setData is called.
        this.infoList.addAll(infoList);
    }

    public AdvPagerAdapter setLoop(boolean loop) {
        this.loop = loop;
        return this;
    }

    public int getRealCount() {
        return infoList.size();
    }

    public void setData(List<AdvertisementInfo> list) {
        infoList.clear();
        infoList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * With looping off, or with 0 or 1 ad, the real count is used.
     */
    @Override
    public int getCount() {
        // A single ad never loops.
        return loop && getRealCount() > 1 ? LOOP_COUNT : getRealCount();
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page is rebuilt on notifyDataSetChanged, so setData also refreshes pages on screen.
        return POSITION_NONE;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled page is reused only when it is an ItemViewAdvScroll; otherwise a new one is
        // created.
        ItemViewAdvScroll itemView = convertView instanceof ItemViewAdvScroll ? (ItemViewAdvScroll) convertView : new ItemViewAdvScroll(context, null);
        int count = getRealCount();
        // For example, page 7 with 3 ads shows ad 1. With an empty list the page gets null data
        // and the modulo is skipped, which avoids a division by zero.
        itemView.setData(count > 0 ? AdInfo.Companion.fromAdvertisement(infoList.get(position % count)) : null);
        return itemView;
    }
}
