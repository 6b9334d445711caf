/*
 * Default callback for startActivityForResult; it discards the returned Intent.
 */
package com.pelbevik.evrorel.tools.extensions

import android.content.Intent

object IgnoreIntentCallback : (Intent) -> Unit {
    //忽略返回结果
    override fun invoke(intent: Intent) {}
}
