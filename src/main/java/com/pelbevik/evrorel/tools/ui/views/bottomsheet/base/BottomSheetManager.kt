/*
 * Keeps a stack of bottom sheet views inside one CoordinatorLayout child of the given container.
 * The sheet on top is held as currentSheet, and the sheets beneath it are kept in sheetStack with
 * the state they had when covered, still attached but set to GONE. show pushes the current top and
 * attaches the new sheet; dismissCurrent and dismiss pop the last stacked sheet back up, restore
 * its saved state and resume it. Every change of top sheet goes through setCurrentSheet, which
 * moves one shared state listener to the new top so that only its slide states reach the hosting
 * activity.
 */
package com.pelbevik.evrorel.tools.ui.views.bottomsheet.base

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity
import java.util.ArrayDeque

/**
 * 底部面板管理器，维护一个面板栈。
 *
 * 核心操作：
 * - [show] 显示面板，当前面板下沉到栈（保留视图和状态）
 * - [dismissCurrent] 关闭当前面板，栈顶面板浮出
 * - [dismissAll] 全部关闭
 *
 * 状态变化通过 [BaseActivity.onTopBottomSheetStatusChanged] 通知 Activity。
 */
class BottomSheetManager(
    private val container: ViewGroup
) {
    /**
     * Holds covered sheets in push order; the last element is the one popped back on dismiss, and
     * the top sheet itself is kept out of it.
     */
    private val sheetStack = ArrayDeque<SheetInfo>()

    /**
     * Null only after clear; show then returns false and attachSheetView does nothing.
     */
    private var coordinatorLayout: CoordinatorLayout? = null

    /** 当前顶层面板 */
    var currentSheet: BottomSheetView? = null
        private set

    /**
     * Last state forwarded to the activity, which notifyStateChanged uses to drop repeats; reset
     * to null when no sheet is on top.
     */
    private var currentState: SheetState? = null
    /**
     * Changed only by setTemporarilyHidden; while true, attachSheetView and collectExistingSheets
     * do not make the coordinator visible.
     */
    private var temporarilyHidden: Boolean = false

    /**
     * One listener instance is created lazily and reused, so the same object can be removed from
     * the old top sheet and added to the new one.
     */
    private var stateListener: ((Int) -> Unit)? = null

    /**
     * Stops dismissCurrent from closing again before its 300 ms reset task has run.
     */
    private var dismissing = false

    init {
        // A second manager on the same container adopts the CoordinatorLayout and sheets already
        // there instead of adding another layer.
        var existing: CoordinatorLayout? = null
        for (i in 0 until container.childCount) {
            val child = container.getChildAt(i)
            if (child is CoordinatorLayout) {
                existing = child
                break
            }
        }
        if (existing != null) {
            coordinatorLayout = existing
            collectExistingSheets()
        } else {
            // The empty layer starts GONE and neither clickable nor focusable, so it does not take
            // clicks itself.
            val coord = CoordinatorLayout(container.context).apply {
                layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                isClickable = false
                isFocusable = false
                visibility = View.GONE
            }
            coordinatorLayout = coord
            container.addView(coord)
        }
    }

    /**
     * 显示底部面板。
     *
     * 如果当前已有面板显示，会先将其压栈（保留视图），再显示新面板。
     *
     * @param sheet 要显示的面板
     * @param data 传给面板的初始数据（可选）
     */
    @Synchronized
    fun show(sheet: BottomSheetView, data: Bundle? = null): Boolean {
        if (coordinatorLayout == null) return false
        // Showing an instance already on top or stacked is refused under every duplicate strategy,
        // so one view never sits in the stack twice.
        if (isInStack(sheet)) return false

        // 检查同类面板，根据策略处理
        val sameClassSheet = findSheetOfSameClass(sheet)
        // The top sheet is checked before stacked ones. Example: stack [A1], top B, showing A2
        // with MOVE_TO_TOP brings A1 up and never attaches A2.
        if (sameClassSheet != null) {
            when (sheet.config.duplicateStrategy) {
                DuplicateStrategy.REJECT -> return false
                DuplicateStrategy.REPLACE -> {
                    // If the top sheet was of the same class, currentSheet is now null, so nothing
                    // is pushed below and the new sheet shows over what remains of the stack.
                    replaceSheet(sameClassSheet)
                    // replaceSheet 会移除所有同类面板，之后继续正常入栈流程
                }
                DuplicateStrategy.MOVE_TO_TOP -> {
                    moveToTop(sameClassSheet, data)
                    return true
                }
                DuplicateStrategy.ALLOW -> { /* 继续下面的正常入栈流程 */
                }
            }
        }

        // 将当前面板压栈
        currentSheet?.let { old ->
            sheetStack.addLast(SheetInfo(old, old.currentState))
            // The covered sheet keeps its view attached but GONE, and its state was saved just
            // before so a later pop can restore it.
            hideSheet(old)
            old.onViewPaused()
        }

        // Data is delivered before attaching, so a new view already has it when onViewAdded runs.
        if (data != null) {
            sheet.onReceiveData(data)
        }

        attachSheetView(sheet)
        // The new sheet's state is not set here; setCurrentSheet reports whatever state it has in
        // a posted task.
        setCurrentSheet(sheet)
        return true
    }

    /**
     * 判断是否正在关闭，用于防止重复回调或重复操作。
     */
    val isDismissing: Boolean get() = dismissing

    /**
     * 关闭当前栈顶面板，将栈顶面板浮出显示，并传回结果数据。
     *
     * 带防重复保护：如果上次关闭尚未完成，只执行回调，不再重复关闭。
     *
     * @param resultData 要传递给下一个面板的结果数据（可选）
     * @param dismissCallback 延迟后执行的回调
     */
    @Synchronized
    fun dismissCurrent(resultData: Bundle? = null, dismissCallback: Runnable? = null) {
        // A call made within 300 ms of the previous one only runs its callback, so a double tap
        // closes one sheet, not two.
        if (dismissing) {
            dismissCallback?.run()
            return
        }
        dismissing = true

        // 隐藏并移除当前面板
        currentSheet?.let { current ->
            hideSheet(current)
            removeSheetView(current)
        }
        setCurrentSheet(null)
        // The coordinator is hidden at once only when nothing is left to reveal; otherwise
        // attaching the popped sheet keeps it visible unless temporarily hidden.
        if (sheetStack.isEmpty()) coordinatorLayout?.visibility = View.GONE

        if (sheetStack.isNotEmpty()) {
            // Pops the most recently covered sheet; resultData reaches it through onResult, not
            // onReceiveData.
            val next = sheetStack.removeLast()

            // 传递结果给下一个面板
            if (resultData != null) {
                next.sheet.onResult(resultData)
            }

            attachSheetView(next.sheet)
            next.sheet.setState(next.state)
            next.sheet.onViewResumed()
            setCurrentSheet(next.sheet)
        }

        // 延迟后重置防重复标志
        val delay = 300L
        if (dismissCallback != null) {
            container.postDelayed({
                dismissCallback.run()
                dismissing = false
            }, delay)
        } else {
            container.postDelayed({ dismissing = false }, delay)
        }
    }

    /**
     * 关闭指定面板（不管是否在顶层）
     *
     * @return true 关闭成功
     */
    @Synchronized
    fun dismiss(sheet: BottomSheetView): Boolean {
        // 如果就是顶层面板，直接关闭并浮出栈顶面板
        if (currentSheet === sheet) {
            // Same popping path as dismissCurrent, but without the 300 ms guard, a result bundle
            // or a callback.
            hideSheet(sheet)
            removeSheetView(sheet)
            setCurrentSheet(null)
            if (sheetStack.isEmpty()) coordinatorLayout?.visibility = View.GONE
            if (sheetStack.isNotEmpty()) {
                val next = sheetStack.removeLast()
                attachSheetView(next.sheet)
                next.sheet.setState(next.state)
                next.sheet.onViewResumed()
                setCurrentSheet(next.sheet)
            }
            return true
        }

        // 从栈中查找并移除
        val iterator = sheetStack.iterator()
        while (iterator.hasNext()) {
            val info = iterator.next()
            if (info.sheet === sheet) {
                removeSheetView(info.sheet)
                iterator.remove()
                return true
            }
        }
        // False when the sheet is neither on top nor stacked, for example after it was already
        // dismissed.
        return false
    }

    /**
     * 关闭所有面板
     */
    @Synchronized
    fun dismissAll() {
        currentSheet?.let { current ->
            hideSheet(current)
            removeSheetView(current)
        }
        setCurrentSheet(null)
        if (sheetStack.isEmpty()) coordinatorLayout?.visibility = View.GONE
        // Stacked sheets are removed from the last pushed to the first; none is resumed or
        // receives onResult.
        while (sheetStack.isNotEmpty()) {
            val info = sheetStack.removeLast()
            removeSheetView(info.sheet)
        }
    }

    /**
     * 设置容器临时隐藏/显示
     */
    fun setTemporarilyHidden(hidden: Boolean) {
        // Repeated calls with the same value do nothing; un-hiding makes the coordinator visible
        // even if no sheet is on top.
        if (temporarilyHidden == hidden) return
        temporarilyHidden = hidden
        if (hidden) {
            coordinatorLayout?.visibility = View.GONE
        } else {
            coordinatorLayout?.visibility = View.VISIBLE
        }
    }

    /**
     * 查找当前栈中是否存在同类面板，返回第一个匹配项
     */
    private fun findSheetOfSameClass(sheet: BottomSheetView): BottomSheetView? {
        // Exact runtime classes are compared, so a subclass does not count as the same class.
        val targetClass = sheet.javaClass
        if (currentSheet?.javaClass == targetClass) return currentSheet
        return sheetStack.firstOrNull { it.sheet.javaClass == targetClass }?.sheet
    }

    /**
     * 检查面板是否已在栈中（完全相同的实例）
     */
    private fun isInStack(sheet: BottomSheetView): Boolean {
        // Compares identity, so another instance of the same class is left to the duplicate
        // strategy.
        if (currentSheet === sheet) return true
        return sheetStack.any { it.sheet === sheet }
    }

    /**
     * 将已有面板移到栈顶（隐藏当前 + 压栈 + 展示已有面板）
     */
    private fun moveToTop(existingSheet: BottomSheetView, data: Bundle?) {
        if (currentSheet === existingSheet) {
            // 已是栈顶，只更新数据
            if (data != null) {
                existingSheet.onReceiveData(data)
            }
            return
        }

        // 从栈中移除已有面板
        sheetStack.removeIf { it.sheet === existingSheet }

        // 当前顶层压栈
        currentSheet?.let { old ->
            sheetStack.addLast(SheetInfo(old, old.currentState))
            // The existing sheet was already taken out of the stack, so it cannot end up both
            // stacked and on top.
            hideSheet(old)
            old.onViewPaused()
        }

        if (data != null) {
            existingSheet.onReceiveData(data)
        }

        // Its view is still attached, so attachSheetView only makes it visible again; its saved
        // state is dropped and setState is not called.
        attachSheetView(existingSheet)
        existingSheet.onViewResumed()
        setCurrentSheet(existingSheet)
    }

    /**
     * 替换栈中已有面板
     */
    private fun replaceSheet(sheet: BottomSheetView) {
        // Only the class is used, so every sheet of that class is removed, not just the instance
        // passed in.
        val targetClass = sheet.javaClass
        // 如果顶层面板是同类的，先移除
        currentSheet?.let { current ->
            if (current.javaClass == targetClass) {
                hideSheet(current)
                removeSheetView(current)
                setCurrentSheet(null)
            }
        }
        // 移除栈中所有同类面板
        val iterator = sheetStack.iterator()
        while (iterator.hasNext()) {
            val info = iterator.next()
            if (info.sheet.javaClass == targetClass) {
                removeSheetView(info.sheet)
                iterator.remove()
            }
        }
    }

    /**
     * 查找同类面板，优先返回顶层面板，否则返回栈中第一个匹配项
     */
    fun <T : BottomSheetView> findTopSheet(sheetClass: Class<T>): T? {
        // Exact class match, as in findSheetOfSameClass; stacked matches are searched from the
        // first pushed, at the bottom.
        if (currentSheet?.javaClass == sheetClass) {
            @Suppress("UNCHECKED_CAST")
            return currentSheet as T
        }
        @Suppress("UNCHECKED_CAST")
        return sheetStack.firstOrNull { it.sheet.javaClass == sheetClass }?.sheet as? T
    }

    /**
     * 获取当前面板栈深度
     */
    fun getStackSize(): Int = sheetStack.size + if (currentSheet != null) 1 else 0

    // ========== 内部方法 ==========

    private fun attachSheetView(sheet: BottomSheetView) {
        val coord = coordinatorLayout ?: return
        if (!temporarilyHidden && coord.visibility != View.VISIBLE) {
            coord.visibility = View.VISIBLE
        }
        // A sheet still attached from an earlier push is only made visible, so onViewAdded runs
        // once per addition to the tree.
        if (sheet.parent == null) {
            val layoutParams = CoordinatorLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            ).apply { gravity = Gravity.BOTTOM }
            // Children are added in order, so a newer sheet is drawn above older ones.
            coord.addView(sheet, layoutParams)
            sheet.onViewAdded()
        } else {
            sheet.visibility = View.VISIBLE
        }
    }

    /**
     * During show the sheet being pushed is still currentSheet, so this never hides the
     * coordinator there.
     */
    private fun hideSheet(sheet: BottomSheetView) {
        sheet.visibility = View.GONE
        // 没有当前面板且栈为空时才隐藏 coordinatorLayout
        if (currentSheet == null && sheetStack.isEmpty()) {
            coordinatorLayout?.visibility = View.GONE
        }
    }

    /**
     * onViewRemoved is called even if the view had no parent.
     */
    private fun removeSheetView(sheet: BottomSheetView) {
        (sheet.parent as? ViewGroup)?.removeView(sheet)
        sheet.onViewRemoved()
        if (currentSheet == null && sheetStack.isEmpty()) {
            coordinatorLayout?.visibility = View.GONE
        }
    }

    /**
     * currentSheet changes only here, so the shared listener always follows the top sheet.
     */
    private fun setCurrentSheet(sheet: BottomSheetView?) {
        val oldSheet = currentSheet
        // The listener is taken off the old top before reassigning, so a covered sheet's slides
        // are not reported.
        if (oldSheet != null && stateListener != null) {
            oldSheet.removeStateListener(stateListener!!)
        }

        currentSheet = sheet
        if (sheet != null) {
            if (stateListener == null) {
                stateListener = object : ((Int) -> Unit) {
                    override fun invoke(slideState: Int) {
                        // BottomSheetBehavior slide states map to SheetState; other codes, such as
                        // dragging or settling, are ignored.
                        val sheetState = when (slideState) {
                            com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_COLLAPSED ->
                                SheetState.COLLAPSED
                            com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_HALF_EXPANDED ->
                                SheetState.HALF_EXPANDED
                            com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED ->
                                SheetState.EXPANDED
                            com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_HIDDEN ->
                                SheetState.HIDDEN
                            else -> null
                        }
                        if (sheetState != null) {
                            // Reports for whichever sheet is on top when the event arrives.
                            currentSheet?.let { notifyStateChanged(sheetState, it) }
                        }
                    }
                }
            }
            sheet.addStateListener(stateListener!!)
            // 新面板布局完成后强制通知一次当前状态
            sheet.post { notifyStateChanged(sheet.currentState, sheet, force = true) }
        } else {
            // Clearing lets the next top sheet's first report through even without force.
            currentState = null
        }
    }

    private fun notifyStateChanged(state: SheetState, sheet: BottomSheetView, force: Boolean = false) {
        // Example: two EXPANDED events in a row from the same top sheet reach the activity once.
        if (!force && currentState == state) return
        currentState = state
        // Changes are tracked for any context but forwarded only to a BaseActivity.
        if (container.context is BaseActivity) {
            (container.context as BaseActivity).onTopBottomSheetStatusChanged(state, sheet)
        }
    }

    private fun collectExistingSheets() {
        val coord = coordinatorLayout ?: return
        val sheets = mutableListOf<BottomSheetView>()
        for (i in 0 until coord.childCount) {
            val child = coord.getChildAt(i)
            if (child is BottomSheetView) {
                sheets.add(child)
            }
        }
        if (sheets.isEmpty()) return
        // 最后一个可见的面板作为当前顶层，其余按顺序压入栈
        val visible = sheets.lastOrNull { it.visibility == View.VISIBLE }
        for (s in sheets) {
            if (s !== visible) {
                sheetStack.addLast(SheetInfo(s, s.currentState))
            }
        }
        if (visible != null) {
            // This runs from init, where temporarilyHidden is still false.
            if (!temporarilyHidden) {
                coord.visibility = View.VISIBLE
            }
            setCurrentSheet(visible)
        }
    }

    fun handleBackPressed(): Boolean {
        val current = currentSheet ?: return false
        // A persistent top sheet lets the back press fall through; other sheets close through
        // dismissCurrent, so the 300 ms guard applies.
        return if (current.isPersistent) {
            false
        } else {
            dismissCurrent()
            true
        }
    }

    fun hasSheet(): Boolean = currentSheet != null

    /**
     * Afterwards show returns false; another manager on the container would create a new
     * coordinator.
     */
    fun clear() {
        dismissAll()
        coordinatorLayout?.let {
            container.removeView(it)
        }
        coordinatorLayout = null
    }

    /**
     * 栈中面板信息
     */
    private data class SheetInfo(
        val sheet: BottomSheetView,
        val state: SheetState
    )
}
