package melvenix.api

import android.app.Activity

/**
 * 编辑器需要界面时（对话框、启动页面）所用的宿主 Activity。
 */
class RTProxyImpl(val activity: Activity)
