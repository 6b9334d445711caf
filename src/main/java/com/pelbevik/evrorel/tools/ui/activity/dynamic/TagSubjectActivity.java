/*
 * A screen listing the dynamics filed under one tag, opened through start with a TagInfo or
 * startByName with only a name. onCreate resolves the tag (finishing when there is none),
 * registers for EventBus events, then initView builds the title bar and comment input. When the
 * tag has a server id, its subject is fetched first and its title replaces the tag name before the
 * list fragment and sort menu are created. Delete requests arriving as events are confirmed in a
 * dialog, sent to DynamicApi and removed from the fragment's adapter on success. Sort menu choices
 * are broadcast as order-change events, and the fragment's record action returns through
 * onActivityResult to PublishHelper.
 */
package com.pelbevik.evrorel.tools.ui.activity.dynamic;

import app.bitmap.PublishHelper;
import app.toast.ToastManager;
import app.util.NetworkUtils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.pelbevik.android.entity.input.FileDto;
import com.pelbevik.android.entity.input.dynamic.DynamicBaseInfo;
import com.pelbevik.android.entity.input.dynamic.DynamicInfo;
import com.pelbevik.android.entity.input.dynamic.TagInfo;
import com.pelbevik.android.entity.input.dynamic.TagSubject;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.evrorel.domain.events.EventDynamicDelete;
import com.pelbevik.evrorel.domain.events.EventDynamicDraftCreateOrUpdate;
import com.pelbevik.evrorel.domain.events.EventFoundViewHairComment;
import com.pelbevik.evrorel.domain.events.EventTagsubjectOrderChange;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.login.business.proxy.DynamicApi;
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.ui.dialog.CheckBoxDialog;
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog;
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog;
import com.pelbevik.evrorel.tools.ui.dialog.titlemenu.TitleMenuItem;
import com.pelbevik.evrorel.tools.ui.dialog.titlemenu.TitlePopupWindow;
import com.pelbevik.evrorel.tools.ui.fragment.dynamic.DynamicTagSubjectFrament;
import com.pelbevik.evrorel.tools.ui.views.CommentInputView;
import com.pelbevik.evrorel.tools.ui.widget.ResizeLayout;
import com.pelbevik.evrorel.tools.utils.AppUtil;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.IntentUtil;
import com.pelbevik.evrorel.tools.utils.RequestCodeGenerator;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TagSubjectActivity extends TemplateActivity {

    /**
     * Passed to the fragment in its arguments; for a known id, tagName is overwritten with the
     * fetched subject title.
     */
    public TagInfo tagInfo;
    private ResizeLayout resizeLayout;
    private CommentInputView commentInputView;
    /**
     * Extra key used by start and onCreate, and also the fragment argument key in showTagFragment.
     */
    private final static String TAG_INFO_KEY = "TAGINFO";
    private final static String TAG_NAME_KEY = "TAGNAME";
    private DynamicTagSubjectFrament tagSubjectFragment;
    /**
     * Passed to openRecordVideo and compared by PublishHelper in onActivityResult, so both must
     * use this same value.
     */
    private final int requestCode = RequestCodeGenerator.generate();
    private final int otherRequestCode = RequestCodeGenerator.generate();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        PublishHelper.handleDynamicImageResult(this, requestCode, resultCode, data, this.requestCode);
    }

    @Override
    public void onBackPressed() {
        // Back first closes the comment input when hideIfVisible reports that it did; only
        // otherwise does the activity handle back.
        if (!commentInputView.hideIfVisible()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tag_subject);
        tagInfo = (TagInfo) getIntent().getSerializableExtra(TAG_INFO_KEY);
        // Opened by name: a TagInfo with id 0 is built, which later skips the subject fetch in
        // initView.
        if (tagInfo == null) {
            String tagName = getIntentString(TAG_NAME_KEY, "");
            if (!TextUtils.isEmpty(tagName)) {
                TagInfo newTagInfo = new TagInfo(0, tagName);
                tagInfo = newTagInfo;
            }
        }
        // With neither extra usable, the activity closes before registering or building views.
        if (tagInfo == null) {
            finish();
            return;
        }
        // EventBus rejects registering the same subscriber twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventFoundViewHairComment event) {

        // Only events with currentViewType 0 open the input here; any other value is ignored.
        if (event.currentViewType == 0) {
            commentInputView.setVisibility(View.VISIBLE);
            commentInputView.bind(event.dynamicId, event.commentId, event.userId, event.viewType, event.name);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventDynamicDraftCreateOrUpdate event) {
        // A newly created draft closes this screen; an uploaded update reloads the list; other
        // events do nothing.
        if (event.isCreate) {
            finish();
        } else if (event.isUploaded) {
            if (tagSubjectFragment != null) {
                tagSubjectFragment.refreshList();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final EventDynamicDelete event) {
        // Ignores null events, ids of zero or below, and any type other than 0.
        if (event == null || event.dynamicId <= 0L || event.type != 0) {
            return;
        }
        if (!NetworkUtils.isUseable()) {
            ToastManager.showText(getResources().getString(R.string.login_text_4), false);
            return;
        }
        //带有图片或视频的动态可选择同时删除云端文件
        boolean hasFiles = false;
        DynamicInfo dynamicInfo = event.dynamicInfo;
        DynamicBaseInfo baseInfo = dynamicInfo != null ? dynamicInfo.baseInfo : null;
        if (baseInfo != null) {
            FileDto[] files = baseInfo.files;
            hasFiles = files != null && files.length > 0;
        }
        // With attached files, the checkbox lets the user decide whether cloud files are deleted
        // too; isChecked becomes deleteInCloud. Without files, a plain confirmation always passes
        // false.
        if (hasFiles) {
            new CheckBoxDialog(this, "删除", "同时删除我的云端照片/视频", "确定删除该动态？", true, new CheckBoxDialog.CheckBoxDialogListener() {
                @Override
                public void ok(boolean isChecked) {
                    deleteDynamic(isChecked, event);
                }

                @Override
                public void cancel() {

                }
            }).show();
        } else {
            new MessageDialog(this, getString(R.string.prompt), getString(R.string.delete_dynamic_tip), new ButtonDialog.ButtonListener() {
                @Override
                public void ok() {
                    deleteDynamic(false, event);
                }

                @Override
                public void cancel() {

                }
            }).show();
        }
    }

    private void deleteDynamic(boolean deleteInCloud, final EventDynamicDelete event) {
        showLoading(getResources().getString(R.string.delete_ing));
        List<Long> ids = new ArrayList<>();
        ids.add(event.dynamicId);
        // The API takes a list, here with one id, and the cloud flag as 1 or 0.
        DynamicApi.deleteDynamics(this, deleteInCloud ? 1 : 0, ids, new HttpCallback<Long>() {
            @Override
            public void onAfterUIThread(@Nullable Long orgId, int errno, @Nullable String errmsg, @Nullable Exception exception) {
                if (errno == 0) {
                    if (tagSubjectFragment != null) {
                        // On success the item is removed from the adapter directly instead of
                        // reloading the list.
                        tagSubjectFragment.getAdapter().removeDynamic(event.dynamicId);
                    }
                    ToastManager.showText(getResources().getString(R.string.delete_succeed), false);
                } else {
                    ToastManager.showText("删除失败，请稍候再试", false);
                }
                // Loading is dismissed on both success and failure.
                dismissLoading();
            }
        });
    }

    private TitlePopupWindow titleMenu;
    private TitlePopupWindow.ItemSelectedListener titleMenuListener = new TitlePopupWindow.ItemSelectedListener() {
        @Override
        public void onItemSelected(TitleMenuItem item, int whichOne) {
            // whichOne 0 posts order 1 and 1 posts order 2; initTitleMenu adds the like-count item
            // first and the publish-time item second.
            switch (whichOne) {
                case 0:
                    EventUtil.post(new EventTagsubjectOrderChange((byte) 1));
                    break;
                case 1:
                    EventUtil.post(new EventTagsubjectOrderChange((byte) 2));
                    break;
            }
        }
    };

    private void initTitleMenu() {
        titleMenu = new TitlePopupWindow(this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleMenu.setOnItemSelectedListener(titleMenuListener);
        titleMenu.setMaxLineText("按发布时间");
        titleMenu.setSelectionEnabled(true);
        titleMenu.addItem(new TitleMenuItem(0, this, "按点赞数"));
        titleMenu.addItem(new TitleMenuItem(1, this, "按发布时间"));
    }

    private void initView() {
        titleBar.addBackButton(this);
        if (!TextUtils.isEmpty(tagInfo.tagName)) {
            titleBar.setTitle(tagInfo.tagName);
        }
        titleBar.addRightText("排序", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isFastClick drops rapid repeated taps so the menu is not shown twice.
                if (AppUtil.isFastClick()) {
                    return;
                }
                titleMenu.show(titleBar, true);
            }
        });
        commentInputView = (CommentInputView) findViewById(R.id.commentInputView);
        resizeLayout = (ResizeLayout) findViewById(R.id.resizeLayout);

        resizeLayout.setOnResizeListener(new ResizeLayout.OnResizeListener() {
            // Starts true and acts only on changes, so repeated reports of the same state are
            // skipped; when resizing starts, the comment input is hidden in a posted runnable.
            private boolean lastState = true;

            @Override
            public void onResizeChanged(final boolean resizing, MotionEvent motionEvent) {
                if (lastState != resizing) {
                    lastState = resizing;
                    resizeLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            if (resizing) {
                                commentInputView.setVisibility(View.GONE);
                            }
                        }
                    });
                }
            }
        });

        showLoading("加载中");
        // The fragment and menu are created whether or not the fetch returns a subject. The title
        // bar was already set from the earlier name, so only the fragment sees the fetched title.
        if (tagInfo.id > 0) {
            UserAPI.tagSubject(this, tagInfo.id, new HttpCallback<TagSubject>() {
                @Override
                public void onAfterUIThread(@Nullable TagSubject tagSubject, int code, @Nullable String message, @Nullable Exception ex) {
                    if (tagSubject != null) {
                        tagInfo.tagName = tagSubject.title;
                    }
                    showTagFragment();
                    initTitleMenu();
                }
            });
        } else {
            showTagFragment();
            initTitleMenu();
        }
    }

    /**
     * replace swaps out any fragment already in the container; the fragment's click opens video
     * recording with requestCode so the result reaches onActivityResult.
     */
    private void showTagFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        tagSubjectFragment = new DynamicTagSubjectFrament();
        tagSubjectFragment.setClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                PublishHelper.openRecordVideo(TagSubjectActivity.this, requestCode);
            }
        });
        Bundle bundle = new Bundle();
        bundle.putSerializable(TAG_INFO_KEY, tagInfo);
        tagSubjectFragment.setArguments(bundle);

        transaction.replace(R.id.flDynamicListContainer, tagSubjectFragment);
        transaction.commit();
    }

    /**
     * 通过标签名称的方式打开
     */
    public static void startByName(Context context, String tagName) {
        Intent intent = new Intent();
        intent.setClass(context, TagSubjectActivity.class);
        intent.putExtra(TAG_NAME_KEY, tagName);
        IntentUtil.startActivity(context, intent);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an activity.
     */
    public static void start(Context context,TagInfo tagInfo){
        Intent intent=new Intent(context,TagSubjectActivity.class);
        intent.putExtra(TAG_INFO_KEY,tagInfo);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        IntentUtil.startActivity(context,intent);
    }
}
