/*
 * Serializable holder for a user's leader certification record: application and review status
 * codes, real name, leader level, ID-card region ids, certificate image ids and names, activity
 * counts and member rating. The companion turns a leader type code into display values: a name
 * string, a background color, a level image and a type image.
 */
package com.pelbevik.evrorel.domain

import com.pelbevik.evrorel.tools.R
import com.evrorel.utils.ResourceUtil
import java.io.Serializable
import java.util.Date

//用户领队信息
class UserLeaderInfoDto @JvmOverloads constructor(
    //领队申请状态：0:申请失败；1：待审核(首次认证)；2：待审核(升级认证)；3:审核通过；4：初始化（从未提交过）；5:再次申请
    var applyStatus: Int? = 0,
    var realName: String? = "", //真实姓名

    //1:铜牌领队；2:银牌领队；3:金牌领队
    var leaderType: Int = 0,
    var firstAuthenticateTime: Date? = null, //第一次认证时间
    var state: Int = 0, //状态； 2:通过; 3:审核不过; 4:待审核
    var provinceId: Long? = 0L, //身份证省份id
    var cityId: Long? = 0L, //身份证城市id
    var intro: String? = "", //简介

    //附件图片ID
    var outdoorCertificate: Array<Long?>? = null, //户外证书图片
    var emergencyCertificate: Array<Long?>? = null, //应急证书图片
    var certificateNames: Array<String>? = null, //证书名称
    var outingCount: Int = 0, //带队活动数
    var outingMemberCount: Int = 0,
    var leaderYears: Int = 0, //领队年限
    val positiveRate: Double = 0.0 //队员好评率 100%
) : Serializable {

    /**
     * All four helpers branch the same way: codes 1 and 2 get their own values, and every other
     * code, including 3 and the default 0, falls into the else value. A new level code therefore
     * needs a branch in each helper.
     */
    companion object {
        /**
         * The name is looked up through ResourceUtil on each call rather than stored.
         */
        fun leaderTypeName(leaderType: Int): String {
            return when (leaderType) {
                1 -> ResourceUtil.getString(R.string.leader_certification_35)
                2 -> ResourceUtil.getString(R.string.leader_certification_36)
                else -> ResourceUtil.getString(R.string.leader_certification_34)
            }
        }

        /**
         * Returns the color as a "#RRGGBB" hex string, not as a color int.
         */
        fun leaderTypebgColor(leaderType: Int): String {
            return when (leaderType) {
                1 -> "#E5F1FF"
                2 -> "#FFF7E3"
                else -> "#FFF1E5"
            }
        }

        /**
         * Returns a mipmap resource id; the image for code 3 and for unknown codes is the same.
         */
        fun levelPicId(leaderType: Int): Int {
            return when (leaderType) {
                1 -> R.mipmap.ic_leader_certification_12
                2 -> R.mipmap.ic_leader_certification_8
                else -> R.mipmap.ic_leader_certification_10
            }
        }

        fun leaderTypePicId(leaderType: Int): Int {
            return when (leaderType) {
                1 -> R.mipmap.ic_leader_certification_13
                2 -> R.mipmap.ic_leader_certification_9
                else -> R.mipmap.ic_leader_certification_11
            }
        }
    }

}
