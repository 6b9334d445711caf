/*
 * Shows a web page in a dialog, using an embedded TitleWebView with its own title bar hidden. The
 * dialog closes when the Cancel button is tapped or when the web view's page listener fires.
 */
package com.pelbevik.evrorel.tools.ui.activity.forum

import android.content.Context
import android.os.Bundle
import android.view.View
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.databinding.DialogWebShareBinding
import com.pelbevik.evrorel.tools.ui.dialog.base.BaseDialog2
import com.pelbevik.evrorel.tools.ui.widget.webview.TitleWebView

/**
 * 网页分享对话框
 */
class WebShareDialog(context: Context, val url: String) : BaseDialog2(context) {

    private var binding: DialogWebShareBinding = DialogWebShareBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Hides the title bar built into the web view, so only the page content and this dialog's
        // Cancel button are visible.
        binding.wvShare.findViewById<View>(R.id.titleBar).visibility = View.GONE
        binding.wvShare.setUrl(TitleWebView.PageInfo2(url))
        // Any page event the web view reports closes the dialog.
        binding.wvShare.setPageListener {
            dismiss()
        }
        binding.btnCancel.setOnClickListener {
            dismiss()
        }
    }
    
}
