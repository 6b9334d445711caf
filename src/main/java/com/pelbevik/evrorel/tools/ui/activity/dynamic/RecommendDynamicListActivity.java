/*
 * Opens a screen that hosts a DynamicBaseFragment in the lyContainer view under a title bar, with
 * a comment input that stays hidden until needed. The title comes from the extraTitle extra that
 * start() sets, or a fixed default when the extra is empty. An EventBus event with currentViewType
 * 0 shows the comment input and binds it to the event's dynamic, comment and user. Back first
 * closes that input, and the first resume sets the fragment's dynamic type.
 */
package com.pelbevik.evrorel.tools.ui.activity.dynamic;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import com.pelbevik.evrorel.domain.events.EventFoundViewHairComment;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.ui.fragment.dynamic.DynamicBaseFragment;
import com.pelbevik.evrorel.tools.ui.views.CommentInputView;
import com.pelbevik.evrorel.tools.utils.IntentUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecommendDynamicListActivity extends TemplateActivity {

    private DynamicBaseFragment fragment;
    private CommentInputView commentInput;

    public final static String extraTitle = "EXTRA_TITLE";

    /**
     * Base of the link built by buildDeepLink; the query string is appended after it.
     */
    private static String deepLinkUrl = "evrorel://com.pelbevik.evrorel.tools/RecommendDynamicListActivity";

    /**
     * The title is appended URL encoded. The query key is the same extraTitle key that
     * start() uses for the extra.
     */
    public static String buildDeepLink(String title) {
        return deepLinkUrl + "?" + extraTitle + "=" + Uri.encode(title);
    }

    public static void start(Context context, String title) {
        Intent intent = new Intent();
        intent.setClass(context, RecommendDynamicListActivity.class);
        intent.putExtra(extraTitle, title);
        IntentUtil.startActivity(context, intent);
    }

    private void initView() {
        // A missing extra comes back as the empty-string default, which the next line turns into
        // the fixed default title.
        String title = getIntentString(extraTitle, "");
        titleBar.setTitle(TextUtils.isEmpty(title) ? "一周最热" : title);
        titleBar.addBackButton(this);
        commentInput = (CommentInputView) findViewById(R.id.commentInput);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // After the activity is recreated, the fragment manager may already hold a fragment in
        // lyContainer. Looking it up first keeps a second fragment from being added on top of it.
        if (null == fragment) {
            fragment = (DynamicBaseFragment) fragmentManager.findFragmentById(R.id.lyContainer);
        }
        if (null == fragment) {
            fragment = new DynamicBaseFragment();
            transaction.add(R.id.lyContainer, fragment);
        }
        // The transaction is committed in both cases, whether it adds a new fragment or only shows
        // a found one.
        transaction.show(fragment);
        transaction.commit();
    }

    @Override
    public void onBackPressed() {
        // When the comment input was visible, the first back press only hides it; the next one
        // leaves the screen.
        if (commentInput.hideIfVisible()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_dynamic_list);
        initView();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventFoundViewHairComment event) {
        // Events with any other currentViewType are ignored, so the input opens only for the view
        // type this screen shows.
        if (event.currentViewType == 0) {
            commentInput.setVisibility(View.VISIBLE);
            // The input holds ids from the last event only; each new matching event rebinds it.
            commentInput.bind(event.dynamicId, event.commentId, event.userId, event.viewType, event.name);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs only on the first resume, so returning to the screen keeps the fragment's
        // current state. It relies on initView in onCreate having already set fragment.
        if (isFirstResume()) {
            fragment.setDynamicType(3);
        }
    }
}
