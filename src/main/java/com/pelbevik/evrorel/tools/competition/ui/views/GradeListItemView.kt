/*
 * Shows one leaderboard row as a team rank, a personal rank, or a team member's progress toward a
 * total distance. The layout is inflated once, and each bind method then finds the same child
 * views by id and sets their text, images and visibility, so the last bind call decides what the
 * row shows. When the data is null, each bind method leaves the row unchanged, apart from the
 * card-time views that the two rank methods set first. In both rank methods a ranking above zero
 * shows a result plus a medal or "NO.n", and anything else shows dashes.
 */
package com.pelbevik.evrorel.tools.competition.ui.views

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.livinglifetechway.k4kotlin.hideViews
import com.livinglifetechway.k4kotlin.orZero
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.competition.model.PersonalRank
import com.pelbevik.evrorel.tools.competition.model.TeamDegree
import com.pelbevik.evrorel.tools.competition.model.TeamRank
import com.pelbevik.evrorel.tools.extensions.setGenderImage
import com.pelbevik.evrorel.tools.ui.widget.imageview.CircleAvatarImageView
import com.pelbevik.evrorel.tools.utils.StringUtils
import app.util.DateUtil
import app.util.TimeUtils

/**
 * @desp 统一成绩列表条目view
 */
class GradeListItemView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    init {
        // Attaching to this LinearLayout makes the inflated children its own, which is why every
        // later findViewById on this view finds them.
        LayoutInflater.from(context).inflate(R.layout.layout_grade_list_item, this, true)
    }

    /**
     * 绑定团队排行数据
     * @param rank TeamRank
     * @param sort Int 成绩类型，3=距离成绩，其他为时间成绩
     * @param loadBestResultAndRank Boolean 是否显示成绩与名次标题（显示时前三名不显示奖牌）
     */
    fun bindTeamRank(rank: TeamRank?, sort: Int = 2, loadBestResultAndRank:Boolean = false) {
        // The card date/time block belongs only to personal type 4, so team rows hide it, even
        // when rank is null.
        findViewById<LinearLayout>(R.id.llCardTimeData).visibility = View.GONE
        rank?.let { it ->
            findViewById<RelativeLayout>(R.id.rlUsrHead).visibility = View.GONE
            val tvBestGrade0=findViewById<TextView>(R.id.tvBestGrade0)
            // A sort of 3 labels the column as a distance result, and every other value labels it
            // as a time result.
            tvBestGrade0.text=if(sort==3){"最好成绩"}else{resources.getString(R.string.net_result_txt)}
            findViewById<TextView>(R.id.tvBestGrade0).visibility = if(loadBestResultAndRank){View.VISIBLE}else{View.GONE}
            findViewById<TextView>(R.id.tvRanking0).visibility = if(loadBestResultAndRank){View.VISIBLE}else{View.GONE}

            val tvNickname=findViewById<TextView>(R.id.tvNickname)
            tvNickname.text = it.teamName
            //团队编号
            if(TextUtils.isEmpty(it.teamCode)){
                // The team code reuses the real-name slot and is hidden when it is null or empty.
                findViewById<TextView>(R.id.tvRealName).visibility = View.GONE
            }else{
                findViewById<TextView>(R.id.tvRealName).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvRealName).text = "${it.teamCode}"
            }
            //最佳成绩 名次
            findViewById<TextView>(R.id.tvRanking0).setText(R.string.ranking1)
            // orZero turns a null ranking into 0, so a null, zero or negative ranking takes the
            // no-result branch.
            if(it.ranking.orZero()>0){
                //最佳成绩
                findViewById<TextView>(R.id.tvBestGrade).text = if (sort==3){
                    // The distance is cut to an Int before formatting, so 1234.7 is formatted as
                    // 1234.
                    StringUtils.getFormatDistance(it.netResult.orZero().toInt())
                }else{
                    TimeUtils.getFormatedTimeHMS(it.netResult.orZero())
                }
                //名次 前三特殊显示奖牌，其他显示序号
                if(it.ranking.orZero() <= 3 && !loadBestResultAndRank){
                    // A medal replaces the number only for rankings 1 to 3 and only while the
                    // headers are off. With headers shown, even the top three read "NO.n".
                    findViewById<ImageView>(R.id.ivTopThree).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvRanking).visibility = View.GONE
                    findViewById<ImageView>(R.id.ivTopThree).setImageResource(when(it.ranking){
                        1 -> {
                            R.mipmap.ic_champion
                        }
                        2 -> {
                            R.mipmap.ic_second_place
                        }
                        3 -> {
                            R.mipmap.ic_third_place
                        }
                        else -> 0
                    })
                }else{
                    findViewById<ImageView>(R.id.ivTopThree).visibility = View.GONE
                    findViewById<TextView>(R.id.tvRanking).visibility = View.VISIBLE
                    // For example, ranking 12 shows "NO.12".
                    findViewById<TextView>(R.id.tvRanking).text = "NO.${it.ranking}"
                }
            }else{
                //无成绩
                findViewById<ImageView>(R.id.ivTopThree).visibility = View.GONE
                findViewById<TextView>(R.id.tvRanking).visibility = View.VISIBLE
                // With no ranking, both the result and the rank show dashes.
                findViewById<TextView>(R.id.tvBestGrade).text = "—:—:—"
                findViewById<TextView>(R.id.tvRanking).text = "--"
            }
        }
    }

    /**
     * 绑定个人排行数据
     * @param rank PersonalRank
     * @param type Int 2=速度赛 3=距离赛 4=集卡
     * @param loadBestResultAndRank Boolean 是否显示成绩与名次标题（显示时前三名不显示奖牌）
     */
    fun bindPersonalRank(rank: PersonalRank?, type: Int? = 2 , loadBestResultAndRank:Boolean = false) {
        // The card date/time block is shown only for type 4 (card collection). It is set before
        // the null check, so it also applies when rank is null.
        findViewById<LinearLayout>(R.id.llCardTimeData).visibility = if(type==4){View.VISIBLE}else{View.GONE}
        findViewById<TextView>(R.id.tvCardDate).visibility = if(type==4){View.VISIBLE}else{View.GONE}
        rank?.let { it ->
            findViewById<TextView>(R.id.tvBestGrade0).visibility = if(loadBestResultAndRank && type != 4){View.VISIBLE}else{View.GONE}
            // The grade header stays hidden for type 4 even when headers are requested, while the
            // rank header follows the flag alone.
            findViewById<TextView>(R.id.tvRanking0).visibility = if(loadBestResultAndRank){View.VISIBLE}else{View.GONE}

            findViewById<CircleAvatarImageView>(R.id.avatarView).loadAvatar(it.picId)
            // A null gender becomes 0, which setGenderIcon shows as 2.
            setGenderIcon(it.gender.orZero(), findViewById<ImageView>(R.id.ivGender))
            val tvNickname=findViewById<TextView>(R.id.tvNickname)
            tvNickname.text = it.nickname
            //真实姓名
            findViewById<TextView>(R.id.tvRealName).text = "真实姓名:${maskName(it.realName)}"
            //最佳成绩 名次
            findViewById<TextView>(R.id.tvRanking0).setText(R.string.ranking1)
            // Same rule as for teams: null or non-positive rankings fall through to the
            // placeholder branch.
            if(it.ranking.orZero()>0){
                //最佳成绩
                findViewById<TextView>(R.id.tvBestGrade).text = if (type == 3){
                    StringUtils.getFormatDistance(it.netResult.orZero().toInt())
                }else if(type == 4){
                    // Type 4 shows the collected card count instead of a time or distance.
                    it.cardNum.toString()
                } else{
                    // Type 2, null and any type other than 3 or 4 are formatted as a time.
                    TimeUtils.getFormatedTimeHMS(it.netResult.orZero())
                }
                // The date and time come from recordTime, with null read as 0. They are written
                // for every type but are visible only for type 4.
                findViewById<TextView>(R.id.tvCardDate).text = DateUtil.formatDate(it.recordTime.orZero())
                findViewById<TextView>(R.id.tvCardTime).text = DateUtil.formatTime(it.recordTime.orZero())
                //名次 前三特殊显示奖牌，其他显示序号
                if(it.ranking.orZero() <= 3 && !loadBestResultAndRank){
                    findViewById<ImageView>(R.id.ivTopThree).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvRanking).visibility = View.GONE
                    findViewById<ImageView>(R.id.ivTopThree).setImageResource(when(it.ranking){
                        1 -> {
                            R.mipmap.ic_champion
                        }
                        2 -> {
                            R.mipmap.ic_second_place
                        }
                        3 -> {
                            R.mipmap.ic_third_place
                        }
                        else -> R.mipmap.ic_third_place
                    })
                }else{
                    findViewById<ImageView>(R.id.ivTopThree).visibility = View.GONE
                    findViewById<TextView>(R.id.tvRanking).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvRanking).text = "NO.${it.ranking}"
                }
            }else{
                //无成绩
                hideViews(findViewById(R.id.ivTopThree),
                        findViewById(R.id.tvCardDate),
                        findViewById(R.id.tvBestGrade0),
                        findViewById(R.id.tvRanking0))
                // hideViews has already hidden the medal, the card date and both headers, even
                // when loadBestResultAndRank is true. A speed race (type 2) shows time-style
                // dashes and every other type shows "--".
                findViewById<TextView>(R.id.tvBestGrade).text = if (type == 2){
                    "—:—:—"
                }else{
                    "--"
                }
                findViewById<TextView>(R.id.tvRanking).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvRanking).text = "--"
                // For type 4 the time stays visible as "--" while its date sibling is hidden.
                findViewById<TextView>(R.id.tvCardTime).text = "--"
            }
        }
    }

    /**
     * 姓名加密。两个字符时保留第一个字符，后接*；更长时保留首尾字符，中间替换为一个*
     * @param nickName String?
     * 特殊处理：如果姓名为空，默认显示 匿名
     * @return String?
     */
    private fun maskName(nickName: String?):String?{
        // An empty or null name gives "匿名". "ab" gives "a*". Longer names keep only the first and
        // last characters around one star, so "abcdef" gives "a*f".
        return if(TextUtils.isEmpty(nickName)){
            "匿名"
        }else if (nickName!!.length==2){
            "${nickName[0]}*"
        }else if(nickName.length>2){
            "${nickName[0]}*${nickName[nickName.length-1]}"
        }else{
            // A single-character name is returned unmasked.
            nickName
        }
    }

    /**
     * 绑定进度数据
     * @param degree TeamDegree?
     * @param loadBestResultAndRank Boolean 是否显示成绩与进度标题
     * @param totalDistance Float
     */
    fun bindTeamDegree(degree: TeamDegree?, loadBestResultAndRank:Boolean = false,totalDistance:Float) {
        // The rank-only views (medal, card time block, team header) are not touched here.
        degree?.let { it ->
            findViewById<TextView>(R.id.tvBestGrade0).visibility = if(loadBestResultAndRank){View.VISIBLE}else{View.GONE}
            findViewById<TextView>(R.id.tvRanking0).visibility = if(loadBestResultAndRank){View.VISIBLE}else{View.GONE}

            findViewById<CircleAvatarImageView>(R.id.avatarView).loadAvatar(it.picId)
            setGenderIcon(it.gender.orZero(), findViewById<ImageView>(R.id.ivGender))
            val tvNickname=findViewById<TextView>(R.id.tvNickname)
            tvNickname.text = it.nickname
            //真实姓名
            findViewById<TextView>(R.id.tvRealName).text = "真实姓名:${maskName(it.realName)}"
            var progress = 0f
            // A total distance at or near zero leaves progress at 0 rather than dividing by it.
            // For example, miles 2.5 over a total of 5 gives 0.5.
            if(totalDistance>0.00001f) {
                progress = it.miles.orZero() * 1.0f / totalDistance
            }
            //最佳成绩
            findViewById<TextView>(R.id.tvBestGrade).text =
                    if (it.netResult.orZero() > 0 && progress >= 1) {
                        // A time is shown only when netResult is positive and progress has reached
                        // 1, that is, when miles are at least the total distance.
                        TimeUtils.getFormatedTimeHMS(it.netResult.orZero())
                    } else {
                        "—:—:—"
                    }

            //完成进度
            findViewById<TextView>(R.id.tvRanking0).setText(R.string.complete_schedule)
            // The percentage is truncated and capped: 0.456 shows "45%", 0.999 shows "99%", and
            // 1.3 shows "100%".
            findViewById<TextView>(R.id.tvRanking).text = if(progress <= 1){
                "${(progress*100).toInt()}%"
            } else {
                "100%"
            }
        }
    }

    /**
     * A gender of 0 is drawn as 2, and nothing happens when the view is null.
     */
    private fun setGenderIcon(gender: Int, ivGender: ImageView?) {
        if (ivGender != null) {
            setGenderImage(ivGender, if (gender == 0) 2 else gender)
        }
    }
}
