/*
 * A chat input bar, built as a LinearLayout, where the user types a short message, picks a MsgType
 * from a spinner and sends it through an OnSendClickListener, or taps one of two location actions.
 * A single sendStatus value (text, none, emoticon, more) decides which of the input field,
 * emoticon view, emoticon panel and more panel are visible. setSendStatus applies that status,
 * refreshInputState then swaps the send and more buttons, and setEditTextFocus shows or hides the
 * keyboard. While the view is attached, cooldown data arrives as EventCoolDownTimeChanged events
 * and is stored in two fields. The spinner adapter reads those fields every second through
 * getEstimation to show a countdown and to enable or disable sending.
 */
package com.pelbevik.evrorel.tools.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import androidx.annotation.IdRes;
import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.dradebex.hailiaosdk.constant.MsgType;
import com.pelbevik.android.entity.output.BaseMessage;
import com.pelbevik.evrorel.bluetooth.BluetoothManager2;
import com.pelbevik.evrorel.domain.events.EventCoolDownTimeChanged;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager;
import com.pelbevik.evrorel.tools.business.managers.BeidouMessageSender;
import com.pelbevik.evrorel.tools.business.models.Emoticon;
import com.pelbevik.evrorel.tools.storage.StorageFiles;
import com.pelbevik.evrorel.tools.ui.activity.outings.FilterTextWatcher;
import com.pelbevik.evrorel.tools.ui.widget.SpanEditText;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.LogUtil;
import com.pelbevik.evrorel.tools.utils.StringUtils;
import com.pelbevik.evrorel.tools.utils.TextSpanUtil;

import java.io.File;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.toast.ToastManager;
import app.util.AppContext;
import app.util.StringFormatUtil;

/**
 * Clicks on the send, more and emoticon buttons and on the two location text views all arrive in
 * onClick, because initViews registers this view as their listener.
 */
public class BeidouMessageSendView extends LinearLayout implements View.OnClickListener {
    /**
     * Values of sendStatus. STATUS_NONE hides the input field itself, while STATUS_MORE leaves the
     * input's visibility as it was.
     */
    public static final int STATUS_TEXT = 0;
    public static final int STATUS_NONE = 1;
    public static final int STATUS_EMOTICON = 2;
    public static final int STATUS_MORE = 3;

    @IntDef({STATUS_TEXT, STATUS_EMOTICON, STATUS_MORE, STATUS_NONE})
    public @interface SendStatus {
    }

    public ImageView emoticonButton;
    private SpanEditText inputEditText;
    public ImageView moreButton;
    public Button sendButton;
    private TextView sendPointView;
    private TextView textSizeView;
    private TextView sendPosView;
    private Spinner msgTypeSpinner;

    /**
     * When true, refreshInputState keeps the more button hidden in every state; it is set only
     * through setChatInfo.
     */
    private boolean moreHidden = false;
    private EmoticonView emoticonView;
    private OnSendClickListener sendClickListener;
    private InputMethodManager inputMethodManager;
    private LinearLayout emoticonPanel;
    private LinearLayout morePanel;
    /**
     * chatId and audioType are only used to build saveDir in setChatInfo.
     */
    private long chatId;
    private int audioType;

    public BeidouMessageSendView(Context context) {
        this(context, null);
    }

    /**
     * Layout inflation calls this constructor; when the view is created in code, attrs is null and
     * initViews falls back to the attribute defaults.
     */
    public BeidouMessageSendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }
    
    /**
     * Shows the measured length next to the fixed second argument 30; for example, a length of 12
     * formats R.string.ph_num_num with 12 and 30.
     */
    private void setInputedLength(int length) {
        textSizeView.setText(StringFormatUtil.format(R.string.ph_num_num, length, 30));
    }

    /**
     * Runs from the constructor after the field initializers, so sendStatus is already STATUS_TEXT
     * and needCountdown is already true. Attributes are read and recycled first, then the layout
     * is inflated into this view, then each child is looked up, wired and initialised.
     */
    private void initViews(Context context, AttributeSet attms) {
        TypedArray ta = context.obtainStyledAttributes(attms, R.styleable.MessageSendView);
        // Styleable entries are read by index: 0 is the hint, 1 the maximum line count (default 4)
        // and 2 the length limit for the filter (default 1000).
        String hint = ta.getString(0);
        int maxLines = ta.getInt(1, 4);
        int maxTextSize = ta.getInt(2, 1000);

        // The TypedArray must be recycled once its values are copied out, and nothing reads ta
        // after this point.
        ta.recycle();

        inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // With attachToRoot true, inflate adds the layout as children of this view and returns
        // this view, so findViewById on this and on root search the same children.
        View root = LayoutInflater.from(context).inflate(R.layout.view_beidou_message_send, this, true);
        emoticonPanel = (LinearLayout) findViewById(R.id.emoticonPanel);
        teamModeLayout = (LinearLayout) findViewById(R.id.llTeamMode);
        msgTypeSpinner = findViewById(R.id.spn_msg_type);
        satelliteIcon = root.findViewById(R.id.ivSatellite);
        timeRemainView = root.findViewById(R.id.tvTimeRemain);


        // The adapter indexes costTips and shortTips by the same spinner position as
        // msgTypeStrings, so each array needs at least as many entries as the type list.
        String[] msgTypeStrings = getResources().getStringArray(R.array.beidouMsgType);
        costTips = getResources().getStringArray(R.array.beidouMsgTypeCostTip);
        shortTips = getResources().getStringArray(R.array.beidouMsgTypeCostShortTip);

        MessageTypeAdapter adapter = new MessageTypeAdapter(context, R.layout.item_view_spinner_fold,
                R.id.tv_item, msgTypeStrings);
        msgTypeSpinner.setAdapter(adapter);

        msgTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 maps to MSG_TOSMS, 1 to MSG_TOMOB, and every other position to
                // MSG_TOBD; msgType stays null until the spinner first reports a selection.
                msgType = position == 0 ? MsgType.MSG_TOSMS : position == 1 ? MsgType.MSG_TOMOB : MsgType.MSG_TOBD;
                final String msgTypeStr = msgType.toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Selects the third entry by default, which the listener maps to MSG_TOBD.
        msgTypeSpinner.setSelection(2);

        morePanel = (LinearLayout) root.findViewById(R.id.morePanel);
        moreButton = (ImageView) root.findViewById(R.id.ivMore);
        moreButton.setOnClickListener(this);
        emoticonButton = (ImageView) root.findViewById(R.id.ivEmoticon);
        // The emoticon button starts hidden but is still wired to onClick, so it toggles emoticon
        // mode if it is ever made visible.
        emoticonButton.setVisibility(View.GONE);
        emoticonButton.setOnClickListener(this);
        //发送位置打点
        sendPointView = (TextView) root.findViewById(R.id.tv_send_point);
        // setCompoundDrawables draws each drawable with its own bounds, so the bounds are set to a
        // rectWH square first; the top slot places the drawable above the text.
        Drawable ImageDrawable = getResources().getDrawable(R.drawable.bg_send_point);
        int rectWH = getResources().getDimensionPixelSize(R.dimen.size_textview_drawable_chat_send);
        ImageDrawable.setBounds(0, 0, rectWH, rectWH);
        sendPointView.setCompoundDrawables(null, ImageDrawable, null, null);
        sendPointView.setOnClickListener(this);
        //直接发送位置信息
        sendPosView = (TextView) root.findViewById(R.id.tv_send_pos);
        textSizeView = (TextView) root.findViewById(R.id.tvTextSize);
        setInputedLength(0);//初始化字数为0

        Drawable ImageDrawable1 = getResources().getDrawable(R.drawable.bg_send_pos);
        ImageDrawable1.setBounds(0, 0, rectWH, rectWH);
        sendPosView.setCompoundDrawables(null, ImageDrawable1, null, null);
        sendPosView.setOnClickListener(this);

        sendButton = (Button) root.findViewById(R.id.btnSend);
        sendButton.setOnClickListener(this);

        inputEditText = (SpanEditText) root.findViewById(R.id.etInput);
        inputEditText.setHint(hint);
        inputEditText.setMaxLines(maxLines);
        inputEditText.setSingleLine(false);
        // Hard cap on raw characters, taken from the maxTextSize attribute; the measured-length
        // cut in the watcher below is a separate limit.
        inputEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxTextSize)});
        // The FilterTextWatcher receives the pattern and the tip text, and its own handling runs
        // through super.afterTextChanged before the counting below.
        inputEditText.addTextChangedListener(
                new FilterTextWatcher(inputEditText, "[\\ud83c\\udc00-\\ud83c\\udfff]|[\\ud83d\\udc00-\\ud83d\\udfff]|[\\u2600-\\u27ff]") {
                    @Override
                    public void afterTextChanged(Editable s) {
                        super.afterTextChanged(s);
                        int inputedChineseCount = StringUtils.getChineseCharLength(s.toString());
                        setInputedLength(inputedChineseCount);
                        refreshInputState();
                        // Each edit updates the counter and the button state. Above 30 the text is
                        // cut to its first 30 chars, and that setText fires this watcher again
                        // with the shorter text, which then recounts.
                        if (inputedChineseCount > 30) {
                            inputEditText.setText(s.subSequence(0, 30));
                        }
                    }
                }.setTipMessage("不支持输入Emoji表情！"));
        inputEditText.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On gaining focus in STATUS_NONE or STATUS_MORE, the bar returns to text mode and
                // asks for the keyboard; in emoticon mode the emoticon view is shown again.
                if (hasFocus) {
                    if ((sendStatus != STATUS_EMOTICON) && (sendStatus != STATUS_TEXT)) {
                        setSendStatus(STATUS_TEXT, true);
                    } else {
                        if (sendStatus == STATUS_EMOTICON) {
                            getEmoticonView().setVisibility(VISIBLE);
                        } else if (sendStatus == STATUS_MORE) {
                            emoticonPanel.setVisibility(VISIBLE);
                        }
                    }
                }
            }
        });
        // Tapping the field always returns to text mode and asks for the keyboard, even while the
        // emoticon or more panel is open.
        inputEditText.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                setSendStatus(STATUS_TEXT, true);
            }
        });
        // With empty text and STATUS_TEXT, this hides send, shows more (moreHidden is still false
        // here) and sets the field to one line.
        refreshInputState();
    }

    /**
     * Only the text and emoticon states can show the send button, and only when the trimmed text
     * is non-blank. In that case more is hidden and the field takes its line count capped at 4, so
     * 6 lines become 4 and 2 stay 2. Blank text hides send, shows more unless moreHidden, and
     * shrinks the field to one line. STATUS_NONE and STATUS_MORE hide send and leave the line
     * count alone.
     */
    private void refreshInputState() {
        if ((sendStatus == STATUS_EMOTICON) || (sendStatus == STATUS_TEXT)) {
            CharSequence inputText = inputEditText.getText();
            if ((inputText != null) && (!TextUtils.isEmpty(inputText.toString().trim()))) {
                sendButton.setVisibility(VISIBLE);
                moreButton.setVisibility(GONE);
                int lineCount = inputEditText.getLineCount();
                if (lineCount > 4) {
                    inputEditText.setLines(4);
                } else {
                    inputEditText.setLines(lineCount);
                }
            } else {
                sendButton.setVisibility(GONE);
                if (moreHidden) {
                    moreButton.setVisibility(GONE);
                } else {
                    moreButton.setVisibility(VISIBLE);
                }
                inputEditText.setLines(1);
            }
        } else {
            sendButton.setVisibility(GONE);
            if (moreHidden) {
                moreButton.setVisibility(GONE);
            } else {
                moreButton.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Declared here but already set before initViews runs, because field initializers run right
     * after the superclass constructor.
     */
    @SendStatus
    private int sendStatus = STATUS_TEXT;
    private EmoticonItemView.OnEmoticonClickListener emoticonListener = new EmoticonItemView.OnEmoticonClickListener() {

        @Override
        public void onEmoticonClick(Emoticon emoticon) {
            // Type -1 calls TextSpanUtil.animDelDown on the field, -3 shows the emoticon's name as
            // a toast, and any other type inserts the emoticon's resId into the field.
            int type = emoticon.type;
            if (type == -1) {
                TextSpanUtil.animDelDown(inputEditText);
            } else if (type == -3) {
                ToastManager.showText(emoticon.emoticonName, false);
            } else {
                TextSpanUtil.insertSystemEmoticon(inputEditText, emoticon.resId);
            }
        }
    };
    private BluetoothManager2 bluetoothManager = BluetoothManager2.getInstance();
    private LinearLayout teamModeLayout;
    private MsgType msgType;
    private ImageView satelliteIcon;
    private TextView timeRemainView;
    private String[] costTips;
    private String[] shortTips;
    private boolean needCountdown = true;
    private String saveDir;
    /**
     * Absolute end time in ms, compared against System.currentTimeMillis in getEstimation.
     * cooldownMsgSize adds 60 there for each counted message.
     */
    private long cooldownEndTime;
    private int cooldownMsgSize;

    /**
     * Inflates the ViewStub on first use and caches the result, because after inflate the stub
     * leaves the hierarchy and a second findViewById for it would return null. The view starts
     * hidden with emoticonListener attached. Any caller, hidePanelsIfShowing included, triggers
     * this inflation if it has not happened yet.
     */
    public EmoticonView getEmoticonView() {
        if (this.emoticonView == null) {
            ViewStub emoticonStub = (ViewStub) findViewById(R.id.emoticonStub);
            this.emoticonView = ((EmoticonView) emoticonStub.inflate());
            emoticonView.setVisibility(View.GONE);
            emoticonView.setItemListener(emoticonListener);
        }
        return this.emoticonView;
    }

    @Override
    public void onClick(View v) {
        // Every click is logged before dispatch, including clicks the switch then ignores.
        BehaviorLogManager.getInstance().trackViewClick(AppContext.fromContext(getContext()), v);
        switch (v.getId()) {
            case R.id.btnSend:
                // Blank or whitespace-only text sends nothing.
                if (inputEditText.getText() == null || TextUtils.isEmpty(inputEditText.getText().toString().trim()))
                    break;
                // Without a listener the button does nothing. With one, a measured trimmed length
                // above 90 shows a toast instead of sending. The boolean returned by onSendClick
                // is not used here.
                if (sendClickListener != null) {
                    if (StringUtils.getChineseCharLength(inputEditText.getText().toString().trim()) > 90) {
                        ToastManager.showText("超出字数限制！", false);
                        break;
                    }
                    sendClickListener.onSendClick(this);
                }
                break;
            case R.id.ivEmoticon:
                // Acts as a toggle. Leaving emoticon mode returns to text without the keyboard.
                // Entering it passes true, which focuses the field, but setEditTextFocus hides the
                // keyboard because the status is not STATUS_TEXT.
                if (sendStatus == STATUS_EMOTICON) {
                    setSendStatus(STATUS_TEXT, false);
                    break;
                } else {
                    setSendStatus(STATUS_EMOTICON, true);
                    break;
                }
            case R.id.ivMore:
                // Closing the more panel returns to STATUS_TEXT or STATUS_NONE depending on
                // whether the input is visible, because STATUS_MORE never changes the input's
                // visibility.
                if (this.sendStatus == STATUS_MORE) {
                    if (this.inputEditText.getVisibility() == VISIBLE) {
                        setSendStatus(STATUS_TEXT, false);
                        break;
                    } else {
                        setSendStatus(STATUS_NONE, false);
                        break;
                    }
                } else {
                    setSendStatus(STATUS_MORE, false);
                    break;
                }
            // Both location views forward straight to the listener given to
            // setOnSendClickListener.
            case R.id.tv_send_point:
                sendClickListener.onPointClick();
                break;

            case R.id.tv_send_pos:
                sendClickListener.onPosClick();
                break;
        }
    }

    /**
     * 设置聊天模式
     *
     * @param chatMode 聊天模式
     */
    public void setChatMode(@BaseMessage.ChatType int chatMode) {
        // 0 shows the type spinner and hides the team layout, 1 does the reverse, and any other
        // value leaves both as they are.
        switch (chatMode) {
            case 0: //私聊
                msgTypeSpinner.setVisibility(VISIBLE);
                teamModeLayout.setVisibility(GONE);
                break;
            case 1:    //队聊
                msgTypeSpinner.setVisibility(GONE);
                teamModeLayout.setVisibility(VISIBLE);
                break;
        }
    }

    /**
     * Returns the raw, untrimmed text, unlike the blank and length checks in onClick, which trim
     * first.
     */
    public String getEditText() {
        return inputEditText.getText().toString();
    }

    public EditText getTextEditor() {
        return inputEditText;
    }

    /**
     * Sets the absolute cooldown end in ms; the next EventCoolDownTimeChanged overwrites it.
     */
    public void setEstimation(long cd) {
        cooldownEndTime = cd;
    }

    public int getEstimation() {
        // Seconds left until cooldownEndTime, truncated and floored at zero, plus 60 for each
        // counted message, also floored at zero. For example, an end 5500 ms ahead with a size of
        // 2 gives 5 + 120 = 125. An end already past with a size of 0 gives 0, which lets the
        // adapter loop enable sending.
        return Math.max(0, (int) ((cooldownEndTime - System.currentTimeMillis()) / 1000)) + Math.max(0, cooldownMsgSize) * 60;

    }

    public String getFilePath() {
        // Builds a new name of the form <saveDir>/<millis>.amr. saveDir is set only by
        // setChatInfo, so that call must come first.
        return saveDir + File.separator + System.currentTimeMillis() + ".amr";
    }

    public MsgType getMsgType() {
        // Null until the spinner has reported a selection.
        return msgType;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registers before asking BeidouMessageSender to post, so any EventCoolDownTimeChanged
        // posted in response can reach onEventMainThread; the bar is then reset to text mode
        // without the keyboard.
        EventUtil.register(this);

        BeidouMessageSender.getInstance().postCoolDownChanged();
        setSendStatus(STATUS_TEXT, false);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregisters on detach so the bus stops delivering events to this view.
        EventUtil.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCoolDownTimeChanged event) {
        // Runs on the main thread, the same thread that runs the adapter's countdown runnable, so
        // the two fields that getEstimation reads are only touched there.
        cooldownEndTime = event.getTime();
        cooldownMsgSize = event.getSize();
        LogUtil.e("收到冷却时间：" + cooldownEndTime + ",MsgSize：" + cooldownMsgSize);
    }

    /**
     * True focuses the field and shows the keyboard only in STATUS_TEXT, hiding it in every other
     * state; false clears focus and hides the keyboard.
     */
    public void setEditTextFocus(boolean isFocus) {
        if (isFocus) {
            inputEditText.requestFocus();
            if (sendStatus == STATUS_TEXT) {
                showKeyboard();
            } else {
                hideKeyboard();
            }
        } else {
            inputEditText.clearFocus();
            hideKeyboard();
        }
    }

    /**
     * 隐藏表情栏、更多栏
     */
    public boolean hidePanelsIfShowing() {
        // Reports whether the emoticon view or the emoticon panel was showing, and hides the
        // panels if so. setSendStatus only shows the more panel together with the emoticon panel,
        // so the second check covers it too.
        boolean isShowing = false;
        if (getEmoticonView().getVisibility() == VISIBLE) {
            isShowing = true;
        }
        if (emoticonPanel.getVisibility() == VISIBLE) {
            isShowing = true;
        }
        if (isShowing) {
            hidePanels();
        }
        return isShowing;
    }

    public boolean isNeedCountdown() {
        return needCountdown;
    }

    /**
     * Each countdown loop reads this before rescheduling itself. Setting it to false stops the
     * loops after their next tick, and setting it back to true restarts them only when a spinner
     * row is attached again.
     */
    public void setNeedCountdown(boolean needCountdown) {
        this.needCountdown = needCountdown;
    }

    public void setOnSendClickListener(OnSendClickListener listener) {
        sendClickListener = listener;
    }

    /**
     * 欲设置的发送状态
     *
     * @param status     欲设置的发送状态
     * @param showKeyBrd 是否显示键盘
     */
    public void setSendStatus(@SendStatus int status, boolean showKeyBrd) {
        // Stores the status first, because refreshInputState branches on it, then applies
        // visibilities, refreshes the buttons and sets the focus. STATUS_MORE leaves the input's
        // visibility unchanged.
        this.sendStatus = status;
        if (this.sendStatus == STATUS_TEXT) {
            inputEditText.setVisibility(VISIBLE);
            getEmoticonView().setVisibility(GONE);
            emoticonPanel.setVisibility(GONE);
            morePanel.setVisibility(GONE);
        } else if (this.sendStatus == STATUS_NONE) {
            inputEditText.setVisibility(GONE);
            getEmoticonView().setVisibility(GONE);
            emoticonPanel.setVisibility(GONE);
            morePanel.setVisibility(GONE);
        } else if (this.sendStatus == STATUS_EMOTICON) {
            inputEditText.setVisibility(VISIBLE);
            getEmoticonView().setVisibility(VISIBLE);
            emoticonPanel.setVisibility(VISIBLE);
            morePanel.setVisibility(GONE);
        } else if (this.sendStatus == STATUS_MORE) {
            getEmoticonView().setVisibility(GONE);
            emoticonPanel.setVisibility(VISIBLE);
            morePanel.setVisibility(VISIBLE);
        }
        refreshInputState();
        setEditTextFocus(showKeyBrd);
    }

    public void hidePanels() {
        // Sets the status from the input's visibility; unlike setSendStatus, it neither calls
        // refreshInputState nor changes focus or the keyboard.
        getEmoticonView().setVisibility(GONE);
        emoticonPanel.setVisibility(GONE);
        morePanel.setVisibility(GONE);
        if (inputEditText.getVisibility() == VISIBLE) {
            sendStatus = STATUS_TEXT;
        } else {
            sendStatus = STATUS_NONE;
        }
    }

    public void hideKeyboard() {
        inputMethodManager.hideSoftInputFromWindow(this.inputEditText.getWindowToken(), 0);
    }

    public void showKeyboard() {
        inputMethodManager.showSoftInput(inputEditText, 0);
    }

    public void clearText() {
        // setText fires the text watcher, so the counter and buttons move to their empty-text
        // state.
        setText("");
    }

    public void setText(String str) {
        this.inputEditText.setText(str);
    }

    public void setChatInfo(long chatId, int audioType, boolean moreHidden) {
        this.chatId = chatId;
        this.audioType = audioType;
        // The new moreHidden value takes effect at the next refreshInputState, not immediately.
        this.moreHidden = moreHidden;
        saveDir = StorageFiles.getChatMessageDir(this.audioType, this.chatId);
    }

    /**
     * An inner, non-static class, so it can read costTips, shortTips, needCountdown, sendButton
     * and getEstimation from the owning view.
     */
    public class MessageTypeAdapter extends ArrayAdapter<String> {

        public MessageTypeAdapter(@NonNull Context context, int resource,
                                  @IdRes int textViewResourceId, @NonNull String[] objects) {
            super(context, resource, textViewResourceId, objects);
        }

        @Override
        public View getDropDownView(final int position, View convertView, ViewGroup parent) {
            // A fresh row is inflated on each call, without using convertView; the note text comes
            // from costTips at the same position.
            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.view_spinner_textview, null);
            if (itemView != null) {
                TextView tvItem = itemView.findViewById(R.id.tv_item);
                TextView tvNote = itemView.findViewById(R.id.tv_note);

                tvItem.setText(getItem(position));
                tvNote.setText(costTips[position]);
            }
            return itemView;
        }

        @NonNull
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A newly created view gets one loop, which runs while the view is attached, so reused
            // views do not stack extra loops and views the spinner drops (or only measures) stop
            // theirs. Every second it shows the remaining seconds and disables send, or shows the
            // short tip of the position captured at creation and enables send.
            if (convertView == null) {
                // super.getView binds the item text, and the row layout must contain
                // R.id.tv_timer.
                convertView = super.getView(position, convertView, parent);
                final TextView tv = convertView.findViewById(R.id.tv_timer);

                final Runnable checkRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // For example, an estimation of 125 shows the countdown string with 125
                        // and disables send, while 0 shows shortTips[position] and enables it
                        // again.
                        int countdown = getEstimation();
                        if (countdown > 0) {
                            tv.setText(StringFormatUtil.format(R.string.placeholder_countdown_sec, countdown));
                            sendButton.setEnabled(false);
                        } else {
                            tv.setText(shortTips[position]);
                            sendButton.setEnabled(true);
                        }
                        if (needCountdown) {
                            // Posted on the outer view rather than on the row, so removeCallbacks
                            // must also be called on the outer view, as the listener below does.
                            BeidouMessageSendView.this.postDelayed(this, 1000);
                        }
                    }
                };
                convertView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                        // Removes any pending copy first, so attaching again never leaves two
                        // copies of the same runnable queued.
                        BeidouMessageSendView.this.removeCallbacks(checkRunnable);
                        if (needCountdown) {
                            BeidouMessageSendView.this.postDelayed(checkRunnable, 1000);
                        }
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                        BeidouMessageSendView.this.removeCallbacks(checkRunnable);
                    }
                });
            }
            return convertView;
        }
    }

    /**
     * 发送聊天数据回调接口
     */
    public interface OnSendClickListener {

        /**
         * 发送
         */
        boolean onSendClick(BeidouMessageSendView msgSendView);

        /**
         * 发送位置打点
         */
        void onPointClick();

        /**
         * 直接发送位置信息
         */
        void onPosClick();
    }
}
