/*
 * Copies nickname edits and check results from NickNameCheckView into a shared GuideInfo.
 */
package com.pelbevik.evrorel.tools.ui.activity.guideAuthentication

import com.pelbevik.android.entity.input.guideauthentication.GuideInfo
import com.pelbevik.evrorel.tools.ui.views.NickNameCheckView

class NickNameListener(val info: GuideInfo) : NickNameCheckView.NameCheckCallback {

    override fun onNickNameChanged(nickName: String?) {
        info.nickname = nickName
    }

    override fun onNickNameChecked(nickname: String?, checkTime: Long) {
        // Only a newly passed name updates the record, so rechecking the same name keeps its first
        // timestamp. The time is read from the clock, not from checkTime.
        if (info.nickNameCheckPassed != nickname) {
            info.nickNameCheckPassed = nickname
            info.nickNameCheckPassedTime = System.currentTimeMillis()
        }
    }

}
