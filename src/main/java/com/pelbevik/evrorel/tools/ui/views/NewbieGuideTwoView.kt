/*
 * Shows one onboarding page where the user picks a single age band and any number of interests,
 * then reports the choice to a listener. Both lists use the inner LabelAdapter: type 0 draws the
 * fixed age labels and tracks the chosen index in step, while type 1 draws interest names fetched
 * from the server and toggles their ids in selectedIds. Each tap updates that shared state,
 * redraws the list and rechecks the continue button. Back and continue both pack minAge, maxAge
 * and selectedIds into a RecommendInterestedInfo for the listener, differing only in the
 * isContinue flag.
 */
package com.pelbevik.evrorel.tools.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.domain.RecommendInterested
import com.pelbevik.evrorel.domain.RecommendInterestedInfo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.databinding.ViewNewbieGuideTwoBinding
import com.pelbevik.evrorel.tools.extensions.orDefault
import com.pelbevik.evrorel.tools.listview.adapter.MVCCommonAdapter
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI
import com.pelbevik.evrorel.tools.ui.shape.ShapeRelativeLayout
import com.evrorel.utils.ResourceUtil
import com.pelbevik.evrorel.tools.utils.ToastUtil
import com.zhy.adapter.recyclerview.base.ViewHolder

class NewbieGuideTwoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : RelativeLayout(
    context, attrs
) {
    private var binding = ViewNewbieGuideTwoBinding.inflate(
        LayoutInflater.from(context), this, true
    )
    /**
     * Set through setOnPageCompleteListener; while it is null, taps on back and continue build the
     * info but deliver it nowhere.
     */
    private var pageCompleteListener: ((RecommendInterestedInfo, isContinue: Boolean) ->
                                        Unit)? = null
    /**
     * Index of the chosen age label, taken from the tapped position; it starts at 0, so the first
     * band is preselected and init derives the age bounds from it.
     */
    private var step = 0
    private var minAge: Int? = null
    private var maxAge: Int? = null
    /**
     * Six labels in the same order as the bands in updateAgeRange, so a label's position is the
     * step it selects.
     */
    private val ageLabels = arrayListOf(
        ResourceUtil.getString(R.string.newbie_guide_6),
        ResourceUtil.getString(R.string.newbie_guide_7),
        ResourceUtil.getString(R.string.newbie_guide_8),
        ResourceUtil.getString(R.string.newbie_guide_9),
        ResourceUtil.getString(R.string.newbie_guide_10),
        ResourceUtil.getString(R.string.newbie_guide_11)
    )
    private var recordTypeAdapter:LabelAdapter?=null
    /**
     * Ids of the interests the user has toggled on; the continue button is enabled only while this
     * holds at least one id.
     */
    private var selectedIds = arrayListOf<Long>()
    /**
     * Server interests in the same order as the names given to the interest adapter, so an adapter
     * position indexes this list for emoji, id and selection.
     */
    private var interestedList = arrayListOf<RecommendInterested>()

    init {
        // The age list is type 0 with fixed labels; the interest list is type 1 and stays empty
        // until loadRecommendInterested fills it.
        binding.rvAgeGroup.adapter = LabelAdapter(context, 0, ageLabels)
        recordTypeAdapter=LabelAdapter(context, 1, arrayListOf<String>())
        binding.rvRecordType.adapter =recordTypeAdapter
        // The request runs asynchronously, so the interest list shows nothing until its callback
        // arrives.
        loadRecommendInterested()
        binding.ivBack.setOnClickListener {
            notifyPageComplete(false)
        }
        binding.srlContinue.setOnClickListener {
            notifyPageComplete(true)
        }
        // No interest is picked yet at this point, so the button starts disabled with the dimmed
        // fill.
        updateContinueButton()
        // Fills the bounds from the initial step 0: no lower bound and an upper bound of 17.
        updateAgeRange()
    }

    /**
     * Back passes false and continue passes true, so the listener receives the current selection
     * either way.
     */
    private fun notifyPageComplete(isContinue: Boolean) {
        // The first three fields are left null; this page supplies only the age bounds and the
        // interest ids.
        val recommendInterestedInfo = RecommendInterestedInfo(
            null,
            null,
            null,
            minAge,
            maxAge,
            selectedIds
        )
        pageCompleteListener?.invoke(recommendInterestedInfo, isContinue)
    }

    private fun loadRecommendInterested() {
        UserAPI.getRecommendInterestedData(this, object :
            HttpCallback<ArrayList<RecommendInterested>>() {
            override fun onAfterUIThread(
                t: ArrayList<RecommendInterested>?,
                resultCode: Int,
                errorInfo: String?,
                e: Exception?
            ) {
                // A reply is accepted only with code 0 and at least one item; otherwise the error
                // text, or a fallback string when it is null, is shown as a toast and the list is
                // left unchanged.
                if (resultCode == 0 && !t.isNullOrEmpty()) {
                    // interestedList is replaced before the adapter gets the new names, so convert
                    // can index it by position as soon as the list redraws.
                    interestedList.clear()
                    interestedList.addAll(t)
                    recordTypeAdapter?.notifyDataChanged(t.map { it.name }, true)
                } else {
                    ToastUtil.showToastInfo(errorInfo.orDefault(ResourceUtil.getString(R.string.newbie_guide_19)), true)
                }
            }
        })
    }

    /**
     * Maps step to an inclusive age band, with null meaning open-ended: step 2 gives 25 to 29,
     * step 5 gives 50 and up, and any step outside 0 to 5 clears both bounds.
     */
    private fun updateAgeRange() {
        if (step == 0) {
            minAge = null
            maxAge = 17
        } else if (step == 1) {
            minAge = 18
            maxAge = 24
        } else if (step == 2) {
            minAge = 25
            maxAge = 29
        } else if (step == 3) {
            minAge = 30
            maxAge = 39
        } else if (step == 4) {
            minAge = 40
            maxAge = 49
        } else if (step == 5) {
            minAge = 50
            maxAge = null
        } else {
            minAge = null
            maxAge = null
        }
    }

    /**
     * Enabled state and fill color change together, so the dimmed fill marks a button that ignores
     * taps.
     */
    private fun updateContinueButton() {
        if (step >= 0 &&selectedIds.isNotEmpty()) {
            binding.srlContinue.isEnabled = true
            binding.srlContinue.mFillColor =
                ContextCompat.getColor(context, R.color.g_35cc8b)
        } else {
            binding.srlContinue.isEnabled = false
            binding.srlContinue.mFillColor = ContextCompat.getColor(context, R.color.g_a535cc8b)
        }

    }

    fun setOnPageCompleteListener(listener: (RecommendInterestedInfo, Boolean) -> Unit) {
        this.pageCompleteListener = listener
    }

    /**
     * type 1 means interest labels backed by interestedList and selectedIds; type 0 means age
     * labels selected by step.
     */
    private inner class LabelAdapter(context: Context,val type:Int=0, dataList: ArrayList<String>) : MVCCommonAdapter<String>(context, R.layout.view_newbie_guide_age_label, dataList) {
        override fun convert(holder: ViewHolder?, data: String?, position: Int) {
            data ?: return
            holder?.apply {
                val rlLabel: ShapeRelativeLayout = this.getView<ShapeRelativeLayout>(R.id.rlLabel)
                val tvLabel = this.getView<TextView>(R.id.tvLabel)
                val tvEmoji = this.getView<TextView>(R.id.tvEmoji)
                // Interest labels show the emoji at their position; age labels, and interest
                // labels before data arrives, hide it.
                if(type==1&&interestedList.isNotEmpty()){
                    tvEmoji.visibility = View.VISIBLE
                    tvEmoji.text = interestedList[position].emoji
                }else{
                    tvEmoji.visibility = View.GONE
                }

                tvLabel.text = data
                val isSelect:Boolean
                // An interest label is selected when its id is in selectedIds; an age label is
                // selected when its position equals step, so exactly one age label is highlighted.
                if(type==1&&interestedList.isNotEmpty()){
                    isSelect = selectedIds.contains(interestedList[position].id)
                }else{
                    isSelect = step == position
                }
                // A selected label gets a 2dp stroke in the accent color and a tinted fill; an
                // unselected one gets no stroke and a plain fill.
                rlLabel.mStrokeWidth = if (isSelect) resources.getDimensionPixelOffset(R.dimen.dp_2) else 0
                rlLabel.mStrokeColor =
                    ContextCompat.getColor(
                        this@NewbieGuideTwoView.context,
                        if (isSelect) R.color.g_35cc8b else R.color.transparent
                    )
                rlLabel.mFillColor =
                    ContextCompat.getColor(
                        this@NewbieGuideTwoView.context,
                        if (isSelect) R.color.g_e8f7ed else R.color.w_f8f8f8
                    )
                // Each tap changes shared state, redraws the whole list so strokes and fills
                // update, then rechecks the continue button.
                rlLabel.setOnClickListener {
                    if(type==1&&interestedList.isNotEmpty()){
                        if(selectedIds.contains(interestedList[position].id)){//取消选中
                            selectedIds.remove(interestedList[position].id)
                        }else{
                            selectedIds.add(interestedList[position].id)
                        }
                        notifyDataSetChanged()
                    }else if(type==0){
                        // Tapping the current age label keeps it selected, so the age choice
                        // cannot be cleared; tapping position 3 sets step 3 and bounds 30 to 39.
                        step=if(step==position)step else position
                        updateAgeRange()
                        notifyDataSetChanged()
                    }
                    updateContinueButton()
                }
            }
        }
    }
}
