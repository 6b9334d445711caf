/*
 * Mirrors a NickNameCheckView's callbacks into the given ClubInfo. Every edit stores the nickname.
 * A check result is stored only when it differs from the saved one, and it is stamped with the
 * device's current time rather than passedTime.
 */
package com.pelbevik.evrorel.tools.ui.activity.guideAuthentication

import com.pelbevik.android.entity.input.ClubInfo
import com.pelbevik.evrorel.tools.ui.views.NickNameCheckView

/**
 * @param clubInfo 接收昵称及其检查结果
 */
class NicknameCheckListener(private val clubInfo: ClubInfo) : NickNameCheckView.NameCheckCallback {
    override fun onNickNameChanged(nickname: String?) {
        clubInfo.nickname = nickname
    }

    override fun onNickNameChecked(nickNameCheckPassed: String?, passedTime: Long) {
        if (clubInfo.nickNameCheckPassed != nickNameCheckPassed) {
            clubInfo.nickNameCheckPassed = nickNameCheckPassed
            clubInfo.nickNameCheckPassedTime = System.currentTimeMillis()
        }
    }
}
