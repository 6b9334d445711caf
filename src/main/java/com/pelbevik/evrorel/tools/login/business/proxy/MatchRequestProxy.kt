/*
 * Wraps the match service's HTTP endpoints as static calls that build a form and hand back typed
 * results. Each companion method picks an endpoint name and builds its form with params. It then
 * either sends the form asynchronously, through post or OkHttpUtil.postParamsToEvrorel, or blocks
 * on postSync, which gives null on any failure. The nested callback classes turn an HttpResult
 * into a model: they pick the text under a key, or the whole result string, and parse it with a
 * Jackson TypeReference subclass that keeps the generic type. Most of them parse while holding the
 * jsonParser lock and turn any parse error into a null result.
 */
package com.pelbevik.evrorel.tools.login.business.proxy

import com.fasterxml.jackson.core.type.TypeReference
import com.pelbevik.android.entity.HttpResult
import com.lzy.okgo.model.HttpParams
import com.pelbevik.android.entity.output.PageInfo
import com.pelbevik.android.util.HttpParamsUtil
import com.pelbevik.android.util.HttpUrlUtil
import com.pelbevik.android.util.OkHttpUtil
import com.pelbevik.evrorel.tools.competition.model.QuerySignInInfoListReq
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.android.model.HttpTransferCallback
import com.pelbevik.evrorel.domain.PageData
import com.pelbevik.evrorel.tools.business.models.SportRecord
import com.pelbevik.evrorel.tools.competition.model.EntryProgress
import com.pelbevik.evrorel.tools.competition.model.GradeListInfo
import com.pelbevik.evrorel.tools.competition.model.MatchGroupSuppliesRelease
import com.pelbevik.evrorel.tools.competition.model.MatchInfo
import com.pelbevik.evrorel.tools.competition.model.MatchJoinVo
import com.pelbevik.evrorel.tools.competition.model.MatchMedalInfo
import com.pelbevik.evrorel.tools.competition.model.MatchSignInResult
import com.pelbevik.evrorel.tools.competition.model.MatchSuppliesRelease
import com.pelbevik.evrorel.tools.competition.model.MatchTeamJoinInfoAndMembers
import com.pelbevik.evrorel.tools.competition.model.MatchTrackInfo
import com.pelbevik.evrorel.tools.competition.model.MatchWorkInfo
import com.pelbevik.evrorel.tools.competition.model.ProxySignInRecord
import com.pelbevik.evrorel.tools.competition.model.QueryMatchSuppliesDetailsInfo
import com.pelbevik.evrorel.tools.competition.model.QuerySignInInfoListRsp
import com.pelbevik.evrorel.tools.competition.model.ServerJoinInfo
import com.pelbevik.evrorel.tools.competition.model.SignInServerPointListRsp
import com.pelbevik.evrorel.tools.competition.model.TeamDegree
import com.pelbevik.evrorel.tools.utils.JsonUtil
import org.json.JSONObject

/**
 * Holds no instance state; every request method lives in the companion, and the nested classes
 * extend HttpTransferCallback to convert raw results.
 */
class MatchRequestProxy {

    /**
     * 赛事服务的请求：参数为表单，结果在 "body" 中
     */
    companion object {
        /**
         * Key under which the match service's replies are read; both post and postSync pass it, so
         * results come from the body value rather than from the whole response text.
         */
        private const val BODY = "body"

        /**
         * Starts from the common parameters and adds each pair whose value is non-null, so a null
         * argument drops its key from the form instead of sending an empty field. Strings go in
         * unchanged; any other value, numbers and lists included, is converted with toJsonString,
         * and if that gives null the field is sent as an empty string. For example,
         * params("eventId" to null, "type" to 2) adds no eventId and adds type as toJsonString's
         * text for 2.
         */
        private fun params(vararg pairs: Pair<String, Any?>): HttpParams = HttpParamsUtil.getCommonParams().apply {
            pairs.forEach { (key, value) -> if (value != null) put(key, value as? String ?: value.toJsonString() ?: "") }
        }

        /**
         * Asynchronous form post: it forwards to postTargetWithCount with the body key and a count
         * of 1, and the reified T lets each caller's listener type decide what the result is read
         * as. The tag defaults to null, and none of the public methods here pass one.
         */
        private inline fun <reified T> post(name: String, params: HttpParams, listener: HttpCallback<T>, tag: Any? = null) =
            postTargetWithCount(tag, name, params, listener, BODY, 1)

        /** 同步请求，失败时为 null */
        private inline fun <reified T> postSync(name: String, params: HttpParams): T? = try {
            // Builds the full URL from the endpoint name and sends the form through OkHttpUtil's
            // synchronous call; a null or unsuccessful result gives null without being parsed.
            val result = OkHttpUtil.postParamsToUrlSync(null, HttpUrlUtil.getEvrorelMatchUrl(name), params, true)
            if (result != null && result.isSuccess()) jsonParser.readResult<T>(result, BODY) else null
        } catch (e: Exception) {
            // Any exception, whether from the request or from reading the body, is printed and
            // turned into null, so callers get the same null for a network failure as for an
            // unreadable reply.
            e.printStackTrace()
            null
        }

        /**
         * Sends only the user id, with no page info, and has MatchInfoPageCallback wrap the parsed
         * body list in PageData. The cast to a non-null type argument changes only the static
         * type: generic arguments are erased, so nothing is checked at run time.
         */
        @JvmStatic
        fun getTodayMatches(tag: Any?, userId: Long, listener: HttpCallback<PageData<MatchInfo>?>) {
            OkHttpUtil.postParamsToEvrorel(tag, "getTodayMatches", params("userId" to userId), true, 1,
                MatchInfoPageCallback(null, listener as HttpCallback<PageData<MatchInfo>>))
        }

        /**
         * Posts to getMatchList with the filter values, and pageInfo is handed to putPageInfo as
         * is, null included; the reply goes through the same MatchInfoPageCallback as
         * getTodayMatches.
         */
        @JvmStatic
        fun fetchMatchList(tag: Any?, userId: Long, state: Int, year: Int, matchType: Int, pageInfo: PageInfo?, listener: HttpCallback<PageData<MatchInfo>>) {
            OkHttpUtil.postParamsToEvrorel(tag, "getMatchList", params("userId" to userId, "state" to state, "year" to year,
                "matchType" to matchType).apply { putPageInfo(pageInfo) }, true, 1, MatchInfoPageCallback(null, listener))
        }

        /**
         * A null eventId or inviteCode is left out of the form, while entryType is a Byte and so
         * always goes through toJsonString like the other non-string values.
         */
        @JvmStatic
        fun joinMatch(eventId: String?, inviteCode: String?, entryType: Byte, listener: HttpCallback<MatchInfo>) =
            post("joinMatch", params("eventId" to eventId, "inviteCode" to inviteCode, "entryType" to entryType), listener)

        /**
         * type is an Int and is always sent, while a null groupId drops that field.
         */
        @JvmStatic
        fun requestMatchInfo(eventId: String?, groupId: String?, type: Int, listener: HttpCallback<MatchInfo>) =
            post("getMatchInfo", params("eventId" to eventId, "groupId" to groupId, "type" to type), listener)

        @JvmStatic
        fun queryJoinInfo(eventId: String?, listener: HttpCallback<MatchJoinVo>) =
            post("getMatchJoinVo", params("eventId" to eventId), listener)

        @JvmStatic
        fun queryServerJoinInfo(eventId: String?, listener: HttpCallback<ServerJoinInfo>) =
            post("getServerJoinInfo", params("eventId" to eventId), listener)

        @JvmStatic
        fun requestMatchWorkInfo(eventId: String?, listener: HttpCallback<MatchWorkInfo>) =
            post("getMatchWorkInfo", params("eventId" to eventId), listener)

        /**
         * userId is a non-null Long, so it is always sent, even when it is 0.
         */
        @JvmStatic
        fun getTeamJoinInfo(eventId: String?, userId: Long, listener: HttpCallback<MatchTeamJoinInfoAndMembers>) =
            post("getTeamJoinInfo", params("eventId" to eventId, "userId" to userId), listener)

        /**
         * eventName is sent along with the ids, and a null name is simply omitted.
         */
        @JvmStatic
        fun queryTrackByGroup(eventId: String?, eventName: String?, groupId: String?, listener: HttpCallback<MatchTrackInfo>) =
            post("getMatchTrack", params("eventId" to eventId, "eventName" to eventName, "groupId" to groupId), listener)

        @JvmStatic
        fun queryPoints(eventId: String?, groupId: String?, listener: HttpCallback<SignInServerPointListRsp>) =
            post("getSignInPointList", params("eventId" to eventId, "groupId" to groupId), listener)

        /**
         * The whole request object becomes one "req" field holding its toJsonString form, not one
         * field per property.
         */
        @JvmStatic
        fun queryRecords(req: QuerySignInInfoListReq, listener: HttpCallback<QuerySignInInfoListRsp>) =
            post("querySignInInfoList", params("req" to req), listener)

        /**
         * The records list is sent as a single "records" field converted with toJsonString; the
         * reply goes through MatchSignInListCallback, and no tag is passed.
         */
        @JvmStatic
        fun uploadSignIn(records: List<*>, listener: HttpCallback<List<MatchSignInResult>>) {
            OkHttpUtil.postParamsToEvrorel(null, "uploadSignIn", params("records" to records), true, 1, MatchSignInListCallback(null, listener))
        }

        /**
         * Reads the body as ArrayList<TeamDegree>, and paging comes from putPageInfo rather than
         * from explicit fields.
         */
        @JvmStatic
        fun loadSignInList(eventId: String?, groupId: String?, teamId: String?, pageInfo: PageInfo?, listener: HttpCallback<ArrayList<TeamDegree>?>) =
            post("getTeamDegreeList", params("eventId" to eventId, "groupId" to groupId, "teamId" to teamId).apply { putPageInfo(pageInfo) }, listener)

        @JvmStatic
        fun requestEntryProgress(eventId: String?, groupId: String?, teamId: String?, listener: HttpCallback<EntryProgress>) =
            post("getEntryProgress", params("eventId" to eventId, "groupId" to groupId, "teamId" to teamId), listener)

        /**
         * Uses the same form as requestEntryProgress and reads the same EntryProgress type, but
         * from a different endpoint.
         */
        @JvmStatic
        fun getMatchResult(eventId: String?, groupId: String?, teamId: String?, listener: HttpCallback<EntryProgress>) =
            post("getMatchResult", params("eventId" to eventId, "groupId" to groupId, "teamId" to teamId), listener)

        @JvmStatic
        fun requestMedalInfo(eventId: String?, groupId: String?, teamId: String?, listener: HttpCallback<MatchMedalInfo>) =
            post("getMatchMedalInfo", params("eventId" to eventId, "groupId" to groupId, "teamId" to teamId), listener)

        /**
         * Unlike the PageInfo-based calls, this one sends paging as explicit pageIndex and
         * pageSize fields.
         */
        @JvmStatic
        fun requestGradeList(eventId: String?, groupId: String?, searchKey: String?, gradeMode: Int, pageIndex: Int, pageSize: Int, listener: HttpCallback<GradeListInfo>) =
            post("getGradeList", params("eventId" to eventId, "groupId" to groupId, "searchKey" to searchKey, "gradeMode" to gradeMode,
                "pageIndex" to pageIndex, "pageSize" to pageSize), listener)

        /**
         * Posts to the same endpoint as queryReleases, but sends the page number as a plain "page"
         * field.
         */
        @JvmStatic
        fun getSuppliesReleaseRecords(eventId: String?, suppliesId: String?, page: Int, listener: HttpCallback<ArrayList<MatchSuppliesRelease>>) =
            post("getSuppliesReleaseRecords", params("eventId" to eventId, "suppliesId" to suppliesId, "page" to page), listener)

        /**
         * Same endpoint as getSuppliesReleaseRecords, but paging is added by putPageInfo instead
         * of a page field.
         */
        @JvmStatic
        fun queryReleases(eventId: String?, suppliesId: String?, pageInfo: PageInfo?, listener: HttpCallback<ArrayList<MatchSuppliesRelease>>) =
            post("getSuppliesReleaseRecords", params("eventId" to eventId, "suppliesId" to suppliesId).apply { putPageInfo(pageInfo) }, listener)

        /**
         * receiveUserId is a non-null Long and is always sent, even as 0, while a null keywords is
         * left out.
         */
        @JvmStatic
        fun queryDetails(eventId: String?, suppliesId: String?, keywords: String?, receiveUserId: Long, listener: HttpCallback<QueryMatchSuppliesDetailsInfo>) =
            post("querySuppliesDetails", params("eventId" to eventId, "suppliesId" to suppliesId, "keywords" to keywords,
                "receiveUserId" to receiveUserId), listener)

        @JvmStatic
        fun submitRelease(eventId: String?, suppliesId: String?, number: String?, userId: Long, listener: HttpCallback<QueryMatchSuppliesDetailsInfo>) =
            post("releaseSuppliesByNumber", params("eventId" to eventId, "suppliesId" to suppliesId, "number" to number, "userId" to userId), listener)

        /**
         * Only calls submitRelease with the same arguments, so both post to
         * releaseSuppliesByNumber.
         */
        @JvmStatic
        fun distributeSupplies(eventId: String?, suppliesId: String?, number: String?, userId: Long, listener: HttpCallback<QueryMatchSuppliesDetailsInfo>) =
            submitRelease(eventId, suppliesId, number, userId, listener)

        /**
         * userIds may be null, in which case its key is left out; a non-null list goes in as a
         * single field through toJsonString. The listener receives the body read as an HttpResult.
         */
        @JvmStatic
        fun releaseSupplies(eventId: String?, suppliesId: String?, fileId: Long, teamMode: Int, receiveId: Long, userIds: List<*>?, listener: HttpCallback<HttpResult>) =
            post("releaseSupplies", params("eventId" to eventId, "suppliesId" to suppliesId, "fileId" to fileId, "teamMode" to teamMode,
                "receiveId" to receiveId, "userIds" to userIds), listener)

        /**
         * userId is always sent; the body is read as an HttpResult.
         */
        @JvmStatic
        fun recycleSupplies(eventId: String?, suppliesId: String?, userId: Long, listener: HttpCallback<HttpResult>) =
            post("recycleSupplies", params("eventId" to eventId, "suppliesId" to suppliesId, "userId" to userId), listener)

        /**
         * Blocking counterpart of queryPoints on the same endpoint and form; it returns null on
         * any failure instead of calling a listener.
         */
        @JvmStatic
        fun getSignInPointList(eventId: String?, groupId: String?): SignInServerPointListRsp? =
            postSync("getSignInPointList", params("eventId" to eventId, "groupId" to groupId))

        /**
         * Blocking counterpart of queryTrackByGroup, with the same three form fields.
         */
        @JvmStatic
        fun getMatchTrack(eventId: String?, eventName: String?, groupId: String?): MatchTrackInfo? =
            postSync("getMatchTrack", params("eventId" to eventId, "eventName" to eventName, "groupId" to groupId))

        /**
         * This and getMatchWorkInfo are the blocking forms of queryJoinInfo and
         * requestMatchWorkInfo, and they return null on failure.
         */
        @JvmStatic
        fun getMatchJoinVo(eventId: String?): MatchJoinVo? = postSync("getMatchJoinVo", params("eventId" to eventId))

        @JvmStatic
        fun getMatchWorkInfo(eventId: String?): MatchWorkInfo? = postSync("getMatchWorkInfo", params("eventId" to eventId))
    }

    /**
     * Subclasses TypeReference so that the MatchTrackInfo type survives erasure and can be handed
     * to a Jackson reader.
     */
    internal class MatchTrackInfoTypeToken : TypeReference<MatchTrackInfo>()

    /**
     * http请求回调
     */
    internal class HttpResultCallback2(private val key: String?, private val callback: HttpCallback<*>?, httpCallback: HttpCallback<Any>?) : HttpTransferCallback<Any>(httpCallback) {

        /**
         * Picks the text to parse in three cases: a null result gives an empty string, a null or
         * blank key gives the whole resultString, and any other key gives
         * httpResult.getValue(key). For a null key, key?.isNullOrBlank() is itself null, and the
         * elvis turns it into true. The chosen text is read as an HttpResult, and any exception
         * from the reader is printed and becomes null.
         */
        override fun transfer(httpResult: HttpResult?): Any? {
            // Parsing holds the lock of the object jsonParser returns. Two callbacks only
            // exclude each other when both calls there return the same object.
            try{
                return synchronized(jsonParser) { jsonParser.readValue<HttpResult>(if (httpResult == null) "" else if (key?.isNullOrBlank()?: true) httpResult.resultString else httpResult.getValue(key), HttpResultTypeToken()) }
            }catch (e:Exception){
                e.printStackTrace()
                return null
            }

        }

        /**
         * A new instance is made on each transfer and passed to readValue, so the target type is
         * HttpResult.
         */
        internal class HttpResultTypeToken : TypeReference<HttpResult>()

    }

    /**
     * Uses the same text selection, lock and null-on-error handling as HttpResultCallback2; the
     * two differ only in the token class they pass, and both target HttpResult.
     */
    internal class HttpResultRawCallback(private val key: String?, private val callback: HttpCallback<*>?, httpCallback: HttpCallback<Any>?) : HttpTransferCallback<Any>(httpCallback) {

        override fun transfer(httpResult: HttpResult?): Any? {
            try{
                return synchronized(jsonParser) { jsonParser.readValue<HttpResult>(if (httpResult == null) "" else if (key?.isNullOrBlank()?: true) httpResult.resultString else httpResult.getValue(key), HttpResultRawTypeToken()) }
            }catch (e:Exception){
                e.printStackTrace()
                return null
            }

        }

        internal class HttpResultRawTypeToken : TypeReference<HttpResult>()

    }

    /**
     * Uses the same key selection, lock and null-on-error handling as the other Any-typed
     * callbacks, and reads the chosen text as MatchTeamJoinInfoAndMembers. Because the declared
     * result type is Any, the listener gets the parsed object with no compile-time check of its
     * type.
     */
    internal class MatchTeamJoinInfoAndMembersCallback(private val key: String?, private val callback: HttpCallback<*>?, httpCallback: HttpCallback<Any>?) : HttpTransferCallback<Any>(httpCallback) {

        override fun transfer(httpResult: HttpResult?): Any? {
            try{
                return synchronized(jsonParser) { jsonParser.readValue<MatchTeamJoinInfoAndMembers>(if (httpResult == null) "" else if (key?.isNullOrBlank()?: true) httpResult.resultString else httpResult.getValue(key), MatchTeamJoinInfoAndMembersTypeToken()) }
            }catch (e:Exception){
                e.printStackTrace()
                return null
            }

        }

        internal class MatchTeamJoinInfoAndMembersTypeToken : TypeReference<MatchTeamJoinInfoAndMembers>()

    }

    /**
     * Parses the keyed value, or the whole response when key is null or blank, as MatchJoinVo;
     * parse errors become null.
     */
    internal class MatchJoinVoCallback(private val key: String?, private val callback: HttpCallback<*>?, httpCallback: HttpCallback<Any>?) : HttpTransferCallback<Any>(httpCallback){

        override fun transfer(httpResult: HttpResult?): Any? {
            try{
                return synchronized(jsonParser) { jsonParser.readValue<MatchJoinVo>(if (httpResult == null) "" else if (key?.isNullOrBlank()?: true) httpResult.resultString else httpResult.getValue(key), MatchJoinVoTypeToken()) }
            }catch (e:Exception){
                e.printStackTrace()
                return null
            }

        }
        internal class MatchJoinVoTypeToken : TypeReference<MatchJoinVo>()

    }

    /**
     * 声明比赛服务号信息
     */
    internal class ServerJoinInfoCallback(private val key: String?, private val callback: HttpCallback<*>?, httpCallback: HttpCallback<Any>?) : HttpTransferCallback<Any>(httpCallback){

        /**
         * Chooses and parses the text the same way as MatchJoinVoCallback, but targets
         * ServerJoinInfo.
         */
        override fun transfer(httpResult: HttpResult?): Any? {
            try{
                return synchronized(jsonParser) { jsonParser.readValue<ServerJoinInfo>(if (httpResult == null) "" else if (key?.isNullOrBlank()?: true) httpResult.resultString else httpResult.getValue(key), ServerJoinInfoTypeToken()) }
            }catch (e:Exception){
                e.printStackTrace()
                return null
            }

        }
        internal class ServerJoinInfoTypeToken : TypeReference<ServerJoinInfo>()

    }

    /**
     * 大会通告列表
     */
    internal class MatchSuppliesReleaseListCallback(private val key: String?, private val callback: HttpCallback<*>?, httpCallback: HttpCallback<Any>?) : HttpTransferCallback<Any>(httpCallback){

        /**
         * Reads a JSON array into ArrayList<MatchSuppliesRelease>; the token's type argument is
         * what makes the element type known when parsing.
         */
        override fun transfer(httpResult: HttpResult?): Any? {
            try{
                return synchronized(jsonParser) { jsonParser.readValue<ArrayList<MatchSuppliesRelease>>(if (httpResult == null) "" else if (key?.isNullOrBlank()?: true) httpResult.resultString else httpResult.getValue(key), MatchSuppliesReleaseListTypeToken()) }
            }catch (e:Exception){
                e.printStackTrace()
                return null
            }

        }
        internal class MatchSuppliesReleaseListTypeToken : TypeReference<ArrayList<MatchSuppliesRelease>>()

    }

    /**
     * 签到点数据列表
     */
    internal class SignInServerPointListRspCallback(private val key: String?, private val callback: HttpCallback<*>?, httpCallback: HttpCallback<Any>?) : HttpTransferCallback<Any>(httpCallback){

        /**
         * Parses SignInServerPointListRsp, the same type that queryPoints and getSignInPointList
         * read through the body key.
         */
        override fun transfer(httpResult: HttpResult?): Any? {
            try{
                return synchronized(jsonParser) { jsonParser.readValue<SignInServerPointListRsp>(if (httpResult == null) "" else if (key?.isNullOrBlank()?: true) httpResult.resultString else httpResult.getValue(key), SignInServerPointListRspTypeToken()) }
            }catch (e:Exception){
                e.printStackTrace()
                return null
            }

        }
        internal class SignInServerPointListRspTypeToken : TypeReference<SignInServerPointListRsp>()

    }
    /**
     * 报名进度信息
     */
    internal class EntryProgressCallback(private val key: String?, private val callback: HttpCallback<*>?, httpCallback: HttpCallback<Any>?) : HttpTransferCallback<Any>(httpCallback) {

        /**
         * Produces EntryProgress, the type that both requestEntryProgress and getMatchResult
         * expect from their endpoints.
         */
        override fun transfer(httpResult: HttpResult?): Any? {
            try{
                return synchronized(jsonParser) { jsonParser.readValue<EntryProgress>(if (httpResult == null) "" else if (key?.isNullOrBlank()?: true) httpResult.resultString else httpResult.getValue(key), EntryProgressTypeToken()) }
            }catch (e:Exception){
                e.printStackTrace()
                return null
            }

        }

        internal class EntryProgressTypeToken : TypeReference<EntryProgress>()

    }

    /**
     * Reads QuerySignInInfoListRsp, the reply type of queryRecords, with the usual key selection
     * and null on error.
     */
    internal class QuerySignInInfoListRspCallback(private val key: String?, private val callback: HttpCallback<*>?, httpCallback: HttpCallback<Any>?) : HttpTransferCallback<Any>(httpCallback) {

        override fun transfer(httpResult: HttpResult?): Any? {
            try{
                return synchronized(jsonParser) { jsonParser.readValue<QuerySignInInfoListRsp>(if (httpResult == null) "" else if (key?.isNullOrBlank()?: true) httpResult.resultString else httpResult.getValue(key), QuerySignInInfoListRspTypeToken()) }
            }catch (e:Exception){
                e.printStackTrace()
                return null
            }

        }

        internal class QuerySignInInfoListRspTypeToken : TypeReference<QuerySignInInfoListRsp>()

    }

    /**
     * Reads QueryMatchSuppliesDetailsInfo, the reply type shared by queryDetails, submitRelease
     * and distributeSupplies.
     */
    internal class QueryMatchSuppliesDetailsInfoCallback(private val key: String?, private val callback: HttpCallback<*>?, httpCallback: HttpCallback<Any>?) : HttpTransferCallback<Any>(httpCallback) {

        override fun transfer(httpResult: HttpResult?): Any? {
            try{
                return synchronized(jsonParser) { jsonParser.readValue<QueryMatchSuppliesDetailsInfo>(if (httpResult == null) "" else if (key?.isNullOrBlank()?: true) httpResult.resultString else httpResult.getValue(key), QueryMatchSuppliesDetailsInfoTypeToken()) }
            }catch (e:Exception){
                e.printStackTrace()
                return null
            }

        }

        internal class QueryMatchSuppliesDetailsInfoTypeToken : TypeReference<QueryMatchSuppliesDetailsInfo>()

    }

    /**
     * 比赛轨迹数据回调
     */
    internal class MatchTrackInfoCallback(private val key: String?, private val callback: HttpCallback<*>?, httpCallback: HttpCallback<MatchTrackInfo>?) : HttpTransferCallback<MatchTrackInfo>(httpCallback) {

        /**
         * This returns the typed MatchTrackInfo rather than Any. Parsing is handed to
         * parseTrackInfo with parser instead of jsonParser, so it does not take the lock the
         * other callbacks use.
         */
        override fun transfer(result: HttpResult?): MatchTrackInfo? {
            // Hands the result and key straight to jsonParser.readResult without taking the
            // jsonParser lock, unlike the Any-typed callbacks. runCatching turns any Throwable
            // into null without printing it, and a null key is passed through as is.
            return runCatching { jsonParser.readResult<MatchTrackInfo>(result, key) }.getOrNull()
        }

    }

    /**
     * Reads GradeListInfo, the reply type of requestGradeList, under the jsonParser lock.
     */
    internal class GradeListInfoCallback(private val key: String?, private val callback: HttpCallback<*>?, httpCallback: HttpCallback<Any>?) : HttpTransferCallback<Any>(httpCallback) {

        override fun transfer(httpResult: HttpResult?): Any? {
            try{
                return synchronized(jsonParser) { jsonParser.readValue<GradeListInfo>(if (httpResult == null) "" else if (key?.isNullOrBlank()?: true) httpResult.resultString else httpResult.getValue(key), GradeListInfoTypeToken()) }
            }catch (e:Exception){
                e.printStackTrace()
                return null
            }

        }

        internal class GradeListInfoTypeToken : TypeReference<GradeListInfo>()

    }

    /**
     * Takes no key parameter, because the body key is written into transfer.
     */
    internal class MatchInfoPageCallback(private val callback: HttpCallback<*>?, httpCallback: HttpCallback<PageData<MatchInfo>>?) : HttpTransferCallback<PageData<MatchInfo>>(httpCallback) {

        override fun transfer(httpResult: HttpResult?): PageData<MatchInfo>? {
            try{
                // The literal "body" is never blank, so a non-null result is always read from
                // getValue("body") and never from the whole string. Whatever readValue returns
                // goes to the PageData constructor inside the same try, so an exception from
                // either step yields null.
                return PageData(synchronized(jsonParser) { jsonParser.readValue<List<MatchInfo>>(if (httpResult == null) "" else if ("body".isBlank()) httpResult.resultString else httpResult.getValue("body"), MatchInfoListTypeToken()) })
            }catch (e:Exception){
                e.printStackTrace()
                return null
            }

        }

        internal class MatchInfoListTypeToken : TypeReference<List<MatchInfo>>()

    }

    /**
     * 赛事信息回调
     */
    internal class MatchInfoKeyCallback(private val key: String?, private val callback: HttpCallback<*>?, httpCallback: HttpCallback<Any>?) : HttpTransferCallback<Any>(httpCallback) {

        /**
         * Reads MatchInfo; it behaves like MatchInfoByKeyCallback, and the two differ only in
         * their token class.
         */
        override fun transfer(httpResult: HttpResult?): Any? {
            try{
                return synchronized(jsonParser) { jsonParser.readValue<MatchInfo>(if (httpResult == null) "" else if (key?.isNullOrBlank()?: true) httpResult.resultString else httpResult.getValue(key), MatchInfoKeyTypeToken()) }
            }catch (e:Exception){
                e.printStackTrace()
                return null
            }

        }

        internal class MatchInfoKeyTypeToken : TypeReference<MatchInfo>()

    }


    /**
     * Makes the same MatchInfo parse as MatchInfoKeyCallback, with its own token class.
     */
    internal class MatchInfoByKeyCallback(private val key: String?, private val callback: HttpCallback<*>?, httpCallback: HttpCallback<Any>?) : HttpTransferCallback<Any>(httpCallback) {
        override fun transfer(httpResult: HttpResult?): Any? {
            try{
                return synchronized(jsonParser) { jsonParser.readValue<MatchInfo>(if (httpResult == null) "" else if (key?.isNullOrBlank()?: true) httpResult.resultString else httpResult.getValue(key), MatchInfoTypeToken()) }
            }catch (e:Exception){
                e.printStackTrace()
                return null
            }

        }

        internal class MatchInfoTypeToken : TypeReference<MatchInfo>()
    }

    /**
     * Reads an ArrayList<ProxySignInRecord> from the keyed value, or from the whole response when
     * the key is null or blank.
     */
    internal class ProxySignInRecordListCallback(private val key: String?, private val callback: HttpCallback<*>?, httpCallback: HttpCallback<Any>?) : HttpTransferCallback<Any>(httpCallback) {
        override fun transfer(httpResult: HttpResult?): Any? {
            try{
                return synchronized(jsonParser) { jsonParser.readValue<ArrayList<ProxySignInRecord>>(if (httpResult == null) "" else if (key?.isNullOrBlank()?: true) httpResult.resultString else httpResult.getValue(key), ProxySignInRecordListTypeToken()) }
            }catch (e:Exception){
                e.printStackTrace()
                return null
            }

        }

        internal class ProxySignInRecordListTypeToken : TypeReference<ArrayList<ProxySignInRecord>>()
    }

    /**
     * 仅在 errCode 为 0 时解析 body 中的签到结果列表
     */
    internal class MatchSignInListCallback(private val callback: HttpCallback<*>?, httpCallback: HttpCallback<List<MatchSignInResult>>?) : HttpTransferCallback<List<MatchSignInResult>>(httpCallback) {
        /**
         * Unlike the other callbacks, it uses org.json and JsonUtil rather than jsonParser, takes
         * no lock and has no try/catch. A resultString that is not a JSON object makes the
         * JSONObject constructor throw a JSONException out of transfer. The body value is fetched
         * with JsonUtil.getValue and turned into a list of MatchSignInResult by JsonUtil.readList.
         */
        override fun transfer(result: HttpResult?): List<MatchSignInResult>? {
            return if (result != null && result.errCode == 0) JsonUtil.readList(JsonUtil.getValue(JSONObject(result.resultString), "body"), MatchSignInResult::class.java) else null
        }
    }

    /**
     * Reads a List<MatchGroupSuppliesRelease>; the token asks for List rather than ArrayList.
     */
    internal class MatchGroupSuppliesReleaseListCallback(private val key: String?, private val callback: HttpCallback<*>?, httpCallback: HttpCallback<Any>?) : HttpTransferCallback<Any>(httpCallback) {

        override fun transfer(httpResult: HttpResult?): Any? {
            try{
                return synchronized(jsonParser) { jsonParser.readValue<List<MatchGroupSuppliesRelease>>(if (httpResult == null) "" else if (key?.isNullOrBlank()?: true) httpResult.resultString else httpResult.getValue(key), MatchGroupSuppliesReleaseListTypeToken()) }
            }catch (e:Exception){
                e.printStackTrace()
                return null
            }

        }

        internal class MatchGroupSuppliesReleaseListTypeToken : TypeReference<List<MatchGroupSuppliesRelease>>()
    }


    /**
     * 获取比赛勋章
     */
    internal class MatchMedalInfoCallback(private val key: String?, private val callback: HttpCallback<*>?, httpCallback: HttpCallback<Any>?) : HttpTransferCallback<Any>(httpCallback){

        /**
         * Parses MatchMedalInfo, the reply type of requestMedalInfo, with null on any error.
         */
        override fun transfer(httpResult: HttpResult?): Any? {
            try{
                return synchronized(jsonParser) { jsonParser.readValue<MatchMedalInfo>(if (httpResult == null) "" else if (key?.isNullOrBlank()?: true) httpResult.resultString else httpResult.getValue(key), MatchMedalInfoTypeToken()) }
            }catch (e:Exception){
                e.printStackTrace()
                return null
            }

        }

        internal class MatchMedalInfoTypeToken : TypeReference<MatchMedalInfo>()
    }

    /**
     * Parses MatchWorkInfo, the type that requestMatchWorkInfo and getMatchWorkInfo read from the
     * body.
     */
    internal class MatchWorkInfoCallback(private val key: String?, private val callback: HttpCallback<*>?, httpCallback: HttpCallback<Any>?) : HttpTransferCallback<Any>(httpCallback) {

        override fun transfer(httpResult: HttpResult?): Any? {
            try{
                return synchronized(jsonParser) { jsonParser.readValue<MatchWorkInfo>(if (httpResult == null) "" else if (key?.isNullOrBlank()?: true) httpResult.resultString else httpResult.getValue(key), MatchWorkInfoTypeToken()) }
            }catch (e:Exception){
                e.printStackTrace()
                return null
            }

        }

        internal class MatchWorkInfoTypeToken : TypeReference<MatchWorkInfo>()

    }

    /**
     * Parses ArrayList<TeamDegree>, the list type that loadSignInList expects; errors give null.
     */
    internal class TeamDegreeListCallback(private val key: String?, private val callback: HttpCallback<*>?, httpCallback: HttpCallback<Any>?) : HttpTransferCallback<Any>(httpCallback) {

        override fun transfer(httpResult: HttpResult?): Any? {
            try{
                return synchronized(jsonParser) { jsonParser.readValue<ArrayList<TeamDegree>>(if (httpResult == null) "" else if (key?.isNullOrBlank()?: true) httpResult.resultString else httpResult.getValue(key), TeamDegreeListTypeToken()) }
            }catch (e:Exception){
                e.printStackTrace()
                return null
            }

        }
        internal class TeamDegreeListTypeToken : TypeReference<ArrayList<TeamDegree>>()

    }


    /**
     * Parses the chosen text as ArrayList<SportRecord> under the jsonParser lock; a null
     * HttpResult makes the input an empty string.
     */
    internal class SportRecordListCallback(private val key: String?, private val callback: HttpCallback<*>?, httpCallback: HttpCallback<Any>?) : HttpTransferCallback<Any>(httpCallback) {

        override fun transfer(httpResult: HttpResult?): Any? {
            try{
                return synchronized(jsonParser) { jsonParser.readValue<ArrayList<SportRecord>>(if (httpResult == null) "" else if (key?.isNullOrBlank()?: true) httpResult.resultString else httpResult.getValue(key), SportRecordListTypeToken()) }
            }catch (e:Exception){
                e.printStackTrace()
                return null
            }

        }
        internal class SportRecordListTypeToken : TypeReference<ArrayList<SportRecord>>()

    }

}
