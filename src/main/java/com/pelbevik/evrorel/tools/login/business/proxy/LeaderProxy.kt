/*
 * Builds request parameters for leader, club, appraisal, resume, meeting-point and income
 * endpoints and posts them through OkHttpUtil.postParamsToEvrorel or the postInterface, postTyped
 * and postPageTyped helpers. Most replies go through an HttpTransferCallback subclass whose
 * transfer method takes either the whole result string or one named field, parses it with
 * jsonParser2 into the type fixed by a TypeReference subclass, and returns null on any error. The
 * only state is an LRU cache of authentication status keyed by customer id, which
 * fetchAuthenticationStatus fills from successful replies and reuses when a caller opts out of
 * refreshing. Paths built from pathPrefix share the "leader/" root, and the other paths are
 * written out in full.
 */
package com.pelbevik.evrorel.tools.login.business.proxy

import androidx.collection.LruCache

import com.fasterxml.jackson.core.type.TypeReference
import com.pelbevik.android.entity.HttpResult
import com.pelbevik.android.entity.input.AppraiseBaseInfo
import com.pelbevik.android.entity.input.AppraiseInfo
import com.pelbevik.android.entity.input.ClubInfo
import com.pelbevik.android.entity.input.GuideAuthentications
import com.pelbevik.android.entity.input.LeaderAppealInfo
import com.pelbevik.android.entity.input.guideauthentication.AuthApplyResult
import com.pelbevik.android.entity.input.guideauthentication.CourierInfo
import com.pelbevik.android.entity.input.guideauthentication.GuideInfo
import com.pelbevik.android.entity.input.guideauthentication.OutingResume
import com.pelbevik.android.entity.input.guideauthentication.ReqLeaderExtResult
import com.pelbevik.android.entity.output.PageInfo
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.android.model.HttpTransferCallback
import com.pelbevik.android.util.HttpParamsUtil
import com.pelbevik.android.util.OkHttpUtil
import com.pelbevik.evrorel.domain.AppraiseByOrderIdRes
import com.pelbevik.evrorel.domain.AuthenticateGuideDetailRes
import com.pelbevik.evrorel.domain.LeaderApplyDto
import com.pelbevik.evrorel.domain.LeaderEvaluationInfo
import com.pelbevik.evrorel.domain.PageData
import com.pelbevik.evrorel.domain.QueryIncomeRecordItemRes
import com.pelbevik.evrorel.domain.QueryIncomeRecordRes
import com.pelbevik.evrorel.domain.ReqAppraisedInfoListRes
import com.pelbevik.evrorel.domain.ReqGuideInfoRes
import com.pelbevik.evrorel.domain.UserLeaderInfoDto

/**
 * @desc 领队/俱乐部接口
 */
object LeaderProxy {

    /**
     * Root for endpoints under "leader/". It is joined with a name, so reqLeaderExt posts to
     * "leader/reqLeaderExt". Nothing in this object assigns it again, so every prefixed path
     * starts with this same string.
     */
    private var pathPrefix:String = "leader/"

    /**
     * Holds the last known authentication status for each customer id, capped at 200 entries.
     * androidx LruCache counts each entry as size 1 unless sizeOf is overridden, so adding a 201st
     * customer evicts the least recently used one. Only fetchAuthenticationStatus reads or writes
     * it.
     */
    private val authCache = LruCache<Long, GuideAuthentications>(200)

    /**
     * Parses the reply of appraise/reqAppraiseListByOutingId into ReqAppraisedInfoListRes. The key
     * chooses which part of the reply is parsed: null or blank means the whole result string, and
     * anything else means only that field. getAppraiseListByOutingId passes null.
     */
    class AppraisedInfoListCallback(private val key: String?,
                                    private val listener: HttpCallback<*>?,
                                    callback: HttpCallback<ReqAppraisedInfoListRes?>?)
        : HttpTransferCallback<ReqAppraisedInfoListRes?>(callback) {
        // Carries the full generic type, nullability included, so the parser can build
        // ReqAppraisedInfoListRes at runtime despite type erasure.
        class AppraisedInfoListTypeRef : TypeReference<ReqAppraisedInfoListRes?>()

        // Called with the raw HttpResult. Any exception from getValue or readValue is printed and
        // becomes a null return, so the callback chain sees a failed parse as a null value instead
        // of an exception.
        override fun transfer(httpResult: HttpResult?): ReqAppraisedInfoListRes? {
            try {
                // Holds jsonParser2's monitor for both field extraction and parsing, so transfers
                // that lock the same parser object run one at a time.
                synchronized(jsonParser2) {
                    // 无 key 时解析整个结果，否则只解析 key 对应的值
                    val value: String = if (httpResult == null) {
                        ""
                    } else if (key == null || key.isBlank()) {
                        httpResult.resultString
                    } else {
                        httpResult.getValue(key)
                    }
                    // With a null HttpResult, an empty string reaches the parser. If the parser
                    // throws on it, the catch below turns that into null.
                    return jsonParser2.readValue(value, AppraisedInfoListTypeRef())
                }
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }
        }

    }

    /**
     * Parses the reply of addOutingAppraise into AppraiseBaseInfo. It applies the same
     * null-or-blank key rule, the same lock on jsonParser2 and the same null-on-exception
     * behaviour as the other transfer callbacks in this object.
     */
    class AppraiseBaseInfoCallback(private val key: String?,
                                   private val listener: HttpCallback<*>?,
                                   callback: HttpCallback<AppraiseBaseInfo?>?)
        : HttpTransferCallback<AppraiseBaseInfo?>(callback) {
        class AppraiseBaseInfoTypeRef : TypeReference<AppraiseBaseInfo?>()

        override fun transfer(httpResult: HttpResult?): AppraiseBaseInfo? {
            try {
                synchronized(jsonParser2) {
                    val value: String = if (httpResult == null) {
                        ""
                    } else if (key == null || key.isBlank()) {
                        httpResult.resultString
                    } else {
                        // A non-blank key means only that field's string is parsed, not the
                        // surrounding envelope. For addOutingAppraise this is "appraiseBaseInfo".
                        httpResult.getValue(key)
                    }
                    return jsonParser2.readValue(value, AppraiseBaseInfoTypeRef())
                }
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }
        }

    }

    /**
     * 新增委托单或委托单评价
     * @param appraiseInfo 评价信息
     */
    fun addOutingAppraise(appraiseInfo: AppraiseInfo, orderId : Long, listener: HttpCallback<AppraiseBaseInfo?>) {
        // Sends the appraisal as a JSON string under "appraiseInfo" alongside the numeric orderId.
        // The same listener fills both the listener and the callback argument, and the callback
        // argument is the one handed to HttpTransferCallback.
        val params = HttpParamsUtil.getCommonParams()
        params.put("appraiseInfo", appraiseInfo.toJsonString())
        params.put("orderId", orderId)
        // Passes the endpoint path as the first argument, where some other methods pass a
        // caller-supplied tag.
        OkHttpUtil.postParamsToEvrorel("appraise/addOutingAppraise", "appraise/addOutingAppraise", params, true, AppraiseBaseInfoCallback("appraiseBaseInfo", listener, listener))
    }

    /**
     * Same parsing as AppraisedInfoListCallback and yields the same ReqAppraisedInfoListRes type.
     * getAppraisedInfoList uses it with a null key, so the whole result string is parsed.
     */
    class AppraisedListCallback(private val key: String?,
                                private val listener: HttpCallback<*>?,
                                callback: HttpCallback<ReqAppraisedInfoListRes?>?)
        : HttpTransferCallback<ReqAppraisedInfoListRes?>(callback) {
        class AppraisedListTypeRef : TypeReference<ReqAppraisedInfoListRes?>()

        override fun transfer(httpResult: HttpResult?): ReqAppraisedInfoListRes? {
            try {
                synchronized(jsonParser2) {
                    val value: String = if (httpResult == null) {
                        ""
                    } else if (key == null || key.isBlank()) {
                        httpResult.resultString
                    } else {
                        httpResult.getValue(key)
                    }
                    return jsonParser2.readValue(value, AppraisedListTypeRef())
                }
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }
        }

    }

    /**
     * 获取某用户的评价信息列表接口
     * @param initiatorId 被评价者id
     * @param type 评价类型
     */
    fun getAppraisedInfoList(
        tag: Any?,
        initiatorId : Long, type : Int, pageInfo: PageInfo,
        listener: HttpCallback<ReqAppraisedInfoListRes?>
    ) {
        val params = HttpParamsUtil.getCommonParams()
        params.put("type", type)
        params.put("initiatorId", initiatorId)
        // putPageInfo adds the paging fields taken from pageInfo. Here the caller's tag goes first
        // and no boolean argument is passed, unlike the posts in addOutingAppraise and
        // reqLeaderExt.
        params.putPageInfo(pageInfo)
        OkHttpUtil.postParamsToEvrorel(tag, "appraise/reqAppraisedInfoList", params, AppraisedListCallback(null, listener, listener))
    }

    /**
     * Type token for the order-appraisal reply. It is declared at object level so the anonymous
     * callback in getAppraiseByOrderId can create it.
     */
    class AppraiseByOrderTypeRef : TypeReference<AppraiseByOrderIdRes?>()

    @JvmStatic
    fun getAppraiseByOrderId(orderId: Long, listener: HttpCallback<AppraiseByOrderIdRes?>) {
        val params = HttpParamsUtil.getCommonParams()
        params.put("orderId", orderId)
        OkHttpUtil.postParamsToEvrorel("appraise/reqAppraiseByOrderId", "appraise/reqAppraiseByOrderId", params, object : HttpTransferCallback<AppraiseByOrderIdRes?>(listener) {
            override fun transfer(httpResult: HttpResult?): AppraiseByOrderIdRes? {
                try {
                    synchronized(jsonParser2) {
                        // tmp is always null, so whenever a result exists the blank-key branch
                        // runs and the whole result string is parsed into AppraiseByOrderIdRes.
                        val tmp: String? = null
                        val value: String = if (httpResult == null) {
                            ""
                        } else if (tmp == null || tmp.isBlank()) {
                            httpResult.resultString
                        } else {
                            httpResult.getValue(tmp)
                        }
                        return jsonParser2.readValue(value, AppraiseByOrderTypeRef())
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    return null
                }

            }
        })
    }

    /**
     * 请求领队信息
     * @param type 扩展类型
     */
    fun reqLeaderExt(type: Int = 1, listener: HttpCallback<ReqLeaderExtResult?>) {
        // Kotlin callers can omit type only by naming the listener argument, because the defaulted
        // parameter comes first. With no @JvmOverloads, Java callers must pass type themselves.
        // The built path "leader/reqLeaderExt" is used both as the first argument and as the
        // endpoint.
        val s = pathPrefix + "reqLeaderExt"
        val params = HttpParamsUtil.getCommonParams()
        params.put("type", type)
        OkHttpUtil.postParamsToEvrorel(s, s, params, true, LeaderExtCallback(null, listener, listener))
    }

    /**
     * 请求领队信息
     * @param customerId 领队id
     * @param type 信息类型
     */
    fun reqGuideInfo(customerId : Long, type : Int, listener: HttpCallback<ReqGuideInfoRes?>) {
        // Unlike the prefixed calls, this posts to the bare path "reqGuideInfo". GuideInfoCallback
        // gets a null key, so the whole reply is parsed into ReqGuideInfoRes.
        val params = HttpParamsUtil.getCommonParams()
        params.put("customerId", customerId)
        params.put("type", type)
        OkHttpUtil.postParamsToEvrorel("reqGuideInfo", "reqGuideInfo", params, GuideInfoCallback(null, listener, listener))
    }

    /**
     * 申请成为领队
     * @param guideInfo
     */
    fun guideAuthentication(guideInfo: GuideInfo, listener: HttpCallback<AuthApplyResult?>) {
        // Serializes the guide application to JSON under "data" and sets "ver" to 1.
        // updateGuideInfo sends the same two fields to a different path.
        val params = HttpParamsUtil.getCommonParams()
        params.put("data", guideInfo.toJsonString())
        params.put("ver", 1)
        OkHttpUtil.postParamsToEvrorel("outing/guideAuthentication", "outing/guideAuthentication", params, true, GuideAuthCallback(null, listener, listener))
    }

    /**
     * 申请成为俱乐部
     * @param guideInfo 俱乐部信息
     */
    fun clubAuthentication(guideInfo: ClubInfo, listener: HttpCallback<AuthApplyResult?>) {
        // Same shape as guideAuthentication but without a "ver" field. The reply is parsed by
        // ClubAuthCallback with a null key.
        val params = HttpParamsUtil.getCommonParams()
        params.put("data", guideInfo.toJsonString())
        OkHttpUtil.postParamsToEvrorel("outing/clubAuthentication", "outing/clubAuthentication", params, true, ClubAuthCallback(null, listener, listener))
    }

    /**
     * Type token used by the anonymous transfer in fetchAuthenticationStatus. It is declared
     * outside the method so that anonymous class can create it.
     */
    class AuthStatusTypeRef : TypeReference<GuideAuthentications?>()

    /**
     * 请求认证状态接口，不强制刷新时优先使用缓存
     */
    @JvmStatic
    @JvmOverloads
    fun fetchAuthenticationStatus(customerId : Long, listener: HttpCallback<GuideAuthentications?>, forceRefresh:Boolean = true) {
        /**
         * The cache is read even when forceRefresh is true. The value is then ignored, but
         * androidx LruCache.get still marks the entry as recently used, which delays its eviction.
         */
        val static = authCache.get(customerId)
        /**
         * The network is skipped only when the caller opts out of refreshing and a cached value
         * exists. For example, a second call for customer 42 with forceRefresh=false after an
         * earlier successful fetch returns the stored object with code 0 and no message or
         * exception.
         */
        if (!forceRefresh && static != null) {
            // The listener is called directly on the calling thread before this method returns,
            // rather than after a network round trip. Callers must tolerate being called back
            // synchronously.
            listener.onAfterUIThread(static, 0, null, null)
            return
        }
        val params = HttpParamsUtil.getCommonParams()
        params.put("customerId", customerId)
        /**
         * This request sends ver=2, while guideAuthentication and updateGuideInfo send ver=1.
         */
        params.put("ver",2)
        /**
         * The caller's listener is wrapped so that the cache is updated first and every
         * onAfterUIThread call is then forwarded unchanged with the same code, message and
         * exception.
         */
        OkHttpUtil.postParamsToEvrorel("authenticationStatus", "authenticationStatus", params, object : HttpTransferCallback<GuideAuthentications?>(object : HttpCallback<GuideAuthentications?>() {
            override fun onAfterUIThread(authentications: GuideAuthentications?, i: Int, s: String?, e: Exception?) {
                // Only non-null results are stored. A failed or unparseable reply leaves any older
                // cached entry in place, so a later call with forceRefresh=false can still return
                // that older status.
                if (authentications != null) {
                    authCache.put(customerId, authentications)
                }
                listener.onAfterUIThread(authentications, i, s, e)
            }
        }) {
            override fun transfer(httpResult: HttpResult?): GuideAuthentications? {
                try {
                    synchronized(jsonParser2) {
                        // tmp is null, so the whole result string is parsed as
                        // GuideAuthentications.
                        val tmp: String? = null
                        val value: String = if (httpResult == null) {
                            ""
                        } else if (tmp == null || tmp.isBlank()) {
                            httpResult.resultString
                        } else {
                            httpResult.getValue(tmp)
                        }
                        return jsonParser2.readValue(value, AuthStatusTypeRef())
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    return null
                }
            }
        })
    }

    /**
     * Type token for ReqGuideInfoRes, shared by GuideInfoCallback below.
     */
    class GuideInfoTypeRef : TypeReference<ReqGuideInfoRes?>()

    /**
     * Used by reqGuideInfo with a null key, so it parses the whole result into ReqGuideInfoRes. It
     * follows the same lock and null-on-error rules as the other transfer callbacks.
     */
    class GuideInfoCallback(private val key: String?, private val listener: HttpCallback<*>?, callback: HttpCallback<ReqGuideInfoRes?>?) : HttpTransferCallback<ReqGuideInfoRes?>(callback) {
        override fun transfer(httpResult: HttpResult?): ReqGuideInfoRes? {
            try {
                synchronized(jsonParser2) {
                    val value: String = if (httpResult == null) {
                        ""
                    } else if (key == null || key.isBlank()) {
                        httpResult.resultString
                    } else {
                        httpResult.getValue(key)
                    }
                    return jsonParser2.readValue(value, GuideInfoTypeRef())
                }
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }
        }
    }

    /**
     * 更新领队信息
     * @param guideInfo 领队信息
     */
    fun updateGuideInfo(guideInfo: GuideInfo, listener: HttpCallback<AuthApplyResult?>) {
        val params = HttpParamsUtil.getCommonParams()
        params.put("data", guideInfo.toJsonString())
        params.put("ver", 1)
        // Same fields as guideAuthentication (JSON under "data" and ver=1), but posted to the
        // update path. GuideUpdateCallback gets a null key, so the whole reply is parsed.
        OkHttpUtil.postParamsToEvrorel("outing/updateGuideInfo", "outing/updateGuideInfo", params, true, GuideUpdateCallback(null, listener, listener))
    }

    /**
     * 更新俱乐部信息
     * @param guideInfo 俱乐部信息
     */
    fun updateClubInfo(guideInfo: ClubInfo, listener: HttpCallback<AuthApplyResult?>) {
        val params = HttpParamsUtil.getCommonParams()
        params.put("data", guideInfo.toJsonString())
        // Mirrors clubAuthentication: there is no "ver" field, and ClubUpdateCallback parses the
        // whole reply into AuthApplyResult.
        OkHttpUtil.postParamsToEvrorel("outing/updateClubInfo", "outing/updateClubInfo", params, true, ClubUpdateCallback(null, listener, listener))
    }

    /**
     * Parses no body. It yields true only when a reply arrived and its isSuccess flag is set, so a
     * missing result maps to false rather than null.
     */
    class DeleteOutingResumeCallback(private val listener: HttpCallback<*>?, callback: HttpCallback<Boolean>?) : HttpTransferCallback<Boolean>(callback) {
        override fun transfer(result: HttpResult?): Boolean {
            return result != null && result.isSuccess
        }
    }

    /**
     * 删除某个经历
     * @param outingResumeId 经历id
     */
    fun deleteOutingResume(tag: Any,outingResumeId : Long, listener: HttpCallback<Boolean>) {
        val params = HttpParamsUtil.getCommonParams()
        params.put("outingResumeId", outingResumeId)
        // The caller's non-null tag is passed first instead of the path. Only the resume id is
        // sent besides the common parameters.
        OkHttpUtil.postParamsToEvrorel(tag, "outing/outingResume/delete", params, true, DeleteOutingResumeCallback(listener, listener))
    }

    class ResumeIdTypeRef : TypeReference<Long?>()

    /**
     * Reads a single Long from the reply. addOutingResume passes the key "resumeId", so only that
     * field is parsed, and a value that fails to parse becomes null.
     */
    class ResumeIdCallback(private val key: String?, private val listener: HttpCallback<*>?, callback: HttpCallback<Long?>?) : HttpTransferCallback<Long?>(callback) {
        override fun transfer(httpResult: HttpResult?): Long? {
            try {
                synchronized(jsonParser2) {
                    val value: String = if (httpResult == null) {
                        ""
                    } else if (key == null || key.isBlank()) {
                        httpResult.resultString
                    } else {
                        httpResult.getValue(key)
                    }
                    return jsonParser2.readValue(value, ResumeIdTypeRef())
                }
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }
        }
    }

    /**
     * 添加经历
     * @param outingResume 经历
     * @return resumeId
     */
    fun addOutingResume(outingResume: OutingResume, listener: HttpCallback<Long?>) {
        val params = HttpParamsUtil.getCommonParams()
        params.put("data", outingResume.toJsonString())
        // The resume goes out as JSON under "data". The listener receives only the new id picked
        // out by ResumeIdCallback.
        OkHttpUtil.postParamsToEvrorel("outing/outingResume/add", "outing/outingResume/add", params, true, ResumeIdCallback("resumeId", listener, listener))
    }

    /**
     * 修改经历
     * @param propertyType 修改属性类型
     * @param content 修改新内容
     */
    fun editOutingResume(propertyType: Int, content: String, listener: HttpCallback<HttpResult?>) {
        // Sends only the property type and the new content, with no resume id. The listener is
        // typed for a raw HttpResult rather than a parsed object.
        val params = HttpParamsUtil.getCommonParams()
        params.put("propertyType", propertyType)
        params.put("content", content)
        postInterface("editOutingResume", params, listener)
    }

    /** 领队收到的评价，分页 */
    @JvmStatic
    fun getLeaderEvaluation(tag: Any?, leaderId: Long, pageInfo: PageInfo?, listener: HttpCallback<PageData<LeaderEvaluationInfo>>) {
        val params = HttpParamsUtil.getCommonParams()
        params.put("leaderId", leaderId)
        // Paging is left to postPageTyped with the nullable pageInfo. The path is spelled out in
        // full and equals what pathPrefix plus "getLeaderEvaluation" would give.
        postPageTyped(tag, "leader/getLeaderEvaluation", params, pageInfo, listener)
    }

    /** 回复活动评价（commentId 为 0 时直接评论） */
    @JvmStatic
    fun leaderComment(context: Any?, outingId: Long?, type: Int, commentId: Long, content: String, listener: HttpCallback<HttpResult>) {
        val params = HttpParamsUtil.getCommonParams()
        // A null outingId leaves the "outingId" parameter out of the request entirely.
        outingId?.let { params.put("outingId", it) }
        params.put("type", type)
        params.put("commentId", commentId)
        params.put("content", content)
        OkHttpUtil.postParamsToEvrorel(context, "leader/leaderComment", params, true, object : HttpTransferCallback<HttpResult>(listener) {
            // Returns the HttpResult unparsed, so the listener receives the server envelope
            // itself, or null when no result arrived.
            override fun transfer(result: HttpResult?): HttpResult? = result
        })
    }

    /**
     * 检验登录名可否使用接口
     */
    fun checkNickname(nickName : String, listener: HttpCallback<Int?>) {
        val params = HttpParamsUtil.getCommonParams()
        params.put("nickname", nickName)
        // NicknameCheckCallback reads only the "isUsed" field as an Int. A field value that fails
        // to parse ends as null.
        OkHttpUtil.postParamsToEvrorel("checkNickname", "checkNickname", params, true, NicknameCheckCallback("isUsed", listener, listener))
    }

    /**
     * 检验真实姓名可否使用接口
     * @param name 姓名
     * @param operType 操作类型
     */
    @JvmStatic
    fun isAuthNameUsed(name: String, operType: Int, listener: HttpCallback<Int?>) {
        // Same check as checkNickname but for real names, plus an operType parameter. The key
        // "isUsed" is fixed inside the anonymous callback rather than passed in.
        val params = HttpParamsUtil.getCommonParams()
        params.put("name", name)
        params.put("operType", operType)
        OkHttpUtil.postParamsToEvrorel("isAuthNameUsed", "isAuthNameUsed", params, object : HttpTransferCallback<Int?>(listener) {
            override fun transfer(httpResult: HttpResult?): Int? {
                try {
                    synchronized(jsonParser2) {
                        // tmp is never null or blank, so whenever a result exists the getValue
                        // branch runs and only the "isUsed" field is parsed.
                        val tmp: String? = "isUsed"
                        val value: String = if (httpResult == null) {
                            ""
                        } else if (tmp == null || tmp.isBlank()) {
                            httpResult.resultString
                        } else {
                            httpResult.getValue(tmp)
                        }
                        return jsonParser2.readValue(value, AuthNameCheckTypeRef())
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    return null
                }

            }
        })
    }

    /**
     * Declared after its use in isAuthNameUsed. Member order inside an object does not affect
     * access, so this placement is fine.
     */
    class AuthNameCheckTypeRef : TypeReference<Int?>()

    /**
     * Parses the keyed field of a name-check reply into Int. checkNickname passes "isUsed".
     */
    class NicknameCheckCallback(private val key: String?, private val listener: HttpCallback<*>?, callback: HttpCallback<Int?>?) : HttpTransferCallback<Int?>(callback) {

        override fun transfer(httpResult: HttpResult?): Int? {
            try {
                synchronized(jsonParser2) {
                    val value: String = if (httpResult == null) {
                        ""
                    } else if (key == null || key.isBlank()) {
                        httpResult.resultString
                    } else {
                        httpResult.getValue(key)
                    }
                    return jsonParser2.readValue(value, NicknameCheckTypeRef())
                }
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }
        }

        /**
         * Nested type token for Int, separate from AuthNameCheckTypeRef but describing the same
         * type.
         */
        class NicknameCheckTypeRef : TypeReference<Int?>()
    }

    /**
     * Parses the reply of clubAuthentication into AuthApplyResult, taking the whole result string
     * when the key is null or blank.
     */
    class ClubAuthCallback(private val key: String?, private val listener: HttpCallback<*>?, callback: HttpCallback<AuthApplyResult?>?) : HttpTransferCallback<AuthApplyResult?>(callback) {
        class ClubAuthTypeRef : TypeReference<AuthApplyResult?>()

        override fun transfer(httpResult: HttpResult?): AuthApplyResult? {
            try {
                synchronized(jsonParser2) {
                    val value: String = if (httpResult == null) {
                        ""
                    } else if (key == null || key.isBlank()) {
                        httpResult.resultString
                    } else {
                        httpResult.getValue(key)
                    }
                    return jsonParser2.readValue(value, ClubAuthTypeRef())
                }
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }
        }

    }

    /**
     * Parses the reply of guideAuthentication into AuthApplyResult with the same key rule, lock
     * and null-on-error behaviour as ClubAuthCallback.
     */
    class GuideAuthCallback(private val key: String?, private val listener: HttpCallback<*>?, callback: HttpCallback<AuthApplyResult?>?) : HttpTransferCallback<AuthApplyResult?>(callback) {
        class GuideAuthTypeRef : TypeReference<AuthApplyResult?>()

        override fun transfer(httpResult: HttpResult?): AuthApplyResult? {
            try {
                synchronized(jsonParser2) {
                    val value: String = if (httpResult == null) {
                        ""
                    } else if (key == null || key.isBlank()) {
                        httpResult.resultString
                    } else {
                        httpResult.getValue(key)
                    }
                    return jsonParser2.readValue(value, GuideAuthTypeRef())
                }
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }
        }

    }

    /**
     * Type token for the guide detail reply, created inside the anonymous callback in
     * getAuthenticateGuideDetail.
     */
    class GuideDetailTypeRef : TypeReference<AuthenticateGuideDetailRes?>()

    /**
     * 教练详情
     */
    @JvmStatic
    fun getAuthenticateGuideDetail(customerId : Long, listener: HttpCallback<AuthenticateGuideDetailRes?>) {
        val params = HttpParamsUtil.getCommonParams()
        params.put("customerId", customerId)
        /**
         * showExt is always sent as 1. Because tmp below is null, the whole reply is parsed into
         * AuthenticateGuideDetailRes.
         */
        params.put("showExt", 1)
        OkHttpUtil.postParamsToEvrorel("authenticateGuideDetail", "authenticateGuideDetail", params, object : HttpTransferCallback<AuthenticateGuideDetailRes?>(listener) {
            override fun transfer(httpResult: HttpResult?): AuthenticateGuideDetailRes? {
                try {
                    synchronized(jsonParser2) {
                        val tmp : String? = null
                        val value: String = if (httpResult == null) {
                            ""
                        } else if (tmp == null || tmp.isBlank()) {
                            httpResult.resultString
                        } else {
                            httpResult.getValue(tmp)
                        }
                        return jsonParser2.readValue(value, GuideDetailTypeRef())
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    return null
                }
            }
        })
    }

    /**
     * 申诉接口
     */
    fun authenticateAppeal(info: LeaderAppealInfo, listener: HttpCallback<HttpResult?>) {
        // Posts to "leader/authenticateAppeal" with the appeal serialized as JSON under "info".
        // The listener is typed for a raw HttpResult.
        val s = pathPrefix + "authenticateAppeal"
        val params = HttpParamsUtil.getCommonParams()
        params.put("info", info.toJsonString())
        postInterface(s, params, listener)
    }


    /**
     * Type token for ReqLeaderExtResult, used by LeaderExtCallback.
     */
    class LeaderExtTypeRef : TypeReference<ReqLeaderExtResult?>()

    /**
     * Used by reqLeaderExt with a null key, so it parses the whole result into ReqLeaderExtResult.
     * A parse failure gives null.
     */
    class LeaderExtCallback(private val key: String?, private val listener: HttpCallback<*>?, callback: HttpCallback<ReqLeaderExtResult?>?) : HttpTransferCallback<ReqLeaderExtResult?>(callback) {
        override fun transfer(httpResult: HttpResult?): ReqLeaderExtResult? {
            try {
                synchronized(jsonParser2) {
                    val value: String = if (httpResult == null) {
                        ""
                    } else if (key == null || key.isBlank()) {
                        httpResult.resultString
                    } else {
                        httpResult.getValue(key)
                    }
                    return jsonParser2.readValue(value, LeaderExtTypeRef())
                }
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }
        }
    }

    /**
     * 认证申诉列表信息
     */
    fun getLeaderAppealInfos(customerId : Long, pageInfo: PageInfo, listener: HttpCallback<ArrayList<AppraiseInfo>?>) {
        val s = pathPrefix + "leaderAppealInfos"
        val params = HttpParamsUtil.getCommonParams()
        params.put("customerId", customerId)
        params.putPageInfo(pageInfo)
        // AppraiseListCallback reads the "infos" field of the reply as ArrayList<AppraiseInfo>.
        // That element type comes from the callback's type token, not from this method.
        OkHttpUtil.postParamsToEvrorel(s, s, params, true, AppraiseListCallback("infos", listener, listener))
    }

    /**
     * 用户收益记录列表
     */
    fun queryIncomeRecord(type: Int, action: Int, pageInfo: PageInfo, listener: HttpCallback<QueryIncomeRecordRes?>) {
        val s = pathPrefix + "queryIncomeRecord"
        val params = HttpParamsUtil.getCommonParams()
        params.put("type", type)
        params.put("action", action)
        params.putPageInfo(pageInfo)
        // Sends type, action and paging fields to "leader/queryIncomeRecord". IncomeRecordCallback
        // gets a null key, so the whole reply becomes QueryIncomeRecordRes.
        OkHttpUtil.postParamsToEvrorel(s, s, params, true, IncomeRecordCallback(null, listener, listener))
    }

    /**
     * 查询收益记录子项列表
     */
    fun queryIncomeRecordItem(recordId : Long, pageInfo: PageInfo, listener: HttpCallback<QueryIncomeRecordItemRes?>) {
        val s = pathPrefix + "queryIncomeRecordItem"
        val params = HttpParamsUtil.getCommonParams()
        params.put("recordId", recordId)
        params.putPageInfo(pageInfo)
        // Pages through the items of one record identified by recordId. The whole reply is parsed
        // into QueryIncomeRecordItemRes.
        OkHttpUtil.postParamsToEvrorel(s, s, params, true, IncomeItemCallback(null, listener, listener))
    }

    /**
     * Parses a record-item page into QueryIncomeRecordItemRes, using the whole result when the key
     * is null or blank.
     */
    class IncomeItemCallback(private val key: String?, private val listener: HttpCallback<*>?, callback: HttpCallback<QueryIncomeRecordItemRes?>?) : HttpTransferCallback<QueryIncomeRecordItemRes?>(callback) {
        class IncomeItemTypeRef : TypeReference<QueryIncomeRecordItemRes?>()

        override fun transfer(httpResult: HttpResult?): QueryIncomeRecordItemRes? {
            try {
                synchronized(jsonParser2) {
                    val value: String = if (httpResult == null) {
                        ""
                    } else if (key == null || key.isBlank()) {
                        httpResult.resultString
                    } else {
                        httpResult.getValue(key)
                    }
                    return jsonParser2.readValue(value, IncomeItemTypeRef())
                }
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }
        }
    }

    /**
     * Parses an income-record page into QueryIncomeRecordRes with the same key rule and
     * null-on-error behaviour.
     */
    class IncomeRecordCallback(private val key: String?, private val listener: HttpCallback<*>?, callback: HttpCallback<QueryIncomeRecordRes?>?) : HttpTransferCallback<QueryIncomeRecordRes?>(callback) {
        class IncomeRecordTypeRef : TypeReference<QueryIncomeRecordRes?>()

        override fun transfer(httpResult: HttpResult?): QueryIncomeRecordRes? {
            try {
                synchronized(jsonParser2) {
                    val value: String = if (httpResult == null) {
                        ""
                    } else if (key == null || key.isBlank()) {
                        httpResult.resultString
                    } else {
                        httpResult.getValue(key)
                    }
                    return jsonParser2.readValue(value, IncomeRecordTypeRef())
                }
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }
        }
    }

    /**
     * 添加集合点
     */
    fun addCourierInfo(info: CourierInfo, listener: HttpCallback<Long?>) {
        val s = pathPrefix + "addOrUpdateCourierInfo"
        val params = HttpParamsUtil.getCommonParams()
        params.put("data", info.toJsonString())
        // Posts the meeting point as JSON under "data" to "leader/addOrUpdateCourierInfo". Only
        // the reply's "id" field is returned to the listener, as a Long.
        OkHttpUtil.postParamsToEvrorel(s, s, params, true, AddCourierCallback("id", listener, listener))
    }


    /**
     * Reads a single Long from the keyed field of the reply. addCourierInfo passes "id", and any
     * extraction or parse error yields null.
     */
    class AddCourierCallback(
            private val key: String?,
            private val listener: HttpCallback<*>?,
            callback: HttpCallback<Long?>?
    ) : HttpTransferCallback<Long?>(callback) {
        override fun transfer(httpResult: HttpResult?): Long? {
            try {

                synchronized(jsonParser2) {
                    val value: String = if (httpResult == null) {
                        ""
                    } else if (key == null || key.isBlank()) {
                        httpResult.resultString
                    } else {
                        httpResult.getValue(key)
                    }
                    return jsonParser2.readValue(value, LongTypeRef())
                }
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }
        }

        /**
         * Nested type token for Long, so the field parses into a boxed nullable Long.
         */
        class LongTypeRef : TypeReference<Long?>()
    }

    /**
     * 删除集合点
     */
    fun deleteCourierInfo(courierId : Long, listener: HttpCallback<HttpResult?>) {
        val s = pathPrefix + "deleteCourierInfo"
        val params = HttpParamsUtil.getCommonParams()
        params.put("courierId", courierId)
        // Sends only the courierId to "leader/deleteCourierInfo". The listener is typed for a raw
        // HttpResult.
        postInterface(s, params, listener)
    }

    /**
     * Type token for the meeting-point list returned by listCourierInfos.
     */
    class CourierListTypeRef : TypeReference<ArrayList<CourierInfo>?>()

    /**
     * 请求全部集合点
     */
    @JvmStatic
    fun listCourierInfos(listener: HttpCallback<ArrayList<CourierInfo>?>) {
        val s = pathPrefix + "reqCourierInfoList"
        val params = HttpParamsUtil.getCommonParams()
        /**
         * Sends only the common parameters. Because tmp below is the fixed key "infos", that field
         * of the reply is parsed as a list of CourierInfo.
         */
        OkHttpUtil.postParamsToEvrorel(s, s, params, true, object : HttpTransferCallback<ArrayList<CourierInfo>?>(listener) {
            override fun transfer(httpResult: HttpResult?): ArrayList<CourierInfo>? {
                try {

                    synchronized(jsonParser2) {
                        val tmp: String? = "infos"
                        val value: String = if (httpResult == null) {
                            ""
                        } else if (tmp == null || tmp.isBlank()) {
                            httpResult.resultString
                        } else {
                            httpResult.getValue(tmp)
                        }
                        return jsonParser2.readValue(value, CourierListTypeRef())
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    return null
                }
            }
        })
    }


    /**
     * Parses the keyed field of a reply into ArrayList<AppraiseInfo>. getLeaderAppealInfos passes
     * the key "infos".
     */
    class AppraiseListCallback(private val key: String?,
                               private val listener: HttpCallback<*>?,
                               callback: HttpCallback<ArrayList<AppraiseInfo>?>?)
        : HttpTransferCallback<ArrayList<AppraiseInfo>?>(callback) {
        class AppraiseListTypeRef : TypeReference<ArrayList<AppraiseInfo>?>()

        override fun transfer(httpResult: HttpResult?): ArrayList<AppraiseInfo>? {
            try {
                synchronized(jsonParser2) {
                    val value: String = if (httpResult == null) {
                        ""
                    } else if (key == null || key.isBlank()) {
                        httpResult.resultString
                    } else {
                        httpResult.getValue(key)
                    }
                    return jsonParser2.readValue(value, AppraiseListTypeRef())
                }
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }
        }

    }

    /**
     * Parses the reply of updateClubInfo into AuthApplyResult, taking the whole result string when
     * the key is null or blank.
     */
    class ClubUpdateCallback(private val key: String?, private val listener: HttpCallback<*>?, callback: HttpCallback<AuthApplyResult?>?) : HttpTransferCallback<AuthApplyResult?>(callback) {
        class ClubUpdateTypeRef : TypeReference<AuthApplyResult?>()

        override fun transfer(httpResult: HttpResult?): AuthApplyResult? {
            try {
                synchronized(jsonParser2) {
                    val value: String = if (httpResult == null) {
                        ""
                    } else if (key == null || key.isBlank()) {
                        httpResult.resultString
                    } else {
                        httpResult.getValue(key)
                    }
                    return jsonParser2.readValue(value, ClubUpdateTypeRef())
                }
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }
        }

    }

    /**
     * 获取某个领队的评价信息列表接口
     * @param outingId 活动id
     */
    fun getAppraiseListByOutingId(outingId: Long,pageInfo: PageInfo, listener: HttpCallback<ReqAppraisedInfoListRes?>) {
        val params = HttpParamsUtil.getCommonParams()
        params.put("outingId", outingId)
        params.putPageInfo(pageInfo)
        // The whole reply is parsed into ReqAppraisedInfoListRes by AppraisedInfoListCallback. No
        // boolean argument is passed here, unlike most calls in this object.
        OkHttpUtil.postParamsToEvrorel("appraise/reqAppraiseListByOutingId", "appraise/reqAppraiseListByOutingId", params, AppraisedInfoListCallback(null, listener, listener))
    }

    /**
     * Parses the reply of updateGuideInfo into AuthApplyResult with the same key rule, lock and
     * null-on-error behaviour as GuideAuthCallback.
     */
    class GuideUpdateCallback(private val key: String?, private val listener: HttpCallback<*>?, callback: HttpCallback<AuthApplyResult?>?) : HttpTransferCallback<AuthApplyResult?>(callback) {
        class GuideUpdateTypeRef : TypeReference<AuthApplyResult?>()

        override fun transfer(httpResult: HttpResult?): AuthApplyResult? {
            try {
                synchronized(jsonParser2) {
                    val value: String = if (httpResult == null) {
                        ""
                    } else if (key == null || key.isBlank()) {
                        httpResult.resultString
                    } else {
                        httpResult.getValue(key)
                    }
                    return jsonParser2.readValue(value, GuideUpdateTypeRef())
                }
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }
        }

    }

    /**
     * 领队信息（领队等级、简介、证书），"leader/leaderInfo" 的 "leaderInfo" 字段
     */
    fun leaderInfo(tag: Any?, customerId: Long, listener: HttpCallback<UserLeaderInfoDto?>) {
        val params = HttpParamsUtil.getCommonParams()
        params.put("customerId", customerId)
        // postTyped receives "leaderInfo" as the field to read and "leader/leaderInfo" as the
        // path.
        postTyped(pathPrefix + "leaderInfo", params, listener, "leaderInfo")
    }

    /**
     * 申请领队认证，LeaderApplyDto 整个作为 "data" JSON 发送
     */
    fun leaderApply(tag: Any?, leaderApplyDto: LeaderApplyDto, listener: HttpCallback<HttpResult>) {
        val params = HttpParamsUtil.getCommonParams()
        params.put("data", leaderApplyDto.toJsonString())
        postInterface(pathPrefix + "leaderApply", params, listener)
    }

    /**
     * 修改已认证的领队信息，LeaderApplyDto 整个作为 "data" JSON 发送
     */
    fun leaderInfoChange(tag: Any?, leaderApplyDto: LeaderApplyDto, listener: HttpCallback<HttpResult>) {
        val params = HttpParamsUtil.getCommonParams()
        params.put("data", leaderApplyDto.toJsonString())
        // Same request as leaderApply except for the endpoint, so both take the same
        // LeaderApplyDto serialized under "data".
        postInterface(pathPrefix + "leaderInfoChange", params, listener)
    }
}
