/*
 * Shows a title-barred dialog that lets the user pick one child plate of a category. On show it
 * queries the plates for categoryId through TravelArticleProxy and displays a loading indicator
 * until the callback runs. The callback either builds the list or dismisses the dialog when the
 * query failed or no top-level plate has children. For each plate with children it appends a name
 * header, then a wrapping row of child buttons, to lyList in result order. The child whose id
 * equals selectedPlateId is drawn highlighted, and tapping any child reports it to listener and
 * closes the dialog.
 */
package com.pelbevik.evrorel.tools.ui.dialog

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.util.DensityUtils
import com.pelbevik.android.entity.input.travelarticl.TravelPlate
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.login.business.proxy.TravelArticleProxy
import com.pelbevik.evrorel.tools.ui.dialog.base.TemplateActivity2
import com.pelbevik.evrorel.tools.ui.widget.AutoLineLayout
import mehdi.sakout.fancybuttons.FancyButton

/**
 * @ClassName:      ArticlePlatesSelectDialog
 * @Description:     游记板块列表
 */
class ArticlePlatesSelectDialog(
    context: Context?,
    var categoryId: Int,
    var selectedPlateId: Int,
    var listener: OnPlateSelectedListener
) : TemplateActivity2(context) {
    init {
        setContentView(R.layout.dialog_article_plates_select)
        titleBar.addBackButton(this)
        titleBar.setTitle("板块选择")
    }

    /**
     * The dialog is shown first, so the progress indicator and later rows appear inside an already
     * visible window.
     */
    override fun show() {
        super.show()
        showProgress()
        TravelArticleProxy.queryPlates(this, categoryId, object : HttpCallback<List<TravelPlate>>() {
            override fun onAfterUIThread(result: List<TravelPlate>?, code: Int, error: String?, exception: Exception?) {
                dismissLoading3()
                // Needs a zero code, a non-null list and at least one plate with a non-empty
                // childPlates, because showDatas draws nothing for childless plates and the dialog
                // would otherwise stay open empty.
                if (code == 0 && result != null && result.any { !it.childPlates.isNullOrEmpty() }) {
                    showDatas(result)
                } else {
                    dismiss()
                }
            }
        })
    }

    private fun showDatas(result: List<TravelPlate>) {
        for (data in result) {
            // Top-level plates with no children get neither a header nor a button row.
            if (data.childPlates.isNullOrEmpty())
                continue
            val view = LayoutInflater.from(context).inflate(R.layout.itemview_article_plates_select_level1, null)
            view.findViewById<TextView>(R.id.tvName).text = data.name
            findViewById<LinearLayout>(R.id.lyList).addView(view)
            // One AutoLineLayout per top-level plate holds all of its children, with 10dp above
            // and below to separate it from the next header.
            val autoLine = AutoLineLayout(context)
            val glp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            glp.topMargin = DensityUtils.dpToPxInt(10.toFloat())
            glp.bottomMargin = DensityUtils.dpToPxInt(10.toFloat())
            autoLine.layoutParams = glp
            // childPlates is non-empty at this point because of the skip above.
            for (child in data.childPlates!!) {
                val level2 = LayoutInflater.from(context).inflate(R.layout.itemview_article_plates_select_level2, null)
                autoLine.addView(level2)
                val btnPlate = level2.findViewById<FancyButton>(R.id.btnPlate)
                btnPlate.text = child.name
                // Only an exact id match is highlighted, so a selectedPlateId matching no child
                // leaves every button in the plain colours.
                if (selectedPlateId == child.id) {
                    btnPlate.setBackgroundColor(0xFF13C60E.toInt())
                    btnPlate.setFocusBackgroundColor(0xFF13C60E.toInt())
                    btnPlate.setTextColor(Color.WHITE)
                } else {
                    btnPlate.setFocusBackgroundColor(0xFFF4F4F4.toInt())
                    btnPlate.setBackgroundColor(0xFFF4F4F4.toInt())
                    btnPlate.setTextColor(Color.BLACK)
                }
                // Each button's lambda captures its own child, so the listener receives the plate
                // that was tapped.
                btnPlate.setOnClickListener {
                    listener.onPlateSelected(child)
                    dismiss()
                }
            }
            findViewById<LinearLayout>(R.id.lyList).addView(autoLine)
        }
    }


    interface OnPlateSelectedListener {
        fun onPlateSelected(plate: TravelPlate)
    }
}
