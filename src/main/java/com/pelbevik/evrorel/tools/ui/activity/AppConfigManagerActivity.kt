/*
 * Lets someone who knows a manager password view and edit three remote app switches: market
 * publishing, reward video ads and science ads. On creation only the password panel shows, and the
 * full config map is fetched from the server so that fillConfigViews can pre-fill each version
 * field and channel selector. confirmPassword compares the typed text with the data field of the
 * ManagerPassword entry, then swaps to the manager panel. Each save builds a SwitchEntranceConfig
 * JSON, or an empty string when no channel is picked, and uploads it under a single key. A
 * successful upload refetches, which replaces configMap and refills the views.
 */
package com.pelbevik.evrorel.tools.ui.activity

import android.os.Bundle
import android.view.View
import com.livinglifetechway.k4kotlin.core.orZero
import com.pelbevik.android.entity.HttpResult
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.models.DataEntranceConfig
import com.pelbevik.evrorel.tools.business.models.SwitchEntranceConfig
import com.pelbevik.evrorel.tools.databinding.ActivityAppconfigManagerBinding
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.login.business.proxy.EvrorelApiProxy
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import com.pelbevik.evrorel.tools.utils.AppUtil
import com.pelbevik.evrorel.tools.utils.JsonUtil
import com.pelbevik.evrorel.tools.utils.RegexpUtil
import com.evrorel.utils.ResourceUtil
import com.pelbevik.evrorel.tools.utils.ToastUtil

class AppConfigManagerActivity : TemplateActivity() {

    private lateinit var viewBinding: ActivityAppconfigManagerBinding

    /**
     * Holds the raw server values by key, often JSON strings; stays null until the first fetch
     * callback and is replaced wholesale on each refetch, so every reader goes through ?. and gets
     * empty or default values before loading finishes.
     */
    private var configMap: HashMap<String, String>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivityAppconfigManagerBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        titleBar.addBackButton(this)
        title = ResourceUtil.getString(R.string.appconfigmanageractivity_1701866224650_0)

        // The manager panel stays hidden until confirmPassword finds a match; the fetch below has
        // to complete first or no password is available to compare.
        viewBinding.lyPassword.visibility = View.VISIBLE
        viewBinding.lyManager.visibility = View.GONE

        viewBinding.btnShowAllConfigs.setOnClickListener { showAllConfigs(it) }
        viewBinding.tvShowConfigs.setOnClickListener { clearShowConfigs(it) }
        viewBinding.btnConfirmPassword.setOnClickListener { confirmPassword(it) }
        viewBinding.tvSavePublishing.setOnClickListener { savePublishingConfig(it) }
        viewBinding.tvSaveRewardVodAd.setOnClickListener { saveRewardVodAdConfig(it) }
        viewBinding.tvSaveScienceAd.setOnClickListener { saveScienceAdConfig(it) }

        // Called after the listeners are set; the result arrives asynchronously, so taps made
        // before then see a null configMap.
        fetchAppConfigs()
    }

    /**
     * 清空显示所有配置
     */
    private fun clearShowConfigs(view: View?) {
        // Tapping the shown text itself clears and hides it, undoing showAllConfigs.
        viewBinding.tvShowConfigs.setText("")
        viewBinding.tvShowConfigs.visibility = View.GONE
    }

    /**
     * 显示所有配置
     */
    private fun showAllConfigs(view: View?) {
        val showContent = StringBuilder()
        // Each key falls back to "" when the map is not loaded or the key is missing, and values
        // are printed raw with a blank line after each entry.
        showContent.append("marketPublishing：${configMap?.get("marketPublishing") ?: ""}\n")
        showContent.append("\n")
        showContent.append("showRewardVodAd：${configMap?.get("showRewardVodAd") ?: ""}\n")
        showContent.append("\n")
        showContent.append("showScienceAd：${configMap?.get("showScienceAd") ?: ""}\n")
        showContent.append("\n")
        showContent.append("showYunnanSpecialArea：${configMap?.get("showYunnanSpecialArea") ?: ""}\n")
        showContent.append("\n")
        showContent.append("showOppoAuthorized：${configMap?.get("showOppoAuthorized") ?: ""}\n")
        showContent.append("\n")
        showContent.append("2buluUnionConfig：${configMap?.get("2buluUnionConfig") ?: ""}\n")
        showContent.append("\n")
        showContent.append("adTypeConfig：${configMap?.get("adTypeConfig") ?: ""}\n")
        showContent.append("\n")
        showContent.append("youZanSearchUrlConfig：${configMap?.get("youZanSearchUrlConfig") ?: ""}\n")
        showContent.append("\n")
        showContent.append("QQGroup：${configMap?.get("QQGroup") ?: ""}\n")
        showContent.append("\n")
        showContent.append("VipPuyUrl：${configMap?.get("VipPuyUrl") ?: ""}\n")
        showContent.append("\n")
        showContent.append("wechatApp_ten_peaks_inreview：${configMap?.get("wechatApp_ten_peaks_inreview") ?: ""}\n")
        showContent.append("\n")
        showContent.append("TianMapKey：${configMap?.get("TianMapKey") ?: ""}\n")
        showContent.append("\n")
        showContent.append("DalleTiaInterstitialAdTime：${configMap?.get("DalleTiaInterstitialAdTime") ?: ""}\n")
        showContent.append("\n")
        showContent.append("showOldTrackNetUserIds：${configMap?.get("showOldTrackNetUserIds") ?: ""}\n")
        showContent.append("\n")
        showContent.append("openAdReopenAdTime：${configMap?.get("openAdReopenAdTime") ?: ""}\n")
        showContent.append("\n")
        // A fixed resource string closes the listing after all the keys.
        showContent.append(ResourceUtil.getString(R.string.appconfigmanageractivity_1701866224650_1))
        showContent.append("\n")

        viewBinding.tvShowConfigs.visibility = View.VISIBLE
        viewBinding.tvShowConfigs.text = showContent.toString()
    }

    /**
     * 保存 showScienceAd 配置
     */
    private fun saveScienceAdConfig(view: View?) {
        val versionCodeStr = viewBinding.etScienceAdVersion.text.toString()
        val channelIds = viewBinding.vScienceAdChannelsSelect.selectChannelIds
        // The version is validated only when at least one channel is selected; with no channels,
        // whatever is in the field is ignored because an empty value is uploaded.
        if (!channelIds.isNullOrEmpty()) {
            if (versionCodeStr.isBlank() || !RegexpUtil.isAllNumber(versionCodeStr)) {
                ToastUtil.showToastInfo(ResourceUtil.getString(R.string.appconfigmanageractivity_1701866224651_3), false)
                return
            }
        }
        // An empty string is the value sent for a switch with no channels, and it reads back as no
        // config, so the selector is cleared on refill.
        val configJson = if (channelIds.isNullOrEmpty()) {
            ""
        } else {
            val config = SwitchEntranceConfig()
            // isOn 0 is the value fillConfigViews checks for this key; writing anything else would
            // make the saved channels not show on reload.
            config.setIsOn(0)
            // Min and max get the same code, so the switch targets exactly one version; entering
            // 5120 stores minVersionCode = maxVersionCode = 5120.
            config.minVersionCode = versionCodeStr.toInt()
            config.maxVersionCode = versionCodeStr.toInt()
            // The selection is copied into a new list sized to its count before being put on the
            // config.
            config.channels = ArrayList<String>(channelIds.size).apply {
                addAll(channelIds)
            }
            JsonUtil.getJsonString(config)
        }
        uploadAppConfig("showScienceAd", configJson)
    }

    /**
     * 确认密码
     */
    private fun confirmPassword(view: View?) {
        // A missing ManagerPassword key shows the second toast, so nobody can unlock before the
        // map is loaded.
        val dataEntranceConfigStr = configMap?.get("ManagerPassword")
        if (dataEntranceConfigStr != null) {
            val dataEntranceConfig = JsonUtil.readClass(dataEntranceConfigStr, DataEntranceConfig::class.java)
            // If parsing returns null, the right side is null and never equals the typed string,
            // so the password error toast is shown.
            if (viewBinding.etPassword.text.toString() == dataEntranceConfig?.data) {
                viewBinding.lyPassword.visibility = View.GONE
                viewBinding.lyManager.visibility = View.VISIBLE
            } else {
                ToastUtil.showToastInfo(ResourceUtil.getString(R.string.password_error), false)
            }
        } else {
            ToastUtil.showToastInfo(ResourceUtil.getString(R.string.appconfigmanageractivity_1701866224650_2), false)
        }
    }

    /**
     * 保存市场发布版的配置
     */
    private fun savePublishingConfig(view: View?) {
        val versionCodeStr = viewBinding.etPublishingVersion.text.toString()
        val channelIds = viewBinding.vPublishingChannelsSelect.selectChannelIds
        if (!channelIds.isNullOrEmpty()) {
            if (versionCodeStr.isBlank() || !RegexpUtil.isAllNumber(versionCodeStr)) {
                ToastUtil.showToastInfo(ResourceUtil.getString(R.string.appconfigmanageractivity_1701866224651_3), false)
                return
            }
        }
        val configJson = if (channelIds.isNullOrEmpty()) {
            ""
        } else {
            val config = SwitchEntranceConfig()
            // The publishing switch is written with isOn 1, unlike the two ad switches, matching
            // the isOn == 1 check in fillConfigViews.
            config.setIsOn(1)
            config.minVersionCode = versionCodeStr.toInt()
            config.maxVersionCode = versionCodeStr.toInt()
            config.channels = ArrayList<String>(channelIds.size).apply {
                addAll(channelIds)
            }
            JsonUtil.getJsonString(config)
        }
        uploadAppConfig("marketPublishing", configJson)
    }

    /**
     * 根据配置填充UI
     */
    private fun fillConfigViews() {

        // 市场发布版相关
        val publishingConfigStr = configMap?.get("marketPublishing")
        // A null or unparsable value leaves publishingConfig null, and every use below goes
        // through ?. so the fields fall back to defaults.
        val publishingConfig = JsonUtil.readClass(publishingConfigStr, SwitchEntranceConfig::class.java)
        // orZero maps a missing config to 0, and 0 means no stored version: a stored max of 300
        // fills "300", otherwise the field gets this app's own version code.
        val publishingMaxVersionCode = publishingConfig?.maxVersionCode.orZero()
        if (publishingMaxVersionCode != 0) {
            viewBinding.etPublishingVersion.setText(publishingMaxVersionCode.toString())
        } else {
            viewBinding.etPublishingVersion.setText(AppUtil.getVerCode().toString())
        }
        val publishingChannels = publishingConfig?.channels
        // Channels are restored only when isOn is 1 and the list is non-empty; otherwise passing
        // null clears the selector so no stale selection remains.
        if (publishingConfig?.isOn == 1 && !publishingChannels.isNullOrEmpty()) {
            viewBinding.vPublishingChannelsSelect.setSelectChannelIds(publishingChannels)
        } else {
            viewBinding.vPublishingChannelsSelect.setSelectChannelIds(null)
        }

        // 激励视频广告相关
        val rewardVodAdConfigStr = configMap?.get("showRewardVodAd")
        // Same steps as the publishing block, but for the reward video key.
        val rewardVodAdConfig = JsonUtil.readClass(rewardVodAdConfigStr, SwitchEntranceConfig::class.java)
        val rewardVodAdMaxVersionCode = rewardVodAdConfig?.maxVersionCode.orZero()
        if (rewardVodAdMaxVersionCode != 0) {
            viewBinding.etRewardVodAdVersion.setText(rewardVodAdMaxVersionCode.toString())
        } else {
            viewBinding.etRewardVodAdVersion.setText(AppUtil.getVerCode().toString())
        }
        val rewardVodAdChannels = rewardVodAdConfig?.channels
        // Reward video is saved with isOn 0, so it is checked for 0 here.
        if (rewardVodAdConfig?.isOn == 0 && !rewardVodAdChannels.isNullOrEmpty()) {
            viewBinding.vRewardVodAdChannelsSelect.setSelectChannelIds(rewardVodAdChannels)
        } else {
            viewBinding.vRewardVodAdChannelsSelect.setSelectChannelIds(null)
        }

        // showScienceAd 相关
        val scienceAdConfigStr = configMap?.get("showScienceAd")
        // Same steps again for the showScienceAd key.
        val scienceAdConfig = JsonUtil.readClass(scienceAdConfigStr, SwitchEntranceConfig::class.java)
        val scienceAdMaxVersionCode = scienceAdConfig?.maxVersionCode.orZero()
        if (scienceAdMaxVersionCode != 0) {
            viewBinding.etScienceAdVersion.setText(scienceAdMaxVersionCode.toString())
        } else {
            viewBinding.etScienceAdVersion.setText(AppUtil.getVerCode().toString())
        }
        val scienceAdChannels = scienceAdConfig?.channels
        // Science ads are also saved with isOn 0, hence the check for 0.
        if (scienceAdConfig?.isOn == 0 && !scienceAdChannels.isNullOrEmpty()) {
            viewBinding.vScienceAdChannelsSelect.setSelectChannelIds(scienceAdChannels)
        } else {
            viewBinding.vScienceAdChannelsSelect.setSelectChannelIds(null)
        }

    }

    /**
     * 保存激励视频广告配置
     */
    private fun saveRewardVodAdConfig(view: View?) {
        val versionCodeStr = viewBinding.etRewardVodAdVersion.text.toString()
        val channelIds = viewBinding.vRewardVodAdChannelsSelect.selectChannelIds
        if (!channelIds.isNullOrEmpty()) {
            if (versionCodeStr.isBlank() || !RegexpUtil.isAllNumber(versionCodeStr)) {
                ToastUtil.showToastInfo(ResourceUtil.getString(R.string.appconfigmanageractivity_1701866224651_3), false)
                return
            }
        }
        val configJson = if (channelIds.isNullOrEmpty()) {
            ""
        } else {
            val config = SwitchEntranceConfig()
            config.setIsOn(0)
            config.minVersionCode = versionCodeStr.toInt()
            config.maxVersionCode = versionCodeStr.toInt()
            config.channels = ArrayList<String>(channelIds.size).apply {
                addAll(channelIds)
            }
            JsonUtil.getJsonString(config)
        }
        uploadAppConfig("showRewardVodAd", configJson)
    }

    private fun fetchAppConfigs() {
        // The loading dialog stays up until the callback has filled the views.
        showLoading(ResourceUtil.getString(R.string.appconfigmanageractivity_1701866224651_5))

        // The stored last entrance-check time is reset to 0 before every load, including the
        // refetch after each save.
        SpUtils.setLastCheckEntranceTime(0L)
        // The first two callback values are ignored; the map is stored as given, even if null, and
        // fillConfigViews copes with that through its null-safe reads.
        EvrorelApiProxy.loadAppEntranceConfig(null, { i, s, map ->
            this.configMap = map
            fillConfigViews()
            dismissLoading()
        })
    }

    private fun uploadAppConfig(key: String, content: String) {
        showLoading(ResourceUtil.getString(R.string.appconfigmanageractivity_1701866224651_4))
        // Only the one edited key is sent per upload, with an empty content for a cleared switch,
        // so the other switches are not touched by this request.
        EvrorelApiProxy.setAppEntranceConfig(null, false, hashMapOf(key to content), object : HttpCallback<HttpResult>() {

            override fun onAfterUIThread(t: HttpResult?, resultCode: Int, errorInfo: String?, e: Exception?) {
                dismissLoading()
                // Only an explicit isSuccess counts as success; a null result or an error shows
                // the failure toast and skips the refetch, so the edited values stay on screen.
                if (t?.isSuccess == true) {
                    ToastUtil.showToastInfo(ResourceUtil.getString(R.string.teamcaptainmanageractivity_1701866223476_1), true)
                    // Refetching reloads every key, so configMap, the listing and the form all
                    // reflect what the server now holds.
                    fetchAppConfigs()
                } else {
                    ToastUtil.showToastInfo(ResourceUtil.getString(R.string.teamcaptainmanageractivity_1701866223477_3), true)
                }
            }

        })
    }

}
