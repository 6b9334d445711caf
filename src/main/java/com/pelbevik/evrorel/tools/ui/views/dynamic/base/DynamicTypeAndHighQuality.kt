/*
 * Shows two small tag labels in a horizontal row. The first is a type label, tvType, whose text,
 * text color and background drawable are picked from a type code and a subtype code. The second is
 * a badge, tvWonderful, for essence or featured content. Callers set isVideo first if needed, then
 * call setTypeLabel, then setWonderfulLabel, because setTypeLabel reads isVideo when it runs and
 * its fallback branch hides the badge. Every child lookup goes through findCachedViewById, which
 * keeps found views in a map keyed by id, so the many repeated lookups in setTypeLabel search the
 * hierarchy only once per id until clearCache empties the map.
 */
package com.pelbevik.evrorel.tools.ui.views.dynamic.base

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.pelbevik.evrorel.tools.R

import java.util.HashMap

import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.textColorResource

/**
 * 动态类型和精华标签
 */
class DynamicTypeAndHighQuality: LinearLayout{

    /**
     * Read only by setTypeLabel, in the type 3 subtype 0 branch. Changing it later does not update
     * a label already shown, so set it before calling setTypeLabel.
     */
    private var isVideo=false

    fun getIsVideo(): Boolean {
        return isVideo
    }

    /**
     * Same effect as setVideo: both write isVideo and nothing else.
     */
    fun setIsVideo(isVideo: Boolean) {
        this.isVideo = isVideo
    }

    fun setVideo(video: Boolean) {
        this.isVideo = video
    }

    /**
     * Delegates with null attributes, so the inflation in the two-argument constructor also runs
     * for instances created in code.
     */
    constructor(context: Context?) : this(context, null)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        // Inflates the layout with attachToRoot true, so its children become children of this view
        // and can be found by findCachedViewById.
        LayoutInflater.from(context).inflate(R.layout.dynamic_type_dnd_high_quality_view, this, true)
        // Sets a horizontal row after inflation, overriding any orientation given in the
        // attributes.
        orientation = LinearLayout.HORIZONTAL
    }

    /**
     * Chooses tvType's text, color and background from type, and for types 3, 9, 10 and 12 also
     * from subtype. Each case that shows the label sets all three properties, so a reused view
     * does not keep the previous item's style. tvWonderful is touched only by the final else,
     * which hides it for any type other than 1, 3, 9, 10, 12 and 13; for example, type 2 hides
     * both labels.
     */
    fun setTypeLabel(type: Int,subtype: Int) {
        when (type) {
            1.toInt() -> {//轨迹
                findCachedViewById<TextView>(R.id.tvType).setVisibility(View.VISIBLE)
                findCachedViewById<TextView>(R.id.tvType).setText("轨迹")
                findCachedViewById<TextView>(R.id.tvType).textColorResource = R.color.blue_63C2FE
                findCachedViewById<TextView>(R.id.tvType).backgroundResource = R.drawable.shape_track_label
            }
            // Type 3 shows a label for every subtype. Unknown subtypes fall to the generic "动态"
            // label, which uses the same color and drawable as subtype 6.
            3.toInt() -> {
                when (subtype) {
                    0.toInt() -> {//图片、视频动态
                        findCachedViewById<TextView>(R.id.tvType).setVisibility(View.VISIBLE)
                        // This is the only place isVideo matters: true gives "视频动态" and false
                        // gives "图片动态".
                        findCachedViewById<TextView>(R.id.tvType).setText(if(isVideo) "视频动态" else "图片动态")
                        findCachedViewById<TextView>(R.id.tvType).textColorResource = R.color.purple_9182D4
                        findCachedViewById<TextView>(R.id.tvType).backgroundResource = R.drawable.shape_dynamic_label
                    }
                    1.toInt() -> {//轨迹动态
                        findCachedViewById<TextView>(R.id.tvType).setVisibility(View.VISIBLE)
                        findCachedViewById<TextView>(R.id.tvType).setText("轨迹动态")
                        findCachedViewById<TextView>(R.id.tvType).textColorResource = R.color.purple_9182D4
                        findCachedViewById<TextView>(R.id.tvType).backgroundResource = R.drawable.shape_dynamic_label
                    }
                    2.toInt() -> {//运动动态
                        findCachedViewById<TextView>(R.id.tvType).setVisibility(View.VISIBLE)
                        findCachedViewById<TextView>(R.id.tvType).setText("运动动态")
                        findCachedViewById<TextView>(R.id.tvType).textColorResource = R.color.purple_9182D4
                        findCachedViewById<TextView>(R.id.tvType).backgroundResource = R.drawable.shape_dynamic_label
                    }
                    3.toInt() -> {//活动动态
                        findCachedViewById<TextView>(R.id.tvType).setVisibility(View.VISIBLE)
                        findCachedViewById<TextView>(R.id.tvType).setText("活动动态")
                        findCachedViewById<TextView>(R.id.tvType).textColorResource = R.color.purple_9182D4
                        findCachedViewById<TextView>(R.id.tvType).backgroundResource = R.drawable.shape_dynamic_label
                    }
                    4.toInt() -> {//队伍动态
                        findCachedViewById<TextView>(R.id.tvType).setVisibility(View.VISIBLE)
                        findCachedViewById<TextView>(R.id.tvType).setText("队伍动态")
                        findCachedViewById<TextView>(R.id.tvType).textColorResource = R.color.blue_2348E4
                        findCachedViewById<TextView>(R.id.tvType).backgroundResource = R.drawable.shape_team_label
                    }
                    5.toInt() -> {//专辑动态
                        findCachedViewById<TextView>(R.id.tvType).setVisibility(View.VISIBLE)
                        findCachedViewById<TextView>(R.id.tvType).setText("专辑动态")
                        findCachedViewById<TextView>(R.id.tvType).textColorResource = R.color.purple_9182D4
                        findCachedViewById<TextView>(R.id.tvType).backgroundResource = R.drawable.shape_dynamic_label
                    }
                    6.toInt() -> {//兴趣点动态
                        findCachedViewById<TextView>(R.id.tvType).setVisibility(View.VISIBLE)
                        findCachedViewById<TextView>(R.id.tvType).setText("兴趣点动态")
                        findCachedViewById<TextView>(R.id.tvType).textColorResource = R.color.purple_971EFF
                        findCachedViewById<TextView>(R.id.tvType).backgroundResource = R.drawable.shape_interest_point_label
                    }
                    else -> {//其他动态
                        findCachedViewById<TextView>(R.id.tvType).setVisibility(View.VISIBLE)
                        findCachedViewById<TextView>(R.id.tvType).setText("动态")
                        findCachedViewById<TextView>(R.id.tvType).textColorResource = R.color.purple_971EFF
                        findCachedViewById<TextView>(R.id.tvType).backgroundResource = R.drawable.shape_interest_point_label
                    }
                }
            }
            // Type 13 ignores subtype.
            13.toInt() -> {//资讯标签
                findCachedViewById<TextView>(R.id.tvType).setVisibility(View.VISIBLE)
                findCachedViewById<TextView>(R.id.tvType).setText("资讯")
                findCachedViewById<TextView>(R.id.tvType).textColorResource = R.color.yellow_f5a623
                findCachedViewById<TextView>(R.id.tvType).backgroundResource = R.drawable.shape_news_label
            }
            // Types 9 and 10 share one mapping. Subtype 13 gives "游记", subtype 14 or 30 gives
            // "话题", and any other subtype gives "社区" in the topic style.
            9.toInt(),10.toInt() -> {//社区
                when (subtype) {
                    13.toInt() -> {//游记
                        findCachedViewById<TextView>(R.id.tvType).setVisibility(View.VISIBLE)
                        findCachedViewById<TextView>(R.id.tvType).setText("游记")
                        findCachedViewById<TextView>(R.id.tvType).textColorResource = R.color.yellow_ff9600
                        findCachedViewById<TextView>(R.id.tvType).backgroundResource = R.drawable.shape_travels_label
                    }
                    14.toInt(),30.toInt() -> {//话题
                        findCachedViewById<TextView>(R.id.tvType).setVisibility(View.VISIBLE)
                        findCachedViewById<TextView>(R.id.tvType).setText("话题")
                        findCachedViewById<TextView>(R.id.tvType).textColorResource = R.color.green_00BD88
                        findCachedViewById<TextView>(R.id.tvType).backgroundResource = R.drawable.shape_topic_label
                    }
                    else -> {
                        findCachedViewById<TextView>(R.id.tvType).setVisibility(View.VISIBLE)
                        findCachedViewById<TextView>(R.id.tvType).setText("社区")
                        findCachedViewById<TextView>(R.id.tvType).textColorResource = R.color.green_00BD88
                        findCachedViewById<TextView>(R.id.tvType).backgroundResource = R.drawable.shape_topic_label
                    }
                }
            }
            12.toInt() -> {//动态标签
                // Made visible before the subtype switch; the else below reverses this for
                // subtypes that have no label.
                findCachedViewById<TextView>(R.id.tvType).setVisibility(View.VISIBLE)
                when(subtype){
                    0->{
                        findCachedViewById<TextView>(R.id.tvType).setText("活动")
                        findCachedViewById<TextView>(R.id.tvType).textColorResource = R.color.red_fb6666
                        findCachedViewById<TextView>(R.id.tvType).backgroundResource = R.drawable.shape_activity_label
                    }
                    1->{
                        findCachedViewById<TextView>(R.id.tvType).setText("约伴")
                        findCachedViewById<TextView>(R.id.tvType).textColorResource = R.color.green_19ba1d
                        findCachedViewById<TextView>(R.id.tvType).backgroundResource = R.drawable.shape_companion_label
                    }
                    2->{
                        findCachedViewById<TextView>(R.id.tvType).setText("赛事")
                        findCachedViewById<TextView>(R.id.tvType).textColorResource = R.color.gray_444444
                        findCachedViewById<TextView>(R.id.tvType).backgroundResource = R.drawable.shape_ads_label
                    }
                    3->{
                        findCachedViewById<TextView>(R.id.tvType).setText("商城")
                        findCachedViewById<TextView>(R.id.tvType).textColorResource = R.color.gray_444444
                        findCachedViewById<TextView>(R.id.tvType).backgroundResource = R.drawable.shape_ads_label
                    }
                    4->{
                        findCachedViewById<TextView>(R.id.tvType).setText("保险")
                        findCachedViewById<TextView>(R.id.tvType).textColorResource = R.color.gray_444444
                        findCachedViewById<TextView>(R.id.tvType).backgroundResource = R.drawable.shape_ads_label
                    }
                    6->{
                        // Reuses the travel-note style of type 9/10 subtype 13; subtype 7 likewise
                        // reuses the topic style.
                        findCachedViewById<TextView>(R.id.tvType).setText("游记")
                        findCachedViewById<TextView>(R.id.tvType).textColorResource = R.color.yellow_ff9600
                        findCachedViewById<TextView>(R.id.tvType).backgroundResource = R.drawable.shape_travels_label
                    }
                    7->{
                        findCachedViewById<TextView>(R.id.tvType).setText("话题")
                        findCachedViewById<TextView>(R.id.tvType).textColorResource = R.color.green_00BD88
                        findCachedViewById<TextView>(R.id.tvType).backgroundResource = R.drawable.shape_topic_label
                    }

                    9->{
                        findCachedViewById<TextView>(R.id.tvType).setText("视频")
                        findCachedViewById<TextView>(R.id.tvType).textColorResource = R.color.gray_444444
                        findCachedViewById<TextView>(R.id.tvType).backgroundResource = R.drawable.shape_ads_label
                    }
                    else -> {

                        // Covers subtypes 5 and 8, values above 9, and negatives. For example,
                        // type 12 subtype 5 hides tvType but, unlike the outer else, leaves
                        // tvWonderful as it was.
                        findCachedViewById<TextView>(R.id.tvType).setVisibility(View.GONE)
                    }
                }
            }
            else -> {
                // Because tvWonderful is hidden here, setWonderfulLabel must be called after
                // setTypeLabel to show the badge for these types.
                findCachedViewById<TextView>(R.id.tvType).setVisibility(View.GONE)
                findCachedViewById<TextView>(R.id.tvWonderful).setVisibility(View.GONE)
            }
        }
    }

    /**
     * Changes only visibility. The text and style stay as the last setTypeLabel call left them, or
     * as the layout defines them if setTypeLabel was never called.
     */
    fun setTypeVisible(visible: Boolean) {
        if (visible) {
            findCachedViewById<TextView>(R.id.tvType).setVisibility(View.VISIBLE)
        } else {
            findCachedViewById<TextView>(R.id.tvType).setVisibility(View.GONE)
        }
    }

    /**
     * isEssence picks between "精华" (true) and "精选" (false). It is ignored when visible is false,
     * and hiding the badge leaves the old text in place.
     */
    fun setWonderfulLabel(visible: Boolean, isEssence: Boolean) {
        if (visible) {
            findCachedViewById<TextView>(R.id.tvWonderful).setText(if (isEssence) "精华" else "精选")
            findCachedViewById<TextView>(R.id.tvWonderful).setVisibility(View.VISIBLE)
        } else {
            findCachedViewById<TextView>(R.id.tvWonderful).setVisibility(View.GONE)
        }
    }
    /**
     * Created lazily on the first lookup; maps a view id to the view found for it.
     */
    private var viewCache: HashMap<Int, View>? = null
    /**
     * Returns the cached view for id, or otherwise finds it under this view and caches it. The
     * cast to T is unchecked, so asking for one id as two unrelated view types fails with a
     * ClassCastException where the result is used; this class always asks for TextView.
     */
    fun <T : View> findCachedViewById(id : Int) : T {
        if (viewCache == null) viewCache = HashMap()
        val view = viewCache!![id]
        if(view != null) return view as T
        else {
            // A view found here is stored under its id, so later calls for that id skip the
            // hierarchy search.
            val newView = findViewById<T>(id)
            viewCache!![id] = newView
            return newView
        }
    }
    /**
     * After clearing, the next lookup of each id searches the hierarchy again, which is needed if
     * child views are replaced. Does nothing if no lookup has happened yet.
     */
    fun clearCache() {
        viewCache?.clear()
    }
}
