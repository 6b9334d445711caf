/*
 * Shows a swipeable series of help images inside the hosting WelcomeActivity, driving a pager and
 * dot indicator found in the activity's own layout. HelpPagerAdapter builds one page per entry of
 * helpImages, and the final zero entry becomes a blank page with a welcome background. The
 * page-change listener keeps currentPage, redraws the dots and posts an EventOtherLogShow flag
 * that is true only on the second-to-last page. Selecting the blank final page waits 500 ms, then
 * opens login if background work and AuthManager are both ready, else moves on via goNext. The
 * skip button on the second-to-last page also calls goNext.
 */
package com.pelbevik.evrorel.tools.ui.fragment;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pelbevik.evrorel.domain.events.EventOtherLogShow;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.application.App;
import com.pelbevik.evrorel.tools.business.managers.Statistics;
import com.pelbevik.evrorel.tools.ui.activity.WelcomeActivity;
import com.pelbevik.evrorel.tools.ui.widget.pagescrool.PageScroolIndexView;
import com.pelbevik.evrorel.tools.utils.AppUtil;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.ImageViewUtil;
import com.pelbevik.evrorel.tools.utils.LogUtil;

public class IntroductionFragment extends BaseFragment {
    /**
     * With five entries, pages 0 to 3 show images and page 4 is the end page; the trailing 0 is
     * not a drawable, so instantiateItem gives that page a background instead.
     */
    private final int[] helpImages = {R.drawable.help1,
            R.drawable.help2,
            R.drawable.help3,
            R.drawable.help4,
            0
    };
    WelcomeActivity welcomeActivity;
    /**
     * Nothing in this class sets this to true, so the dot indicator stays hidden and the VISIBLE
     * branch in onPageSelected is not taken.
     */
    private boolean showIndex=false;
    private ViewPager viewPager;
    private PageScroolIndexView indexView;
    private int currentPage;

    /**
     * currentPage starts at 0 and changes only in onPageSelected, so with five entries this is
     * true once page 4 has been selected.
     */
    public boolean isLastPage() {
        return currentPage == helpImages.length - 1;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        welcomeActivity = (WelcomeActivity) getActivity();
        // A detached fragment has no activity, so setup is skipped and the pager gets no adapter.
        if (welcomeActivity == null) {
            return;
        }
        // Both views come from the activity rather than this fragment's view, so the activity
        // layout must contain R.id.psg and R.id.viewIndex.
        viewPager = (ViewPager) welcomeActivity.findViewById(R.id.psg);
        viewPager.setTag(R.id.statistics_section, "TopBanner");
        indexView = (PageScroolIndexView) welcomeActivity.findViewById(R.id.viewIndex);
        if (!showIndex) indexView.setVisibility(View.INVISIBLE);
        if (indexView != null) {
            indexView.setFocusDotColor(0xFF535353);
            indexView.setOtherDotColor(0xFFFDFDFE);
            indexView.setDrawBorder(false);
            // Keeps one page on each side alive; pages farther away go through destroyItem, which
            // recycles their bitmaps.
            viewPager.setOffscreenPageLimit(1);
            viewPager.setAdapter(new HelpPagerAdapter());
            // The count passed is length - 1, so with five entries four dots are drawn and the
            // blank end page gets none.
            indexView.setPageInfo(helpImages.length - 1, viewPager.getCurrentItem());
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    AppUtil.logTime("HelpPage position " + position);
                    currentPage = position;
                    indexView.setPageInfo(helpImages.length - 1, viewPager.getCurrentItem());
                    // The delay lets the swipe onto the blank page finish before leaving; the
                    // pager is then disabled so it takes no further input.
                    if (position == helpImages.length - 1) {
                        indexView.setVisibility(View.GONE);
                        viewPager.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (App.app.isBgTaskFinished && AuthManager.getInstance().initialized) {
                                    welcomeActivity.gotoLogin();
                                } else {
                                    welcomeActivity.goNext();
                                }
                                viewPager.setEnabled(false);
                                Statistics.saveViewBehavior(viewPager, null, null, "scrollLeft", null);
                            }
                        }, 500);
                    } else if (position == helpImages.length - 2) {
                        // Entering the second-to-last page (index 3 of 5) posts true; every
                        // earlier page posts false.
                        EventUtil.post(new EventOtherLogShow(true));
                        indexView.setVisibility(View.GONE);
                    } else {
                        EventUtil.post(new EventOtherLogShow(false));
                        if (showIndex)
                            indexView.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Posts false when the view is created, so the flag starts cleared before any page is
        // selected.
        EventUtil.post(new EventOtherLogShow(false));
        return inflater.inflate(R.layout.fragment_welcome_help, container, false);
    }

    class HelpPagerAdapter extends PagerAdapter {
        /**
         * Built with welcomeActivity, so the adapter must be created only after onActivityCreated
         * has assigned it, as it is there.
         */
        private LayoutInflater mInflater = LayoutInflater.from(welcomeActivity);
        /**
         * One holder shared by all pages and replaced on each instantiate or destroy;
         * setSkipListener reads it, so it must run right after the holder is set.
         */
        private HelpItemHolder holder;


        @Override
        public int getCount() {
            return helpImages.length;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            // Pages return their root view from instantiateItem, so the view itself is the key.
            return view == o;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The page is found by the string tag set in instantiateItem, so a position with no
            // matching child is ignored.
            View v = container.findViewWithTag("" + position);
            if (v != null) {
                LogUtil.d("WelcomActivity destroyItem " + position);
                holder = new HelpItemHolder(v);
                ImageViewUtil.recycle(holder.backgroundImage);
                container.removeView(v);
            }
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Inflated with no parent and then added by hand, so the page is attached before its
            // tag is set.
            View v = mInflater.inflate(R.layout.item_help, null);
            container.addView(v);
            v.setTag("" + position);

            holder = new HelpItemHolder(v);
            // For the zero entry this clears the image, and the next lines supply the background.
            holder.backgroundImage.setImageResource(helpImages[position]);
            if (helpImages[position] == 0) {
                holder.backgroundImage.setBackground(getResources().getDrawable(R.drawable.bg_welcome));
            }
            setSkipListener(position);
            return v;
        }

        void setSkipListener(int position) {
            // Every page but the second-to-last gets a null listener, so its skip button does
            // nothing.
            View.OnClickListener onClickListener = null;
            if (position == helpImages.length - 2) {// 倒数第二页
                onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // When either flag is still false, a loading message is shown before
                        // goNext runs.
                        if (!(App.app.isBgTaskFinished && AuthManager.getInstance().initialized)) {
                            welcomeActivity.showLoading("程序正在初始化，请稍候");
                        }
                        welcomeActivity.goNext();
                        Statistics.saveViewBehavior(v);
                    }
                };
            }
            holder.skipButton.setOnClickListener(onClickListener);
        }
    }


    static class HelpItemHolder {
        ImageView backgroundImage;

        View skipButton;

        HelpItemHolder(View root) {
            backgroundImage = (ImageView) root.findViewById(R.id.ivHelpBg);
            skipButton = root.findViewById(R.id.btnSkip);
            // This tag names the click for Statistics.saveViewBehavior(v) in the skip listener.
            skipButton.setTag(R.id.statistics_event, "skip");
        }
    }

}
