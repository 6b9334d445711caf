/*
 * Shows a three-column grid of recommended users, fetched by page for the given types, with every
 * returned user preselected, and follows the chosen ones on confirm. onCreate sets the layout,
 * wires the grid and buttons in initView, then loads page 1. Each successful load replaces the
 * list and resets the selection to the users on that page, while an empty or failed load closes
 * the dialog. The adapter reads itemWidth and selectUserIds from the dialog, and tapping a cell
 * toggles that user's ID before rebinding the cell. Confirming joins the selected IDs into one
 * follow request and closes the dialog only if that request succeeds.
 */
package com.pelbevik.evrorel.tools.ui.dialog

import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelbevik.android.entity.HttpResult
import com.pelbevik.android.entity.input.SimpleUserInfo
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.application.App
import com.pelbevik.evrorel.tools.databinding.DialogRecommendInterestedPeopleBinding
import com.pelbevik.evrorel.tools.listview.adapter.MVCCommonAdapter
import com.pelbevik.evrorel.tools.login.business.proxy.FollowAPI
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI
import com.pelbevik.evrorel.tools.ui.dialog.base.BaseDialog2
import com.pelbevik.evrorel.tools.ui.widget.imageview.CircleAvatarImageView
import com.pelbevik.evrorel.tools.utils.ToastUtil
import com.zhy.adapter.recyclerview.base.ViewHolder

class RecommendInterestedPeopleDialog(context: Context, val types: ArrayList<Long>) : BaseDialog2(context) {

    /**
     * Backing list handed to the adapter's constructor; loadRecommendedPeople clears and refills
     * this same instance rather than replacing it.
     */
    private val mDatas: ArrayList<SimpleUserInfo> by lazy {
        arrayListOf<SimpleUserInfo>()
    }

    val mAdapter: MVCCommonAdapter<SimpleUserInfo> by lazy {
        object : MVCCommonAdapter<SimpleUserInfo>(context, R.layout.itemview_recommend_interested_people, mDatas) {

            /**
             * Builds one tag chip from R.layout.text with a 3 dp left margin, 2 dp by 1 dp
             * padding, a green outline, and text sized to dp_8 in pixels. The cast requires
             * tvText's parent in that layout to be a LinearLayout.
             */
            private fun createLabelView(type: String): View {
                val typeView =
                    LayoutInflater.from(this@RecommendInterestedPeopleDialog.context).inflate(R.layout.text, null)
                val textView = typeView.findViewById<TextView>(R.id.tvText)

                val dp1 = context.resources.getDimensionPixelSize(R.dimen.dp_1)
                val layoutParams: ViewGroup.MarginLayoutParams = textView.layoutParams as LinearLayout.LayoutParams
                layoutParams.leftMargin = 3 * dp1
                textView.layoutParams = layoutParams

                textView.setBackgroundResource(R.drawable.bg_green_hollow)
                textView.setPadding(dp1 * 2, dp1, dp1 * 2, dp1)
                textView.setTextColor(ContextCompat.getColor(context, R.color.green_19ba1d))
                textView.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    context.resources.getDimensionPixelSize(R.dimen.dp_8)
                        .toFloat()
                )
                textView.text = type
                return typeView
            }

            // Shows at most the first two labels
            private fun fillLabels(layout: LinearLayout, labels: List<String>) {
                // Clearing first matters because a recycled holder still holds the chips from the
                // row it showed before.
                layout.removeAllViews()
                labels.forEachIndexed { index, obj ->
                    if (index < 2) {
                        layout.addView(createLabelView(obj))
                    }
                }
            }

            /**
             * Binds one user cell: sizes it to itemWidth, loads the avatar and name, sets the
             * check mark from selectUserIds and rebuilds the label chips. A null info leaves the
             * recycled view unchanged.
             */
            override fun convert(holder: ViewHolder?, info: SimpleUserInfo?, position: Int) {
                if (info == null) {
                    return
                }
                holder?.run {
                    val rlData = getView<RelativeLayout>(R.id.rlData)
                    val ivPic = getView<CircleAvatarImageView>(R.id.ivPic)
                    val lyLabels = getView<LinearLayout>(R.id.lyLabels)
                    ivPic.setDefaultResId(R.drawable.ic_default_avatar)
                    ivPic.setPlaceholderResId()
                    val tvName = getView<TextView>(R.id.tvName)
                    val ivSelectPic = getView<ImageView>(R.id.ivSelectPic)

                    // Every cell gets dp_38 on its left and dp_15 above and below, so three cells
                    // plus their margins take up the row; see widthLazy.
                    val layoutParams =
                        RecyclerView.LayoutParams(itemWidth.toInt(), RelativeLayout.LayoutParams.WRAP_CONTENT)
                    layoutParams.setMargins(
                        context.resources.getDimensionPixelSize(R.dimen.dp_38),
                        context.resources.getDimensionPixelSize(R.dimen.dp_15),
                        0,
                        context.resources.getDimensionPixelSize(R.dimen.dp_15)
                    )
                    rlData.layoutParams = layoutParams

                    ivPic.loadByPicId(info.picId)
                    tvName.text = info.nickName
                    ivSelectPic.isSelected = selectUserIds.contains(info.userId)

                    val labelList = info.types
                    if (labelList != null) {
                        // A null label list still clears the container, otherwise chips from an
                        // earlier binding of this holder would stay visible.
                        lyLabels.post {
                            fillLabels(lyLabels, labelList)
                        }
                    } else {
                        lyLabels.post {
                            lyLabels.removeAllViews()
                        }
                    }

                    // Toggles this user in the shared selection and rebinds only this position,
                    // which redraws its check mark.
                    rlData.setOnClickListener {
                        if (selectUserIds.contains(info.userId)) {
                            selectUserIds.remove(info.userId)
                        } else {
                            selectUserIds.add(info.userId)
                        }
                        notifyItemChanged(position)
                    }
                }
            }
        }
    }

    /**
     * Page sent to the server; starts at 1 and is only increased, by the refresh button.
     */
    private var page = 1

    /**
     * Cell width in pixels is the screen width minus four dp_38 gaps, split three ways. With a
     * 1080 px screen and dp_38 at 114 px, (1080 - 456) / 3 = 208 px.
     */
    private val widthLazy = lazy {
        (App.app.screenWidth - context.resources.getDimensionPixelSize(R.dimen.dp_38) * 4) / 3f
    }

    internal val itemWidth: Float by widthLazy

    /**
     * IDs of users to follow, shared with the adapter; it is rebuilt from scratch on each
     * successful load.
     */
    internal val selectUserIds = ArrayList<Long>()
    private var binding = DialogRecommendInterestedPeopleBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?){
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initView()
        loadRecommendedPeople()
    }

    /**
     * Joins the selected IDs with commas, so [5, 9, 12] becomes "5,9,12", and sends them in one
     * request. The loading indicator is dismissed in every outcome, and unless resultCode is 0 the
     * dialog stays open with an error toast.
     */
    private fun followSelectedUsers() {
        val builder: StringBuilder = java.lang.StringBuilder()
        if (selectUserIds.isNotEmpty()) {
            builder.apply {
                selectUserIds.forEachIndexed { index, l ->
                    append(l)
                    if (index < selectUserIds.size - 1) {
                        append(",")
                    }
                }
            }
        }
        showLoading("")
        FollowAPI.addFollows(this, builder.toString(), object : HttpCallback<HttpResult>() {

            override fun onAfterUIThread(t: HttpResult?, resultCode: Int, errorInfo: String?, e: Exception?) {
                dismissLoading()
                if (resultCode == 0) {
                    dismiss()
                } else {
                    ToastUtil.showToastInfo(errorInfo, true)
                }
            }
        })
    }

    private fun loadRecommendedPeople() {
        UserAPI.getRecommendInterestedPeopleData(
            this,
            page,
            types,
            object : HttpCallback<ArrayList<SimpleUserInfo>>() {

                override fun onAfterUIThread(
                    t: ArrayList<SimpleUserInfo>?,
                    resultCode: Int,
                    errorInfo: String?,
                    e: Exception?
                ) {
                    // A successful non-empty page replaces the list and preselects every user on
                    // it, skipping repeated IDs; choices from the previous page are dropped. An
                    // error or an empty page closes the dialog, so refreshing past the last page
                    // ends it.
                    if (resultCode == 0 && t != null && t.isNotEmpty()) {
                        selectUserIds.clear()
                        t.forEach {
                            if (!selectUserIds.contains(it.userId)) {
                                selectUserIds.add(it.userId)
                            }
                        }
                        mDatas.clear()
                        mDatas.addAll(t)
                        mAdapter.notifyDataSetChanged()
                    } else {
                        dismiss()
                    }
                }
            })
    }

    private fun initView() {
        // Three columns, matching the division by three in widthLazy.
        binding.rlList.layoutManager = GridLayoutManager(context, 3)
        binding.rlList.adapter = mAdapter
        binding.btnSkip.setOnClickListener {
            dismiss()
        }
        binding.sbAccomplish.setOnClickListener {
            followSelectedUsers()
        }
        binding.ivRefresh.setOnClickListener {
            // Refresh moves on to the next page rather than reloading the current one.
            page++
            loadRecommendedPeople()
        }
    }

}
