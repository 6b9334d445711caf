/*
 * A vertical, horizontally centered container builds two AutoLoadImageView slots and a
 * GradeCertifcateNullView placeholder in code. It then shows either the images or the placeholder.
 * setCertificateData shows one certificate by file id, or the placeholder when the id is null or
 * below 1. setMedalData shows up to two medal pictures, person first and team second, or the
 * placeholder when the info is null or empty. Each setter switches nullView.type before it changes
 * visibility. Tapping a shown image opens ImageBrowerActivity at that image's index.
 */
package com.pelbevik.evrorel.tools.competition.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.models.FileIdPath
import com.pelbevik.evrorel.tools.competition.model.MatchMedalInfo
import com.pelbevik.evrorel.tools.competition.ui.ImageBrowerActivity
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView

/**
 * 奖牌和证书展示View
 */
class MedalOrCertificateView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {
    private var primaryImage: AutoLoadImageView? = null
    private var secondaryImage: AutoLoadImageView? = null
    private var nullView: GradeCertifcateNullView? = null

    init {
        if (context != null) {
            // This view asks its parent for full width, wrap-content height and horizontal
            // centering, and it also centers its own children.
            val params: LayoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            params.gravity = Gravity.CENTER_HORIZONTAL
            gravity = Gravity.CENTER_HORIZONTAL
            layoutParams = params
            orientation = VERTICAL
            primaryImage = AutoLoadImageView(context)
            //添加第一个图片展示
            val parmas1: LayoutParams = LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            primaryImage?.layoutParams = parmas1
            // Both image slots reserve at least dp_299 px of height, whatever their content.
            primaryImage?.minimumHeight = context.resources.getDimensionPixelSize(R.dimen.dp_299)

            //添加第二张奖牌图片展示
            secondaryImage = AutoLoadImageView(context)
            val params3 = LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // Only the second image gets a top margin, which separates it from the first.
            params3.topMargin = context.resources.getDimensionPixelSize(R.dimen.dp_10)
            secondaryImage?.layoutParams = params3
            secondaryImage?.minimumHeight = context.resources.getDimensionPixelSize(R.dimen.dp_299)

            //添加没有成绩证书的view
            nullView = GradeCertifcateNullView(context)
            // The placeholder starts in medal mode, type 1; setCertificateData switches it to 2,
            // and setMedalData sets it back to 1.
            nullView?.type = 1
            //添加进去
            addView(primaryImage)
            addView(secondaryImage)
            nullView?.let {
                // The placeholder's width and height are copied from its own params into
                // LinearLayout params with a dp_35 top margin; the cast requires those params to
                // already be RelativeLayout.LayoutParams.
                val params2: RelativeLayout.LayoutParams = it.layoutParams as RelativeLayout.LayoutParams
                val parmas2: LayoutParams = LayoutParams(
                    params2.width,
                    params2.height
                )
                parmas2.topMargin = context.resources.getDimensionPixelSize(R.dimen.dp_35)
                addView(nullView, parmas2)
            }

            //默认都隐藏
            primaryImage?.visibility = View.GONE
            secondaryImage?.visibility = View.GONE
        }
    }

    /**
     * 设置证书数据并展示
     */
    fun setCertificateData(fileId: Long?) {
        nullView?.type = 2
        // A null, 0 or negative id counts as no certificate.
        if (fileId == null || fileId < 1) {
            //没有证书则显示空视图
            primaryImage?.visibility = View.GONE
            secondaryImage?.visibility = View.GONE
            nullView?.visibility = View.VISIBLE
            return
        } else {
            //公布了证书，则展示第一张证书。
            nullView?.visibility = View.GONE
            // Certificates use only the first slot, so the second stays hidden even if an earlier
            // medal bind showed it.
            secondaryImage?.visibility = View.GONE
            primaryImage?.visibility = View.VISIBLE
            primaryImage?.setDefaultResId(R.mipmap.pic_default_certificate)
            primaryImage?.loadFileImage(fileId)
            // The listener opens the browser at index 0 on a one-item list built from the same
            // fileId.
            primaryImage?.setOnClickListener {
                ImageBrowerActivity.start(context!!, "证书", 0, arrayListOf(FileIdPath(fileId, 0, 0, 0)))
            }
        }
    }

    /**
     * 设置奖牌数据
     */
    fun setMedalData(medalInfo: MatchMedalInfo?) {
        nullView?.type = 1
        // A null info is treated the same as info whose isEmpty returns true.
        if (medalInfo == null || medalInfo.isEmpty()) {
            //显示没有奖牌以及没有成绩等错误信息
            primaryImage?.visibility = View.GONE
            secondaryImage?.visibility = View.GONE
            nullView?.visibility = View.VISIBLE
            return
        } else {
            //有奖牌数据则展示。
            nullView?.visibility = View.GONE
            primaryImage?.visibility = View.VISIBLE
            primaryImage?.setDefaultResId(R.mipmap.pic_not_publish)
            val list = arrayListOf<FileIdPath>()
            // The person picture is added first and the team picture second, so with only a team
            // picture, list[0] is the team one.
            medalInfo.personMedalPic?.apply {
                list.add(FileIdPath(this, 0, 0, 0))
            }
            medalInfo.teamMedalPic?.apply {
                list.add(FileIdPath(this, 0, 0, 0))
            }

            // One picture hides the second slot, and two fill both. With neither picture the list
            // is empty, so nothing is loaded and the second slot keeps its previous visibility.
            if (list.size == 1) {
                secondaryImage?.visibility = View.GONE
                primaryImage?.loadFileImage(list[0].fileId)
            } else if (list.size > 1) {
                primaryImage?.loadFileImage(list[0].fileId)
                secondaryImage?.visibility = View.VISIBLE
                secondaryImage?.setDefaultResId(R.mipmap.pic_not_publish)
                secondaryImage?.loadFileImage(list[1].fileId)
            }
            // Each image opens the browser on the whole list at its own index, 0 for the first
            // slot and 1 for the second.
            primaryImage?.setOnClickListener {
                primaryImage?.apply {
                    ImageBrowerActivity.start(context!!, "奖牌", 0, list)
                }

            }
            secondaryImage?.setOnClickListener {
                secondaryImage?.apply {
                    ImageBrowerActivity.start(context!!, "奖牌", 1, list)
                }
            }
        }
    }

    /* 缓存 */
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * 获取缓存控件
     */
    open fun findCachedView(id: Int): View? {
        // The map is created lazily; a null result is looked up again on the next call, because
        // getOrPut treats a stored null as missing.
        val cache = viewCache ?: HashMap<Int, View?>().also { viewCache = it }
        return cache.getOrPut(id) { findViewById(id) }
    }

    /**
     * 清空缓存
     */
    open fun clearViewCache() {
        viewCache?.clear()
    }
}
