/*
 * Builds a five-entry tab bar on a host ActionBar. For each index it creates a TabItemView and
 * sets it as the custom view of an ActionBar tab whose listener carries the same index. setView
 * runs from the constructor, so the ActionBar must be usable at construction. It adds the tabs in
 * index order, switches the ActionBar into tab navigation, and marks the item whose position
 * equals the static selectedIndex as selected. When the ActionBar reports a tab selected or
 * reselected, the listener stores that index in selectedIndex and forwards it to the
 * OnTabSelectListener given through setTabListener, if one is set.
 */
package com.pelbevik.evrorel.tools.ui.widget.maintab;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.ActionBar.Tab;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Build;
import android.widget.RelativeLayout;

import com.pelbevik.evrorel.meizu.MeizuUtil;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.application.App;

import java.util.ArrayList;
import java.util.List;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class MainTabBar extends RelativeLayout implements MainTabController {
    public static final int TAB_DISCOVERY = 0;//发现
    public static final int TAB_OUTING = 1;//外出
    public static final int TAB_MAP = 2;//地图
    public static final int TAB_EQUIPMENT = 3;//装备
    public static final int TAB_ME = 4;//我的
    /**
     * Static, so it is shared by every MainTabBar and starts at 0 (TAB_DISCOVERY); within this
     * class only ActionBarTabListener writes it.
     */
    public static int selectedIndex;

    /**
     * Both lists hold five entries in index order, so position i in either list belongs to tab
     * constant i.
     */
    private List<TabItemView> tabItemViews;
    private OnTabSelectListener tabSelectListener;
    private List<Tab> tabs;

    private ActionBar actionBar;

    public MainTabBar(Context context, ActionBar actionBar) {
        super(context);
        this.actionBar = actionBar;
        setView(context);
    }

    private void updateSelectedState() {
        for (int i = 0, size = tabItemViews.size(); i < size; i++) {
            tabItemViews.get(i).setSelected(i == selectedIndex);
        }
    }

    private void addTabsToActionBar() {
        // Positions are added in ascending order, each one landing at the end of the tabs added so
        // far, so ActionBar position equals the tab constant, which selectTab relies on through
        // getTabAt.
        actionBar.addTab(tabs.get(0), TAB_DISCOVERY);
        actionBar.addTab(tabs.get(1), TAB_OUTING);
        actionBar.addTab(tabs.get(2), TAB_MAP);
        actionBar.addTab(tabs.get(3), TAB_EQUIPMENT);
        actionBar.addTab(tabs.get(4), TAB_ME);
    }

    private void setView(Context context) {
        tabItemViews = new ArrayList<TabItemView>(5);

        TabItemView discoveryTab = new TabItemView(context);
        // Passing false means no title is drawn in the highlight colour.
        discoveryTab.setup(App.app.getString(R.string.discovery),false, TAB_DISCOVERY);
        tabItemViews.add(discoveryTab);

        TabItemView outingTab = new TabItemView(context);
        outingTab.setup(App.app.getString(R.string.outing),false, TAB_OUTING);
        tabItemViews.add(outingTab);

        TabItemView mapTab = new TabItemView(context);
        mapTab.setup(App.app.getString(R.string.map_name),false, TAB_MAP);
        tabItemViews.add(mapTab);

        TabItemView equipmentTab = new TabItemView(context);
        equipmentTab.setup(App.app.getString(R.string.equipment),false, TAB_EQUIPMENT);
        tabItemViews.add(equipmentTab);

        TabItemView meTab = new TabItemView(context);
        meTab.setup(App.app.getString(R.string.me),false, TAB_ME);
        tabItemViews.add(meTab);

        tabs = new ArrayList<Tab>(5);
        // Each ActionBar tab shows its matching TabItemView and gets its own listener bound to the
        // same index.
        Tab discoveryAcTab = actionBar.newTab()
                .setCustomView(discoveryTab)
                .setTabListener(new ActionBarTabListener(TAB_DISCOVERY));
        tabs.add(discoveryAcTab);

        Tab outingAcTab = actionBar.newTab()
                .setCustomView(outingTab)
                .setTabListener(new ActionBarTabListener(TAB_OUTING));
        tabs.add(outingAcTab);

        Tab mapAcTab = actionBar.newTab()
                .setCustomView(mapTab)
                .setTabListener(new ActionBarTabListener(TAB_MAP));
        tabs.add(mapAcTab);

        Tab equipmentAcTab = actionBar.newTab()
                .setCustomView(equipmentTab)
                .setTabListener(new ActionBarTabListener(TAB_EQUIPMENT));
        tabs.add(equipmentAcTab);

        Tab meAcTab = actionBar.newTab()
                .setCustomView(meTab)
                .setTabListener(new ActionBarTabListener(TAB_ME));
        tabs.add(meAcTab);

        addTabsToActionBar();

        // Tab navigation is switched on only after all five tabs are in place.
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

        MeizuUtil.setActionBarTabsShowAtBottom(actionBar, true);

        // Applies selectedIndex to the item views; within this class this happens only during
        // construction.
        updateSelectedState();
    }

    @Override
    public void setTabListener(OnTabSelectListener tabSelectListener) {
        this.tabSelectListener = tabSelectListener;
    }

    private void removeAllTabs() {
        actionBar.removeAllTabs();
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onHide() {
    }

    @Override
    public void selectTab(int tabIndex) {
        // Selection goes through the ActionBar, so the listener below updates selectedIndex and
        // notifies the OnTabSelectListener just as a tap would, whether the tab is new or already
        // current.
        actionBar.selectTab(actionBar.getTabAt(tabIndex));
    }

    private class ActionBarTabListener implements ActionBar.TabListener {
        /**
         * Fixed per listener at construction; it is the index reported for this tab.
         */
        private int tabIndex = 0;

        public ActionBarTabListener(int tabIndex) {
            this.tabIndex = tabIndex;
        }

        @Override
        public void onTabReselected(Tab tab, FragmentTransaction ft) {
            // Handled exactly like a fresh selection, so tapping the current tab notifies the
            // OnTabSelectListener again.
            selectedIndex = tabIndex;
            if (tabSelectListener != null) {
                tabSelectListener.selectTab(tabIndex);
            }
        }

        @Override
        public void onTabSelected(Tab tab, FragmentTransaction ft) {
            selectedIndex = tabIndex;
            if (tabSelectListener != null) {
                tabSelectListener.selectTab(tabIndex);
            }
        }

        @Override
        public void onTabUnselected(Tab tab, FragmentTransaction ft) {

        }
    }
}
