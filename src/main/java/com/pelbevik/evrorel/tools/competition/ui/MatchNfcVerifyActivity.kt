/*
 * Verifies an NFC tag for one event. The text in a tag's first NDEF text record is sent with the
 * event id to MatchProxy.getMatchNfc, and the reply is shown as a pass or fail icon plus a
 * message. Foreground dispatch is enabled in onResume and disabled in onPause. Its pending intent
 * reopens this single-top activity, so scanned tags arrive through onNewIntent into
 * handleNfcIntent. updateViewState switches between the no-NFC (0), NFC-off (1), ready-to-scan (2)
 * and result (3) layouts, and currentStatus keeps the last non-result state for the retry button.
 */
package com.pelbevik.evrorel.tools.competition.ui

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.nfc.NdefMessage
import android.nfc.NdefRecord
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.nfc.tech.MifareClassic
import android.os.Bundle
import android.provider.Settings
import android.view.View
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.competition.model.MatchNfcInfo
import com.pelbevik.evrorel.tools.databinding.ActivityMatchNfcVerifyBinding
import com.pelbevik.evrorel.tools.login.business.proxy.MatchProxy
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton
import com.pelbevik.evrorel.tools.utils.IntentUtil
import com.evrorel.utils.ResourceUtil
import com.pelbevik.evrorel.tools.utils.ToastUtil
import java.nio.charset.Charset

class MatchNfcVerifyActivity : TemplateActivity() {
    /**
     * Stays null on devices without NFC, which makes the dispatch calls in onResume and onPause do
     * nothing.
     */
    private var nfcAdapter: NfcAdapter? = null
    private var pendingIntent: PendingIntent? = null
    /**
     * The last state passed to updateViewState other than 3, starting at 0; the retry button
     * restores it.
     */
    private var currentStatus = 0
    private lateinit var binding: ActivityMatchNfcVerifyBinding
    /**
     * Set only in onCreate, so tag intents delivered later through onNewIntent, which carry no
     * extra, still use this stored id.
     */
    private var eventId = ""

    companion object {
        @JvmStatic
        fun launch(context: Context, eventId: String) {
            val intent = Intent()
            intent.setClass(context, MatchNfcVerifyActivity::class.java)
            // The key must match the one read in onCreate, or eventId stays an empty string.
            intent.putExtra("EXTRA_EVENT_ID", eventId)
            IntentUtil.startActivity(context, intent)
        }
    }

    /**
     * 获取NFC标签的UID并以十六进制字符串形式返回
     */
    private fun tagIdToHex(tag: Tag): String {
        // The UID bytes become lowercase two-character hex pairs, e.g. bytes 04 A1 give "04a1".
        val id = tag.id
        return bytesToHex(id)
    }

    private fun handleNfcIntent(intent: Intent) {
        val action = intent.action
        // Any other action, such as the plain launch intent passed in from onCreate, is ignored
        // without a toast.
        if (NfcAdapter.ACTION_TECH_DISCOVERED == action || NfcAdapter.ACTION_NDEF_DISCOVERED == action) {
            val rawMsgs = intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES)
            if (rawMsgs != null && rawMsgs.isNotEmpty()) {
                // Only the first message and its first record are inspected; later messages and
                // records are dropped.
                val msgs = Array<NdefMessage>(rawMsgs.size) { rawMsgs[it] as NdefMessage }
                val msg = msgs[0]
                val records = msg.records
                if (records != null) {
                    val record = records[0]
                    // The last check makes sure the language code length in the low six bits still
                    // leaves the status byte inside the payload, so the String offset below cannot
                    // run past the array.
                    if (record != null && record.tnf == NdefRecord.TNF_WELL_KNOWN &&
                        record.type.contentEquals(NdefRecord.RTD_TEXT) && record.payload.isNotEmpty() &&
                        (record.payload[0].toInt() and 0x3f) < record.payload.size
                    ) {
                        // Example: payload 02 'e' 'n' 'A' 'B' 'C' has size 6 and a status byte
                        // with the top bit clear, so UTF-8 is used, the language length is 2, the
                        // text length is 6 - 2 - 1 = 3, and decoding starts at offset 3, giving
                        // "ABC".
                        val payload = record.payload
                        /*
                         * 第一个字节是状态字节，它的内容包括文本编码格式、语言代码的长度等信息
                         * 如果最高位为0，则表示编码格式是UTF-8。如果最高位为1，则表示编码格式是UTF-16
                         */
                        val textEncoding = if ((payload[0].toInt() and 0x80) == 0) "UTF-8" else "UTF-16" //确定编码格式

                        /*
                         * 第一个字节剩余的低6位也包含有用信息，它们表示了语言代码的长度。
                         * byte PayLoad的第0位去掉最高位后的值就是语言标识编码的长度
                         */
                        val languageCodeLength = payload[0].toInt() and 0x3f //获取语言代码的长度

                        /*
                         * 跳过状态字节和语言代码，其后即为文本内容
                         */
                        val textLength = payload.size - languageCodeLength - 1 //总长度減去状态字节和国家代码，即可得到文本的长度
                        /*
                         * 通过以上信息，我们可以生产文本内容
                         * payload.length - languageCodeLength -1
                         */
                        val str =
                            String(payload, languageCodeLength + 1, textLength, Charset.forName(textEncoding)) //将byte数组转化为utf-8或utf-16的编码
                        // A record with only a status byte and language code decodes to an empty
                        // string and gets the same toast as a malformed tag.
                        if (str.isNotEmpty()) {
                            // The decoded tag text and the event id are the whole request; the
                            // result arrives on the UI thread, so the views can be touched
                            // directly.
                            MatchProxy.getMatchNfc(mActivity, eventId, str, object : HttpCallback<MatchNfcInfo>() {
                                override fun onAfterUIThread(
                                    t: MatchNfcInfo?,
                                    resultCode: Int,
                                    errorInfo: String?,
                                    e: Exception?
                                ) {
                                    // Success needs both result code 0 and a non-null body;
                                    // anything else shows the server's error text instead.
                                    if (resultCode == 0 && t != null) {
                                        // Only state 1 gets the first icon; every other value,
                                        // including unexpected ones, shows the state-0 icon.
                                        if (t.state == 1) {
                                            binding.ivNfcVerifyState.setImageResource(R.mipmap.ic_nfc_verify_state_1)
                                        } else {
                                            binding.ivNfcVerifyState.setImageResource(R.mipmap.ic_nfc_verify_state_0)
                                        }
                                        binding.ivNfcVerifyMsg.text = t.msg
                                        // State 3 leaves currentStatus unchanged, so retry goes
                                        // back to the scan prompt rather than staying on the
                                        // result.
                                        updateViewState(3)
                                    } else {
                                        ToastUtil.showToastInfo(errorInfo, true)
                                    }
                                }
                            })
                        } else {
                            // The same toast is used for every rejection path below: an empty
                            // text, a non-text record, null records and a missing NDEF extra.
                            ToastUtil.showToastInfo(ResourceUtil.getString(R.string.fragment_match_acting_sign_in_1701866381551_10), true)
                        }
                    } else {
                        ToastUtil.showToastInfo(ResourceUtil.getString(R.string.fragment_match_acting_sign_in_1701866381551_10), true)
                    }
                } else {
                    ToastUtil.showToastInfo(ResourceUtil.getString(R.string.fragment_match_acting_sign_in_1701866381551_10), true)
                }
            } else {
                ToastUtil.showToastInfo(ResourceUtil.getString(R.string.fragment_match_acting_sign_in_1701866381551_10), true)
            }
        }
    }

    // 辅助方法，将字节数组转换为十六进制字符串
    private fun bytesToHex(bytes: ByteArray): String {
        val sb = StringBuilder()
        for (b in bytes) {
            // Masking with 0xFF turns a negative byte such as -95 into 161, so toHexString gives
            // "a1" and not a sign-extended "ffffffa1".
            val num = b.toInt() and 0xFF
            // Values below 0x10 need a leading zero, e.g. 0x04 gives "04" so that every byte takes
            // exactly two characters.
            if (num < 0x10) {
                sb.append('0')
            }
            sb.append(Integer.toHexString(num))
        }
        return sb.toString()
    }

    private fun updateViewState(status: Int) {
        // Every call starts from the scan layout; only state 3 reverses these two lines to show
        // the result panel.
        binding.rlNfcVerify.visibility = View.GONE
        binding.ivNfcState.visibility = View.VISIBLE
        if (status == 1) {
            binding.ivNfcState.setImageResource(R.mipmap.ic_nfc_state_1)
            binding.sbNfcTip.visibility = View.VISIBLE
            binding.tvTitle.visibility = View.GONE
            binding.tvTip.visibility = View.GONE
            currentStatus = status
        } else if (status == 2) {
            binding.ivNfcState.setImageResource(R.mipmap.ic_nfc_state_2)
            binding.sbNfcTip.visibility = View.GONE
            binding.tvTitle.visibility = View.VISIBLE
            binding.tvTitle.text = ResourceUtil.getString(R.string.fragment_match_acting_sign_in_1701866381551_8)
            binding.tvTip.visibility = View.VISIBLE
            binding.tvTip.text = ResourceUtil.getString(R.string.fragment_match_acting_sign_in_1701866381551_9)
            currentStatus = status
        } else if (status == 3) {
            binding.rlNfcVerify.visibility = View.VISIBLE
            binding.ivNfcState.visibility = View.GONE
            binding.sbNfcTip.visibility = View.GONE
            binding.tvTitle.visibility = View.GONE
            binding.tvTip.visibility = View.GONE
        } else {
            binding.ivNfcState.setImageResource(R.mipmap.ic_nfc_state)
            binding.sbNfcTip.visibility = View.GONE
            binding.tvTitle.visibility = View.VISIBLE
            binding.tvTip.visibility = View.GONE
            binding.tvTitle.text = ResourceUtil.getString(R.string.fragment_match_acting_sign_in_1701866381551_6)
            currentStatus = status
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMatchNfcVerifyBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The same key as the one written in launch, with an empty string as the fallback.
        eventId = getIntentString("EXTRA_EVENT_ID", "")
        // Runs before nfcAdapter is set; it does not need the adapter, only the intent's action
        // and extras.
        handleNfcIntent(intent)
        titleBar.addBackButton(mActivity)
        titleBar.setTitle(R.string.nfc_verify)
        titleBar.setLineVisible(true)
        // 初始化NFC适配器
        nfcAdapter = NfcAdapter.getDefaultAdapter(mActivity)
        // The no-NFC view set here remains, because onResume returns early while the adapter is
        // null.
        if (nfcAdapter == null) {
            // 该设备没有NFC功能，显示提示
            updateViewState(0)
        }
        // 创建用于前台分发的PendingIntent
        pendingIntent = PendingIntent.getActivity(
            mActivity, 0,
            Intent(mActivity, MatchNfcVerifyActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP),
            PendingIntent.FLAG_MUTABLE
        )
        // Opens the system NFC settings; on returning, onResume checks isEnabled again and moves
        // from state 1 to 2.
        binding.sbNfcTip.setOnClickListener(
            SettingsClickListener(
                binding.sbNfcTip,
                this
            )
        )
        binding.sbKnow.setOnClickListener(
            RetryClickListener(
                binding.sbKnow,
                this
            )
        )
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so that later getIntent calls see the tag intent rather than
        // the launch intent.
        setIntent(intent)
        handleNfcIntent(intent)
    }

    override fun onPause() {
        super.onPause()
        // Dispatch is paired with onResume, since foreground dispatch may only be active while the
        // activity is in the foreground.
        nfcAdapter?.disableForegroundDispatch(mActivity)
    }

    override fun onResume() {
        super.onResume()
        if (nfcAdapter == null) {
            return
        }
        // Re-evaluated on every resume, which also resets a shown result back to state 1 or 2
        // after the activity pauses.
        if (!nfcAdapter!!.isEnabled) {
            updateViewState(1)
        } else {
            updateViewState(2)
        }
        // 配置用于处理NFC Intent的过滤器
        val intentFiltersArray: Array<IntentFilter> = arrayOf(
            IntentFilter(NfcAdapter.ACTION_NDEF_DISCOVERED),
        )
        // 配置用于处理NFC Intent的技术列表
        val techListsArray = arrayOf(
            arrayOf(MifareClassic::class.java.name)
        )
        // The pending intent was created mutable so the system can add the tag and NDEF extras
        // that handleNfcIntent reads; the filter and tech list correspond to the NDEF and TECH
        // actions accepted there.
        nfcAdapter?.enableForegroundDispatch(mActivity, pendingIntent, intentFiltersArray, techListsArray)
    }

    private class SettingsClickListener(
        private val targetView: View,
        private val activity: MatchNfcVerifyActivity
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            (targetView as ShapeButton)
            // Runs inside the activity so its mActivity is the context that starts the settings
            // screen.
            activity.run {
                val intent = Intent(Settings.ACTION_NFC_SETTINGS)
                IntentUtil.startActivity(mActivity, intent)
            }
        }
    }

    private class RetryClickListener(
        private val targetView: View?,
        private val activity: MatchNfcVerifyActivity
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            (targetView as ShapeButton?)
            // Restores the view for the last non-result state, as handleNfcIntent never stores 3
            // in currentStatus.
            activity.updateViewState(activity.currentStatus)
        }
    }
}
