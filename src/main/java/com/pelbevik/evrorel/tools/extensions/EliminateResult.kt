/*
 * Routes activity results and permission requests for a FragmentActivity through one tagged
 * EmptyFragment. Each call first draws a random request code that is not yet a key in the matching
 * shared callback map. It then gets or adds the fragment and hands it the code, request and
 * callback.
 */
package com.pelbevik.evrorel.tools.extensions

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import java.util.LinkedHashMap
import java.util.Random

private fun <M : Map<Int, *>> M.generateRequestCode(): Int {
    var requestCode:Int
    do{
        // nextInt(65535) yields 0 to 65534, and the loop draws again whenever the code is already
        // a key.
        requestCode = random.nextInt(65535)
    }while(requestCode in keys)
    return requestCode
}

/**
 * 注册空的Fragment到Activity中进行结果回调
 */
private fun FragmentManager.obtainEmptyFragment(): EmptyFragment {
    var fragment = findFragmentByTag(EMPTY_FRAGMENT_TAG) as? EmptyFragment
    if(fragment == null){
        fragment = EmptyFragment()
        // commitNowAllowingStateLoss adds the fragment synchronously, so later findFragmentByTag
        // calls return it instead of adding a second one.
        beginTransaction().add(fragment, EMPTY_FRAGMENT_TAG).commitNowAllowingStateLoss()
    }
    return fragment
}

/**
 * 统计所有使用Activity回调的回调集合
 */
internal val activityCallbacks: LinkedHashMap<Int, LambdaHolder<Intent>> = LinkedHashMap()

/**
 * 统计所有使用权限结果的回调集合
 */
internal val permissionCallbacks: LinkedHashMap<Int, LambdaHolder<Unit>> = LinkedHashMap()

/**
 * 空Fragment的tag
 */
private val EMPTY_FRAGMENT_TAG = "EmptyFragment"
private val random = Random()

fun <F : FragmentActivity> F.startActivityForResult(intent: Intent, bundle: Bundle? = null, callback: (Intent) -> Unit = IgnoreIntentCallback): LambdaHolder<Intent>? {
    //生成未被占用的随机请求码
    val requestCode = activityCallbacks.generateRequestCode()
    return supportFragmentManager.obtainEmptyFragment().launchForResult(requestCode, intent, bundle, callback)
}
/**
 * Activity使用启动指定的发起权限，并在发起成功后，进行回调
 */
fun <F : FragmentActivity> F.requestPermissions(permission:Array<out String>, onRequestDone:()->Unit): LambdaHolder<Unit> {
    //生成未被占用的随机请求码
    val requestCode = permissionCallbacks.generateRequestCode()
    return supportFragmentManager.obtainEmptyFragment().requestPermissionsAsync(requestCode,*permission){
      onRequestDone()
    }
}
