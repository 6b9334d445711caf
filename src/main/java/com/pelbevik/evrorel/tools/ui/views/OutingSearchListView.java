/*
 * Wraps an EvrorelRecyclerView of outings with two floating buttons, publish and return-to-top,
 * which trade visibility as the list scrolls. List data comes from an OutingListDataSource built
 * in setDataSource, which must run before setType because setType uses that source. One internal
 * scroll listener drives the buttons and forwards every event to listeners added through
 * addScrollListener. Publishing checks login, then phone binding, then a server qualification
 * call, and shows a loading indicator on the hosting BaseActivity until the callback answers.
 */
package com.pelbevik.evrorel.tools.ui.views;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.list.adapter.OutingListAdapter;
import com.pelbevik.evrorel.tools.list.datasource.OutingListDataSource;
import com.pelbevik.evrorel.tools.listview.EvrorelRecyclerView;
import com.pelbevik.evrorel.tools.listview.adapter.DelegatingListAdapter;
import com.pelbevik.evrorel.tools.login.business.proxy.OutingProxy;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.login.business.models.AuthInfo;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity;
import com.pelbevik.evrorel.tools.ui.dialog.DialogUtil;
import com.pelbevik.evrorel.tools.ui.activity.outings.CreateOutingActivity;
import com.pelbevik.evrorel.tools.login.activity.BindingPhoneActivity;
import com.pelbevik.android.model.HttpCallback;

import androidx.annotation.Nullable;

import app.toast.ToastManager;

import java.util.LinkedList;
import java.util.List;

public class OutingSearchListView extends RelativeLayout {
    public EvrorelRecyclerView recyclerView;
    private OutingListAdapter listAdapter;
    ImageView publishButton;
    ImageView returnTopButton;
    /**
     * Created only by setDataSource; null until then.
     */
    private OutingListDataSource typeFilter;

    /**
     * Extra listeners that receive every scroll event after the button logic has run.
     */
    final List<RecyclerView.OnScrollListener> scrollListeners = new LinkedList<>();
    /**
     * When false, scrolling up or returning to the top never brings the publish button back.
     */
    boolean publishVisible = false;

    public OutingSearchListView(Context context) {
        super(context);
        initViews();
    }

    public OutingSearchListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.outing_search_listview, this, true);

        publishButton = (ImageView) findViewById(R.id.btnPublishOuting);
        publishButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                onPublishClick();
            }
        });

        returnTopButton = (ImageView) findViewById(R.id.ivReturnTop);
        returnTopButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Jumps to the top without animation, then swaps back to the publish button if
                // publishing is enabled.
                recyclerView.recyclerView.scrollToPosition(0);
                returnTopButton.setVisibility(View.GONE);
                if (publishVisible)
                    publishButton.setVisibility(View.VISIBLE);
            }
        });

        recyclerView = (EvrorelRecyclerView) findViewById(R.id.lvOutingList);
        recyclerView.setRefreshEnabled(true);
        recyclerView.setLoadMoreEnabled(true);
        recyclerView.setLinearLayout(true);
        listAdapter = new OutingListAdapter(getContext());

        recyclerView.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Scrolling up (dy < 0) shows publish in place of return-to-top only when
                // publishing is enabled. Scrolling down (dy > 0) shows return-to-top even when
                // publish is disabled. A dy of 0 changes neither button.
                if (dy < 0 && publishVisible) {
                    returnTopButton.setVisibility(View.GONE);
                    publishButton.setVisibility(View.VISIBLE);
                } else if (dy > 0) {
                    publishButton.setVisibility(View.GONE);
                    returnTopButton.setVisibility(View.VISIBLE);
                }
                for (RecyclerView.OnScrollListener listener : scrollListeners) {
                    listener.onScrolled(recyclerView, dx, dy);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                for (RecyclerView.OnScrollListener listener : scrollListeners) {
                    listener.onScrollStateChanged(recyclerView, newState);
                }
            }
        });

        // Runs once, after the first layout when the button's height is known, and sets the list's
        // bottom margin to that height. The listener removes itself first, so later layouts do not
        // repeat this.
        publishButton.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                publishButton.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
                params.bottomMargin = publishButton.getHeight();
                recyclerView.setLayoutParams(params);
            }

        });
    }

    /**
     * Builds a new source around the callback with the starting type, then wraps the outing
     * adapter in a DelegatingListAdapter so an optional header view sits above the rows. Calling
     * this again replaces both the source and the adapter.
     */
    public void setDataSource(OutingListDataSource.Callback item, View headerViewView, int initType) {
        typeFilter = new OutingListDataSource(item);
        typeFilter.setType(initType);
        recyclerView.adapter.setDataSource(typeFilter);
        DelegatingListAdapter refreshBaseAdapter = new DelegatingListAdapter<>(this.listAdapter);
        if (headerViewView != null)
            refreshBaseAdapter.addHeaderView(headerViewView);
        this.recyclerView.adapter.setAdapter(refreshBaseAdapter);
    }

    public void setPublishVisible(boolean publishVisible) {
        this.publishVisible = publishVisible;
        // Hidden with INVISIBLE rather than GONE, so the button still takes its space in the
        // layout.
        if (publishVisible)
            publishButton.setVisibility(View.VISIBLE);
        else
            publishButton.setVisibility(View.INVISIBLE);
    }

    public void setType(int type) {
        typeFilter.setType(type);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView.recyclerView;
    }

    public void refreshList() {
        recyclerView.adapter.refresh();
    }

    /**
     * Despite its name, this refreshes the list through the controller.
     */
    public void stopRefreshing() {
        recyclerView.adapter.refresh();
    }

    public void addScrollListener(RecyclerView.OnScrollListener scrollListener) {
        scrollListeners.add(scrollListener);
    }

    public void removeScrollListener(RecyclerView.OnScrollListener scrollListener) {
        scrollListeners.remove(scrollListener);
    }

    public int getFirstVisibleItemPosition() {
        return recyclerView.getFirstVisibleItemPosition();
    }

    /**
     * 发起活动前检查登录状态和手机验证
     */
    final void onPublishClick() {
        // If checkLogin returns false, nothing more happens here.
        if (AuthManager.getInstance().checkLogin(getContext())) {
            AuthInfo authInfo = AuthManager.getInstance().getAuthInfo();
            // An empty phone, or any phoneVerification value other than 2, leads to the binding
            // prompt instead of the server check.
            if (TextUtils.isEmpty(authInfo.phone) || authInfo.phoneVerification != 2) {//未绑定手机
                DialogUtil.showDialog(getContext(), getContext().getString(R.string.prompt), getContext().getString(R.string.o_tip_text_2), new PhoneVerifyDialogListener(this));

            } else {
                ((BaseActivity) getContext()).showLoading("请稍候...");
                OutingProxy.checkCreateOutingQualification(new InsuranceApplyCallback(this));

            }
        }
    }

    /**
     * 未绑定手机时的提示：确定进入手机绑定
     */
    static class PhoneVerifyDialogListener implements DialogUtil.OnClickListener {
        /**
         * Holds the outer view only to reach its Context.
         */
        private final OutingSearchListView view;

        PhoneVerifyDialogListener(OutingSearchListView view) {
            this.view = view;
        }

        @Override
        public void onClick(int which) {
            // Only answer 1 opens phone binding; any other answer does nothing here.
            if (which == 1) {
                BindingPhoneActivity.start(view.getContext(), 0);
            }
        }
    }

    /**
     * 发起活动资格检查结果：有资格时进入创建活动
     */
    static class InsuranceApplyCallback extends HttpCallback<Boolean> {
        private final OutingSearchListView view;

        InsuranceApplyCallback(OutingSearchListView view) {
            this.view = view;
        }

        @Override
        public void onAfterUIThread(@Nullable Boolean result, int errorCode, @Nullable String msg, @Nullable Exception error) {
            // A null or false result both count as not qualified, and the server message is shown
            // as a toast instead.
            if (result != null && result) {
                CreateOutingActivity.start(view.getContext());
            } else {
                ToastManager.showText(msg, true);
            }
            ((BaseActivity) view.getContext()).dismissLoading();
        }
    }
}
