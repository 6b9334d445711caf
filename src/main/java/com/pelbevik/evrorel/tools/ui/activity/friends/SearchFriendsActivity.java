/*
 * Builds the screen for finding friends: a search box and a search button in the title bar, plus
 * three entry points that open the camera scanner, show the user's own QR code, or open contacts.
 * onCreate fills myAuthInfo, activityContext and shareUtil before initView, because the listeners
 * set up there read those fields later. doSearch checks the field text, hides the entry panels and
 * the ll_contains block, and passes the keyword to a result view that is inflated from a ViewStub
 * on first use. The own-code panel is shown only when login info existed at creation.
 */
package com.pelbevik.evrorel.tools.ui.activity.friends;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.toast.ToastManager;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager;
import com.pelbevik.evrorel.tools.extensions.BeansExtensionsKt;
import com.pelbevik.evrorel.tools.login.business.models.AuthInfo;
import com.pelbevik.evrorel.tools.qrcode.activity.CaptureActivity;
import com.pelbevik.evrorel.tools.share.ShareUtil;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.ui.activity.search.SearchUserView;
import com.pelbevik.evrorel.tools.ui.dialog.QRCodeDialog;
import com.pelbevik.evrorel.tools.ui.views.SearchEditView;
import com.pelbevik.evrorel.tools.utils.BitmapUtils;
import com.pelbevik.evrorel.tools.utils.InputMethodUtil;
import com.pelbevik.evrorel.tools.utils.IntentUtil;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class SearchFriendsActivity extends TemplateActivity {

    private RelativeLayout friendQrCodeLayout;
    private RelativeLayout myQrCodePart;
    private TextView myQrCodeTitle;//显示我的用户名
    private ImageView myQrCodeImage;//查看我的标签图片
    private RelativeLayout contactsLayout;
    private SearchEditView searchEditView;
    private SearchUserView searchUserView;
    private LinearLayout containsLayout;

    private AuthInfo myAuthInfo;//我的账号信息

    private Context activityContext;
    private ShareUtil shareUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_friends);
        // Read once here; if it is null, initView hides the own-code panel and the QR image click
        // looks it up again.
        myAuthInfo = AuthManager.getInstance().getAuthInfo();
        // Kept so the permission callback can start the scanner, since inside that anonymous
        // Function1 `this` is the callback and not the activity.
        activityContext = this;
        shareUtil = new ShareUtil(this);
        initView();
    }

    private void initView() {
        titleBar.addBackButton(this);
        // The callback ignores keyword and isSearchHistory, and doSearch reads the field text
        // again, so the title-bar search and the right-hand text take the same path.
        searchEditView = titleBar.addSearchView(new SearchEditView.SearchCallback() {
            @Override
            public void onSearch(String keyword, boolean isSearchHistory) {
                doSearch();
            }
        }, getResources().getString(R.string.friend_add_new), 0, 0);

        titleBar.addRightText(getString(R.string.search), new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                doSearch();
            }
        });

        friendQrCodeLayout = (RelativeLayout) findViewById(R.id.lyFriendQrCode);
        friendQrCodeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BehaviorLogManager.getInstance().trackActivityClick(mActivity, v);
                // The scanner opens only when the callback receives true; on false nothing
                // happens. The callback returns null as its Unit result.
                BeansExtensionsKt.requestPermissionThen(mActivity, Manifest.permission.CAMERA, "相机", false, new Function1<Boolean, Unit>() {
                    @Override
                    public Unit invoke(Boolean aBoolean) {
                        if (aBoolean) {
                            CaptureActivity.start(activityContext);
                        }
                        return null;
                    }
                });
            }
        });

        myQrCodePart = (RelativeLayout) findViewById(R.id.my_qrcode_part);
        myQrCodeTitle = (TextView) findViewById(R.id.tvMyQrCodeTitle);
        // The title is the localized prefix string followed directly by the user name, with no
        // separator added.
        if (myAuthInfo != null) {
            myQrCodePart.setVisibility(View.VISIBLE);
            myQrCodeTitle.setText(getResources().getString(R.string.friend_my_name) + myAuthInfo.userName);
        } else {
            myQrCodePart.setVisibility(View.GONE);
        }

        myQrCodeImage = (ImageView) findViewById(R.id.ic_my_qrcode);
        myQrCodeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BehaviorLogManager.getInstance().trackActivityClick(mActivity, v);
                // If login info was null at creation, it is fetched again on each tap and cached
                // in the field once found. The dialog opens only when a value exists.
                if (myAuthInfo == null) {
                    myAuthInfo = AuthManager.getInstance().getAuthInfo();
                }
                if (myAuthInfo != null) {
                    showQrCodeDialog(myAuthInfo);
                }
            }
        });

        contactsLayout = (RelativeLayout) findViewById(R.id.lyContacts);
        contactsLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                BehaviorLogManager.getInstance().trackActivityClick(mActivity, v);
                BaseActivity.launchActivity(SearchFriendsActivity.this, ContactsFriendsActivity.class);
            }
        });
        containsLayout = (LinearLayout) findViewById(R.id.ll_contains);
        // If the field already has focus, the keyboard is toggled first. showForcedSoftInput then
        // asks for it to be shown for the search field either way.
        if (searchEditView.isFocused()) {
            InputMethodUtil.toggleSoftInput(mActivity, null);
        }
        InputMethodUtil.showForcedSoftInput(mActivity, searchEditView);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Calls the inherited dismissLoading after the base teardown has run.
        dismissLoading();
    }

    private String getSearchText(){
        return searchEditView.getInputText();
    }

    private void doSearch() {
        // TextUtils.isEmpty is true only for null or "", so a query of "  " passes this check and
        // is searched.
        if (TextUtils.isEmpty(getSearchText())) {
            ToastManager.showText(getResources().getString(R.string.search_user), false);
            return;
        }
        // Only doSearch changes these four panels after initView, and it only hides them. Nothing
        // in this class shows them again.
        friendQrCodeLayout.setVisibility(View.GONE);
        myQrCodePart.setVisibility(View.GONE);
        contactsLayout.setVisibility(View.GONE);
        containsLayout.setVisibility(View.GONE);
        // The first call inflates the stub and the second returns the cached view, so both calls
        // act on the same SearchUserView.
        getSearchUserView().setVisibility(View.VISIBLE);
        getSearchUserView().setSearchKey(getSearchText());

        InputMethodUtil.hideSoftInput(mActivity, searchEditView.getWindowToken());
    }


    /**
     * Inflating replaces the ViewStub in the hierarchy, so findViewById returns null afterwards.
     * The cached field is what makes later calls work. The method returns null only when neither
     * the field nor the stub exists.
     */
    public SearchUserView getSearchUserView(){
        if(searchUserView == null){
            ViewStub viewStub = (ViewStub)findViewById(R.id.lvSearchUser);
            if(viewStub != null){
                searchUserView = (SearchUserView)viewStub.inflate();
            }
        }
        return searchUserView;
    }

    public static void start(Context context){
        Intent intent = new Intent();
        intent.setClass(context, SearchFriendsActivity.class);
        IntentUtil.startActivity(context, intent);
    }


    /**
     * Share writes a JPEG at quality 60 to the cache path and passes it to shareUtil. Save writes
     * a JPEG at quality 60 to the export path. Cancel does nothing.
     */
    private void showQrCodeDialog(final AuthInfo friendAuthInfo) {
        QRCodeDialog qrCodeDialog = new QRCodeDialog(mActivity, friendAuthInfo, new QRCodeDialog.Callback2() {

            @Override
            public void onShare(Bitmap bitmap) {
                BitmapUtils.saveJpgBitmapToCachePathAndShare(shareUtil, bitmap, 60);
            }

            @Override
            public void onSave(Bitmap bitmap) {
                BitmapUtils.saveJpgBitmapToExportPath(bitmap, 60);
            }

            @Override
            public void cancel() {

            }
        });
        qrCodeDialog.show();
    }
}
