/*
 * Forwards Android activity lifecycle events to one listener, but only for a chosen set of
 * activities, through one process-wide instance. getInstance builds that instance lazily, and the
 * constructor looks up the Application once. register stores the name list and the listener, then
 * attaches the shared callbacks object to that Application; unRegister detaches it. Only create,
 * resume, pause and destroy are forwarded. Each is forwarded only when the activity's class name
 * is in the list and a listener is set.
 */
package cn.zalretro.adsuyi.ad.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import cn.zalretro.adsuyi.util.ADSSPApplicationUtil;

import java.util.List;

/**
 * Title: LifecycleManager<br>
 * Description: 生命周期管理类<br>
 */
public class LifecycleManager{

    private static volatile LifecycleManager instance;
    private Application application;
    private boolean initialized;
    /**
     * Entries are compared with ComponentName.getClassName(), so they must be fully qualified
     * activity class names, e.g. a.b.MainActivity matches only that activity and not others in
     * package a.b.
     */
    private List<String> packageNames;
    private LifecycleListener listener;

    /**
     * One callbacks object is kept in a field so that unregister removes the same instance that
     * was registered. The list and the listener are read at each event, so a later register call
     * takes effect without a new object.
     */
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            if ((activity != null)
                    && (packageNames.contains(activity.getComponentName().getClassName()))
                    && (listener != null)){
                listener.onCreated(activity);
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            if ((activity != null)
                    && (packageNames.contains(activity.getComponentName().getClassName()))
                    && (listener != null)){
                listener.onResumed(activity);
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            if ((activity != null)
                    && (packageNames.contains(activity.getComponentName().getClassName()))
                    && (listener != null)){
                listener.onPaused(activity);
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if ((activity != null)
                    && (packageNames.contains(activity.getComponentName().getClassName()))
                    && (listener != null)){
                listener.onDestroyed(activity);
            }
        }
    };

    public LifecycleManager() {
        if (initialized) {
            return;
        }
        initialized = true;
        // If this yields null, register and unRegister do nothing and no event is ever forwarded.
        application = ADSSPApplicationUtil.getApplicationByReflect();
    }

    public static LifecycleManager getInstance(){
        // The outer check skips locking once the instance exists. The inner check, made under the
        // class lock, stops two threads that both saw null from building two instances. The
        // volatile field makes the finished object visible to other threads.
        if (instance == null) {

            synchronized (LifecycleManager.class) {
                if (instance == null) {
                    instance = new LifecycleManager();
                }
            }
        }

        return instance;
    }

    public void register(List<String> packageNames, LifecycleListener listener){
        // Listener and names are assigned before the callbacks are registered, so the first event
        // already sees them. Calling again replaces both and keeps a single registration of the
        // callbacks object.
        this.listener = listener;
        this.packageNames = packageNames;
        if (application != null){
            application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
            application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
        }
    }

    public void unRegister(){
        if (application != null){
            application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        }
    }

    public interface LifecycleListener{

        void onCreated(Activity activity);

        void onPaused(Activity activity);

        void onResumed(Activity activity);

        void onDestroyed(Activity activity);
    }
}
