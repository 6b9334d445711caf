/*
 * Holds a user's license fields as read by Jackson and checks them against the signed-in account
 * from AuthManager to decide whether the license can be used right now.
 */
package com.pelbevik.evrorel.domain

import com.fasterxml.jackson.annotation.JsonProperty
import com.livinglifetechway.k4kotlin.core.orZero
import com.pelbevik.evrorel.tools.account.session.user.AuthManager

/**
 * 云路网授权信息实体类
 */
class RoadNetLicense {

   //用户id
   var userId:Long? = null
   //用户类型
   var type:Int = 0
   //云路网授权过期类型
   var licenseExpireType:Int?=null
   @JsonProperty("isLicense")
   var isLicense:Boolean?=null
   var licenseStartTime:Long ?= null
   var licenseEndTime:Long ?= null

   //判断当前用户授权是否有效
   fun isHaveLicense():Boolean{
       val userInfo = AuthManager.getInstance().authInfo
       if(userInfo!=null && userInfo.userId==userId && isLicense == true){
           val now = System.currentTimeMillis()
           // Type 0 never expires; type 1 needs the current time strictly between start and end,
           // and orZero turns a null bound into 0.
           if(licenseExpireType==0 ||(licenseExpireType==1 &&now>licenseStartTime.orZero() && now<licenseEndTime.orZero())){
               return true
           }
       }
       return false
   }
}
