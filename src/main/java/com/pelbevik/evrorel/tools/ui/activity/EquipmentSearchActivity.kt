/*
 * Runs an equipment search screen whose title bar holds a back button, a search field and a
 * right-side search text. Tapping the text and the field's search callback both go through
 * triggerSearch. triggerSearch builds a keyword from the typed text and the field's hint, then
 * hands it to the vSearch view, or shows a toast when the keyword is empty.
 */
package com.pelbevik.evrorel.tools.ui.activity

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.widget.Toast

import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.extensions.buildSearchKeyword
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import com.pelbevik.evrorel.tools.ui.activity.search.SearchEquipmentView
import com.pelbevik.evrorel.tools.ui.views.SearchEditView

import kotlinx.android.synthetic.main.activity_equipment_search.*
import org.jetbrains.anko.startActivity

/**
 * @desc 装备搜索activity
 *
 */
class EquipmentSearchActivity : TemplateActivity() {
    private lateinit var searchView: SearchEditView
    private val defaultHint = "搜索户外商城"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_equipment_search)
        titleBar.addBackButton(this)
        // This lambda reads searchView, which is assigned only below; it runs on a tap, after
        // onCreate has set the field, so lateinit access is already valid.
        titleBar.addRightText(getString(R.string.search)) {
            triggerSearch(searchView.getInputText())
        }
        searchView = titleBar.addSearchView(object : SearchEditView.SearchCallback {
            override fun onSearch(text: String?, isSearchClick: Boolean) {
                triggerSearch(text)
            }
        }, defaultHint,0,0)
        searchView.setBackgroundResource(R.drawable.bg_search_grey_roundrect13)
        searchView.setOnlySearchByButtonClick(true)
    }

    private fun triggerSearch(text: String?) {
        val hintText = searchView.getInputHintText().toString()
        // 默认提示语不作为搜索关键字
        val hintTextStr = if (hintText == defaultHint) null else hintText
        // An empty hint is passed when the hint equals defaultHint, so only a custom hint can feed
        // the keyword when the text is blank.
        val searchKeyWord = text.buildSearchKeyword(hintTextStr ?: "")
        if (!TextUtils.isEmpty(searchKeyWord)) {
            (vSearch as SearchEquipmentView).search(searchKeyWord)
        } else {
            Toast.makeText(this, "请输入要搜索的商品!", Toast.LENGTH_SHORT).show()
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Activity) {
            // Starts the screen with no extras, so nothing carries a keyword in on launch.
            context.startActivity<EquipmentSearchActivity>()
        }
    }
}
