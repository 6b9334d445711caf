/*
 * Shows a preview image for a dynamic entry and opens its detail screen when tapped. The preview
 * layout is inflated in init, the image view is bound in onFinishInflate, and setData then loads
 * the first file's preview URL and installs the click listener. setData and setPreviewPath depend
 * on onFinishInflate having already run, because autoLoadImageView is lateinit.
 */
package com.pelbevik.evrorel.tools.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import com.pelbevik.android.entity.input.dynamic.DynamicBaseInfo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.ui.activity.dynamic.DynamicDetailActivity
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView

class VedioPreviewView(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    lateinit var autoLoadImageView : AutoLoadImageView
    init {
        LayoutInflater.from(context).inflate(R.layout.view_vedio_preview, this, true)
    }
    override fun onFinishInflate() {
        super.onFinishInflate()
        autoLoadImageView = findViewById<AutoLoadImageView>(R.id.alivPreview)
    }

    fun setData(info : DynamicBaseInfo){
        // A null or empty files list gives no preview.
        var url = info.files?.firstOrNull()?.firstPicUrl(91)
        url?.let {
            setPreviewPath(it)
        }
        // The listener is set even when no preview URL was found, and each call replaces the
        // previous listener.
        setOnClickListener {
            DynamicDetailActivity.startFromView(this,info.dynamicId,false)
        }
    }

    fun setPreviewPath(path:String){
        autoLoadImageView.loadImage(path)
    }
    private var viewCache : HashMap<Int, View> ?= null

    fun findCachedView(i:Int) :View ?{
        if (viewCache ==null ){
            viewCache = HashMap()
        }
        var res = viewCache?.get(i)
        if (  res == null ){
            res = findViewById<View>(i)
            viewCache?.set(i,res)

        }
        return res
    }


    fun clearCachedViews(){
        viewCache?.clear()
    }
}
