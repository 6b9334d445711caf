/*
 * A picker that lists categories and, for the chosen category, shows its type ids in a flexbox
 * grid, then reports the picked category and type through TypeSetCallback. setDateType chooses one
 * of two name mappings, and setDate loads that mapping's categories and per-category type lists
 * and selects the first type of the first category. Tapping a category swaps the type grid, and
 * tapping a type records it together with the category it was picked in. setDateType must run
 * before the grids or the confirm button are used, because the mapping and both lists are
 * lateinit.
 */
package com.pelbevik.evrorel.tools.ui.views.outing

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import android.util.AttributeSet
import android.util.SparseArray
import android.view.View
import android.widget.CheckedTextView
import android.widget.TextView
import com.livinglifetechway.k4kotlin.orZero
import com.pelbevik.evrorel.domain.BusiOutingTypeNameMapping
import com.pelbevik.evrorel.domain.CompanionTypeNameMapping
import com.pelbevik.evrorel.domain.TypeNameMapping
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.extensions.setFlexboxLayoutManager
import com.pelbevik.evrorel.tools.listview.adapter.MVCCommonAdapter
import com.pelbevik.evrorel.tools.utils.ButtonUtils
import com.zhy.adapter.recyclerview.base.ViewHolder
import kotlinx.android.synthetic.main.view_hot_busi_outing_search_type_set.view.*
import org.jetbrains.anko.backgroundColorResource

class OutingSearchTypeSetView(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs) {
    /**
     * Holds a type id, not a position; it is 0 when the first category has no types.
     */
    private var selectedType: Int = 0
    private var categoryIndex: Int = 0
    /**
     * Index of the category in which selectedType was last picked, so confirm can return to it.
     */
    private var pendingCategory: Int = 0
    /**活动分类，类型名称映射集*/
    private lateinit var mapping: TypeNameMapping
    /**活动分类*/
    private lateinit var typeCategories: ArrayList<Int>
    /**活动列表*/
    private lateinit var typesAll: SparseArray<ArrayList<Int>>

    /**选择类型回调*/
    var callback: TypeSetCallback? = null

    /**
     * Built on first access in setDate; later lists arrive through notifyDataChanged, not through
     * a new adapter.
     */
    private val mTypesAdapter: MVCCommonAdapter<Int> by lazy {
        object : MVCCommonAdapter<Int>(context, R.layout.item_busi_outing_type_textview, ArrayList(getCurTypeList())) {
            override fun convert(holder: ViewHolder?, t: Int, position: Int) {
                holder ?: return
                val textView = (holder.getView<android.view.View>(R.id.tvTypeName) as CheckedTextView)
                textView.text = mapping.parserType(t)
                textView.isChecked = selectedType == t
                textView.setOnClickListener {
                    if (selectedType != t) {
                        selectedType = t
                        // Remembers where the type came from, because the shown category can
                        // change afterwards without clearing selectedType.
                        pendingCategory = categoryIndex
                        mTypesAdapter.notifyDataSetChanged()
                    }
                    // Without a confirm button, picking a type confirms it right away
                    if (btnConfirm.visibility == View.GONE) {
                        // performClick runs the confirm listener even while the button is GONE,
                        // which happens when there are no categories.
                        btnConfirm.performClick()
                    }
                }
            }
        }
    }

    private val mCategoriesAdapter: MVCCommonAdapter<Int> by lazy {
        object : MVCCommonAdapter<Int>(context, R.layout.item_outing_search_type_category, ArrayList(typeCategories)) {
            override fun convert(holder: ViewHolder?, t: Int, position: Int) {
                holder ?: return
                (holder.getView<android.view.View>(R.id.tvCateGory) as TextView).apply {
                    text = mapping.parserCategory(t)
                    // Highlighting compares list positions, not category ids.
                    isSelected = categoryIndex == position
                    setOnClickListener {
                        selectCategory(position)
                    }
                }
            }
        }
    }

    private fun selectCategory(position: Int) {
        if (categoryIndex != position) {
            categoryIndex = position
            mCategoriesAdapter.notifyDataSetChanged()  //更新已选择的分类
            // selectedType is kept, so it may not appear in the new list; the confirm listener
            // handles that case.
            mTypesAdapter.notifyDataChanged(getCurTypeList(), true)
        }
    }

    private fun getCurTypeList(): ArrayList<Int> {
        // With no categories the index is out of range and key -1 is looked up, which normally
        // yields the empty fallback list.
        val category = if (categoryIndex in 0..typeCategories.lastIndex) {
            typeCategories[categoryIndex]
        } else {
            -1
        }
        return typesAll[category] ?: ArrayList()
    }

    init {
        View.inflate(context, R.layout.view_hot_busi_outing_search_type_set, this)
        backgroundColorResource = R.color.white
        btnCancel.setOnClickListener {
            ButtonUtils.avoidClickRepeatly(it)
            callback?.onCancel()
        }
        btnConfirm.setOnClickListener {
            ButtonUtils.avoidClickRepeatly(it)
            // Example: type 5 picked in category 0, then category 1 shown without 5; confirm calls
            // selectCategory(0) instead of reporting.
            if (getCurTypeList().contains(selectedType)) {
                // With no categories this is null, so the callback receives category id 0 and an
                // empty name.
                val category = typeCategories.getOrNull(categoryIndex)
                callback?.onConfirm(category.orZero(), category?.let { mapping.parserCategory(it) }
                    ?: "", selectedType, mapping.parserType(selectedType))
            } else {
                // The selected type is not in the shown category: go back to the category it was picked in
                selectCategory(pendingCategory)
            }
        }
    }

    private fun setDate(mapping: TypeNameMapping) {
        this.mapping = mapping
        typeCategories = mapping.categoryList
        typesAll = mapping.category
        categoryIndex = 0
        pendingCategory = 0

        // Selection and both indexes are reset on every load, so a previous pick does not carry
        // over.
        selectedType = getCurTypeList().firstOrNull() ?: 0

        rvTypes.setFlexboxLayoutManager()
        rvTypes.adapter = mTypesAdapter
        mTypesAdapter.notifyDataChanged(getCurTypeList(), true)

        // Without categories the view becomes a bare type grid, and each type tap confirms at
        // once.
        if (typeCategories.isEmpty()) {
            rvCategories.visibility = View.GONE
            vGapBtn.visibility = View.GONE
            btnConfirm.visibility = View.GONE
            llBtns.visibility = View.GONE
            btnCancel.visibility = View.GONE
        } else {
            rvCategories.visibility = View.VISIBLE
            rvCategories.adapter = mCategoriesAdapter
            mCategoriesAdapter.notifyDataChanged(ArrayList(typeCategories), true)
        }
    }

    fun setDateType(type: Int) {
        // Any nonzero value selects the business outing mapping; only 0 selects the companion
        // mapping.
        val typeNameMapping: TypeNameMapping = if (type != 0) {
            BusiOutingTypeNameMapping
        } else {
            CompanionTypeNameMapping
        }
        setDate(typeNameMapping)
    }

    public interface TypeSetCallback {
        fun onCancel()
        fun onConfirm(categoryId: Int, categoryName: String, typeId: Int, typeName: String)
    }
}
