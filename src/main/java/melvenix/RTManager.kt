/*
 * Connects one toolbar to whichever editor is active. registerToolbar makes this manager the
 * toolbar's listener; each reported effect change is forwarded to activeEditor's applyEffect, and
 * onDestroy drops both links.
 */
package melvenix

import android.os.Bundle
import melvenix.api.RTApi

/**
 * 把富文本工具栏与当前编辑的 RTEditText 连起来：工具栏上的改动作用到当前编辑框的选中文字。
 */
open class RTManager(val rtApi: RTApi, savedInstanceState: Bundle?) : RichTextToolbarListener {

    private var toolbar: RichTextToolbarView? = null

    /** 当前接收工具栏效果的编辑框 */
    var activeEditor: RTEditText? = null

    fun registerToolbar(toolbar: RichTextToolbarView) {
        this.toolbar = toolbar
        toolbar.setToolbarListener(this)
    }

    override fun onEffectChanged(effect: Int, value: Any) {
        // With no active editor the change is dropped.
        activeEditor?.applyEffect(effect, value)
    }

    /**
     * Detaches the toolbar's listener so the toolbar no longer refers to this manager.
     */
    fun onDestroy() {
        toolbar?.releaseToolbarListener()
        toolbar = null
        activeEditor = null
    }
}
