/*
 * Shows a two-page swipeable guide that tells the user how to let the app keep recording tracks in
 * the background on a given phone model. launch puts the model string into the intent. onCreate
 * sets the layout, and setupViews then reads the string back and builds the first page, whose
 * brand image and colored hint are chosen by showPhoneTips. It adds a second page holding an
 * explanation image and hands both pages to the ViewPager through TipsPagerAdapter, which serves
 * them from the shared pageViews list. The carousel indicator follows the selected page, the
 * button finishes the activity, and onDestroy then posts an event asking for the next pop-up in a
 * sequence to be checked.
 */
package com.pelbevik.evrorel.tools.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelbevik.evrorel.domain.events.EventNeedCheckPopUpWindowNext;
import com.pelbevik.evrorel.meizu.MeizuUtil;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.IntentUtil;
import app.util.AppContext;

import java.util.ArrayList;
import java.util.List;

import mehdi.sakout.fancybuttons.FancyButton;

/**
 * 显示手机权限引导页
 */
public class ShowTipsGuideActivity extends BaseActivity
{
    /**
     * Intent extra key under which launch stores the model and setupViews reads it back, so both
     * sides must use this same constant.
     */
    public static final String PHONE_MODEL_EXTRA_KEY="EXTRA_MOBILE_PHONE_MODEL";

    /**
     * Set once in setupViews from the intent, before showPhoneTips compares it against the model
     * constants.
     */
    private String phoneModel;

    /**
     * Filled in setupViews before the adapter is attached. Index 0 is the tip page and index 1 is
     * the explanation image. The adapter reads this list directly, so its size is the page count.
     */
    private List<View> pageViews;//引导页列表：手机定位权限设置页和开启定位的说明页
    private ViewPager viewPager;
    private ImageView carouselImage;//界面轮播图
    private FancyButton knowButton;

    //与手机对应的定位权限页面的控件对象
    private ImageView brandImage;//手机定位权限页的品牌图片
    private TextView tipText;//手机权限提示

    /**
     * 根据保存在intent中的手机品牌提示对应手机权限
     */
    private void showPhoneTips()
    {
        // Only four model constants are handled. For any other string no branch runs, and the
        // first page keeps whatever image and text its layout defines.
        if(phoneModel.equals(MeizuUtil.PHONE_MODEL_XIAOMI)){
            //当前机身为小米机型，设置对应的品牌图片
            brandImage.setImageDrawable(getResources().getDrawable(R.mipmap.bg_xiao_mi));
            //将提示文字中关于定位设置的部分设置成醒目的颜色
            String text="为确保"+AppContext.getContext().getString(R.string.app_names)+"能够在后台正常记录轨迹，请在安全和隐私设置→位置信息中打开后台运行时允许定位开关，并在后台定位控制中勾选"+AppContext.getContext().getString(R.string.app_names);
            SpannableString ss=new SpannableString(text);//获取要提示的的文字
            ForegroundColorSpan textSpanSafe=new ForegroundColorSpan(getResources().getColor(R.color.btn_orange_normal));//new一个样式改变显示的新样式
            ForegroundColorSpan textSpanLoc=new ForegroundColorSpan(getResources().getColor(R.color.btn_orange_normal));

            // Each range gets its own span object because calling setSpan again with the same
            // object only moves that span instead of adding a second one.
            ForegroundColorSpan textSpanBackLoc=new ForegroundColorSpan(getResources().getColor(R.color.btn_orange_normal));
            // Offsets are character indices into text, with the start inclusive and the end
            // exclusive. SPAN_EXCLUSIVE_INCLUSIVE makes characters inserted at a span's end take
            // the color, while characters inserted at its start do not.
            ss.setSpan(textSpanSafe,21,33, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);//将要变色的文字部分设置成新样式
            ss.setSpan(textSpanLoc,36,45, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            ss.setSpan(textSpanBackLoc,50,56, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            tipText.setText(ss);//设置提示文字
        }
        else if(phoneModel.equals(MeizuUtil.PHONE_MODEL_MEIZU)){
            //当前机身为魅族机型，设置对应的品牌图片
            brandImage.setImageDrawable(getResources().getDrawable(R.mipmap.bg_mei_zu));
            //将提示文字中关于定位设置的部分设置成醒目的颜色
            String text="为确保"+AppContext.getContext().getString(R.string.app_names)+"能够在后台正常记录轨迹，请在安全中心→省电模式→待机耗电管理中设置"+AppContext.getContext().getString(R.string.app_names)+"为保持后台运行";
            SpannableString ss=new SpannableString(text);//获取要提示的的文字
            ForegroundColorSpan textSpanSafe=new ForegroundColorSpan(getResources().getColor(R.color.btn_orange_normal));//new一个样式改变显示的新样式
            // This branch and the two after it highlight a single range with one span.
            ss.setSpan(textSpanSafe,21,37, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);//将要变色的文字部分设置成新样式
            tipText.setText(ss);//设置提示文字
        }
        else if(phoneModel.equals(MeizuUtil.PHONE_MODEL_HUAWEI)){
            //当前机身为华为机型，设置对应的品牌图片
            brandImage.setImageDrawable(getResources().getDrawable(R.mipmap.bg_hua_wei));
            //将提示文字中关于定位设置的部分设置成醒目的颜色
            String text="为确保"+AppContext.getContext().getString(R.string.app_names)+"能够在后台正常记录轨迹，请在隐私和安全→后台受保护应用中将"+AppContext.getContext().getString(R.string.app_names)+"的开关打开";
            SpannableString ss=new SpannableString(text);//获取要提示的的文字
            ForegroundColorSpan textSpanSafe=new ForegroundColorSpan(getResources().getColor(R.color.btn_orange_normal));//new一个样式改变显示的新样式
            ss.setSpan(textSpanSafe,21,34, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);//将要变色的文字部分设置成新样式
            tipText.setText(ss);//设置提示文字
        }
        else if(phoneModel.equals(MeizuUtil.PHONE_MODEL_KUPAI)){
            //当前机身为酷派机型，设置对应的品牌图片
            brandImage.setImageDrawable(getResources().getDrawable(R.mipmap.bg_ku_pai));
            //将提示文字中关于定位设置的部分设置成醒目的颜色
            String text="为确保"+AppContext.getContext().getString(R.string.app_names)+"能够在后台正常记录轨迹，请在设置->电池和省电->锁屏受保护应用中将"+AppContext.getContext().getString(R.string.app_names)+"打开";
            SpannableString ss=new SpannableString(text);//获取要提示的的文字
            ForegroundColorSpan textSpanSafe=new ForegroundColorSpan(getResources().getColor(R.color.btn_orange_normal));//new一个样式改变显示的新样式
            ss.setSpan(textSpanSafe,21,39, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);//将要变色的文字部分设置成新样式
            tipText.setText(ss);//设置提示文字
        }
    }

    /**
     * 初始化控件对象
     */
    private void setupViews()
    {
        // Must run before showPhoneTips, which reads phoneModel.
        phoneModel = getIntentString(PHONE_MODEL_EXTRA_KEY, null);//取出手机型号
        carouselImage=(ImageView)getViewById(R.id.ivCarousel);//获取轮播图
        knowButton=(FancyButton)findViewById(R.id.btnknow);//获取“知道了”按钮
        pageViews =new ArrayList<>();
        //添加第一页手机定位权限类型页
        View defineLocTypeView= LayoutInflater.from(mActivity).inflate(R.layout.view_tips_guide,null);
        // brandImage and tipText must be assigned before showPhoneTips runs, because it writes
        // into both.
        brandImage=(ImageView)defineLocTypeView.findViewById(R.id.ivIcon);//手机品牌图片
        tipText=(TextView) defineLocTypeView.findViewById(R.id.tv_tip);//手机品牌如何设置定位权限的文字提示
        // Fills the first page before it is added to the list, so the pager shows the finished
        // content from the start.
        showPhoneTips();//根据手机的品牌型号，设置对应品牌定位权限的图片和提示
        pageViews.add(defineLocTypeView);
        //添加第二页用户如何打开定位权限的说明页
        ImageView explainView=new ImageView(this);//创建打开定位说明页的ImageView
        explainView.setImageDrawable(getResources().getDrawable(R.mipmap.bg_gps_accredit_prompts));//设置说明图片
        explainView.setScaleType(ImageView.ScaleType.FIT_CENTER);//图片等比缩放并居中显示
        pageViews.add(explainView);

        viewPager=(ViewPager)getViewById(R.id.viewPager);
        // Page 0 is the tip page, which matches the state of the carousel indicator in the layout.
        viewPager.setCurrentItem(0);//设置ViewPager初始界面
        viewPager.setAdapter(new TipsPagerAdapter());
        //设置ViewPager界面滚动改变切换事件处理
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position 0 shows the first indicator icon. Every other position, which here can
                // only be 1, shows the second.
                if (position == 0)
                    carouselImage.setBackgroundResource(R.mipmap.icon_carousel_1);
                else
                    carouselImage.setBackgroundResource(R.mipmap.icon_carousel_2);

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        knowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing leads to onDestroy, which posts the next-pop-up event.
                finish();//点击“知道了”按钮退出该Activity
            }
        });
    }

    /**
     * Serves the prebuilt views from pageViews instead of creating pages. instantiateItem returns
     * the view itself as the page key, which is why isViewFromObject can compare by identity.
     */
    public class TipsPagerAdapter extends PagerAdapter
    {
        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return (arg0== arg1);

        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view. It stays in pageViews, so a later instantiateItem can add
            // the same instance again.
            container.removeView(pageViews.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View v= pageViews.get(position);
            // The view must be attached to the container before it is returned as the key for that
            // position.
            container.addView(v);
            return v;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before setupViews looks up the pager, carousel and button by id.
        setContentView(R.layout.activity_show_tips_guide);
        setupViews();
    }

    @Override
    protected void onDestroy() {
        // Runs on every destruction of the activity, whether it comes from the button, from back
        // navigation or from the system, so the event is posted in each of those cases.
        super.onDestroy();
        //发送需要检查弹窗序列中下一个窗口的事件
        EventUtil.post(new EventNeedCheckPopUpWindowNext());
    }

    public static void launch(Context context,String phoneModel){
        Intent intent=new Intent();
        intent.setClass(context,ShowTipsGuideActivity.class);
        // Any string can be passed. showPhoneTips reacts only to the four model constants.
        intent.putExtra(PHONE_MODEL_EXTRA_KEY,phoneModel);
        IntentUtil.startActivity(context,intent);
    }
}
