/*
 * A vertical strip that shows a module's topic offers as a two-column grid of cards. Assigning
 * `data` drives it: the setter hides the whole view when null, parses the module's "topicBenefits"
 * entry into `TopicBenefit` items, and hands them to a new `TopicOfferAdapter`. Each bound card
 * shows an icon, title, description and image, plus an optional countdown to the offer's deadline.
 * Tapping an enabled card opens the offer's url in the web view activity.
 */
package com.pelbevik.evrorel.tools.ui.views.equipment

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.livinglifetechway.k4kotlin.orZero
import com.pelbevik.android.entity.input.equipment.EquipModule
import com.pelbevik.android.entity.input.equipment.TopicBenefit
import com.pelbevik.android.util.HttpUrlUtil
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.listview.ColorDividerDecoration
import com.pelbevik.evrorel.tools.ui.activity.common.CommonWebviewActivity
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView
import com.pelbevik.evrorel.tools.utils.ImageLoadUtil
import com.pelbevik.evrorel.tools.utils.JsonUtil
import kotlinx.android.synthetic.main.layout_headline_and_topic_offer_view.view.*

class EquipmentHeadlineAndTopicOfferView@JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        // Inflating into this view must come first, because `rvTopicOffer` and `dashedDivider`
        // resolve against the inflated layout.
        LayoutInflater.from(context).inflate(R.layout.layout_headline_and_topic_offer_view, this)
        orientation = VERTICAL
        rvTopicOffer.layoutManager = GridLayoutManager(context, 2)
        // The constructor accepts a null `context`, but it must not be null here, or `context!!`
        // throws during construction.
        rvTopicOffer.addItemDecoration(ColorDividerDecoration(context, context!!.resources.getDimensionPixelSize(R.dimen.dp_1), ContextCompat.getColor(context, R.color.gray_f4f4f4)))
    }

    var data: EquipModule? = null
        set(value) {
            field = value
            // This reads the backing field just assigned, so it matches `value`. A null module
            // hides the whole strip and leaves the grid untouched.
            visibility = if (data == null) View.GONE else View.VISIBLE

            value?.let {
                val topicBenefitsJson = JsonUtil.getJsonString(it.data["topicBenefits"])
                val dataList: ArrayList<TopicBenefit>? = JsonUtil.readList<TopicBenefit>(topicBenefitsJson, TopicBenefit::class.java)

                dashedDivider.visibility = View.VISIBLE
                // An empty or unparsable list exits the setter early. The grid is hidden but keeps
                // any adapter set by an earlier assignment.
                if (dataList.isNullOrEmpty()) {
                    rvTopicOffer.visibility = View.GONE
                    return
                }
                rvTopicOffer.visibility = View.VISIBLE
                rvTopicOffer.adapter = TopicOfferAdapter(dataList)
            }
        }

    /**
     * adapter
     */
    inner class TopicOfferAdapter(val data: ArrayList<TopicBenefit>?) : RecyclerView.Adapter<TopicOfferAdapter.TopicOfferViewHolder>() {

        /**
         * Bound holders are recycled, so every branch below resets both countdown visibility and
         * the container's enabled state. Otherwise a card could inherit a disabled state or a
         * countdown from another offer.
         */
        override fun onBindViewHolder(holder: TopicOfferViewHolder, position: Int) {
            data?.get(position)?.let { offerData ->
                holder.icon.loadScaledImage(resolveUrl(offerData.titleIconIdOrUrl), ImageLoadUtil.ImageSize12ofScreen, ImageLoadUtil.ImageSize12ofScreen)
                holder.title.text = offerData.title
                // A deadline that is null or not positive means no time limit, so the card stays
                // enabled with no countdown. A positive deadline is compared with the current
                // epoch milliseconds.
                if (offerData.deadline != null && offerData.deadline.orZero() > 0) {
                    val nowTimeMillis = System.currentTimeMillis()
                    if (offerData.deadline.orZero() > nowTimeMillis) {
                        holder.container.isEnabled = true
                        holder.countdown.visibility = View.VISIBLE
                        holder.countdown.isShowSecondUnit = false
                        // The listener is replaced on each bind. When the countdown finishes, the
                        // card hides the timer and disables itself, so clicks are ignored from
                        // then on.
                        holder.countdown.countdownListener = object : TopicOfferCountdownView.CountdownListener {
                            override fun onFinish() {
                                holder.countdown.visibility = View.GONE
                                holder.container.isEnabled = false
                            }

                            override fun onTick(count: Long) {

                            }
                        }
                        // The countdown receives the remaining milliseconds. For example, a
                        // deadline 90,000 ms after now starts a 90,000 ms countdown.
                        holder.countdown.startCountdown(offerData.deadline!! - nowTimeMillis)
                    } else {
                        holder.countdown.visibility = View.GONE
                        holder.container.isEnabled = false
                    }
                } else {
                    holder.countdown.visibility = View.GONE
                    holder.container.isEnabled = true
                }
                holder.description.text = offerData.description
                holder.image.loadScaledImage(resolveUrl(offerData.picIdOrUrl), ImageLoadUtil.ImageSize4ofScreen, ImageLoadUtil.ImageSize4ofScreen)

                holder.container.setOnClickListener { view -> CommonWebviewActivity.launch(view.context, offerData.url, "", false) }
            }
        }

        override fun getItemCount(): Int {
            return data?.size ?: 0
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TopicOfferViewHolder {
            // The item view is inflated with no parent, so it is not attached here; the
            // RecyclerView attaches it later.
            val itemView = LayoutInflater.from(this@EquipmentHeadlineAndTopicOfferView.context).inflate(R.layout.item_topic_offer_view, null)
            return TopicOfferViewHolder(itemView)
        }

        /**
         * ViewHolder
         */
        inner class TopicOfferViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val container: LinearLayout = itemView.findViewById(R.id.llTopicOffer)
            val icon: AutoLoadImageView = itemView.findViewById(R.id.ivIcon)
            val title: TextView = itemView.findViewById(R.id.tvOfferTitle)
            val countdown: TopicOfferCountdownView = itemView.findViewById(R.id.vCountdown)
            val description: TextView = itemView.findViewById(R.id.tvOfferDesc)
            /**
             * The grey placeholder and loading drawables are set once per holder, when the holder
             * is created.
             */
            val image: AutoLoadImageView = itemView.findViewById<AutoLoadImageView>(R.id.ivCommodityImg).apply {
                setDefaultResId(R.drawable.bg_loading_grey_image_padding)
                setLoadingDrawable(R.drawable.bg_loading_grey_image)
            }
        }

        /**
         * Converts a value that is either an id or a url into a url through `HttpUrlUtil`, passing
         * a fixed byte argument. It is used for both the icon and the offer image.
         */
        fun resolveUrl(idOrUrl: String?): String? {
            return HttpUrlUtil.getUrlFromIdOrUrl(idOrUrl, 91.toByte())
        }
    }
}
