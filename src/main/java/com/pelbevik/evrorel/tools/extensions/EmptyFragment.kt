/*
 * A view-less fragment that starts activities for a result and requests runtime permissions. Each
 * request stores a LambdaHolder under its request code in activityCallbacks or
 * permissionCallbacks, and the matching system callback removes it and dispatches to the success,
 * cancel, custom-result or denied handler. A second request with the same code replaces the
 * earlier entry, so concurrent requests need distinct codes.
 */
package com.pelbevik.evrorel.tools.extensions

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.core.content.ContextCompat

/**
 * 不带视图的Fragment
 */
class EmptyFragment : Fragment() {

    /**
     * 发起页面跳转并返回结果。
     * 仅在存在跳转结果需要进行交互时使用
     * 尽可能使用EmptyFragment直接进行跳转
     *
     * @param callback 正常返回时的操作，如读取返回结果，执行另一次交互。
     * @see android.app.Activity.RESULT_OK
     * @return Lambda 包装后的Intent对象，可进行额外操作
     */
    fun launchForResult(
        requestCode: Int,
        intent: Intent,
        bundle: Bundle? = null,
        callback: (Intent) -> Unit
    ): LambdaHolder<Intent>? {
        try {
            startActivityForResult(intent, requestCode, bundle)
            // The holder is registered only after startActivityForResult returns normally; if it
            // throws, nothing is stored and null is returned.
            return LambdaHolder(callback).also {
                activityCallbacks[requestCode] = it
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // 出现异常时，直接返回 null
        return null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Removing by request code makes each holder fire at most once, and results for unknown
        // codes are ignored.
        activityCallbacks.remove(requestCode)?.let { holder1 ->
            holder1.notifyBefore()
            when (resultCode) {
                // A null result intent is replaced by an empty Intent so the success callback
                // never receives null.
                Activity.RESULT_OK -> holder1.getOnSuccess().invoke(data ?: Intent())
                Activity.RESULT_CANCELED -> holder1.notifyCanceled()
                else -> {
                    // Any result code other than OK or CANCELED, such as RESULT_FIRST_USER (1),
                    // lands here.
                    holder1.notifyDefined(data ?: Intent())
                }
            }
        }
    }

    fun requestPermissionsAsync(
        requestCode: Int,
        vararg permissions: String,
        onRequestDone: (Unit) -> Unit
    ): LambdaHolder<Unit> {
        // When the API level is 22 or lower, or every permission is already granted, success runs
        // synchronously before returning and nothing is stored.
        return LambdaHolder(onRequestDone).also { holder ->
            // 6.0 以下版本的权限是直接默认同意的
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1
                || checkPermissionsGranted(*permissions)
            ) {
                holder.getOnSuccess().invoke(Unit)
            } else {
                permissionCallbacks[requestCode] = holder
                requestPermissions(permissions, requestCode)
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        permissionCallbacks.remove(requestCode)?.let { holder1 ->
            if (permissions.isEmpty() && grantResults.isEmpty()) {
                // Empty arrays mean the request was interrupted; the holder is already removed, so
                // neither callback will run.
                return@let
            }
            val deniedPermissions = arrayListOf<String>()
            // grantResults is indexed in step with permissions, e.g. [CAMERA, RECORD_AUDIO] with
            // [0, -1] gives deniedPermissions [RECORD_AUDIO].
            grantResults.forEachIndexed { index, grantResult ->
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    deniedPermissions += permissions[index]
                }
            }
            if (deniedPermissions.isEmpty()) {
                // 全部授权时直接执行成功回调
                holder1.getOnSuccess().invoke(Unit)
            } else {
                // 否则给出被拒绝的权限列表并执行被拒绝回调
                holder1.notifyDenied(deniedPermissions)
            }
        }
    }

    /**
     * Returns false at the first permission not granted, and true for an empty list;
     * requireActivity throws if the fragment is detached.
     */
    private fun checkPermissionsGranted(vararg permissions: String): Boolean {
        permissions.forEach { permission ->
            if (ContextCompat.checkSelfPermission(requireActivity(), permission)
                != PackageManager.PERMISSION_GRANTED
            ) {
                return false
            }
        }
        return true
    }
}
