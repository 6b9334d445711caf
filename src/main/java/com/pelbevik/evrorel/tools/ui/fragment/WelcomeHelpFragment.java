/*
 * Shows the welcome screen's help as a set of swipeable full-screen images. onCreateView posts an
 * EventOtherLogShow(false) event and inflates the layout. onActivityCreated finds the pager and
 * the page-dot indicator through the host activity and installs HelpPagerAdapter. A page listener
 * keeps currentPage in step so isLastPage can report when the final image is showing. The adapter
 * builds one item view per drawable, shows a skip button that calls the activity's goNext only on
 * the second-to-last page, and recycles each page's image when the pager destroys it.
 */
package com.pelbevik.evrorel.tools.ui.fragment;

import android.os.Bundle;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.domain.events.EventOtherLogShow;
import com.pelbevik.evrorel.tools.ui.activity.WelcomeActivity;
import com.pelbevik.evrorel.tools.ui.widget.pagescrool.PageScroolIndexView;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.ImageViewUtil;
import com.pelbevik.evrorel.tools.utils.LogUtil;

/**
 * 欢迎开机页帮助页面
 */
public class WelcomeHelpFragment extends BaseFragment{
    WelcomeActivity activity;
    ViewPager viewPager;
    PageScroolIndexView indexView;
    int currentPage;
    /**
     * Five drawables make five pages, but the indicator is given length - 1 = 4 dots, so the final
     * background page has no dot of its own.
     */
    final int[] helpImages = {
         R.drawable.help1,
         R.drawable.help2,
         R.drawable.help3,
         R.drawable.help4,
         R.drawable.welcome_activity_bg
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        EventUtil.post(new EventOtherLogShow(false));
        return inflater.inflate(R.layout.fragment_welcome_help, container, false);
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast means this fragment can only be hosted by WelcomeActivity; any other host
        // throws ClassCastException here.
        activity = (WelcomeActivity) getActivity();
        // The lookup goes through the activity's whole view hierarchy, so these ids can come from
        // this fragment's inflated layout once it is attached.
        viewPager = (ViewPager) getActivity().findViewById(R.id.psg);
        indexView = (PageScroolIndexView)getActivity().findViewById(R.id.pageIndex);
        // The pager only gets its adapter and listener inside this branch, and isLastPage reads
        // that adapter, so isLastPage depends on the indicator having been found.
        if(indexView!=null) {
            indexView.setFocusDotColor(0xff13c60e);
            indexView.setOtherDotColor(0xffd8d8d8);
            indexView.setDrawBorder(false);
            // Only the direct neighbours of the current page are kept alive, so pages further away
            // reach destroyItem and have their bitmaps recycled.
            viewPager.setOffscreenPageLimit(1);
            viewPager.setAdapter(new HelpPagerAdapter());
            // With five images this draws four dots and focuses the pager's current item, which is
            // 0 on first setup.
            indexView.setPageInfo(helpImages.length- 1, viewPager.getCurrentItem());
            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageSelected(int position) {
                    currentPage = position;
                    // When the last page (index 4) is selected the indicator is left on dot 3,
                    // because that page has no dot.
                    if (position < helpImages.length - 1) {
                        indexView.setPageInfo(helpImages.length - 1, position);
                    }
                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {
                }

                @Override
                public void onPageScrollStateChanged(int arg0) {
                }
            });
        }
    }

    public boolean isLastPage(){
        // With five images this is true only when currentPage is 4; currentPage only changes
        // through onPageSelected.
        return currentPage == viewPager.getAdapter().getCount()-1;
    }

    /**
     * 启动页子项布局
     *
     */
    class HelpPagerAdapter extends PagerAdapter{
        private LayoutInflater inflater;
        /**
         * Shared by instantiateItem and destroyItem and overwritten by each, so showSkipButton
         * must run right after instantiateItem has set it for the same view.
         */
        private HelpItemHolder holder;

        public HelpPagerAdapter(){
            inflater = LayoutInflater.from(getActivity());
        }

        @Override
        public int getCount() {
            return helpImages.length;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
        @Override
        public Object instantiateItem(View container, int position) {
            ViewPager mViewPager = (ViewPager) container;
            View view = inflater.inflate(R.layout.item_help, null);
            mViewPager.addView(view);
            // The position string is the key that destroyItem uses to find this view again.
            view.setTag(""+position);
            holder = new HelpItemHolder(view);
            holder.image.setImageResource(helpImages[position]);
            showSkipButton(position);
            return view;
        }

        /**
         * 显示--跳过按钮
         */
        public void showSkipButton(int position) {
            // With five images only index 3 shows the skip button; every other page hides it,
            // because pager views are inflated fresh each time.
            if(position==helpImages.length-2) {
                holder.skipButton.setVisibility(View.VISIBLE);
                holder.skipButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.goNext();
                    }
                });
            }else {
                holder.skipButton.setVisibility(View.GONE);
            }
        }

        @Override
        public void destroyItem(View container, int position,Object object) {
            // If no child carries this position's tag, nothing is recycled or removed.
            View view = container.findViewWithTag(""+position);
            if(view!=null) {
                LogUtil.d(this.getClass(), "WelcomActivity destroyItem " + position);
                holder = new HelpItemHolder(view);
                //回收图片
                ImageViewUtil.recycle(holder.image);
                ViewPager viewPager = (ViewPager) container;
                viewPager.removeView(view);
                System.gc();// 强制回收垃圾
            }
        }
    }

    /** 启动页子项UI包装类 */
    static class HelpItemHolder{
        ImageView image;
        View skipButton;
        public HelpItemHolder(View view) {
            image =(ImageView)view.findViewById(R.id.ivHelpBg);
            skipButton = view.findViewById(R.id.btnSkip);
        }
    }
}
