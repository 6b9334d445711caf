/*
 * RecyclerView that attaches an ItemTouchHelper for reordering items, with drag started only
 * through startDragAt or startDrag because long press is off. Each move is only reported to
 * onItemChangeListener, which must also be the adapter and does the reordering itself; canDrop
 * decides which targets accept a drop. bindItemChangeListener must run first, since it both
 * attaches the helper and sets the adapter. While an item is held it turns light grey and scales
 * up to 1.1; on release it goes back to white and shrinks to normal size.
 */
package com.pelbevik.evrorel.tools.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.ItemTouchHelper
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import com.pelbevik.evrorel.tools.R

class DraggableView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : RecyclerView(context, attrs, defStyle) {

    /**
     * Set by bindItemChangeListener, which also makes it the adapter; while null, every drop is
     * refused and moves go nowhere.
     */
    var onItemChangeListener: ItemDragCallback? = null

    /**
     * When false, getMovementFlags returns 0, so the helper starts no drag or swipe at all.
     */
    var dragEnable = true
    var showDragAnimation = true//是否显示拖动时的动画,比如放大

    /**
     * Scales about the item's centre; one shared instance is reused for every picked-up item.
     */
    private val enlargeAnimation = ScaleAnimation(1.0f, 1.1f, 1.0f, 1.1f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f)
    private val shrinkAnimation = ScaleAnimation(1.1f, 1.0f, 1.1f, 1.0f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f)

    private val itemTouchHelper = ItemTouchHelper(object : ItemTouchHelper.Callback() {

        override fun canDropOver(recyclerView: RecyclerView, current: ViewHolder, target: ViewHolder): Boolean {
            // Target position is the adapter position, so the listener can refuse drops onto fixed
            // items.
            return onItemChangeListener?.canDrop(target.adapterPosition) ?: false
        }

        // Runs when the interaction ends; undoes the grey background set in onSelectedChanged and
        // any alpha lowered in onChildDraw.
        override fun clearView(recyclerView: RecyclerView, viewHolder: ViewHolder) {
            super.clearView(recyclerView, viewHolder)
            viewHolder.itemView.alpha = 1.0f
            viewHolder.itemView.setBackgroundColor(Color.WHITE)
            if (showDragAnimation)
                playDropAnimation(viewHolder.itemView)
        }

        override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: ViewHolder): Int {
            // Grid layouts may move in all four directions, other layouts only vertically; the
            // swipe flags are 0 in both cases.
            if (!dragEnable) return 0
            return if (recyclerView.layoutManager is GridLayoutManager)
                ItemTouchHelper.Callback.makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT, 0)
            else
                ItemTouchHelper.Callback.makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)
        }

        override fun onChildDraw(c: Canvas, recyclerView: RecyclerView, viewHolder: ViewHolder, dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean) {
            //左划删除时，视觉效果由不透明到透明
            if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
                // Fades linearly with distance: width 400 and dX -100 give alpha 0.75, and a
                // full-width swipe gives 0.
                val alpha = 1 - Math.abs(dX) / viewHolder.itemView.width
                viewHolder.itemView.alpha = alpha
                viewHolder.itemView.translationX = dX
            } else
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
        }

        override fun isItemViewSwipeEnabled(): Boolean {
            return true
        }

        override fun isLongPressDragEnabled(): Boolean {
            //禁止长按拖动
            return false
        }

        override fun onMove(recyclerView: RecyclerView, viewHolder: ViewHolder, target: ViewHolder): Boolean {
            // Both positions go to the listener unchanged; the list order is updated only if the
            // listener changes the adapter.
            val fromPosition = viewHolder.adapterPosition
            val toPosition = target.adapterPosition

            onItemChangeListener?.onItemMove(fromPosition, toPosition)

            //位置交换交由监听器处理，因此返回false
            return false
        }

        override fun onSelectedChanged(viewHolder: ViewHolder?, actionState: Int) {
            // Any non-idle state marks the start of a drag or swipe; the idle state is handled by
            // clearView instead.
            if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && viewHolder != null) {
                viewHolder.itemView.setBackgroundColor(Color.LTGRAY)
                if (showDragAnimation)
                    playPickupAnimation(viewHolder.itemView)
            }
            super.onSelectedChanged(viewHolder, actionState)
        }

        override fun onSwiped(viewHolder: ViewHolder, direction: Int) {

        }
    })

    init {

        if (attrs != null) {
            // Values are read from positions 0 and 2 of the styleable array, both defaulting to
            // true; without attrs the field defaults stand.
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.DraggableView, defStyle, 0)
            dragEnable = typedArray.getBoolean(0, true)
            showDragAnimation = typedArray.getBoolean(2, true)
            typedArray.recycle()
        }

    }

    private fun playDropAnimation(view: View) {
        // fillAfter keeps the 1.0 scale once finished, and ClearAnimationListener then detaches
        // the animation from the view after 400 ms.
        view.animation = shrinkAnimation
        shrinkAnimation.fillAfter = true
        shrinkAnimation.duration = 400
        shrinkAnimation.setAnimationListener(ClearAnimationListener(view))
        shrinkAnimation.start()
    }

    private fun playPickupAnimation(view: View) {
        // No listener is attached, so with fillAfter the 1.1 scale stays until playDropAnimation
        // replaces this animation.
        view.animation = enlargeAnimation
        enlargeAnimation.fillAfter = true
        enlargeAnimation.duration = 200
        enlargeAnimation.start()
    }


    fun startDragAt(position: Int) {
        // position is an index among the child views currently laid out, so it matches the adapter
        // position only while the first item is at the top.
        itemTouchHelper.startDrag(getChildViewHolder(getChildAt(position)))
    }


    fun bindItemChangeListener(l: ItemDragCallback): DraggableView {
        // Throws IllegalArgumentException for a listener that is not an Adapter; returns this so
        // bind calls can be chained.
        if (l !is RecyclerView.Adapter<*>) {
            throw IllegalArgumentException()
        }
        onItemChangeListener = l
        itemTouchHelper.attachToRecyclerView(this)

        super.setAdapter(l)
        return this
    }

    /**
     * 绑定条目触摸事件监听
     */
    fun bindTouchEventListener(onItemTouchEvent: ItemSelectionListener): DraggableView {
        RecyclerGestureHelper.attach(this, onItemTouchEvent)
        return this
    }

    /**
     * 绑定条目点击、删除、长按事件监听
     */
    fun bindEvent(event: DragEventListener): DraggableView {
        HoldTouchHelper.bind(this, event)
        return this
    }

    fun startDrag(viewHolder: RecyclerView.ViewHolder) {
        itemTouchHelper.startDrag(viewHolder)
    }


    /**
     * Created on first lookup; maps a view id to the view found under this RecyclerView.
     */
    private var viewCache: HashMap<Int, View>? = null

    /**
     * 按id缓存查找到的View
     */
    fun findViewCached(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap<Int, View>()
        }
        // A null result from findViewById counts as a miss, so such ids are searched again on
        // every call.
        var v = viewCache!![id]
        if (v == null) {
            v = findViewById(id)
            viewCache!![id] = v
        }
        return v
    }

    /**
     * 清除View找寻的缓存
     */
    fun clearViewCache() {
        // Empties the map but keeps it, so later lookups search the view tree again.
        if (viewCache != null) {
            viewCache!!.clear()
        }
    }

}
