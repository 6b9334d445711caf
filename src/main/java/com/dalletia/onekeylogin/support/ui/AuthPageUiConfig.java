/*
 * Holds display settings for an authorization screen: navigation bar, logo, phone-number field,
 * slogan, login button, checkbox and protocol text, status bar, WebView bar and dialog window. The
 * constructor fills in defaults, chainable setters overwrite single values, and plain getters read
 * them back for the code that builds the screen. Each setter stores its argument unchanged and
 * returns the same instance, so calls chain in any order and the last write to a field wins. No
 * setter validates, clamps or converts units: sizes, margins and offsets stay the raw ints passed
 * in, and colors are Android ARGB ints whose top byte is alpha.
 */
package com.dalletia.onekeylogin.support.ui;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * All state lives in instance fields with no static members, so separate instances never share
 * settings. Nothing synchronizes access, and further setter calls change what later getter calls
 * return.
 */
public class AuthPageUiConfig {

    // 授权页码切换按钮的监听器
    private View.OnClickListener switchClicker;
    // 授权页码导航栏的控制
    private int navColor = 0xFF026ED2;
    private String navText = "一键登录";
    private int navTextColor = 0xffffffff;
    private int navTextSize = 18;
    private boolean isNavHidden;
    private String navReturnImgPath = "authsdk_return_bg";
    /**
     * Neither the field nor the constructor gives these two a value, so they read 0 until their
     * setters are called.
     */
    private int navReturnImgWidth;
    private int navReturnImgHeight;
    private boolean isNavReturnHidden;
    private ImageView.ScaleType navReturnScaleType = ImageView.ScaleType.FIT_CENTER;
    // 授权页背景设置
    private String pageBackgroundPath;
    // logo的控制
    private String logoImgPath = null;
    private int logoWidth = 90;
    private int logoHeight = 90;
    private boolean logoHidden = false;
    // 登录按钮的控制
    private String logBtnBackgroundPath;
    private String logBtnText;
    private int logBtnTextColor;
    private int logBtnTextSize;
    private int logBtnMarginLeftAndRight = 28;
    /**
     * -1 is the value of ViewGroup.LayoutParams.MATCH_PARENT, which the constructor assigns again
     * by name, so both routes give the same default.
     */
    private int logBtnWidth = -1;
    private int logBtnHeight = 51;
    // 号码栏的控制
    private int numberColor = 0xFF000000;
    private int numberSize = 28;
    // 授权页提示手机号码栏的控制
    private String sloganText = null;
    private int sloganTextColor = 0xFF999999;
    private int sloganTextSize = 16;
    private boolean sloganHidden;
    // 切换方式按钮的控制
    private int switchAccTextColor = 0xFF666666;
    private int switchAccTextSize = 16;
    private String switchAccText = "其他方式登录";
    /**
     * Starts as true both here and in the constructor, so the flag is true until
     * setSwitchAccHidden(false) is called.
     */
    private boolean switchAccHidden = true;
    // 状态栏的控制
    private int statusBarColor = 0xFFFFFFFF;
    private boolean isLightColor = false;
    private boolean isStatusBarHidden = false;
    /**
     * The constructor leaves this alone, so getStatusBarUIFlag returns -1 until setStatusBarUIFlag
     * stores another value.
     */
    private int statusBarUIFlag = -1;
    // 自定义授权Activity的过度动画设置
    private String openActivityInAnim;
    private String openActivityOutAnim;
    private String exitActivityInAnim;
    private String exitActivityOutAnim;
    // 自定义协议按钮相关的控制
    private String uncheckedImgPath = "authsdk_checkbox_uncheck_bg";
    private String checkedImgPath = "authsdk_checkbox_checked_bg";
    private boolean checkboxHidden = false;
    /**
     * Starts true, so isPrivacyState reports checked until setPrivacyState(false) is called.
     */
    private boolean privacyState = true;
    // 自定义协议名称的颜色控制和URL设置
    private String protocolOneName = null;
    private String protocolOneURL = null;
    // 默认值：#388ded
    private int privacyColor = 0xFF388DED;
    private String protocolTwoName = null;
    private String protocolTwoURL = null;
    // 默认值：#999999
    private int normalTextColor = 0xFF999999;
    /**
     * These text pieces default to empty strings rather than null, so their getters return null
     * only if a setter was passed null.
     */
    private String vendorPrivacyPrefix = "";
    private String vendorPrivacySuffix = "";
    private int protocolGravity = Gravity.LEFT;
    private int privacyMargin = 28;
    private String privacyBefore = "";
    private String privacyEnd = "";
    private int privacyTextSize = 12;
    // 登录按钮和协议栏的位置控制
    private int logBtnOffsetY;
    private int logBtnOffsetY_B;
    private int sloganOffsetY;
    private int sloganOffsetY_B;
    private int logoOffsetY;
    private int logoOffsetY_B;
    private int switchOffsetY;
    private int switchOffsetY_B;
    private int numFieldOffsetY;
    private int numFieldOffsetY_B;
    private int numberFieldOffsetX;
    private int privacyOffsetY;
    private int privacyOffsetY_B;
    private int numberLayoutGravity = Gravity.CENTER_HORIZONTAL;
    // WebView导航栏的控制
    private int webNavColor = 0xffffffff;
    private int webNavTextColor = 0xffffffff;
    /**
     * -1 is the starting value, unlike the positive defaults of the other text sizes in this
     * class.
     */
    private int webNavTextSize = -1;
    private String webNavReturnImgPath;
    // 弹窗控制
    private int dialogWidth;
    private int dialogHeight;
    private boolean isDialogBottom;
    private int dialogOffsetX;
    private int dialogOffsetY;
    private int webViewStatusBarColor = 0xffffffff;

    /**
     * Runs after the field initializers and writes most defaults a second time with the same
     * values. When a default changes, the value here wins, so both places must be edited to stay
     * consistent. It also supplies defaults that have no initializer: the login-button fields and
     * -1 for every vertical offset.
     */
    public AuthPageUiConfig() {
        this.switchAccHidden = true;
        // Overrides the declared 0 for each vertical offset. The constructor ends with all twelve
        // ...OffsetY/_B fields at -1.
        this.sloganOffsetY = -1;
        this.logoOffsetY = -1;
        this.logoOffsetY_B = -1;
        this.numFieldOffsetY = -1;
        this.numFieldOffsetY_B = -1;
        this.switchOffsetY = -1;
        this.switchOffsetY_B = -1;
        this.logBtnOffsetY = -1;
        this.logBtnOffsetY_B = -1;
        this.privacyOffsetY = -1;
        this.privacyOffsetY_B = -1;
        this.sloganOffsetY_B = -1;
        this.checkboxHidden = false;
        this.switchClicker = null;
        this.navTextSize = 18;
        this.logoWidth = 90;
        this.logoHeight = 90;
        this.switchAccTextSize = 16;
        this.switchAccText = "其他方式登录";
        this.sloganTextSize = 16;
        this.sloganHidden = false;
        this.uncheckedImgPath = "authsdk_checkbox_uncheck_bg";
        this.checkedImgPath = "authsdk_checkbox_checked_bg";
        this.privacyState = true;
        this.protocolGravity = Gravity.LEFT;
        this.vendorPrivacyPrefix = "";
        this.vendorPrivacySuffix = "";
        this.privacyMargin = 28;
        this.privacyBefore = "";
        this.privacyEnd = "";
        this.privacyTextSize = 12;
        this.numberFieldOffsetX = 0;
        this.numberLayoutGravity = Gravity.CENTER_HORIZONTAL;
        this.webNavColor = 0xffffffff;
        this.webNavTextColor = 0xffffffff;
        this.webNavTextSize = -1;
        this.navColor = 0xFF026ED2;
        this.navText = "一键登录";
        this.navTextColor = 0xffffffff;
        this.navReturnImgPath = "authsdk_return_bg";
        this.logoImgPath = null;
        this.logoHidden = false;
        this.numberColor = 0xFF000000;
        this.numberSize = 28;
        this.sloganText = null;
        this.sloganTextColor = 0xFF999999;
        this.switchAccTextColor = 0xFF666666;
        this.statusBarColor = 0xFFFFFFFF;
        this.isLightColor = false;
        // These four lines are the only source of the login button's default background, text,
        // size and color.
        this.logBtnBackgroundPath = "authsdk_dialog_login_btn_bg";
        this.logBtnText = "本机号码一键登录";
        this.logBtnTextSize = 16;
        this.logBtnTextColor = 0xffffffff;
        // Same value as the field initializer (-1), written here through the named constant.
        this.logBtnWidth = ViewGroup.LayoutParams.MATCH_PARENT;
        this.logBtnHeight = 51;
        this.logBtnMarginLeftAndRight = 28;
        this.protocolOneName = null;
        this.protocolOneURL = null;
        this.privacyColor = 0xFF388DED;
        this.protocolTwoName = null;
        this.protocolTwoURL = null;
        this.normalTextColor = 0xFF999999;
    }



    /**
     * Takes an ARGB int; for example 0xFF000000 is opaque black, while a top byte of 0x00 gives a
     * fully transparent color.
     */
    public AuthPageUiConfig setStatusBarColor(int statusBarColor) {
        this.statusBarColor = statusBarColor;
        return this;
    }

    public AuthPageUiConfig setLightColor(boolean isLight) {
        this.isLightColor = isLight;
        return this;
    }

    /**
     * Stores any string, including null, in place of the default "authsdk_return_bg"; nothing
     * checks that the name exists.
     */
    public AuthPageUiConfig setNavReturnImgPath(String sourImage) {
        this.navReturnImgPath = sourImage;
        return this;
    }
    public AuthPageUiConfig setNavColor(int color) {
        this.navColor = color;
        return this;
    }

    public AuthPageUiConfig setNavText(String text) {
        this.navText = text;
        return this;
    }

    public AuthPageUiConfig setNavTextColor(int color) {
        this.navTextColor = color;
        return this;
    }

    /**
     * Stored as given; the parameter name says sp, but no conversion happens in this class.
     */
    public AuthPageUiConfig setNavTextSize(int sizeInSp) {
        this.navTextSize = sizeInSp;
        return this;
    }

    public AuthPageUiConfig setNavHidden(boolean hidden) {
        this.isNavHidden = hidden;
        return this;
    }

    public AuthPageUiConfig setNavReturnHidden(boolean hidden) {
        this.isNavReturnHidden = hidden;
        return this;
    }

    public AuthPageUiConfig setNavReturnImgWidth(int width) {
        this.navReturnImgWidth = width;
        return this;
    }

    public AuthPageUiConfig setNavReturnImgHeight(int height) {
        this.navReturnImgHeight = height;
        return this;
    }

    /**
     * Replaces the FIT_CENTER default; null is stored as is.
     */
    public AuthPageUiConfig setNavReturnScaleType(ImageView.ScaleType scaleType) {
        this.navReturnScaleType = scaleType;
        return this;
    }

    /**
     * The logo path defaults to null, so getLogoImgPath returns null until this is called.
     */
    public AuthPageUiConfig setLogoImgPath(String sourImage) {
        this.logoImgPath = sourImage;
        return this;
    }

    public AuthPageUiConfig setPageBackgroundPath(String sourImage) {
        this.pageBackgroundPath = sourImage;
        return this;
    }

    public AuthPageUiConfig setLogoHidden(boolean hidden) {
        this.logoHidden = hidden;
        return this;
    }

    public AuthPageUiConfig setNumberColor(int color) {
        this.numberColor = color;
        return this;
    }

    public AuthPageUiConfig setNumberSize(int size) {
        this.numberSize = size;
        return this;
    }

    public AuthPageUiConfig setSloganText(String text) {
        this.sloganText = text;
        return this;
    }

    public AuthPageUiConfig setSloganTextColor(int color) {
        this.sloganTextColor = color;
        return this;
    }

    public AuthPageUiConfig setLogBtnBackgroundPath(String sourcePath) {
        this.logBtnBackgroundPath = sourcePath;
        return this;
    }

    public AuthPageUiConfig setLogBtnText(String btnTxt) {
        this.logBtnText = btnTxt;
        return this;
    }

    public AuthPageUiConfig setLogBtnTextSize(int sizeInSp) {
        this.logBtnTextSize = sizeInSp;
        return this;
    }


    /**
     * One value covers both the left and right margin; no separate setters exist for each side.
     */
    public AuthPageUiConfig setLogBtnMarginLeftAndRight(int marginInDp) {
        this.logBtnMarginLeftAndRight = marginInDp;
        return this;
    }

    /**
     * Replaces the default height of 51 with the raw int given.
     */
    public AuthPageUiConfig setLogBtnHeight(int height) {
        this.logBtnHeight = height;
        return this;
    }

    public AuthPageUiConfig setLogoHeight(int height) {
        this.logoHeight = height;
        return this;
    }

    public AuthPageUiConfig setLogoWidth(int width) {
        this.logoWidth = width;
        return this;
    }

    public AuthPageUiConfig setLogBtnTextColor(int color) {
        this.logBtnTextColor = color;
        return this;
    }


    /**
     * Sets the starting checked state of the checkbox; the default is true.
     */
    public AuthPageUiConfig setPrivacyState(boolean isChecked) {
        this.privacyState = isChecked;
        return this;
    }

    /**
     * Accepts a concrete size or a layout constant, such as MATCH_PARENT (-1) or WRAP_CONTENT
     * (-2); setLogBtnWidth(300) simply stores 300.
     */
    public AuthPageUiConfig setLogBtnWidth(int width) {
        this.logBtnWidth = width;
        return this;
    }

    /**
     * Passing false is the only way to clear the flag, which starts true.
     */
    public AuthPageUiConfig setSwitchAccHidden(boolean hidden) {
        this.switchAccHidden = hidden;
        return this;
    }

    public AuthPageUiConfig setSwitchAccText(String text) {
        this.switchAccText = text;
        return this;
    }

    public AuthPageUiConfig setSwitchAccTextColor(int color) {
        this.switchAccTextColor = color;
        return this;
    }

    public AuthPageUiConfig setSwitchAccTextSize(int sizeInSp) {
        this.switchAccTextSize = sizeInSp;
        return this;
    }

    public AuthPageUiConfig setSloganTextSize(int sizeInSp) {
        this.sloganTextSize = sizeInSp;
        return this;
    }

    public AuthPageUiConfig setSloganHidden(boolean hidden) {
        this.sloganHidden = hidden;
        return this;
    }

    public AuthPageUiConfig setUncheckedImgPath(String path) {
        this.uncheckedImgPath = path;
        return this;
    }

    public AuthPageUiConfig setCheckedImgPath(String path) {
        this.checkedImgPath = path;
        return this;
    }

    public AuthPageUiConfig setCheckboxHidden(boolean hidden) {
        this.checkboxHidden = hidden;
        return this;
    }

    /**
     * Sets the name and URL of the first protocol together; passing null for either stores null,
     * so both must be supplied to replace both.
     */
    public AuthPageUiConfig setAppPrivacyOne(String name, String url) {
        this.protocolOneName = name;
        this.protocolOneURL = url;
        return this;
    }


    /**
     * Same pairing as setAppPrivacyOne, for the second protocol's name and URL.
     */
    public AuthPageUiConfig setAppPrivacyTwo(String name, String url) {
        this.protocolTwoName = name;
        this.protocolTwoURL = url;
        return this;
    }

    /**
     * Writes the same two fields as setNormalTextColor and setPrivacyColor, so call order decides
     * the result. For example, setAppPrivacyColor(a, b) followed by setPrivacyColor(c) leaves the
     * normal color at a and the privacy color at c.
     */
    public AuthPageUiConfig setAppPrivacyColor(int originalColor, int appColor) {
        this.normalTextColor = originalColor;
        this.privacyColor = appColor;
        return this;
    }

    /**
     * Overwrites only the normal text color, which setAppPrivacyColor also sets; the default is
     * 0xFF999999.
     */
    public AuthPageUiConfig setNormalTextColor(int color) {
        this.normalTextColor = color;
        return this;
    }

    /**
     * Overwrites only the privacy color, also set by setAppPrivacyColor; the default is
     * 0xFF388DED.
     */
    public AuthPageUiConfig setPrivacyColor(int color) {
        this.privacyColor = color;
        return this;
    }

    /**
     * Replaces the empty-string default; a null argument makes getVendorPrivacyPrefix return null.
     */
    public AuthPageUiConfig setVendorPrivacyPrefix(String prefix) {
        this.vendorPrivacyPrefix = prefix;
        return this;
    }

    public AuthPageUiConfig setVendorPrivacySuffix(String suffix) {
        this.vendorPrivacySuffix = suffix;
        return this;
    }

    /**
     * Any int is stored, so combined Gravity flags such as Gravity.CENTER_HORIZONTAL | Gravity.TOP
     * pass through unchanged; the default is Gravity.LEFT.
     */
    public AuthPageUiConfig setProtocolGravity(int gravity) {
        this.protocolGravity = gravity;
        return this;
    }

    public AuthPageUiConfig setPrivacyMargin(int marginInDp) {
        this.privacyMargin = marginInDp;
        return this;
    }

    /**
     * privacyBefore and privacyEnd both default to "" and are stored exactly as passed.
     */
    public AuthPageUiConfig setPrivacyBefore(String before) {
        this.privacyBefore = before;
        return this;
    }
    public AuthPageUiConfig setPrivacyEnd(String end) {
        this.privacyEnd = end;
        return this;
    }

    public AuthPageUiConfig setPrivacyTextSize(int sizeInSp) {
        this.privacyTextSize = sizeInSp;
        return this;
    }

    /**
     * The first argument goes to the incoming animation and the second to the outgoing one, for
     * opening the page; swapping them swaps the roles.
     */
    public AuthPageUiConfig setAuthPageActIn(String in, String out) {
        this.openActivityInAnim = in;
        this.openActivityOutAnim = out;
        return this;
    }
    /**
     * Same argument order as setAuthPageActIn, but it fills the exit pair instead.
     */
    public AuthPageUiConfig setAuthPageActOut(String in, String out) {
        this.exitActivityInAnim = in;
        this.exitActivityOutAnim = out;
        return this;
    }


    /**
     * Passing -1 puts the field back to the value the constructor starts with; any other int is
     * stored untouched.
     */
    public AuthPageUiConfig setLogBtnOffsetY(int offsetYInDp) {
        this.logBtnOffsetY = offsetYInDp;
        return this;
    }

    /**
     * Pairs with setLogBtnOffsetY; each member of the pair is stored separately, and setting one
     * leaves the other at its current value.
     */
    public AuthPageUiConfig setLogBtnOffsetY_B(int offsetYInDp) {
        this.logBtnOffsetY_B = offsetYInDp;
        return this;
    }

    /**
     * Like the other vertical offsets, this starts at -1 and takes the raw int given.
     */
    public AuthPageUiConfig setSloganOffsetY(int offsetYInDp) {
        this.sloganOffsetY = offsetYInDp;
        return this;
    }

    public AuthPageUiConfig setSloganOffsetY_B(int offsetYInDp) {
        this.sloganOffsetY_B = offsetYInDp;
        return this;
    }

    public AuthPageUiConfig setLogoOffsetY(int offsetYInDp) {
        this.logoOffsetY = offsetYInDp;
        return this;
    }

    public AuthPageUiConfig setLogoOffsetY_B(int offsetYInDp) {
        this.logoOffsetY_B = offsetYInDp;
        return this;
    }

    public AuthPageUiConfig setSwitchOffsetY(int offsetYInDp) {
        this.switchOffsetY = offsetYInDp;
        return this;
    }

    public AuthPageUiConfig setSwitchOffsetY_B(int offsetYInDp) {
        this.switchOffsetY_B = offsetYInDp;
        return this;
    }

    public AuthPageUiConfig setNumFieldOffsetY(int offsetYInDp) {
        this.numFieldOffsetY = offsetYInDp;
        return this;
    }

    public AuthPageUiConfig setNumFieldOffsetY_B(int offsetYInDp) {
        this.numFieldOffsetY_B = offsetYInDp;
        return this;
    }
    /**
     * The only element offset on the X axis; it starts at 0, not at the -1 used by the vertical
     * offsets.
     */
    public AuthPageUiConfig setNumberFieldOffsetX(int offsetXInDp) {
        this.numberFieldOffsetX = offsetXInDp;
        return this;
    }

    /**
     * Starts at -1 like the other vertical offsets; stored without checks.
     */
    public AuthPageUiConfig setPrivacyOffsetY(int offsetYInDp) {
        this.privacyOffsetY = offsetYInDp;
        return this;
    }

    public AuthPageUiConfig setPrivacyOffsetY_B(int offsetYInDp) {
        this.privacyOffsetY_B = offsetYInDp;
        return this;
    }

    /**
     * @param gravity, 默认手机号码水平居中
     */
    public AuthPageUiConfig setNumberLayoutGravity(int gravity) {
        // Replaces the Gravity.CENTER_HORIZONTAL default with any int given.
        this.numberLayoutGravity = gravity;
        return this;
    }


    public AuthPageUiConfig setWebNavColor(int color) {
        this.webNavColor = color;
        return this;
    }

    public AuthPageUiConfig setWebNavTextColor(int color) {
        this.webNavTextColor = color;
        return this;
    }

    /**
     * Replaces the -1 starting value; no range check.
     */
    public AuthPageUiConfig setWebNavTextSize(int sizeInSp) {
        this.webNavTextSize = sizeInSp;
        return this;
    }

    public AuthPageUiConfig setWebNavReturnImgPath(String path) {
        this.webNavReturnImgPath = path;
        return this;
    }

    /**
     * Dialog width and height stay 0 until set; the parameter name says dp, but the value is
     * stored unconverted.
     */
    public AuthPageUiConfig setDialogWidth(int widthInDp) {
        this.dialogWidth = widthInDp;
        return this;
    }
    public AuthPageUiConfig setDialogHeight(int heightInDp) {
        this.dialogHeight = heightInDp;
        return this;
    }

    /**
     * Assigns the field without a this. prefix, which is legal here because the parameter has a
     * different name.
     */
    public AuthPageUiConfig setDialogBottom(boolean dialogBottom) {
        isDialogBottom = dialogBottom;
        return this;
    }

    /**
     * The dialog offsets start at 0, unlike the element offsets, which the constructor sets to -1.
     */
    public AuthPageUiConfig setDialogOffsetX(int dialogOffsetX) {
        this.dialogOffsetX = dialogOffsetX;
        return this;
    }

    public AuthPageUiConfig setDialogOffsetY(int dialogOffsetY) {
        this.dialogOffsetY = dialogOffsetY;
        return this;
    }
    /**
     * Separate from statusBarColor; both default to opaque white.
     */
    public AuthPageUiConfig setWebViewStatusBarColor(int color) {
        this.webViewStatusBarColor = color;
        return this;
    }
    /**
     * Defaults to false and is independent of the status bar color and light-color flag.
     */
    public AuthPageUiConfig setStatusBarHidden(boolean statusBarHidden) {
        isStatusBarHidden = statusBarHidden;
        return this;
    }
    /**
     * Overwrites the -1 default with the int given; nothing checks which flag bits are set.
     */
    public AuthPageUiConfig setStatusBarUIFlag(int statusBarUIFlag) {
        this.statusBarUIFlag = statusBarUIFlag;
        return this;
    }
    /**
     * The getters that follow return fields directly with no copying or fallback, so a null or
     * sentinel value stored by a setter comes back as is.
     */
    public int getNavColor() {
        return navColor;
    }

    public String getNavText() {
        return navText;
    }

    public int getNavTextColor() {
        return navTextColor;
    }

    public String getNavReturnImgPath() {
        return navReturnImgPath;
    }

    public boolean isNavReturnHidden() {
        return isNavReturnHidden;
    }

    public int getNavReturnImgWidth() {
        return navReturnImgWidth;
    }

    public int getNavReturnImgHeight() {
        return navReturnImgHeight;
    }

    public ImageView.ScaleType getNavReturnScaleType() {
        return navReturnScaleType;
    }

    /**
     * Returns null unless setLogoImgPath stored a string.
     */
    public String getLogoImgPath() {
        return logoImgPath;
    }

    /**
     * No default is assigned anywhere, so this returns null until setPageBackgroundPath is called.
     */
    public String getPageBackgroundPath() {
        return pageBackgroundPath;
    }

    public int getLogoWidth() {
        return logoWidth;
    }

    public int getLogoHeight() {
        return logoHeight;
    }

    public boolean isLogoHidden() {
        return logoHidden;
    }

    public int getNumberColor() {
        return numberColor;
    }

    public int getNumberSize() {
        return numberSize;
    }

    /**
     * Returns null unless setSloganText was called.
     */
    public String getSloganText() {
        return sloganText;
    }

    public int getSloganTextColor() {
        return sloganTextColor;
    }

    public int getLogBtnTextColor() {
        return logBtnTextColor;
    }

    public String getLogBtnBackgroundPath() {
        return logBtnBackgroundPath;
    }


    public String getLogBtnText() {
        return logBtnText;
    }

    public int getNormalTextColor() {
        return normalTextColor;
    }

    public int getPrivacyColor() {
        return privacyColor;
    }

    public boolean isSwitchAccHidden() {
        return switchAccHidden;
    }

    public String getSwitchAccText() {
        return switchAccText;
    }

    public String getUncheckedImgPath() {
        return uncheckedImgPath;
    }

    public String getCheckedImgPath() {
        return checkedImgPath;
    }

    public boolean isCheckboxHidden() {
        return checkboxHidden;
    }

    public int getPrivacyTextSize() {
        return privacyTextSize;
    }

    public int getLogBtnWidth() {
        return logBtnWidth;
    }

    public int getLogBtnMarginLeftAndRight() {
        return logBtnMarginLeftAndRight;
    }

    public int getLogBtnTextSize() {
        return logBtnTextSize;
    }

    public int getLogBtnHeight() {
        return logBtnHeight;
    }

    /**
     * The protocol name and URL getters return null until the matching setAppPrivacyOne or
     * setAppPrivacyTwo call.
     */
    public String getProtocolOneName() {
        return protocolOneName;
    }

    public String getProtocolOneURL() {
        return protocolOneURL;
    }

    public String getProtocolTwoName() {
        return protocolTwoName;
    }

    /**
     * The four animation getters return null until the matching pair setter runs.
     */
    public String getOpenActivityInAnim() {
        return openActivityInAnim;
    }

    public String getOpenActivityOutAnim() {
        return openActivityOutAnim;
    }

    public String getExitActivityInAnim() {
        return exitActivityInAnim;
    }

    public String getExitActivityOutAnim() {
        return exitActivityOutAnim;
    }

    public String getProtocolTwoURL() {
        return protocolTwoURL;
    }

    public int getNumberFieldOffsetX() {
        return numberFieldOffsetX;
    }

    public String getVendorPrivacyPrefix() {
        return vendorPrivacyPrefix;
    }

    public String getVendorPrivacySuffix() {
        return vendorPrivacySuffix;
    }

    public int getNavTextSize() {
        return navTextSize;
    }

    public int getSloganTextSize() {
        return sloganTextSize;
    }

    public boolean isSloganHidden() {
        return sloganHidden;
    }

    public String getPrivacyBefore() {
        return privacyBefore;
    }

    public String getPrivacyEnd() {
        return privacyEnd;
    }

    public int getSwitchAccTextSize() {
        return switchAccTextSize;
    }

    public int getSwitchAccTextColor() {
        return switchAccTextColor;
    }

    public int getProtocolGravity() {
        return protocolGravity;
    }

    public int getPrivacyMargin() {
        return privacyMargin;
    }

    public boolean isPrivacyState() {
        return privacyState;
    }

    /**
     * Returns the field the constructor set to null.
     */
    public View.OnClickListener getSwitchClicker() {
        return switchClicker;
    }

    /**
     * Returns -1 unless setLogoOffsetY stored another value; the same holds for each vertical
     * offset getter below.
     */
    public int getLogoOffsetY() {
        return logoOffsetY;
    }

    public int getLogoOffsetY_B() {
        return logoOffsetY_B;
    }

    public int getNumFieldOffsetY() {
        return numFieldOffsetY;
    }

    public int getNumFieldOffsetY_B() {
        return numFieldOffsetY_B;
    }

    public int getSwitchOffsetY() {
        return switchOffsetY;
    }

    public int getSwitchOffsetY_B() {
        return switchOffsetY_B;
    }

    public int getLogBtnOffsetY() {
        return logBtnOffsetY;
    }

    public int getLogBtnOffsetY_B() {
        return logBtnOffsetY_B;
    }

    public int getPrivacyOffsetY() {
        return privacyOffsetY;
    }

    public int getPrivacyOffsetY_B() {
        return privacyOffsetY_B;
    }

    public int getSloganOffsetY() {
        return sloganOffsetY;
    }

    /**
     * The last of the vertical offset getters; like the others, it returns -1 when the offset was
     * never set.
     */
    public int getSloganOffsetY_B() {
        return sloganOffsetY_B;
    }

    public int getStatusBarColor() {
        return statusBarColor;
    }

    public int getNumberLayoutGravity() {
        return numberLayoutGravity;
    }

    /**
     * No default is assigned, so this returns null until setWebNavReturnImgPath is called.
     */
    public String getWebNavReturnImgPath() {
        return webNavReturnImgPath;
    }

    public int getWebNavColor() {
        return webNavColor;
    }

    public int getWebNavTextColor() {
        return webNavTextColor;
    }

    /**
     * Returns -1 until setWebNavTextSize is called.
     */
    public int getWebNavTextSize() {
        return webNavTextSize;
    }

    public boolean isNavHidden() {
        return isNavHidden;
    }

    /**
     * Returns 0 until setDialogWidth is called, and getDialogHeight behaves the same way.
     */
    public int getDialogWidth() {
        return dialogWidth;
    }

    public int getDialogHeight() {
        return dialogHeight;
    }

    public boolean isLightColor() {
        return isLightColor;
    }

    public boolean isDialogBottom() {
        return isDialogBottom;
    }

    public int getDialogOffsetX() {
        return dialogOffsetX;
    }

    public int getDialogOffsetY() {
        return dialogOffsetY;
    }

    public int getWebViewStatusBarColor() {
        return webViewStatusBarColor;
    }
    public boolean isStatusBarHidden() {
        return isStatusBarHidden;
    }
    /**
     * Returns -1 until setStatusBarUIFlag is called.
     */
    public int getStatusBarUIFlag() {
        return statusBarUIFlag;
    }
}
