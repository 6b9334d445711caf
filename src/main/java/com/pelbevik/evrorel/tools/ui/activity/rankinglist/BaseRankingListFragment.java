package com.pelbevik.evrorel.tools.ui.activity.rankinglist;

import androidx.fragment.app.Fragment;

import com.pelbevik.evrorel.tools.ui.fragment.BaseFragment;

import java.util.List;

/**
 * 分类排行榜页：按分类分页，页标题和每页的Fragment由子类提供（见ListCategoryPagerAdapter）
 */
public abstract class BaseRankingListFragment extends BaseFragment {

    /**
     * 各分类页的标题，页数即其个数
     */
    public abstract List<String> getPages();

    /**
     * 第position个分类页
     */
    public abstract Fragment getPageFragment(int position);
}
