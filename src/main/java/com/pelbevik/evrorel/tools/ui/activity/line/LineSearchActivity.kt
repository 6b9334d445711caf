/*
 * A search screen whose title bar holds a search field and a right-hand search button. The button
 * and text changes in the field both run the same search, which hands the field's current text to
 * the list view in the layout. onCreate also runs one search straight away, so the list is filled
 * before the user types.
 */
package com.pelbevik.evrorel.tools.ui.activity.line

import android.os.Bundle
import android.view.View
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.databinding.ActivityLineSearchBinding
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import com.pelbevik.evrorel.tools.ui.views.SearchEditView
import com.evrorel.utils.ResourceUtil

class LineSearchActivity : TemplateActivity() {
    private var searchView: SearchEditView? = null
    private lateinit var binding: ActivityLineSearchBinding

    private fun onRightButtonClick(view: View) = performSearch()

    /**
     * The callback's text and byButton are ignored; the search always reads the field again.
     */
    private fun onSearchTextChanged(text: String?, byButton: Boolean) = performSearch()

    private fun performSearch() {
        // If the search view was never created, null text is passed to the list.
        binding.rvLineData.loadData(searchView?.inputText)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLineSearchBinding.inflate(layoutInflater)
        setContentView(binding.root)
        titleBar.setTitle("")
        titleBar.addBackButton(this)
        titleBar.addRightText(getString(R.string.search)) { onRightButtonClick(it) }
        searchView = titleBar.addSearchView({ text, byButton ->
            onSearchTextChanged(text, byButton)
        }, ResourceUtil.getString(R.string.linesearchactivity_1701866223128_0), 0, 0)
        searchView?.setOnlySearchByButtonClick(false)

        // Runs after the search view exists, so it loads with whatever the field holds at start.
        performSearch()
    }
}
