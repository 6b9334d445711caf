/*
 * Shows a one-time guide overlay that highlights a given view. Whether it has been shown is stored
 * as a boolean under spKey in the PREFS_NAME preference file. show reads that flag once per
 * instance and caches it. On first use it builds a Controller with a RelativeGuideCenter or a
 * plain RelativeGuide, depending on isNeedCenter, and flips the flag to false when the overlay
 * appears. While the cached flag is still true, later calls reuse the Controller. hide, which also
 * runs on a click on the highlight, removes the overlay. Subclasses get the inflated guide layout
 * through onLayoutInflated.
 */
package com.pelbevik.evrorel.tools.utils.guide

import androidx.annotation.LayoutRes
import android.view.View
import com.app.hubert.guide.core.Controller
import com.app.hubert.guide.model.RelativeGuide
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity

open class GuideUtil constructor(
        private var spKey: String,
        @LayoutRes private var guideLayout: Int,
        @RelativeGuideCenter.LimitGravity private var gravity: Int
) {

    /**
     * Preference file read and written by isNeedShow, show and onShowed.
     */
    val PREFS_NAME = "com.pelbevik.evrorel.tools.prefs.guide"

    /**
     * Null until the first show reads the preferences. Once onShowed sets it to false, show
     * returns false for the rest of this instance's life.
     */
    private var spNeedShow:Boolean?=null
    private var controller: Controller? = null
    private var isNeedCenter: Boolean = true

    constructor(
            spKey: String,
            guideLayout: Int,
            @RelativeGuideCenter.LimitGravity gravity: Int,
            isNeedCenter: Boolean
    ) : this(spKey, guideLayout, gravity) {
        this.isNeedCenter = isNeedCenter
    }

    /**
     * 是否还需要显示（spKey 下的标记，show() 读的同一个）
     */
    fun isNeedShow(spKey: String): Boolean {
        // Reads the passed key, not the constructor's spKey, and defaults to true when the key was
        // never written.
        return SpUtils.getBooleanInFile(spKey, true, PREFS_NAME)
    }

    fun hide(){
        controller?.remove()
    }

    /**
     * @param highlightView 需要高亮显示的view
     * @return true显示成功
     */
    fun show(highlightView:View):Boolean{
        if (spNeedShow==null){
            spNeedShow = SpUtils.getBooleanInFile(spKey, true, PREFS_NAME)
        }
        val needShow=spNeedShow!!
        if (needShow) {
            if (controller==null){

                // isNeedCenter picks RelativeGuideCenter, which centres the layout along the
                // highlight. Otherwise RelativeGuide is used. Both get padding 10 and forward
                // inflation to onLayoutInflated.
                val guide = if (isNeedCenter) {
                    // The anonymous subclasses forward inflation to this class's onLayoutInflated,
                    // so a GuideUtil subclass can set up the guide layout whichever variant is
                    // used. Both use padding 10.
                    object :RelativeGuideCenter(guideLayout,gravity,10){
                        override fun onLayoutInflated(view: View?) {
                            this@GuideUtil.onLayoutInflated(view)
                        }
                    }
                }else{
                    object : RelativeGuide(guideLayout, gravity, 10){
                        override fun onLayoutInflated(view: View?) {
                            this@GuideUtil.onLayoutInflated(view)
                        }
                    }
                }

                val component = com.app.hubert.guide.model.HighlightOptions.Builder()
                        .setRelativeGuide(guide)
                        .setOnClickListener(View.OnClickListener {
                            hide()
                        }).build()

                val builder = com.app.hubert.guide.model.GuidePage.newInstance()
                        .addHighLight(highlightView,component)

                controller = com.app.hubert.guide.NewbieGuide.with(BaseActivity.fromContext(highlightView.context))
                        .setLabel(spKey)
                        .alwaysShow(true)
                        .addGuidePage(builder)
                        .setOnGuideChangedListener(object : com.app.hubert.guide.listener.OnGuideChangedListener() {
                            override fun onShowed(controller: Controller) {
                                //当指示图显示时，从sharedPreferences中取出数据，判断是否需要显示，default 设置为 true。
                                //如果从未显示过，则显示，然后将sharedPreferences对应的设置置为false
                                SpUtils.setBooleanInFile(spKey, false, PREFS_NAME)
                                spNeedShow=false
                            }

                            override fun onRemoved(controller: Controller) {

                            }
                        })
                        .show()
            }else{
                // Reached only while spNeedShow is still true, that is, before onShowed has run
                // for this instance.
                controller!!.show()
            }
            // True means a show was requested, either by building a new Controller or by reusing
            // the existing one.
            return true
        }else{
            return false
        }
    }


    /**
     * Receives the inflated layout from either guide variant. Does nothing here; subclasses set
     * the layout up.
     */
    protected open fun onLayoutInflated(view: View?){

    }

}
