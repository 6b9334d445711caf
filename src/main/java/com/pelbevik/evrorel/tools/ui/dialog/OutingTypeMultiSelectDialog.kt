/*
 * Shows a bottom, full-width dialog where the user picks up to maxSelects outing type ids, with
 * one ViewPager page per category from CompanionTypeNameMapping. Each page is a RecyclerView
 * cached in pageViews and filled from getTypesForPage. Taps toggle ids in the shared mSelecteds
 * collection, and updateConfirmText writes its size into the confirm label. Both buttons only
 * dismiss, so callers read the result through getSelectedTypes once the dialog closes.
 */
package com.pelbevik.evrorel.tools.ui.dialog

import android.content.Context
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import androidx.recyclerview.widget.RecyclerView
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import com.livinglifetechway.k4kotlin.orZero
import com.pelbevik.evrorel.domain.CompanionTypeNameMapping
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.extensions.safeSize
import com.pelbevik.evrorel.tools.extensions.setFlexboxLayoutManager
import com.pelbevik.evrorel.tools.listview.adapter.BaseListAdapter
import com.pelbevik.evrorel.tools.ui.dialog.base.PositionedDialog
import com.pelbevik.evrorel.tools.utils.shortToast
import kotlinx.android.synthetic.main.dialog_outing_type_multi_select.*
import com.zhy.adapter.recyclerview.base.ViewHolder

/**
 * When a collection is passed as mSelecteds, taps add and remove ids in that same object, so it
 * holds the selection while the dialog is open and after it closes; maxSelects defaults to 3.
 */
class OutingTypeMultiSelectDialog @JvmOverloads constructor(context: Context, private val maxSelects: Int = 3, private val allowAll: Boolean, private val mSelecteds: MutableCollection<Int> = HashSet()) : PositionedDialog(context) {
    /**
     * Page views keyed by pager position; instantiateItem reuses an entry here, so a page the
     * pager recreates keeps the same RecyclerView.
     */
    private val pageViews: SparseArray<RecyclerView> = SparseArray()
    private val typeMapping = CompanionTypeNameMapping
    private val categoryList = typeMapping.categoryList

    private val typesByCategory = typeMapping.category

    init {
        setContentView(R.layout.dialog_outing_type_multi_select)
        setBottomFullWidth()

        // Runs before any page binds, so a preselected collection shows its count at once, e.g.
        // two ids give 完成(2).
        updateConfirmText()

        tvTips.text = "最多可选${maxSelects}个"

        // Keeps up to four pages on each side of the current one alive, so their check states can
        // go stale until onPageSelected refreshes them.
        viewPager.offscreenPageLimit = 4

        if (categoryList.isEmpty()) {
            tabView.visibility = View.GONE
        } else {
            tabView.setupWithViewPager(viewPager)
            tabView.visibility = View.VISIBLE
        }

        viewPager.adapter = object : PagerAdapter() {
            override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
                container.removeView(obj as View)
            }

            override fun isViewFromObject(view: View, obj: Any): Boolean = view == obj

            // Reports one page even when there are no categories, so the pager still shows a list;
            // that page looks up category -1 in getTypesForPage.
            override fun getCount() = safeSize(categoryList).coerceAtLeast(1)

            // A position with no category falls back to id 0 before it is turned into a title.
            override fun getPageTitle(position: Int): CharSequence? = typeMapping.parserCategory(categoryList.getOrNull(position).orZero())

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                var rvV = pageViews[position]
                if (rvV == null) {
                    rvV = RecyclerView(context)
                    pageViews.put(position, rvV)
                }
                // The layout manager and adapter are set again on each instantiation, so a cached
                // view is rebound with fresh data.
                rvV.setFlexboxLayoutManager()
                rvV.adapter = object : BaseListAdapter<Int>(context, R.layout.item_busi_outing_type_textview, getTypesForPage(position)) {
                    override fun convert(holder: ViewHolder?, i: Int, position: Int) {
                        if (holder != null) {
                            val v = holder.getView<android.view.View>(R.id.textView) as CheckedTextView
                            v.text = typeMapping.parserType(i)
                            v.isChecked = mSelecteds.contains(i)
                            // Refreshing the label on every bind keeps it in step with mSelecteds
                            // after pages rebind.
                            updateConfirmText()
                            v.setOnClickListener {
                                // Tapping a selected id always removes it; an unselected id is
                                // added only below the limit, e.g. with maxSelects 3 and three
                                // chosen, a fourth tap shows a toast and leaves the collection
                                // unchanged.
                                if (mSelecteds.contains(i)) {
                                    mSelecteds.remove(i)
                                } else if (mSelecteds.size < maxSelects) {
                                    mSelecteds.add(i)
                                } else {
                                    shortToast("不能选择更多了")
                                }
                                updateConfirmText()
                                // The check is set from the collection after the change, so a
                                // refused add leaves the view unchecked.
                                v.isChecked = mSelecteds.contains(i)

                            }
                        }
                    }
                }
                container.addView(rvV)
                return rvV
            }
        }
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // Rebinding the shown page makes its checks match selections changed while other
                // pages were visible.
                pageViews.get(position)?.adapter?.notifyDataSetChanged()
                viewPager.updateHeightForPosition(position)
            }
        })

        // The tips text and the confirm button both only dismiss; the selection is already stored
        // in mSelecteds.
        tvTips.setOnClickListener {
            dismiss()
        }
        tvConfirm.setOnClickListener {
            dismiss()
        }

    }

    private fun getTypesForPage(position: Int): List<Int> {
        // Positions past the end of the category list use -1.
        val category = categoryList.getOrElse(position) { -1 }

        // 允许全部时保留类型 0
        return typesByCategory[category].orEmpty()
                .filter { if (allowAll) it >= 0 else it > 0 }
    }

    private fun updateConfirmText() {
        // The count in parentheses is shown only when something is selected; an empty selection
        // leaves the plain label.
        val s = if (mSelecteds.isNotEmpty()) {
            "(${mSelecteds.size})"
        } else {
            ""
        }
        tvConfirm.text = "完成$s"
    }

    fun isAllowAll(): Boolean = allowAll


    fun getSelectedTypes(): MutableCollection<Int> = mSelecteds


    fun getMaxSelects(): Int = maxSelects
}
