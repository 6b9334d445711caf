package com.pelbevik.evrorel.tools.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import app.util.DensityUtils
import com.pelbevik.evrorel.domain.events.EventMapNoticeListChanged
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.managers.MapNoticeManager
import com.pelbevik.evrorel.tools.business.models.MapNotice
import com.pelbevik.evrorel.tools.drawable.shape.CrossDrawable
import com.pelbevik.evrorel.tools.drawable.shape.DotGroupDrawable
import com.pelbevik.evrorel.tools.drawable.shape.RoundRectDrawable
import com.pelbevik.evrorel.tools.io.db.access.MapNoticeDB
import com.pelbevik.evrorel.tools.ui.widget.VerticalAutoScrollTextView
import com.evrorel.model.ResultCallback
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedList

class MapNoticeView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private var viewCache: HashMap<((Int)), View>? = null
    private val notices = ArrayList<MapNotice>(8)

    init {
        this.orientation = LinearLayout.HORIZONTAL
        LayoutInflater.from(context).inflate(R.layout.map_notice_view, this, true)
        // Stays invisible until updateNotices receives a non-empty list.
        visibility = View.INVISIBLE
        (findCachedView(R.id.tvInfo) as VerticalAutoScrollTextView).visibility = View.GONE
        (findCachedView(R.id.btnClose) as ImageView).visibility = View.GONE
        val newDotSize = DensityUtils.dpToPxInt(8f)
        // One dot whose radius is half its 8dp size.
        findCachedView(R.id.vNewNotice).background = DotGroupDrawable(newDotSize, DotGroupDrawable.DotSpec(newDotSize / 2, 0xFFFB6666.toInt()))
        findCachedView(R.id.vNewNotice).visibility = View.GONE
        (findCachedView(R.id.btnClose) as ImageView).setImageDrawable(CrossDrawable(DensityUtils.dpToPxInt(15f), 0xFF4A4A4A.toInt(), DensityUtils.dpToPx(2f)))
        background = RoundRectDrawable(0xEEFFFFFF.toInt())
        (findCachedView(R.id.btnOpen) as ImageView).background = RoundRectDrawable(0xFFFFFFFF.toInt())
        (findCachedView(R.id.btnOpen) as ImageView).setOnClickListener { showInfo() }
        (findCachedView(R.id.btnClose) as ImageView).setOnClickListener { hideInfoViews() }
        (findCachedView(R.id.tvInfo) as VerticalAutoScrollTextView).setOnItemClickListener(object : VerticalAutoScrollTextView.OnItemClickListener {
            override fun onItemClick(index: Int) {
                // The index from the scrolling text can fall outside notices after the list
                // changes, so it is checked first. The child at the same index is passed on with
                // the notice.
                if (index in notices.indices) {
                    val noice = notices.get(index)
                    val textView = findCachedView(R.id.tvInfo) as VerticalAutoScrollTextView
                    val child = textView.getChildAt(index)
                    noice.goToAdPage(child)
                }
            }
        })
    }

    constructor(context: Context) : this(context, null) {}

    /**
     * Opening marks every notice read in memory and in MapNoticeDB, writing only when something
     * changed, and hides the red dot.
     */
    private fun showInfo() {
        findCachedView(R.id.tvInfo).visibility = View.VISIBLE
        findCachedView(R.id.btnClose).visibility = View.VISIBLE
        val readMapNoticeIds = LinkedList<Long>()
        // Locked because updateNotices replaces the contents of notices under the same lock.
        synchronized(notices) {
            for (notice in notices) {
                if (!notice.isReaded) {
                    readMapNoticeIds.add(notice.id)
                    notice.isReaded = true
                }
            }
        }
        if (!readMapNoticeIds.isEmpty()) {
            MapNoticeDB.setReadeds(readMapNoticeIds)
        }
        hideNewNoticeDot()
    }

    private fun hideInfoViews() {
        findCachedView(R.id.tvInfo).visibility = View.GONE
        findCachedView(R.id.btnClose).visibility = View.GONE
    }

    private fun showNewNoticeDot() {
        findCachedView(R.id.vNewNotice).visibility = View.VISIBLE
    }

    private fun hideNewNoticeDot() {
        findCachedView(R.id.vNewNotice).visibility = View.GONE
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // btnOpen is made square, with its side taken from this view's layout height, which is set
        // by the time the view is attached.
        val size = this.layoutParams.height
        findCachedView(R.id.btnOpen).layoutParams.width = size
        findCachedView(R.id.btnOpen).layoutParams.height = size
        // Registration here is paired with unregistering on detach; EventBus throws if the same
        // subscriber is registered twice.
        EventBus.getDefault().register(this)
        // The cached list is shown at once, then replaced when the server answers through the
        // event.
        updateNotices(MapNoticeManager.notices)

        MapNoticeManager.updateFromServer(object : ResultCallback<List<MapNotice>> {
            override fun onResult(result: List<MapNotice>?) {
                // A null result from the server changes nothing.
                if (result != null) {
                    var hasUnReaded = false
                    for (mapNotice in result) {
                        if(!mapNotice.isReaded) {
                            hasUnReaded = true
                            break
                        }
                    }
                    // The view expands by itself only if the server list has unread notices, and
                    // expanding marks them read.
                    if(hasUnReaded) {
                        showInfo()
                        // Collapse the expanded notice text again after one minute
                        postDelayed({
                            // Collapses only if the user has not already closed it.
                            if((findCachedView(R.id.tvInfo) as VerticalAutoScrollTextView).visibility == View.VISIBLE) {
                                hideInfoViews()
                            }
                        }, 60000)
                    }
                }
            }
        })
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun onEvent(info: EventMapNoticeListChanged) {
        // Replaces the shown notices with the list carried by the event.
        updateNotices(info.list)
    }


    fun findCachedView(id: Int): View {
        val cache = if(viewCache == null) HashMap<(Int), View>().also{viewCache = it} else viewCache as HashMap<(Int), View>
        return cache[id] ?: findViewById<View>(id).also{cache[id] = it}
    }

    fun clearViewCache() {
        if(viewCache != null) {
            viewCache!!.clear()
        }
    }

    fun updateNotices(list: List<MapNotice>?) {
        synchronized(notices, {
            notices.clear()
            if (list != null) {
                // Unread notices first, then the read ones
                notices.addAll(list.filter { !it.isReaded })
                notices.addAll(list.filter { it.isReaded })
            }
        })
        // A null or empty list hides the view but keeps its space, and the old text list stays in
        // tvInfo.
        if (notices.isEmpty()) {
            visibility = View.INVISIBLE
        } else {
            visibility = View.VISIBLE
            val textList = ArrayList<String>(notices.size)
            for (notice in notices) {
                textList.add(notice.name)
            }
            (findCachedView(R.id.tvInfo) as VerticalAutoScrollTextView).setTextList(textList)
            // While expanded, incoming notices count as read at once; when collapsed, the red dot
            // shows only if any notice is unread.
            if (findCachedView(R.id.tvInfo).visibility == View.VISIBLE) {
                val readMapNoticeIds = LinkedList<Long>()
                synchronized(notices, {
                    for (notice in notices) {
                        if (!notice.isReaded) {
                            readMapNoticeIds.add(notice.id)
                            notice.isReaded = true
                        }
                    }
                })
                if (!readMapNoticeIds.isEmpty()) {
                    MapNoticeDB.setReadeds(readMapNoticeIds)
                }
            } else {
                var hasUnreaded = false
                synchronized(notices, {
                    for (notice in notices) {
                        if (!notice.isReaded) {
                            hasUnreaded = true
                            break
                        }
                    }
                })
                if (hasUnreaded) {
                    showNewNoticeDot()
                } else {
                    hideNewNoticeDot()
                }
            }
        }
    }
}
