/*
 * Base fragment that logs each lifecycle step and folds resume, hide/show and user-visible-hint
 * calls into one "visible to the user" state, reporting changes to subclasses through
 * onVisibilityChanged and onVisibilityCheckDone. lastVisible holds the last reported state, and
 * each hook compares isUserVisible() against it before calling back. runWhenReady queues Runnables
 * until onActivityCreated, which also registers the fragment with EventUtil. onDestroyView drops
 * queued tasks and onDestroy unregisters. The first onResume triggers click tracking,
 * loadLastStatus and onFirstResume.
 */
package com.pelbevik.evrorel.tools.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelbevik.evrorel.domain.events.EventFirstLocate;
import com.pelbevik.evrorel.tools.statistics.ClickStatistics;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.LogUtil;

import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseFragment extends Fragment {

    /**
     * Wall-clock time taken in onAttach, used only to log how long the fragment took to reach its
     * first onResume.
     */
    private long attachTimeMillis;
    protected Activity attachedActivity;
    protected Activity mActivity;

    /**
     * 根据控件ID得到控件
     *
     * @param resId 控件ID
     * @return 返回该视图；为空时可能会有空指针异常，这里不做处理
     */
    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int resId) {
        // The cast is unchecked: T is taken from the caller's assignment, so a wrong view type
        // fails with ClassCastException at the call site, not here.
        return (T) getView().findViewById(resId);
    }

    /**
     * 根据控件ID得到控件，同 findView
     */
    protected <T extends View> T getViewById(int resId) {
        return findView(resId);
    }

    /**
     * Visibility of fragment.
     */
    private int resumeCount = 0;
    /**
     * resumed is true only between onResume and onPause, and isUserVisible() returns false outside
     * that window.
     */
    private boolean resumed = false;
    private boolean userVisibleFlag = false;
    /**
     * Once setUserVisibleHint has been called this stays true, and from then on userVisibleFlag
     * alone decides visibility.
     */
    private boolean userVisibleHintSet = false;
    private void clearPendingTasks() {
        synchronized (pendingRunnables) {
            pendingRunnables.clear();
        }
    }

    private void runPendingTasks() {
        // Tasks queued before onActivityCreated wait here; activityCreated is never reset, so
        // afterwards runWhenReady runs each task right away.
        if (!activityCreated) {
            return;
        }

        synchronized (pendingRunnables) {
            if (!pendingRunnables.isEmpty()) {
                // The queue is copied and emptied before anything runs, so each task runs once,
                // even if a task queues another.
                List<Runnable> tasks = new LinkedList<>(pendingRunnables);
                clearPendingTasks();
                int last = tasks.size() - 1;
                // The whole queue is dropped, and then the queued tasks run newest first, under
                // the lock.
                for (int i = last; i >= 0; i--) {
                    tasks.get(i).run();
                }
            }
        }
    }

    public boolean isUserVisible() {
        if (!resumed) { //界面未显示不算可显示
            return false;
        }

        // A set hint overrides hide()/show() and the view's own visibility.
        if (userVisibleHintSet) {
            return userVisibleFlag;
        }

        // Without a hint, the fragment must be added, not hidden by hide(), and have a root view
        // that is VISIBLE.
        return isAdded() && !isHidden() && getView() != null && getView().getVisibility() == View.VISIBLE;
    }

    public boolean isFragmentVisible() {
        return isUserVisible();
    }

    private boolean activityCreated = false;
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Set before runPendingTasks, which otherwise returns at once; queued tasks therefore run
        // before super.onActivityCreated and before event registration.
        activityCreated = true;
        runPendingTasks();
        super.onActivityCreated(savedInstanceState);
        LogUtil.d(getClass(), "Fragment "+getClass().getSimpleName()+" onActivityCreated");

        EventUtil.register(this);
    }

    @Override
    public void onAttach(Activity activity) {
        attachTimeMillis=System.currentTimeMillis();
        attachedActivity = activity;
        super.onAttach(activity);
        mActivity = activity;
        LogUtil.d(getClass(), "Fragment "+getClass().getSimpleName()+" onAttach");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.d(getClass(), "Fragment "+getClass().getSimpleName()+" onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtil.d(getClass(), "Fragment "+getClass().getSimpleName()+" onCreateView");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.d(getClass(), "Fragment "+getClass().getSimpleName()+" onDestroy");
        EventUtil.unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Tasks still queued are discarded and will not run.
        clearPendingTasks();
        LogUtil.d(getClass(), "Fragment "+getClass().getSimpleName()+" onDestroyView");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        LogUtil.d(getClass(), "Fragment "+getClass().getSimpleName()+" onDetach");
    }

    /**
     * 调用hide和show时调用这个
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // lastVisible is updated even before the first resume, but onVisibilityChanged fires only
        // once resumeCount > 0; the first onResume reports the state anyway.
        if (isUserVisible() != lastVisible) {
            lastVisible = isUserVisible();
            //处于有效resume生命周期中，直接更新可见状态
            if (resumeCount > 0) {
                onVisibilityChanged(lastVisible);
            }
            onVisibilityCheckDone();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.d(getClass(), "Fragment "+getClass().getSimpleName()+" onPause");
        // Cleared before the check so isUserVisible() returns false; a fragment last reported
        // visible gets onVisibilityChanged(false). onVisibilityCheckDone is not called on pause.
        resumed = false;
        if (isUserVisible() != lastVisible) {
            lastVisible = isUserVisible();
            onVisibilityChanged(lastVisible);
        }
    }

    /**
     * Starts true, so a hint of false or a hide() before the first resume flips it to false
     * without a callback.
     */
    private boolean lastVisible = true;

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.d(getClass(), "Fragment "+getClass().getSimpleName()+" onResume");
        // Incremented before isFirstResume() is checked, so the first onResume sees a count of 1.
        resumeCount++;
        if (isFirstResume()) {
            ClickStatistics.trackFragment(this);
            //加载最后一次状态
            loadLastStatus();
            LogUtil.w(getClass().getSimpleName()+"类，onAttach到onResume执行的时间是："+(System.currentTimeMillis()-attachTimeMillis)+"毫秒。");
            onFirstResume();
        }
        // Set after the first-resume work, so isUserVisible() still returns false inside
        // loadLastStatus and onFirstResume.
        resumed = true;

        // The first resume always reports, even when the state equals lastVisible (for example a
        // hint of false set earlier gives onVisibilityChanged(false)); later resumes report only a
        // change.
        if (isFirstResume() || isUserVisible() != lastVisible) {
            lastVisible = isUserVisible();
            onVisibilityChanged(lastVisible);
        }
        onVisibilityCheckDone();
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtil.d(getClass(), "Fragment "+getClass().getSimpleName()+" onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtil.d(getClass(), "Fragment "+getClass().getSimpleName()+" onStop");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisibleHintSet = true;
        userVisibleFlag = isVisibleToUser;
        if (isUserVisible() != lastVisible) {
            lastVisible = isUserVisible();
            if (resumeCount > 0) {
                onVisibilityChanged(lastVisible);
            }
            onVisibilityCheckDone();
        }
    }

    private final List<Runnable> pendingRunnables = new LinkedList<>();

    /**
     * Queues the task; if onActivityCreated has already run, the queue is drained at once on the
     * caller's thread.
     */
    public void runWhenReady(Runnable r) {
        synchronized (pendingRunnables) {
            pendingRunnables.add(r);
        }
        if (activityCreated) {
            runPendingTasks();
        }
    }

    /**
     * Stays true from the first onResume until the second, because resumeCount is changed only in
     * onResume.
     */
    public boolean isFirstResume() {
        return resumeCount == 1;
    }

    /**
     * 首次onResume时调用一次，在子类onResume的super之内
     */
    protected void onFirstResume() {
    }

    /**
     * 可见性改变回调
     *
     * @param isVisible 是否可见
     */
    protected void onVisibilityChanged(boolean isVisible) {
    }

    /**
     * Called after every visibility evaluation in onResume, and after each change seen in
     * onHiddenChanged or setUserVisibleHint.
     */
    public void onVisibilityCheckDone() {

    }
    /**
     * 加载最后一次存储状态
     */
    protected void loadLastStatus() {
    }

    /**
     * Empty main-thread subscriber for EventFirstLocate, so every subclass has at least one
     * subscriber method; subclasses may override it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventFirstLocate eventFirstLocate) {
    }
}
