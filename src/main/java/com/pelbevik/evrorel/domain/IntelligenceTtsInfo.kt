/*
 * Pairs an id with an optional list of TtsInfo voice contents for navigation speech. The companion
 * names thirteen prompt type codes.
 */
package com.pelbevik.evrorel.domain

class IntelligenceTtsInfo @JvmOverloads constructor(
    var id: Int = 0,
    var voiceContents: List<TtsInfo>? = null
) {

    /**
     * The codes are consecutive from 1 to 13, and each comment gives the prompt its number stands
     * for.
     */
    companion object {
        //开始导航
        const val TYPE_1: Int = 1

        //直行
        const val TYPE_2: Int = 2

        //左转
        const val TYPE_3: Int = 3

        //右转
        const val TYPE_4: Int = 4

        //后路线有变化播报，不播报具体变化
        const val TYPE_5: Int = 5

        //语音播报导航剩余距离播报
        const val TYPE_6: Int = 6

        //路线已发生变化，请按路线重新规划行驶
        const val TYPE_7: Int = 7

        //请根据导航在最近的地方调头
        const val TYPE_8: Int = 8

        //调头
        const val TYPE_9: Int = 9

        //您已偏离航线
        const val TYPE_10: Int = 10

        //您正在运动，请骑行或步行使用导航
        const val TYPE_11: Int = 11

        //终点在您的右/左前方
        const val TYPE_12: Int = 12

        //NIS语音用
        const val TYPE_13: Int = 13
    }
}
