/*
 * Shows goods-type icons as a sequence of units, each stacking two images vertically, with an
 * indicator linked to the scroll view. setData uses JsonUtil to pull the goodsTypes entry out of
 * the module data into typeList, and populateRows rebuilds every unit from that list. Icon size is
 * set in onLayout as one fifth of the scroll view width. When that size changes, the units are
 * rebuilt in a posted call, so units built before the first layout are replaced once a real width
 * is known. Tapping an icon reports an event and opens the type's URL in a web view.
 */
package com.pelbevik.evrorel.tools.ui.views.equipment

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView.ScaleType
import android.widget.LinearLayout

import com.pelbevik.android.entity.input.equipment.EquipModule
import com.pelbevik.android.entity.input.equipment.GoodsType
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.ui.activity.common.CommonWebviewActivity
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView
import com.pelbevik.evrorel.tools.utils.JsonUtil

import app.analytics.keys.UmengReporter

import kotlinx.android.synthetic.main.layout_equipment_goodstype_scrollview.view.*

class EquipmentGoodsTypeScrollView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        LinearLayout(context, attrs, defStyleAttr) {

    private var typeList: ArrayList<GoodsType>? = null
    private var itemSize = 0
    private var equipModule: EquipModule? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_equipment_goodstype_scrollview, this, true)

        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL

        // Gives the indicator the scroll view it tracks.
        indicatorView.mHorScrollView = scrollView
    }

    private fun addRow(type1: GoodsType, type2: GoodsType?) {
        val rowView = LinearLayout(context)
        val param = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        param.gravity = Gravity.CENTER
        rowView.layoutParams = param
        rowView.orientation = LinearLayout.VERTICAL
        // The top image gets top padding and the bottom image gets bottom padding, so the padding
        // sits on the outer edges of each pair.
        val paddingSize = resources.getDimensionPixelSize(R.dimen.dp_8)

        //第一行
        val imageview1 = AutoLoadImageView(context)
        imageview1.layoutParams = LinearLayout.LayoutParams(itemSize, itemSize)
        imageview1.scaleType = ScaleType.FIT_CENTER
        imageview1.setPadding(0, paddingSize, 0, 0)
        rowView.addView(imageview1)
        bindGoodsImage(imageview1, type1)

        //第二行
        val imageview2 = AutoLoadImageView(context)
        imageview2.layoutParams = LinearLayout.LayoutParams(itemSize, itemSize)
        imageview2.scaleType = ScaleType.FIT_CENTER
        imageview2.setPadding(0, 0, 0, paddingSize)
        rowView.addView(imageview2)
        // INVISIBLE rather than GONE keeps the empty slot's space, so an odd last unit keeps the
        // same height as the others.
        if (type2 == null) {
            imageview2.visibility = View.INVISIBLE
        } else {
            imageview2.visibility = View.VISIBLE
            bindGoodsImage(imageview2, type2)
        }
        containerView.addView(rowView)
    }

    private fun populateRows() {
        containerView.removeAllViews()
        if (typeList == null) {
            visibility = View.GONE
        } else {
            if (typeList!!.isNotEmpty()) {
                visibility = View.VISIBLE
                // 如果一个页面只有一页，则隐藏indicatorView
                if (typeList!!.size <= ITEMS_PER_PAGE) {
                    indicatorView.visibility = View.GONE
                } else {
                    indicatorView.visibility = View.VISIBLE
                }
            } else {
                visibility = View.GONE
            }
        }
        val count = typeList?.size ?: 0
        val oddCount = count%2==1
        // Example: 5 items give rowCount 3 and pairs (0,3), (1,4), (2,null), because 2+3 equals
        // count. 6 items give (0,3), (1,4), (2,5). The first half fills the top images and the
        // second half fills the bottom images.
        val rowCount= (count+1)/2

        for (index in 0 until rowCount) {
            // The !! cannot fail: a null list gives count 0 and no loop passes.
            val type1 = typeList!![index]
            val type2:GoodsType?= if (oddCount&&(index+rowCount==count)){
                null
            }else{
                typeList!![index+rowCount]
            }
            addRow(type1, type2)
        }
        // 重新加载indicator
        indicatorView.invalidate()
    }

    private fun setTypeList(typeList: ArrayList<GoodsType>?) {
        this.typeList = typeList
        populateRows()
    }

    fun getData(): EquipModule? {
        // Returns the module last passed to setData, even if that was null.
        return equipModule
    }

    fun setData(equipModule: EquipModule?) {
        this.equipModule = equipModule
        // Only the goodsTypes entry of the module's data map is used.
        val jsonGoodsTypes = JsonUtil.getJsonString(equipModule?.data?.get("goodsTypes"))
        val typeList = JsonUtil.readList(jsonGoodsTypes, GoodsType::class.java)
        setTypeList(typeList)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // 每个条目占滚动区域宽度的五分之一
        val newSize = scrollView.width / 5
        if (newSize != itemSize) {
            itemSize = newSize
            // The rebuild is posted instead of run inside onLayout because it adds child views. It
            // runs only on a size change, so the layout it triggers, which keeps the same width,
            // does not rebuild again.
            post { populateRows() }
        }
    }

    private fun bindGoodsImage(imageview: AutoLoadImageView, goodstype: GoodsType) {
        imageview.setLoadingDrawable(R.drawable.bg_loading_grey_image)
        imageview.loadImageWithDefault(goodstype.picUrl, 0, 400, 400)
        imageview.setOnClickListener {
            // The click counts an analytics event before opening the URL.
            UmengReporter.onEventNumAdd("TabMallGoodsTypeItemClick")
            CommonWebviewActivity.start(imageview.context, goodstype.url, "", false)
        }
    }

    companion object {
        const val ITEMS_PER_PAGE = 10
    }
}
