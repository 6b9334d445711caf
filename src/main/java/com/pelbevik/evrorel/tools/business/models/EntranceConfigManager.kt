/*
 * Singleton holding the app entry settings, seeded from SpUtils at first use and refreshed by
 * updateConfig. updateConfig asks EvrorelApiProxy for a map of config key to JSON string. On a
 * background thread it parses each known key into its model, updates the matching @Volatile field
 * and saves some of them. Unknown keys are ignored, and EventAppEntranceConfigUpdated is posted
 * once, after the whole map is handled, so listeners can reread the fields.
 */
package com.pelbevik.evrorel.tools.business.models

import app.config.AppConfig
import com.pelbevik.evrorel.domain.events.EventAppEntranceConfigUpdated
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.login.business.proxy.EvrorelApiProxy
import com.pelbevik.evrorel.tools.ui.fragment.WelcomeNormalFragment
import com.pelbevik.evrorel.tools.utils.EventUtil
import com.pelbevik.evrorel.tools.utils.JsonUtil
import com.pelbevik.evrorel.tools.utils.timeselector.Utils.TextUtil
import android.text.TextUtils
import org.jetbrains.anko.doAsync

/**
 * 应用入口管理器
 */
object EntranceConfigManager {
    private const val SP_KEY_AD_TYPE = "KEY_AD_TYPE"

    private const val SP_KEY_QQ_GROUP = "SP_KEY_QQ_GROUP"

    private const val SP_KEY_TRIPARTITE_AD_TYPE = "KEY_TRIPARTITE_AD_TYPE"

    // 是否在加载数据中，防止重复加载
    private @Volatile
    /**
     * Set before the request and cleared as soon as its callback runs, even on error, so parsing
     * may still be running in the background after it is cleared.
     */
    var isLoading = false

    /**
     * 保险入口开关
     */
    @Volatile
    var showInsurance = !AppConfig.isSpecialChannel()

    /**
     * 有赞商城搜索路径
     */
    @Volatile
    var youZanSearchUrl = SpUtils.getYouZanSearchUrl()

    /**
     * 合作联盟路径
     */
    @Volatile
    var allianceUrl: String? = null

    /**
     * 讨论群
     */
    @Volatile
    var qqGroup: String = SpUtils.getString(SP_KEY_QQ_GROUP, "123456789")

    /**
     * 广告类型
     */
    @WelcomeNormalFragment.ADType
    @Volatile
    var adType:Int = SpUtils.getInt(SP_KEY_AD_TYPE, 0)

    /**
     * 聚合广告类型
     */
    @Volatile
    var tripartiteAdType:Int = SpUtils.getInt(SP_KEY_TRIPARTITE_AD_TYPE, 0)


    fun updateConfig() {
        if (isLoading) return
        isLoading = true
        EvrorelApiProxy.loadAppEntranceConfig(null) { isError, value, t ->
            isLoading = false
            // An isError of 0 or -999 with a non-empty map counts as success; any other result
            // changes nothing and posts no event.
            if ((isError == -999 || isError == 0) && !t.isNullOrEmpty()) {
                doAsync {
                    t?.forEach { (key, value) ->
                        when (key) {
                            "QQGroup" -> {
                                // Only a non-blank group value replaces qqGroup and is saved;
                                // otherwise the stored or default value stays.
                                val config = JsonUtil.readClass(value, DataEntranceConfig::class.java)
                                config?.let { _config ->
                                    _config.data.takeIf { !it.isNullOrBlank() }?.let {
                                        qqGroup = it
                                        SpUtils.setString(SP_KEY_QQ_GROUP, qqGroup)
                                    }
                                }
                            }
                            "2buluUnionConfig" -> {
                                JsonUtil.readClass(value, UrlEntranceConfig::class.java)?.run {
                                    // allianceUrl is never saved, so after each start it stays
                                    // null until a load supplies it.
                                    if (!TextUtils.isEmpty(url)) allianceUrl = url
                                }
                            }
                            "insuranceConfig" -> {
                                // Only special channels take the server switch; other channels
                                // keep their initial value, true.
                                JsonUtil.readClass(value, SwitchEntranceConfig::class.java)?.let { config->
                                    if (AppConfig.isSpecialChannel()){
                                        showInsurance = config.isRealOn(true)
                                    }
                                }
                            }
                            "youZanSearchUrlConfig" -> {
                                // As with the group value, a blank URL keeps the current one.
                                JsonUtil.readClass(value, UrlEntranceConfig::class.java)?.let { config->
                                    config.url.takeIf { !it.isNullOrBlank() }?.let {
                                        youZanSearchUrl = config.url
                                        SpUtils.setYouZanSearchUrl(youZanSearchUrl)
                                    }
                                }
                            }
                            "adTypeConfig"->{
                                // tripartiteAdType is copied as given, while adType changes only
                                // through getAdType; both are then saved so the next start reads
                                // them.
                                JsonUtil.readClass(value, AdEntranceConfig::class.java)?.let { config->
                                    tripartiteAdType = config.tripartiteAdType
                                    adType = getAdType(adType,config.getValidData())
                                    SpUtils.setInt(SP_KEY_TRIPARTITE_AD_TYPE, tripartiteAdType)
                                    SpUtils.setInt(SP_KEY_AD_TYPE, adType)
                                }
                            }
                        }
                    }
                    // Posted even if no key matched, as long as the map was non-empty.
                    EventUtil.post(EventAppEntranceConfigUpdated())
                }
            }
        }
    }

    /**
     * Maps exactly "1", "2" or "3" to that number and keeps the passed adType for anything else,
     * so adType 2 with "5" stays 2 and with "3" becomes 3.
     */
    fun getAdType(adType:Int,data: String?):Int{
        var result = adType
        if (!TextUtil.isEmpty(data)){
            if (data == "1") result = 1 else if (data == "2") result = 2 else if (data == "3") result = 3
        }
        return result
    }
}
