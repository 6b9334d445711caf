/*
 * Shows a dialog that confirms forwarding an existing chat message to a given chat, with a preview
 * of the message and Send and Cancel actions. initViews wires both buttons, then bindContent
 * chooses an image or text preview by message type and file type. The text is filled in one of
 * three ways: at once, through a reverse-geocode callback, or on a background thread that hands
 * back to the UI thread. Send builds a new message from the original's type, file path and body,
 * stores it through ChatMessageDB, and closes the dialog.
 */
package com.pelbevik.evrorel.tools.ui.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import com.amap.api.maps.model.LatLng
import com.pelbevik.android.entity.input.InterestPoint
import com.pelbevik.android.entity.input.OutingShareInfo
import com.pelbevik.android.entity.input.PosInfo
import com.pelbevik.android.entity.input.SimpleUserInfo
import com.pelbevik.android.entity.input.TrackShareInfo
import com.pelbevik.android.entity.input.dynamic.DynamicShareInfo
import com.pelbevik.android.entity.output.FileInfo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.account.session.user.AuthManager
import com.pelbevik.evrorel.tools.business.managers.GeocodeCallback
import com.pelbevik.evrorel.tools.business.managers.ReverseGeocodeManager
import com.pelbevik.evrorel.tools.business.models.ChatAddressInfo
import com.pelbevik.evrorel.tools.business.models.chat.Chat
import com.pelbevik.evrorel.tools.business.models.chat.ChatMessage
import com.pelbevik.evrorel.tools.business.models.chat.TrackShowInfo
import com.pelbevik.evrorel.tools.extensions.formatText
import com.pelbevik.evrorel.tools.io.db.access.ChatMessageDB
import com.pelbevik.evrorel.tools.ui.dialog.base.BaseLoadingDialog
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView
import com.pelbevik.evrorel.tools.utils.JsonUtil
import com.pelbevik.evrorel.tools.utils.QuaryLocationDetail
import com.pelbevik.evrorel.tools.utils.TextSpanUtil
import app.toast.ToastManager
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class ChatMessageForwardDialog(context: Context, val chat: Chat, val chatMessage: ChatMessage) : BaseLoadingDialog(context), View.OnClickListener {

    override fun getLayoutId(): Int {
        return R.layout.dialog_chat_message_forward
    }

    override fun initViews() {
        findViewById<TextView>(R.id.tvSend).setOnClickListener(this)
        findViewById<TextView>(R.id.tvCancel).setOnClickListener(this)
        bindContent()
    }

    private fun sendForward() {
        // If there is no auth info, the block is skipped, so nothing is stored and the dialog
        // stays open.
        AuthManager.getInstance().getAuthInfo()?.let { authUser ->
            val simpleUserInfo = SimpleUserInfo(authUser.userId, authUser.userName, authUser.nikeName, authUser.picId, authUser.sex.toByte(), 0)
            // Sender fields come from the current user, and both target ids are the chat's
            // chatUid. The message type, file path and body JSON are copied unchanged from the
            // source message.
            val message = ChatMessage(authUser.userId,
                    simpleUserInfo,
                    AuthManager.getInstance().userId,
                    chat.chatUid,
                    chat.chatUid,
                    chatMessage.msgType,
                    chat.chatType,
                    0,
                    // file messages (type 4) are flagged with 1
                    if (chatMessage.msgType == 4) 1 else 0,
                    chatMessage.filePath,
                    chatMessage.bodyJsonString,
                    1,
                    null,
                    0)
            // The copy is stored with the chat's name and picture id, and the toast and cancel()
            // run only after create returns.
            ChatMessageDB.getInstance().create(message, chat.chatName, chat.chatPicId)
            ToastManager.showText("已发送", false)
            cancel()
        }
    }

    private fun bindContent() {
        findViewById<TextView>(R.id.tvName).text = "发送给：${chat.chatName}"
        // The preview is an image only for a type-4 message whose FileInfo has fileType 0; every
        // other case shows tvContent and hides ivContent. The cast throws if a type-4 body is not
        // a FileInfo.
        if (chatMessage.msgType == 4) {
            val fileInfo = chatMessage.getBodyObject() as FileInfo
            // file type 0 is shown as an image preview
            if (fileInfo.fileType == 0.toByte()) {
                findViewById<TextView>(R.id.tvContent).visibility = View.GONE
                findViewById<AutoLoadImageView>(R.id.ivContent).visibility = View.VISIBLE
                findViewById<AutoLoadImageView>(R.id.ivContent).loadFileImageScaled(fileInfo.fileId, 320, 320, 91.toByte())
            } else {
                findViewById<TextView>(R.id.tvContent).visibility = View.VISIBLE
                findViewById<AutoLoadImageView>(R.id.ivContent).visibility = View.GONE
            }
        } else {
            findViewById<TextView>(R.id.tvContent).visibility = View.VISIBLE
            findViewById<AutoLoadImageView>(R.id.ivContent).visibility = View.GONE
        }
        // The text is still filled for every type, including the image case where tvContent is
        // hidden.
        when (chatMessage.msgType) {
            0 -> {
                TextSpanUtil.spanText(findViewById<TextView>(R.id.tvContent), chatMessage.getContent(""), true)
            }
            1 -> {
                //如果缓存了地址，用缓存的
                val address: ChatAddressInfo? = JsonUtil.readClass(chatMessage.extraInfo, ChatAddressInfo::class.java)
                if (address != null) {
                    TextSpanUtil.spanText(findViewById<TextView>(R.id.tvContent), chatMessage.getContent("") + address.address, true)
                    return
                }
                //没缓存，重新获取
                val posInfo = chatMessage.getBodyObject() as PosInfo
                // The PosInfo point is reverse-geocoded. On success, city, route and street number
                // are appended to the content; on error, the text is never set.
                ReverseGeocodeManager.requestAddress(LatLng(posInfo.latitude, posInfo.longtitude, false), object : GeocodeCallback {
                    override fun onSuccess(addressInfo: QuaryLocationDetail.AddressInfo) {
                        TextSpanUtil.spanText(findViewById<TextView>(R.id.tvContent), chatMessage.getContent("") + (addressInfo.city + addressInfo.route + addressInfo.streetNumber), true)
                    }

                    override fun onError() {
                    }
                })
            }
            else -> {
                // Other types resolve a name on a background thread and append it on the UI
                // thread: type 8 uses the track name, 2 the point name and 5 the outing name. Type
                // 4 uses a track name from extraInfo only when fileType is 3, and type 7 uses the
                // dynamic text.
                doAsync {
                    val name: String? = when {
                        chatMessage.msgType == 8 ->
                            (chatMessage.getBodyObject() as TrackShareInfo).trackName
                        chatMessage.msgType == 2 ->
                            (chatMessage.getBodyObject() as InterestPoint).name
                        chatMessage.msgType == 5 ->
                            (chatMessage.getBodyObject() as OutingShareInfo).outingName
                        chatMessage.msgType == 4 -> {
                            val fileInfo = chatMessage.getBodyObject() as FileInfo
                            if (fileInfo.fileType == 3.toByte()) {
                                val trackShowInfo = JsonUtil.readClass(chatMessage.extraInfo, TrackShowInfo::class.java)
                                if (trackShowInfo != null) trackShowInfo.trackName else ""
                            } else {
                                ""
                            }
                        }
                        chatMessage.msgType == 7 -> {
                            // A safe cast is used here, so a body that is not a DynamicShareInfo
                            // gives a null name, which formatText then receives.
                            val dynamicInfo = chatMessage.getBodyObject() as? DynamicShareInfo
                            dynamicInfo?.text
                        }
                        else -> ""
                    }
                    uiThread {
                        TextSpanUtil.spanText(findViewById<TextView>(R.id.tvContent), chatMessage.getContent("") + name.formatText(), true)
                    }
                }
            }
        }
    }

    override fun onClick(view: View?) {
        // A null view or any other id is ignored. Cancel dismisses the dialog, while Send closes
        // it only through cancel() inside sendForward.
        when (view?.id) {
            R.id.tvCancel -> dismiss()
            R.id.tvSend -> {
                sendForward()
            }
        }
    }

}
