/*
 * Defers a fragment's data loading until the fragment is reported visible. Subclasses supply a
 * layout id or override the two-argument onCreateView, and they implement onLazyLoad. onLazyLoad
 * runs when onVisibilityChanged reports visible and no load has happened since the flags were last
 * reset. Work queued through excuteAfterOnCreateViewTask waits until onCreateView has built the
 * view. onDestroyView clears both flags and the view cache, so a recreated view loads again.
 */
package com.pelbevik.evrorel.tools.ui.fragment

import android.os.Bundle
import androidx.annotation.LayoutRes
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 *@desc : viewpager使用Fragment的懒加载
 */
abstract class LazyLoadFragment : BaseFragment() {

    protected var contentView: View? = null
    protected var viewCreated = false      //标记是否onCreateView完成
    protected var dataLoaded = false  //标记是否数据加载完成
    private var viewCache: HashMap<Int, View>? = null
    private val afterCreateViewTasks = ArrayList<Runnable>()

    /**
     *@desc : 获取xml布局资源
     */

    @LayoutRes
    protected open fun getLayoutResId(): Int = 0

    /**
     *@desc : 创建界面；默认加载 getLayoutResId() 的布局
     */
    protected open fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View =
            inflater.inflate(getLayoutResId(), container, false)

    /**
     *@desc : 懒加载数据
     */
    protected abstract fun onLazyLoad()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        contentView = onCreateView(inflater, container)
        viewCreated = true
        // The queue is copied and cleared first, and viewCreated is already true, so a task that
        // queues another runs it at once. Tasks run before this method returns, while the
        // fragment's view property is still null, but contentView is already set.
        val tasks = ArrayList(afterCreateViewTasks)
        afterCreateViewTasks.clear()
        tasks.forEach { it.run() }
        return contentView
    }

    fun isViewCreated(): Boolean = viewCreated

    fun isDataLoaded(): Boolean = dataLoaded

    /**
     * 在 onCreateView 完成后执行；界面已创建时立即执行
     */
    fun excuteAfterOnCreateViewTask(task: Runnable) {
        if (viewCreated) {
            task.run()
        } else {
            afterCreateViewTasks.add(task)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCreated = false//界面销毁后，重置初始创建完成的标记
        dataLoaded = false
        clearViewCache()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onVisibilityChanged(visible: Boolean) {
        super.onVisibilityChanged(visible)
        // dataLoaded is set only after onLazyLoad returns, so a load that throws is retried on the
        // next visible call.
        if (visible && !dataLoaded) {   //是否可见，是否数据加载完毕
            onLazyLoad()
            dataLoaded = true
        }
    }


    open fun findViewById(id: Int): View? {
        var childView : View? = null
        if (viewCache == null) {
            viewCache = HashMap()
        }
        // Only successful lookups are cached, so a missing id is searched again on each call.
        // Lookups go through the fragment's view, not contentView.
        if (viewCache!![id] == null) {
            childView = view?.findViewById(id)
            if (childView != null) {
                viewCache!![id] = childView
            }
        } else {
            childView = viewCache!![id]
        }
        return childView
    }

    open fun findViewCached(id: Int): View? = findViewById(id)

    open fun clearViewCache() {
        viewCache?.clear()
    }

}
