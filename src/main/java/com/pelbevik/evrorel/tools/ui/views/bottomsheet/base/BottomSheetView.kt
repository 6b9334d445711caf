/*
 * A FrameLayout base for bottom sheets hosted in a CoordinatorLayout: it stacks a drag-area
 * container above a content container, inflates the subclass layouts during construction, and
 * attaches a BottomSheetBehavior when the view is attached to a window. Behavior callbacks go
 * through dispatchSlide and dispatchStateChange to subclass hooks and then to registered
 * listeners. A state that config.supportStates excludes is redirected through findSupportedState.
 * The content container's height is recomputed from the parent height, the current state or top,
 * and the drag-area height, so the content fills the part of the sheet on screen below the drag
 * area. Touch dispatch turns sheet dragging off while a gesture starts on a vertical scroller.
 */
package com.pelbevik.evrorel.tools.ui.views.bottomsheet.base

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Outline
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewOutlineProvider
import android.view.ViewTreeObserver
import android.widget.AbsListView
import android.widget.FrameLayout
import android.widget.ScrollView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ScrollingView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.utils.ActivityLifecycleListener
import com.pelbevik.evrorel.tools.utils.LogUtil
import com.pelbevik.evrorel.tools.utils.ScreenSizeUtil
import com.pelbevik.evrorel.tools.utils.ViewUtilExt
import com.evrorel.utils.AppContextHolder
import com.evrorel.utils.DensityUtil

/**
 * 可复用的底部弹出视图基类
 *
 * 封装了 BottomSheetBehavior 的通用行为，提供拖动区域 + 内容区域的布局结构。
 * 子类继承此类，快速创建底部 Sheet
 *
 */
abstract class BottomSheetView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /** 唯一标识，用于区分多个弹出的 BottomSheet */
    val sheetId: Int
    /**
     * sheetIdCounter is shared by every instance in the process; newId is synchronized so
     * concurrent constructions get distinct ids, and the post-increment makes the first id 0.
     */
    companion object {
        private var sheetIdCounter = 0
        @Synchronized
        fun newId(): Int = sheetIdCounter++
        val Int.dp: Int
            get() = DensityUtil.dip2pxInt(this)

        /**
         * Unlike Int.dp, keeps the fractional pixel value instead of rounding to an Int.
         */
        val Float.dp: Float
            get() = DensityUtil.dip2px(this)

        /**
         * Called only from a post in dispatchStateChange, so the corrective state change runs
         * after the current onStateChanged callback has returned, not inside it.
         */
        private fun setBehaviorStateDeferred(sheet: BottomSheetView, targetState: SheetState) {
            sheet.behavior?.state = sheet.toBehaviorState(targetState)
        }

        private fun syncContentTopMargin(
            dragArea: FrameLayout,
            sheet: BottomSheetView,
            changedView: View,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int
        ) {
            // measuredHeight is 0 before the drag area is first measured or when it has no child;
            // the content margin is then left as it is.
            val newDragHeight = dragArea.measuredHeight
            if (newDragHeight <= 0) return

            val lp = sheet.contentContainer.layoutParams as? FrameLayout.LayoutParams
            // Reassigning layoutParams requests a new layout, so the margin is written only when
            // it actually differs; otherwise every drag-area layout would schedule another pass.
            if (lp != null && lp.topMargin != newDragHeight) {
                lp.topMargin = newDragHeight
                sheet.contentContainer.layoutParams = lp
            }
            // viewsCreated becomes true only at the end of createViews, so the peek hook and the
            // height update never run before the subclass layouts are inflated and onViewCreated
            // has run.
            if (sheet.viewsCreated) {
                sheet.reCaculatePeekHeight()
            }
            if (sheet.viewsCreated) {
                sheet.updateContentContainerHeight()
            }
        }

        /**
         * Runs 50 ms after the first non-empty layout, once the behavior has positioned the sheet,
         * and sizes the content from the settled state.
         */
        private fun reapplyExpandedOffset(sheet: BottomSheetView) {
            LogUtil.d("BottomSheetView:${sheet.javaClass.simpleName}  postDelayed expandedOffset=${sheet.behavior?.expandedOffset ?: 0}")
            sheet.updateContentContainerHeight()
        }
    }
    init {
        // Runs before the second init block, so the id exists before any subclass hook called from
        // createViews.
        sheetId = newId()
    }
    /** 当前配置，可在运行时通过 [configure] 动态更新 */
    var config: BottomSheetConfig = defaultConfig
        private set
    open val defaultConfig: BottomSheetConfig
        get() = BottomSheetConfig()

    //region -------------------- 布局总入口 --------------------
    /** 内容区域布局 */
    abstract val contentLayoutRes: Int

    /**
     * Returning 0 skips drag-area inflation, which leaves dragAreaView null and the content top
     * margin at 0.
     */
    open val dragAreaLayoutRes: Int
        get() = R.layout.bottom_sheet_drag_area_default

    /** 内容区域容器 */
    private var contentContainer: FrameLayout

    /** 拖动区域容器 */
    internal var dragAreaContainer: FrameLayout
    //endregion

    //region -------------------- 状态 --------------------
    private var behavior: BottomSheetBehavior<BottomSheetView>? = null
    /**
     * Cached so that onConfigurationChanged recalculates the peek height only when the
     * large-screen/landscape classification actually flips.
     */
    private var largeScreenOrLandscape: Boolean = false
    /**
     * A null color makes applyBackground clear the background, outline, clipping and elevation.
     */
    private var backgroundColor: Int? = null
    /**
     * The slide offset at the last content resize; while it is null, the first onSlide call always
     * resizes.
     */
    private var lastSlideOffset: Float? = null
    /**
     * Ensures the delayed expanded-offset reapply is scheduled only once per instance.
     */
    private var hasLaidOut = false
    private var viewsCreated = false
    /**
     * Before attachBehavior (behavior is null) and during transient states such as dragging or
     * settling, this reports COLLAPSED.
     */
    val currentState: SheetState
        get() = when (behavior?.state) {
            BottomSheetBehavior.STATE_EXPANDED -> SheetState.EXPANDED
            BottomSheetBehavior.STATE_HALF_EXPANDED -> SheetState.HALF_EXPANDED
            BottomSheetBehavior.STATE_COLLAPSED -> SheetState.COLLAPSED
            BottomSheetBehavior.STATE_HIDDEN -> SheetState.HIDDEN
            else -> SheetState.COLLAPSED
        }

    //region -------------------- 公开属性 --------------------

    /** 内容区域 View（内容容器中的第一个子 View） */
    val contentView: View?
        get() = contentContainer.getChildAt(0)

    /** 当前可见高度 */
    val currentVisibleHeight: Int
        get() {
            // Example: with a parent height of 2000, HALF_EXPANDED at ratio 0.5 gives 1000, and
            // EXPANDED with expandedOffset 200 gives 1800. COLLAPSED reads config.peekHeight, not
            // the behavior's value.
            if (!isShown) return 0
            val h = (parent as? View)?.height ?: 0
            if (h == 0) return 0
            return when (currentState) {
                SheetState.EXPANDED -> h - ( behavior?.expandedOffset?:0)
                SheetState.HALF_EXPANDED -> (h * config.halfExpandedRatio).toInt()
                SheetState.COLLAPSED -> config.peekHeight
                SheetState.HIDDEN -> 0
            }
        }

    /**
     * Null when dragAreaLayoutRes is 0, because no child was added.
     */
    val dragAreaView: View?
        get() = if (dragAreaContainer.childCount > 0) dragAreaContainer.getChildAt(0) else null

    val isPersistent: Boolean
        get() = config.isPersistent

    //endregion

    //region -------------------- 监听器 --------------------

    private val stateListeners = mutableListOf<(Int) -> Unit>()
    /**
     * State listeners receive raw BottomSheetBehavior state ints, not SheetState. Removal matches
     * by equality, which for lambdas means the caller must pass the same instance it added.
     */
    private val slideListeners = mutableListOf<(Float) -> Unit>()

    /** 注册状态变化监听 */
    fun addStateListener(listener: (Int) -> Unit) {
        stateListeners.add(listener)
    }

    /** 移除状态变化监听 */
    fun removeStateListener(listener: (Int) -> Unit) {
        stateListeners.remove(listener)
    }

    /** 注册滑动位移监听 */
    fun addSlideListener(listener: (Float) -> Unit) {
        slideListeners.add(listener)
    }

    /** 移除滑动位移监听 */
    fun removeSlideListener(listener: (Float) -> Unit) {
        slideListeners.remove(listener)
    }

    /**
     * Climbs the whole parent chain and returns true if any CoordinatorLayout ancestor has an
     * AppBarLayout as a direct child. The sheet's own CoordinatorLayout is also checked.
     */
    private fun hasAppBarAncestor(view: View): Boolean {
        var p = view.parent
        while (p != null) {
            if (p is androidx.coordinatorlayout.widget.CoordinatorLayout) {
                // 祖先 CoordinatorLayout 中含有 AppBarLayout
                for (i in 0 until p.childCount) {
                    if (p.getChildAt(i) is com.google.android.material.appbar.AppBarLayout) {
                        return true
                    }
                }
            }
            // A parent that is not a View, such as the window root, ends the walk with null.
            p = (p as? View)?.parent
        }
        return false
    }
    //endregion
    init {
        // Starts at MATCH_PARENT; updateContentContainerHeight later replaces the height with an
        // exact pixel value. Being clickable makes it consume taps on its empty space instead of
        // passing them to views behind the sheet.
        contentContainer = FrameLayout(context).apply {
            id = generateViewId()
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT,
            ).apply {
                topMargin = 0
            }
            isClickable = true
        }
        // WRAP_CONTENT height, so its measured height follows the inflated drag layout; its layout
        // listener keeps the content's topMargin equal to that height.
        dragAreaContainer = FrameLayout(context).apply {
            id = generateViewId()
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT,
            )
            isClickable = true
            addOnLayoutChangeListener(OnLayoutChangeListener { changedView, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
                syncContentTopMargin(this, this@BottomSheetView, changedView, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom)
            })
        }
        // 拖动区域在上，内容区域在下，内容区域的 topMargin 随拖动区域高度同步
        addView(dragAreaContainer)
        // Content is added after the drag area, so it draws on top wherever the two overlap; the
        // synced topMargin keeps them apart.
        addView(contentContainer)
        // Runs inside the superclass constructor, so subclass overrides of onViewCreated and
        // reCaculatePeekHeight execute before the subclass's own property initializers.
        createViews()

        // The default background color is stored here but applied only at onAttachedToWindow.
        largeScreenOrLandscape = ScreenSizeUtil.isLargeScreenOrLandscapeScreen(context)
        backgroundColor = AppContextHolder.context.getColor(R.color.bottom_sheet_bg_light)
    }

    //endregion

    //region -------------------- 初始化 --------------------
    private fun createViews() {
        val dragLayout = dragAreaLayoutRes
        if (dragLayout != 0) {
            // Inflating with attachToRoot false still builds LayoutParams from the container, then
            // adds the view explicitly as child 0, which contentView and dragAreaView rely on.
            val dragItem = LayoutInflater.from(context).inflate(dragLayout, dragAreaContainer, false)
            dragAreaContainer.addView(dragItem)
        }
        // 内容区域
        val contentLayout = contentLayoutRes
        if (contentLayout != 0) {
            val contentItem = LayoutInflater.from(context).inflate(contentLayout, contentContainer, false)
            contentContainer.addView(contentItem)
        }

        LogUtil.d("BottomSheetView:${this.javaClass.simpleName}  onViewCreated")
        // Order matters: subclass hook first, then the flag that enables the layout listener's
        // work, then the first peek calculation.
        onViewCreated()
        viewsCreated = true
        reCaculatePeekHeight()
    }

    open fun onViewCreated(){

    }
    /** 认定为关闭视图 */
    open fun onHidden(){
        // A persistent sheet is never dismissed here. A non-persistent one asks the top activity
        // to dismiss its current sheet; if no such activity exists, nothing happens.
        if (!config.isPersistent) {
            ActivityLifecycleListener.topBaseActivity?.dismissCurrentBottomSheet(null)
        }
    }
    /** 重新计算 peekHeight */
    open fun reCaculatePeekHeight() {
    }

    /**
     * Throttles resizing during a drag: the content is resized only after the sheet moves at least
     * 1dp. Example: parent 2000 px at density 3 gives a 3 px threshold, so an offset change of
     * 0.001 (2 px) is skipped.
     */
    private fun onSlideOffsetChanged(slideOffset: Float) {
        val parentHeight = (parent as? View)?.height ?: return
        if (parentHeight <= 0) return

        val lastOffset = lastSlideOffset
        if (lastOffset == null) {
            lastSlideOffset = slideOffset
            // useCurrentTop = true sizes the content from the sheet's live top rather than its
            // resting state.
            updateContentContainerHeight(true)
            return
        }

        val movedHeight = kotlin.math.abs(slideOffset - lastOffset) * parentHeight
        val thresholdHeight = 1.dp.toFloat()
        if (movedHeight >= thresholdHeight) {
            lastSlideOffset = slideOffset
            updateContentContainerHeight(true)
        }
    }

    //endregion

    //region -------------------- Behavior 管理 --------------------

    private fun attachBehavior() {
        // Works only when the parent is a CoordinatorLayout. A repeated attach keeps the first
        // behavior, so its callback is not registered twice.
        val lp = layoutParams as? CoordinatorLayout.LayoutParams ?: return
        if (behavior != null) return

        val bh = BottomSheetBehavior<BottomSheetView>()
        bh.peekHeight = config.peekHeight
        LogUtil.d("BottomSheetView:${javaClass.simpleName}  peekHeight=${bh.peekHeight}")
        bh.isHideable = !config.isPersistent
        bh.isDraggable = config.isDraggable
        // 是不是支持半展开，不支持的话，可以直接调整到全展
        if(!config.supportStates.contains(SheetState.HALF_EXPANDED)){
            // With fitToContents true, the behavior has no half-expanded stop and expands straight
            // to full.
            bh.isFitToContents = true
        }else{
            bh.isFitToContents = false
            bh.halfExpandedRatio = config.halfExpandedRatio
        }

        // When COLLAPSED is unsupported, the behavior skips collapsed when going down from
        // expanded.
        bh.skipCollapsed = !config.supportStates.contains(SheetState.COLLAPSED)
        // 不支持全展时，展开高度限制在半展位置
        if(!config.supportStates.contains(SheetState.EXPANDED)){
            // Caps the expanded top at the half-expanded line using the display height. Example:
            // 2000 px at ratio 0.6 gives an offset of 800, so the expanded sheet is 1200 px tall.
            bh.expandedOffset = (resources.displayMetrics.heightPixels*(1-config.halfExpandedRatio)).toInt()
        }

        // 应用初始状态
        bh.state = toBehaviorState(config.initialState)

        // Both callbacks go through the dispatch methods, which resize content before subclass
        // hooks and listeners see the event.
        bh.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                LogUtil.d("BottomSheetView:${javaClass.simpleName}  onSlide  slideOffset=$slideOffset")
                dispatchSlide(slideOffset)
            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                LogUtil.d("BottomSheetView:${javaClass.simpleName}  onStateChanged  $newState  3全屏，4收起，5隐藏，6半屏")
                dispatchStateChange(newState)
            }
        })
        behavior = bh
        // The behavior takes effect only once it is set on the CoordinatorLayout params;
        // re-setting layoutParams makes the coordinator pick it up on the next layout.
        lp.behavior = bh
        layoutParams = lp
    }


    /**
     * 设置嵌套滚动时是否可拖动
     */
    fun setDraggableOnNestedScroll(draggable: Boolean) {
        // Calls a setDraggableOnNestedScroll setter by reflection if the behavior class has one;
        // any failure is swallowed, and it is a no-op before a behavior exists.
        val bh = behavior ?: return
        try {
            bh.javaClass.getMethod("setDraggableOnNestedScroll", Boolean::class.java)
                .invoke(bh, draggable)
            LogUtil.d("BottomSheetView:${javaClass.simpleName}  setDraggableOnNestedScroll=$draggable")
        } catch (_: Throwable) {
            // 方法不存在或调用失败时忽略
        }
    }

    /**
     * 设置是否允许拖动
     * @param draggable true=允许下拉拖动， false=禁止拖动（滚动内容时）
     */
    fun setDraggableEnabled(draggable: Boolean) {
        // Does nothing until attachBehavior has created the behavior.
        val bh = behavior?:return
        bh.isDraggable = draggable
        LogUtil.d("BottomSheetView:${javaClass.simpleName}  setDraggableEnabled=$draggable")
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev == null) return super.dispatchTouchEvent(ev)
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // When a touch starts on a vertical scroller, sheet dragging is turned off so the
                // scroller keeps the gesture. The scroller's nested scrolling is also turned off
                // unless it sits under a CoordinatorLayout that has an AppBarLayout. Dragging is
                // restored to the configured setting at up or cancel.
                val sv = ViewUtilExt.findVerticalScrollViewAt(this, ev)
                if(sv is ScrollView){
                    // 如果它不在 AppBarLayout 里面，才关闭 nested scroll
                    if (!hasAppBarAncestor(sv)) {
                        // Only the scroller's nested-scrolling flag is changed here; it stays off
                        // after the gesture ends, since UP and CANCEL restore draggability only.
                        sv.isNestedScrollingEnabled = false
                    }
                }else if(sv is ScrollingView){
                    if (!hasAppBarAncestor(sv)) {
                        sv.isNestedScrollingEnabled = false
                    }
                }else if(sv is AbsListView){
                    if (!hasAppBarAncestor(sv)) {
                        sv.isNestedScrollingEnabled = false
                    }
                }
                if (sv != null) {
                    // 触摸在可滚动 View 上时禁止拖动
                    setDraggableEnabled(false)
                } else {
                    // A touch down outside any scroller restores the configured draggability, even
                    // if a previous gesture ended without UP or CANCEL.
                    setDraggableEnabled(config.isDraggable)
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // 恢复下拉手势
                setDraggableEnabled(config.isDraggable)
            }
        }
        // This override never consumes the event itself; it only adjusts the behavior and always
        // defers to normal dispatch.
        return super.dispatchTouchEvent(ev)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        LogUtil.d("BottomSheetView:${javaClass.simpleName}  onAttachedToWindow")
        // attachBehavior must come first, because setDraggableOnNestedScroll returns early without
        // a behavior.
        attachBehavior()
        // 默认禁用嵌套滚动下的拖动
        setDraggableOnNestedScroll(false)
        applyBackground()
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        val nowLargeScreenOrLandscape = ScreenSizeUtil.isLargeScreenOrLandscapeScreen(context)
        // The peek height is recalculated only when the screen classification changes, not on
        // every configuration change.
        if(largeScreenOrLandscape != nowLargeScreenOrLandscape){
            reCaculatePeekHeight()
            largeScreenOrLandscape = nowLargeScreenOrLandscape
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Skips zero-height passes; the 50 ms delay gives the behavior time to place the sheet
        // before the content is sized.
        if (!hasLaidOut && bottom > 0) {
            hasLaidOut = true
            LogUtil.d("BottomSheetView:${javaClass.simpleName}  onLayout expandedOffset=${behavior?.expandedOffset}")
            postDelayed({reapplyExpandedOffset(this)},50)
        }
    }

    /**
     * 设置 peek 高度（运行时更新）
     */
    fun setPeekHeight(height: Int) {
        // The copied config keeps currentVisibleHeight and later configure calls consistent with
        // the new peek height.
        config = config.copy(peekHeight = height)
        behavior?.peekHeight = height
        updateContentContainerHeight(false)
        LogUtil.d("BottomSheetView:${javaClass.simpleName}  peekHeight=$height")
    }

    /**
     * 将 peekHeight 设置为拖动区域的高度
     */
    fun setPeekHeightToDragArea() {
        // Posted so that the drag area has been measured; a height that is still 0 leaves the peek
        // height unchanged.
        post {
            val h = dragAreaContainer.measuredHeight
            if (h > 0) setPeekHeight(h)
        }
    }

    /**
     * 布局完成后，将 peekHeight 设置为指定子 View 的底部位置
     */
    fun setPeekHeightToViewBottom(contentChildView: View?) {
        if (contentChildView == null) return
        // A one-shot listener that removes itself on the first global layout. Example: child at
        // window y 1300, sheet at y 1000, child height 200 gives a peek height of 500.
        contentChildView.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                contentChildView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val childLocation = IntArray(2)
                val sheetLocation = IntArray(2)
                contentChildView.getLocationInWindow(childLocation)
                getLocationInWindow(sheetLocation)
                val bottom = childLocation[1] - sheetLocation[1] + contentChildView.height
                if (bottom > 0) setPeekHeight(bottom)
            }
        })
    }

    /**
     * Content height = visible sheet height − drag height, clamped at 0. Example: parent 2000,
     * HALF_EXPANDED at 0.5, drag 60 gives 940; while sliding with top 700, it gives 2000 − 700 −
     * 60 = 1240.
     */
    private fun updateContentContainerHeight(useCurrentTop: Boolean = false) {
        val parentHeight = (parent as? View)?.height ?: return
        if (parentHeight <= 0) return

        val dragHeight = dragAreaContainer.measuredHeight
        LogUtil.d("BottomSheetView:${javaClass.simpleName}  updateContentContainerHeight  useCurrentTop=$useCurrentTop  state=$currentState  dragHeight=$dragHeight  top=$top  expandedOffset=${behavior?.expandedOffset}")
        // A top of 0 (sheet at the very top or not yet placed) falls back to the state-based
        // height. HIDDEN returns without touching the container.
        val targetTop = if(useCurrentTop && top>0){
            parentHeight - top
        }else{
            when (currentState) {
                SheetState.EXPANDED -> parentHeight - (behavior?.expandedOffset ?: 0)
                SheetState.HALF_EXPANDED -> (parentHeight * config.halfExpandedRatio).toInt()
                SheetState.COLLAPSED -> behavior?.peekHeight ?: config.peekHeight
                SheetState.HIDDEN -> return
            }
        }.coerceAtLeast(0)
        val targetHeight = (targetTop - dragHeight).coerceAtLeast(0)

        val lp = contentContainer.layoutParams as? LayoutParams ?: return
        // Equal heights return early, so repeated slide callbacks do not trigger redundant layout
        // requests.
        if (lp.height == targetHeight) return

        lp.height = targetHeight
        contentContainer.layoutParams = lp
        contentContainer.requestLayout()
        LogUtil.d("BottomSheetView:${javaClass.simpleName}  updateContentContainerHeight  $targetHeight")
    }

    //endregion

    //region -------------------- Lifecycle --------------------
    open fun onViewPaused(){
        LogUtil.d("BottomSheetView:${javaClass.simpleName}  onViewPaused")
    }
    open fun onViewResumed() {
        LogUtil.d("BottomSheetView:${javaClass.simpleName}  onViewResumed")
    }
    open fun onViewAdded(){
        LogUtil.d("BottomSheetView:${javaClass.simpleName}  onViewAdded")
    }
    open fun onViewRemoved() {
        LogUtil.d("BottomSheetView:${javaClass.simpleName}  onViewRemoved")
    }

    /**
     * 由外部传入的数据，类似于 Fragment 传参。
     * 多个 BottomSheet 同时弹出时，子类可根据业务场景自行判断是否处理。
     */
    open fun onReceiveData(data: Bundle) {
        LogUtil.d("BottomSheetView:${javaClass.simpleName}  onReceiveData  $data")
    }

    /** 获得其它界面传入的结果，或弹出视图的处理结果 */
    open fun onResult(data: Bundle) {
        LogUtil.d("BottomSheetView:${javaClass.simpleName}  onResult  $data")
    }
    //endregion
    //region -------------------- 背景美化 --------------------
    fun changeBackgroundColor(bgColorValue: Int?, dragIndicatorColorValue: Int?=null) {
        // Passing null removes the background, outline and elevation; see applyBackground.
        backgroundColor = bgColorValue
        applyBackground()
         if (dragIndicatorColorValue != null) {
            // Looks up R.id.dragIndicator inside the inflated drag layout; a custom drag layout
            // without that id simply keeps its color.
            val indicator = dragAreaContainer.findViewById<View>(R.id.dragIndicator)
            if (indicator != null) {
                indicator.backgroundTintList = ColorStateList.valueOf(dragIndicatorColorValue)
            }
        }
    }

    private fun applyBackground() {
        val color = backgroundColor
        if (color != null) {
            if (config.topCornerRadius > 0) {
                // 使用 GradientDrawable 作为背景，确保圆角 + 背景色一致渲染
                val drawable = GradientDrawable().apply {
                    setColor(color)
                    // The radii array gives x/y pairs for top-left, top-right, bottom-right and
                    // bottom-left, so only the top corners are rounded.
                    cornerRadii = floatArrayOf(
                        config.topCornerRadius, config.topCornerRadius,
                        config.topCornerRadius, config.topCornerRadius,
                        0f, 0f, 0f, 0f
                    )
                }
                background = drawable
                // outlineProvider + clipToOutline 让 elevation 阴影也跟随圆角
                outlineProvider = CornerOutlineProvider(config.topCornerRadius)
                clipToOutline = true
            } else {
                // 普通背景色（无圆角时不需要 clip）
                val drawable = GradientDrawable().apply { setColor(color) }
                background = drawable
            }
            // A config elevation of 0 leaves whatever elevation the view already has; only the
            // null-color branch resets it to 0.
            if (config.elevation > 0) {
                elevation = config.elevation
            }
        } else{
            background = null
            outlineProvider = null
            clipToOutline = false
            elevation = 0f
        }
    }

    /** 只有顶部两个角为圆角的轮廓 */
    private class CornerOutlineProvider(private val radius: Float) : ViewOutlineProvider() {
        /**
         * Example: radius 24 on a 1000 px-tall view gives an outline 1024 px tall, so only the top
         * corners are rounded inside the view.
         */
        override fun getOutline(view: View, outline: Outline) {
            // 底边向下延伸 radius，使底部两个角落在视图之外
            outline.setRoundRect(0, 0, view.width, view.height + radius.toInt(), radius)
        }
    }
    //endregion

    //region -------------------- 内部分发 -------------------- -------------------- --------------------
    private fun dispatchSlide(slideOffset: Float) {
        // Internal resize first, then the subclass hook, then the listeners in registration order.
        onSlideOffsetChanged(slideOffset)
        onSlide(slideOffset)
        for (l in slideListeners) {
            l(slideOffset)
        }
    }

    private fun dispatchStateChange(newState: Int) {
        val sheetState = when (newState) {
            BottomSheetBehavior.STATE_EXPANDED ->SheetState.EXPANDED
            BottomSheetBehavior.STATE_HALF_EXPANDED -> SheetState.HALF_EXPANDED
            BottomSheetBehavior.STATE_COLLAPSED -> SheetState.COLLAPSED
            BottomSheetBehavior.STATE_HIDDEN -> SheetState.HIDDEN
            else -> null
        }
        // An unsupported resting state is neither reported to the hook nor to the listeners; the
        // redirected state is reported when the behavior reaches it. Transient states such as
        // dragging or settling map to null and are not dispatched at all.
        if (sheetState != null && sheetState != SheetState.HIDDEN && !config.supportStates.contains(sheetState)) {
            val targetState = findSupportedState(sheetState)
            post {
                setBehaviorStateDeferred(this, targetState)
            }
            return
        }
        if (sheetState != null) {
            onStateChanged(sheetState, newState)
            for (l in stateListeners) {
                l(newState)
            }
            // onHidden runs after the hook and the listeners have seen STATE_HIDDEN.
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                onHidden()
            }
        }
    }

    open fun onSlide(slideOffset: Float) {}
    open fun onStateChanged(state: SheetState, rawState: Int) {}

    //endregion

    //region -------------------- 公开 API --------------------

    /** 切换到指定状态 */
    fun setState(state: SheetState, animate: Boolean = true) {
        // The state is remapped through findSupportedState when unsupported; for example, HIDDEN
        // outside supportStates becomes COLLAPSED. Before attach, nothing happens.
        if(!config.supportStates.contains(state)){
            val targetState = findSupportedState(state)
            behavior?.state = toBehaviorState(targetState)
        }else{
            behavior?.state = toBehaviorState(state)
        }
    }

    /** 展开到全屏 */
    fun expand() = setState(SheetState.EXPANDED, true)

    /** 收起到 peekHeight */
    fun collapse() = setState(SheetState.COLLAPSED, true)

    /** 半展开 */
    fun halfExpand() = setState(SheetState.HALF_EXPANDED, true)

    /** 隐藏 */
    fun hide() {
        // Goes straight to STATE_HIDDEN, bypassing supportStates and findSupportedState.
        behavior?.state = BottomSheetBehavior.STATE_HIDDEN
    }

    /**
     * 动态更新配置
     */
    fun configure(config: BottomSheetConfig) {
        // Unlike attachBehavior, this does not touch expandedOffset or apply initialState;
        // halfExpandedRatio is updated only when HALF_EXPANDED is supported.
        this.config = config
        behavior?.apply {
            peekHeight = config.peekHeight
            LogUtil.d("BottomSheetView:${this@BottomSheetView.javaClass.simpleName}  peekHeight=${peekHeight}")
            isHideable = !config.isPersistent
            isFitToContents = !config.supportStates.contains(SheetState.HALF_EXPANDED)
            if(config.supportStates.contains(SheetState.HALF_EXPANDED)){
                halfExpandedRatio = config.halfExpandedRatio
            }
            isDraggable = config.isDraggable
            skipCollapsed= !config.supportStates.contains(SheetState.COLLAPSED)
        }
        applyBackground()
    }
    //endregion

    //region -------------------- 工具方法 --------------------

    private fun findSupportedState(state:SheetState):SheetState{
        // Fallback order: EXPANDED → HALF_EXPANDED → COLLAPSED; HALF_EXPANDED → EXPANDED →
        // COLLAPSED; COLLAPSED → HALF_EXPANDED → EXPANDED; HIDDEN → COLLAPSED. The last choice in
        // each chain is returned without checking supportStates.
        val supportStates = config.supportStates
        if(state == SheetState.EXPANDED){
            return if(supportStates.contains(SheetState.EXPANDED)) {
                SheetState.EXPANDED
            }else{
                if(supportStates.contains(SheetState.HALF_EXPANDED)) {
                    SheetState.HALF_EXPANDED
                }else{
                    SheetState.COLLAPSED
                }
            }
        }
        if(state == SheetState.HALF_EXPANDED){
            return if(supportStates.contains(SheetState.HALF_EXPANDED)) {
                SheetState.HALF_EXPANDED
            }else{
                if(supportStates.contains(SheetState.EXPANDED)) {
                    SheetState.EXPANDED
                }else{
                    SheetState.COLLAPSED
                }
            }
        }
        if(state == SheetState.COLLAPSED){
            return if(supportStates.contains(SheetState.COLLAPSED)) {
                SheetState.COLLAPSED
            }else{
                if(supportStates.contains(SheetState.HALF_EXPANDED)) {
                    SheetState.HALF_EXPANDED
                }else{
                    SheetState.EXPANDED
                }
            }
        }
        return SheetState.COLLAPSED
    }
    /**
     * An exhaustive one-to-one mapping; dispatchStateChange and currentState perform the reverse
     * mapping.
     */
    private fun toBehaviorState(state: SheetState): Int {
        return when (state) {
            SheetState.EXPANDED -> BottomSheetBehavior.STATE_EXPANDED
            SheetState.HALF_EXPANDED -> BottomSheetBehavior.STATE_HALF_EXPANDED
            SheetState.COLLAPSED -> BottomSheetBehavior.STATE_COLLAPSED
            SheetState.HIDDEN -> BottomSheetBehavior.STATE_HIDDEN
        }
    }

    //endregion
}
