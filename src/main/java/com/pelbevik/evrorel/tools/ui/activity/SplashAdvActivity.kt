/*
 * Shows a splash advertisement. On a background thread it asks SplashInfoDao for an entry to
 * display and decodes that entry's image file. On the UI thread it shows the bitmap, increments
 * and saves the entry's show count, sets up the tap action and reveals the skip control. It then
 * starts a three-second countdown that finishes the activity. Tapping the skip control finishes
 * the activity at once, and views are reached through a lazily filled id-to-view map.
 */
package com.pelbevik.evrorel.tools.ui.activity

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.livinglifetechway.k4kotlin.orFalse
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.application.App
import com.pelbevik.evrorel.tools.io.db.access.SplashInfoDao
import com.pelbevik.evrorel.tools.progresss.SpinView
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity
import com.pelbevik.evrorel.tools.ui.widget.RoundAngleFrameLayout
import com.pelbevik.evrorel.tools.utils.BitmapDecodeUtil
import com.pelbevik.evrorel.tools.utils.IntentUtil
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.uiThread
import java.io.File
import java.util.HashMap

class SplashAdvActivity : BaseActivity() {

    companion object {
        fun start(context: Context) {
            context.startActivity<SplashAdvActivity>()
        }
    }

    /**
     * This starting value is replaced in onCreate before it is ever read.
     */
    private var displayDuration = 20 * 60 * 1000

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash_adv)

        // The product of the screen width and height that App reports; it is passed as the third
        // argument to decodeBitmapFromFile.
        displayDuration = App.app.screenWidth * App.app.screenHeight

        (getCachedView(R.id.skipPart) as RoundAngleFrameLayout)
                .setOnClickListener {
                    (getCachedView(R.id.tvSkipping) as TextView).visibility = View.GONE
                    (getCachedView(R.id.svWelcome) as SpinView).visibility = View.VISIBLE
                    // The countdown label is hidden and the spinner shown just before the activity
                    // closes.
                    finish()
                }

        // 默认显示背景
        (getCachedView(R.id.ivNormalBg) as ImageView).setBackgroundResource(R.drawable.transparent)

        doAsync {
            val info = SplashInfoDao.getInstance().queryNeedShow()
            // orFalse turns a null entry into false, so when no entry exists or its file is
            // unavailable the transparent background stays and nothing below runs.
            if (info?.isPicFileAvailable().orFalse()) {
                // The check above means info is non-null here; decoding happens on the background
                // thread, before switching to the UI thread.
                info!!.bitmap = BitmapDecodeUtil.decodeBitmapFromFile(this@SplashAdvActivity, File(info.fileSavePath), displayDuration)
                uiThread {
                    (getCachedView(R.id.ivNormalBg) as ImageView).setImageBitmap(info.bitmap)

                    // 显示一次便将其显示次数加一
                    ++info.show_times
                    // The count is saved right after the image is shown, so this showing counts
                    // even if the user leaves early.
                    SplashInfoDao.getInstance().createOrUpdate(info)

                    /* 是否响应 */
                    (getCachedView(R.id.ivNormalBg) as ImageView).setOnClickListener {
                        // Only entries whose type is greater than 0 open their target on a tap;
                        // taps on other entries do nothing.
                        if (info.type > 0) {
                            IntentUtil.launchWebBrowserOrOtherActivity(this@SplashAdvActivity, info.target_url, "${info.name}")
                            finish()
                        }
                    }

                    (getCachedView(R.id.skipPart) as RoundAngleFrameLayout).visibility = View.VISIBLE
                    doAsync {
                        // The loop labels 3, 2 and 1 one second apart (3000→3, 2000→2, 1000→1) and
                        // stops at 0, so finish runs after about three seconds.
                        var timeLeft = 3000
                        while (timeLeft > 0) {
                            val secondsLeft = timeLeft / 1000
                            uiThread {
                                (getCachedView(R.id.tvSkipping) as TextView).text = "$secondsLeft  跳过"
                            }
                            timeLeft -= 1000
                            Thread.sleep(1000)
                        }
                        finish()
                    }

                }
            }
        }
    }

    /** Views Cache */
    private var idViewMap: HashMap<Int, View?>? = null

    /**
     * Same lazy cache as in other views: a miss calls findViewById and stores the result, and a
     * stored null is looked up again next time.
     */
    fun getCachedView(id: Int): View? {
        if (idViewMap == null) {
            idViewMap = hashMapOf()
        }
        var view = idViewMap!![id]
        if (view == null) {
            view = findViewById<View>(id)
            idViewMap!![id] = view
        }
        return view
    }

    fun clearCachedViews() {
        idViewMap?.clear()
    }
}
