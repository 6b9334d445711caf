/*
 * Shows GPS troubleshooting hints under a title, choosing the title and a fixed list of tips from
 * the type given at construction. Any type other than TYPE_LOW_PRECISION gets the locating text.
 */
package com.pelbevik.evrorel.tools.ui.dialog

import android.content.Context
import androidx.annotation.IntDef
import android.widget.TextView
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.ui.dialog.base.TemplateActivity2

class GpsTipDialog(context: Context?,@TipType type:Int) : TemplateActivity2(context) {
    companion object {
        const val TYPE_LOW_PRECISION = 0
        const val TYPE_LOCATING = 1
    }
    /**
     * Limits callers to the two constants through lint checks only; the value is not checked at
     * run time.
     */
    @IntDef(TYPE_LOW_PRECISION, TYPE_LOCATING)
    @Retention(AnnotationRetention.RUNTIME)
    annotation class TipType

    init {
        setContentView(R.layout.dialog_gps_tip)
        if(type == TYPE_LOW_PRECISION){
            titleBar.setTitle("定位精度不足")
            findViewById<TextView>(R.id.tvContent).text = "1.请行至地势开阔区域，避免天空被遮挡\n" +
                    "2.远离悬崖峭壁或高楼大厦\n" +
                    "3.关闭GPS/定位服务后重新开启\n" +
                    "4.若依旧无法解决，可以考虑换另外一个手机再试"
        }else {
            titleBar.setTitle("定位中")
            findViewById<TextView>(R.id.tvContent).text = "1.请行至地势开阔区域，避免天空被遮挡\n" +
                    "2.请远离悬崖峭壁或高楼大厦\n" +
                    "3.开启数据网络或Wi-Fi能够加速定位\n" +
                    "4.天气阴沉、下雨天定位速度会减慢\n" +
                    "5.无遮挡，定位一般为瞬间定位成功，或1分钟内定位成功\n" +
                    "6.若依旧无法解决，可以考虑换另外一个手机再试"
        }
    }
    override fun onViewReady() {
        // Adds the back button once the title bar is ready, with this dialog passed as its target.
        titleBar.addBackButton(this)
    }

}
