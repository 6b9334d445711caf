/*
 * Lays out the saved common names as tappable chips across horizontal pages of two lines each,
 * with a dot indicator. refresh reads the names from HisPointPrefs, drops the previous pages and
 * calls setViewPager. setViewPager measures each name with textPaint to find the page breaks,
 * builds one AutoLineLayout per page and sets a new adapter over pageLayouts. Tapping a chip
 * passes its name to the NameSelectListener, and the manage icon opens
 * EditCommonHisPointNameActivity. initView sets up textPaint and maxLineWidth before its refresh
 * call, because the measuring depends on them.
 */
package com.pelbevik.evrorel.tools.ui.views;

import android.content.Context;
import android.graphics.Paint;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.application.App;
import com.pelbevik.evrorel.tools.io.file.HisPointPrefs;
import com.pelbevik.evrorel.tools.ui.activity.EditCommonHisPointNameActivity;
import com.pelbevik.evrorel.tools.ui.widget.AutoLineLayout;
import com.pelbevik.evrorel.tools.ui.widget.pagescrool.PageScroolIndexView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class CommonHisPointNameCreateView extends LinearLayout implements View.OnClickListener {
    private ImageView manageIcon;
    private final List<String> names = new LinkedList<>();
    private Context context;
    private NameSelectListener selectNameListener;
    private ViewPager viewPager;
    /**
     * Page views in pager order, served directly by LayoutPagerAdapter; refresh clears the list
     * and setViewPager refills it before a new adapter is set.
     */
    private List<View> pageLayouts=new ArrayList<>(6);
    private PageScroolIndexView pageIndexView;
    private float maxLineWidth;//一行的最大宽度
    /**
     * Chips narrower than this are widened to it during paging, so very short names still take a
     * fixed slot.
     */
    private float minItemWidth=getResources().getDimensionPixelSize(R.dimen.com_list_img_size_medium);//最小item的宽度
    private Paint textPaint;

    public CommonHisPointNameCreateView(Context context) {
        super(context);
        initView(context);
    }

    public CommonHisPointNameCreateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context){
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_common_his_point_name_create,this,true);
        manageIcon = (ImageView)findViewById(R.id.ivManage);
        manageIcon.setOnClickListener(this);
        textPaint=new Paint();
        textPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.com_textsize_medium_small));
        //(屏幕的宽度-左右两个缩进）
        maxLineWidth = App.app.getScreenWidth() - getResources().getDimensionPixelSize(R.dimen.com_padding_medium_small) * 2 ;
        viewPager = (ViewPager) findViewById(R.id.mViewPager);
        pageIndexView = (PageScroolIndexView)findViewById(R.id.psiv);
        pageIndexView.setFocusDotColor(getResources().getColor(R.color.base_green));
        pageIndexView.setOtherDotColor(getResources().getColor(R.color.gray_d8d8d8));
        pageIndexView.setDrawBorder(false);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The indicator is only kept up to date when there are at least two pages,
                // matching setViewPager, which hides it otherwise.
                if (pageLayouts.size()>1){
                    pageIndexView.setPageInfo(pageLayouts.size(),position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state==0){
                    viewPager.getCurrentItem();
                }
            }
        });
        refresh();
    }

    /** 刷新界面*/
    public void refresh() {
        names.clear();
        names.addAll(HisPointPrefs.getCommonNames());
        if (pageLayouts!=null&&pageLayouts.size()>0){
            // The same pager is reused on every rebuild, so the old page views are taken out of it
            // before the list is cleared and new pages are created.
            viewPager.removeAllViews();
            pageLayouts.clear();
        }
        setViewPager(names);
    }

    private class LayoutPagerAdapter extends PagerAdapter {
        public void refresh(){
            notifyDataSetChanged();
        }
        @Override
        public int getCount() {
            return pageLayouts.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        /**
         * Pages are detached here when the pager drops them; refresh() also removes them all at
         * once before rebuilding.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Pages are built ahead of time, so this only attaches the stored view and returns it
            // as its own key, which isViewFromObject compares by identity.
            View view = pageLayouts.get(position);
            container.addView(view);
            return view;
        }
    }
    private void setViewPager(List<String> mInfo){
        //分页后数据集合
        List<List<String>> mPageInfos=new LinkedList<>();
        //当前行已占用的宽度
        float totalwidth = 0;
        //保存每一页结束的位置
        List<Integer> lastIconIndex = new LinkedList<>();
        int len = mInfo.size();
        //已换行的次数
        int tempLen=0;
        for (int i = 0; i < len; i++) {
            // Chip width estimate: the measured text plus one small padding, raised to
            // minItemWidth if smaller, then one more small padding for the gap between chips.
            float cellWidth = textPaint.measureText(mInfo.get(i)) + getResources().getDimensionPixelSize(R.dimen.com_padding_small);
            if(cellWidth < minItemWidth){//小于最小宽度时取最小宽度
                cellWidth = minItemWidth;
            }
            cellWidth += getResources().getDimensionPixelSize(R.dimen.com_padding_small);
            totalwidth += cellWidth;
            // A chip that overflows starts a new line, and every second new line starts a new
            // page, so each page holds two lines and the index i - 1 ends it. Example with
            // maxLineWidth 300 and every chip 100 wide: items 0 to 2 fill line one, item 3 wraps
            // (first wrap), and item 6 wraps again, which records 5 as a page end. Ten items then
            // give ends [5, 9] after the last-element step.
            if (totalwidth > maxLineWidth) {
                tempLen++;
                if (tempLen%2==0){
                    //记录每页结束的位置
                    lastIconIndex.add(i - 1);
                }
                totalwidth = cellWidth;
            }
            // 判断是否是最后一个元素
            if (i == mInfo.size() - 1) {
                // The last index closes the final page; if no page end was recorded yet, all names
                // form one page. An empty name list records no end and so builds no pages.
                if (lastIconIndex.size() == 0){//数据量较少时候直接加入lastIconIndex
                    lastIconIndex.add(i);
                }else if (lastIconIndex.get(lastIconIndex.size() - 1) != i){
                    lastIconIndex.add(i);
                }
            }
        }
        //按页拆分元素
        for (int num = 0; num < lastIconIndex.size(); num++) {
            List<String> mLast = new LinkedList<>();
            for (int index = 0; index < mInfo.size(); index++) {
                // Each page takes the indices from just after the previous end (0 for the first
                // page) up to and including its own end, e.g. ends [5, 9] give 0-5 and 6-9.
                if (index < (lastIconIndex.get(num) + 1) && (num>0 ? (lastIconIndex.get(num -1 ) + 1) : 0) <= index) {
                    mLast.add(mInfo.get(index));
                }
            }
            mPageInfos.add(mLast);
        }
        // 根据页数而适配viewpager
        for (List<String> mlist :mPageInfos){
            AutoLineLayout mAutoLine = new AutoLineLayout(this.context);
            addNameItems(mAutoLine,mlist);
            pageLayouts.add(mAutoLine);
        }

        // With one page or none the indicator is hidden; otherwise it starts on the first page.
        if (pageLayouts.size()>1){
            pageIndexView.setVisibility(VISIBLE);
            pageIndexView.setPageInfo(pageLayouts.size(), 0);
        }else {
            pageIndexView.setVisibility(GONE);
        }
        // A new adapter is set on each rebuild rather than notifying the old one.
        viewPager.setAdapter(new LayoutPagerAdapter());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ivManage:
                EditCommonHisPointNameActivity.start(context);
                break;
        }
    }

    public void setSelectNameListener(NameSelectListener selectNameListener) {
        this.selectNameListener = selectNameListener;
    }

    public interface NameSelectListener{
        void onNameSelected(String name);
    }

    private void addNameItems(AutoLineLayout autoLineLayout,List<String> names) {
        autoLineLayout.removeAllViews();
        if(names != null){
            for(final String name:names){
                addNameItem(autoLineLayout,name);
            }
        }
    }

    public void addNameItem(AutoLineLayout autoLineLayout,final String name) {
        // Inflated without a parent view, then added to the page layout passed in; the name is
        // captured for the click callback.
        final View itemView = LayoutInflater.from(context).inflate(R.layout.itemview_common_his_point_name_cerate,null);
        TextView nameText = (TextView)itemView.findViewById(R.id.tvPointName);
        nameText.setText(name);
        itemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after the chips were built still
                // receives selections.
                if(selectNameListener!=null){
                    selectNameListener.onNameSelected(name);
                }
            }
        });
        autoLineLayout.addView(itemView);
    }
}
