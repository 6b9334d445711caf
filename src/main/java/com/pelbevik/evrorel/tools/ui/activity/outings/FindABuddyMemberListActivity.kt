/*
 * Shows the members signed up for one buddy activity, fetched once at creation from that
 * activity's detail request. The buddy id travels in an intent extra set by launch. onCreate binds
 * the adapter to the members list, then loadMembers refills that same list in place and tells the
 * adapter to redraw. Each row opens the member's profile or a chat with them.
 */
package com.pelbevik.evrorel.tools.ui.activity.outings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.domain.BuddyActivityDto
import com.pelbevik.evrorel.domain.BuddyActivityMemberDto
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.models.chat.Chat
import com.pelbevik.evrorel.tools.databinding.ActivityFindABuddyMemberListBinding
import com.pelbevik.evrorel.tools.databinding.ItemBuddyMemberInfoBinding
import com.pelbevik.evrorel.tools.extensions.orDefault
import com.pelbevik.evrorel.tools.login.business.proxy.BuddyActivityProxy
import com.pelbevik.evrorel.tools.ui.activity.ChatActivity
import com.pelbevik.evrorel.tools.ui.activity.OtherUserInfoActivity
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import com.pelbevik.evrorel.tools.utils.ButtonUtils
import com.pelbevik.evrorel.tools.utils.IntentUtil
import com.pelbevik.evrorel.tools.utils.ToastUtil
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder

/**
 * 找搭子报名成员（发布者管理页面）：成员取自搭子详情的 memberList
 */
class FindABuddyMemberListActivity : TemplateActivity() {

    companion object {
        private const val EXTRA_BUDDY_ID = "EXTRA_BUDDY_ID"
        fun launch(context: Context, buddyId: Long) {
            val intent = Intent()
            intent.setClass(context, FindABuddyMemberListActivity::class.java)
            intent.putExtra(EXTRA_BUDDY_ID, buddyId)
            IntentUtil.startActivity(context, intent)
        }
    }

    private lateinit var binding: ActivityFindABuddyMemberListBinding
    /**
     * Backing list handed to the adapter; it is cleared and refilled rather than replaced, so the
     * adapter keeps reading the same instance.
     */
    private val members = ArrayList<BuddyActivityMemberDto>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFindABuddyMemberListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        titleBar.addLeftIcon(R.mipmap.title_back, R.color.text_color_black) { finish() }
        titleBar.setTitle("报名成员")
        binding.rvMemberList.setLinearLayout(true)
        binding.rvMemberList.recyclerView.adapter = object : CommonAdapter<BuddyActivityMemberDto>(mActivity, R.layout.item_buddy_member_info, members) {
            override fun convert(holder: ViewHolder, item: BuddyActivityMemberDto?, position: Int) {
                // A member without user info leaves that row's views untouched.
                val user = item?.simpleUserInfo ?: return
                val itemBinding = ItemBuddyMemberInfoBinding.bind(holder.convertView)
                itemBinding.ivUserIcon.setPicId(user.picId)
                itemBinding.tvUserName.text = user.nickName.orDefault()
                itemBinding.tvUserPhone.text = user.phone.orDefault()
                itemBinding.ivUserIcon.setOnClickListener {
                    OtherUserInfoActivity.start(mActivity, user.userId)
                }
                itemBinding.btnSendMessage.setOnClickListener {
                    ButtonUtils.avoidClickRepeatly(it)
                    ChatActivity.start(mActivity, Chat(0, user.userId, user.nickName, user.picId))
                }
            }
        }
        // A missing extra gives id 0, which is still sent to the detail request.
        loadMembers(getIntentLong(EXTRA_BUDDY_ID, 0L))
    }

    private fun loadMembers(buddyId: Long) {
        // Dismissed again in the callback whether the request succeeds or fails.
        showLoading("")
        BuddyActivityProxy.getBuddyActivityDetail(mActivity, buddyId, object : HttpCallback<BuddyActivityDto>() {
            override fun onAfterUIThread(result: BuddyActivityDto?, resultCode: Int, errorInfo: String?, exception: Exception?) {
                dismissLoading()
                // A success code with no body falls to the error branch, so the toast shows the
                // server's text or the code 0, and the list keeps its old rows.
                if (resultCode == 0 && result != null) {
                    members.clear()
                    // A null memberList leaves the list empty after the clear.
                    result.memberList?.let { members.addAll(it) }
                    binding.rvMemberList.recyclerView.adapter?.notifyDataSetChanged()
                } else {
                    // Prefers the server's message and falls back to the numeric code.
                    ToastUtil.showToastInfo(errorInfo.orDefault("错误码:$resultCode"), false)
                }
            }
        })
    }
}
