/*
 * Sends one auto-dynamic setting to the server and, on success, copies it into the cached
 * AuthInfo. run maps type 3, 4 or 5 to a field name and posts "name=value" through
 * UserAPI.updateUserInfo. UpdateCallback then switches on the same type to set that field on info,
 * and stores info back in AuthManager.
 */
package com.pelbevik.evrorel.tools.extensions

import app.util.NetworkUtils
import com.pelbevik.android.entity.HttpResult
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.tools.account.session.user.AuthManager
import com.pelbevik.evrorel.tools.login.business.models.AuthInfo
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI

class AutoDynamicTask(private val type:Int,private val value:Int,private val info: AuthInfo) : Runnable {

    inner class UpdateCallback:HttpCallback<HttpResult>(){
        override fun onAfterUIThread(result: HttpResult?,code:Int,msg:String?,e: Exception?) {
            // Only code 0 changes info, so a failed request leaves the cached AuthInfo as it was.
            if(code == 0){
                when(type){
                    3->info.autoDynamicByOuting = value
                    4-> info.autoDynamicByZTeam = value
                    5-> info.autoDynamicByAlbum =value
                }
                AuthManager.getInstance().authInfo = info
            }
        }
    }

    override fun run() {
        if(NetworkUtils.isNetworkAvailable()){
            var data = ""
            when(type){
                3->{
                    data = "autoDynamicByOuting="+value
                }
                4->{
                    data = "autoDynamicByZTeam="+value
                }
                5->{
                    data = "autoDynamicByAlbum="+value
                }
            }
            UserAPI.updateUserInfo(null,data.replace(" ".toRegex(),""),UpdateCallback())
        }
    }
}
