/*
 * Renders the landscape bottom bar of a video post, forwarding shop, praise, comment, favorite and
 * speed clicks to the callback. Assigning dynamicInfo shows the bar and redraws the praise,
 * comment, favorite and shop areas from its extInfo, or hides the bar when null. Assigning speed
 * redraws only the speed label. Because the redraws run only on assignment, after changing extInfo
 * in place the caller must call the matching update method.
 */
package com.pelbevik.evrorel.tools.ui.views.video.dynamic

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.livinglifetechway.k4kotlin.core.orZero
import com.pelbevik.android.entity.input.dynamic.DynamicInfo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.databinding.LayoutVideoDynamicBottomViewLandBinding
import com.pelbevik.evrorel.tools.utils.ButtonUtils

/**
 * 横屏时，底部控制区域的视图
 * @property  binding LayoutVideoDynamicBottomViewLandBinding 布局引入对象
 * @property  callback DynamicBottomCallback? 底部区域功能选择，包括购物、点赞、评论、收藏、倍速
 * @property  dynamicInfo DynamicInfo? 动态对象
 * @property  speed Float 倍速播放速度
 * @property  updateZanViews ()V 更新点赞区域视图
 * @property  updateCommentViews ()V 更新评论区域视图
 * @property  updateCollectViews ()V 更新收藏区域视图
 * @property  updateSpeedViews ()V 更新倍速区域视图
 */
class VideoDynamicBottomViewLandscape : FrameLayout{

    /**
     * 底部区域功能选择，包括购物、点赞、评论、收藏、倍速
     */
    var callback:DynamicBottomCallback? = null
    /**
     * 横屏时，底部控制区域的视图
     * @param context Context 上下文
     * @param attrs AttributeSet? 属性
     */
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null):super(context, attrs)

    /**
     * 动态对象
     */
    var dynamicInfo:DynamicInfo? = null
        set(value) {
            // The field is stored before the updates because each update method reads dynamicInfo
            // rather than the value argument.
            field = value
            if (value!=null) {
                visibility = View.VISIBLE
                updateZanViews()
                updateCommentViews()
                updateCollectViews()
                updateShopViews()
            } else {
                // Only the container is hidden; child views keep their old text and icons until
                // the next non-null assignment.
                visibility = View.GONE
            }
        }

    /**
     * 布局引入对象
     */
    var binding: LayoutVideoDynamicBottomViewLandBinding

    init {
        val rootView = LayoutInflater.from(context)
        // Passing true attaches the inflated layout to this FrameLayout; binding is assigned here,
        // so every update method may use it afterwards.
        binding = LayoutVideoDynamicBottomViewLandBinding.inflate(rootView,this,true)
        // The icon and text of each area lead to the same callback, and the clicked view goes to
        // avoidClickRepeatly first; with no callback set, a click does nothing.
        binding.tvShop.setOnClickListener { view ->
            ButtonUtils.avoidClickRepeatly(view)
            callback?.clickShop()
        }
        binding.ivShop.setOnClickListener { view ->
            ButtonUtils.avoidClickRepeatly(view)
            callback?.clickShop()
        }
        binding.tvPraise.setOnClickListener { view ->
            ButtonUtils.avoidClickRepeatly(view)
            callback?.clickPraise()
        }
        binding.ivPraise.setOnClickListener { view ->
            ButtonUtils.avoidClickRepeatly(view)
            callback?.clickPraise()
        }
        binding.tvComment.setOnClickListener { view ->
            ButtonUtils.avoidClickRepeatly(view)
            callback?.clickShowComment()
        }
        binding.ivComment.setOnClickListener { view ->
            ButtonUtils.avoidClickRepeatly(view)
            callback?.clickShowComment()
        }
        binding.tvCollect.setOnClickListener { view ->
            ButtonUtils.avoidClickRepeatly(view)
            callback?.clickCollect()
        }
        binding.ivCollect.setOnClickListener { view ->
            ButtonUtils.avoidClickRepeatly(view)
            callback?.clickCollect()
        }
        // Speed has only a text target, with no icon listener.
        binding.tvSpeed.setOnClickListener { view ->
            ButtonUtils.avoidClickRepeatly(view)
            callback?.clickSpeed()
        }
    }

    /**
     * 点赞区域视图的更新
     */
    fun updateZanViews() {
        // Only a Byte value of 1 counts as praised; a null extInfo, or 0, gives the white icon.
        val isZan = dynamicInfo?.extInfo?.isZan == 1.toByte()
        if (isZan) {
            binding.ivPraise.setImageResource(R.mipmap.ic_praise_red_48)
        } else {
            binding.ivPraise.setImageResource(R.mipmap.ic_praise_white_48)
        }
        // orZero turns a missing count into 0, so the label reads "0" instead of "null".
        binding.tvPraise.text = dynamicInfo?.extInfo?.zanNum.orZero().toString()
    }

    /**
     * 评论区域视图的更新
     */
    fun updateCommentViews() {
        binding.tvComment.text = dynamicInfo?.extInfo?.commentNum.orZero().toString()
    }

    /**
     * 收藏区域视图的更新
     */
    fun updateCollectViews() {
        // Any non-zero favoriteId counts as collected, so 0 or a missing id gives white and 123
        // gives green.
        val isCollect = dynamicInfo?.extInfo?.favoriteId.orZero() != 0L
        if (!isCollect) {
            binding.ivCollect.setImageResource(R.mipmap.ic_collect_white_48)
        } else {
            binding.ivCollect.setImageResource(R.mipmap.ic_collect_green_48)
        }
        // The label is fixed text and shows no count.
        binding.tvCollect.text = "收藏"
    }

    /**
     * 购物区域视图的更新
     */
    fun updateShopViews() {
        // A goods count of 0 or a missing count hides both icon and text; a count of 3 shows both,
        // with the text "3".
        if (dynamicInfo?.extInfo?.goodsNum.orZero() > 0){
            binding.ivShop.visibility = VISIBLE
            binding.tvShop.visibility = VISIBLE
            binding.tvShop.text = dynamicInfo?.extInfo?.goodsNum.orZero().toString()
        }else{
            binding.ivShop.visibility = GONE
            binding.tvShop.visibility = GONE
        }
    }

    /**
     * 倍速播放的倍率
     */
    var speed: Float = 1f
        set(value){
            // The dynamicInfo setter does not reset this value, so it carries over between posts
            // until reassigned.
            field = value
            updateSpeedViews()
        }

    /**
     * 倍速区域视图的更新
     */
    fun updateSpeedViews() {
        // The check is an exact float compare: 1f shows the plain label in white, while 1.5f shows
        // "1.5x" in green.
        binding.tvSpeed.text = if (speed == 1f) "倍速" else "${speed}x"
        binding.tvSpeed.setTextColor(resources.getColor(if (speed == 1f)R.color.white else R.color.text_green))
    }
}
