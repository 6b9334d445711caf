package com.pelbevik.evrorel.tools.login.business.proxy

import com.fasterxml.jackson.core.type.TypeReference
import com.pelbevik.android.entity.HttpResult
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

class MatchRequestProxy {

    /**
     * Jackson type token for MatchTrackInfo, declared at class level rather than inside a
     * callback.
     */
    internal class MatchTrackInfoTypeToken : TypeReference<MatchTrackInfo>()

    /**
     * http请求回调
     */
    internal class HttpResultCallback2(private val key: String?, private val callback: HttpCallback?, httpCallback: HttpCallback?) : HttpTransferCallback<Any>(httpCallback) {

        /**
         * The declared return type is Any, so the receiver must cast to HttpResult. The text
         * picked by the key is itself read as an HttpResult.
         */
        override fun transfer(httpResult: HttpResult?): Any? {
            // Parsing holds the lock of the object jsonParser returns. Two callbacks only
            // exclude each other when both calls there return the same object.
            try{
                // A null or blank key parses the whole resultString, and any other key parses only
                // httpResult.getValue(key). For example, key "body" reads just that field, while
                // null, "" or "  " read everything. A null result sends an empty string to the
                // parser.
                return synchronized(jsonParser) { jsonParser.readValue<HttpResult>(if (httpResult == null) "" else if (key?.isNullOrBlank()?: true) httpResult.resultString else httpResult.getValue(key), HttpResultTypeToken()) }
            }catch (e:Exception){
                e.printStackTrace()
                return null
            }

        }

        /**
         * Subclassing TypeReference keeps the full target type at runtime for Jackson, which a
         * plain class literal cannot do for generic types.
         */
        internal class HttpResultTypeToken : TypeReference<HttpResult>()

    }

    /**
     * Extraction and error handling match HttpResultCallback2. Only the token class differs, and
     * it also targets HttpResult.
     */
    internal class HttpResultRawCallback(private val key: String?, private val callback: HttpCallback?, httpCallback: HttpCallback?) : HttpTransferCallback<Any>(httpCallback) {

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

    internal class MatchTeamJoinInfoAndMembersCallback(private val key: String?, private val callback: HttpCallback?, httpCallback: HttpCallback?) : HttpTransferCallback<Any>(httpCallback) {

        override fun transfer(httpResult: HttpResult?): Any? {
            try{
                // A null, blank or keyed text is chosen as in HttpResultCallback2, and the target
                // is MatchTeamJoinInfoAndMembers.
                return synchronized(jsonParser) { jsonParser.readValue<MatchTeamJoinInfoAndMembers>(if (httpResult == null) "" else if (key?.isNullOrBlank()?: true) httpResult.resultString else httpResult.getValue(key), MatchTeamJoinInfoAndMembersTypeToken()) }
            }catch (e:Exception){
                e.printStackTrace()
                return null
            }

        }

        internal class MatchTeamJoinInfoAndMembersTypeToken : TypeReference<MatchTeamJoinInfoAndMembers>()

    }

    internal class MatchJoinVoCallback(private val key: String?, private val callback: HttpCallback?, httpCallback: HttpCallback?) : HttpTransferCallback<Any>(httpCallback){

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
    internal class ServerJoinInfoCallback(private val key: String?, private val callback: HttpCallback?, httpCallback: HttpCallback?) : HttpTransferCallback<Any>(httpCallback){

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
    internal class MatchSuppliesReleaseListCallback(private val key: String?, private val callback: HttpCallback?, httpCallback: HttpCallback?) : HttpTransferCallback<Any>(httpCallback){

        override fun transfer(httpResult: HttpResult?): Any? {
            try{
                // The value comes back as Any, and the receiver casts it to
                // ArrayList<MatchSuppliesRelease>.
                return synchronized(jsonParser) { jsonParser.readValue<ArrayList<MatchSuppliesRelease>>(if (httpResult == null) "" else if (key?.isNullOrBlank()?: true) httpResult.resultString else httpResult.getValue(key), MatchSuppliesReleaseListTypeToken()) }
            }catch (e:Exception){
                e.printStackTrace()
                return null
            }

        }
        /**
         * The token names ArrayList, so Jackson builds an ArrayList rather than choosing its own
         * List class.
         */
        internal class MatchSuppliesReleaseListTypeToken : TypeReference<ArrayList<MatchSuppliesRelease>>()

    }

    /**
     * 签到点数据列表
     */
    internal class SignInServerPointListRspCallback(private val key: String?, private val callback: HttpCallback?, httpCallback: HttpCallback?) : HttpTransferCallback<Any>(httpCallback){

        override fun transfer(httpResult: HttpResult?): Any? {
            try{
                // The whole SignInServerPointListRsp is read from the keyed field, so the list
                // arrives inside that wrapper, not as a bare array.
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
    internal class EntryProgressCallback(private val key: String?, private val callback: HttpCallback?, httpCallback: HttpCallback?) : HttpTransferCallback<Any>(httpCallback) {

        override fun transfer(httpResult: HttpResult?): Any? {
            try{
                // As with the other keyed callbacks, an EntryProgress missing from the response
                // yields null, not an empty object.
                return synchronized(jsonParser) { jsonParser.readValue<EntryProgress>(if (httpResult == null) "" else if (key?.isNullOrBlank()?: true) httpResult.resultString else httpResult.getValue(key), EntryProgressTypeToken()) }
            }catch (e:Exception){
                e.printStackTrace()
                return null
            }

        }

        internal class EntryProgressTypeToken : TypeReference<EntryProgress>()

    }

    internal class QuerySignInInfoListRspCallback(private val key: String?, private val callback: HttpCallback?, httpCallback: HttpCallback?) : HttpTransferCallback<Any>(httpCallback) {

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

    internal class QueryMatchSuppliesDetailsInfoCallback(private val key: String?, private val callback: HttpCallback?, httpCallback: HttpCallback?) : HttpTransferCallback<Any>(httpCallback) {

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
    internal class MatchTrackInfoCallback(private val key: String?, private val callback: HttpCallback?, httpCallback: HttpCallback?) : HttpTransferCallback<MatchTrackInfo>(httpCallback) {

        /**
         * This returns the typed MatchTrackInfo rather than Any. Parsing is handed to
         * parseTrackInfo with parser instead of jsonParser, so it does not take the lock the
         * other callbacks use.
         */
        override fun transfer(result: HttpResult?): MatchTrackInfo? {
            return parseTrackInfo(parser, result, key)
        }

    }

    internal class GradeListInfoCallback(private val key: String?, private val callback: HttpCallback?, httpCallback: HttpCallback?) : HttpTransferCallback<Any>(httpCallback) {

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
     * Unlike its siblings, this callback takes no key, because the field is fixed below.
     */
    internal class MatchInfoPageCallback(private val callback: HttpCallback?, httpCallback: HttpCallback?) : HttpTransferCallback<PageData<MatchInfo>>(httpCallback) {

        override fun transfer(httpResult: HttpResult?): PageData<MatchInfo>? {
            try{
                // The field name is the constant "body", which is never blank, so this always
                // reads the "body" field and never the whole resultString. The parsed list is
                // wrapped in a PageData.
                return PageData(synchronized(jsonParser) { jsonParser.readValue<List<MatchInfo>>(if (httpResult == null) "" else if ("body".isBlank()) httpResult.resultString else httpResult.getValue("body"), MatchInfoListTypeToken()) })
            }catch (e:Exception){
                // A parse failure gives null, not an empty PageData, so callers must handle null
                // separately from an empty page.
                e.printStackTrace()
                return null
            }

        }

        internal class MatchInfoListTypeToken : TypeReference<List<MatchInfo>>()

    }

    /**
     * 赛事信息回调
     */
    internal class MatchInfoKeyCallback(private val key: String?, private val callback: HttpCallback?, httpCallback: HttpCallback?) : HttpTransferCallback<Any>(httpCallback) {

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
     * The parse is the same as in MatchInfoKeyCallback; both produce a MatchInfo from the keyed
     * field or the whole resultString.
     */
    internal class MatchInfoByKeyCallback(private val key: String?, private val callback: HttpCallback?, httpCallback: HttpCallback?) : HttpTransferCallback<Any>(httpCallback) {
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

    internal class ProxySignInRecordListCallback(private val key: String?, private val callback: HttpCallback?, httpCallback: HttpCallback?) : HttpTransferCallback<Any>(httpCallback) {
        override fun transfer(httpResult: HttpResult?): Any? {
            try{
                // The value comes back as Any, and the receiver casts it to
                // ArrayList<ProxySignInRecord>.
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
    internal class MatchSignInListCallback(private val callback: HttpCallback?, httpCallback: HttpCallback?) : HttpTransferCallback<List<MatchSignInResult>>(httpCallback) {
        override fun transfer(result: HttpResult?): List<MatchSignInResult>? {
            // There is no try here, unlike the other callbacks. A resultString that is not valid
            // JSON makes the JSONObject constructor throw out of transfer. A null result or any
            // non-zero errCode gives null without parsing.
            return if (result != null && result.errCode == 0) JsonUtil.readList(JsonUtil.getValue(JSONObject(result.resultString), "body"), MatchSignInResult::class.java) else null
        }
    }

    internal class MatchGroupSuppliesReleaseListCallback(private val key: String?, private val callback: HttpCallback?, httpCallback: HttpCallback?) : HttpTransferCallback<Any>(httpCallback) {

        override fun transfer(httpResult: HttpResult?): Any? {
            try{
                // The token targets List, not ArrayList, so receivers should cast to
                // List<MatchGroupSuppliesRelease> only.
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
    internal class MatchMedalInfoCallback(private val key: String?, private val callback: HttpCallback?, httpCallback: HttpCallback?) : HttpTransferCallback<Any>(httpCallback){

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

    internal class MatchWorkInfoCallback(private val key: String?, private val callback: HttpCallback?, httpCallback: HttpCallback?) : HttpTransferCallback<Any>(httpCallback) {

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

    internal class TeamDegreeListCallback(private val key: String?, private val callback: HttpCallback?, httpCallback: HttpCallback?) : HttpTransferCallback<Any>(httpCallback) {

        override fun transfer(httpResult: HttpResult?): Any? {
            try{
                // The value comes back as Any, and the receiver casts it to ArrayList<TeamDegree>.
                return synchronized(jsonParser) { jsonParser.readValue<ArrayList<TeamDegree>>(if (httpResult == null) "" else if (key?.isNullOrBlank()?: true) httpResult.resultString else httpResult.getValue(key), TeamDegreeListTypeToken()) }
            }catch (e:Exception){
                e.printStackTrace()
                return null
            }

        }
        internal class TeamDegreeListTypeToken : TypeReference<ArrayList<TeamDegree>>()

    }


    internal class SportRecordListCallback(private val key: String?, private val callback: HttpCallback?, httpCallback: HttpCallback?) : HttpTransferCallback<Any>(httpCallback) {

        override fun transfer(httpResult: HttpResult?): Any? {
            try{
                // The value comes back as Any, and the receiver casts it to
                // ArrayList<SportRecord>.
                return synchronized(jsonParser) { jsonParser.readValue<ArrayList<SportRecord>>(if (httpResult == null) "" else if (key?.isNullOrBlank()?: true) httpResult.resultString else httpResult.getValue(key), SportRecordListTypeToken()) }
            }catch (e:Exception){
                e.printStackTrace()
                return null
            }

        }
        internal class SportRecordListTypeToken : TypeReference<ArrayList<SportRecord>>()

    }

}
