/*
 * Full-screen dialog that lets the user pick a city, either by tapping in the embedded city view
 * or through a separate search dialog opened from the title bar. Both paths lead to
 * dispatchRegionSelected, which calls the caller's callback at once and then saves the choice on a
 * background task. The keyboard is hidden and the dialog dismissed only in that task's
 * continuation.
 */
package com.pelbevik.evrorel.tools.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.WindowManager
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.extensions.getRegionName
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.ui.dialog.base.FullscreenBaseDialog
import com.pelbevik.evrorel.tools.ui.views.SearchEditView
import com.pelbevik.evrorel.tools.ui.views.outing.CityChooseView
import com.pelbevik.evrorel.tools.utils.BoltsUtil
import com.pelbevik.evrorel.tools.utils.ButtonUtils
import com.evrorel.common.region.Region
import bolts.Continuation
import java.util.concurrent.Callable
import kotlinx.android.synthetic.main.dialog_choose_city.*

/**
 * 选择城市对话框
 * @param showType 城市卡片呈现类型
 *
 */
class CityChooseDialog @JvmOverloads constructor(
    context: Context,
    private val showType: Int,
    val curCity: String = SpUtils.getOutingCity(),
    val onCitySelected: ((Region) -> Unit)? = null
) : FullscreenBaseDialog(context) {

    private var searchView: SearchEditView? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        // ADJUST_PAN shifts the window instead of resizing it when the soft keyboard appears.
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_choose_city)
        // The listener does nothing, so typing never searches here; tapping the field opens
        // RegionSearchDialog instead.
        searchView = titleBar.addSearchView(NoOpSearchListener, "请输入您要搜索的城市", titleBar.dimenBtnLayoutMargin, 0)
        searchView?.setSearchClickListener({
            ButtonUtils.avoidClickRepeatly(it)
            RegionSearchDialog(context, object : RegionSearchDialog.RegionSearchCallback {
                override fun onClear() {
                    // Clearing inside the search dialog resets this dialog's city view.
                    ccvCity.reset()
                }

                override fun onRegionSelected(city: Region) {
                    dispatchRegionSelected(city)
                }
            }).show()
        })
        titleBar.addRightText(context.getString(R.string.cancel)) { dismiss() }
        ccvCity.setup(showType, curCity)
        ccvCity.setCallback(object : CityChooseView.CityChooseCallback {
            override fun onCitySelected(region: Region?) {
                if (region != null) {
                    dispatchRegionSelected(region)
                } else {
                    // A null region closes the dialog without calling onCitySelected or saving
                    // anything.
                    dismiss()
                }

            }
        })
    }

    private fun dispatchRegionSelected(region: Region) {
        // The callback runs synchronously, before the background save has started.
        onCitySelected?.invoke(region)
        saveRegionInBackground(region)
    }

    private fun saveRegionInBackground(region: Region) {
        BoltsUtil.excuteInBackground(SaveRegionTask(region), Continuation<Unit, Unit> {
            // Runs after SaveRegionTask, so the dialog stays open until the save step has run.
            searchView?.hideKeyboard()
            dismiss()
        })
    }

    private class SaveRegionTask(private val region: Region) : Callable<Unit> {
        override fun call() {
            // Stores the region name looked up from the id converted to Int, not the id itself.
            SpUtils.setOutingCity(region.id.toInt().getRegionName())
        }
    }

    companion object {

        private val NoOpSearchListener = object : SearchEditView.SearchCallback {
            override fun onSearch(text: String, fromClick: Boolean) = Unit
        }
    }
}
