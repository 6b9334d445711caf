/*
 * Implements the first newbie-guide page, where the user edits avatar, nickname and gender,
 * starting from an optional AuthInfo. setData fills the fields and attaches a nickname watcher;
 * the watcher's validation decides the error label, and the label's visibility in turn decides
 * whether Continue is enabled. Pressing Continue may first ask UserAPI whether a changed nickname
 * is available, then submitProfile hands only the changed fields to the page-complete listener.
 * The chosen avatar id reaches the view only through updateAvatar.
 */
package com.pelbevik.evrorel.tools.ui.views

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.livinglifetechway.k4kotlin.core.orZero
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.domain.RecommendInterestedInfo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.databinding.ViewNewbieGuideOneBinding
import com.pelbevik.evrorel.tools.login.business.models.AuthInfo
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI
import com.pelbevik.evrorel.tools.ui.activity.NewbieGuideActivity
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity
import com.pelbevik.evrorel.tools.utils.PhotoPickUtil
import com.pelbevik.evrorel.tools.utils.StringUtils
import com.evrorel.utils.ResourceUtil

/**
 * 新手引导第1页，完善个人资料
 */
class NewbieGuideOneView(
    context: Context,
    attrs: AttributeSet? = null,
) :
    RelativeLayout(context, attrs), View.OnClickListener {
    /**
     * Inflating with attachToRoot true adds the layout as this view's child; the first access, in
     * init, triggers the inflation.
     */
    private val binding by lazy { ViewNewbieGuideOneBinding.inflate(LayoutInflater.from(context), this, true) }

    // 头像id
    private var picId: Long? = null
    /**
     * Stays null until setGender runs, from a tap or from setData with a non-null AuthInfo;
     * afterwards it is 1 for man and 2 for woman.
     */
    private var gender: Int? = null
    private var authInfo: AuthInfo? = null

    /**
     * The single consumer of the finished page; setting it again replaces the previous listener.
     */
    private var pageCompleteListener: ((data: RecommendInterestedInfo) -> Unit)? = null

    init {
        binding.civUserPic.setOnClickListener(this)
        binding.ivEdit.setOnClickListener(this)
        binding.flMan.setOnClickListener(this)
        binding.flWoman.setOnClickListener(this)
        binding.srlContinue.setOnClickListener(this)
    }

    /**
     * Builds a diff against authInfo, so fields left as loaded stay unset in the result. The
     * avatar id counts only when it is positive: a null picId becomes 0 through orZero and is
     * skipped. With authInfo null, the nickname always differs (null versus text) and is always
     * included.
     */
    private fun submitProfile() {
        val data = RecommendInterestedInfo()
        if (authInfo?.picId != picId && picId.orZero() > 0L) {
            data.picId = picId
        }
        val newNickName = binding.etNickName.text.toString()
        if (authInfo?.nikeName != newNickName) {
            data.nickName = newNickName
        }
        // When both sides are null, nothing is set; with authInfo null and a gender tapped, gender
        // is sent.
        if (authInfo?.sex != gender) {
            data.gender = gender
        }
        pageCompleteListener?.invoke(data)
    }

    /**
     * The error label's visibility is the only validity state this page keeps. A hidden label
     * means a solid fill and an enabled button, and a visible label means the faded colour and a
     * disabled button.
     */
    private fun updateContinueButton() {
        if (binding.tvNickNameError.visibility == View.GONE) {
            binding.srlContinue.isEnabled = true
            binding.srlContinue.mFillColor = ContextCompat.getColor(context, R.color.g_35cc8b); binding.srlContinue.updateShape()
        } else {
            binding.srlContinue.isEnabled = false
            binding.srlContinue.mFillColor = ContextCompat.getColor(context, R.color.g_a535cc8b); binding.srlContinue.updateShape()
        }
    }

    /**
     * Both cards are restyled on every call, so exactly one shows the stroke and tinted fill.
     * refreshShape applies the changed fields.
     */
    private fun setGender(isMan: Boolean) {
        binding.srlMan.mStrokeWidth = if (isMan) resources.getDimensionPixelOffset(R.dimen.dp_2) else 0
        binding.srlMan.mStrokeColor = ContextCompat.getColor(
            context,
            if (isMan) R.color.g_35cc8b else R.color.transparent
        )
        binding.srlMan.mFillColor = ContextCompat.getColor(
            context,
            if (isMan) R.color.g_e8f7ed else R.color.w_f8f8f8
        )

        binding.srlWoman.mStrokeWidth = if (isMan) 0 else resources.getDimensionPixelOffset(R.dimen.dp_2)
        binding.srlWoman.mStrokeColor = ContextCompat.getColor(
            context,
            if (isMan) R.color.transparent else R.color.g_35cc8b
        )
        binding.srlWoman.mFillColor = ContextCompat.getColor(
            context,
            if (isMan) R.color.w_f8f8f8 else R.color.g_e8f7ed
        )

        binding.srlMan.refreshShape()
        binding.srlWoman.refreshShape()
        // Here isMan false yields 2, so setData maps any sex other than 1, 0 included, to woman.
        gender = if (isMan) 1 else 2
    }

    /**
     * 昵称的规范验证
     * 长度在[2， 20]之间
     */
    private fun validateNickname(content: String): Boolean {
        // The length is measured by StringUtils rather than String.length, so the limits of 2 and
        // 20 apply to its count.
        val len = StringUtils.getChineseCharLength(content)

        var correct = false

        // The label is shown first and hidden only by the passing branch, so every failing case
        // ends with it visible. For example, a count of 1 gets the too-short text, a count of 21
        // gets the too-long text, and 2 and 20 both pass the length checks.
        binding.tvNickNameError.visibility = View.VISIBLE
        if (len < 2) {
            binding.tvNickNameError.text = ResourceUtil.getString(R.string.commoninputdialog_1701866222125_4)
        } else if (len > 20) {
            binding.tvNickNameError.text = ResourceUtil.getString(R.string.nicknamemodifydialog_1701866228604_0)
        } else if (!AuthInfo.whetherSpecification(content)) {
            binding.tvNickNameError.text = ResourceUtil.getString(R.string.nicknamemodifydialog_1701866228605_1)
        } else {
            binding.tvNickNameError.visibility = View.GONE
            correct = true
        }
        return correct
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            binding.civUserPic.id, binding.ivEdit.id -> {
                // 选择头像
                PhotoPickUtil.doPickPhoto(
                    BaseActivity.fromContext(context),
                    NewbieGuideActivity.REQUEST_CODE_TACK_PICTURE,
                    NewbieGuideActivity.REQUEST_CODE_APP_GALLERY,
                    1
                )
            }

            binding.flMan.id -> {
                setGender(true)
            }

            binding.flWoman.id -> {
                setGender(false)
            }

            binding.srlContinue.id -> {
                // The server check runs only for an existing profile whose nickname was edited. An
                // unchanged nickname, or a missing AuthInfo, goes straight to submitProfile.
                if (authInfo != null && authInfo!!.nikeName != binding.etNickName.text.toString()) {
                    // 查询昵称是否可以被占用
                    UserAPI.validateNickName(
                        null,
                        binding.etNickName.text.toString(),
                        object : HttpCallback<Boolean>() {
                            override fun onAfterUIThread(
                                t: Boolean?,
                                resultCode: Int,
                                resultMsg: String?,
                                e: Exception?
                            ) {
                                // Only an explicit true counts as available; null, false or an
                                // error all take the failure branch.
                                if (t == true) {
                                    binding.tvNickNameError.visibility = View.GONE
                                    binding.tvNickNameError.text = ""
                                    submitProfile()
                                } else {
                                    // The server's message is preferred, with a local string as
                                    // fallback when it is null or empty.
                                    binding.tvNickNameError.text =
                                        if (resultMsg.isNullOrEmpty()) {
                                            ResourceUtil.getString(R.string.newbie_guide_3)
                                        } else {
                                            resultMsg
                                        }
                                    binding.tvNickNameError.visibility = View.VISIBLE
                                    // Showing the label and then recomputing disables Continue
                                    // until the next edit revalidates the nickname.
                                    updateContinueButton()
                                }
                            }
                        }
                    )
                } else {
                    submitProfile()
                }
            }

            else -> {}
        }
    }

    /**
     * Sets up the page and must run before Continue is used, because authInfo drives both the diff
     * and the availability check.
     */
    fun setData(authInfo: AuthInfo?, isNewUser: Boolean) {
        this.authInfo = authInfo
        if (isNewUser) {
            binding.ivTitle.setImageResource(R.mipmap.bg_newbie_guide_7)
        } else {
            binding.ivTitle.setImageResource(R.mipmap.bg_newbie_guide_11)
        }
        if (authInfo != null) {
            binding.civUserPic.loadByPicId(authInfo.picId)
            binding.etNickName.setText(authInfo.nikeName)
            // This goes through setGender, so the loaded sex also fills the gender field and
            // counts as unchanged in the diff.
            setGender(authInfo.sex == 1)
        }

        // The watcher is attached after setText, so the prefilled nickname is not validated here;
        // validation starts with the first edit.
        binding.etNickName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun afterTextChanged(c: Editable?) {
                // A null Editable leaves the previous error label and button state as they were.
                if (c == null) {
                    return
                }
                validateNickname(c.toString())
                updateContinueButton()
            }
        })
    }

    fun setOnPageCompleteListener(listener: (data: RecommendInterestedInfo) -> Unit) {
        pageCompleteListener = listener
    }

    /**
     * Stores the id that submitProfile compares against authInfo.picId and shows the picture right
     * away.
     */
    fun updateAvatar(picId: Long) {
        this.picId = picId
        binding.civUserPic.loadByPicId(picId)
    }
}
