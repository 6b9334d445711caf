/*
 * Shows a full-screen dialog with a scrollable agreement and privacy notice, in which two fixed
 * character ranges of the text become tappable link spans. The layout is set in onCreate before
 * initContent runs, because the synthetic view references only resolve once content exists. The
 * close button only dismisses the dialog. The agree button stores the acceptance flag, calls the
 * navigation and first-launch helpers, and then dismisses.
 */
package com.pelbevik.evrorel.tools.ui.dialog

import android.app.Activity
import android.os.Bundle
import androidx.core.content.ContextCompat
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.method.ScrollingMovementMethod
import android.text.util.Linkify
import android.view.View
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.models.MyURLSpan
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.io.file.StoragePrefs
import com.pelbevik.evrorel.tools.ui.dialog.base.FullscreenBaseDialog
import kotlinx.android.synthetic.main.dialog_evrorel_privacy_policy.*

class PrivacyPolicyDialog : FullscreenBaseDialog, View.OnClickListener {
    constructor(activity: Activity) : super(activity) {

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_evrorel_privacy_policy)
        initContent()
    }

    private fun initContent() {
        tvConnent.movementMethod = ScrollingMovementMethod.getInstance()
        tvClose.setOnClickListener(this)
        tvAgree.setOnClickListener(this)
        val strConnent = "感谢您信任并使用行山客-户外助手！\n\n使用前，请您点击《行山客用户服务协议》，仔细阅读该用户协议全部内容，未成年人则应在监护人陪同下阅读。如用户使用行山客户外助手软件或服务，即表示用户与蓝湾市行山客网络科技运营中心已达成协议，自愿接受本服务条款所有内容。\n\n您可以在“我的”-“设置”-“关于行山客与帮助”-“行山客用户服务协议”再次查阅本协议。\n\n" +
                "隐私权是每个人的重要权利，行山客非常重视用户个人信息和隐私的保护。我们会根据您使用服务的具体功能需要收集使用信息（可能涉及账户、交易、收集、使用、披露、存储和分享等相关信息）。\n\n我们不会向任何第三方提供您的信息，除非得到您的授权。若我们将信息用于您未授权用途或目的，我们会事先在此征求您的同意。\n\n" +
                "更详细的《行山客隐私权政策》点击链接了解，或在“我的”-“设置”-“关于行山客与帮助”-“行山客隐私权政策”进行查阅。"
        // The span offsets below are fixed character indices into this string, so any edit to the
        // text before or inside a linked range moves the links onto the wrong characters.
        var spannableString = SpannableString(strConnent)
        spannableString.setSpan(MyURLSpan("http://www.xingshanke.example/about/terms_use.htm", "感谢您信任并使用行山客-户外助手！\n\n", ContextCompat.getColor(context, R.color.base_green), true), 27, 38, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(MyURLSpan("http://www.xingshanke.example/about/privacy.htm", "感谢您信任并使用行山客-户外助手！\n\n", ContextCompat.getColor(context, R.color.base_green), true), 329, 339, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvConnent.autoLinkMask = Linkify.ALL;
        // The link movement method replaces the scrolling one set earlier, so taps on spans are
        // dispatched while the text stays scrollable.
        tvConnent.movementMethod = LinkMovementMethod.getInstance();
        tvConnent.text = spannableString
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.tvClose -> {
                dismiss()
            }
            R.id.tvAgree -> {
                // Acceptance is saved before the helpers run and before dismiss; closing through
                // tvClose leaves the flag unset.
                StoragePrefs.saveBoolean("KEY_EVROREL_PRIVACY_POLICY", true)
                SpUtils.trackNavigation()
                StoragePrefs.markFirstLaunchDone()
                dismiss()
            }
        }
    }


}
