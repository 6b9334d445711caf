/*
 * Base for fragments shown inside OutingBaseActivity. onAttach keeps the host when it is an
 * OutingBaseActivity, and onCreateView inflates getLayoutId and passes the root to initView.
 * showFragment and popThisFragment hand navigation to the host, which tracks the current fragment
 * and the back stack.
 */
package com.pelbevik.evrorel.tools.ui.activity.outings;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelbevik.evrorel.tools.ui.fragment.BaseFragment;

/**
 *
 * 邀约聚会模块所需要的Fragment的基类，与邀约聚会的容器Activity紧密关联
 */
public abstract class OutingBaseFragment extends BaseFragment {

    protected OutingBaseActivity activity;

    /**
     * 获取邀约聚会模块容器activity
     */
    protected OutingBaseActivity getOutingActivity() {
        return activity;
    }

    protected abstract void initView(View contentView, Bundle savedInstanceState);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // If the host is some other activity, the field stays null, and showFragment or
        // popThisFragment then throws NullPointerException.
        if (activity instanceof OutingBaseActivity) {
            this.activity = (OutingBaseActivity) activity;
        }
    }

    /**
     * 当前Fragment平级的跳转需要调此方法
     */
    protected void showFragment(BaseFragment fragment) {
        if (fragment != null) {
            // The host replaces the container content and adds a back-stack entry, so Back returns
            // to this fragment.
            getOutingActivity().replaceFragment(fragment);
        }
    }

    /**
     * 当前Fragment需销毁时需调此方法
     */
    protected void popThisFragment() {
        // The host acts only if this is its current fragment; otherwise the call has no effect.
        getOutingActivity().popFragment(this);
    }

    protected abstract int getLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false, because the fragment manager adds the view to the
        // container itself.
        View root = inflater.inflate(getLayoutId(), container, false);
        initView(root, savedInstanceState);
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
