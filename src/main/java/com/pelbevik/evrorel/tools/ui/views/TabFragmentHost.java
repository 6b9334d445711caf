/*
 * Hosts one fragment per tab id, each tagged with the id as a string, in the support
 * FragmentManager of the FragmentActivity that is this view's context. showTab first makes sure
 * the tab's fragment exists, creating it through the FragmentGenerator when missing, then shows it
 * and hides every other fragment in that manager. Every transaction uses commitAllowingStateLoss,
 * which schedules the change rather than applying it at once. When the context is not a
 * FragmentActivity, each method does nothing or returns null.
 */
package com.pelbevik.evrorel.tools.ui.views;

import android.content.Context;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.pelbevik.evrorel.tools.ui.fragment.main.HomePageFragment;
import com.pelbevik.evrorel.tools.utils.LogUtil;

import java.util.List;

public class TabFragmentHost extends FrameLayout {

    /**
     * Without a generator, tabs whose fragment is missing are never created.
     */
    private FragmentGenerator fragmentGenerator;

    public TabFragmentHost(Context context) {
        super(context);
    }

    public TabFragmentHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void ensureFragment(int id) {
        FragmentManager manager = getFragmentManager();
        if (manager == null) return;
        String tag = String.valueOf(id);
        Fragment fragment = manager.findFragmentByTag(tag);
        // A fragment that is added but whose view measured less than 1px wide is removed and
        // recreated. That removal, like the other commits here, tolerates state loss.
        if (fragment != null && fragment.isAdded() && fragment.getView() != null && fragment.getView().getMeasuredWidth() < 1) {
            FragmentTransaction ft = manager.beginTransaction();
            ft.remove(fragment);
            ft.commitAllowingStateLoss();
            fragment = null;
        }
        // A fragment found by tag but no longer added is added again as the same instance rather
        // than regenerated.
        if (fragment == null || !fragment.isAdded()) {
            if (fragmentGenerator != null) {
                if(fragment == null)
                    fragment = fragmentGenerator.createFragment(id);
                if (null != fragment) {
                    FragmentTransaction ft = manager.beginTransaction();
                    // Added into this view's own id, so the host must have an id for the fragment
                    // to land in it.
                    ft.add(getId(), fragment, tag);
                    ft.commitAllowingStateLoss();
                    logFragmentCount(manager);
                }
            }
        }
    }

    /**
     * 移除所有Fragment
     */
    public void removeAllFragments() {
        FragmentManager manager = getFragmentManager();
        if (null != manager) {
            // Removes every fragment of the activity's manager, including any not placed inside
            // this host.
            List<Fragment> fs = manager.getFragments();
            if (fs != null && !fs.isEmpty()) {
                FragmentTransaction ft = manager.beginTransaction();
                for (Fragment f : fs) {
                    if (f != null) ft.remove(f);
                }
                ft.commitAllowingStateLoss();
                logFragmentCount(manager);
            }
        }
    }

    /**
     * 显示id对应的Fragment并隐藏其他
     * <p>
     * 如果该Fragment未创建，或者已经被移除，则重新创建
     */
    public void showTab(int id) {
        ensureFragment(id);
        FragmentManager manager = getFragmentManager();
        if (manager == null) return;
        // A fragment just added by ensureFragment may be missing from this list because its commit
        // is still pending. It is added visible, so it needs no show call.
        List<Fragment> list = manager.getFragments();
        if (list == null) return;
        String tag = String.valueOf(id);
        FragmentTransaction transaction = manager.beginTransaction();
        for (Fragment fragment : list) {
            if (fragment == null) continue;
            if (tag.equals(fragment.getTag())) {
                if (fragment.isHidden()) {
                    transaction.show(fragment);
                }
            } else if (!fragment.isHidden()) {
                transaction.hide(fragment);
            }
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * Only a context that is itself a FragmentActivity yields a manager; any other context yields
     * null.
     */
    private FragmentManager getFragmentManager() {
        if (getContext() instanceof FragmentActivity)
            return ((FragmentActivity) getContext()).getSupportFragmentManager();
        else return null;
    }

    @Nullable
    public HomePageFragment getHomePageFragment() {
        FragmentManager manager = getFragmentManager();
        if (manager != null) {
            List<Fragment> list = manager.getFragments();
            if (list != null) {
                for (Fragment v : list) {
                    if (v instanceof HomePageFragment) return (HomePageFragment) v;
                }
            }
        }
        return null;
    }

    public void setFragmentGenerator(FragmentGenerator fragmentGenerator) {
        this.fragmentGenerator = fragmentGenerator;
    }

    public interface FragmentGenerator {
        Fragment createFragment(int id);
    }

    public void removeFragment(int id) {
        FragmentManager manager = getFragmentManager();
        if (null != manager) {
            Fragment fragment = manager.findFragmentByTag(String.valueOf(id));
            if(fragment != null) {
                FragmentTransaction ft = manager.beginTransaction();
                ft.remove(fragment);
                ft.commitAllowingStateLoss();
                logFragmentCount(manager);
            }
        }
    }

    /**
     * The count is read right after a commit is scheduled, so it may not yet include that change.
     */
    private void logFragmentCount(FragmentManager manager) {
        List<Fragment> list = manager.getFragments();
        int size = list == null ? 0 : list.size();
        LogUtil.e(TabFragmentHost.class, "TabFragmentHost  Fragment size = " + size);
    }
}
