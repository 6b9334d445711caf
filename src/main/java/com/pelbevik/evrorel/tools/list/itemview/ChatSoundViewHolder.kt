/*
 * Shows one voice-message row in a chat list and turns taps on it into playback or retry actions.
 * bind() copies the ChatMessage and its FileInfo into fields, then sets the timestamp, sender
 * name, bubble width, send-state icons, unread dot and animation, and wires the avatar. onClick()
 * reads those same fields, so it does nothing until bind() has run. SoundPlayer reports play state
 * through callbacks. Each callback checks that the holder still shows its message before it
 * changes the sound icon. Retries write the new status to ChatMessageDB first, and the in-memory
 * message and icons change only when the database reports updated rows.
 */
package com.pelbevik.evrorel.tools.list.itemview

import android.app.Activity
import android.graphics.drawable.AnimationDrawable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.livinglifetechway.k4kotlin.orZero
import com.pelbevik.android.entity.output.FileInfo
import com.pelbevik.android.util.HttpUrlUtil
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.managers.ClosureManager
import com.pelbevik.evrorel.tools.business.managers.UnsentMessageSender
import com.pelbevik.evrorel.tools.business.models.chat.ChatMessage
import com.pelbevik.evrorel.tools.io.db.access.ChatMessageDB
import com.pelbevik.evrorel.tools.ui.activity.OtherUserInfoActivity
import com.pelbevik.evrorel.tools.ui.widget.imageview.CircleAvatarImageView
import com.pelbevik.evrorel.tools.utils.SoundPlayer
import com.pelbevik.evrorel.tools.utils.TextSpanUtil

import java.io.File
import java.util.HashMap

class ChatSoundViewHolder(activity: Activity, convertView: View, chatUid: Long) : BaseChatItemView(activity, chatUid), View.OnClickListener {
    /**
     * Null until the first bind(). onClick() returns early while it is null. Callbacks compare its
     * id to their own message to tell whether the holder has since been rebound.
     */
    private var message: ChatMessage? = null
    private var fileInfo: FileInfo? = null
    private val timeView: TextView = convertView.findViewById(R.id.tvTime)
    private val nickNameView: TextView = convertView.findViewById(R.id.tvNickName)
    private val durationView: TextView = convertView.findViewById(R.id.tvMediaTime)
    private val avatarView: CircleAvatarImageView = convertView.findViewById(R.id.ivIcon)
    private val syncFailedView: ImageView = convertView.findViewById(R.id.ivSyncFailed)
    private val notPlayView: ImageView = convertView.findViewById(R.id.ivNotPlay)
    private val soundIconView: ImageView = convertView.findViewById(R.id.ivSound)
    private val syncingView: View = convertView.findViewById(R.id.pbSyncing)
    private val soundLayout: View = convertView.findViewById(R.id.lySound)

    init {
        soundLayout.setOnClickListener(this)
        syncFailedView.setOnClickListener(this)
        convertView.setTag(R.id.view_tag_command, soundLayout)
    }

    override fun bind(data: ChatMessage) {
        this.message = data
        // The unchecked cast makes bind() throw unless the message body is a FileInfo.
        this.fileInfo = data.bodyObject as FileInfo
        if (data.isTimeSpilt) {
            timeView.visibility = View.VISIBLE
            timeView.text = data.chatTime
        } else {
            timeView.visibility = View.GONE
        }

        val senderNickName = getSenderNickName(data)

        //区分是否是接收消息和聊天类型
        if (!data.isSendMessage && data.chatType != 0) {
            nickNameView.visibility = View.VISIBLE
            TextSpanUtil.spanText(nickNameView, "$senderNickName")
        } else {
            nickNameView.visibility = View.GONE
        }

        // Milliseconds become whole seconds by integer division, and a missing duration counts as
        // 0. For example, 2500 ms shows as 2″.
        val duration = fileInfo?.duration.orZero() / 1000
        durationView.text = "$duration″"

        val params = soundLayout.layoutParams as LinearLayout.LayoutParams
        val maxSoundWidth = activity.resources.getDimension(R.dimen.screen_w_0_6).toInt()
        val minSoundWidth = activity.resources.getDimension(R.dimen.screen_h_0_1).toInt()
        // The width grows by maxSoundWidth / 60 pixels per second, rounded down. With min 200 and
        // max 600, a 30 s clip gives 200 + 30 * 10 = 500. A 70 s clip gives 900, which the next
        // check clamps to 600.
        params.width = minSoundWidth + duration * (maxSoundWidth / 60)
        if (params.width > maxSoundWidth) {
            params.width = maxSoundWidth
        }
        soundLayout.layoutParams = params

        // An in-flight send from UnsentMessageSender takes precedence over stored statuses. While
        // it runs, the failed icon stays hidden and the spinner shows, even if msgStatus is still
        // 2.
        val isRunning = UnsentMessageSender.getInstance().isMessageRunning(data.id)
        syncFailedView.visibility = if (isRunning) {
            View.GONE
        } else if (data.msgStatus == 2 || data.fileStatus == 12 || data.fileStatus == 2) {
            View.VISIBLE
        } else {
            View.GONE
        }
        syncingView.visibility = if (isRunning || data.msgStatus == 0 || data.fileStatus == 1 || data.fileStatus == 11) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // The unplayed dot shows for every readStatus except 2, which onClick writes once the clip
        // starts.
        if (data.readStatus == 2) {
            notPlayView.visibility = View.GONE
        } else {
            notPlayView.visibility = View.VISIBLE
        }
        // Only a local file that SoundPlayer reports as playing counts. In that case the player's
        // callback is pointed back at this holder, so a recycled row keeps animating.
        val isPlaying = File(data.filePath).exists() && SoundPlayer.getInstance().isPlaying(data.filePath)
        if (isPlaying) {
            SoundPlayer.getInstance().setCallback(object : SoundPlayer.Callback {
                override fun onPlayChanged(z: Boolean) {
                    // The lambda captures data from this bind. If the holder is rebound to another
                    // message, the stale callback ignores the event.
                    if (message?.id != data.id) return
                    updateSoundAnimation(z, data)
                }
            })
        }
        updateSoundAnimation(isPlaying, data)
        loadAvatar(data.fromUserPicId, avatarView)
        avatarView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                OtherUserInfoActivity.start(hostActivity, data.fromUserId)
            }
        })
        // Returning true consumes the long press for both sent and received messages, but only
        // received ones post the at-user event.
        avatarView.setOnLongClickListener(object : View.OnLongClickListener {
            override fun onLongClick(v: View): Boolean {
                if (!data.isSendMessage) {
                    postAtUserEvent(data)
                }
                return true
            }
        })
    }

    /**
     * When z is true, the holder sets the send or receive animation and starts it. Otherwise it
     * stops whatever animation is showing before swapping in the static drawable, so no running
     * animation is left behind.
     */
    private fun updateSoundAnimation(z: Boolean, message: ChatMessage) {
        if (z) {
            if (message.isSendMessage) {
                soundIconView.setImageResource(R.drawable.anim_sound_send)
            } else {
                soundIconView.setImageResource(R.drawable.anim_sound_receive)
            }
            (soundIconView.drawable as AnimationDrawable).start()
        } else {
            (soundIconView.drawable as? AnimationDrawable)?.stop()
            if (message.isSendMessage) {
                soundIconView.setImageResource(R.drawable.anim_sound_send3)
            } else {
                soundIconView.setImageResource(R.drawable.anim_sound_receive3)
            }
        }
    }

    /**
     * The sync-failed icon and the sound bubble are the two views registered in init, and they are
     * the only ids handled here.
     */
    override fun onClick(view: View) {
        val message = this.message ?: return
        when (view.id) {
            // Each retry sets a failed status back to a value that bind() treats as syncing
            // (fileStatus 2→1, 12→11, msgStatus 2→0). The icons change only when the database
            // update touched at least one row, so a failed write leaves the failed icon visible.
            R.id.ivSyncFailed -> if (message.fileStatus == 2) {
                if (ClosureManager.getInstance().checkBanned(3)) {
                    return
                }
                val update = HashMap<String, Any>(1)
                update.put("fileStatus", 1)
                if (ChatMessageDB.getInstance().update(message, update) > 0) {
                    message.fileStatus = 1
                    syncFailedView.visibility = View.GONE
                    syncingView.visibility = View.VISIBLE
                }
            } else if (message.fileStatus == 12) {
                val update = HashMap<String, Any>(1)
                update.put("fileStatus", 11)
                if (ChatMessageDB.getInstance().update(message, update) > 0) {
                    message.fileStatus = 11
                    syncFailedView.visibility = View.GONE
                    syncingView.visibility = View.VISIBLE
                }
            } else if (message.msgStatus == 2) {
                if (ClosureManager.getInstance().checkBanned(3)) {
                    return
                }
                val update = HashMap<String, Any>(1)
                update.put("msgStatus", 0)
                if (ChatMessageDB.getInstance().update(message, update) > 0) {
                    message.msgStatus = 0
                    syncFailedView.visibility = View.GONE
                    syncingView.visibility = View.VISIBLE
                }
            }


            R.id.lySound -> {
                // A local file is played when its path is non-empty and the file exists on disk.
                // Otherwise a positive fileId from the FileInfo body lets the clip stream by URL.
                var playFromLocal: Boolean  = !TextUtils.isEmpty(message.filePath) && File(message.filePath).exists()
                val fileId = if (message.bodyObject is FileInfo) (message.bodyObject as FileInfo).fileId else 0L
                // With neither source available, tapping the bubble acts as a retry. It checks
                // fileStatus 12 first, then msgStatus 2, then fileStatus 2, using the same status
                // rewrites as the failed-icon branch.
                if (!(playFromLocal || fileId > 0)) {
                    if (message.fileStatus == 12) {
                        val update = HashMap<String, Any>(1)
                        update.put("fileStatus", 11)
                        if (ChatMessageDB.getInstance().update(message, update) > 0) {
                            message.fileStatus = 11
                            syncFailedView.visibility = View.GONE
                            syncingView.visibility = View.VISIBLE
                        }
                    } else if (message.msgStatus == 2) {
                        if (ClosureManager.getInstance().checkBanned(3)) {
                            return
                        }
                        val update = HashMap<String, Any>(1)
                        update.put("msgStatus", 0)
                        if (ChatMessageDB.getInstance().update(message, update) > 0) {
                            message.msgStatus = 0
                            syncFailedView.visibility = View.GONE
                            syncingView.visibility = View.VISIBLE
                        }
                    } else if (message.fileStatus == 2) {
                        if (ClosureManager.getInstance().checkBanned(3)) {
                            return
                        }
                        val update = HashMap<String, Any>(1)
                        update.put("fileStatus", 1)
                        if (ChatMessageDB.getInstance().update(message, update) > 0) {
                            message.fileStatus = 1
                            syncFailedView.visibility = View.GONE
                            syncingView.visibility = View.VISIBLE
                        }
                    }
                } else {
                    if (playFromLocal) {
                        // The callback binds this message to the player, so later play-state
                        // changes reach updateSoundAnimation only while the holder still shows it.
                        SoundPlayer.getInstance().play(message.filePath, LocalSoundPlayCallback(message, this, view))
                    } else {
                        SoundPlayer.getInstance().play(HttpUrlUtil.getDownloadFileUrl(fileId, 0), UrlSoundPlayCallback(message, this, view))
                    }
                    // The message is marked read in memory and the dot hidden whether or not the
                    // database update succeeds. The first play of a clip triggers this, and later
                    // taps skip it.
                    if (message.readStatus != 2) {
                        message.readStatus = 2
                        val update = HashMap<String, Any>(1)
                        update.put("readStatus", 2)
                        ChatMessageDB.getInstance().update(message, update)
                        notPlayView.visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * Keeps its own message so the animation uses that message's send or receive drawable, and
     * leaves the holder alone once it has bound another message.
     */
    private class LocalSoundPlayCallback internal constructor(private val message: ChatMessage, private val holder: ChatSoundViewHolder, private val view: View) : SoundPlayer.Callback {
        /**
         * Play-state changes for a message the holder no longer shows are dropped.
         */
        override fun onPlayChanged(z: Boolean) {
            if (holder.message?.id != this.message.id) return
            holder.updateSoundAnimation(z, this.message)
        }
    }

    /**
     * Same as LocalSoundPlayCallback, passed to SoundPlayer when the clip streams from the
     * download URL instead of a local file.
     */
    private class UrlSoundPlayCallback internal constructor(private val message: ChatMessage, private val holder: ChatSoundViewHolder, private val view: View) : SoundPlayer.Callback {
        override fun onPlayChanged(z: Boolean) {
            if (holder.message?.id != this.message.id) return
            holder.updateSoundAnimation(z, this.message)
        }
    }
}
