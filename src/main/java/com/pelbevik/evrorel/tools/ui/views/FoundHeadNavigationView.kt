/*
 * Shows four fixed navigation entries in a RecyclerView inside this FrameLayout and sends taps to
 * other screens. The init block attaches the adapter and feeds it the list from getDataList. Each
 * NavigationViewHolder binds a name, a skinned text colour, a skinned drawable and the entry's
 * click listener. By default that listener calls the companion's onNavigationClick, which
 * dispatches on the entry's DataType code. applySkin rebinds every row after a skin change.
 */
package com.pelbevik.evrorel.tools.ui.views

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.IntDef
import androidx.recyclerview.widget.RecyclerView
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.databinding.ViewFoundHeadNavigationBinding
import com.pelbevik.evrorel.tools.extensions.startSafe
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.ui.activity.outings.companion.CompanionOutingListActivity
import com.pelbevik.evrorel.tools.ui.activity.search.SearchActivity
import com.pelbevik.evrorel.tools.ui.fragment.main.TabTrackActivity
import com.pelbevik.evrorel.tools.ui.widget.SearchView
import pl.droidsonroids.gif.GifImageView
import skin.support.content.res.SkinCompatResources
import skin.support.widget.SkinCompatSupportable

class FoundHeadNavigationView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs), SkinCompatSupportable {

    /**
     * Inflated with attachToParent true, so the layout becomes this view's child; it is declared
     * before init so that rvNavigationList exists when the adapter is attached.
     */
    private var binding = ViewFoundHeadNavigationBinding.inflate(LayoutInflater.from(context), this, true)
    private val adapter = NavigationAdapter()

    init {
        binding.rvNavigationList.adapter = adapter
        adapter.updateDataList(getDataList())
    }

    /**
     * The list order is the display order. Drawable ids are widened to Long here and narrowed back
     * with toInt in setData.
     */
    private fun getDataList(): List<NavigationData> {
        return ArrayList<NavigationData>(4).apply {
            add(NavigationData(DataTypeLocal, context.getString(R.string.find_a_partner), R.mipmap.ic_find_campion.toLong()))
            add(NavigationData(DataTypeRecord, context.getString(R.string.record), R.mipmap.ic_find_record.toLong()))
            add(NavigationData(DataTypeNavigation, context.getString(R.string.navigation), R.mipmap.ic_find_navigation.toLong()))
            add(NavigationData(DataTypeTrack, context.getString(R.string.track), R.mipmap.ic_find_track.toLong()))
        }
    }

    /**
     * Rebinding is how a skin change reaches the rows, since the colour and the drawable are
     * looked up at bind time.
     */
    override fun applySkin() {
        adapter.notifyDataSetChanged()
    }

    inner class NavigationAdapter : RecyclerView.Adapter<NavigationViewHolder>() {
        private val dataList = ArrayList<NavigationData>()

        override fun getItemCount(): Int {
            return dataList.size
        }

        @SuppressLint("NotifyDataSetChanged")
        fun updateDataList(newDataList: List<NavigationData>) {
            dataList.clear()
            dataList.addAll(newDataList)
            notifyDataSetChanged()
        }

        override fun onBindViewHolder(holder: NavigationViewHolder, position: Int) {
            holder.setData(dataList[position])
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NavigationViewHolder {
            // Inflated with no parent, so layout params on the item XML's root are ignored.
            return NavigationViewHolder(View.inflate(context, R.layout.itemview_found_head_navigation, null))
        }
    }

    inner class NavigationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val nameView = itemView.findViewById<TextView>(R.id.tvName)
        private val imageView = itemView.findViewById<GifImageView>(R.id.ivImage)

        fun setData(data: NavigationData) {
            nameView.text = data.name
            nameView.setTextColor(data.textColor)
            imageView.setImageDrawable(SkinCompatResources.getDrawable(context, data.imageResId.toInt()))
            // Reset on every bind so that a reused holder taps through to its current entry.
            itemView.setOnClickListener(data.clickListener)
        }
    }

    /**
     * Inner so the default listener and textColor can reach the outer view and its context. The
     * default listener captures the constructor's type value, so reassigning type later does not
     * change where a tap goes.
     */
    inner class NavigationData @JvmOverloads constructor(
        @DataType var type: Int,
        var name: String,
        var imageResId: Long,
        val clickListener: View.OnClickListener = View.OnClickListener { view ->
            onNavigationClick(type, this@FoundHeadNavigationView, view)
        }
    ) {
        // A getter rather than a stored value, so each read fetches the colour for the active
        // skin.
        val textColor: ColorStateList
            get() {
                return SkinCompatResources.getColorStateList(context, R.color.skin_color_home_head_navigation_text)
            }
    }

    @IntDef(value = [DataTypeLocal, DataTypeRecord, DataTypeNavigation, DataTypeTrack])
    @Retention(AnnotationRetention.RUNTIME)
    annotation class DataType

    companion object {
        const val DataTypeLocal = 1
        const val DataTypeRecord = 2
        const val DataTypeNavigation = 3
        const val DataTypeTrack = 4

        @Suppress("UNUSED_PARAMETER")
        private fun onNavigationClick(@DataType type: Int, host: FoundHeadNavigationView, view: View) {
            // There is no else branch, so a code outside the four does nothing.
            when (type) {
                DataTypeLocal -> {
                    CompanionOutingListActivity.startSafe(host.context) { ops ->
                        ops.curPage = 1
                    }
                }

                DataTypeRecord -> {
                    // The record and navigation entries open the same activity and differ only in
                    // the state argument, 1 versus 2.
                    TabTrackActivity.startWithRecordState(host.context, 1)
                }

                DataTypeNavigation -> {
                    TabTrackActivity.startWithRecordState(host.context, 2)
                }

                DataTypeTrack -> {
                    // Uses the second stored address id when at least two exist, so ids [a, b, c]
                    // pass b; with zero or one id, 18160 is passed.
                    val addressIds = SpUtils.getAddressIds()
                    SearchActivity.launch(
                        host.context,
                        SearchView.TYPE_TRACK,
                        if (addressIds.size > 1) {
                            addressIds[1].toLong()
                        } else {
                            18160L
                        }
                    )
                }
            }
        }
    }
}
