/*
 * A base class for fragments that build their layout once, reuse it when the view is re-created,
 * and receive DradebexHandler events while resumed. onCreateView inflates getLayoutId() and calls
 * viewsInit and then datasInit only the first time. On later calls it detaches the cached view
 * from its old parent before returning it. onResume calls showContents and then adds the fragment
 * to DradebexHandler.agentListeners, and onPause removes it. Each AgentListener callback has an
 * empty body here, so subclasses override only the events they handle.
 */
package com.dradebex.hailiaosdk.fragment;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.dradebex.hailiaosdk.AgentListener;
import com.dradebex.hailiaosdk.MResource;
import com.dradebex.hailiaosdk.beidou.DradebexHandler;
import com.dradebex.hailiaosdk.dto.CardFkxxDto;
import com.dradebex.hailiaosdk.dto.CardInfoDto;
import com.dradebex.hailiaosdk.dto.CardZdxxDto;
import com.dradebex.hailiaosdk.dto.LoginReceiptDto;
import com.dradebex.hailiaosdk.entity.UserMessage;

/**
 * 继承的fragment 每次重回都会重新调用 onCreateView
 * 请注意需要读取的数据
 */
public abstract class BaseFragment extends Fragment implements AgentListener {

    protected Handler delayHandler = new Handler();
    protected View rootView;
    protected Toast toast = null;

    /**
     * Set in onCreate, so hideKeyboard and finish work only after onCreate has run.
     */
    protected InputMethodManager mInputMethodManager;

    public void finish() {
        hideKeyboard();
        getActivity().finish();
    }

    protected int getWidgetById(String id) {
        return MResource.getIdByName(getActivity(), "id", id);
    }

    public void hideKeyboard() {
        // The hide call is skipped when the window's soft input mode is SOFT_INPUT_STATE_HIDDEN.
        // It is also skipped when no view has focus, because there is then no window token to
        // pass.
        if (getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getActivity().getCurrentFocus() != null)
                mInputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * An empty default, like every AgentListener callback below. Subclasses override the ones they
     * need.
     */
    @Override
    public void onAppUpdate() {

    }

    @Override
    public void onBeidouConnectSuccess() {

    }

    @Override
    public void onBeidouDisconnectSuccess() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * Declared final, so subclasses customise the view through getLayoutId, viewsInit and
     * datasInit rather than replacing the caching logic.
     */
    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        if (rootView == null) {
            // Order matters here: viewsInit runs before datasInit, so data setup can rely on the
            // views already being found.
            rootView = inflater.inflate(getLayoutId(), null);
            viewsInit();
            datasInit();
        }

        // The cached view may still be attached to the container from an earlier view creation.
        // Android rejects adding a view that already has a parent, so it is removed first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Paired with onResume: the fragment receives DradebexHandler callbacks only between resume and
     * pause.
     */
    @Override
    public void onPause() {
        super.onPause();
        DradebexHandler.agentListeners.remove(this);
    }

    @Override
    public void onReceiveBeidouCardInfo(CardInfoDto cardInfoDto) {

    }

    @Override
    public void onReceiveBeidouFkxx(CardFkxxDto cardFkxxDto) {

    }

    @Override
    public void onReceiveBeidouSjxx(String numStr) {

    }

    @Override
    public void onReceiveBeidouUserId(String userId) {

    }

    @Override
    public void onReceiveBeidouVersion(String versionStr) {

    }

    @Override
    public void onReceiveBeidouZdxx(CardZdxxDto cardZdxxDto) {

    }

    @Override
    public void onReceiveChangeLocationFreqResult(int waitSec) {

    }

    @Override
    public void onReceiveChangeNameResult(String markForMe) {

    }

    @Override
    public void onReceiveChangeSOSResult(boolean b) {

    }

    @Override
    public void onReceiveLoginreceipt(LoginReceiptDto loginReceiptDto) {

    }

    @Override
    public void onReceivePostSuggestionResutl(boolean success, String tip) {

    }

    @Override
    public void onReceiveRegisterreceipt(LoginReceiptDto registerReceiptDto) {

    }

    @Override
    public void onReceiveUserMessage(UserMessage msg) {

    }

    @Override
    public void onReceiveUserMessageReceipt(UserMessage userMesage) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // showContents runs on every resume, before the fragment starts receiving callbacks. This
        // is where a subclass refreshes what it shows, because viewsInit and datasInit do not run
        // again.
        showContents();
        DradebexHandler.agentListeners.add(this);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * One Toast is reused and only its text replaced, so rapid messages update it instead of
     * queueing. Creating, updating and showing it are posted to the UI thread.
     */
    protected void showMsg(final String msg) {
        // The Activity is captured before posting, so the Runnable builds the Toast with the
        // Activity seen at call time.
        final Context context = getActivity();
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (toast == null) {
                    toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
                } else {
                    toast.setText(msg);
                }
                toast.show();
            }
        });
    }

    /*
     * 数据初始化
     * */
    protected abstract void datasInit();

    /*
     * 获得布局id
     * */
    protected abstract int getLayoutId();

    /**
     * Must handle being called many times, once per resume, after the first onCreateView has built
     * the views.
     */
    public abstract void showContents();

    /*
    * 组件初始化
    * */
    protected abstract void viewsInit();
}
