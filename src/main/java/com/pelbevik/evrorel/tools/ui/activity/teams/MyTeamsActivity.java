/*
 * Shows the user's groups as two swipeable tabs, with network groups on page 0 and temporary
 * groups on page 1. The static starters launch it either bare or with one payload extra. onCreate
 * reads any extras into fields, hands the whole extras bundle to the network-groups fragment, and
 * then calls initView. initView builds the title bar and adds the search and QR-scan icons only
 * for a bare launch. A page-change listener shows those icons on page 0 and hides them on page 1.
 */
package com.pelbevik.evrorel.tools.ui.activity.teams;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.pelbevik.android.entity.input.OutingDetailInfo;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.business.models.ShareData;
import com.pelbevik.evrorel.tools.business.models.chat.ChatMessage;
import com.pelbevik.evrorel.tools.extensions.BeansExtensionsKt;
import com.pelbevik.evrorel.tools.qrcode.activity.CaptureActivity;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.utils.IntentUtil;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class MyTeamsActivity extends TemplateActivity {
    /**
     * Intent extra keys. The static starters write them and onCreate reads them back, so the
     * literal values on both sides must stay identical.
     */
    public static final String KEY_PICTURE = "EXTRA_PICTURE";
    public static final String KEY_OUTING_DETAIL_INFO = "EXTRA_OUTING_DETAIL_INFO";
    public static final String KEY_SHARE_DATA = "EXTRA_SHARE_DATA";
    public static final String KEY_CHAT_MESSAGE = "EXTRA_CHAT_MESSSAGE";


    /**
     * Holds this activity, set in onCreate, so the click listeners and callbacks below can start
     * other activities from it.
     */
    private Context context;
    private OutingDetailInfo outingDetailInfo;
    private String picturePath;



    //顶部Tab
    private TabLayout tabLayout;
    private ViewPager viewPager;
    //Tab标题
    private List<String> tabTitles;
    //网络群组碎片
    private NetTeamsFragment netTeamsFragment;
    //临时群组碎片
    private TempTeamsFragment tempTeamsFragment;

    //当前页脚标索引
    private int currentPageIndex ;

    //搜索按钮
    private ImageView searchButton;
    //二维码扫描按钮
    private ImageView scanButton;

    private ShareData shareData;
    private ChatMessage chatMessage;


    /**
     * 初始化界面
     */
    private void initView() {
        titleBar.setTitle(getString(R.string.myTeams));
        //返回按钮
        titleBar.addBackButton(this);

        // If any of the four payload extras is present, neither icon is created and both fields
        // stay null. That is why the page listener null-checks them before toggling visibility. An
        // absent picture yields "" rather than null, and isEmpty covers both.
        if (outingDetailInfo == null && TextUtils.isEmpty(picturePath) && shareData == null && chatMessage == null) {
            //搜索按钮
            searchButton = titleBar.addRightIcon(R.drawable.btn_search, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // When checkLogin returns false the click does nothing here, so the search
                    // screen opens only for a logged-in user.
                    if (AuthManager.getInstance().checkLogin(mActivity)) {
                        //前往群组搜索界面
                        SearchTeamsActivity.start(context);
                    }
                }
            });

            //扫描二维码按钮
            scanButton = titleBar.addRightIcon(R.drawable.btn_scan_qr, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Asks for the camera permission first and continues only in the callback,
                    // which gets the grant result.
                    BeansExtensionsKt.requestPermissionThen(mActivity, Manifest.permission.CAMERA,
                            "相机", false, new Function1<Boolean, Unit>() {
                                @Override
                                public Unit invoke(Boolean granted) {
                                    // A denied permission falls through silently, so the scanner
                                    // opens only once the camera is granted.
                                    if (granted) {
                                        //扫描二维码
                                        CaptureActivity.start(context);
                                    }
                                    // The Kotlin function type needs a Unit return value; nothing
                                    // in this callback uses it.
                                    return null;
                                }
                            });
                }
            });
        }

        //TAB布局
        tabLayout = (TabLayout) getViewById(R.id.tabLayout);
        //内容View Pager
        viewPager = (ViewPager) getViewById(R.id.vpContainer);

        // List order defines page indexes, so index 0 must stay the network tab and index 1 the
        // temporary tab to match getItem and the icon toggling. Its size is the adapter's page
        // count.
        tabTitles = new ArrayList<>();
        tabTitles.add(getString(R.string.net_team));
        tabTitles.add(getString(R.string.temp_team));

        // With only two pages, a limit of 2 keeps both fragments alive, so switching tabs never
        // recreates either one.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new TeamsPagerAdapter());
        // Creates one tab per adapter page and takes each tab's label from getPageTitle.
        tabLayout.setupWithViewPager(viewPager);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Reacts only once a swipe settles. For example, swiping from page 0 to page 1
                // reaches idle with current item 1 while currentPageIndex is still 0, so the index
                // becomes 1 and both icons are hidden. Swiping back shows them again. Repeated
                // idle events on the same page return early. The field starts at 0, matching the
                // initial page.
                if (state == viewPager.SCROLL_STATE_IDLE) {
                    if (currentPageIndex == viewPager.getCurrentItem()) {
                        return;
                    }
                    currentPageIndex = viewPager.getCurrentItem();
                    if (currentPageIndex == 0) {
                        if (scanButton != null) {
                            scanButton.setVisibility(View.VISIBLE);
                        }
                        if (searchButton != null) {
                            searchButton.setVisibility(View.VISIBLE);
                        }
                    } else if (currentPageIndex == 1) {
                        if (scanButton != null) {
                            scanButton.setVisibility(View.GONE);
                        }
                        if (searchButton != null) {
                            searchButton.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_teams);
        context = this;
        // Created before the intent is read so its arguments can be set while it is still
        // unattached. The adapter that attaches it is only built later, in initView.
        netTeamsFragment = new NetTeamsFragment();

        Intent intent = getIntent();
        if (intent != null) {
            outingDetailInfo = (OutingDetailInfo) intent.getSerializableExtra(KEY_OUTING_DETAIL_INFO);
            picturePath = getIntentString(KEY_PICTURE, "");
            shareData = (ShareData) intent.getSerializableExtra(KEY_SHARE_DATA);
            chatMessage = (ChatMessage) intent.getSerializableExtra(KEY_CHAT_MESSAGE);
            // The fragment receives every extra, including the payload keys above.
            netTeamsFragment.setArguments(intent.getExtras());
        }

        // Must run last, because its icon decision reads the fields filled from the intent.
        initView();
    }

    //Tab ViewPager的适配器
    private class TeamsPagerAdapter extends FragmentPagerAdapter {

        /**
         * Pages are managed by this activity's support fragment manager.
         */
        TeamsPagerAdapter() {
            super(getSupportFragmentManager());
        }

        @Override
        public int getCount() {
            return tabTitles.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Page 0 always returns the fragment prepared in onCreate with its arguments. Any
            // other position lazily creates a single TempTeamsFragment and then reuses it.
            if (position == 0) {
                return netTeamsFragment;
            } else {
                if (tempTeamsFragment == null) {
                    tempTeamsFragment = new TempTeamsFragment();
                }
                return tempTeamsFragment;
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles.get(position);
        }
    }

    /**
     * With CLEAR_TOP, if an instance already exists in the task, the activities above it are
     * finished instead of a second copy being stacked on top.
     */
    public static void startClearTop(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MyTeamsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        IntentUtil.startActivity(context, intent);
    }

    /**
     * Plain launch with no extras, which gives the layout with search and scan icons.
     */
    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MyTeamsActivity.class);
        IntentUtil.startActivity(context, intent);
    }


    /**
     * Each of the starters below puts exactly one payload extra, which hides the icons and passes
     * that payload to the network-groups fragment.
     */
    public static void startWithOutingDetail(Context context, OutingDetailInfo outingDetailInfo) {
        Intent intent = new Intent();
        intent.setClass(context, MyTeamsActivity.class);
        intent.putExtra(KEY_OUTING_DETAIL_INFO, outingDetailInfo);
        IntentUtil.startActivity(context, intent);
    }

    public static void startWithShareData(Context context, ShareData shareData) {
        Intent intent = new Intent();
        intent.setClass(context, MyTeamsActivity.class);
        intent.putExtra(KEY_SHARE_DATA, shareData);
        IntentUtil.startActivity(context, intent);
    }

    public static void startWithPicture(Context context, String picturePath) {
        Intent intent = new Intent();
        intent.setClass(context, MyTeamsActivity.class);
        intent.putExtra(KEY_PICTURE, picturePath);
        IntentUtil.startActivity(context, intent);
    }

    public static void startWithChatMessage(Context context, ChatMessage chatMessage) {
        Intent intent = new Intent();
        intent.setClass(context, MyTeamsActivity.class);
        intent.putExtra(KEY_CHAT_MESSAGE, chatMessage);
        IntentUtil.startActivity(context, intent);
    }

}
