/*
 * Holds a behavior-log path of page and section names, plus an event and a target id, and writes
 * it as a chain of angle-bracket tags. A bean is collected from tags set on a view and its
 * ancestors, can be merged with another bean through appendTo, and is then checked with
 * isCompleted and written with toJsonMode. Both of those last two strip blank names from the lists
 * first, so they change the bean.
 */
package com.pelbevik.evrorel.tools.business.models.behaviorlog

import android.view.View
import com.livinglifetechway.k4kotlin.addIfNew
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.extensions.mergeEvent
import java.io.Serializable
import java.util.regex.Pattern

data class StatisticsBean @JvmOverloads constructor(
    var page: ArrayList<String> = ArrayList(),
    var section: ArrayList<String> = ArrayList(),
    var event: String? = null,
    var targetId: String? = null
) : Serializable {

    companion object {
        fun fromJsonMode(json: String?): StatisticsBean {
            return StatisticsBean().also {
                // Null or blank input returns the bean with all default values.
                if (json == null || json.isBlank()) return it
                Pattern.compile("^<.*>$").matcher(json)
            }
        }

        fun fromView(view: View?): StatisticsBean {
            return StatisticsBean().also {
                var v = view
                // Walk up the view hierarchy collecting statistics tags
                while (v != null) {
                    // Each level inserts its page at the head, so outer ancestors end up first: a
                    // child tagged "b" under a parent tagged "a" yields page [a, b].
                    v.getTag(R.id.statistics_page)
                        ?.takeIf { it is String }
                        ?.run { it.addPage(this as String, true) }
                    v.getTag(R.id.statistics_section)
                        ?.takeIf { it is String }
                        ?.run { it.addSection(this as String, true) }
                    // Only the first event found is kept, so the innermost view that has one wins
                    // over its ancestors.
                    if (it.event == null) {
                        it.event = v.getTag(R.id.statistics_event)
                            ?.takeIf { it is String }
                            ?.run { this as String }
                    }

                    if (it.targetId == null) {
                        it.targetId = v.getTag(R.id.statistics_target_id)
                            ?.takeIf { it is String }
                            ?.run { this as String }
                    }
                    // The walk ends at the first parent that is not a View; a null view gives an
                    // empty bean.
                    v = v.parent as? View
                }
            }
        }
    }

    private fun filterEmpty() {
        page.removeAll { it.isBlank() }
        section.removeAll { it.isBlank() }
    }

    /**
     * A null name is ignored; with toHead, any earlier copy is removed and the name is put at
     * index 0, so it occurs once.
     */
    fun addPage(page: String?, toHead: Boolean = false) {
        page ?: return
        if (toHead) {
            this.page.removeAll { it == page }
            this.page.add(0, page)
        } else
            this.page.addIfNew(page)
    }

    fun addSection(section: String?, toHead: Boolean = false) {
        section ?: return
        if (toHead) {
            this.section.removeAll { it == section }
            this.section.add(0, section)
        } else
            this.section.addIfNew(section)
    }

    /**
     * Returns a new bean and leaves both inputs as they are: the argument's pages and sections
     * come first, then this bean's, and the argument's target id wins when it is not null.
     */
    fun appendTo(bean: StatisticsBean): StatisticsBean {
        val newBean = StatisticsBean()
        //添加page
        bean.page.forEach {
            newBean.addPage(it)
        }
        this.page.forEach {
            newBean.addPage(it)
        }

        //添加section
        bean.section.forEach {
            newBean.addSection(it)
        }
        this.section.forEach {
            newBean.addSection(it)
        }

        newBean.event = bean.event.mergeEvent(this.event ?: "")
        newBean.targetId = bean.targetId ?: this.targetId
        return newBean
    }

    /**
     * 根据结构判断否可用
     * @param items 可用的规则
     * 1 只有page，不兼容上面规则的条件
     * 2 只有page, section
     * 3 page, section, event
     * 4 page, section, event, targetId
     */
    fun isCompleted(items: Int = 3): Boolean {
        // Blank names are removed here first, so a list holding only blanks counts as empty.
        filterEmpty()
        // Any level other than 1 to 3 checks the full set; e.g. page [home], no sections and event
        // click passes level 1 but fails level 3.
        return when (items) {
            1 -> page.isNotEmpty()
            2 -> page.isNotEmpty() && section.isNotEmpty()
            3 -> page.isNotEmpty() && section.isNotEmpty() && !event.isNullOrBlank()
            4 -> page.isNotEmpty() && section.isNotEmpty() && !event.isNullOrBlank() && targetId != null
            else -> page.isNotEmpty() && section.isNotEmpty() && !event.isNullOrBlank() && targetId != null
        }
    }

    fun toJsonMode(): String {
        val s: String
        StringBuilder().apply {
            filterEmpty()
            //page
            if (page.isNotEmpty())
                append("<Page:${page.joinToString(".")}>")
            else
                append("<Page:NullPage>")

            //section
            if (section.isNotEmpty()) {
                append("<Section:${section.joinToString(".")}>")
            }
            //event
            if (!event.isNullOrBlank()) {
                append("<Event:$event>")
            }
            //targetId
            targetId?.run {
                append("<TargetId:$targetId>")
            }
            s = toString()
        }
        return s
    }

}
