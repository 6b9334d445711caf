/*
 * Keeps the application Context of whatever Context it is given, next to the proxy.
 */
package melvenix.api

import android.content.Context

/**
 * 编辑器与宿主之间的接口：应用的 Context 与界面代理。
 */
class RTApi(context: Context, val proxy: RTProxyImpl) {
    val context: Context = context.applicationContext
}
