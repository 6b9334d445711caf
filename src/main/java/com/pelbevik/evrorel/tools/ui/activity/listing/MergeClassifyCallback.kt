/*
 * Merges a freshly fetched classify list into the one the activity already holds, matching
 * classifies and options by name so that earlier selections survive a reload. The merge and the
 * counting run in a background task, which also rewrites the selected field of carried-over
 * options in place. The new list, totalNum and selectedNum are written to act.listingInfo only
 * inside uiThread, just before the count and the classify adapter are refreshed. A failure or an
 * empty result shows a toast and finishes the activity.
 */
package com.pelbevik.evrorel.tools.ui.activity.listing

import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.domain.ListingClassifyInfo
import com.pelbevik.evrorel.domain.OptionsInfo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.extensions.orDefault
import com.evrorel.utils.ResourceUtil
import com.pelbevik.evrorel.tools.utils.ToastUtil
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

/**
 * @Description 标签列表回调
 */
class MergeClassifyCallback(val act: OutdoorListingActivity) : HttpCallback<ArrayList<ListingClassifyInfo>>() {
    override fun onAfterUIThread(t: ArrayList<ListingClassifyInfo>?, resultCode: Int, errorInfo: String?, e: Exception?) {
        if(resultCode == 0 && t != null && t.isNotEmpty()){
            doAsync {
                var total = 0
                var selectNum = 0
                val newClassifyList = ArrayList<ListingClassifyInfo>()
                for (newClassify in t) {
                    var merge = false
                    // The first old classify with the same name wins; when listingInfo or its list
                    // is null, nothing is merged.
                    val classifyList = act.listingInfo?.classifyList
                    var classify: ListingClassifyInfo? = null
                    if (classifyList != null) {
                        for (oldClassify in classifyList) {
                            if (newClassify.name == oldClassify.name) {
                                classify = oldClassify
                                break
                            }
                        }
                    }
                    if (classify != null) {
                        val listI = ArrayList<OptionsInfo>()
                        var size = 0
                        for (newOptions in newClassify.optionsList) {
                            var isNew = true
                            for (oldOptions in classify.optionsList) {
                                if (newOptions.name == oldOptions.name) {
                                    // A matched option that was 0 in the old list is given 3; any
                                    // other old value is copied onto the new option.
                                    if (oldOptions.selected == 0) {
                                        newOptions.selected = 3
                                    } else {
                                        //保持以前的选择结果
                                        newOptions.selected = oldOptions.selected
                                    }
                                    isNew = false
                                    listI.add(newOptions)
                                    // size and selectNum count every option that existed before,
                                    // whatever its selected value, while total counts every option
                                    // kept.
                                    size += 1
                                    selectNum += 1
                                    total += 1
                                    break
                                }
                            }
                            if (isNew) {
                                listI.add(newOptions)
                                total += 1
                            }
                        }
                        // Old options missing from the new fetch are kept after the new ones.
                        // Example: old x(0), y(2) and new x, z give x(3), z, y(2), with
                        // selectedNum 2 and total raised by 3.
                        for (oldOptions in classify.optionsList) {
                            var canAdd = false
                            for (newOptions in newClassify.optionsList) {
                                if (newOptions.name == oldOptions.name) {
                                    canAdd = true
                                }
                            }
                            if (!canAdd) {
                                if (oldOptions.selected == 0) {
                                    oldOptions.selected = 3
                                }
                                listI.add(oldOptions)
                                size += 1
                                selectNum += 1
                                total += 1
                            }
                        }
                        newClassify.optionsList = listI
                        newClassify.selectedNum = size
                        newClassifyList.add(newClassify)
                        merge = true
                    }
                    // Without a same-name old classify, the fetched classify is kept as fetched,
                    // and all its options count toward total but not toward selectNum.
                    if (merge)
                        continue
                    total += newClassify.optionsList.size
                    newClassifyList.add(newClassify)
                }
                act.listingInfo?.classifyListInfos()
                // Old classifies absent from the fetched list are appended, with any option at 0
                // set to 3 and all of their options counted as selected.
                act.listingInfo?.classifyList?.forEach {
                    var classifyIn = false
                    t.forEach { newClass ->
                        if(it.name == newClass.name){
                            classifyIn = true
                        }
                    }
                    if(!classifyIn){
                        it.optionsList.forEach { options ->
                            if(options.selected == 0)
                                options.selected = 3
                            selectNum += 1
                            total += 1
                        }
                        it.selectedNum = it.optionsList.size
                        newClassifyList.add(it)
                    }
                }
                uiThread {
                    // The list and the counts are assigned together here, right before
                    // updateSelectedCount runs and the adapter is given the same newClassifyList.
                    act.listingInfo?.classifyList = newClassifyList
                    act.listingInfo?.totalNum = total
                    act.listingInfo?.selectedNum = selectNum
                    act.updateSelectedCount()
                    act.classifyAdapter.notifyDataChanged(newClassifyList,true)
                }
            }
        }else{
            // A nonzero resultCode, a null result or an empty result ends the screen after a toast
            // built from errorInfo, with the string resource as the orDefault fallback.
            ToastUtil.showToastInfo(errorInfo.orDefault(ResourceUtil.getString(R.string.outdoorlistingactivity_1701866223890_14)), true)
            act.finish()
        }
    }
}
