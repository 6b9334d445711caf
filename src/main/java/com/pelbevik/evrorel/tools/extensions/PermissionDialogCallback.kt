/*
 * When cancel is invoked, this opens the permission settings and afterwards reports whether the
 * permission is now granted.
 */
package com.pelbevik.evrorel.tools.extensions

import android.app.Activity
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog
import com.pelbevik.evrorel.tools.utils.longToast

/**
 * 权限弹窗回调
 */
class PermissionDialogCallback(private val activity:Activity, private val permission:String, private val callback: (success: Boolean) -> Unit, private val message: String): ButtonDialog.EmptyListener(){
   override fun cancel() {
       gotoPermissionSettings(activity) {
           //跳转并且回调成功之后才进行判断
           val permissionsGranted = activity.hasPermissions(permission)
           //通知回调状态
           callback(permissionsGranted)

           // The callback runs whether or not permission was granted; only a denial adds the long
           // toast built from message.
           if(!permissionsGranted){
               //没权限的情况下，提示用户无法使用功能
               longToast("$message 权限没有授权")
           }
       }
   }
}
