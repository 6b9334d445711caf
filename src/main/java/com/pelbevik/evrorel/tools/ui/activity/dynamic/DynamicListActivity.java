/*
 * Hosts the dynamic feed screen: a ViewPager of hot, follow and latest fragments with a tab strip,
 * plus one comment input view shown above the pages. The follow tab exists only when the user is
 * logged in at creation, so page indexes shift: index 1 is follow when logged in and latest
 * otherwise. The adapter, the tab titles and the event handlers all depend on that order. EventBus
 * events drive the rest: a comment event opens the input, delete events confirm, call the delete
 * API and drop the item from the loaded lists, draft events switch tabs or refresh, and friend
 * updates toggle the red dot on tab 1. On the first resume the starting tab is picked from the
 * launch extra and the red dot preference, and the draft uploader is asked to upload the next
 * draft.
 */
package com.pelbevik.evrorel.tools.ui.activity.dynamic;

import app.bitmap.PublishHelper;
import app.util.MainHandler;
import app.util.NetworkUtils;
import app.toast.ToastManager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.pelbevik.android.entity.input.FileDto;
import com.pelbevik.android.entity.input.dynamic.DynamicBaseInfo;
import com.pelbevik.android.entity.input.dynamic.DynamicInfo;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.evrorel.domain.events.EvenFriendDynamicUpdate;
import com.pelbevik.evrorel.domain.events.EventDynamicDelete;
import com.pelbevik.evrorel.domain.events.EventDynamicDraftCreateOrUpdate;
import com.pelbevik.evrorel.domain.events.EventFoundViewHairComment;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.business.managers.DynamicDraftUploader;
import com.pelbevik.evrorel.tools.io.file.RedDotAlertPrefs;
import com.pelbevik.evrorel.tools.login.business.proxy.DynamicApi;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.ui.activity.search.SearchActivity;
import com.pelbevik.evrorel.tools.ui.dialog.CheckBoxDialog;
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog;
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog;
import com.pelbevik.evrorel.tools.ui.fragment.dynamic.DynamicFriendFragment;
import com.pelbevik.evrorel.tools.ui.fragment.dynamic.DynamicHotFragment;
import com.pelbevik.evrorel.tools.ui.fragment.dynamic.DynamicLatestFragment;
import com.pelbevik.evrorel.tools.ui.views.CommentInputView;
import com.pelbevik.evrorel.tools.ui.widget.PagerSlidingTabStrip;
import com.pelbevik.evrorel.tools.ui.widget.SearchView;
import com.pelbevik.evrorel.tools.utils.IntentUtil;
import com.pelbevik.evrorel.tools.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 动态列表页面
 */
public class DynamicListActivity extends TemplateActivity{
    /**
     * Request codes whose results are handed to PublishHelper in onActivityResult; results with
     * any other code only reach the superclass.
     */
    public static final int REQUEST_CODE_COMMENT=200;
    public static final int REQUEST_CODE_DYNAMIC=201;

    private ViewPager viewPager;
    private PagerSlidingTabStrip tabStrip;
    private DynamicHotFragment hotFragment;
    private DynamicLatestFragment latestFragment;
    private DynamicFriendFragment friendFragment;
    private CommentInputView commentInputView;
    /**
     * Intent extra key read on first resume, and it must match the literal used in launch. A value
     * of 1 opens tab index 1; any other value opens hot, unless the follow red dot rule applies.
     */
    private final String enterTypeKey="ENTERTYPE";
    /**
     * Set from the login state in setupPager before the adapter is attached. It decides whether
     * the follow tab exists, so getCount, getItem, instantiateItem and the titles all read this
     * same value.
     */
    private boolean friendEnabled=false;

    private void setupViews(){
        viewPager = getViewById(R.id.viewPagerDynamic);

        titleBar.setTitle(getString(R.string.dynamic_tile));
        titleBar.addBackButton(this);
        // The search icon opens search limited to the dynamic type.
        titleBar.addRightIcon(R.mipmap.title_search, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchActivity.startWithType(mActivity, SearchView.TYPE_DYNAMIC);
            }
        });

    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes go to the same helper, which also receives REQUEST_CODE_COMMENT as its
        // reference code.
        if (requestCode == REQUEST_CODE_COMMENT || requestCode == REQUEST_CODE_DYNAMIC) {
            PublishHelper.handleDynamicImageResult(this, requestCode, resultCode, data, REQUEST_CODE_COMMENT);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes the comment input if it is showing; only a back press with the input
        // hidden leaves the screen.
        if(commentInputView.hideIfVisible()) return;
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_list);
        // The order matters: setupViews assigns viewPager, which setupPager needs for the
        // offscreen limit, the adapter and the tab strip.
        setupViews();
        setupPager();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventFoundViewHairComment e){
        // Only events with currentViewType 0 open the input here, and the input is bound to the
        // dynamic, comment and user ids so the reply targets them.
        if(e.currentViewType==0){
            commentInputView.setVisibility(View.VISIBLE);
            commentInputView.bind(e.dynamicId,e.commentId,e.userId,e.viewType,e.name);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Tab selection and the draft upload run only when isFirstResume reports the first resume,
        // so coming back from another screen keeps the tab the user chose.
        if (isFirstResume()) {
            int enterType = getIntentInteger(enterTypeKey, 0);
            // Example: logged in, red dot preference set, launched with 0 gives the follow tab (1)
            // with its red dot shown. Logged out and launched with 1 gives index 1, which is then
            // the latest tab.
            if (friendEnabled && RedDotAlertPrefs.isFriendDynamicAlert() && enterType == 0) {
                if (friendFragment != null) {
                    viewPager.setCurrentItem(1);
                    tabStrip.setRedDotVisible(1, true);
                }
            } else {
                if (enterType == 1) {
                    viewPager.setCurrentItem(1);
                }else{
                    viewPager.setCurrentItem(0);
                }
            }
            DynamicDraftUploader.getInstance().uploadNext();
        }
    }

    private void setupPager(){
        // The fragments are created up front so getItem returns these instances; instantiateItem
        // can later replace the fields with fragments the fragment manager restored.
        latestFragment=new DynamicLatestFragment();
        friendFragment=new DynamicFriendFragment();
        hotFragment=new DynamicHotFragment();
        friendEnabled= AuthManager.getInstance().isLoggedIn();

        // A limit of 3 covers every page, at most 3, so pages are kept alive and the fragment
        // fields stay usable while their tab is hidden.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(new DynamicPagerAdapter());
        tabStrip=getViewById(R.id.tabs);
        tabStrip.setViewPager(viewPager);
        // Titles must follow the getItem order: hot, then follow when logged in, then latest.
        ArrayList<PagerSlidingTabStrip.TabTitle> titles=new ArrayList<>();
        titles.add(new PagerSlidingTabStrip.TabTitle(getString(R.string.most_hot),false));
        if(friendEnabled){
            titles.add(new PagerSlidingTabStrip.TabTitle(getString(R.string.follow),false));
        }
        titles.add(new PagerSlidingTabStrip.TabTitle(getString(R.string.latest),false));

        tabStrip.setTitles(titles);
        tabStrip.setTextSize((int)getResources().getDimension(R.dimen.com_textsize_medium_small));
        // onBackPressed and the comment event both use this view, so it has to be found during
        // onCreate.
        commentInputView=findViewById(R.id.commentInputView);
    }

    /**
     * Shows a loading dialog and sends a one-id delete request with the cloud-file flag as 1 or 0.
     * The UI callback then removes the item from the loaded lists, and the loading dialog is
     * dismissed on success and failure alike.
     */
    private void deleteDynamic(boolean isDeleteCloudVideo, final EventDynamicDelete event) {
        showLoading(getResources().getString(R.string.delete_ing));
        List<Long> ids = new ArrayList<>();
        ids.add(event.dynamicId);
        DynamicApi.deleteDynamics(this, isDeleteCloudVideo ? 1 : 0, ids, new HttpCallback<Long>() {
            @Override
            public void onAfterUIThread(@Nullable Long result, int errorCode, @Nullable String errorDesc, @Nullable Exception error) {
                // errorCode 0 means success; any other code only shows the failure toast and
                // leaves the lists unchanged.
                if (errorCode == 0) {

                    // On the hot tab only the hot list is updated. On any other tab the item is
                    // removed from both the friend and latest lists, since it may be loaded in
                    // both.
                    if(viewPager.getCurrentItem()==0){
                        hotFragment.getAdapter().removeDynamic(event.dynamicId);
                    }else{
                        friendFragment.getAdapter().removeDynamic(event.dynamicId);
                        latestFragment.getAdapter().removeDynamic(event.dynamicId);
                    }
                    ToastManager.showText(getResources().getString(R.string.delete_succeed), false);
                } else {
                    ToastManager.showText("删除失败，请稍候再试", false);
                }
                dismissLoading();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final EventDynamicDelete event) {
        //如果是删除，并且有照片/视频，弹窗确认是否同时删除云端文件
        if (event != null && event.dynamicId > 0 && event.type == 0) {
            if (!NetworkUtils.isUseable()) {
                ToastManager.showText(getResources().getString(R.string.login_text_4), false);
                return;
            }
            // Any attached file counts. A null link in the chain or an empty files array leads to
            // the plain confirm dialog instead.
            boolean hasVideo = false;
            if (event.dynamicInfo != null && event.dynamicInfo.baseInfo != null && event.dynamicInfo.baseInfo.files != null && event.dynamicInfo.baseInfo.files.length > 0) {
                hasVideo = true;
            }
            if (hasVideo) {
                // The checkbox state becomes the cloud-delete flag; cancel does nothing.
                CheckBoxDialog deleteDialog = new CheckBoxDialog(this, "删除", "同时删除我的云端照片/视频", "确定删除该动态？", true, new CheckBoxDialog.CheckBoxDialogListener() {
                    @Override
                    public void ok(boolean isChecked) {
                        deleteDynamic(isChecked, event);
                    }

                    @Override
                    public void cancel() {

                    }
                });
                deleteDialog.show();
            } else {
                MessageDialog dialog = new MessageDialog(this, "删除", getString(R.string.delete_dynamic_tip), new ButtonDialog.ButtonListener() {
                    @Override
                    public void ok() {
                        deleteDynamic(false, event);
                    }

                    @Override
                    public void cancel() {

                    }
                });
                dialog.show();
            }
        } else if (event != null && event.dynamicId > 0 && event.type == 1) {
            // Type 1 has no confirmation and no network call. It only drops the item from the
            // lists, using the same tab rule as deleteDynamic.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(viewPager.getCurrentItem()==0){
                        hotFragment.getAdapter().removeDynamic(event.dynamicId);
                    }else{
                        friendFragment.getAdapter().removeDynamic(event.dynamicId);
                        latestFragment.getAdapter().removeDynamic(event.dynamicId);
                    }
                    ToastManager.showText(getResources().getString(R.string.delete_succeed), false);
                }
            });
        }
    }

    /**
     * Maps pages to fragments by position: 0 is hot, 1 is follow or latest depending on
     * friendEnabled, and 2 is latest. Each getItem branch creates its fragment only if the field
     * is still null.
     */
    public class DynamicPagerAdapter extends FragmentPagerAdapter{
        public DynamicPagerAdapter() {
            super(getSupportFragmentManager());
        }

        @Override
        public int getCount() {
            //关注开关
            if(friendEnabled){
                return 3;
            }else{
                return 2;
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object item = super.instantiateItem(container, position);
            // Keep the fields on the instances the manager actually attaches, including restored ones.
            if (position == 0 && item instanceof DynamicHotFragment) {
                hotFragment = (DynamicHotFragment) item;
            } else if (position == 1 && friendEnabled && item instanceof DynamicFriendFragment) {
                friendFragment = (DynamicFriendFragment) item;
            } else if (position != 0 && item instanceof DynamicLatestFragment) {
                latestFragment = (DynamicLatestFragment) item;
            }
            return item;
        }

        @Override
        public Fragment getItem(int position) {
            if(position==0){
                if(hotFragment == null){
                    hotFragment =new DynamicHotFragment();
                }
                return hotFragment;
            }else if(position==1){
                if(friendEnabled) {
                    if (friendFragment == null) {
                        friendFragment = new DynamicFriendFragment();
                    }
                    return friendFragment;
                }else{
                    if (latestFragment == null) {
                        latestFragment = new DynamicLatestFragment();
                    }
                    return latestFragment;
                }
            }else if(position==2){
                if(latestFragment==null){
                    latestFragment=new DynamicLatestFragment();
                }
                return latestFragment;
            }
            // Any other position falls back to the latest fragment.
            if(latestFragment==null){
                latestFragment=new DynamicLatestFragment();
            }
            return latestFragment;
        }
    }

    /**
     * Starts this screen with enterType stored under the same key that onResume reads.
     */
    public static void launch(Context context,int enterType){
        Intent intent=new Intent();
        intent.setClass(context, DynamicListActivity.class);
        intent.putExtra("ENTERTYPE",enterType);
        IntentUtil.startActivity(context,intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventDynamicDraftCreateOrUpdate event){
        // A new draft switches to index 1 from hot or from latest (index 2); when logged out,
        // index 1 is already latest.
        if(event.isCreate){
            if (viewPager.getCurrentItem() == 0 || viewPager.getCurrentItem() == 2) {
                viewPager.setCurrentItem(1);
            }
        }else if(event.isUploaded) {
            LogUtil.e("动态刷新3" + event);
            // After an upload, only the latest and friend lists are reloaded; the hot list is left
            // as it is.
            if (latestFragment != null) {
                latestFragment.refreshList();
            }
            if (friendFragment != null) {
                friendFragment.refreshList();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EvenFriendDynamicUpdate event) {
        // The red dot at tab index 1 mirrors the stored preference: shown when it is set, hidden
        // otherwise. The update is posted to the main handler rather than run inline.
        MainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (RedDotAlertPrefs.isFriendDynamicAlert()) {
                    tabStrip.setRedDotVisible(1, true);
                } else {
                    tabStrip.setRedDotVisible(1, false);
                }
            }
        });
    }
}
