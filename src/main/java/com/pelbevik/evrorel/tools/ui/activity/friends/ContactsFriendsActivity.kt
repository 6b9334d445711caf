/*
 * Shows the phone's contacts as a list grouped by initial letter, with a button on each row to
 * invite the contact, add them as a friend, or show that they are already added. While a
 * permission check is still pending, onResume asks for contact read permission and then runs
 * initData. initData reads the phone rows off the UI thread, keeps unique valid numbers, and sends
 * them in one phone check call that marks registered contacts as state 1. A friend list query then
 * marks existing friends as state 2. A suspended coroutine resumes only when a load path ends, and
 * the adapter is filled on the UI thread. The adapter uses the character code of each contact's
 * first sort-key character as its section number, so a row shows a letter header only when it is
 * the first row of its section.
 */
package com.pelbevik.evrorel.tools.ui.activity.friends

import android.Manifest
import android.database.Cursor
import android.os.Bundle
import android.provider.ContactsContract
import androidx.core.content.ContextCompat
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ListView
import android.widget.SectionIndexer
import android.widget.TextView
import app.util.AppContext
import com.pelbevik.android.entity.input.FriendSimpleInfo
import com.pelbevik.android.entity.input.SimpleUserInfo
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.account.session.user.AuthManager
import com.pelbevik.evrorel.tools.business.models.Contact
import com.pelbevik.evrorel.tools.extensions.gotoPermissionSettings
import com.pelbevik.evrorel.tools.extensions.launchCoroutine
import com.pelbevik.evrorel.tools.extensions.requestPermissionThen
import com.pelbevik.evrorel.tools.extensions.safeGet
import com.pelbevik.evrorel.tools.login.business.proxy.FriendProxy
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI
import com.pelbevik.evrorel.tools.ui.activity.OtherUserInfoActivity
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog
import com.pelbevik.evrorel.tools.ui.widget.imageview.CircleAvatarImageView
import com.pelbevik.evrorel.tools.utils.IOUtil
import com.pelbevik.evrorel.tools.utils.IntentUtil
import com.pelbevik.evrorel.tools.utils.SpellingUtils
import com.pelbevik.evrorel.tools.utils.StringUtils
import org.jetbrains.anko.doAsync
import java.util.regex.Pattern
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class ContactsFriendsActivity : TemplateActivity() {

    /**
     * Created lazily on first use; initView attaches this same instance to the ListView, and
     * initData fills it later.
     */
    private val adapter by lazy { ContactsAdapter() }
    /**
     * Non-null only while a dialog exists. Calling again while it is shown reuses it instead of
     * stacking a second dialog, and dismissing it sets this back to null.
     */
    private var permissionDialog: MessageDialog? = null

    /**
     * Used when the contacts query returns a null cursor. Cancel closes the screen; OK opens the
     * permission settings with an empty callback.
     */
    private fun showReqPermissionDialog() {
        if (permissionDialog == null) {
            permissionDialog = MessageDialog(this, R.string.permission_apply, R.string.msg_permission_request_contact, object : ButtonDialog.ButtonListener {
                override fun cancel() {
                    finish()
                }

                override fun ok() {
                    gotoPermissionSettings {

                    }
                }
            })
            permissionDialog?.setButtons(getString(R.string.auto_back_setup), getString(R.string.cancel))
            permissionDialog?.setOnDismissListener { permissionDialog = null }
        }
        permissionDialog?.show()
    }

    /**
     * Starts true so the first onResume requests permission and loads. It is set to false once a
     * cursor is obtained, so later resumes do not reload the list. After a null cursor it stays
     * true, so coming back from settings tries again.
     */
    private var needsPermissionCheck = true

    /**
     * Each exit path resumes the continuation once: a null cursor, an empty list, or the end of
     * the friend query. Only then does the UI-thread block set the adapter and dismiss the loading
     * indicator.
     */
    private fun initData() {
        showLoading("数据加载中")
        doAsync {
            launchCoroutine {
                val result = suspendCoroutine<ArrayList<Contact>> { continuation ->
                    val contacts = ArrayList<Contact>()
                    var queryResult: Cursor? = null
                    var phoneNums = ""
                    //根据Uri查询相应的ContentProvider,cursor为获取到的数据集
                    queryResult = mActivity.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, "sort_key")
                    // A null cursor is treated as missing permission. Resuming with an empty list
                    // still clears the adapter and dismisses the loading indicator.
                    if (queryResult == null) {
                        runOnUiThread {
                            showReqPermissionDialog()
                        }
                        continuation.resume(contacts)
                        return@suspendCoroutine
                    } else {
                        needsPermissionCheck = false
                    }
                    try {
                    while (queryResult!!.moveToNext()) {
                        val name = queryResult.getString(queryResult.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME))
                        var num = queryResult.getString(queryResult.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
                        // For example, "(010) 6552-1234" becomes "01065521234".
                        num = normalizePhoneNumber(num)
                        val contact = Contact(num, name)
                        // Only numbers that StringUtils accepts as phone numbers are kept, and a
                        // contact equal to one already collected is skipped. Kept numbers build a
                        // list with a trailing comma, such as "13800138000,13900139000,".
                        if (StringUtils.isPhoneNumber(num) && !contacts.contains(contact)){
                            phoneNums = phoneNums + num + ","
                            contact.pinYin = SpellingUtils.getPinYin(name)
                            contact.sort_key = SpellingUtils.getFristLetter(contact.pinYin)
                            contacts.add(contact)
                        }
                    }
                    } finally {
                    // The cursor is closed even if reading a row throws.
                    IOUtil.closeQuietly(queryResult)
                    }

                    // When no row survives filtering, the user can open settings or close the
                    // screen. The empty list is still returned so loading ends.
                    if (contacts.isEmpty()) {
                        runOnUiThread {
                            MessageDialog.showTwoButtonDialog(this@ContactsFriendsActivity, "没有查询到联系人数据", "可能是权限问题，请赋予通讯录权限，以正常添加通讯录好友。",
                                    "去设置", "本机没有联系人", object : ButtonDialog.ButtonListener {
                                override fun cancel() {
                                    finish()
                                }

                                override fun ok() {
                                    gotoPermissionSettings {

                                    }
                                }
                            })
                        }
                        continuation.resume(contacts)
                        return@suspendCoroutine
                    }

                    // The returned map is keyed by phone number. A contact whose normalized number
                    // is a key becomes state 1 and takes that user's picture id, nickname and user
                    // id. A null or empty map leaves every contact at state 0, but the friend
                    // query below still runs.
                    UserAPI.getPhonesCheck(phoneNums, object :HttpCallback< HashMap<String, SimpleUserInfo>>() {
                        override fun onAfterUIThread(date: HashMap<String, SimpleUserInfo>?, errorCode: Int, message: String?, ex: Exception?) {
                            if (date != null && date.isNotEmpty()) {
                                contacts.filter { date.keys.contains(it.phoneNumber) }.forEach {
                                    val simpleUserInfo = date[it.phoneNumber]
                                    if (simpleUserInfo != null) {
                                        it.picId = simpleUserInfo.picId
                                        it.state = 1
                                        it.evrorelName = simpleUserInfo.nickName
                                        it.evrorelId = simpleUserInfo.userId
                                    }
                                }
                            }

                            // 从服务器中添加的好友
                            FriendProxy.queryFriendInfos(null, null, object : HttpCallback<List<FriendSimpleInfo>>(){
                                // The continuation resumes whether or not friend data arrived, so
                                // the list always shows once this callback runs.
                                override fun onAfterUIThread(data: List<FriendSimpleInfo>?, errorCode: Int, message: String?, ex: Exception?) {
                                    if (data.isNullOrEmpty().not()) {
                                        // A contact is marked as a friend when its evrorelId
                                        // appears among the returned friendIds. This overrides
                                        // state 1.
                                        contacts.filter { data!!.map { it.friendId }.contains(it.evrorelId) }.forEach {
                                            // State 2 means already a friend, and bind shows it as
                                            // added. The match uses the evrorelId set in the
                                            // phone-check step.
                                            it.state = 2
                                        }
                                    }

                                    continuation.resume(contacts)
                                }
                            })
                        }
                    })
                }
                // Adapter updates must run on the UI thread, and this block runs on the
                // coroutine's thread.
                runOnUiThread {
                    adapter.setContacts(result)
                    dismissLoading()
                }
            }
        }
    }

    private fun initView() {
        titleBar.setTitle("通讯录好友")
        titleBar.addBackButton(this)
        findViewById<ListView>(R.id.myFriendList).dividerHeight = 0
        findViewById<ListView>(R.id.myFriendList).adapter = adapter
    }

    /**
     * No data is loaded here. Loading waits for onResume, which first checks the permission.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_contacts_friends)
        initView()
        onContentReady()
    }

    /**
     * A granted permission loads the data and a denied one closes the screen. Until a cursor has
     * been obtained, every resume asks again.
     */
    override fun onResume() {
        super.onResume()
        if (needsPermissionCheck) {
            requestPermissionThen(Manifest.permission.READ_CONTACTS, "读取通讯录") {
                if (it) {
                    initData()
                } else {
                    finish()
                }
            }
        }
    }

    private fun onContentReady() {

    }

    companion object {

        /**
         * 过滤一下号码，只支持0到9的数字转换
         */
        fun normalizePhoneNumber(content: String): String {
            // Removes every character that is not an ASCII digit. An input with no digits returns
            // "".
            return Pattern.compile("[^0-9]").matcher(content).replaceAll("").trim { it <= ' ' }
        }
    }

    /**
     * Holds its own copy of the contact list and acts as a SectionIndexer keyed by first-letter
     * character codes. Rows use those codes to decide where letter headers go.
     */
    inner class ContactsAdapter : BaseAdapter(), SectionIndexer {

        private val contacts = ArrayList<Contact>()

        override fun getItem(position: Int): Contact? {
            return contacts.safeGet(position)
        }

        /**
         * Copies the given elements into the internal list. A null argument leaves the list empty,
         * and the view is refreshed either way.
         */
        fun setContacts(contacts: List<Contact>?) {
            this.contacts.clear()
            if (contacts != null) {
                this.contacts.addAll(contacts)
            }
            notifyDataSetChanged()
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        /**
         * Returns null when getItem yields no contact for the position.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {

            val contact = getItem(position) ?: return null
            // A reused row carries its holder in the tag, set in the holder's init. Only when
            // there is none is a new row inflated.
            var contactViewHolder: ContactViewHolder? = convertView?.tag as? ContactViewHolder
            if (contactViewHolder == null) {
                val view = inflater.inflate(R.layout.contact_friends_item, null)
                contactViewHolder = ContactViewHolder(view)
            }
            // Every field is rebound on each call, because a reused row still shows the previous
            // contact.
            contactViewHolder.bind(position, contact, getSectionForPosition(position))
            return contactViewHolder.rootView
        }

        inner class ContactViewHolder(val rootView: View) {
            var nameView: TextView?
            var nickNameView: TextView?
            var catalogView: TextView?
            var photoView: CircleAvatarImageView?
            var linePartView: View?
            var actionView: TextView?

            init {

                nameView = rootView.findViewById(R.id.tvFriendsName)
                nickNameView = rootView.findViewById(R.id.tvFriendsNickName)
                catalogView = rootView.findViewById(R.id.catalog)
                photoView = rootView.findViewById(R.id.ivFriendsPhoto)
                linePartView = rootView.findViewById(R.id.line_part)
                actionView = rootView.findViewById(R.id.tvAddOrInvert)
                rootView.tag = this
            }

            /**
             * The section number passed in comes from getSectionForPosition.
             */
            fun bind(position: Int, contact: Contact, section: Int) {
                // 该分类首字母第一次出现的位置
                val sortPosition = getPositionForSection(section)
                // For rows with keys A, A, B, row 1 has section 65 but getPositionForSection(65)
                // returns 0, so it hides the header and shows the divider line. Row 2 is the first
                // B, so it shows the "B" header.
                if (position == sortPosition) {
                    catalogView?.visibility = View.VISIBLE
                    linePartView?.visibility = View.GONE
                    // The sort key "|" is shown as the "#" header.
                    if (contact.sort_key.equals("|")) {
                        catalogView?.text = "#"
                    } else {
                        catalogView?.text = contact.sort_key
                    }
                } else {
                    catalogView?.visibility = View.GONE
                    linePartView?.visibility = View.VISIBLE
                }
                // 设置名字
                if (TextUtils.isEmpty(contact.contactName)) {
                    nickNameView?.text = contact.phoneNumber
                } else {
                    nickNameView?.text = contact.contactName
                }
                // 设置电话
                if (!TextUtils.isEmpty(contact.evrorelName)) {
                    nameView?.visibility = View.VISIBLE
                    nameView?.text = resources.getString(R.string.account) + "：" + contact.evrorelName
                } else {
                    if (!TextUtils.isEmpty(contact.phoneNumber)) {
                        nameView?.visibility = View.VISIBLE
                        nameView?.text = resources.getString(R.string.phone_2) + contact.phoneNumber
                    } else {
                        nameView?.visibility = View.GONE
                    }
                }
                // Re-enabled on every bind because a reused row may have been disabled for an
                // earlier contact.
                actionView?.setEnabled(true)
                // State 0 shows an invite button, state 1 an add button, and any other state an
                // already-added label.
                if (contact.state == 0) {
                    actionView?.text = "邀请"
                    actionView?.setTextColor(-0xec39f2)
                    actionView?.setBackgroundResource(R.drawable.btn_comment)
                } else if (contact.state == 1) {// 服务器中还没有添加
                    // isCheck set to 0 by InviteStateTask keeps this contact's add button grey and
                    // disabled on later binds.
                    if (contact.isCheck.toInt() == 1) {
                        actionView?.text = "添加"
                        actionView?.setTextColor(ContextCompat.getColor(mActivity, R.color.white))
                        actionView?.setBackgroundResource(R.drawable.shape_green_radian_5dp)
                    } else {
                        actionView?.text = "添加"
                        actionView?.setTextColor(ContextCompat.getColor(mActivity, R.color.white))
                        actionView?.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.gap_color))
                        actionView?.setEnabled(false)
                    }
                } else {
                    actionView?.text = "已添加"
                    actionView?.setTextColor(ContextCompat.getColor(mActivity, R.color.gap_color))
                    actionView?.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.white))
                }
                loadAvatar(contact.picId, photoView)
                // The click only opens the profile when picId is positive.
                photoView?.setOnClickListener {
                    if (contact.picId > 0) {
                        OtherUserInfoActivity.start(this@ContactsFriendsActivity, contact.evrorelId)
                    }
                }
                // A new listener is made for each bind, so the click acts on the contact bound
                // last.
                actionView?.setOnClickListener(ContactClickListener(contact))
            }

            inner class ContactClickListener(private val contact: Contact) : View.OnClickListener {
                override fun onClick(v: View) {
                    // State 0 opens an SMS to the contact with the app name and the current user's
                    // nickname. State 1 opens the add-friend dialog, and any other state does
                    // nothing.
                    if (contact.state == 0) {
                        val authInfo = AuthManager.getInstance().getAuthInfo()
                        val content = StringBuilder().append("我正在用").append(AppContext.getContext().getString(R.string.app_names)).append("，快来加我，下载后搜索").append(authInfo?.nikeName).append("，下载地址:").append("http://app.download.example/t").toString()
                        IntentUtil.sendSMS(this@ContactsFriendsActivity, contact.phoneNumber, content)
                    } else if (contact.state == 1) {
                        val addFriendDialog = AddFriendDialog(this@ContactsFriendsActivity, contact.evrorelId, InviteCallback())
                        addFriendDialog.show()
                    }
                }

                /**
                 * Receives add-friend failures and moves the button update onto the UI thread.
                 */
                inner class InviteCallback : AddFriendDialog.RequestErrorListener {
                    override fun onRequestFailed(errorCode: Int, statusMsg: String?) {
                        runOnUiThread(InviteStateTask(errorCode))
                    }

                    inner class InviteStateTask(private val errorCode: Int) : Runnable {

                        override fun run() {
                            // Clearing isCheck makes later binds of this contact show a disabled
                            // grey add button.
                            contact.isCheck = 0
                            // Error code 707 only greys out and disables the button, keeping its
                            // text. Any other code relabels it as already added and disables it.
                            if (errorCode == 707) {
                                actionView?.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.gap_color))
                                actionView?.setEnabled(false)
                            } else {
                                actionView?.text = "已添加"
                                actionView?.setEnabled(false)
                            }
                        }
                    }
                }
            }
        }

        /**
         * Assigned in init from mActivity and used by getView to inflate rows.
         */
        private val inflater: LayoutInflater

        init {
            inflater = LayoutInflater.from(mActivity)
        }

        override fun getSections(): Array<Any>? {
            return null
        }

        /**
         * Scans from the top for the first contact whose upper-cased first sort-key character has
         * this code. Contacts with a null sort key are skipped, and -1 is returned when nothing
         * matches.
         */
        override fun getPositionForSection(section: Int): Int {
            val count = getCount()

            for (index in 0 until count) {
                val contact = contacts.safeGet(index) ?: continue
                val sortStr = contact.sort_key ?: continue
                val firstChar = sortStr.toUpperCase().first()
                if (firstChar.toInt() == section) {
                    return index
                }
            }
            return -1
        }

        override fun getSectionForPosition(position: Int): Int {
            // For example, the key "B" gives 66. A missing contact, a null key or an empty key
            // gives -1.
            return contacts.safeGet(position)?.sort_key?.firstOrNull()?.toInt() ?: -1
        }

        override fun getCount(): Int {
            return contacts.size
        }

        private fun loadAvatar(picId: Long, view: CircleAvatarImageView?) {
            view?.loadAvatar(picId)
        }
    }

}
