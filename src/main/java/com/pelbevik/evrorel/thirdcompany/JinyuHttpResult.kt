/*
 * Holds the code, message and typed payload of a Jinyu reply; parseFromJson builds one from a JSON
 * string and isSuccess judges the code.
 */
package com.pelbevik.evrorel.thirdcompany

import android.text.TextUtils
import com.livinglifetechway.k4kotlin.core.orZero
import com.pelbevik.evrorel.tools.utils.JsonUtil

class JinyuHttpResult<T> {
    var code: Int? = null
    var msg: String? = null
    var data: T? = null

    /**
     * A null code becomes 0 and fails; codes 200 through 299 succeed, so 204 passes and 300 fails.
     */
    fun isSuccess(): Boolean = code.orZero() in 200..299

    companion object {

        @Synchronized
        fun <T> parseFromJson(json:String?, genericType: Class<T>) : JinyuHttpResult<T>?{
            if (!TextUtils.isEmpty(json)) {
                val mapper = JsonUtil.getMapper()
                try {
                    val type = mapper.typeFactory.constructParametricType(JinyuHttpResult::class.java, genericType)
                    return mapper.readValue(json, type) as JinyuHttpResult<T>?
                }catch (e: Exception){
                    e.printStackTrace()
                }finally {
                    // Runs whether parsing succeeds or throws, so the mapper taken above is handed
                    // back in both cases.
                    JsonUtil.cacheMapper(mapper)
                }
            }
            return null
        }
    }
}
