/*
 * Keeps all emoticon packs in this singleton. Four built-in packs are built from parallel tag and
 * drawable arrays. Custom packs come from the server and are cached as JSON in SpUtils. ensureInit
 * builds the built-in packs once and runs before every tag, id or page lookup; each call to it may
 * also start a server fetch through reqCustomEmoticons. getCustomPacks merges fetched or cached
 * packs into packsById and indexes their pictures by picId for getEmoticon. The maps and sets here
 * are only ever added to, so a later pack with the same key replaces an earlier one.
 */
package com.pelbevik.evrorel.tools.business.managers

import android.util.SparseArray
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.domain.CustomEmoticonPackInfo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.models.Emoticon
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.login.business.proxy.EvrorelApiProxy
import com.pelbevik.evrorel.tools.utils.JsonUtil
import app.util.NetworkUtils
import org.jetbrains.anko.doAsync

/**
 * Built-in pack keys in packsById are -2 (bracketed smiley text), -4 (t- tags), -5 (o- tags) and
 * -6 (e- tags). The id -1 appears only on the delete item that getSegmentedPack adds to pages.
 */
object EmoticonManager {

    //是否已经初始化了
    private var initialized = false

    //是否已经请求过了
    private var loaded = false
    //是否正在请求中
    private var requesting = false

    //表情包id对应的表情包信息
    private val packsById = HashMap<Int, CustomEmoticonPackInfo>()
    //图片唯一id对应的表情
    private val emoticonsById = HashMap<Long, Emoticon>()

    //自定义表情包信息
    private val packInfos = HashSet<CustomEmoticonPackInfo>()


    //图片id对应标识文本
    private val tagsById = SparseArray<String>()

    //标识文本对应的图片id
    private val idsByTag = HashMap<String, Int>()


    //上次请求表情包的时间
    private var lastReqTime = 0L

    //旅行家表情
    private val tmojiTags = arrayOf(
            "[t-smile]",
            "[t-laughing_out]",
            "[t-laughter]",
            "[t-lovely]",
            "[t-color]",
            "[t-tears]",
            "[t-shy]",
            "[t-poor]",
            "[t-awkward]",
            "[t-anger]",
            "[t-naughty]",
            "[t-surprised]",
            "[t-sad]",
            "[t-cool]",
            "[t-crazy]",
            "[t-vomiting]",
            "[t-laughing]",
            "[t-white_eye]",
            "[t-sweat]",
            "[t-frightened]",
            "[t-sleepy]",
            "[t-arrogant]",
            "[t-doubt]",
            "[t-beat]",
            "[t-bye]",
            "[t-applaud]",
            "[t-helpless]",
            "[t-hematemesis]",
            "[t-kiss]",
            "[t-embrace]",
            "[t-despise]",
            "[t-wronged]",
            "[t-insidious]",
            "[t-xu]",
            "[t-decline]")

    //户外装备表情
    private val equipmentTags = arrayOf(
            "[e-t_shirt]",
            "[e-jackets]",
            "[e-knife]",
            "[e-watch]",
            "[e-hammock]",
            "[e-scarf]",
            "[e-tent]",
            "[e-hat]",
            "[e-backpack]",
            "[e-pants]",
            "[e-shoes]",
            "[e-gloves]",
            "[e-climbing_equipment]",
            "[e-water_bag]",
            "[e-light]",
            "[e-stove]",
            "[e-cooking_utensils]",
            "[e-trekking_pole]",
            "[e-skin_clothing]",
            "[e-sleeping_bag]",
            "[e-pockets]",
            "[e-sock]",
            "[e-moistureproof_mat]",
            "[e-windbreaker]")



    //户外活动表情
    private val outdoorTags = arrayOf(
            "[o-humanities]",
            "[o-orientation]",
            "[o-sailboat]",
            "[o-on_foot]",
            "[o-outdoor_family]",
            "[o-outdoor_youth_camp]",
            "[o-rv]",
            "[o-cavern]",
            "[o-fruit_picking]",
            "[o-motorcycle]",
            "[o-ice_climbing]",
            "[o-rock_climbing]",
            "[o-hot_air_balloon]",
            "[o-water_sports]",
            "[o-desert]",
            "[o-islands]",
            "[o-coastline]",
            "[o-spa]",
            "[o-swim]",
            "[o-upstream]",
            "[o-paragliding]",
            "[o-drifting]",
            "[o-diving]",
            "[o-climbing]",
            "[o-canoeing]",
            "[o-food]",
            "[o-man_wild]",
            "[o-flower_appreciation]",
            "[o-suv]",
            "[o-run]",
            "[o-parachute]",
            "[o-bungee]",
            "[o-fast_drop]",
            "[o-snow_mountain]",
            "[o-camping]",
            "[o-riding]",
            "[o-plateau]")

    //系统表情
    private val smileyTexts = arrayOf(
            "[微笑]",//0
            "[撇嘴]",//1
            "[色]",//2
            "[发呆]",//3
            "[得意]",//4
            "[流泪]",//5
            "[害羞]",//6
            "[闭嘴]",//7
            "[睡]",//8
            "[大哭]",//9
            "[尴尬]",//10
            "[发怒]",//11
            "[调皮]",//12
            "[呲牙]",//13
            "[惊讶]",//14
            "[难过]",//15
            "[酷]",//16
            "[冷汗]",//17
            "[抓狂]",//18
            "[吐]",//19
            "[偷笑]",//20
            "[可爱]",//21
            "[白眼]",//22
            "[傲慢]",//23
            "[饥饿]",//24
            "[困]",//25
            "[惊恐]",//26
            "[流汗]",//27
            "[憨笑]",//28
            "[搞怪]",//29
            "[奋斗]",//30
            "[咒骂]",//31
            "[疑问]",//32
            "[嘘]",//33
            "[晕]",//34
            "[折磨]",//35
            "[衰]",//36
            "[敲打]",//37
            "[再见]",//38
            "[擦汗]",//39
            "[抠鼻]",//40
            "[鼓掌]",//41
            "[糗大了]",//42
            "[坏笑]",//43
            "[左哼哼]",//44
            "[哈气]",//45
            "[鄙视]",//46
            "[委屈]",//47
            "[快哭了]",//48
            "[阴险]",//49
            "[亲亲]",//50
            "[可怜]",//51
            "[灭你]",//52
            "[咖啡]",//53
            "[饭]",//54
            "[猪头]",//55
            "[玫瑰]",//56
            "[凋谢]",//57
            "[示爱]",//58
            "[爱心]",//59
            "[心碎]",//60
            "[蛋糕]",//61
            "[闪电]",//62
            "[炸弹]",//63
            "[便便]",//64
            "[月亮]",//65
            "[太阳]",//66
            "[礼物]",//67
            "[抱抱]",//68
            "[强]",//69
            "[弱]",//70
            "[握手]",//71
            "[胜利]",//72
            "[抱拳]",//73
            "[勾引]",//74
            "[拳头]",//75
            "[差劲]",//76
            "[爱你]",//77
            "[no]",//78
            "[ok]")//79

    /**
     * Paired with smileyTexts by position, not by the number in each drawable name. Both arrays
     * hold 80 entries, but the names skip 37, 46, 53, 56–59 and 71–73. So text index 37 "[敲打]"
     * gets smiley_38_, and index 79 "[ok]" gets smiley_89_. Adding or removing an entry in only
     * one array shifts every later pairing.
     */
    private val smileyIcons = arrayOf(
            R.drawable.smiley_0_,
            R.drawable.smiley_1_,
            R.drawable.smiley_2_,
            R.drawable.smiley_3_,
            R.drawable.smiley_4_,
            R.drawable.smiley_5_,
            R.drawable.smiley_6_,
            R.drawable.smiley_7_,
            R.drawable.smiley_8_,
            R.drawable.smiley_9_,
            R.drawable.smiley_10_,
            R.drawable.smiley_11_,
            R.drawable.smiley_12_,
            R.drawable.smiley_13_,
            R.drawable.smiley_14_,
            R.drawable.smiley_15_,
            R.drawable.smiley_16_,
            R.drawable.smiley_17_,
            R.drawable.smiley_18_,
            R.drawable.smiley_19_,
            R.drawable.smiley_20_,
            R.drawable.smiley_21_,
            R.drawable.smiley_22_,
            R.drawable.smiley_23_,
            R.drawable.smiley_24_,
            R.drawable.smiley_25_,
            R.drawable.smiley_26_,
            R.drawable.smiley_27_,
            R.drawable.smiley_28_,
            R.drawable.smiley_29_,
            R.drawable.smiley_30_,
            R.drawable.smiley_31_,
            R.drawable.smiley_32_,
            R.drawable.smiley_33_,
            R.drawable.smiley_34_,
            R.drawable.smiley_35_,
            R.drawable.smiley_36_,
            R.drawable.smiley_38_,
            R.drawable.smiley_39_,
            R.drawable.smiley_40_,
            R.drawable.smiley_41_,
            R.drawable.smiley_42_,
            R.drawable.smiley_43_,
            R.drawable.smiley_44_,
            R.drawable.smiley_45_,
            R.drawable.smiley_47_,
            R.drawable.smiley_48_,
            R.drawable.smiley_49_,
            R.drawable.smiley_50_,
            R.drawable.smiley_51_,
            R.drawable.smiley_52_,
            R.drawable.smiley_54_,
            R.drawable.smiley_55_,
            R.drawable.smiley_60_,
            R.drawable.smiley_61_,
            R.drawable.smiley_62_,
            R.drawable.smiley_63_,
            R.drawable.smiley_64_,
            R.drawable.smiley_65_,
            R.drawable.smiley_66_,
            R.drawable.smiley_67_,
            R.drawable.smiley_68_,
            R.drawable.smiley_69_,
            R.drawable.smiley_70_,
            R.drawable.smiley_74_,
            R.drawable.smiley_75_,
            R.drawable.smiley_76_,
            R.drawable.smiley_77_,
            R.drawable.smiley_78_,
            R.drawable.smiley_79_,
            R.drawable.smiley_80_,
            R.drawable.smiley_81_,
            R.drawable.smiley_82_,
            R.drawable.smiley_83_,
            R.drawable.smiley_84_,
            R.drawable.smiley_85_,
            R.drawable.smiley_86_,
            R.drawable.smiley_87_,
            R.drawable.smiley_88_,
            R.drawable.smiley_89_)

    /**
     * Paired by position with tmojiTags; both hold 35 entries, so tmoji_01 goes with "[t-smile]".
     */
    private val tmojiIcons = arrayOf(
            R.drawable.tmoji_01,
            R.drawable.tmoji_02,
            R.drawable.tmoji_03,
            R.drawable.tmoji_04,
            R.drawable.tmoji_05,
            R.drawable.tmoji_06,
            R.drawable.tmoji_07,
            R.drawable.tmoji_08,
            R.drawable.tmoji_09,
            R.drawable.tmoji_10,
            R.drawable.tmoji_11,
            R.drawable.tmoji_12,
            R.drawable.tmoji_13,
            R.drawable.tmoji_14,
            R.drawable.tmoji_15,
            R.drawable.tmoji_16,
            R.drawable.tmoji_17,
            R.drawable.tmoji_18,
            R.drawable.tmoji_19,
            R.drawable.tmoji_20,
            R.drawable.tmoji_21,
            R.drawable.tmoji_22,
            R.drawable.tmoji_23,
            R.drawable.tmoji_24,
            R.drawable.tmoji_25,
            R.drawable.tmoji_26,
            R.drawable.tmoji_27,
            R.drawable.tmoji_28,
            R.drawable.tmoji_29,
            R.drawable.tmoji_30,
            R.drawable.tmoji_31,
            R.drawable.tmoji_32,
            R.drawable.tmoji_33,
            R.drawable.tmoji_34,
            R.drawable.tmoji_35)

    /**
     * Paired by position with outdoorTags; both hold 37 entries, so omoji_01 goes with
     * "[o-humanities]".
     */
    private val omojiIcons = arrayOf(
            R.drawable.omoji_01,
            R.drawable.omoji_02,
            R.drawable.omoji_03,
            R.drawable.omoji_04,
            R.drawable.omoji_05,
            R.drawable.omoji_06,
            R.drawable.omoji_07,
            R.drawable.omoji_08,
            R.drawable.omoji_09,
            R.drawable.omoji_10,
            R.drawable.omoji_11,
            R.drawable.omoji_12,
            R.drawable.omoji_13,
            R.drawable.omoji_14,
            R.drawable.omoji_15,
            R.drawable.omoji_16,
            R.drawable.omoji_17,
            R.drawable.omoji_18,
            R.drawable.omoji_19,
            R.drawable.omoji_20,
            R.drawable.omoji_21,
            R.drawable.omoji_22,
            R.drawable.omoji_23,
            R.drawable.omoji_24,
            R.drawable.omoji_25,
            R.drawable.omoji_26,
            R.drawable.omoji_27,
            R.drawable.omoji_28,
            R.drawable.omoji_29,
            R.drawable.omoji_30,
            R.drawable.omoji_31,
            R.drawable.omoji_32,
            R.drawable.omoji_33,
            R.drawable.omoji_34,
            R.drawable.omoji_35,
            R.drawable.omoji_36,
            R.drawable.omoji_37)


    /**
     * Paired by position with equipmentTags, despite the different prefix; both hold 24 entries,
     * so emoji_01 goes with "[e-t_shirt]".
     */
    private val emojiIcons = arrayOf(
            R.drawable.emoji_01,
            R.drawable.emoji_02,
            R.drawable.emoji_03,
            R.drawable.emoji_04,
            R.drawable.emoji_05,
            R.drawable.emoji_06,
            R.drawable.emoji_07,
            R.drawable.emoji_08,
            R.drawable.emoji_09,
            R.drawable.emoji_10,
            R.drawable.emoji_11,
            R.drawable.emoji_12,
            R.drawable.emoji_13,
            R.drawable.emoji_14,
            R.drawable.emoji_15,
            R.drawable.emoji_16,
            R.drawable.emoji_17,
            R.drawable.emoji_18,
            R.drawable.emoji_19,
            R.drawable.emoji_20,
            R.drawable.emoji_21,
            R.drawable.emoji_22,
            R.drawable.emoji_23,
            R.drawable.emoji_24)


    /**
     * Builds pack -2 from smileyTexts and smileyIcons and registers every pair in both lookup
     * maps. The other three load methods repeat these steps with their own arrays and pack key.
     */
    private fun loadSmileyPack() {
        val pack = ArrayList<Emoticon>()
        // Only the shorter array's length is used, so extra tags or icons are skipped instead of
        // causing an index error. With 80 and 80 entries, every entry is used.
        val min = Math.min(smileyIcons.size, smileyTexts.size)
        smileyTexts.forEachIndexed { index, identification ->
            if (index >= min) return@forEachIndexed
            val drawable = smileyIcons[index]
            // The description is the tag with every '[' and ']' removed, e.g. "[ok]" becomes "ok".
            val sb = StringBuilder()
            identification.forEach {
                if (it != '[' && it != ']')
                    sb.append(it)
            }
            val describe = sb.toString()
            // The first argument matches the pack key -2 used when the pack is stored below.
            pack.add(Emoticon(-2, identification, drawable, describe))
            // tagsById is keyed by drawable resource id, so getEmoticonTag expects a drawable id.
            // A later put with the same drawable would overwrite the tag.
            tagsById.put(drawable, identification)
            idsByTag.put(identification, drawable)
        }
        // These aliases go into idsByTag only. "[挤眼]" resolves to smiley_12_, but
        // getEmoticonTag(smiley_12_) still returns "[调皮]" from index 12.
        idsByTag["[挤眼]"] = R.drawable.smiley_12_
        idsByTag["[睡觉]"] = R.drawable.smiley_8_
        idsByTag["[闭住]"] = R.drawable.smiley_7_
        // A fresh pack object is stored each time this runs, so pages cached on an earlier object
        // for key -2 are dropped.
        packsById.put(-2, CustomEmoticonPackInfo().apply {
            emoticons.addAll(pack)
        })
    }

    /**
     * Same steps as loadSmileyPack for the 35 "[t-...]" tags under key -4, with no aliases.
     */
    private fun loadTmojiPack() {
        val pack = ArrayList<Emoticon>()
        val min = Math.min(tmojiIcons.size, tmojiTags.size)
        tmojiTags.forEachIndexed { index, identification ->
            if (index >= min) return@forEachIndexed
            val drawable = tmojiIcons[index]
            val sb = StringBuilder()
            identification.forEach {
                if (it != '[' && it != ']')
                    sb.append(it)
            }
            val describe = sb.toString()
            // For example, "[t-smile]" gets description "t-smile" and drawable tmoji_01.
            pack.add(Emoticon(-4, identification, drawable, describe))
            tagsById.put(drawable, identification)
            idsByTag.put(identification, drawable)
        }

        packsById.put(-4, CustomEmoticonPackInfo().apply {
            emoticons.addAll(pack)
        })
    }

    /**
     * Same steps for the 37 outdoor tags under key -5, paired with omoji drawables.
     */
    private fun loadOutdoorPack() {
        val pack = ArrayList<Emoticon>()
        val min = Math.min(omojiIcons.size, outdoorTags.size)
        outdoorTags.forEachIndexed { index, identification ->
            if (index >= min) return@forEachIndexed
            val drawable = omojiIcons[index]
            val sb = StringBuilder()
            identification.forEach {
                if (it != '[' && it != ']')
                    sb.append(it)
            }
            val describe = sb.toString()
            pack.add(Emoticon(-5, identification, drawable, describe))
            tagsById.put(drawable, identification)
            idsByTag.put(identification, drawable)
        }
        packsById.put(-5, CustomEmoticonPackInfo().apply {
            emoticons.addAll(pack)
        })
    }

    /**
     * Same steps for the 24 equipment tags under key -6, paired with emoji_ drawables.
     */
    private fun loadEquipmentPack() {
        val pack = ArrayList<Emoticon>()
        val min = Math.min(emojiIcons.size, equipmentTags.size)
        equipmentTags.forEachIndexed { index, identification ->
            if (index >= min) return@forEachIndexed
            val drawable = emojiIcons[index]
            val sb = StringBuilder()
            identification.forEach {
                if (it != '[' && it != ']')
                    sb.append(it)
            }
            val describe = sb.toString()
            pack.add(Emoticon(-6, identification, drawable, describe))
            tagsById.put(drawable, identification)
            idsByTag.put(identification, drawable)
        }
        packsById.put(-6, CustomEmoticonPackInfo().apply {
            emoticons.addAll(pack)
        })
    }

    /**
     * Loads the four built-in packs once. The object lock makes concurrent first callers wait, and
     * initialized is set only after all four loads finish. Every call then goes on to
     * reqCustomEmoticons, which decides for itself whether a request is due.
     */
    @Synchronized
    private fun ensureInit() {
        if (!initialized) {
            loadSmileyPack()
            loadTmojiPack()
            loadOutdoorPack()
            loadEquipmentPack()
            initialized = true
        }
        reqCustomEmoticons()
    }

    /**
     * Keeps at most one custom-pack request in flight. Returns at once while a request is running
     * or when NetworkUtils reports the network unusable.
     */
    @JvmStatic
    @Synchronized
    fun reqCustomEmoticons() {
        if (requesting || !NetworkUtils.isUseable())
            return

        // Example: a success at lastReqTime = T blocks new requests until now exceeds T + 3600000
        // ms (one hour). After a failure loaded is false, so the next call requests again
        // regardless of the time.
        val now = System.currentTimeMillis()
        //只有在没有请求过，或者请求已经超过一小时的时候再去请求

        if (!loaded || now - lastReqTime > 3600000) {
            // Set before the request so repeated calls see it. The callback clears it on both
            // success and failure.
            requesting = true
            EvrorelApiProxy.getCustomEmoticonPackList(object : HttpCallback<ArrayList<CustomEmoticonPackInfo>>() {
                override fun onAfterUIThread(info: ArrayList<CustomEmoticonPackInfo>?, errorCode: Int, errorDesc: String?, exception: Exception?) {
                    requesting = false
                    // errorCode 0 counts as success. A null list still counts as success and keeps
                    // whatever packInfos already held.
                    if (errorCode == 0) {
                        if (info != null)
                            // Fetched packs are added to the existing set, which is never cleared,
                            // so packs the server stops returning stay present.
                            packInfos.addAll(info)
                        // The cache is written only when the set has content, so an empty result
                        // never replaces a stored list with an empty one.
                        if (packInfos.isNotEmpty()) {
                            // Serialization and the SpUtils write run on a background thread
                            // through Anko doAsync.
                            doAsync {
                                //有成功数据的时候再缓存
                                SpUtils.setCustomEmoticonPackInfos(JsonUtil.getJsonString(packInfos))
                            }
                        }
                        // Records when the request started, not when the answer arrived.
                        lastReqTime = now
                        //设置只有成功的时候才给
                        loaded = true
                    } else {
                        //失败的时候下次可以继续发起请求
                        loaded = false
                    }
                }
            })
        }
    }

    //本地没有缓存的表情包时才去请求
    @JvmStatic
    fun reqCustomEmoticonsIfNotCached() {
        // The cached JSON serves only as a presence check. When it is null or empty, the usual
        // reqCustomEmoticons conditions (request in flight, network, one-hour window) still apply.
        if (SpUtils.getCustomEmoticonPackInfos().isNullOrEmpty()) {
            reqCustomEmoticons()
        }
    }

    /**
     * Splits a pack into pages of pageSize cells, keeping the last cell for a delete item when
     * showDelete is true. In that case pageSize must be at least 2 so maxSize stays positive.
     * Returns null for an unknown packId.
     */
    fun getSegmentedPack(pageSize: Int, packId: Int, showDelete: Boolean = true): CustomEmoticonPackInfo? {
        ensureInit()
        val maxSize = if (showDelete) pageSize - 1 else pageSize
        val pack = packsById[packId]
        // Pages are built once per pack object and then reused, so a later call with another
        // pageSize or showDelete gets the first layout.
        if (pack != null && pack.segmentEmoticons.isEmpty()) {
            // Example: the 80-item smiley pack with pageSize 28 and showDelete gives maxSize 27
            // and ceil(80 / 27) = 3 pages. They hold 27, 27 and 26 emoticons, each followed by the
            // delete item.
            val pageCount = Math.ceil(pack.emoticons.size.toDouble() / maxSize.toDouble()).toInt()
            for (i in 0 until pageCount) {
                // toMutableList copies the subList, so adding the delete item changes only the
                // page, not pack.emoticons.
                pack.segmentEmoticons.add(pack.emoticons.subList(i * maxSize, Math.min(i * maxSize + maxSize, pack.emoticons.size)).toMutableList().apply {
                    // The delete item carries -1 with an empty tag and empty description, which
                    // sets it apart from real emoticons.
                    if (showDelete) add(Emoticon(-1, "", R.drawable.icon_emoticon_delete, "")) //添加自定义的点击删除
                })
            }

        }
        return pack
    }

    /**
     * Maps a built-in emoticon's drawable resource id back to its tag. Returns "" for custom or
     * unknown ids.
     */
    fun getEmoticonTag(id: Int): String {
        ensureInit()
        return tagsById[id] ?: ""
    }

    /**
     * Reverse lookup, including the three smiley aliases. Returns 0 when the tag is unknown.
     */
    fun getEmoticonId(identification: String): Int {
        ensureInit()
        return idsByTag[identification] ?: 0
    }

    /**
     * Finds a custom pack picture by picId; built-in emoticons are never in this map, and
     * ensureInit is not called here. While the map is empty, every lookup first rebuilds it
     * through getCustomPacks.
     */
    fun getEmoticon(picId: Long): Emoticon? {
        if (emoticonsById.isEmpty()) getCustomPacks()
        return emoticonsById[picId]
    }

    /**
     * Returns the shared packInfos set itself, which is never null here despite the nullable type.
     * A fetch may be started first, but packInfos changes only when that request's callback runs.
     */
    fun getCustomPacks(): HashSet<CustomEmoticonPackInfo>? {
        reqCustomEmoticons()
        // Falls back to the SpUtils JSON cache only while nothing is in memory; a null read counts
        // as an empty list.
        if (packInfos.isEmpty()) {
            packInfos.addAll(JsonUtil.readList(SpUtils.getCustomEmoticonPackInfos(), CustomEmoticonPackInfo::class.java)
                    ?: emptyList())
        }
        return packInfos?.apply {
            forEach {
                // Runs for every pack on every call; its effect is defined in
                // CustomEmoticonPackInfo.
                it.downloadAndUnPacked(false)
                // packId is narrowed with toInt and overwrites any entry with the same key,
                // including a built-in key -2, -4, -5 or -6 if a pack carries one.
                packsById.put(it.packId.toInt(), it)
                it.emoticons.forEach { emoticon ->
                    if (emoticon.picId > 0)
                        emoticonsById.put(emoticon.picId, emoticon)
                }
            }

        }
    }
}
