package com.pelbevik.evrorel.tools.ui.views.video

/**
 * 视频控制层的回调，由播放页实现
 */
interface VideoCtrlCallback {
    /** 播放或暂停 */
    fun startOrStop()

    /** 双击点赞 */
    fun zan()

    /** 当前播放速度 */
    fun getCurrentSpeed(): Float

    /** 设置播放速度 */
    fun setSpeed(speed: Float)

    /** 定位到指定时间（毫秒） */
    fun seekTo(timeMs: Long)

    /** 亮度/音量手势开始(true)或结束(false) */
    fun scrollGestureHandled(handled: Boolean)

    /** 返回 */
    fun onBackPressed()

    /** 切换横竖屏 */
    fun changeScreenOrientation()
}
