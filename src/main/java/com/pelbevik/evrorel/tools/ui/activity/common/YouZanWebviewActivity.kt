/*
 * Shows a Youzan shop page in a YouzanBrowser and connects the browser's auth, file-chooser and
 * share callbacks to the app. launch passes the URL and title as extras. If the URL is missing or
 * empty, onCreate finishes at once; otherwise it wires up the title bar and browser, then loads
 * the URL. When the page asks for auth and the user is logged in, loginYouzan fetches encrypted
 * cookie fields, decrypts them into a YouzanToken and syncs that token to the SDK and the browser.
 * An EventLoginFinished event triggers the same login. A back press first steps back through the
 * page history.
 */
package com.pelbevik.evrorel.tools.ui.activity.common

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import app.toast.ToastManager
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.android.util.des.DESCoder
import com.pelbevik.evrorel.domain.YouZanInfo
import com.pelbevik.evrorel.domain.events.EventLoginFinished
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.account.session.user.AuthManager
import com.pelbevik.evrorel.tools.extensions.stringOrDefault
import com.pelbevik.evrorel.tools.login.activity.LoginActivity640
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI
import com.pelbevik.evrorel.tools.share.ShareItem
import com.pelbevik.evrorel.tools.share.ShareUtil
import com.pelbevik.evrorel.tools.ui.activity.report.ReportInfoActivity
import com.pelbevik.evrorel.tools.utils.IntentUtil
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView
import com.youzan.androidsdk.YouzanSDK
import com.youzan.androidsdk.YouzanToken
import com.youzan.androidsdk.event.AbsAuthEvent
import com.youzan.androidsdk.event.AbsChooserEvent
import com.youzan.androidsdk.event.AbsShareEvent
import com.youzan.androidsdk.model.goods.GoodsShareModel
import com.youzan.androidsdkx5.YouzanBrowser
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.LinkedList

class YouZanWebviewActivity : TemplateActivity() {

    companion object {
        /**
         * Both extra keys are read back in onCreate. The title is optional, and a missing title
         * falls back to an empty string there.
         */
        const val EXTRA_WEB_URL_STRING = "EXTRA_WEB_URL_STRING"
        const val EXTRA_WEB_URL_TITLE = "EXTRA_WEB_URL_TITLE"

        @JvmStatic
        fun launch(context: Context, url: String?, title: String? = null) {
            val it = Intent()
            it.setClass(context, YouZanWebviewActivity::class.java)
            it.putExtra(EXTRA_WEB_URL_STRING, url)
            it.putExtra(EXTRA_WEB_URL_TITLE, title)
            IntentUtil.startActivity(context, it)
        }
    }

    /**
     * Set once in onCreate. It is non-empty whenever initView and loadWebUrl run.
     */
    private var webUrl: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_you_zan_webview)
        titleBar.setTitle(getIntentString(EXTRA_WEB_URL_TITLE, ""))
        webUrl = getIntentString(EXTRA_WEB_URL_STRING, "")
        // The return after finish matters: without it, initView and loadWebUrl would still run for
        // an empty URL.
        if (webUrl.isNullOrEmpty()) {
            finish()
            return
        }

        initView()
        loadWebUrl()
    }

    override fun onDestroy() {
        super.onDestroy()

        findViewById<YouzanBrowser>(R.id.vYouzanWeb).destroy()
    }

    private fun loadWebUrl() {
        findViewById<YouzanBrowser>(R.id.vYouzanWeb).loadUrl(webUrl)
    }

    private fun loginYouzan() {
        UserAPI.youzanLogin(this, object : HttpCallback<YouZanInfo>() {
            override fun onAfterUIThread(result: YouZanInfo?, resultCode: Int, message: String?, exception: Exception?) {
                // Only resultCode 0 with a non-null body counts as success. Anything else shows
                // the server message, or a fixed fallback text when the message is empty.
                if (resultCode == 0 && result != null) {
                    val token = YouzanToken()
                    // Both cookie fields arrive encrypted and are turned into plain values with
                    // DESCoder.decrypt2 before they go into the token.
                    token.cookieKey = DESCoder.decrypt2(result.cookieKey)
                    token.cookieValue = DESCoder.decrypt2(result.cookieValue)

                    // The same token is synced to the SDK and then to this browser instance.
                    YouzanSDK.sync(this@YouZanWebviewActivity, token)

                    findViewById<YouzanBrowser>(R.id.vYouzanWeb).sync(token)
                } else {
                    ToastManager.showText(stringOrDefault(message, "登录有赞商城失败！"), true)
                }
            }

        })
    }

    private fun initView() {
        titleBar.addBackButton(this)
        // The handle of this second back button is kept so its left margin can be reset to 0
        // below.
        val btnCancel = titleBar.addBackButton(View.OnClickListener { finish() })
        // The right icon asks the browser to share the current page, which comes back through the
        // AbsShareEvent subscriber further down.
        titleBar.addRightIcon(R.mipmap.title_more, View.OnClickListener { findViewById<YouzanBrowser>(R.id.vYouzanWeb).sharePage() })

        // The margin is changed only when the button sits in a LinearLayout. Other layout params
        // are left untouched.
        val layoutParams = btnCancel.layoutParams
        if (layoutParams is LinearLayout.LayoutParams) {
            layoutParams.leftMargin = 0
            btnCancel.layoutParams = layoutParams
        }

        findViewById<YouzanBrowser>(R.id.vYouzanWeb).subscribe(object : AbsAuthEvent() {
            // A logged-in user is synced right away. A logged-out user is sent to the login screen
            // only when isTest is true; otherwise nothing happens. A login that finishes later
            // reaches onEvent, which calls loginYouzan.
            override fun call(context: Context?, isTest: Boolean) {
                if (AuthManager.getInstance().isLoggedIn()) {
                    loginYouzan()
                } else if (isTest) {
                    LoginActivity640.launch(this@YouZanWebviewActivity, false, true)
                }
            }
        })

        findViewById<YouzanBrowser>(R.id.vYouzanWeb).setWebChromeClient(object : WebChromeClient() {
            override fun onReceivedTitle(webView: WebView?, title: String?) {
                super.onReceivedTitle(webView, title)
                if (!TextUtils.isEmpty(title)) {
                    // The title bar is updated through runOnUiThread, so the view is changed on
                    // the main thread whatever thread delivers the title.
                    runOnUiThread(object : Runnable {
                        override fun run() {
                            titleBar.setTitle(title)
                        }
                    })
                }
            }
        })

        findViewById<YouzanBrowser>(R.id.vYouzanWeb).subscribe(object : AbsChooserEvent() {
            override fun call(context: Context?, intent: Intent, code: Int) {
                // The browser's own request code is passed along, so onActivityResult can hand the
                // picked file back with receiveFile.
                startActivityForResult(intent, code)
            }
        })

        findViewById<YouzanBrowser>(R.id.vYouzanWeb).subscribe(object : AbsShareEvent() {
            override fun call(context: Context?, data: GoodsShareModel?) {
                // Missing context or data and an empty link each show their own toast and stop
                // before the share sheet opens.
                if (context == null || data == null) {
                    ToastManager.showText("未获取到分享的信息", true)
                    return
                }
                if (TextUtils.isEmpty(data.link)) {
                    ToastManager.showText("分享链接出错了!", false)
                    return
                }
                // The first list holds the share targets and the second the page actions. In this
                // listener, only the keys Refresh, OtherBrowser and Report lead to an action.
                ShareUtil(mActivity).shareWithExtraList(data.link, data.title, data.desc, data.imgUrl,
                        LinkedList<ShareItem>().apply {
                            add(ShareUtil.WECHAT_ITEM)
                            add(ShareUtil.WECHAT_MOMENTS_ITEM)
                            add(ShareUtil.QQ_ITEM)
                            add(ShareUtil.SINA_WEIBO_ITEM)
                            add(ShareUtil.FOLLOW_ITEM)
                            add(ShareUtil.FRIEND_ITEM)
                            add(ShareUtil.TEAM_ITEM)
                            add(ShareUtil.DYNAMIC_ITEM)
                        }, LinkedList<ShareItem>().apply {
                    add(ShareUtil.REFRESH_ITEM)
                    add(ShareUtil.COPY_LINK_ITEM)
                    add(ShareUtil.OTHER_BROWSER_ITEM)
                    add(ShareUtil.REPORT_ITEM)
                },
                        object : ShareUtil.ShareItemClickListener<ShareItem> {
                            override fun itemClicked(item: ShareItem?) {
                                if (item != null) {
                                    if (item.shareKey == "Refresh") {
                                        findViewById<YouzanBrowser>(R.id.vYouzanWeb).reload()
                                    } else if (item.shareKey == "OtherBrowser") {
                                        IntentUtil.openUriByBrowser(mActivity, data.link)
                                    } else if (item.shareKey == "Report") {
                                        // 需登录
                                        if (AuthManager.getInstance().checkLogin(mActivity)) {
                                            ReportInfoActivity.start(mActivity, 0, 0, 99, 0, data.link)
                                        }
                                    }
                                }
                            }

                            override fun onDismiss() {

                            }

                        })

            }

        })
    }

    /**
     * Runs on the main thread whenever EventLoginFinished is posted, and retries the Youzan login
     * with the new session.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventLoginFinished) {
        loginYouzan()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK results reach the browser. A cancelled pick is not forwarded.
        if (resultCode == Activity.RESULT_OK) {
            findViewById<YouzanBrowser>(R.id.vYouzanWeb).receiveFile(requestCode, data)
        }
    }

    override fun onBackPressed() {
        // pageGoBack returning false means the page could not go back, and only then does the
        // activity handle the back press itself.
        if (!findViewById<YouzanBrowser>(R.id.vYouzanWeb).pageGoBack()) {
            super.onBackPressed()
        }
    }
}
