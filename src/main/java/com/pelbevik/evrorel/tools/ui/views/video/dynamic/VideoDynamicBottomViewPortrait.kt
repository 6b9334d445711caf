/*
 * Shows the bottom overlay of a portrait video post: location, linked track, description, like,
 * comment, favourite, goods count, author and follow button. Assigning dynamicInfo fills every
 * part at once, and the public update methods redraw one part after its fields change. Clicks on
 * comment, like, goods, favourite and share go to callback. Clicks on author, follow, location and
 * track are handled here. createrId is set from the author data and read by the avatar click, the
 * follow request and the follow-button check.
 */
package com.pelbevik.evrorel.tools.ui.views.video.dynamic

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.livinglifetechway.k4kotlin.core.orZero
import com.pelbevik.android.entity.input.TrackSimpleInfo
import com.pelbevik.android.entity.input.dynamic.DynamicInfo
import com.pelbevik.evrorel.softwarecenter.utils.TrackMapLoader
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.models.TagUrlSpan
import com.pelbevik.evrorel.tools.databinding.LayoutVideoDynamicBottomViewPortBinding
import com.pelbevik.evrorel.tools.account.session.user.AuthManager
import com.pelbevik.evrorel.tools.login.business.proxy.FollowAPI
import com.pelbevik.evrorel.tools.ui.activity.AddressPolmerizationActivity
import com.pelbevik.evrorel.tools.ui.activity.OtherUserInfoActivity
import com.pelbevik.evrorel.tools.ui.activity.map.TrackDownDetailMapActivity
import com.pelbevik.evrorel.tools.utils.ButtonUtils
import com.pelbevik.evrorel.tools.utils.ColorUtil
import com.pelbevik.evrorel.tools.utils.JsonUtil
import com.pelbevik.evrorel.tools.utils.TextSpanUtil
import com.pelbevik.evrorel.tools.utils.TintDrawableUtil
import com.pelbevik.evrorel.tools.utils.shortToast
import com.pelbevik.evrorel.tools.utils.LocationUtils as GeoUtils
import com.evrorel.utils.ResourceUtil

@SuppressLint("SetTextI18n")
class VideoDynamicBottomViewPortrait @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)  : FrameLayout(context, attrs) {


    /**
     * Receives the comment, like, goods, favourite and share clicks; when it is null, those clicks
     * do nothing.
     */
    var callback: DynamicBottomCallback? = null

    var clickTagCallback: TagUrlSpan.IClickTagCallback? = null

    lateinit var binding: LayoutVideoDynamicBottomViewPortBinding

    /**
     * Stays 0 until updateCreaterViews runs, and a missing author also leaves it at 0; the avatar
     * click opens a profile only when it is above 0.
     */
    private var createrId: Long = 0

    /**
     * A non-null value shows the view and refreshes every part. updateCreaterViews runs before
     * updateAttentionViews because the follow check compares against createrId. Null only hides
     * the view and leaves the old text and icons in place.
     */
    var dynamicInfo: DynamicInfo? = null
        set(value) {
            field = value
            if(value != null){
                visibility = FrameLayout.VISIBLE
                updatePositionViews()
                updateTrackViews()
                updateDescriptionViews()
                updateZanViews()
                updateCommentViews()
                updateCollectViews()
                updateShopViews()
                updateCreaterViews()
                updateAttentionViews()
            }else{
                visibility = FrameLayout.GONE
            }
        }

    init {
        binding = LayoutVideoDynamicBottomViewPortBinding.inflate(LayoutInflater.from(context), this, true)

        binding.avatarView.setOnClickListener {
            ButtonUtils.avoidClickRepeatly(it)
            if(createrId > 0){
                OtherUserInfoActivity.start(context, createrId)
            }
        }
        binding.tvAttention.setOnClickListener {
            ButtonUtils.avoidClickRepeatly(it)
            // The post's current fans type, or 0 when it is missing, is sent with the author's id.
            FollowAPI.requestAddFollow(context, createrId,
                    dynamicInfo?.extInfo?.fansType.orZero(), true) { fansType ->
                // Keep the cached fans type in step with the follow result
                fansType?.let {
                    dynamicInfo?.extInfo?.fansType = fansType
                    updateAttentionViews()
                }
            }
        }
        binding.tvComment.setOnClickListener {
            ButtonUtils.avoidClickRepeatly(it)
            callback?.clickShowComment()
        }
        binding.tvPraise.setOnClickListener {
            ButtonUtils.avoidClickRepeatly(it)
            callback?.clickPraise()
        }
        // mutate() lets the white tint change only this copy, not the shared mipmap state.
        val shopDrawable = resources.getDrawable(R.mipmap.dynamic_add_shop).mutate()
        val shopDrawable2 = TintDrawableUtil.tintDrawable(shopDrawable, ColorUtil.getColorStateList(context, R.color.white))
        // Scales the icon to 85 percent; for example, a 48 by 48 px icon gets 40 by 40 bounds,
        // since 40.8 is truncated.
        shopDrawable2.setBounds(0, 0, (shopDrawable2.intrinsicWidth * 0.85).toInt(), (shopDrawable2.intrinsicHeight * 0.85).toInt())
        binding.tvShop.setCompoundDrawables(null, shopDrawable2, null, null)
        binding.tvShop.setOnClickListener {
            ButtonUtils.avoidClickRepeatly(it)
            callback?.clickShop()
        }

        binding.tvCollect.setOnClickListener {
            ButtonUtils.avoidClickRepeatly(it)
            callback?.clickCollect()
        }
        binding.tvShare.setOnClickListener {
            ButtonUtils.avoidClickRepeatly(it)
            callback?.clickShare()
        }
    }

    private fun updatePositionViews() {
        // The chip appears only with a site, a position, coordinates that GeoUtils accepts and a
        // non-empty site name; otherwise it is hidden.
        val siteInfo = dynamicInfo?.baseInfo?.site
        val pos = siteInfo?.pos
        if(siteInfo != null && pos != null
                && GeoUtils.isValidLatLng(pos.latitude, pos.longitude)
                && !TextUtils.isEmpty(siteInfo.siteName)){
            binding.tvPosition.visibility = View.VISIBLE
            binding.tvPosition.text = siteInfo.siteName
            binding.tvPosition.setOnClickListener {
                // The click captures siteInfo from this refresh, so a later dynamicInfo replaces
                // the listener on the next call.
                AddressPolmerizationActivity.start(context, siteInfo, 1)
            }
        }else{
            binding.tvPosition.visibility = View.GONE
        }

    }

    private fun updateDescriptionViews() {
        val text = dynamicInfo?.baseInfo?.text
        // TextUtils.isEmpty is true for both null and "", so either hides the text and its
        // container.
        if(TextUtils.isEmpty(text)){
            binding.tvDescription.visibility = View.GONE
            binding.flDescription.visibility = View.GONE
        }else{
            binding.tvDescription.visibility = View.VISIBLE
            binding.flDescription.visibility = View.VISIBLE
            TrackMapLoader.setOnLongClick(binding.flDescription, text)
            TextSpanUtil.spanText(binding.tvDescription, text, clickTagCallback)

        }
    }

    private fun updateTrackViews() {
        // A track is shown only for type 1 posts with non-empty extension data; that data is
        // parsed as TrackSimpleInfo JSON.
        val isTract = !TextUtils.isEmpty(dynamicInfo?.extInfo?.data) && dynamicInfo?.baseInfo?.type == 1
        if(isTract){
            val info = JsonUtil.readClass(dynamicInfo?.extInfo?.data, TrackSimpleInfo::class.java)
            // If parsing yields null, the chip is hidden, as when there is no track.
            if(info != null){
                binding.tvTrack.visibility = View.VISIBLE
                binding.tvTrack.text = info.name
                binding.tvTrack.setOnClickListener {
                    // targetStatus is read at click time, not at bind time. 0 opens the track map,
                    // 1 and 2 show different toasts, and any other value does nothing.
                    if(dynamicInfo?.extInfo?.targetStatus == 0.toByte()){
                        TrackDownDetailMapActivity.start(context, info.trackid, false)
                    }else if(dynamicInfo?.extInfo?.targetStatus == 1.toByte()){
                        shortToast(ResourceUtil.getString(R.string.trackitemview_1701866221570_0))
                    }else if(dynamicInfo?.extInfo?.targetStatus == 2.toByte()){
                        shortToast(ResourceUtil.getString(R.string.trackitemview_1701866221570_1))
                    }
                }
            }else{
                binding.tvTrack.visibility = View.GONE
            }
        }else{
            binding.tvTrack.visibility = View.GONE
        }
    }

    fun updateAttentionViews(){
        // The button is hidden on the signed-in user's own posts.
        if(AuthManager.getInstance().userId == createrId){
            binding.tvAttention.visibility = View.GONE
        }else {
            val fansType = dynamicInfo?.extInfo?.fansType
            // Fans types 1 and 3 show a disabled "already followed" state. Any other value,
            // including null, shows an enabled "+follow" button.
            if (fansType == 1.toByte() || fansType == 3.toByte()) {
                binding.tvAttention.visibility = View.VISIBLE
                binding.tvAttention.text = resources.getString(R.string.already_follow)
                binding.tvAttention.setBackgroundResource(R.drawable.shape_darkfill_r2)
                binding.tvAttention.isEnabled = false
            } else {
                binding.tvAttention.visibility = View.VISIBLE
                binding.tvAttention.text = "+" + resources.getString(R.string.follow)
                binding.tvAttention.setBackgroundResource(R.drawable.shape_greenfill_r2)
                binding.tvAttention.isEnabled = true
            }
        }
    }

    fun updateCollectViews(){
        // A favourite id other than 0 shows the green icon; a null or 0 id shows the white one.
        binding.tvCollect.setCompoundDrawablesWithIntrinsicBounds(0, if(dynamicInfo?.extInfo?.favoriteId.orZero() != 0L)
            R.mipmap.ic_collect_green_48 else R.mipmap.ic_collect_white_48, 0, 0)
    }

    fun updateCommentViews() {
        // A missing comment count shows as "0".
        binding.tvComment.text = dynamicInfo?.extInfo?.commentNum.orZero().toString()
    }

    fun updateCreaterViews() {
        val createrInfo = dynamicInfo?.extInfo?.creater
        // This also refreshes createrId. A later updateAttentionViews call is needed to bring the
        // follow button in line with it.
        createrId = createrInfo?.userId.orZero()
        binding.avatarView.loadAvatar(createrInfo?.picId.orZero(), createrInfo?.headWidgetPicId.orZero())
        binding.avatarView.setUserSex(createrInfo?.gender.orZero())
        binding.tvUserName.text = createrInfo?.nickName
    }

    fun updateShopViews() {
        // With no goods, or a null count, the goods button is hidden; a count of 3, for example,
        // shows "3".
        if(dynamicInfo?.extInfo?.goodsNum.orZero() > 0){
            binding.tvShop.visibility = View.VISIBLE
            binding.tvShop.text = dynamicInfo?.extInfo?.goodsNum.orZero().toString()
        }else{
            binding.tvShop.visibility = View.GONE
        }
    }

    fun updateZanViews(){
        // Only isZan equal to 1 shows the red icon; 0, null or any other value shows the white
        // one. A missing count shows as "0".
        val isZan = dynamicInfo?.extInfo?.isZan == 1.toByte()
        if(isZan){
            binding.tvPraise.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_praise_red_48, 0, 0)
        }else{
            binding.tvPraise.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_praise_white_48, 0, 0)
        }
        binding.tvPraise.text = dynamicInfo?.extInfo?.zanNum.orZero().toString()
    }
}
