/*
 * Wraps the app's server endpoints as static calls. Most methods start from
 * HttpParamsUtil.getCommonParams, add their own fields, post to a named endpoint through
 * OkHttpUtil, and wrap the caller's HttpCallback in an HttpTransferCallback whose transfer turns
 * the HttpResult into the typed value the caller wants, or null. Methods that return a value
 * instead of taking a callback use OkHttpUtil's sync posts, so they hold the calling thread until
 * the reply is in. A few calls go straight to outside URLs through OkGo and parse the JSON
 * themselves. Verification-code sends first fetch a decrypted random code and are throttled per
 * phone number through a shared static map; time-zone lookups fall through three sources in turn;
 * the URL whitelist is fetched only when the server reports a newer update time than the stored
 * one.
 */
package com.pelbevik.evrorel.tools.login.business.proxy;

import com.fasterxml.jackson.core.type.TypeReference;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.location.Location;
import android.os.Build;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.util.Patterns;

import app.util.DateUtil;
import app.util.NetworkUtils;
import app.util.TimeUtils;
import app.util.coord.CoordTransform;
import app.config.AppConfig;
import app.config.AppWebUrls;

import com.pelbevik.android.entity.HttpResult;
import com.pelbevik.android.entity.input.AchievementInfo;
import com.pelbevik.android.entity.input.ActivityScrollSimpleInfo;
import com.pelbevik.android.entity.input.AdvertisementInfo;
import com.pelbevik.android.entity.input.Closure;
import com.pelbevik.android.entity.input.ConfigFileVersionInfo;
import com.pelbevik.android.entity.input.DrawWebResourceInfo;
import com.pelbevik.android.entity.input.InterestPoint;
import com.pelbevik.android.entity.input.LatLngNormal;
import com.pelbevik.android.entity.input.Message;
import com.pelbevik.android.entity.input.NewUserInfo;
import com.pelbevik.android.entity.input.RankingInfoResult;
import com.pelbevik.android.entity.input.SearchHotKey;
import com.pelbevik.android.entity.input.SearckTrackInfo;
import com.pelbevik.android.entity.input.SignInReq;
import com.pelbevik.android.entity.input.SimpleUserInfo;
import com.pelbevik.android.entity.input.SportRecordNew;
import com.pelbevik.android.entity.input.ThirdpartyAccount;
import com.pelbevik.android.entity.input.TrackAlbum;
import com.pelbevik.android.entity.input.TrackComment;
import com.pelbevik.android.entity.input.TrackMarkInfo;
import com.pelbevik.android.entity.input.TrackSimpleInfo;
import com.pelbevik.android.entity.input.TrackTag;
import com.pelbevik.android.entity.input.TrackTypeIds;
import com.pelbevik.android.entity.input.UserAuthentication;
import com.pelbevik.android.entity.input.UserInfo;
import com.pelbevik.android.entity.input.UserInfoExt;
import com.pelbevik.android.entity.input.UserRankingInfo;
import com.pelbevik.android.entity.input.dynamic.TagInfo;
import com.pelbevik.android.entity.input.dynamic.TagSubject;
import com.pelbevik.android.entity.input.platformwelfare.DrawWelfare;
import com.pelbevik.android.entity.input.platformwelfare.GreenPeaDetail;
import com.pelbevik.android.entity.input.platformwelfare.GreenPeaGoods;
import com.pelbevik.android.entity.input.platformwelfare.GreenPeaTask;
import com.pelbevik.android.entity.input.platformwelfare.MyGreenPea;
import com.pelbevik.android.entity.input.platformwelfare.PlatformWelfareModule;
import com.pelbevik.android.entity.output.DeviceData;
import com.pelbevik.android.entity.output.FileUploadQueryBean;
import com.pelbevik.android.entity.output.OtherUserInfo;
import com.pelbevik.android.entity.output.PageInfo;
import com.pelbevik.android.entity.output.RealNameInfo;
import com.pelbevik.android.entity.output.RegData;
import com.pelbevik.android.entity.output.TrackNum;
import com.pelbevik.android.inf.impl.UserImpl;
import com.pelbevik.android.listener.OnResultTListener;
import com.pelbevik.android.model.FileDownloadCallback;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.android.model.HttpTransferCallback;
import com.pelbevik.android.model.ProgressCallback;
import com.pelbevik.android.model.TrackDownResult;
import com.pelbevik.android.sysconst.AccountType;
import com.pelbevik.android.sysconst.BusinessConst;
import com.pelbevik.android.util.ErrorCodeUtil;
import com.pelbevik.android.util.HttpParamsUtil;
import com.pelbevik.android.util.HttpUrlUtil;
import com.pelbevik.android.util.OkHttpUtil;
import com.pelbevik.android.util.des.DESCoder;
import com.pelbevik.evrorel.domain.AppSkin;
import com.pelbevik.evrorel.domain.EmergencyRescueDto;
import com.pelbevik.evrorel.domain.Feed;
import com.pelbevik.evrorel.domain.PageData;
import com.pelbevik.evrorel.domain.QueryPersistentDay;
import com.pelbevik.evrorel.domain.QuerySportBackground;
import com.pelbevik.evrorel.domain.SearchSurround;
import com.pelbevik.evrorel.domain.SportBackground;
import com.pelbevik.evrorel.domain.SportSummary;
import com.pelbevik.evrorel.domain.SportWatermark;
import com.pelbevik.evrorel.domain.YouZanInfo;
import com.pelbevik.evrorel.domain.events.EventRankingInfoResult;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.application.App;
import com.pelbevik.evrorel.tools.business.managers.LocationManager2;
import com.pelbevik.evrorel.tools.business.models.AchieveGroup;
import com.pelbevik.evrorel.tools.business.models.AchievementExt;
import com.pelbevik.evrorel.tools.business.models.AwardInfo;
import com.pelbevik.evrorel.tools.business.models.LightAchieveInfo;
import com.pelbevik.evrorel.tools.business.models.LogInfo;
import com.pelbevik.evrorel.tools.business.models.SplashInfo;
import com.pelbevik.evrorel.tools.business.models.SportRecord;
import com.pelbevik.evrorel.tools.business.models.Track;
import com.pelbevik.evrorel.tools.business.models.TrackLabel;
import com.pelbevik.evrorel.tools.business.models.UserHasNewInfo;
import com.pelbevik.evrorel.tools.business.models.UserUpLevelInfo;
import com.pelbevik.evrorel.tools.business.models.behaviorlog.StatisticsBean;
import com.pelbevik.evrorel.tools.business.models.sport.SportBestRecord;
import com.pelbevik.evrorel.tools.io.db.access.SplashInfoDao;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.io.file.SpUtils.DeviceTokenInfo;
import com.pelbevik.evrorel.tools.login.business.models.AuthInfo;
import com.pelbevik.evrorel.tools.push.PushUtil;
import com.pelbevik.evrorel.tools.storage.FilePaths;
import com.pelbevik.evrorel.tools.storage.StorageFiles;
import com.pelbevik.evrorel.tools.ui.dialog.RaffleDialog;
import com.pelbevik.evrorel.tools.utils.AppUtil;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.DeviceUtil;
import com.pelbevik.evrorel.tools.utils.DiffTool;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.JsonUtil;
import com.pelbevik.evrorel.tools.utils.LogUtil;
import com.pelbevik.evrorel.tools.utils.ZipUtil;
import com.pelbevik.evrorel.tools.utils.kml.KmlTrackInfo;
import com.pelbevik.evrorel.tools.utils.timeselector.Utils.TextUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.HttpParams;
import com.evrorel.model.ResultCallback;

import bolts.Continuation;
import bolts.Task;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import okhttp3.Response;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static, so the three static fields below are shared by all callers. Callback
 * methods report through their HttpCallback, while methods that return a value get it from a sync
 * post before returning.
 */
public class UserAPI {
    public static final String EXTRA_COUNTRY_CODE = "countryCode";
    public static final String EXTRA_FUNCTION = "function";
    public static final String EXTRA_PHONE_NUM = "phoneNum";
    public static final int FUNCTION_BIND_PHONE = 3;
    public static final int FUNCTION_FIND_PWD = 1;
    public static final int FUNCTION_REGIST = 0;

    /**
     * Maps a phone number string, exactly as passed, to the millisecond time of the last send that
     * reqSendValidateCode let through. The same number written two ways counts as two keys. It is
     * read before every send, but written only after the random-code step succeeds.
     */
    private static HashMap<String, Long> lastValidateCodeTimes = new HashMap();
    /**
     * Compared with the current time in checkUpdateByWhiteList() to enforce a two-hour window. Its
     * start value of 0 makes the first comparison always pass.
     */
    private static long lastCheckUpdateByWhiteListTime = 0;
    /**
     * Largest number of points put into one altitude request by
     * searchAltitudeCorrectAfterByLatLngSync. Longer lists are split into chunks of this size.
     */
    private static int requestMaxAltitudeNum = 2000;

    /**
     * 注册
     *
     * @param tag
     * @param regData
     * @param listener
     */
    public static void register(Object tag, RegData regData, HttpCallback<UserInfo> listener) {
        // Common params go in first, and the fields of regData are copied over them at the later
        // step, so a RegData field with the same key as a common param is the one that ends up in
        // the request.
        HttpParams params = HttpParamsUtil.getCommonParams();
        try {
            // The password is replaced in place with its MD5 string, so the caller's RegData
            // leaves this method holding the hash, and passing the same object again would hash
            // the hash. If hashing throws, the field keeps the value it had and the request still
            // goes out.
            regData.passWord = OkHttpUtil.string2MD5(regData.passWord);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpParamsUtil.putObjectFieldsToHttpParams(regData, params);
        OkHttpUtil.postParamsToEvrorel(tag, "reg", params, new HttpTransferCallback<UserInfo>(listener) {
            @Override
            public UserInfo transfer(HttpResult httpResult) {
                // Only a successful reply is parsed, and only its userInfo value is read into a
                // UserInfo. A failed reply makes transfer return null rather than a partial
                // object.
                if (httpResult.isSuccess()) {
                    return JsonUtil.readClass(httpResult.getValue("userInfo"), UserInfo.class);
                }
                return null;
            }
        });
    }

    /**
     * 通过手机号和验证码登录
     *
     * @param tag
     * @param phone
     * @param validateCode
     * @param areaCode
     * @param listener
     */
    @SuppressLint("MissingPermission")
    public static void phoneLogin(Activity tag, String phone, String validateCode, String areaCode, HttpCallback<UserAuthentication> listener) {
        HttpParams params = HttpParamsUtil.getCommonParams();
        params.put("mobileNumber", phone);
        params.put("validateCode", validateCode);
        // An empty or null areaCode falls back to "86". The other methods in this class that take
        // an areaCode use the same default.
        params.put("areaCode", TextUtils.isEmpty(areaCode) ? "86" : areaCode);
        // The location can be null when there is no fix yet. The two coordinate lines below turn
        // that case into 0.
        Location location = LocationManager2.getInstance().getAccurateLocation();

        RegData regData = new RegData();
        regData.channel = AppUtil.getAppChannel();
        String IMEI = DeviceUtil.getDeviceId();
        // IMEI and IMSI are copied only when DeviceUtil gives a non-empty string. Otherwise the
        // RegData fields keep their defaults instead of being set to an empty value.
        if (!TextUtils.isEmpty(IMEI)) {
            regData.imei = IMEI;
        }
        String IMSI = DeviceUtil.getImsi();
        if (!TextUtils.isEmpty(IMSI)) {
            regData.imsi = IMSI;
        }
        // The doubles from Location are narrowed to float. For example, 39.904211 is stored as
        // roughly 39.90421, which is the precision RegData's fields hold.
        regData.latitude = location == null ? 0 : (float) location.getLatitude();
        regData.longtitude = location == null ? 0 : (float) location.getLongitude();
        // Only the device and location fields of RegData were set here. Its other fields keep
        // their defaults and are copied into the params too.
        HttpParamsUtil.putObjectFieldsToHttpParams(regData, params);
        // Parsing of the login reply is left entirely to UserAuthentication.transfer. The same
        // call is used by reqUserAuthentication and biometricsLogin, so all three share one reply
        // format.
        OkHttpUtil.postParamsToEvrorel(tag, "phoneLogin", params, new HttpTransferCallback<UserAuthentication>(listener) {
            @Override
            public UserAuthentication transfer(HttpResult httpResult) {
                return UserAuthentication.transfer(httpResult);
            }
        });
        // Written right after the post is queued, without waiting for the reply. The log line
        // records that the endpoint was called, not how it ended.
        StorageFiles.writeLogoutLog("请求接口  phoneLogin");
    }

    /**
     * 用户认证
     *
     * @param tag
     * @param accountType
     * @param account
     * @param password
     * @param unionId
     * @param areaCode
     * @param listener
     */
    public static void reqUserAuthentication(Object tag, @AccountType.Account int accountType, String account, String password, String unionId, String areaCode, HttpCallback<UserAuthentication> listener) {
        HttpParams params = HttpParamsUtil.getCommonParams();
        params.put("accountType", accountType + "");
        // The "86" default applies only when accountType is 4. For every other account type,
        // areaCode is sent as passed, even when null or empty.
        if (accountType == 4 && TextUtils.isEmpty(areaCode)) {
            areaCode = "86";
        }
        params.put("username", account);
        try {
            // The password is sent as its MD5 string. If hashing throws, no "password" param is
            // added at all and the request still goes out.
            params.put("password", OkHttpUtil.string2MD5(password));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        params.put("unionId", unionId);
        params.put("areaCode", areaCode);
        // openApiToken is sent only while BusinessConst.mofangOpenApiToken holds a non-empty
        // value; otherwise the key is left out.
        if (!TextUtils.isEmpty(BusinessConst.mofangOpenApiToken)) {
            params.put("openApiToken", BusinessConst.mofangOpenApiToken);
        }
        OkHttpUtil.postParamsToEvrorel(tag, "auth", params, new HttpTransferCallback<UserAuthentication>(listener) {
            @Override
            public UserAuthentication transfer(HttpResult httpResult) {
                return UserAuthentication.transfer(httpResult);
            }
        });
        StorageFiles.writeLogoutLog("请求接口  auth");
    }


    /**
     * 当前用户绑定第三方账号
     *
     * @param tag
     * @param accountType
     * @param account
     * @param nickname
     * @param unionId
     * @param listener
     */
    public static void bind3ptByUserId(Object tag, @AccountType.Account int accountType, String account, String nickname,
                                       String unionId, HttpCallback<HttpResult> listener) {
        // No username or password is sent. The account to bind to is taken from whatever the
        // common params identify, so this is for a session that is already logged in.
        HttpParams params = HttpParamsUtil.getCommonParams();
        params.put("accountType", accountType + "");
        params.put("thirdpartyAccount", account);
        params.put("nickname", nickname);
        params.put("unionId", unionId);
        if (!TextUtils.isEmpty(BusinessConst.mofangOpenApiToken)) {
            params.put("openApiToken", BusinessConst.mofangOpenApiToken);
        }
        // transfer passes the whole HttpResult through unchanged. The listener must check success
        // and error fields itself.
        OkHttpUtil.postParamsToEvrorel(tag, "bindThirdpartyAccountByUserId", params, new HttpTransferCallback<HttpResult>(listener) {
            @Override
            public HttpResult transfer(HttpResult httpResult) {
                return httpResult;
            }
        });
    }


    /**
     * 绑定第三方账号
     *
     * @param tag
     * @param username
     * @param password
     * @param accountType
     * @param account
     * @param unionId
     * @param areaCode    国家码
     * @param listener
     */
    public static void bind3pt(Object tag, String username, String password, Byte accountType, String account,
                               String unionId, String areaCode, HttpCallback<HttpResult> listener) {
        // The password goes out exactly as passed, with no MD5 step, unlike reqUserAuthentication
        // and changePassword.
        HttpParams params = HttpParamsUtil.getCommonParams();
        params.put("username", username);
        params.put("password", password);
        // accountType is a nullable Byte. When it is null, the "accountType" param is omitted and
        // the area-code default below cannot apply.
        if (accountType != null) {
            params.put("accountType", String.valueOf(accountType));
        }
        params.put("thirdpartyAccount", account);
        params.put("unionId", unionId);
        // Example: accountType 4 with areaCode "" sends "86"; accountType 2 with areaCode "" sends
        // "". A null accountType short-circuits the check before byteValue is called.
        if (TextUtils.isEmpty(areaCode) && accountType != null && accountType.byteValue() == 4) {
            areaCode = "86";
        }
        params.put("areaCode", areaCode);
        OkHttpUtil.postParamsToEvrorel(tag, "bindThirdpartyAccount", params, new HttpTransferCallback<HttpResult>(listener) {
            @Override
            public HttpResult transfer(HttpResult obj) {
                return obj;
            }
        });
    }

    /**
     * 检查第三方账号是否已绑定
     *
     * @param tag
     * @param account     第三方账号
     * @param accountType 第三方账号类型
     * @param areaCode    国家码
     * @param listener
     */
    public static void checkBinded(Object tag, String account, @AccountType.Account int accountType, String unionId,
                                   byte isDetail, String areaCode, HttpCallback<ThirdpartyAccount> listener) {
        HttpParams params = HttpParamsUtil.getCommonParams();
        params.put("account", account);
        // Unlike most methods here, the int and byte values are put without turning them into
        // strings first. HttpParams takes those overloads directly.
        params.put("accountType", accountType);
        params.put("unionId", unionId);
        params.put("isDetail", isDetail);
        if (accountType == 4 && TextUtils.isEmpty(areaCode)) {
            areaCode = "86";
        }
        params.put("areaCode", areaCode);
        OkHttpUtil.postParamsToEvrorel(tag, "checkThirdpartyAccount", params, new HttpTransferCallback<ThirdpartyAccount>(listener) {
            @Override
            public ThirdpartyAccount transfer(HttpResult httpResult) {
                // isDetail is passed to ThirdpartyAccount.transfer as well, so the reply is read
                // in the same detail mode that was asked for.
                return ThirdpartyAccount.transfer(httpResult, isDetail);
            }
        });
    }

    /**
     * 验证第三方与手机号是否绑定
     *
     * @param phone           需要绑定的手机号
     * @param thirdAccount    第三方登录账号
     * @param accountType     登录账号类型
     * @param thirdpartyToken 第三方用户凭证
     * @param areaCode        手机号国家码
     * @param listener
     */
    public static void checkBindedByPhone(Object tag, String phone, String thirdAccount, Byte accountType, String thirdpartyToken,
                                          String areaCode, HttpCallback<Integer> listener) {
        HttpParams params = HttpParamsUtil.getCommonParams();
        params.put("phone", phone);
        params.put("thirdpartyAccount", thirdAccount);
        // accountType is unboxed here and again in the area-code check, so this method needs a
        // non-null Byte, unlike bind3pt.
        params.put("accountType", accountType.byteValue());
        params.put("unionId", thirdpartyToken);
        if (TextUtils.isEmpty(areaCode) && accountType.byteValue() == 4) {
            areaCode = "86";
        }
        params.put("areaCode", areaCode);
        OkHttpUtil.postParamsToEvrorel(tag, "checkThirdpartyAccountByPhone", params, new HttpTransferCallback<Integer>(listener) {
            @Override
            public Integer transfer(HttpResult obj) {
                if (obj.isSuccess()) {
                    // The "flag" value is parsed as a decimal int, for example "1" becomes 1. Any
                    // failed reply yields null rather than a number.
                    return Integer.parseInt(obj.getValue("flag"));
                }
                return null;
            }
        });
    }

    /**
     * 通过手机号绑定第三方
     *
     * @param tag
     * @param phone
     * @param validateCode 验证码
     * @param account      第三方账号
     * @param accountType  第三方账号类型
     * @param unionId      第三方用户凭证
     * @param listener
     */
    public static void bindThirdpartyAccountByPhone(Object tag, String phone, String validateCode, String account, Byte accountType,
                                                    String unionId, String nickname, HttpCallback<UserAuthentication> listener) {
        HttpParams params = HttpParamsUtil.getCommonParams();
        params.put("phone", phone);
        params.put("validateCode", validateCode);
        params.put("thirdpartyAccount", account);
        params.put("accountType", accountType.byteValue());
        params.put("unionId", unionId);
        params.put("nickName", nickname);
        OkHttpUtil.postParamsToEvrorel(tag, "bindThirdpartyAccountByPhone", params, new HttpTransferCallback<UserAuthentication>(listener) {
            @Override
            public UserAuthentication transfer(HttpResult httpResult) {
                // authCode and userInfo are both read from the reply. The UserAuthentication is
                // built from the parsed user's own userId, so a reply whose userInfo cannot be
                // read as UserInfo yields null even when the request succeeded.
                if (httpResult.isSuccess()) {
                    String authCode = httpResult.getValue("authCode");
                    String userInfoStr = httpResult.getValue("userInfo");
                    httpResult.getValue("areaCode");
                    UserInfo userInfo = JsonUtil.readClass(userInfoStr, UserInfo.class);
                    if (userInfo != null) {
                        return new UserAuthentication(userInfo.userId, userInfo, authCode);
                    }
                }

                return null;
            }
        });
        // Logged as soon as the request is queued, in the same way as the other login endpoints.
        StorageFiles.writeLogoutLog("请求接口  bindThirdpartyAccountByPhone");
    }

    /**
     * 更换登录方式
     *
     * @param tag
     * @param userId
     * @param username
     * @param password
     * @param listener
     */
    public static void changeBind(Object tag, Long userId, String username, String password, HttpCallback<HttpResult> listener) {
        HttpParams params = HttpParamsUtil.getCommonParams();
        // userId is added only when it is non-null and positive. Otherwise the server must
        // identify the user some other way, such as the common params.
        if (userId != null && userId > 0) {
            params.put("userId", String.valueOf(userId));
        }
        params.put("username", username);
        // The new password is sent as passed, with no MD5 step here.
        params.put("password", password);
        OkHttpUtil.postParamsToEvrorel(tag, "modifyUsernamePwd", params, new HttpTransferCallback<HttpResult>(listener) {
            @Override
            public HttpResult transfer(HttpResult obj) {
                return obj;
            }
        });
    }

    /**
     * 修改用户登录密码
     *
     * @param tag
     * @param userId
     * @param authCode
     * @param authType
     * @param oldPassword
     * @param newPassword
     * @param listener
     */
    public static void changePassword(Object tag, Long userId, String authCode, byte authType, String oldPassword, String newPassword, String areaCode, HttpCallback<HttpResult> listener) {
        HttpParams params = HttpParamsUtil.getCommonParams();
        if (userId != null && userId > 0) {
            params.put("userId", String.valueOf(userId));
        }
        params.put("authCode", authCode);
        params.put("authType", String.valueOf(authType));
        // oldPwd is hashed only for authType 1 or 2. For any other authType, such as 3,
        // oldPassword goes out as given, because in that mode it is not a stored password. If
        // hashing throws, oldPwd is left out.
        if (authType == 1 || authType == 2) {
            try {
                params.put("oldPwd", OkHttpUtil.string2MD5(oldPassword));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else {
            params.put("oldPwd", oldPassword);
        }
        try {
            // newPwd is always hashed whatever authType is. If hashing throws, the param is left
            // out and the request is still sent.
            params.put("newPwd", OkHttpUtil.string2MD5(newPassword));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The "86" default is tied to authType 3. Other auth types send areaCode as passed,
        // possibly null.
        if (authType == 3 && TextUtils.isEmpty(areaCode)) {
            areaCode = "86";
        }
        params.put("areaCode", areaCode);
        OkHttpUtil.postParamsToEvrorel(tag, "editpasswd", params, false, new HttpTransferCallback<HttpResult>(listener) {
            @Override
            public HttpResult transfer(HttpResult obj) {
                return obj;
            }
        });
        // Logged right after queuing, like the login calls, so the logout log shows each password
        // change attempt.
        StorageFiles.writeLogoutLog("请求接口  editpasswd");

    }

    /**
     * 获取加密参数中的随机码，结果经解密后回调
     *
     * @param phone
     */
    public static void randomCode(Object tag, String phone, HttpCallback<String> listener) {
        HttpParams params = HttpParamsUtil.getCommonParams();
        params.put("phone", phone);
        OkHttpUtil.postParamsToEvrorel(tag, "randomCode", params, new HttpTransferCallback<String>(listener) {
            @Override
            public String transfer(HttpResult httpResult) {
                // A null HttpResult is checked before reading. The "data" value is the encrypted
                // random code, which DESCoder.decrypt2 turns into the string used by the send-code
                // requests.
                if (httpResult != null) {
                    String randomCode = httpResult.getValue("data");
                    if (!TextUtils.isEmpty(randomCode)) {
                        try {
                            randomCode = DESCoder.decrypt2(randomCode);
                            return randomCode;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                // Null is returned for an absent or empty "data" value and also when decryption
                // throws. The send-code methods treat both cases as failure of the random-code
                // step.
                return null;
            }
        });
    }

    /**
     * 发送验证码
     *
     * @param phoneNumber
     * @param checkUnique
     */
    public static void reqSendValidateCode(Object tag, final String phoneNumber, final byte checkUnique, final int type, final String areaCode, final HttpCallback<HttpResult> listener) {
        // The time is taken once, at the moment of the call. The same value is used for the
        // throttle check and is later stored as the send time, even though storing happens only
        // after the random-code reply.
        final long curTime = System.currentTimeMillis();
        //半分钟内不可重复发送
        Long lastTime = lastValidateCodeTimes.get(phoneNumber);
        // A number with no entry counts as last sent at 0, so it always passes. Example: last send
        // at 100000 ms and a new call at 120000 ms gives 20000 < 30000, so the call is refused; a
        // call at 131000 ms gives 31000 and goes ahead.
        if ((curTime - (lastTime == null ? 0 : lastTime)) < 30 * 1000) {
            if (listener != null) {
                // A refused call reports through listener with a fixed error code and the message
                // ErrorCodeUtil gives for it, and makes no request. Only this path checks listener
                // for null.
                listener.onAfterUIThread(null, 2147483544, ErrorCodeUtil.getErrorMessage(null, 2147483544), null);
            }
            return;
        }
        long userId;
        // With no session, userId stays 0, and both send paths then leave the "userId" param out.
        AuthInfo authInfo = AuthManager.getInstance().getAuthInfo();
        if (authInfo != null) {
            userId = authInfo.userId;
        } else {
            userId = 0;
        }
        // Type 3 goes to sendValidateCodeBindPhone and never sends the "unique" flag. Every other
        // type goes to sendValidateCode with it.
        if (type == 3) {
            randomCode(tag, phoneNumber, new HttpCallback<String>() {

                @Override
                public void onBeforeUIThread() {
                    super.onBeforeUIThread();
                    // The caller's onBeforeUIThread is forwarded when the random-code request
                    // starts, so its progress state begins before the second request exists.
                    // listener is called unchecked here, so it must be non-null on this path.
                    listener.onBeforeUIThread();
                }

                @Override
                public void onAfterUIThread(@Nullable String randomCode, int errorCode, @Nullable String errorMsg, @Nullable Exception e) {
                    // A random-code error or an empty code ends the flow with a fixed error code
                    // and message. The send time is not stored, so the caller can retry at once
                    // without hitting the 30-second check.
                    if (errorCode != 0 || TextUtils.isEmpty(randomCode)) {
                        listener.onAfterUIThread(null, 2147483547, "获取随机码失败", null);
                        return;
                    }
                    // The time is stored only now, once the random code is in hand. A second call
                    // made before this point still passes the check.
                    lastValidateCodeTimes.put(phoneNumber, curTime);

                    HttpParams params = HttpParamsUtil.getCommonParams();
                    params.put("mobileNumber", phoneNumber);
                    if (userId > 0) {
                        params.put("userId", String.valueOf(userId));
                    }
                    params.put("areaCode", TextUtils.isEmpty(areaCode) ? "86" : areaCode);
                    params.put("randomCode", randomCode);

                    // The code goes to the bind-phone endpoint with the decrypted random code
                    // attached. The outer listener gets this reply unchanged through the transfer.
                    OkHttpUtil.postParamsToEvrorel(tag, "sendValidateCodeBindPhone", params, new HttpTransferCallback<HttpResult>(listener) {
                        @Override
                        public HttpResult transfer(HttpResult obj) {

                            return obj;
                        }
                    });
                }
            });
            return;
        }

        // Every type other than 3 follows the same two-step flow as above, only against the
        // general send endpoint.
        randomCode(tag, phoneNumber, new HttpCallback<String>() {

            @Override
            public void onBeforeUIThread() {
                super.onBeforeUIThread();
                listener.onBeforeUIThread();
            }

            @Override
            public void onAfterUIThread(@Nullable String randomCode, int errorCode, @Nullable String errorMsg, @Nullable Exception e) {
                if (errorCode != 0 || TextUtils.isEmpty(randomCode)) {
                    listener.onAfterUIThread(null, 2147483547, "获取随机码失败", null);
                    return;
                }

                // Stored at the same point and with the same captured time as in the type 3 path.
                lastValidateCodeTimes.put(phoneNumber, curTime);

                HttpParams params = HttpParamsUtil.getCommonParams();
                params.put("mobileNumber", phoneNumber);
                // checkUnique is sent as its decimal string, for example (byte) 1 becomes "1".
                params.put("unique", String.valueOf(checkUnique));
                if (userId > 0) {
                    params.put("userId", String.valueOf(userId));
                }
                params.put("areaCode", TextUtils.isEmpty(areaCode) ? "86" : areaCode);
                params.put("randomCode", randomCode);

                OkHttpUtil.postParamsToEvrorel(tag, "sendValidateCode", params, new HttpTransferCallback<HttpResult>(listener) {
                    @Override
                    public HttpResult transfer(HttpResult obj) {
                        return obj;
                    }
                });
            }
        });
    }

    /**
     * 发送验证码(无业务逻辑)
     *
     * @param phoneNumber
     * @param listener
     */
    public static void sendValidateCodeNoBusi(Object tag, final String phoneNumber, final String areaCode, final HttpCallback<HttpResult> listener) {
        // Same random-code step as reqSendValidateCode, but with no 30-second throttle, no stored
        // send time, no userId and no uniqueness flag.
        randomCode(tag, phoneNumber, new HttpCallback<String>() {

            @Override
            public void onBeforeUIThread() {
                super.onBeforeUIThread();
                listener.onBeforeUIThread();
            }

            @Override
            public void onAfterUIThread(@Nullable String randomCode, int errorCode, @Nullable String errorMsg, @Nullable Exception e) {
                if (errorCode != 0 || TextUtils.isEmpty(randomCode)) {
                    // The failure report matches the other send paths, so callers can treat a
                    // random-code failure the same way from all three methods.
                    listener.onAfterUIThread(null, 2147483547, "获取随机码失败", null);
                    return;
                }
                HttpParams params = HttpParamsUtil.getCommonParams();
                params.put("mobileNumber", phoneNumber);
                params.put("areaCode", TextUtils.isEmpty(areaCode) ? "86" : areaCode);
                params.put("randomCode", randomCode);

                OkHttpUtil.postParamsToEvrorel(tag, "sendValidateCodeNoBusi", params, new HttpTransferCallback<HttpResult>(listener) {
                    @Override
                    public HttpResult transfer(HttpResult obj) {
                        return obj;
                    }
                });
            }
        });
    }

    /**
     * Makes a GET to the URL that AppWebUrls.sendMemberListEmailUrl builds from trackId and pwd,
     * and reports only the reply's errCode and msg. On success the result string is always "", on
     * a transport error it is null with code -1.
     */
    public static void getTimeZoneAsync(long trackId, String pwd, final HttpCallback<String> listeren) {
        String url = AppWebUrls.sendMemberListEmailUrl(trackId, pwd);
        // The request goes through OkGo directly, not OkHttpUtil, so the common params and the
        // HttpResult wrapper do not apply. The JSON is read by hand in onSuccess.
        OkGo.<String>get(url).tag((Object) null).execute(new com.lzy.okgo.callback.AbsCallback<String>() {
            @Override
            public String convertResponse(Response response) {
                // The body is read into a String first, and the response is closed in finally
                // whether reading worked or not. This releases the OkHttp response, and a read
                // failure returns null instead of throwing.
                StringConvert convert = new StringConvert();
                String convertString = null;
                try {
                    convertString = convert.convertResponse(response);
                } catch (Throwable e) {
                    e.printStackTrace();
                } finally {
                    if (response != null) {
                        response.close();
                    }
                }
                return convertString;
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<String> response) {
                if (listeren != null) {
                    listeren.onAfterUIThread(null, -1, "", null);
                }
            }

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                try {
                    LogUtil.e(response.message());
                    String result = response.body();
                    JSONObject jsonObject = new JSONObject(result);
                    // errCode is read through opt and toString, then parsed, so a numeric or a
                    // string-valued errCode both work. A body that is not JSON or has no errCode
                    // lands in the catch below.
                    int errCode = Integer.parseInt(jsonObject.opt("errCode").toString());
                    String errMsg = null;
                    if (jsonObject.opt("msg") != null) {
                        errMsg = jsonObject.opt("msg").toString();
                    }
                    if (listeren != null) {
                        // The result value is an empty string, not null, so callers should look at
                        // errCode to tell success from failure.
                        listeren.onAfterUIThread("", errCode, errMsg, null);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    listeren.onAfterUIThread(null, -1, "", null);
                }
            }

        });
    }

    /**
     * 退出登录
     *
     * @param userId
     * @param authCode
     * @param listener
     */
    public static void logout(long userId, String authCode, HttpCallback<HttpResult> listener) {
        // Starts from a bare HttpParams instead of the common params, so userId and authCode are
        // sent as given here, along with fixed osType and productType values of "0".
        HttpParams params = new HttpParams();
        params.put("userId", String.valueOf(userId));
        params.put("authCode", authCode);
        params.put("osType", "0");
        params.put("productType", "0");
        // A null tag is passed, so the request is not tied to any screen object.
        OkHttpUtil.postParamsToEvrorel(null, "logout", params, new HttpTransferCallback<HttpResult>(listener) {
            @Override
            public HttpResult transfer(HttpResult httpResult) {
                return httpResult;
            }
        });
    }

    /**
     * 查询其他用户信息
     *
     * @param listener
     */
    public static void reqOtherUserInfos(Object tag, long otherUserId, final HttpCallback<OtherUserInfo> listener) {
        HttpParams params = HttpParamsUtil.getCommonParams();
        // "authoerid" carries the id of the current user and "userId" the profile being asked for.
        // upUserInfos uses the same endpoint with both set to the same id.
        params.put("authoerid", AuthManager.getInstance().getUserId());
        params.put("ver", 1);
        params.put("userId", otherUserId);
        OkHttpUtil.postParamsToEvrorel(tag, "queryUserInfo", params, new HttpTransferCallback<OtherUserInfo>(listener) {
            @Override
            public OtherUserInfo transfer(HttpResult obj) {
                if (obj.isSuccess()) {
                    return JsonUtil.readClass(obj.getValue("userInfo"), OtherUserInfo.class);
                }

                return null;
            }
        });
    }

    /**
     * Reads the current user's own profile from queryUserInfo by sending authInfo.userId as both
     * ids, and parses it as UserInfo instead of OtherUserInfo. authInfo must be non-null.
     */
    public static void upUserInfos(Object tag, AuthInfo authInfo, final HttpCallback<UserInfo> listener) {
        HttpParams params = HttpParamsUtil.getCommonParams();
        params.put("authoerid", authInfo.userId + "");
        params.put("ver", 1);
        params.put("userId", authInfo.userId);
        OkHttpUtil.postParamsToEvrorel(tag, "queryUserInfo", params, new HttpTransferCallback<UserInfo>(listener) {
            @Override
            public UserInfo transfer(HttpResult obj) {
                if (obj.isSuccess()) {
                    return JsonUtil.readClass(obj.getValue("userInfo"), UserInfo.class);
                }

                return null;
            }
        });
    }

    /**
     * 同步查询其他用户信息
     */
    public static OtherUserInfo reqOtherUserInfosSyn(long otherUserId) {
        // Same request as reqOtherUserInfos, but it returns on the calling thread with the parsed
        // OtherUserInfo, or null when the reply is not a success.
        HttpParams params = HttpParamsUtil.getCommonParams();
        params.put("authoerid", AuthManager.getInstance().getUserId());
        params.put("ver", 1);
        params.put("userId", otherUserId);
        HttpResult result = OkHttpUtil.postParamsToEvrorelSync(null, "queryUserInfo", params);
        if (result.isSuccess()) {
            return JsonUtil.readClass(result.getValue("userInfo"), OtherUserInfo.class);
        }

        return null;

    }

    /**
     * 获取设备信息
     *
     * @return
     */
    @SuppressLint("MissingPermission")
    public static DeviceData getDeviceData() {
        // Gathers everything sent by regDevice and regDevice2. Fields whose source is empty or
        // absent keep DeviceData's defaults.
        DeviceData entity = new DeviceData();

        // 手机型号
        entity.deviceName = Build.MODEL;
        // 终端类型
        entity.productType = (byte) 0;

        // IMEI and IMSI are set only when DeviceUtil gives a non-empty string, so DeviceData keeps
        // its defaults otherwise.
        String IMEI = DeviceUtil.getDeviceId();
        if (!TextUtils.isEmpty(IMEI)) {
            entity.Imei = IMEI;
        }
        String IMSI = DeviceUtil.getImsi();
        if (!TextUtils.isEmpty(IMSI)) {
            entity.Imsi = IMSI;
        }

        entity.sdkLevel = Build.VERSION.RELEASE;
        entity.netType = NetworkUtils.getNetTypeName();
        entity.version = AppUtil.getVerName();
        entity.channel = AppUtil.getAppChannel();

        // isOpenSimulate is taken from whether mock locations are allowed, not from the fix
        // itself. When it is 1, it overrides the provider check below.
        entity.isOpenSimulate = AppUtil.isAllowMockLocation() ? (byte) 1 : (byte) 0;
        // With no fix, longitude, latitude and posType all keep DeviceData's defaults.
        Location location = LocationManager2.getInstance().getAccurateLocation();
        if (location != null) {
            entity.longitude = location.getLongitude();
            entity.latitude = location.getLatitude();
            // Example: a fix from the "gps" provider with mock locations off gives posType 0; the
            // same fix with mock locations allowed gives 4; a network fix with mock off gives 1.
            if (entity.isOpenSimulate == 1) {
                entity.posType = 4;
            } else {
                //0=gps, 1=其他定位方式, 4=模拟位置
                entity.posType = "gps".equals(location.getProvider()) ? (byte) 0 : (byte) 1;
            }
        }
        entity.mac = DeviceUtil.getLocalMacAddress();

        return entity;
    }


    /**
     * 注册设备
     *
     * @param listener
     */
    public static void regDevice(HttpCallback<HttpResult> listener) {
        HttpParams params = HttpParamsUtil.getCommonParams();
        // Fixed userId "0" and type "2" are sent on this endpoint, and the DeviceData fields are
        // added after them.
        params.put("userId", String.valueOf(0));
        params.put("type", String.valueOf(2));

        // Each field of DeviceData becomes its own request param, unlike regDevice2, which sends
        // them all as one encrypted value.
        DeviceData device = getDeviceData();
        HttpParamsUtil.putObjectFieldsToHttpParams(device, params);
        OkHttpUtil.postParamsToEvrorel(null, "device", params, new HttpTransferCallback<HttpResult>(listener) {
            @Override
            public HttpResult transfer(HttpResult obj) {
                return obj;
            }
        });
    }

    /**
     * Sends the same DeviceData as regDevice, but as one JSON string encrypted by DESCoder.encrypt
     * in a single "data" param, to the "device2" endpoint.
     */
    public static void regDevice2(HttpCallback<HttpResult> listener) {
        HttpParams params = HttpParamsUtil.getCommonParams();

        try {
            // If JSON building or encryption throws, the exception is only printed and the request
            // still goes out, with no "data" param.
            params.put("data", DESCoder.encrypt(JsonUtil.getJsonString(getDeviceData()), true));
        } catch (Exception e) {
            e.printStackTrace();
        }
        OkHttpUtil.postParamsToEvrorel(null, "device2", params, new HttpTransferCallback<HttpResult>(listener) {
            @Override
            public HttpResult transfer(HttpResult obj) {
                return obj;
            }
        });
    }

    /**
     * 查询抽奖资源，图片下载成功后显示抽奖弹窗
     *
     * @param activity
     */
    public static void queryDrawWebResource(final Activity activity) {
        // The session is read once, at call time. The link built later uses this snapshot even if
        // the user logs in or out before the reply arrives.
        AuthInfo authInfo = AuthManager.getInstance().getAuthInfo();
        // Only a weak reference to the Activity is kept for the download callback, so a finished
        // screen is not held in memory while the image downloads.
        final WeakReference<Activity> activityRef = new WeakReference<>(activity);
        HttpParams params = HttpParamsUtil.getCommonParams();
        params.put("productType", "0");
        params.put("channel", AppUtil.getAppChannel());
        OkHttpUtil.postParamsToEvrorel(activity, "queryDrawWebResource", params, new HttpTransferCallback<DrawWebResourceInfo>(new HttpCallback<DrawWebResourceInfo>() {
            @Override
            public void onAfterUIThread(@Nullable DrawWebResourceInfo result, int errorCode, @Nullable String errorMsg, @Nullable Exception e) {
                // On a request error nothing changes, and the saved raffle id is kept.
                if (errorCode != 0) {
                    return;
                }
                // transfer gives 0 ids when the reply lacks them, so a null result, a zero id or
                // an empty url all count as "no raffle now", and the saved id is cleared. The next
                // raffle, even with an old id, is then shown again.
                if (result == null || result.imageId == 0 || result.raffleId == 0 || TextUtils.isEmpty(result.url)) {
                    SpUtils.removeKey("KEY_QUERY_DRAW_WEB_RESOURCE_RAFFLEID");//本次没有抽奖资源，则清除保存的抽奖id
                    return;
                }
                long raffleId = result.raffleId;
                // A raffle whose id matches the saved one has already been shown, so each raffle
                // id is shown at most once until the saved id is cleared.
                if (raffleId == SpUtils.getLong("KEY_QUERY_DRAW_WEB_RESOURCE_RAFFLEID", 0L)) {
                    return;
                }
                long imageId = result.imageId;
                String url = result.url;

                //如果不是url
                if (!Patterns.WEB_URL.matcher(url).matches()) {
                    // A url that does not match Patterns.WEB_URL stops the flow before anything is
                    // downloaded, and the saved id is left as it was.
                    return;
                }

                // The image is saved under the launch splash directory, named by its image id, for
                // example 3021.jpg, then passed through FilePaths.addBuluSuffix.
                final String savePath = FilePaths.addBuluSuffix(FilePaths.getLaunchSplashDir() + "/" + imageId + ".jpg");
                final String allUrl;
                if (authInfo == null) {
                    allUrl = url + "?raffleId=" + raffleId;
                } else {
                    allUrl = url + "?userId=" + authInfo.userId + "&raffleId=" + raffleId;
                }
                // The image is fetched by file id with a fixed byte argument of 125 into savePath.
                // Only the finished-download callback does any work.
                OkHttpUtil.downloadFileById(null, imageId, (byte) 125, new File(savePath), new FileDownloadCallback() {
                    @Override
                    public void onBeforeUIThread() {

                    }

                    @Override
                    public void onAfterUIThread(@Nullable File resultFile, @Nullable Exception e) {
                        // If the Activity is gone, nothing is shown and the raffle id is not
                        // saved, so the next query offers the same raffle again.
                        Activity activity = activityRef.get();
                        if (activity == null) {
                            return;
                        }
                        if (resultFile != null && resultFile.exists()) {
                            // A zero-length file is deleted and the id is not saved. Only a
                            // non-empty image leads to the dialog.
                            if (resultFile.length() > 0) {
                                new RaffleDialog(activity, allUrl, savePath).show();
                                // The id is saved only after the dialog was shown, which is what
                                // makes the same-id check skip it next time.
                                SpUtils.setLong("KEY_QUERY_DRAW_WEB_RESOURCE_RAFFLEID", raffleId);

                            } else {
                                resultFile.delete();
                            }
                        }
                    }

                    @Override
                    public void downloadProgressUIThread(long transferTotalSize, long downedSizeSum, float speed, long seconds) {

                    }
                });
            }
        }) {
            @Override
            public DrawWebResourceInfo transfer(HttpResult httpResult) {
                // Absent ids default to 0, which the callback treats as no raffle. The url may be
                // null, and that is also caught there.
                if (httpResult.isSuccess()) {
                    Long imageId = httpResult.getLongValue("imageId", 0L);
                    Long raffleId = httpResult.getLongValue("raffleId", 0L);
                    String url = httpResult.getValue("url");
                    return new DrawWebResourceInfo(raffleId, imageId, url);
                }

                return null;
            }
        });
    }


    /**
     * 校验密码
     *
     * @param password
     * @param listener
     */
    public static void checkPassword(Object tag, String password, final HttpCallback<String> listener) {
        HttpParams params = HttpParamsUtil.getCommonParams();
        try {
            // The password is compared on the server as its MD5 string. If hashing throws, no
            // "password" param is sent.
            params.put("password", OkHttpUtil.string2MD5(password));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        OkHttpUtil.postParamsToEvrorel(tag, "checkPassword", params, new HttpTransferCallback<String>(listener) {
            @Override
            public String transfer(HttpResult httpResult) {
                if (httpResult.isSuccess()) {
                    // The raw "flag" string is returned as is, so the caller decides what its
                    // values mean. A failed reply gives null.
                    String flag = httpResult.getValue("flag");
                    return flag;
                }

                return null;
            }
        });
    }

    /**
     * 通过校验码校验手机
     *
     * @param validateCode 校验码
     * @param phoneNumber  手机号
     * @param listener
     */
    public static void reqCheckValidateCode(Object tag, String validateCode, String phoneNumber, byte requestUserInfo, String areaCode, final HttpCallback<HttpResult> listener) {

        HttpParams params = HttpParamsUtil.getCommonParams();
        params.put("validateCode", validateCode);
        params.put("mobileNumber", phoneNumber);
        // requestUserInfo goes out as a decimal string, for example (byte) 1 becomes "1".
        params.put("requestUserInfo", String.valueOf(requestUserInfo));
        params.put("areaCode", TextUtils.isEmpty(areaCode) ? "86" : areaCode);
        OkHttpUtil.postParamsToEvrorel(tag, "checkValidateCode", params, new HttpTransferCallback<HttpResult>(listener) {
            @Override
            public HttpResult transfer(HttpResult obj) {

                return obj;
            }
        });
    }

    /**
     * 校验手机校验码(简化版)
     *
     * @param tag
     * @param phoneNumber
     * @param areaCode
     * @param listener
     */
    public static void reqCheckValidateCodeSimple(Object tag, String validateCode, String phoneNumber, String areaCode, final HttpCallback<HttpResult> listener) {

        HttpParams params = HttpParamsUtil.getCommonParams();
        params.put("validateCode", validateCode);
        params.put("mobileNumber", phoneNumber);
        params.put("areaCode", TextUtils.isEmpty(areaCode) ? "86" : areaCode);
        // Same validate-code check as reqCheckValidateCode, but without the requestUserInfo flag
        // and against the simple endpoint.
        OkHttpUtil.postParamsToEvrorel(tag, "checkValidateCodeSimple", params, true, new HttpTransferCallback<HttpResult>(listener) {
            @Override
            public HttpResult transfer(HttpResult obj) {

                return obj;
            }
        });
    }

    /**
     * 手机与账号绑定
     *
     * @param userId
     * @param validateCode 校验码
     * @param phoneNumber  手机号
     * @param listener
     */
    public static void reqBindPhone(Object tag, Long userId, String validateCode, String phoneNumber, String areaCode, final HttpCallback<HttpResult> listener) {

        HttpParams params = HttpParamsUtil.getCommonParams();
        // String.valueOf on a null Long gives the text "null", so userId should be set before
        // calling.
        params.put("userId", String.valueOf(userId));
        params.put("validateCode", validateCode);
        params.put("mobileNumber", phoneNumber);
        params.put("areaCode", TextUtils.isEmpty(areaCode) ? "86" : areaCode);
        OkHttpUtil.postParamsToEvrorel(tag, "bindMobile", params, new HttpTransferCallback<HttpResult>(listener) {
            @Override
            public HttpResult transfer(HttpResult obj) {

                return obj;
            }
        });
    }


    /**
     * 发送验证码(简化版)
     *
     * @param phoneNumber  手机号
     * @param name
     * @param listener
     */
    public static void reqSendValidateCodeSimple(Object tag, String phoneNumber, String name, String areaCode, final HttpCallback<HttpResult> listener) {

        // Sends a code directly, with no random-code step and no 30-second throttle, unlike
        // reqSendValidateCode. An empty areaCode still defaults to "86".
        HttpParams params = HttpParamsUtil.getCommonParams();
        params.put("mobileNumber", phoneNumber);
        params.put("name", name);
        params.put("areaCode", TextUtils.isEmpty(areaCode) ? "86" : areaCode);
        OkHttpUtil.postParamsToEvrorel(tag, "sendValidateCodeSimple", params, true, new HttpTransferCallback<HttpResult>(listener) {
            @Override
            public HttpResult transfer(HttpResult obj) {
                return obj;
            }
        });
    }

    /**
     * 通过邮箱找回密码
     *
     * @param listener
     */
    public static void reqFindEmailPwd(Object tag, String phoneNumber, final HttpCallback<HttpResult> listener) {

        HttpParams params = HttpParamsUtil.getCommonParams();
        // The value passed in as phoneNumber is sent under the key "email". It is an address,
        // whatever the parameter is called.
        params.put("email", phoneNumber);
        OkHttpUtil.postParamsToEvrorel(tag, "requestPasswordByEmail", params, true, new HttpTransferCallback<HttpResult>(listener) {
            @Override
            public HttpResult transfer(HttpResult obj) {
                return obj;
            }
        });
    }

    /**
     * 绑定邮箱
     *
     * @param userId
     * @param email
     * @param listener
     */
    public static void reqBindEmail(Object tag, Long userId, String email, final HttpCallback<HttpResult> listener) {

        HttpParams params = HttpParamsUtil.getCommonParams();
        // As in reqBindPhone, a null userId would be sent as the text "null".
        params.put("userId", String.valueOf(userId));
        params.put("email", email);
        OkHttpUtil.postParamsToEvrorel(tag, "bindEmail", params, new HttpTransferCallback<HttpResult>(listener) {
            @Override
            public HttpResult transfer(HttpResult obj) {
                return obj;
            }
        });
    }


    /**
     * 更新推送账号
     *
     * @param deviceTokenInfo 推送类型及推送账号id
     * @param listener
     */
    public static void updatePushMessageAccount(Object tag, DeviceTokenInfo deviceTokenInfo, final HttpCallback<HttpResult> listener) {
        HttpParams params = HttpParamsUtil.getCommonParams();
        // The user id comes from BusinessConst, not from the session object. The push type and
        // token are taken from deviceTokenInfo as they are.
        params.put("userId", String.valueOf(BusinessConst.getUserId()));
        params.put("type", deviceTokenInfo.type);
        params.put("pushChannelId", deviceTokenInfo.token);
        params.put("osType", String.valueOf(0));

        OkHttpUtil.postParamsToEvrorel(tag, "updatePushMessageAccount", params, true, new HttpTransferCallback<HttpResult>(listener) {
            @Override
            public HttpResult transfer(HttpResult obj) {
                return obj;
            }
        });
    }

    /**
     * 修改用户信息
     *
     * @param value
     * @param listener
     */
    public static void updateUserInfo(Object tag, String value, final HttpCallback<HttpResult> listener) {
        HttpParams params = HttpParamsUtil.getCommonParams();
        // The whole change is sent as one string under "value". Building that string is left to
        // the caller, and the reply is passed back unchanged.
        params.put("value", value);
        OkHttpUtil.postParamsToEvrorel(tag, "modifyUserProperty", params, true, new HttpTransferCallback<HttpResult>(listener) {
            @Override
            public HttpResult transfer(HttpResult obj) {
                return obj;
            }
        });
    }

    /**
     * 修改用户名
     *
     * @param listener
     */
    public static void updateUserName(Object tag, String userName, final HttpCallback<HttpResult> listener) {
        HttpParams params = HttpParamsUtil.getCommonParams();
        // The reply comes back unchanged as HttpResult, so callers must read its error fields to
        // see whether the new name was accepted.
        params.put("username", userName);
        OkHttpUtil.postParamsToEvrorel(tag, "modifyUsername", params, true, new HttpTransferCallback<HttpResult>(listener) {
            @Override
            public HttpResult transfer(HttpResult obj) {
                return obj;
            }
        });
    }

    /**
     * 通过时区接口获取时区，失败时改用服务端接口
     *
     * @param latitude
     * @param longitude
     * @param listen
     */
    public static void getTimeZoneAsync(double latitude, double longitude, final HttpCallback<String> listen) {
        // The location goes out as a "lat,lon" string together with the current time in whole
        // seconds. For example, 1700000000123 ms becomes 1700000000, which still fits in an int.
        String url = AppWebUrls.baiduTimezoneUrl(latitude + "," + longitude, (int) (System.currentTimeMillis() / 1000));
        OkGo.<String>get(url).tag((Object) null).execute(new com.lzy.okgo.callback.AbsCallback<String>() {
            @Override
            public String convertResponse(Response response) {
                // Same read-then-close handling as the other OkGo calls: the body becomes a String
                // and the response is always closed.
                StringConvert convert = new StringConvert();
                String convertString = null;
                try {
                    convertString = convert.convertResponse(response);
                } catch (Throwable e) {
                    e.printStackTrace();
                } finally {
                    if (response != null) {
                        response.close();
                    }
                }
                return convertString;
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<String> response) {
                // A transport error moves on to the second source. The listener is called only
                // once, by whichever source ends the chain.
                getEvrorelTimeZoneAsync(latitude, longitude, listen);
            }

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                try {
                    LogUtil.e(response.message());
                    String result = response.body();
                    JSONObject jsonObject = new JSONObject(result);
                    // Only status 0 counts as an answer from this source. Any other status, or an
                    // absent field, hands the lookup to getEvrorelTimeZoneAsync.
                    int statu = Integer.parseInt(jsonObject.opt("status").toString());
                    if (statu == 0) {
                        int rawOffset = Integer.parseInt(jsonObject.opt("raw_offset").toString());
                        int dst_offset = Integer.parseInt(jsonObject.opt("dst_offset").toString());
                        // The daylight offset is added to the raw offset in seconds. For example,
                        // raw 3600 plus dst 3600 gives 7200, which is GMT plus two hours.
                        rawOffset = rawOffset + dst_offset;
                        if (listen != null) {
                            // The sign is decided by the sign of the total, and the magnitude is
                            // turned into milliseconds for TimeUtils. For example, -18000 s gives
                            // "GMT-" followed by 18000000 ms formatted as hours and minutes. The
                            // largest real offsets, around 50400 s, stay within int after
                            // multiplying by 1000.
                            listen.onAfterUIThread("GMT" + (rawOffset >= 0 ? "+" : "-") + TimeUtils.getFormatedTimeHM(Math.abs(rawOffset * 1000)), statu, "", null);
                        }
                    } else {
                        // A non-zero status moves on to the next source instead of reporting an
                        // error.
                        getEvrorelTimeZoneAsync(latitude, longitude, listen);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any parse error, such as a body that is not JSON or an absent offset, also
                    // falls back to the second source.
                    getEvrorelTimeZoneAsync(latitude, longitude, listen);
                }
            }

        });
    }

    /**
     * 通过服务端接口获取时区，失败时按经度估算
     *
     * @param latitude
     * @param longitude
     * @param listen
     */
    public static void getEvrorelTimeZoneAsync(double latitude, double longitude, final HttpCallback<String> listen) {
        // The second source in the chain. Every path below calls listen with some time-zone
        // string, using the local estimate from getTimeZone whenever the server gives no usable
        // answer.
        String url = AppWebUrls.timezoneUrl(latitude, longitude);
        OkGo.<String>get(url).tag((Object) null).execute(new com.lzy.okgo.callback.AbsCallback<String>() {
            @Override
            public String convertResponse(Response response) {
                StringConvert convert = new StringConvert();
                String convertString = null;
                try {
                    convertString = convert.convertResponse(response);
                } catch (Throwable e) {
                    e.printStackTrace();
                } finally {
                    if (response != null) {
                        response.close();
                    }
                }
                return convertString;
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<String> response) {
                // A transport error reports the estimate with code -1, so callers still get a
                // usable string.
                String timezone = getTimeZone(latitude, longitude);
                if (listen != null) {
                    listen.onAfterUIThread(timezone, -1, "", null);
                }
            }

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                try {
                    LogUtil.e(response.message());
                    String result = response.body();
                    JSONObject jsonObject = new JSONObject(result);
                    // A reply without "code" throws here and lands in the catch, which also
                    // reports the estimate.
                    int errCode = Integer.parseInt(jsonObject.opt("code").toString());
                    String timeZone;
                    // A non-zero code, or a zero code without "timezone", uses the estimate. The
                    // server's code is still passed on, so example code 5 gives an estimated zone
                    // together with errorCode 5.
                    if (errCode == 0 && jsonObject.opt("timezone") != null) {
                        timeZone = jsonObject.opt("timezone").toString();
                    } else {
                        timeZone = getTimeZone(latitude, longitude);
                    }
                    if (listen != null) {
                        listen.onAfterUIThread(timeZone, errCode, "", null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (listen != null) {
                        // A parse failure reports the estimate with code -1, the same as a
                        // transport error.
                        listen.onAfterUIThread(getTimeZone(latitude, longitude), -1, "", null);
                    }
                }
            }

        });
    }

    /**
     * Local estimate used when both servers fail. Points that CoordTransform.isOutOfChina reports
     * as inside get a fixed "GMT+08:00"; all others get a whole-hour offset from caculateTimeZone.
     */
    @NotNull
    private static String getTimeZone(double latitude, double longitude) {
        String timeZone;
        boolean outOfChina = CoordTransform.isOutOfChina(latitude, longitude);
        if (!outOfChina) {
            timeZone = "GMT+08:00";
        } else {
            String timeZoneHour = caculateTimeZone(longitude);
            // The hour is not zero-padded here. For example, longitude 30 gives "GMT+2:00", unlike
            // the fixed "GMT+08:00" above.
            timeZone = "GMT" + timeZoneHour + ":00";
        }
        return timeZone;
    }

    /**
     * Turns a longitude into a signed whole-hour string by dividing by 15 degrees per hour.
     */
    private static String caculateTimeZone(double lon) {
        // The int cast cuts toward zero, not down. For example, 116.4 gives 7.76, so "+7"; -73.9
        // gives -4.93, so "-4"; and -10 gives -0.67, which becomes 0 and then "+0".
        int timeZone = (int) (lon / 15);
        if (timeZone >= 0) {
            return "+" + Math.abs(timeZone);
        }
        return "-" + Math.abs(timeZone);
    }

    /**
     * 判断是否是新用户
     *
     * @param listener
     */
    public static void checkIsNewUser(Object tag, final HttpCallback<NewUserInfo> listener) {
        HttpParams params = HttpParamsUtil.getCommonParams();
        // The whole result string is read as NewUserInfo, not one named value, so every field of
        // the reply can reach the model.
        OkHttpUtil.postParamsToEvrorel(tag, "isUserNew", params, true, new HttpTransferCallback<NewUserInfo>(listener) {
            @Override
            public NewUserInfo transfer(HttpResult httpResult) {
                if (httpResult.isSuccess()) {
                    return JsonUtil.readClass(httpResult.getResultString(), NewUserInfo.class);
                }

                return null;
            }
        });
    }

    /**
     * 获取参考背景
     *
     * @param listener
     */
    public static void reqReferenceBackground(Object tag, int shareType, int sportType, List<Long> bgFileIds
            , List<Long> referenceIds, int isChangeReference, final HttpCallback<SportBackground> listener) {
        HttpParams params = HttpParamsUtil.getCommonParams();
        params.put("shareType", shareType);
        params.put("sportType", sportType);
        // Both id lists are added through putListToHttpParams, and isChangeReference goes out as
        // an int.
        HttpParamsUtil.putListToHttpParams("bgFileIds", bgFileIds, params);
        HttpParamsUtil.putListToHttpParams("referenceIds", referenceIds, params);
        params.put("isChangeReference", isChangeReference);
        OkHttpUtil.postParamsToEvrorel(tag, "background/reqReferenceBackground", params, new HttpTransferCallback<SportBackground>(listener) {
            @Override
            public SportBackground transfer(HttpResult obj) {
                if (obj.isSuccess()) {
                    // The model sits one level down: "data" is itself a JSON object whose
                    // "background" member is read into SportBackground. optString gives "" when
                    // that member is absent.
                    String data = obj.getValue("data");
                    if (!TextUtils.isEmpty(data)) {
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            String background = jsonObject.optString("background");
                            SportBackground sportBackground = JsonUtil.readClass(background, SportBackground.class);
                            return sportBackground;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                return null;
            }
        });

    }

    /**
     * 获取水印
     *
     * @param listener
     */
    public static void reqWatermark(Object tag, int shareType, int sportType, List<Long> ruleIds
            , List<String> personalData, final HttpCallback<SportWatermark> listener) {
        HttpParams params = HttpParamsUtil.getCommonParams();
        params.put("shareType", shareType);
        params.put("sportType", sportType);
        HttpParamsUtil.putListToHttpParams("ruleIds", ruleIds, params);
        // The personalData list is sent under the key "watermarks".
        HttpParamsUtil.putListToHttpParams("watermarks", personalData, params);
        OkHttpUtil.postParamsToEvrorel(tag, "background/reqWatermark", params, new HttpTransferCallback<SportWatermark>(listener) {
            @Override
            public SportWatermark transfer(HttpResult obj) {
                if (obj.isSuccess()) {
                    String data = obj.getValue("data");
                    if (!TextUtils.isEmpty(data)) {
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            // Same nesting as reqReferenceBackground, but the member read is
                            // "watermark". A JSONException is printed and gives null.
                            String background = jsonObject.optString("watermark");
                            SportWatermark sportWatermark = JsonUtil.readClass(background, SportWatermark.class);
                            return sportWatermark;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                return null;
            }
        });

    }

    /**
     * 下载一条新格式运动记录
     *
     * @param sportId
     * @param listener
     */
    public static void downloadSportRecordNew(Object tag, long sportId, HttpCallback<SportRecord> listener) {
        HttpParams params = HttpParamsUtil.getCommonParams();
        params.put("sportId", sportId);
        OkHttpUtil.postParamsToEvrorel(tag, "downloadSportRecordNew", params, true, new HttpTransferCallback<SportRecord>(listener) {
            @Override
            public SportRecord transfer(HttpResult result) {
                // There is no success check, so a failed reply is still read from "sportRecord"
                // and gives whatever JsonUtil makes of an absent value.
                String json = result.getValue("sportRecord");
                SportRecord sportRecord = JsonUtil.readClass(json, SportRecord.class);
                return sportRecord;
            }
        });
    }

    /**
     * 下载运动记录列表接口
     *
     * @param beginTime
     * @param endTime
     * @return
     */
    public static List<SportRecordNew> downloadSportRecordListSync(Object tag, long beginTime, long endTime) {
        AuthInfo authInfo = AuthManager.getInstance().getAuthInfo();
        // Returns null without any request when no one is logged in. The same null is returned for
        // a failed request, so callers cannot tell the two apart.
        if (authInfo == null) {
            return null;
        }
        HttpParams params = HttpParamsUtil.getCommonParams();
        params.put("beginTime", String.valueOf(beginTime));
        params.put("endTime", String.valueOf(endTime));
        // A sync post: the list is returned on the calling thread, read from "data" as
        // SportRecordNew items.
        HttpResult httpResult = OkHttpUtil.postParamsToEvrorelSync(tag, "downloadSportRecordList", params, true);
        if (httpResult != null && httpResult.isSuccess()) {
            return JsonUtil.readList(httpResult.getValue("data"), SportRecordNew.class);
        }
        return null;
    }

    /**
     * 上传运动信息接口
     *
     * @param sportRecord
     * @return 运动ID，上传失败返回0
     */
    public static long uploadSportInfoSync(Object tag, SportRecordNew sportRecord) {
        // A null record returns 0 without a request. 0 is also the answer for any failure,
        // matching the return contract above.
        if (sportRecord == null) {
            return 0;
        }
        HttpParams params = HttpParamsUtil.getCommonParams();
        params.put("sportRecord", JsonUtil.getJsonString(sportRecord));
        HttpResult result = OkHttpUtil.postParamsToEvrorelSync(tag, "uploadSportRecordNew", params, true);
        if (result.isSuccess()) {
            // The new id is read as a Long with 0 as its default, so a success reply without
            // "sportId" also yields 0.
            return result.getLongValue("sportId", 0L);
        }
        return 0;
    }

    /**
     * 获取运营广告信息
     *
     * @param sportType
     * @param listener
     */
    public static void operateAd(Object tag, byte sportType, final HttpCallback<List<AdvertisementInfo>> listener) {
        HttpParams params = HttpParamsUtil.getCommonParams();
        // The byte is put under the key "type", not "sportType".
        params.put("type", sportType);
        OkHttpUtil.postParamsToEvrorel(tag, "operateAd", params, new HttpTransferCallback<List<AdvertisementInfo>>(listener) {
            @Override
            public List<AdvertisementInfo> transfer(HttpResult httpResult) {
                if (httpResult.isSuccess()) {
                    return JsonUtil.readList(httpResult.getValue("advertisementInfos"), AdvertisementInfo.class);
                }

                return null;
            }
        });
    }

    /**
     * 获取应用皮肤
     *
     * @param listener
     */
    public static void getAppSkin(HttpCallback<AppSkin> listener) {
        // The current time goes along as "curTime". A fresh Object is used as the tag for each
        // call, so no two calls share a tag.
        long curTime = System.currentTimeMillis();
        HttpParams params = HttpParamsUtil.getCommonParams();
        params.put("curTime", curTime);
        OkHttpUtil.postParamsToEvrorel(new Object(), "getAppSkin", params, false, new HttpTransferCallback<AppSkin>(listener) {
            @Override
            public AppSkin transfer(HttpResult httpResult) {
                if (httpResult.isSuccess()) {
                    String jsonData = httpResult.getValue("data");
                    if (!TextUtils.isEmpty(jsonData)) {
                        AppSkin appSkin = JsonUtil.readClass(jsonData, AppSkin.class);
                        // A skin is returned only when its own isValid check passes. An invalid or
                        // unreadable skin gives null, the same as a failed request.
                        if (appSkin != null && appSkin.isValid()) {
                            return appSkin;
                        }
                    }
                }

                return null;
            }
        });
    }

    /**
     * 获取启动页
     */
    public static void getSplash(final HttpCallback<SplashInfo> listener) {
        // Falls back to the last saved location when there is no fix. If both are absent, the
        // coordinates stay 0 and are not sent.
        Location location = LocationManager2.getInstance().getAccurateLocation();
        if (location == null) {
            location = SpUtils.getLastLocation();
        }
        double latitude = 0;
        double longitude = 0;
        if (location != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
        }

        HttpParams params = HttpParamsUtil.getCommonParams();

        params.put("osType", "0");
        params.put("productType", "0");
        // Fixed values for osType, productType and version are sent. The third-party-ads flag
        // follows AppConfig.debugEnabled, and the screen size comes from App.
        params.put("version", "3");
        params.put("supportThirdAds", AppConfig.debugEnabled);
        params.put("swidth", App.app.getScreenWidth());
        params.put("sheight", App.app.getScreenHeight());
        // A coordinate of exactly 0 counts as no location, so both must be non-zero for location
        // and region ids to be sent.
        if (latitude != 0 && longitude != 0) {
            params.put("latitude", String.valueOf(latitude));
            params.put("longitude", String.valueOf(longitude));
            List<Integer> ids = SpUtils.getAddressIds();
            // At least two saved ids are needed: the first is sent as province and the second as
            // city, and a third, if present, as district. For example, [11, 1101] sends province
            // 11 and city 1101 with no district.
            if (ids.size() > 1) {
                params.put("provinceId", ids.get(0).intValue());
                params.put("cityId", ids.get(1).intValue());
                if (ids.size() > 2) {
                    params.put("districtId", ids.get(2).intValue());
                }
            }

        }
        // The request is marked as coming from the launch page through a StatisticsBean, which
        // HttpApiKt.fillStatisticsSource adds to the params.
        StatisticsBean mSource = new StatisticsBean();
        mSource.addPage("LaunchPage", true);
        HttpApiKt.fillStatisticsSource(params, mSource);
        OkHttpUtil.postParamsToEvrorel(null, "getSplash", params, new HttpTransferCallback<SplashInfo>(listener) {
            @Override
            public SplashInfo transfer(HttpResult httpResult) {
                // Both result codes 0 and 1 are accepted. In either case the stored splash list is
                // replaced; an absent "infos" becomes an empty list, so updateAll is never handed
                // null.
                if (httpResult.isSuccess(0) || httpResult.isSuccess(1)) {
                    ArrayList<ActivityScrollSimpleInfo> versionInfo = JsonUtil.readList(httpResult.getValue("infos"), ActivityScrollSimpleInfo.class);
                    if (versionInfo == null) {
                        versionInfo = new ArrayList<>(0);
                    }
                    SplashInfoDao.getInstance().updateAll(versionInfo);
                }
                // transfer always returns null. The listener learns only that the call ended, and
                // callers read the new splash data from SplashInfoDao.
                return null;
            }
        });

    }

    /**
     * 获取地区库更新文件
     */
    public static void getRegionUpdateFileId(final HttpCallback<Long> listener) {
        // An OkGo GET to the region-file URL, parsed by hand like the time-zone calls. The
        // listener gets a file id and an error code.
        String url = AppWebUrls.areaFileUrl();
        OkGo.<String>get(url).tag((Object) null).execute(new com.lzy.okgo.callback.AbsCallback<String>() {
            @Override
            public String convertResponse(Response response) {
                StringConvert convert = new StringConvert();
                String convertString = null;
                try {
                    convertString = convert.convertResponse(response);
                } catch (Throwable e) {
                    e.printStackTrace();
                } finally {
                    if (response != null) {
                        response.close();
                    }
                }
                return convertString;
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<String> response) {
                // A transport error reports file id 0 with code -1 and the response message.
                if (listener != null) {
                    listener.onAfterUIThread(0L, -1, response.message(), null);
                }
            }

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                // The defaults of -1 and 0 stay in place when the body cannot be parsed, so the
                // listener sees a failure in that case too.
                int errorCode = -1;
                long fileId = 0;
                String errorMsg = null;
                try {
                    LogUtil.e(response.message());
                    String result = response.body();
                    JSONObject jsonObject = new JSONObject(result);
                    // A body without "code" counts as -1. A non-zero code carries "message" and
                    // leaves fileId at 0; only code 0 reads "file_id".
                    errorCode = jsonObject.optInt("code", -1);
                    if (errorCode != 0) {
                        errorMsg = jsonObject.optString("message");
                    } else {
                        fileId = jsonObject.optLong("file_id", 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (listener != null) {
                    listener.onAfterUIThread(fileId, errorCode, errorMsg, null);
                }
            }
        });
    }

    /**
     * 获取附近的热门轨迹
     *
     * @param range       范围
     * @param lat         当前位置纬度
     * @param lng         当前位置经度
     * @param trackTypeId 运动类别ID
     */
    public static void aroundHotTrack(Object tag, int range, float lat, float lng, long trackTypeId, PageInfo pageInfo, HttpCallback<PageData<TrackSimpleInfo>> listener) {
        HttpParams httpParams = HttpParamsUtil.getCommonParams();
        // All four numbers are sent as decimal strings, for example range 5000 gives "5000" and a
        // float latitude of 39.9 gives "39.9".
        httpParams.put("range", range + "");
        httpParams.put("latitude", lat + "");
        httpParams.put("longitude", lng + "");
        httpParams.put("trackTypeId", trackTypeId + "");

        HttpParamsUtil.putObjectFieldsToHttpParams(pageInfo, httpParams);
        OkHttpUtil.postParamsToEvrorel(tag, "aroundHotTrack", httpParams, new HttpTransferCallback<PageData<TrackSimpleInfo>>(listener) {
            @Override
            public PageData<TrackSimpleInfo> transfer(HttpResult httpResult) {
                // There is no success check: toTrackSimpleInfoList reads whatever the reply holds,
                // and its result is wrapped in a PageData.
                return new PageData<>(httpResult.toTrackSimpleInfoList());
            }
        });
    }

    /**
     * 根据经纬度列表获得海拔
     *
     * @param latLngNormals
     * @param listener
     */
    public static void searchAltitudeCorrectAfterByLatLng(Object tag, List<LatLngNormal> latLngNormals, HttpCallback<Double[]> listener) {
        // The points are wrapped under "latlngs" and sent as a JSON body, not as form params.
        HashMap<String, List<LatLngNormal>> latlngsMap = new HashMap();
        latlngsMap.put("latlngs", latLngNormals);

        OkHttpUtil.postJsonToEvrorel(tag, "getBatchAltitudeByLatlngs", JsonUtil.getJsonString(latlngsMap), false, new HttpTransferCallback<Double[]>(listener) {

            @Override
            public Double[] transfer(HttpResult httpResult) {
                if (httpResult.isSuccess()) {
                    Double[] result = null;
                    // An unreadable "altitudes" list gives a null array, while any failed reply
                    // gives an empty array, so callers can tell the two cases apart.
                    List<Double> altitudes = JsonUtil.readList(httpResult.getValue("altitudes").toString(), Double.class);
                    if (altitudes != null) {
                        result = new Double[altitudes.size()];
                        altitudes.toArray(result);
                    }
                    return result;
                }
                return new Double[0];
            }
        });
    }

    /**
     * 同步批量经纬度转海拔
     *
     * @param latlngs 经纬度list
     * @return 同latlngs长度相同的海拔数组，null表示失败
     */
    @Nullable
    public static ArrayList<Double> searchAltitudeCorrectAfterByLatLngListSync(Object tag, List<LatLngNormal> latlngs) {
        // Sync version for a single chunk. It is called by searchAltitudeCorrectAfterByLatLngSync
        // for each chunk of up to requestMaxAltitudeNum points.
        HashMap<String, List<LatLngNormal>> params = new HashMap<>();
        params.put("latlngs", latlngs);
        // The full interface URL is built here and a JSON body is posted on the calling thread.
        HttpResult result = OkHttpUtil.postJsonToEvrorelUrlSync(tag, HttpUrlUtil.getEvrorelInterfaceUrl("getBatchAltitudeByLatlngs"), JsonUtil.getJsonString(params), false);
        if (result != null) {
            if (result.isSuccess()) {
                ArrayList<Double> altitudes = JsonUtil.readList(result.getValue("altitudes"), Double.class);
                if (altitudes != null) {
                    //进行简单的校验
                    if (latlngs.size() != altitudes.size()) {//数据不一致
                        // A list of a different length than the points sent cannot be matched back
                        // to them point by point, so it is rejected as null.
                        return null;
                    }
                    // A single null altitude rejects the whole chunk. The caller needs one number
                    // per point.
                    for (Double value : altitudes) {
                        if (value == null) {//数据有空值
                            return null;
                        }
                    }
                }
                return altitudes;
            } else {
                // This one error code from the server is also reported as null, the same as bad
                // data.
                if (result.errCode == 2147483546) {
                    return null;
                }
            }
        }
        // A null reply, or any other failed reply, gives an empty list instead of null. The
        // chunked caller turns that into an empty array.
        return new ArrayList<>();
    }

    /**
     * 同步批量经纬度转海拔(分次请求)
     *
     * @param latlngs 经纬度list
     * @return 同latlngs长度相同的海拔数组，null表示失败
     */
    @Nullable
    public static Double[] searchAltitudeCorrectAfterByLatLngSync(Object tag, List<LatLngNormal> latlngs) {
        // The number of requests is the list size divided by the chunk size, rounded up. For
        // example, 4500 points with a chunk of 2000 gives 3 requests, 4000 gives 2, and an empty
        // list gives 0, which returns an empty array.
        int dataSize = latlngs.size();
        //请求总次数
        int times = dataSize % requestMaxAltitudeNum == 0 ? dataSize / requestMaxAltitudeNum : dataSize / requestMaxAltitudeNum + 1;

        List<Double> altitudes = new ArrayList<>();
        for (int i = 0; i < times; i++) {
            // With 4500 points the chunks are [0,2000), [2000,4000) and [4000,4500). The last end
            // is capped at the list size.
            int start = requestMaxAltitudeNum * i + 0;
            int end = (requestMaxAltitudeNum * i + requestMaxAltitudeNum) >= dataSize ? dataSize : requestMaxAltitudeNum * i + requestMaxAltitudeNum;
            // subList is a view backed by latlngs, so the list must not be structurally changed
            // while this loop runs.
            List<LatLngNormal> latLngNormals = latlngs.subList(start, end);

            List<Double> list = searchAltitudeCorrectAfterByLatLngListSync(tag, latLngNormals);
            // A null from any chunk ends the whole call with null, and chunks already fetched are
            // dropped.
            if (list == null) {
                return null;
            }
            if (list.size() > 0) {
                altitudes.addAll(list);
            } else {
                // An empty chunk result means the request itself failed, so the whole call gives
                // an empty array instead of a partial one.
                return new Double[0];
            }
        }
        // Chunks are appended in order, so index i of the array matches point i of latlngs.
        Double[] altitudesTemp = new Double[altitudes.size()];
        return altitudes.toArray(altitudesTemp);

    }

    /**
     * 删除运动记录
     *
     * @param sportIds
     * @param listener
     */
    public static void deleteSportRecord(Object tag, List<Long> sportIds, final HttpCallback<List<Long>> listener) {
        HttpParams params = HttpParamsUtil.getCommonParams();

        // The ids go out as one JSON array string, for example ids 3 and 5 become "[3,5]".
        JSONArray jsonArray = new JSONArray();
        for (Long id : sportIds) {
            jsonArray.put(id);
        }
        params.put("sportIds", jsonArray.toString());
        OkHttpUtil.postParamsToEvrorel(tag, "deleteSportRecord", params, new HttpTransferCallback<List<Long>>(listener) {
            @Override
            public List<Long> transfer(HttpResult httpResult) {
                if (httpResult.isSuccess()) {
                    // The "ids" list in the reply is returned as the ids the server reports, which
                    // the caller can compare with the ids it asked to delete.
                    String ids = httpResult.getValue("ids");
                    List<Long> idList = JsonUtil.readList(ids, Long.class);
                    return idList;
                }

                return null;
            }
        });
    }

    /**
     * 上传日志
     *
     * @param fileId
     * @param listener
     */
    public static void uploadLog(Object tag, long fileId, final HttpCallback<HttpResult> listener) {
        HttpParams params = HttpParamsUtil.getCommonParams();
        // The file id goes out as a decimal string. The file itself must already have been
        // uploaded elsewhere.
        params.put("fileId", fileId + "");
        OkHttpUtil.postParamsToEvrorel(tag, "uploadLog", params, new HttpTransferCallback<HttpResult>(listener) {
            @Override
            public HttpResult transfer(HttpResult httpResult) {
                return httpResult;
            }
        });
    }

    /**
     * 压缩后上传轨迹文件
     *
     * @param trackId
     * @param localFilePath
     * @return
     */
    public static long reqUpLoadTrackInfoSync(Object tag, long trackId, String localFilePath, ProgressCallback progressCallback) {
        // The archive is written next to the source with ".zip" added, for example "/a/t.2t"
        // becomes "/a/t.2t.zip". It is not deleted after uploading.
        File _2tFile = new File(localFilePath);
        File zipFile = new File(localFilePath + ".zip");
        // The upload happens only when the source exists and is non-empty, zipping succeeds, and
        // the archive exists and is non-empty. Any other case returns 0 without a request.
        if (_2tFile.exists() && _2tFile.length() >= 1 && ZipUtil.zipAfile(_2tFile, zipFile.getAbsolutePath()) && zipFile.exists() && zipFile.length() > 0) {
            return OkHttpUtil.uploadTrackZipToEvrorelSync(tag, zipFile, trackId, progressCallback);
        }
        return 0;
    }

    /**
     * 上传轨迹文件
     *
     * @param trackId
     * @param localFilePath
     * @return 返回0则上传失败
     */
    public static long reqUpLoadTrackInfoSyncNew(Object tag, String localFilePath, long trackId, ProgressCallback progressCallback) {
        // A null path returns 0 without a request. Otherwise the file id from OkHttpUtil is
        // returned as is, where 0 means failure.
        if (localFilePath != null) {
            long fileId = OkHttpUtil.uploadTrackZipToEvrorelSyncNew(tag, localFilePath, trackId, progressCallback);
            return fileId;
        }

        return 0;
    }

    /**
     * 通过关键字搜路书
     *
     * @param pageInfo
     * @param searckTrackInfo
     * @param listener
     */
    public static void searchTrackByKey(Object tag, PageInfo pageInfo, SearckTrackInfo searckTrackInfo, HttpCallback<PageData<TrackSimpleInfo>> listener) {
        HttpParams httpParams = HttpParamsUtil.getCommonParams();
        // cmdVer is fixed at "1". The search fields are added first and the page fields after
        // them.
        httpParams.put("cmdVer", 1 + "");
        HttpParamsUtil.putObjectFieldsToHttpParams(searckTrackInfo, httpParams);

        HttpParamsUtil.putObjectFieldsToHttpParams(pageInfo, httpParams);
        OkHttpUtil.postParamsToEvrorel(tag, "searchTrackByKey", httpParams, new HttpTransferCallback<PageData<TrackSimpleInfo>>(listener) {
            @Override
            public PageData<TrackSimpleInfo> transfer(HttpResult httpResult) {
                if (httpResult.isSuccess()) {
                    List<TrackSimpleInfo> data = JsonUtil.readList(httpResult.getValue("tracks"), TrackSimpleInfo.class);
                    return new PageData<>(data);
                }

                return null;
            }
        });
    }

    /**
     * 按筛选条件搜路书：与 searchTrackByKey 同一个接口，另外带上里程、爬升、下载量等筛选与排序字段
     */
    public static void searchTrackByInfo(Object tag, PageInfo pageInfo, com.pelbevik.android.entity.input.SearchTrackInfo searchTrackInfo, HttpCallback<PageData<TrackSimpleInfo>> listener) {
        HttpParams httpParams = HttpParamsUtil.getCommonParams();
        httpParams.put("cmdVer", 1 + "");
        HttpParamsUtil.putObjectFieldsToHttpParams(searchTrackInfo, httpParams);

        HttpParamsUtil.putObjectFieldsToHttpParams(pageInfo, httpParams);
        // Same endpoint and reply handling as searchTrackByKey. Only the fields copied from the
        // search object differ.
        OkHttpUtil.postParamsToEvrorel(tag, "searchTrackByKey", httpParams, new HttpTransferCallback<PageData<TrackSimpleInfo>>(listener) {
            @Override
            public PageData<TrackSimpleInfo> transfer(HttpResult httpResult) {
                if (httpResult.isSuccess()) {
                    List<TrackSimpleInfo> data = JsonUtil.readList(httpResult.getValue("tracks"), TrackSimpleInfo.class);
                    return new PageData<>(data);
                }

                return null;
            }
        });
    }

    /**
     * 通过起始点搜路书，坐标为999时不上传
     *
     * @param pageInfo
     * @param listener
     * @param startLat  开始位置纬度
     * @param startLon  开始位置经度
     * @param endLat    结束位置纬度
     * @param endLon    结束位置经度
     * @param cmdVer
     * @param trackType
     */
    public static void searchTrackByStartAndEndPosition(Object tag, double startLat, double startLon, double endLat,
                                                        double endLon, int cmdVer, int trackType, PageInfo pageInfo, HttpCallback<PageData<TrackSimpleInfo>> listener) {
        HttpParams httpParams = HttpParamsUtil.getCommonParams();
        // Each end is sent only when neither of its coordinates is 999. For example, startLat 999
        // with a real startLon drops both start params.
        if (startLat != 999 && startLon != 999) {
            httpParams.put("startLon", startLon + "");// 经度
            httpParams.put("startLat", startLat + "");// 纬度
        }
        if (endLat != 999 && endLon != 999) {
            httpParams.put("endLon", endLon + "");// 经度
            httpParams.put("endLat", endLat + "");// 纬度
        }
        // A trackType of 0 or less leaves the filter out entirely.
        if (trackType > 0) {
            httpParams.put("trackType", trackType + "");
        }
        httpParams.put("cmdVer", cmdVer + "");
        HttpParamsUtil.putObjectFieldsToHttpParams(pageInfo, httpParams);
        OkHttpUtil.postParamsToEvrorel(tag, "searchTrackByStartAndEndPosition", httpParams, new HttpTransferCallback<PageData<TrackSimpleInfo>>(listener) {
            @Override
            public PageData<TrackSimpleInfo> transfer(HttpResult httpResult) {
                if (httpResult.isSuccess()) {
                    return new PageData<>(JsonUtil.readList(httpResult.getValue("tracks"), TrackSimpleInfo.class));
                }

                return null;
            }
        });
    }

    /**
     * 查询热门标签
     *
     * @param pageInfo
     * @param listener
     */
    public static void hotTags(Object tag, PageInfo pageInfo, final HttpCallback<List<TagInfo>> listener) {
        HttpParams httpParams = HttpParamsUtil.getCommonParams();
        HttpParamsUtil.putObjectFieldsToHttpParams(pageInfo, httpParams);
        // A null reply and a failed reply both give null.
        OkHttpUtil.postParamsToEvrorel(tag, "dynamic/hotTags", httpParams, false, new HttpTransferCallback<List<TagInfo>>(listener) {
            @Override
            public List<TagInfo> transfer(HttpResult httpResult) {
                if (httpResult != null && httpResult.isSuccess()) {
                    return JsonUtil.readList(httpResult.getValue("tags"), TagInfo.class);
                }
                return null;
            }
        });
    }

    /**
     * 搜索标签列表
     *
     * @param tagName  标签名称
     * @param listener 回调接口
     */
    public static void searchTag(Object tag, String tagName, final int ver, final HttpCallback<List<TagInfo>> listener) {
        HttpParams httpParams = HttpParamsUtil.getCommonParams();
        // String concatenation turns a null tagName into the text "null", so callers should pass a
        // real name.
        httpParams.put("tagName", tagName + "");
        httpParams.put("ver", ver + "");

        OkHttpUtil.postParamsToEvrorel(tag, "dynamic/searchTag", httpParams, new HttpTransferCallback<List<TagInfo>>(listener) {
            @Override
            public List<TagInfo> transfer(HttpResult httpResult) {
                if (httpResult != null && httpResult.isSuccess()) {
                    String tagsString = httpResult.getValue("tags");
                    if (!TextUtils.isEmpty(tagsString)) {
                        return JsonUtil.readList(tagsString, TagInfo.class);
                    }
                }

                return null;
            }
        });
    }

    /**
     * 获取标签页
     *
     * @param id       标签id
     * @param listener 回调接口
     */
    public static void tagSubject(Object tag, long id, final HttpCallback<TagSubject> listener) {
        HttpParams httpParams = HttpParamsUtil.getCommonParams();
        httpParams.put("id", id + "");
        OkHttpUtil.postParamsToEvrorel(tag, "dynamic/tagSubject", httpParams, false, new HttpTransferCallback<TagSubject>(listener) {
            @Override
            public TagSubject transfer(HttpResult httpResult) {
                if (httpResult != null && httpResult.isSuccess()) {
                    String subject = httpResult.getValue("subject");
                    // An empty "subject" value gives null without trying to parse it.
                    if (!TextUtils.isEmpty(subject)) {
                        TagSubject tagSubject = JsonUtil.readClass(subject, TagSubject.class);
                        return tagSubject;
                    }
                }

                return null;
            }
        });
    }

    /**
     * 反馈路书异常
     *
     * @param trackId  轨迹ID
     */
    public static void reportExceptionalTrack(Object tag, long trackId) {
        HttpParams httpParams = HttpParamsUtil.getCommonParams();
        httpParams.put("trackId", trackId);
        // No callback is given, so the outcome of the report is not seen by anyone.
        OkHttpUtil.postParamsToEvrorel(tag, "reportExceptionalTrack", httpParams, null);
    }

    /**
     * 添加标签
     *
     * @param httpTag 请求标记
     * @param tagName 标签名称
     */
    public static void addTag(Object httpTag, String tagName, HttpCallback<Long> listener) {
        HttpParams httpParams = HttpParamsUtil.getCommonParams();
        httpParams.put("tagName", tagName + "");
        OkHttpUtil.postParamsToEvrorel(httpTag, "dynamic/addTag", httpParams, true, new HttpTransferCallback<Long>(listener) {
            @Override
            public Long transfer(HttpResult httpResult) {
                if (httpResult.isSuccess()) {
                    // The new tag's id is returned, and a failure gives 0 rather than null, so
                    // callers test for 0.
                    return httpResult.getLongValue("id", 0L);
                }

                return 0L;
            }
        });
    }

    /**
     * 路书点赞
     *
     * @param trackId  轨迹ID
     * @param listener 回调接口
     */
    public static void trackPraise(Object tag, long trackId, HttpCallback<Integer> listener) {
        HttpParams httpParams = HttpParamsUtil.getCommonParams();
        httpParams.put("trackId", trackId + "");
        OkHttpUtil.postParamsToEvrorel(tag, "praisetrack", httpParams, true, new HttpTransferCallback<Integer>(listener) {
            @Override
            public Integer transfer(HttpResult httpResult) {
                if (httpResult.isSuccess()) {
                    // On success the new praise count is returned, defaulting to 0 when absent; a
                    // failed reply gives null.
                    return httpResult.getIntValue("praises", 0);
                }

                return null;
            }
        });
    }

    /**
     * 切换路书隐私
     *
     * @param trackId  轨迹ID
     * @param isPrivate true为隐私，false共享
     */
    public static void reqModifyTrackPrivacy(Object tag, long trackId, boolean isPrivate, HttpCallback<HttpResult> listener) {
        HttpParams httpParams = HttpParamsUtil.getCommonParams();
        httpParams.put("trackId", trackId + "");
        // The boolean goes out as "true" or "false".
        httpParams.put("isPrivate", isPrivate + "");
        OkHttpUtil.postParamsToEvrorel(tag, "modifytrackprivacy", httpParams, true, new HttpTransferCallback<HttpResult>(listener) {
            @Override
            public HttpResult transfer(HttpResult httpResult) {
                return httpResult;
            }
        });
    }

    /**
     * 修改路书信息
     *
     * @param trackId
     * @param fields
     * @return 是否修改成功
     */
    public static boolean modifyTrackFields(Object tag, long trackId, String fields) {
        HttpParams params = HttpParamsUtil.getCommonParams();
        params.put("trackId", trackId + "");
        params.put("fields", fields + "");

        // A sync post; the boolean is simply whether the reply counts as a success.
        HttpResult httpResult = OkHttpUtil.postParamsToEvrorelSync(tag, "modifyTrackFields", params, true);
        if (httpResult.isSuccess()) {
            return true;
        }
        return false;
    }

    /**
     * 删除已上传的路书
     *
     * @param isDeletePhoto 是否删除照片
     * @param trackIds      需要删除路书ID列表
     */
    public static void reqDelTrackInfo(Object tag, int isDeletePhoto, Collection<Long> trackIds, final HttpCallback<HttpResult> listener) {
        HttpParams httpParams = HttpParamsUtil.getCommonParams();
        httpParams.put("delMyPicture", isDeletePhoto + "");
        // Each id is turned into a string so that putUrlParams can send them all under the one key
        // "trackId".
        List<String> trackIdStr = new ArrayList<>(trackIds.size());
        for (Long trackId : trackIds) {
            trackIdStr.add(String.valueOf(trackId));
        }
        httpParams.putUrlParams("trackId", trackIdStr);
        OkHttpUtil.postParamsToEvrorel(tag, "deltrack", httpParams, true, new HttpTransferCallback<HttpResult>(listener) {
            @Override
            public HttpResult transfer(HttpResult httpResult) {
                return httpResult;
            }
        });
    }

    /**
     * 下载路书，本地已有文件时直接返回文件路径
     *
     * @param trackId
     */
    public static TrackDownResult reqDownTrackInfo(Object tag, long trackId) {
        // A local 2tk file wins first, then a local KML file. Only when neither exists does a
        // download happen.
        File newTrackFile = new File(FilePaths.getTrack2tkPath(trackId));
        String filePath;
        if (newTrackFile.exists()) {
            filePath = newTrackFile.getAbsolutePath();
            // The local hit is reported as a success-shaped TrackDownResult tagged "2tk", so
            // callers handle it the same way as a fresh download.
            return new TrackDownResult(trackId, 0, null, filePath, "2tk");
        } else {
            newTrackFile = new File(FilePaths.getTrackKmlPath(trackId));
            if (newTrackFile.exists()) {
                filePath = newTrackFile.getAbsolutePath();
                return new TrackDownResult(trackId, 0, null, filePath, "kmlZip");
            }
        }
        // The download runs through OkHttpUtil's sync call on the calling thread, and its result
        // is returned unchanged.
        return OkHttpUtil.downTrackToCachePathSync(tag, trackId);
    }

    /**
     * 增加路书下载次数
     *
     * @param trackId  轨迹ID
     */
    public static void enlargeTrackDownloadTimes(Object tag, long trackId) {
        HttpParams httpParams = HttpParamsUtil.getCommonParams();
        httpParams.put("trackId", String.valueOf(trackId));
        // Wrapped with a null listener, so the count is raised and no one is told the outcome.
        OkHttpUtil.postParamsToEvrorel(tag, "adddownload", httpParams, new HttpTransferCallback<HttpResult>(null) {
            @Override
            public HttpResult transfer(HttpResult obj) {
                return obj;
            }
        });
    }

    /**
     * 路书评论
     *
     * @param trackId
     * @param commentContent
     */
    public static void addTrackComment(Object tag, final long trackId, String commentContent, final HttpCallback<HttpResult> listener) {
        HttpParams params = HttpParamsUtil.getCommonParams();
        params.put("trackId", String.valueOf(trackId));
        params.put("commentContent", commentContent);
        OkHttpUtil.postParamsToEvrorel(tag, "addtrackcomment", params, true, new HttpTransferCallback<HttpResult>(listener) {
            @Override
            public HttpResult transfer(HttpResult httpResult) {
                return httpResult;
            }
        });
    }

    /**
     * 获取评论列表
     *
     * @param trackId
     */
    public static void getTrackCommentList(Object tag, long trackId, PageInfo pageInfo, final HttpCallback<List<TrackComment>> listener) {
        HttpParams params = HttpParamsUtil.getCommonParams();
        params.put("trackId", String.valueOf(trackId));
        HttpParamsUtil.putObjectFieldsToHttpParams(pageInfo, params);
        OkHttpUtil.postParamsToEvrorel(tag, "gettrackcommentlist", params, new HttpTransferCallback<List<TrackComment>>(listener) {
            @Override
            public List<TrackComment> transfer(HttpResult httpResult) {
                // An empty list is returned instead of null when the request fails or
                // "TrackComment" cannot be read, so callers can iterate without a null check.
                List<TrackComment> result = new LinkedList<>();
                if (httpResult.isSuccess()) {
                    List<TrackComment> comments = JsonUtil.readList(httpResult.getValue("TrackComment"), TrackComment.class);
                    if (comments != null) {
                        return comments;
                    }

                }
                return result;

            }
        });
    }

    /**
     * 上传用户操作日志
     *
     * @param listener
     */
    public static void upLog(Object tag, List<LogInfo> logInfos, HttpCallback<HttpResult> listener) {
        HttpParams params = HttpParamsUtil.getCommonParams();
        // The whole list goes out as one JSON string under "logs".
        params.put("logs", JsonUtil.getJsonString(logInfos));
        OkHttpUtil.postParamsToEvrorel(tag, "upLog", params, new HttpTransferCallback<HttpResult>(listener) {
            @Override
            public HttpResult transfer(HttpResult httpResult) {
                return httpResult;
            }
        });
    }

    /**
     * 上传运动最佳记录
     *
     * @param sportBestRecords
     */
    public static Boolean upSportBestRecord(Object tag, List<SportBestRecord> sportBestRecords) {
        HttpParams params = HttpParamsUtil.getCommonParams();
        params.put("sportBestRecords", JsonUtil.getJsonString(sportBestRecords));
        // A sync post; the Boolean reports only whether the reply was a success.
        HttpResult httpResult = OkHttpUtil.postParamsToEvrorelSync(tag, "upSportBestRecord", params, true);
        return httpResult.isSuccess();
    }

    /**
     * 查询排行榜
     *
     * @param listType
     */
    public static void reqRankingList(final int listType, final PageInfo pageInfo, final HttpCallback<PageData<UserRankingInfo>> listener) {
        HttpParams params = HttpParamsUtil.getCommonParams();
        params.put("type", listType);
        HttpParamsUtil.putObjectFieldsToHttpParams(pageInfo, params);
        // The string "rankingList" is used both as the request tag and as the endpoint name.
        OkHttpUtil.postParamsToEvrorel("rankingList", "rankingList", params, new HttpTransferCallback<PageData<UserRankingInfo>>(listener) {
            @Override
            public PageData<UserRankingInfo> transfer(HttpResult httpResult) {
                UserRankingInfo myRanking = null;
                List<UserRankingInfo> userRankingInfos = null;
                if (httpResult.isSuccess()) {
                    String result = httpResult.getResultString();
                    // Only the first page's raw reply is cached per list type, so later pages do
                    // not overwrite it.
                    if (pageInfo.isFirstPage()) {
                        SpUtils.saveRankingListData(listType, result);
                    }

                    RankingInfoResult rankingInfoResult = JsonUtil.readClass(result, RankingInfoResult.class);
                    if (rankingInfoResult != null) {
                        userRankingInfos = rankingInfoResult.rankingList;
                        if (userRankingInfos != null && !userRankingInfos.isEmpty()) {
                            // Entries are sorted by rank in ascending order, for example ranks 3,
                            // 1, 2 become 1, 2, 3.
                            Collections.sort(userRankingInfos, new Comparator<UserRankingInfo>() {
                                @Override
                                public int compare(UserRankingInfo o1, UserRankingInfo o2) {
                                    return o1.rank - o2.rank;
                                }
                            });
                        }
                        if (rankingInfoResult.myRanking != null) {
                            myRanking = rankingInfoResult.myRanking;
                        }
                    }
                }
                // The event is posted on every reply, failed ones included, so listeners of
                // EventRankingInfoResult see a null myRanking when nothing could be read.
                EventUtil.post(new EventRankingInfoResult(listType, myRanking));
                // The PageData may wrap a null list when the reply failed or had no ranking list.
                return new PageData<>(userRankingInfos);
            }
        });
    }


    /**
     * 推荐路书查询
     *
     * @param pageInfo    页数需要
     * @param trackTypeId 运动类别ID
     */
    public static void reqRecommendedTrackInfo(Object tag, final PageInfo pageInfo, byte trackTypeId, final HttpCallback<PageData<TrackSimpleInfo>> httpCallback) {
        // Only the page index is logged. The page fields themselves go into the params below.
        LogUtil.d(UserAPI.class, "reqRecommendedTrackInfo page = " + pageInfo.CurrPageIndex);
        HttpParams params = HttpParamsUtil.getCommonParams();
        params.put("trackTypeId", String.valueOf(trackTypeId));
        HttpParamsUtil.putObjectFieldsToHttpParams(pageInfo, params);
        OkHttpUtil.postParamsToEvrorel(tag, "reqrecommendedtrack", params, new HttpTransferCallback<PageData<TrackSimpleInfo>>(httpCallback) {
            @Override
            public PageData<TrackSimpleInfo> transfer(HttpResult httpResult) {
                // No success check is made; the list comes straight from toTrackSimpleInfoList,
                // just as in aroundHotTrack.
                return new PageData<>(httpResult.toTrackSimpleInfoList());
            }
        });
    }

    /**
     * 搜索用户的历史路书
     *
     * @param trackTypeId 运动类别ID
     * @param keyWord     轨迹关键字
     * @param order       排序方式
     * @param pageInfo    页数需要
     */
    public static void reqSearchMyTracks(Object tag, String keyWord, long trackTypeId, final PageInfo pageInfo, int order, final HttpCallback<PageData<TrackSimpleInfo>> httpCallback) {
        HttpParams params = HttpParamsUtil.getCommonParams();
        params.put("trackTypeId", String.valueOf(trackTypeId));
        // keyWord is sent as passed, so an empty keyword leaves filtering to the other params.
        params.put("keyWord", keyWord);
        params.put("order", String.valueOf(order));
        HttpParamsUtil.putObjectFieldsToHttpParams(pageInfo, params);
        OkHttpUtil.postParamsToEvrorel(tag, "reqsearchmytracks", params, true, new HttpTransferCallback<PageData<TrackSimpleInfo>>(httpCallback) {
            @Override
            public PageData<TrackSimpleInfo> transfer(HttpResult httpResult) {
                return new PageData<>(httpResult.toTrackSimpleInfoList());
            }
        });
    }

    /**
     * 查询用户已上传的路书
     *
     * @param trackTypeId 运动类别ID
     * @param order       排序方式
     * @param pageInfo    页数需要
     */
    public static void reqSearchUploadedTrackInfo(Object tag, final PageInfo pageInfo, byte trackTypeId, int order, final HttpCallback<PageData<TrackSimpleInfo>> httpCallback) {
        LogUtil.d(UserAPI.class, "reqSearchUploadedTrackInfo page = " + pageInfo.CurrPageIndex);
        HttpParams params = HttpParamsUtil.getCommonParams();
        params.put("trackTypeId", String.valueOf(trackTypeId));
        params.put("order", String.valueOf(order));
        HttpParamsUtil.putObjectFieldsToHttpParams(pageInfo, params);
        OkHttpUtil.postParamsToEvrorel(tag, "reqmytracks", params, true, new HttpTransferCallback<PageData<TrackSimpleInfo>>(httpCallback) {
            @Override
            public PageData<TrackSimpleInfo> transfer(HttpResult httpResult) {
                // Same reply handling as reqRecommendedTrackInfo, without a success check.
                return new PageData<>(httpResult.toTrackSimpleInfoList());
            }
        });
    }

    /**
     * 查询路书标签列表
     *
     * @param trackTypeId 运动类别ID
     */
    public static void reqSearchTrackTag(Object tag, long trackTypeId, final HttpCallback<List<TrackLabel>> httpCallback) {
        HttpParams params = HttpParamsUtil.getCommonParams();
        params.put("trackTypeId", String.valueOf(trackTypeId));
        OkHttpUtil.postParamsToEvrorel(tag, "qalltags", params, new HttpTransferCallback<List<TrackLabel>>(httpCallback) {
            @Override
            public List<TrackLabel> transfer(HttpResult httpResult) {
                // Always returns a list, empty when "TrackTag" cannot be read, even for a failed
                // reply, because no success check is made. Each TrackTag is turned into a
                // TrackLabel with its id and name.
                List<TrackLabel> trackTags = new ArrayList<>();
                List<TrackTag> tts = JsonUtil.readList(httpResult.getValue("TrackTag"), TrackTag.class);
                if (tts != null) {
                    for (TrackTag tt : tts) {
                        trackTags.add(new TrackLabel(tt.trackTagid, tt.tagName));
                    }
                }
                return trackTags;
            }
        });
    }


    /**
     * 获取路书统计数
     *
     * @param trackId 路书Id
     * @param result  回调接口
     */
    public static void reqTrackNumbers(Object tag, long trackId, HttpCallback<TrackNum> result) {
        HttpParams params = HttpParamsUtil.getCommonParams();
        params.put("trackId", String.valueOf(trackId));
        OkHttpUtil.postParamsToEvrorel(tag, "gtracknums", params, new HttpTransferCallback<TrackNum>(result) {
            @Override
            public TrackNum transfer(HttpResult httpResult) {
                if (httpResult.isSuccess()) {

                    // The counts sit under "tNum" and are read into TrackNum. A failed reply gives
                    // null.
                    return JsonUtil.readClass(httpResult.getValue("tNum"), TrackNum.class);
                }
                return null;
            }
        });
    }

    /**
     * 下载兴趣点信息
     *
     * @param trackIds
     * @param httpCallback
     */
    public static void reqDownloadInterestPointInfos(Object tag, List<Long> trackIds, final HttpCallback<List<InterestPoint>> httpCallback) {
        LogUtil.d(UserAPI.class, "reqDownloadInterestPointInfos list = " + trackIds.toString());
        HttpParams params = HttpParamsUtil.getCommonParams();
        // The ids are added through putLongListToHttpParams under "ids", as in
        // reqDeleteInterestPointInfos.
        HttpParamsUtil.putLongListToHttpParams("ids", trackIds, params);
        OkHttpUtil.postParamsToEvrorel(tag, "ipointdetail", params, new HttpTransferCallback<List<InterestPoint>>(httpCallback) {
            @Override
            public List<InterestPoint> transfer(HttpResult httpResult) {
                if (httpResult.isSuccess()) {
                    return JsonUtil.readList(httpResult.getValue("ipoints"), InterestPoint.class);
                }

                return null;
            }
        });
    }


    /**
     * 我的兴趣点列表
     *
     * @param type         类型
     * @param key          搜索关键字
     * @param pageInfo
     * @param httpCallback
     */
    public static void reqMyInterestPointList(Object tag, byte type, String key, final PageInfo pageInfo, final HttpCallback<PageData<InterestPoint>> httpCallback) {
        LogUtil.d(UserAPI.class, "reqMyInterestPointList page = " + pageInfo.CurrPageIndex);
        HttpParams params = HttpParamsUtil.getCommonParams();
        params.put("type", String.valueOf(type));
        params.put("key", key);
        HttpParamsUtil.putObjectFieldsToHttpParams(pageInfo, params);
        OkHttpUtil.postParamsToEvrorel(tag, "myipoint", params, true, new HttpTransferCallback<PageData<InterestPoint>>(httpCallback) {
            @Override
            public PageData<InterestPoint> transfer(HttpResult httpResult) {
                if (httpResult.isSuccess()) {
                    return new PageData<>(JsonUtil.readList(httpResult.getValue("ipoints"), InterestPoint.class));
                }

                // A failed reply gives an empty PageData instead of null, so callers do not need a
                // null check on the page.
                return new PageData<>(new LinkedList());
            }
        });
    }

    /**
     * 删除我的兴趣点
     *
     * @param delMyPicture 是否删除图片
     * @param list         兴趣点ID
     * @param httpCallback
     */
    public static void reqDeleteInterestPointInfos(Object tag, int delMyPicture, List<Long> list, final HttpCallback<HttpResult> httpCallback) {
        LogUtil.d(UserAPI.class, "reqDeleteInterestPointInfo list = " + list.toString());
        HttpParams params = HttpParamsUtil.getCommonParams();
        params.put("delMyPicture", String.valueOf(delMyPicture));
        // The delete-picture flag is sent as a decimal string, together with the same ids format
        // used by reqDownloadInterestPointInfos.
        HttpParamsUtil.putLongListToHttpParams("ids", list, params);
        OkHttpUtil.postParamsToEvrorel(tag, "delipoint", params, true, new HttpTransferCallback<HttpResult>(httpCallback) {
            @Override
            public HttpResult transfer(HttpResult httpResult) {
                return httpResult;
            }
        });
    }

    /**
     * 上传兴趣点信息
     *
     * @param interestPoint
     * @return HttpResult
     */
    public static HttpResult reqUploadInterestPointInfoSync(Object tag, InterestPoint interestPoint) {
        LogUtil.d(UserAPI.class, "reqUploadInterestPointInfo interestPoint = " + interestPoint.toString());
        HttpParams params = HttpParamsUtil.getCommonParams();
        // If JSON building throws, the "json" param is sent as an empty string instead of aborting
        // the upload.
        String checkPointJson = "";
        try {
            checkPointJson = JsonUtil.getJsonString(interestPoint);
        } catch (Exception e) {
            e.printStackTrace();
        }

        params.put("json", checkPointJson);

        HttpResult httpResult = OkHttpUtil.postParamsToEvrorelSync(tag, "upipoint", params, true);
        return httpResult;
    }

    /**
     * 服务端白名单更新时间晚于本地时更新白名单
     */
    public static void checkUpdateByWhiteList(long lastUpdateTime) {
        // Fetches the list only when the server's time is strictly later than the stored one.
        // Equal times do nothing.
        if (lastUpdateTime > SpUtils.getWhiteListUpdateTime()) {
            urlWhiteList();
        }
    }

    /**
     * 获取白名单
     */
    private static void urlWhiteList() {
        // No listener is passed; all the work is done inside transfer, and its null return value
        // is ignored.
        OkHttpUtil.postParamsToEvrorel(null, "urlWhiteList", HttpParamsUtil.getCommonParams(), new HttpTransferCallback<ArrayList<String>>(null) {
            @Override
            public ArrayList<String> transfer(HttpResult httpResult) {

                if (httpResult.isSuccess()) {
                    Long lastUpdateTime = httpResult.getLongValue("lastUpdateTime", 0L);
                    String urls = httpResult.getValue("urls");
                    JsonUtil.readList(urls, String.class);
                    LogUtil.e("白名单更新时间:" + DateUtil.formatDateTime(lastUpdateTime.longValue()) + "\n白名单:\n" + urls);
                    // The update time is stored before the list. Both use the reply values as
                    // received, and the urls string is stored raw.
                    SpUtils.setWhiteListUpdateTime(lastUpdateTime.longValue());
                    SpUtils.setWhiteList(urls);//白名单
                }

                return null;
            }
        });
    }

    /**
     * 向服务器上送求助信息
     *
     * @param telNum
     * @param msg
     */
    public static void sendHelperMessage(Object tag, long telNum, String msg, final HttpCallback<HttpResult> listener) {
        HttpParams params = HttpParamsUtil.getCommonParams();
        // The user id comes from BusinessConst. The number travels as "reciver" and type is fixed
        // at "1".
        params.put("userId", String.valueOf(BusinessConst.getUserId()));
        params.put("reciver", String.valueOf(telNum));
        params.put("type", String.valueOf(1));
        params.put("content", msg);

        OkHttpUtil.postParamsToEvrorel(tag, "sendHelperMessage", params, true, new HttpTransferCallback<HttpResult>(listener) {
            @Override
            public HttpResult transfer(HttpResult httpResult) {
                return httpResult;
            }
        });
    }

    /**
     * 活动签到，成功时返回签到名次
     */
    public static void activitySignInAsync(Object tag, String phoneNumber, String personalId, long groupId, long signPointId,
                                           long gmtTime, HttpCallback<Integer> listener) {
        HttpParams params = HttpParamsUtil.getCommonParams();
        // Phone number and personal id are each sent only when non-empty; the group, point and
        // time values are always sent.
        if (!TextUtils.isEmpty(phoneNumber)) {
            params.put("phoneNumber", phoneNumber);
        }
        if (!TextUtils.isEmpty(personalId)) {
            params.put("personalId", personalId);
        }
        params.put("groupId", String.valueOf(groupId));
        params.put("signPointId", String.valueOf(signPointId));
        params.put("gmtTime", String.valueOf(gmtTime));
        OkHttpUtil.postParamsToEvrorel(tag, "activity/signIn", params, new HttpTransferCallback<Integer>(listener) {
            @Override
            public Integer transfer(HttpResult httpResult) {
                if (httpResult.isSuccess()) {
                    // On success the sign-in ranking is returned, defaulting to 0 when absent; a
                    // failed reply gives null.
                    return httpResult.getJSONObject().optInt("ranking", 0);
                }
                return null;
            }
        });
    }

    /**
     * 活动批量签到
     */
    public static void activitySignInBatchAsync(Object tag, List<SignInReq> signInReqs, HttpCallback<HttpResult> listener) {
        // The common params are put on the URL because the body here is JSON, which leaves no form
        // params for them.
        String url = HttpParamsUtil.addCommonParamsToUrl(HttpUrlUtil.getEvrorelInterfaceUrl("activity/batchSignIn"));
        HashMap<String, List<SignInReq>> signInMap = new HashMap<>();
        signInMap.put("signInReqs", signInReqs);
        // The requests are wrapped under "signInReqs" and sent as one JSON body.
        OkHttpUtil.postJsonToEvrorelUrl(tag, url, JsonUtil.getJsonString(signInMap), true, new HttpTransferCallback<HttpResult>(listener) {
            @Override
            public HttpResult transfer(HttpResult httpResult) {
                return httpResult;
            }
        });
    }

    /**
     * A plain pass-through to HttpParamsUtil.addParamToUrl, kept here so callers of this class can
     * add query params.
     */
    public static String addParamToUrl(String url, String key, String value) {
        return HttpParamsUtil.addParamToUrl(url, key, value);
    }

    /**
     * Adds each entry in the map's own iteration order. A null or empty map returns url unchanged.
     */
    public static String addParamsToUrl(String url, Map<String, String> paramMap) {
        if (paramMap != null && !paramMap.isEmpty()) {
            for (Map.Entry<String, String> entry : paramMap.entrySet()) {
                // Each step feeds the URL returned by the previous one into the next call, so
                // every entry ends up on the same URL.
                url = addParamToUrl(url, entry.getKey(), entry.getValue());
            }
        }
        return url;
    }

    /**
     * 添加轨迹到轨迹专辑
     */
    public static void addTracksToAlbum(Object tag, long albumId, List<Long> trackIds, HttpCallback<HttpResult> listener) {
        HttpParams params = HttpParamsUtil.getCommonParams();
        params.put("albumId", albumId + "");
        // The ids are serialized as a JSON array string, as in deleteTracksFromAlbum and
        // deleteSportRecord.
        JSONArray jsonArray = new JSONArray();
        for (Long trackId : trackIds) {
            jsonArray.put(trackId);
        }
        params.put("trackIds", jsonArray.toString());
        OkHttpUtil.postParamsToEvrorel(tag, "addTrackToAlbum", params, new HttpTransferCallback<HttpResult>(listener) {
            @Override
            public HttpResult transfer(HttpResult httpResult) {
                return httpResult;
            }
        });
    }

    /**
     * 查询是否可以领取绿豆任务
     */
    public static void canReceiveTask(int accessType, String targetId, HttpCallback<HttpResult> listener) {
        HttpParams params = HttpParamsUtil.getCommonParams();
        params.put("accessType", accessType);
        params.put("targetId", targetId);
        // targetId is sent as given, and accessType goes out as an int.
        OkHttpUtil.postParamsToEvrorel(null, "greenPea/canReceiveTask", params, false, new HttpTransferCallback<HttpResult>(listener) {
            @Override
            public HttpResult transfer(HttpResult httpResult) {
                return httpResult;
            }
        });
    }

    /**
     * 查询白名单更新时间，两小时内不重复查询
     */
    public static void checkUpdateByWhiteList() {
        // Calls within two hours, 7,200,000 ms, of lastCheckUpdateByWhiteListTime return at once.
        // With the field's start value of 0, the first call always goes ahead.
        if (System.currentTimeMillis() - lastCheckUpdateByWhiteListTime < 2 * 60 * 60 * 1000L) {
            return;
        }
        HttpParams params = HttpParamsUtil.getCommonParams();
        LogUtil.e("checkUpdateByWhiteList查询白名单更新时间");
        OkHttpUtil.postParamsToEvrorel(null, "checkUpdateByWhiteList", params, new HttpTransferCallback<Long>(null) {
            @Override
            public Long transfer(HttpResult httpResult) {
                if (httpResult.isSuccess()) {
                    // The server's update time is handed to the overload, which fetches the list
                    // only when that time is newer than the stored one.
                    checkUpdateByWhiteList(httpResult.getLongValue("lastUpdateTime", 0L).longValue());
                }
                return null;
            }
        });
    }

    /**
     * 创建或更新轨迹专辑，albumId大于0时为更新
     */
    public static void createOrUpdateTrackAlbum(Object tag, long albumId, String name, long cover, String desc, boolean isPublic,
                                                HttpCallback<Long> listener) {
        HttpParams params = HttpParamsUtil.getCommonParams();
        // An albumId of 0 or less leaves the id out, and the request creates an album. A cover of
        // 0 or less also leaves the cover out.
        if (albumId > 0) {
            params.put("albumId", albumId + "");
        }
        params.put("name", name == null ? "" : name);
        if (cover > 0) {
            params.put("cover", cover + "");
        }
        params.put("desc", desc == null ? "" : desc);
        // isPublic true sends privacy "0" and false sends "1". Null name and desc become empty
        // strings.
        params.put("privacy", "" + (isPublic ? 0 : 1));
        OkHttpUtil.postParamsToEvrorel(tag, "updateTrackAlbum", params, new HttpTransferCallback<Long>(listener) {
            @Override
            public Long transfer(HttpResult httpResult) {
                if (httpResult.isSuccess()) {
                    // The album id from the reply is returned, defaulting to 0 when absent. A
                    // failed reply gives null.
                    return httpResult.getLongValue("albumId", 0L);
                }
                return null;
            }
        });
    }

    /**
     * 日活统计，每天只上报一次
     */
    @SuppressLint("MissingPermission")
    public static void dayActiveUser() {
        // Compares formatted day strings rather than timestamps. An empty stored value on first
        // use never matches today, so the first call always reports.
        String lastDay = SpUtils.getString("dayActiveUser", "");
        String today = DateUtil.formatDay(System.currentTimeMillis());
        if (!lastDay.equals(today)) {
            HttpParams params = HttpParamsUtil.getCommonParams();
            String IMEI = DeviceUtil.getDeviceId();
            if (!TextUtils.isEmpty(IMEI)) {
                params.put("imei", IMEI);
            }
            OkHttpUtil.postParamsToEvrorel(null, "dayActiveUser", params, new HttpTransferCallback<HttpResult>(new HttpCallback<HttpResult>() {
                @Override
                public void onAfterUIThread(@Nullable HttpResult result, int errorCode, @Nullable String errorMsg, @Nullable Exception e) {
                    // The day is saved only on error code 0. A failed report leaves the old day in
                    // place, so the next call tries again.
                    if (errorCode == 0) {
                        SpUtils.setString("dayActiveUser", today);
                    }
                }
            }) {
                @Override
                public HttpResult transfer(HttpResult httpResult) {
                    return httpResult;
                }
            });
        }
    }

    /**
     * 删除轨迹专辑
     */
    public static void deleteTrackAlbum(Object tag, Long albumId, HttpCallback<HttpResult> listener) {
        HttpParams params = HttpParamsUtil.getCommonParams();
        // Concatenation turns a null albumId into the text "null".
        params.put("albumId", albumId + "");
        OkHttpUtil.postParamsToEvrorel(tag, "deleteTrackAlbum", params, new HttpTransferCallback<HttpResult>(listener) {
            @Override
            public HttpResult transfer(HttpResult httpResult) {
                return httpResult;
            }
        });
    }

    /**
     * 从轨迹专辑中移除轨迹
     */
    public static void deleteTracksFromAlbum(Object tag, long albumId, List<Long> trackIds, HttpCallback<HttpResult> listener) {
        HttpParams params = HttpParamsUtil.getCommonParams();
        params.put("albumId", albumId + "");
        JSONArray jsonArray = new JSONArray();
        for (Long trackId : trackIds) {
            jsonArray.put(trackId);
        }
        params.put("trackIds", jsonArray.toString());
        OkHttpUtil.postParamsToEvrorel(tag, "delTrackFromAlbum", params, new HttpTransferCallback<HttpResult>(listener) {
            @Override
            public HttpResult transfer(HttpResult httpResult) {
                return httpResult;
            }
        });
    }

    /**
     * 编辑专辑中轨迹的描述
     */
    public static void editAlbumTrackDesc(Object tag, Long albumId, Long trackId, String desc, HttpCallback<HttpResult> listener) {
        HttpParams params = HttpParamsUtil.getCommonParams();
        // The user id is taken from BusinessConst and sent as "uid". desc + "" sends "null" for a
        // null description.
        params.put("uid", BusinessConst.getUserId() + "");
        params.put("albumId", albumId + "");
        params.put("trackId", trackId + "");
        params.put("desc", desc + "");
        OkHttpUtil.postParamsToEvrorel(tag, "editAlbumTrackDesc", params, new HttpTransferCallback<HttpResult>(listener) {
            @Override
            public HttpResult transfer(HttpResult httpResult) {
                return httpResult;
            }
        });
    }

    /**
     * 完成绿豆任务
     */
    public static void finishGreenPeaTask(Object tag, long taskId, HttpCallback<HttpResult> listener) {
        HttpParams params = HttpParamsUtil.getCommonParams();
        params.put("taskId", taskId);
        OkHttpUtil.postParamsToEvrorel(tag, "greenPea/finishTask", params, true, new HttpTransferCallback<HttpResult>(listener) {
            @Override
            public HttpResult transfer(HttpResult httpResult) {
                return httpResult;
            }
        });
    }

    /**
     * 查询课堂配置文件的最新版本
     */
    public static void getClassroomInfo(HttpCallback<ConfigFileVersionInfo> listener) {
        HttpParams params = HttpParamsUtil.getCommonParams();
        // Fixed "type" and "version" values are sent; the reply describes a single config file.
        params.put("type", "2");
        params.put("version", "0");
        OkHttpUtil.postParamsToEvrorel(null, "queryConfigfileLastVersion", params, new HttpTransferCallback<ConfigFileVersionInfo>(listener) {
            @Override
            public ConfigFileVersionInfo transfer(HttpResult httpResult) {
                if (httpResult.isSuccess()) {
                    long fileId = httpResult.getLongValue("fileid", 0L);
                    String fileName = httpResult.getValue("fileName");
                    // Absent fields take their defaults: fileid 0, fileType -1, and fileSize and
                    // version 0.
                    Byte fileType = httpResult.getByteValue("fileType", (byte) -1);
                    int fileSize = httpResult.getIntValue("fileSize", 0);
                    Integer version = httpResult.getIntValue("version", 0);
                    return new ConfigFileVersionInfo(fileId, fileName, fileType, fileSize, version);
                }
                return null;
            }
        });
    }

    /**
     * 查询轨迹专辑中收藏的轨迹
     */
    public static void getCollectedTracksOfTrackAlbum(Object tag, long albumId, PageInfo pageInfo,
                                                      HttpCallback<PageData<TrackSimpleInfo>> listener) {
        HttpParams params = HttpParamsUtil.getCommonParams();
        // "type" 1 lists the tracks of an album by its id; getCollectedTracksOfUser sends "type" 2
        // with a user id to the same endpoint.
        params.put("type", "1");
        params.put("id", albumId + "");
        HttpParamsUtil.putObjectFieldsToHttpParams(pageInfo, params);
        OkHttpUtil.postParamsToEvrorel(tag, "trackList", params, new HttpTransferCallback<PageData<TrackSimpleInfo>>(listener) {
            @Override
            public PageData<TrackSimpleInfo> transfer(HttpResult httpResult) {
                if (httpResult.isSuccess()) {
                    List<TrackSimpleInfo> tracks = JsonUtil.readList(httpResult.getValue("TrackSimpleInfo"), TrackSimpleInfo.class);
                    List<TrackTypeIds> typeIdList = JsonUtil.readList(httpResult.getValue("TrackTypeIds"), TrackTypeIds.class);
                    if (typeIdList != null && tracks != null) {
                        // 将轨迹类型写回对应的轨迹
                        for (TrackTypeIds typeIds : typeIdList) {
                            // The type ids come as a separate list and are written back onto the
                            // tracks by matching track id. The first match wins: for example, type
                            // entry {trackId 5, typeId 2} with tracks 5 and 9 sets only track 5.
                            for (TrackSimpleInfo track : tracks) {
                                if (track.trackid == typeIds.trackId) {
                                    track.trackTypeId = typeIds.trackTypeId;
                                    break;
                                }
                            }
                        }
                    }
                    // Tracks with no matching entry keep the type they were parsed with. The
                    // PageData can wrap null when "TrackSimpleInfo" is unreadable.
                    return new PageData<>(tracks);
                }
                return null;
            }
        });
    }

    /**
     * 查询用户收藏的轨迹
     */
    public static void getCollectedTracksOfUser(Object tag, long userId, PageInfo pageInfo,
                                                HttpCallback<PageData<TrackSimpleInfo>> listener) {
        HttpParams params = HttpParamsUtil.getCommonParams();
        // Same endpoint and merging of types as getCollectedTracksOfTrackAlbum, only with "type" 2
        // and a user id.
        params.put("type", "2");
        params.put("id", userId + "");
        HttpParamsUtil.putObjectFieldsToHttpParams(pageInfo, params);
        OkHttpUtil.postParamsToEvrorel(tag, "trackList", params, new HttpTransferCallback<PageData<TrackSimpleInfo>>(listener) {
            @Override
            public PageData<TrackSimpleInfo> transfer(HttpResult httpResult) {
                if (httpResult.isSuccess()) {
                    List<TrackSimpleInfo> tracks = JsonUtil.readList(httpResult.getValue("TrackSimpleInfo"), TrackSimpleInfo.class);
                    List<TrackTypeIds> typeIdList = JsonUtil.readList(httpResult.getValue("TrackTypeIds"), TrackTypeIds.class);
                    if (typeIdList != null && tracks != null) {
                        // 将轨迹类型写回对应的轨迹
                        for (TrackTypeIds typeIds : typeIdList) {
                            for (TrackSimpleInfo track : tracks) {
                                if (track.trackid == typeIds.trackId) {
                                    track.trackTypeId = typeIds.trackTypeId;
                                    break;
                                }
                            }
                        }
                    }
                    return new PageData<>(tracks);
                }
                return null;
            }
        });
    }

    /**
     * 获取消息列表
     */
    public static void getMessageList(Object tag, String token, HttpCallback<List<Message>> listener) {
        HttpParams params = HttpParamsUtil.getCommonParams();
        params.put("userId", BusinessConst.getUserId() + "");
        params.put("token", token);
        OkHttpUtil.postParamsToEvrorel(tag, "messageList", params, new HttpTransferCallback<List<Message>>(listener) {
            @Override
            public List<Message> transfer(HttpResult httpResult) {
                if (httpResult.isSuccess()) {
                    // A failed reply gives null. The "msgs" value is read as a list of Message.
                    return JsonUtil.readList(httpResult.getValue("msgs"), Message.class);
                }
                return null;
            }
        });
    }

    /**
     * 我喜欢的轨迹专辑列表
     */
    public static void getMyLikeTrackAlbumList(Object tag, PageInfo pageInfo, HttpCallback<PageData<TrackAlbum>> listener) {
        HttpParams params = HttpParamsUtil.getCommonParams();
        params.put("uid", BusinessConst.getUserId() + "");
        // "type" 2 asks for liked albums of the current user; getMyTrackAlbumList sends "type" 1
        // for the user's own albums.
        params.put("type", "2");
        HttpParamsUtil.putObjectFieldsToHttpParams(pageInfo, params);
        OkHttpUtil.postParamsToEvrorel(tag, "trackAlbumList", params, new HttpTransferCallback<PageData<TrackAlbum>>(listener) {
            @Override
            public PageData<TrackAlbum> transfer(HttpResult httpResult) {
                if (httpResult.isSuccess()) {
                    return new PageData<>(JsonUtil.readList(httpResult.getValue("albums"), TrackAlbum.class));
                }
                return null;
            }
        });
    }

    /**
     * 我的轨迹专辑列表
     */
    public static void getMyTrackAlbumList(Object tag, PageInfo pageInfo, HttpCallback<PageData<TrackAlbum>> listener) {
        HttpParams params = HttpParamsUtil.getCommonParams();
        params.put("uid", BusinessConst.getUserId() + "");
        params.put("type", "1");
        HttpParamsUtil.putObjectFieldsToHttpParams(pageInfo, params);
        OkHttpUtil.postParamsToEvrorel(tag, "trackAlbumList", params, new HttpTransferCallback<PageData<TrackAlbum>>(listener) {
            @Override
            public PageData<TrackAlbum> transfer(HttpResult httpResult) {
                // A failed or unreadable reply gives an empty page instead of null, unlike
                // getOtherTrackAlbumList, which gives null.
                List<TrackAlbum> emptyList = new LinkedList<>();
                if (httpResult.isSuccess()) {
                    List<TrackAlbum> albums = JsonUtil.readList(httpResult.getValue("albums"), TrackAlbum.class);
                    if (albums != null) {
                        return new PageData<>(albums);
                    }
                }
                return new PageData<>(emptyList);
            }
        });
    }

    /**
     * 其他用户的轨迹专辑列表
     */
    public static void getOtherTrackAlbumList(Object tag, PageInfo pageInfo, long userId, HttpCallback<PageData<TrackAlbum>> listener) {
        HttpParams params = HttpParamsUtil.getCommonParams();
        params.put("uid", userId + "");
        params.put("type", "1");
        HttpParamsUtil.putObjectFieldsToHttpParams(pageInfo, params);
        OkHttpUtil.postParamsToEvrorel(tag, "trackAlbumList", params, new HttpTransferCallback<PageData<TrackAlbum>>(listener) {
            @Override
            public PageData<TrackAlbum> transfer(HttpResult httpResult) {
                if (httpResult.isSuccess()) {
                    return new PageData<>(JsonUtil.readList(httpResult.getValue("albums"), TrackAlbum.class));
                }
                return null;
            }
        });
    }

    /**
     * 查询手机号对应的用户
     */
    public static void getPhonesCheck(String phones, HttpCallback<HashMap<String, SimpleUserInfo>> listener) {
        HttpParams params = HttpParamsUtil.getCommonParams();
        params.put("phones", phones);
        params.put("ver", 0);
        // The string "phonesCheck" is used both as the request tag and as the endpoint name.
        OkHttpUtil.postParamsToEvrorel("phonesCheck", "phonesCheck", params, new HttpTransferCallback<HashMap<String, SimpleUserInfo>>(listener) {
            @Override
            public HashMap<String, SimpleUserInfo> transfer(HttpResult httpResult) {
                if (httpResult.isSuccess()) {
                    HashMap<String, SimpleUserInfo> userMap = new HashMap<>();
                    String users = httpResult.getValue("users");
                    if (!TextUtils.isEmpty(users)) {
                        try {
                            JSONObject jsonObject = new JSONObject(users);
                            // "users" is a JSON object keyed by phone number. Each value is read
                            // into a SimpleUserInfo; a parse error stops the loop and leaves the
                            // entries already added.
                            Iterator<String> keys = jsonObject.keys();
                            while (keys.hasNext()) {
                                String phone = keys.next();
                                userMap.put(phone, JsonUtil.readClass(jsonObject.get(phone).toString(), SimpleUserInfo.class));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // On success the map is returned even when empty; only a failed reply gives
                    // null.
                    return userMap;
                }
                return null;
            }
        });
    }

    /**
     * 获取敏感词
     */
    public static void getSensitiveWord(HttpCallback<String> listener) {
        OkHttpUtil.postParamsToEvrorel(null, "getSensitiveWord", HttpParamsUtil.getCommonParams(), new HttpTransferCallback<String>(listener) {
            @Override
            public String transfer(HttpResult httpResult) {
                if (httpResult.isSuccess()) {
                    // The sensitive words come back as one raw string, which the caller must
                    // split.
                    return httpResult.getValue("sensitiveWords");
                }
                return null;
            }
        });
    }

    /**
     * 轨迹专辑详情
     */
    public static void getTrackAlbumDetail(Object tag, long albumId, HttpCallback<TrackAlbum> listener) {
        HttpParams params = HttpParamsUtil.getCommonParams();
        params.put("albumId", albumId + "");
        OkHttpUtil.postParamsToEvrorel(tag, "trackAlbumDetail", params, new HttpTransferCallback<TrackAlbum>(listener) {
            @Override
            public TrackAlbum transfer(HttpResult httpResult) {
                if (httpResult.isSuccess()) {
                    // The whole result string is read as TrackAlbum, not one named value.
                    return JsonUtil.readClass(httpResult.getResultString(), TrackAlbum.class);
                }
                return null;
            }
        });
    }

    /**
     * 获取用户升级信息
     */
    public static void getUpLevelInfo(Object tag, HttpCallback<UserUpLevelInfo> listener) {
        OkHttpUtil.postParamsToEvrorel(tag, "achieve/upLevelInfo", HttpParamsUtil.getCommonParams(), new HttpTransferCallback<UserUpLevelInfo>(listener) {
            @Override
            public UserUpLevelInfo transfer(HttpResult httpResult) {
                if (httpResult.isSuccess()) {
                    int trackCount = httpResult.getIntValue("trackCount", 0);
                    int joinOutingCount = httpResult.getIntValue("joinOutingCount", 0);
                    int communityDynamicCount = httpResult.getIntValue("communityDynamicCount", 0);
                    int days = httpResult.getIntValue("days", 0);
                    String per = httpResult.getValue("per");
                    // Counts default to 0 and level defaults to 1 when absent. "per" is kept as
                    // the raw string the server sends.
                    int level = httpResult.getIntValue("level", 1);
                    ArrayList<AwardInfo> awards = JsonUtil.readList(httpResult.getValue("awards"), AwardInfo.class);
                    return new UserUpLevelInfo(trackCount, joinOutingCount, communityDynamicCount, days, per, level, awards);
                }
                return null;
            }
        });
    }

    /**
     * 绿豆明细
     */
    public static void greenPeaDetail(Object tag, PageInfo pageInfo, HttpCallback<PageData<GreenPeaDetail>> listener) {
        HttpParams params = HttpParamsUtil.getCommonParams();
        HttpParamsUtil.putObjectFieldsToHttpParams(pageInfo, params);
        OkHttpUtil.postParamsToEvrorel(tag, "greenPea/greenPeaDetail", params, false, new HttpTransferCallback<PageData<GreenPeaDetail>>(listener) {
            @Override
            public PageData<GreenPeaDetail> transfer(HttpResult httpResult) {
                if (httpResult != null && httpResult.isSuccess()) {
                    String details = httpResult.getValue("details");
                    return new PageData<>(JsonUtil.readList(details, GreenPeaDetail.class));
                }
                return null;
            }
        });
    }

    /**
     * 查询绿豆任务
     */
    public static void greenPeaTask(Object tag, HttpCallback<List<GreenPeaTask>> listener) {
        OkHttpUtil.postParamsToEvrorel(tag, "greenPea/queryTasks", HttpParamsUtil.getCommonParams(), false, new HttpTransferCallback<List<GreenPeaTask>>(listener) {
            @Override
            public List<GreenPeaTask> transfer(HttpResult httpResult) {
                if (httpResult != null && httpResult.isSuccess()) {
                    return JsonUtil.readList(httpResult.getValue("tasks"), GreenPeaTask.class);
                }
                return null;
            }
        });
    }

    /**
     * 求助呼叫
     */
    public static void helpCall(Object tag, long userId, long number, float latitude, float longitude, HttpCallback<HttpResult> listener) {
        HttpParams params = HttpParamsUtil.getCommonParams();
        params.put("userId", userId + "");
        params.put("number", number + "");
        params.put("latitude", latitude + "");
        params.put("longitude", longitude + "");
        OkHttpUtil.postParamsToEvrorel(tag, "newHelpCall", params, new HttpTransferCallback<HttpResult>(listener) {
            @Override
            public HttpResult transfer(HttpResult httpResult) {
                return httpResult;
            }
        });
    }

    /**
     * 点亮成就
     */
    public static void illumineAchieve(Object tag, long achieveId, HttpCallback<LightAchieveInfo> listener) {
        HttpParams params = HttpParamsUtil.getCommonParams();
        params.put("achieveId", achieveId);
        OkHttpUtil.postParamsToEvrorel(tag, "achieve/illumineAchieve", params, new HttpTransferCallback<LightAchieveInfo>(listener) {
            @Override
            public LightAchieveInfo transfer(HttpResult httpResult) {
                if (httpResult.isSuccess()) {
                    // picId and time are parsed from their string values into Long. Awards are
                    // read as a list of AwardInfo.
                    Long picId = JsonUtil.readClass(httpResult.getValue("picId"), Long.class);
                    Long time = JsonUtil.readClass(httpResult.getValue("time"), Long.class);
                    ArrayList<AwardInfo> awards = JsonUtil.readList(httpResult.getValue("awards"), AwardInfo.class);
                    return new LightAchieveInfo(picId, time, awards);
                }
                return null;
            }
        });
    }

    /**
     * 我的成就列表
     */
    public static void myAchieveList(Object tag, HttpCallback<List<AchievementInfo>> listener) {
        OkHttpUtil.postParamsToEvrorel(tag, "achieve/myAchieveList", HttpParamsUtil.getCommonParams(), new HttpTransferCallback<List<AchievementInfo>>(listener) {
            @Override
            public List<AchievementInfo> transfer(HttpResult httpResult) {
                if (httpResult.isSuccess()) {
                    return JsonUtil.readList(httpResult.getValue("achieves"), AchievementInfo.class);
                }
                return null;
            }
        });
    }

    /**
     * 查询活动滚动列表
     */
    public static void queryActivityScrollList(Object tag, byte scrollType, HttpCallback<List<ActivityScrollSimpleInfo>> listener) {
        // Coordinates are sent only when a fix exists, and are narrowed to float strings.
        Location location = LocationManager2.getInstance().getAccurateLocation();
        HttpParams params = HttpParamsUtil.getCommonParams();
        params.put("product_type", "0");
        params.put("scrollType", "" + (int) scrollType);
        if (location != null) {
            params.put("longitude", "" + (float) location.getLongitude());
            params.put("latitude", "" + (float) location.getLatitude());
        }
        OkHttpUtil.postParamsToEvrorel(tag, "activity/queryActivityScrollList", params, new HttpTransferCallback<List<ActivityScrollSimpleInfo>>(listener) {
            @Override
            public List<ActivityScrollSimpleInfo> transfer(HttpResult httpResult) {
                if (httpResult.isSuccess()) {
                    return JsonUtil.readList(httpResult.getValue("ActivityScrollSimpleInfo"), ActivityScrollSimpleInfo.class);
                }
                return null;
            }
        });
    }

    /**
     * 查询所有运动类型的最佳记录
     */
    public static void queryAllSportBestRecords(Object tag, HttpCallback<List<SportBestRecord>> listener) {
        OkHttpUtil.postParamsToEvrorel(tag, "queryAllSportBestRecords", HttpParamsUtil.getCommonParams(), true, new HttpTransferCallback<List<SportBestRecord>>(listener) {
            @Override
            public List<SportBestRecord> transfer(HttpResult httpResult) {
                if (httpResult.isSuccess()) {
                    String data = httpResult.getValue("data");
                    if (!TextUtils.isEmpty(data)) {
                        try {
                            // The records sit inside a "data" object under "records". A
                            // JSONException is printed and gives null.
                            return JsonUtil.readList(new JSONObject(data).optString("records"), SportBestRecord.class);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            return null;
                        }
                    }
                }
                return null;
            }
        });
    }

    /**
     * 查询平台福利
     */
    public static void queryPlatformWelfare(Object tag, HttpCallback<List<PlatformWelfareModule>> listener) {
        OkHttpUtil.postParamsToEvrorel(tag, "greenPea/welfare", HttpParamsUtil.getCommonParams(), false, new HttpTransferCallback<List<PlatformWelfareModule>>(listener) {
            @Override
            public List<PlatformWelfareModule> transfer(HttpResult httpResult) {
                // On a failed reply the empty list is returned, not null.
                List<PlatformWelfareModule> modules = new ArrayList<>();
                if (httpResult.isSuccess()) {
                    String myGreenPea = JsonUtil.getValue(httpResult.getJSONObject(), "myGreenPea");
                    String draws = JsonUtil.getValue(httpResult.getJSONObject(), "draws");
                    String exchanges = JsonUtil.getValue(httpResult.getJSONObject(), "exchanges");
                    String peaDraws = JsonUtil.getValue(httpResult.getJSONObject(), "peaDraws");
                    String helpUrl = JsonUtil.getValue(httpResult.getJSONObject(), "helpUrl");
                    String storeLawUrl = JsonUtil.getValue(httpResult.getJSONObject(), "storeLawUrl");
                    String couponWelfares = JsonUtil.getValue(httpResult.getJSONObject(), "couponWelfares");
                    // Modules are added in a fixed order: my green pea (type 1), draws (2),
                    // exchanges (3), pea draws (4), coupons (6), and finally type 5. Lists are
                    // added only when non-empty.
                    if (!TextUtils.isEmpty(myGreenPea)) {
                        MyGreenPea greenPea = JsonUtil.readClass(myGreenPea, MyGreenPea.class);
                        PlatformWelfareModule module = new PlatformWelfareModule();
                        module.type = 1;
                        module.myGreenPea = greenPea;
                        if (!TextUtils.isEmpty(helpUrl)) {
                            module.helpUrl = helpUrl;
                        }
                        modules.add(module);
                    }
                    if (!TextUtils.isEmpty(draws)) {
                        ArrayList<DrawWelfare> drawList = JsonUtil.readList(draws, DrawWelfare.class);
                        if (drawList != null && drawList.size() > 0) {
                            PlatformWelfareModule module = new PlatformWelfareModule();
                            module.type = 2;
                            module.draws = drawList;
                            modules.add(module);
                        }
                    }
                    if (!TextUtils.isEmpty(exchanges)) {
                        ArrayList<GreenPeaGoods> exchangeList = JsonUtil.readList(exchanges, GreenPeaGoods.class);
                        if (exchangeList != null && exchangeList.size() > 0) {
                            PlatformWelfareModule module = new PlatformWelfareModule();
                            module.type = 3;
                            module.exchanges = exchangeList;
                            modules.add(module);
                        }
                    }
                    if (!TextUtils.isEmpty(peaDraws)) {
                        ArrayList<GreenPeaGoods> peaDrawList = JsonUtil.readList(peaDraws, GreenPeaGoods.class);
                        if (peaDrawList != null && peaDrawList.size() > 0) {
                            PlatformWelfareModule module = new PlatformWelfareModule();
                            module.type = 4;
                            module.peaDraws = peaDrawList;
                            modules.add(module);
                        }
                    }
                    if (!TextUtils.isEmpty(couponWelfares)) {
                        ArrayList<GreenPeaGoods> couponList = JsonUtil.readList(couponWelfares, GreenPeaGoods.class);
                        if (couponList != null && couponList.size() > 0) {
                            PlatformWelfareModule module = new PlatformWelfareModule();
                            module.type = 6;
                            module.collectCoupons = couponList;
                            modules.add(module);
                        }
                    }
                    // Type 5 is added on every successful reply, even when nothing else is
                    // present. For example, a reply with only exchanges gives modules [3, 5].
                    PlatformWelfareModule module = new PlatformWelfareModule();
                    module.type = 5;
                    if (!TextUtils.isEmpty(storeLawUrl)) {
                        module.storeLawUrl = storeLawUrl;
                    }
                    modules.add(module);
                }
                return modules;
            }
        });
    }

    /**
     * 查询实名认证信息
     */
    public static void queryRealName(Activity activity, HttpCallback<RealNameInfo> listener) {
        OkHttpUtil.postParamsToEvrorel(activity, "wallet/queryRealName", HttpParamsUtil.getCommonParams(), new HttpTransferCallback<RealNameInfo>(listener) {
            @Override
            public RealNameInfo transfer(HttpResult httpResult) {
                // The info is returned only when the reply's "statuts" byte is 1; any other value,
                // or a failed reply, gives null.
                if (httpResult.isSuccess() && httpResult.getByteValue("statuts", (byte) 0).byteValue() == 1) {
                    return JsonUtil.readClass(httpResult.getValue("info"), RealNameInfo.class);
                }
                return null;
            }
        });
    }

    /**
     * 查询某运动类型的最佳记录
     */
    public static void querySportBestRecords(Object tag, int sportType, HttpCallback<List<SportBestRecord>> listener) {
        // Passing 0 for both times asks for all time, as the overload's note describes.
        querySportBestRecords(tag, sportType, 0, 0, listener);
    }

    /** startTime/endTime 为0时查询全部时间 */
    public static void querySportBestRecords(Object tag, int sportType, long startTime, long endTime, HttpCallback<List<SportBestRecord>> listener) {
        HttpParams params = HttpParamsUtil.getCommonParams();
        params.put("sportType", sportType);
        // The end time is sent only when a start time is given. An endTime passed alongside
        // startTime 0 is dropped.
        if (startTime > 0) {
            params.put("startTime", startTime);
            params.put("endTime", endTime);
        }
        OkHttpUtil.postParamsToEvrorel(tag, "querySportBestRecords", params, true, new HttpTransferCallback<List<SportBestRecord>>(listener) {
            @Override
            public List<SportBestRecord> transfer(HttpResult httpResult) {
                if (httpResult.isSuccess()) {
                    String data = httpResult.getValue("data");
                    if (!TextUtils.isEmpty(data)) {
                        try {
                            return JsonUtil.readList(new JSONObject(data).optString("records"), SportBestRecord.class);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            return null;
                        }
                    }
                }
                return null;
            }
        });
    }

    /**
     * 同步查询当前用户的运动ID列表，未登录返回null
     */
    public static List<Long> querySportIdsSync(Object tag) {
        AuthInfo authInfo = AuthManager.getInstance().getAuthInfo();
        if (authInfo == null) {
            return null;
        }
        HttpParams params = HttpParamsUtil.getCommonParams();
        // The id is taken from the session object and sent as "uid". Without a session, null is
        // returned with no request.
        params.put("uid", String.valueOf(authInfo.userId));
        HttpResult httpResult = OkHttpUtil.postParamsToEvrorelSync(tag, "querySportIds", params);
        if (httpResult != null && httpResult.isSuccess()) {
            return JsonUtil.readList(httpResult.getValue("ids"), Long.class);
        }
        return null;
    }

    /**
     * 查询运动汇总
     */
    public static void querySportSummary(Object tag, int type, HttpCallback<SportSummary> listener) {
        // Delegates with recordType 0.
        querySportSummary(tag, type, 0, listener);
    }

    /** recordType: 0=历史运动总数据, 1=今年, 2=今月, 3=本周 */
    public static void querySportSummary(Object tag, int type, int recordType, HttpCallback<SportSummary> listener) {
        HttpParams params = HttpParamsUtil.getCommonParams();
        params.put("type", type);
        params.put("recordType", recordType);
        OkHttpUtil.postParamsToEvrorel(tag, "querySportSummary", params, new HttpTransferCallback<SportSummary>(listener) {
            @Override
            public SportSummary transfer(HttpResult httpResult) {
                if (httpResult.isSuccess()) {
                    return JsonUtil.readClass(httpResult.getValue("sportSummary"), SportSummary.class);
                }
                return null;
            }
        });
    }

    /**
     * 同步查询轨迹标注
     */
    @Nullable
    public static List<TrackMarkInfo> queryTrackMarks(Object tag, List<Long> trackIds, List<Integer> fileTypes) {
        HttpParams params = HttpParamsUtil.getCommonParams();
        HttpParamsUtil.putListToHttpParams("trackIds", trackIds, params);
        HttpParamsUtil.putListToHttpParams("fileTypes", fileTypes, params);
        // A sync post; the marks come from "marks", and a failed reply gives null.
        HttpResult httpResult = OkHttpUtil.postParamsToEvrorelSync(tag, "queryTrackMarks", params);
        if (httpResult.isSuccess()) {
            return JsonUtil.readList(httpResult.getValue("marks"), TrackMarkInfo.class);
        }
        return null;
    }

    /**
     * 实名认证
     */
    public static HttpResult realNameAuthentication(Object tag, RealNameInfo realNameInfo) {
        HttpParams params = HttpParamsUtil.getCommonParams();
        params.put("info", JsonUtil.getJsonString(realNameInfo));
        // Returns the raw HttpResult from a sync post, so the caller reads its success and error
        // fields.
        return OkHttpUtil.postParamsToEvrorelSync(tag, "wallet/realNameAuthentication", params, true);
    }

    /**
     * 查询用户是否有新信息
     */
    public static void reqHasNewInfo(Object tag, String city, HttpCallback<UserHasNewInfo> listener) {
        HttpParams params = HttpParamsUtil.getCommonParams();
        params.put("city", city);
        // The last push message id stored locally is sent, defaulting to 0 when none is stored.
        params.put("lastPushMessageId", SpUtils.getLong("KEY_LAST_PUSH_MESSAGE_ID", 0L));
        OkHttpUtil.postParamsToEvrorel(tag, "reqHasNew", params, new HttpTransferCallback<UserHasNewInfo>(listener) {
            @Override
            public UserHasNewInfo transfer(HttpResult httpResult) {
                if (httpResult.isSuccess()) {
                    Byte hasUnreadDynamic = httpResult.getByteValue("hasUnreadDynamic", (byte) 0);
                    Byte hasNewAchieve = httpResult.getByteValue("hasNewAchieve", (byte) 0);
                    Byte hasNewArticle = httpResult.getByteValue("hasNewArticle", (byte) 0);
                    Byte hasPassword = httpResult.getByteValue("hasPassword", (byte) 0);
                    Byte hasNewPushMessage = httpResult.getByteValue("hasNewPushMessage", (byte) 0);
                    Byte hasGreenPeaTask = httpResult.getByteValue("hasGreenPeaTask", (byte) 0);
                    // A positive flag starts PushUtil.pullPushMessages from inside transfer,
                    // before the listener gets the result.
                    if (hasNewPushMessage.byteValue() > 0) {
                        PushUtil.pullPushMessages();
                    }
                    // Each flag defaults to 0 when absent from the reply.
                    return new UserHasNewInfo(hasUnreadDynamic, hasNewAchieve, hasNewArticle, hasPassword, hasNewPushMessage, hasGreenPeaTask);
                }
                return null;
            }
        });
    }

    /**
     * 查询运动坚持天数
     */
    public static void reqSportPesisDays(Object tag, HttpCallback<QueryPersistentDay> listener) {
        OkHttpUtil.postParamsToEvrorel(tag, "reqSportPesisDays", HttpParamsUtil.getCommonParams(), true, new HttpTransferCallback<QueryPersistentDay>(listener) {
            @Override
            public QueryPersistentDay transfer(HttpResult httpResult) {
                if (httpResult.isSuccess()) {
                    return JsonUtil.readClass(httpResult.getValue("data"), QueryPersistentDay.class);
                }
                return null;
            }
        });
    }

    /**
     * 查询运动超越比例
     */
    public static void reqSportTranscend(Object tag, int sportType, byte recordType, HttpCallback<Float> listener) {
        HttpParams params = HttpParamsUtil.getCommonParams();
        params.put("sportType", sportType);
        params.put("recordType", recordType);
        OkHttpUtil.postParamsToEvrorel(tag, "reqSportTranscend", params, true, new HttpTransferCallback<Float>(listener) {
            @Override
            public Float transfer(HttpResult httpResult) {
                // 0.0 is returned both for a failed reply and for an empty "transcend"; otherwise
                // the string is parsed as a float.
                Float defaultValue = 0.0F;
                if (httpResult.isSuccess()) {
                    String transcend = httpResult.getValue("transcend");
                    if (TextUtil.isEmpty(transcend)) {
                        return defaultValue;
                    }
                    return Float.parseFloat(transcend);
                }
                return defaultValue;
            }
        });
    }

    /**
     * 后台下载并解析路书
     */
    public static void reqTrackInfoAsyc(Object tag, long trackId, @Nullable TrackSimpleInfo trackSimpleInfo, ResultCallback<Object> listener) {
        // reqTrackInfoSync is handed to BoltsUtil.excuteInBackground as a Callable, and its result
        // is passed to listener in the continuation.
        BoltsUtil.excuteInBackground(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                return reqTrackInfoSync(tag, trackId, trackSimpleInfo);
            }
        }, new Continuation<Object, Object>() {
            @Override
            public Object then(Task<Object> task) throws Exception {
                if (listener != null) {
                    // The listener receives a KmlTrackInfo, a TrackDownResult or null, and must
                    // tell them apart with instanceof.
                    listener.onResult(task.getResult());
                }
                return null;
            }
        });
    }

    /**
     * 下载并解析路书，成功返回KmlTrackInfo，失败返回TrackDownResult
     */
    @Nullable
    public static Object reqTrackInfoSync(Object tag, long trackId, @Nullable TrackSimpleInfo trackSimpleInfo) {
        // Local files are checked before any download, through reqDownTrackInfo.
        TrackDownResult downResult = reqDownTrackInfo(tag, trackId);
        if (downResult.isSuccess()) {
            // The parse can yield null even after a good download, and that null is returned as
            // is.
            KmlTrackInfo kmlTrackInfo = KmlTrackInfo.parseFromTrackDownResult(downResult, trackSimpleInfo);
            if (kmlTrackInfo != null) {
                Track track = kmlTrackInfo.track;
                if (track != null) {
                    // The server id is written onto the parsed track, narrowed to int.
                    track.serverTrackid = (int) trackId;
                }
            }
            return kmlTrackInfo;
        }
        // A failed download removes any file it left behind, so later calls do not find a partial
        // file through reqDownTrackInfo.
        if (!TextUtils.isEmpty(downResult.filePath)) {
            try {
                new File(downResult.filePath).delete();
            } catch (Exception e) {
                // 删除失败时忽略
            }
        }
        return downResult;
    }

    /**
     * 同步查询路书简要信息
     */
    @Nullable
    public static TrackSimpleInfo reqTrackSimpleInfoSync(Object tag, long trackId) {
        HttpParams params = HttpParamsUtil.getCommonParams();
        params.put("trackId", trackId);
        HttpResult httpResult = OkHttpUtil.postParamsToEvrorelSync(tag, "getTrackSimpleInfo", params);
        // A sync post; the model is read from "data", and a null or failed reply gives null.
        if (httpResult != null && httpResult.isSuccess()) {
            return JsonUtil.readClass(httpResult.getValue("data"), TrackSimpleInfo.class);
        }
        return null;
    }

    /**
     * 查询用户权限
     */
    public static void requestUserPermission(Object tag, HttpCallback<List<Closure>> listener) {
        OkHttpUtil.postParamsToEvrorel(tag, "userPermission", HttpParamsUtil.getCommonParams(), true, new HttpTransferCallback<List<Closure>>(listener) {
            @Override
            public List<Closure> transfer(HttpResult httpResult) {
                if (httpResult != null && httpResult.isSuccess()) {
                    String closures = httpResult.getValue("closures");
                    if (!TextUtils.isEmpty(closures)) {
                        // An empty "closures" value gives null rather than an empty list.
                        return JsonUtil.readList(closures, Closure.class);
                    }
                }
                return null;
            }
        });
    }

    /**
     * 上报启动页展示次数
     */
    public static void saveSplashFrequencyStatistics(Object tag, int advertisingSource, HttpCallback<HttpResult> listener) {
        HttpParams params = HttpParamsUtil.getCommonParams();
        params.put("advertisingSource", advertisingSource);
        OkHttpUtil.postParamsToEvrorel(tag, "saveSplashFrequencyStatistics", params, new HttpTransferCallback<HttpResult>(listener) {
            @Override
            public HttpResult transfer(HttpResult httpResult) {
                // The reply is passed back unchanged.
                return httpResult;
            }
        });
    }

    /**
     * 查询成就详情，userId不大于0时使用当前登录用户
     */
    public static void searchAchieveDetail(Object tag, long userId, long achieveId, HttpCallback<AchievementExt> listener) {
        // Starts from a bare HttpParams instead of the common params, so credentials are added by
        // hand below.
        HttpParams params = new HttpParams();
        if (userId > 0) {
            params.put("userId", userId);
        } else if (BusinessConst.getUserId() > 0) {
            params.put("userId", String.valueOf(BusinessConst.getUserId()));
            params.put("authCode", BusinessConst.getAuthCode());
            params.put("p_terminalType", String.valueOf(BusinessConst.getP_terminalType()));
            params.put("authType", String.valueOf(1));
        }
        params.put("achieveId", achieveId);
        OkHttpUtil.postParamsToEvrorel(tag, "achieve/achieveDetail", params, new HttpTransferCallback<AchievementExt>(listener) {
            @Override
            public AchievementExt transfer(HttpResult httpResult) {
                if (httpResult.isSuccess()) {
                    return JsonUtil.readClass(httpResult.getValue("achieve"), AchievementExt.class);
                }
                return null;
            }
        });
    }

    /**
     * 查询成就列表
     */
    public static void searchAchieveList(Object tag, long customerId, HttpCallback<List<AchieveGroup>> listener) {
        HttpParams params = HttpParamsUtil.getCommonParams();
        params.put("customerId", customerId);
        OkHttpUtil.postParamsToEvrorel(tag, "achieve/achieveList", params, new HttpTransferCallback<List<AchieveGroup>>(listener) {
            @Override
            public List<AchieveGroup> transfer(HttpResult httpResult) {
                if (httpResult.isSuccess()) {
                    return JsonUtil.readList(httpResult.getValue("groups"), AchieveGroup.class);
                }
                return null;
            }
        });
    }

    /**
     * 根据经纬度查询海拔，坐标为999时不上传
     */
    public static void searchAltitudeByLatitudeAndLongitude(Object tag, double latitude, double longitude, HttpCallback<Integer> listener) {
        HttpParams params = HttpParamsUtil.getCommonParams();
        // Coordinates are sent only when neither is 999. cmdVer is always "1".
        if (latitude != 999 && longitude != 999) {
            params.put("lat", latitude + "");
            params.put("lng", longitude + "");
        }
        params.put("cmdVer", "1");
        OkHttpUtil.postParamsToEvrorel(tag, "getAltitudeByLatlng", params, new HttpTransferCallback<Integer>(listener) {
            @Override
            public Integer transfer(HttpResult httpResult) {
                if (httpResult.isSuccess()) {
                    try {
                        // The altitude is cut toward zero, for example 1234.9 becomes 1234. A
                        // failure also gives 0, which looks the same as sea level.
                        return (int) httpResult.getJSONObject().optDouble("altitude", 0.0);
                    } catch (Exception e) {
                        LogUtil.e(getClass(), e.toString());
                    }
                }
                return 0;
            }
        });
    }

    /**
     * 搜索热词列表
     */
    public static void searchHotKeyList(Object tag, PageInfo pageInfo, HttpCallback<List<SearchHotKey>> listener) {
        // Delegates with type 0.
        searchHotKeyList(tag, 0, pageInfo, listener);
    }

    public static void searchHotKeyList(Object tag, int type, PageInfo pageInfo, HttpCallback<List<SearchHotKey>> listener) {
        HttpParams params = HttpParamsUtil.getCommonParams();
        params.put("type", type);
        HttpParamsUtil.putObjectFieldsToHttpParams(pageInfo, params);
        OkHttpUtil.postParamsToEvrorel(tag, "search/searchHotKeyList", params, new HttpTransferCallback<List<SearchHotKey>>(listener) {
            @Override
            public List<SearchHotKey> transfer(HttpResult httpResult) {
                if (httpResult != null && httpResult.isSuccess()) {
                    return JsonUtil.readList(httpResult.getValue("data"), SearchHotKey.class);
                }
                return null;
            }
        });
    }

    /**
     * 周边搜索
     */
    public static void searchSurrounding(Object tag, double longitude, double latitude, HttpCallback<SearchSurround> listener) {
        HttpParams params = HttpParamsUtil.getCommonParams();
        params.put("longitude", longitude);
        params.put("latitude", latitude);
        OkHttpUtil.postParamsToEvrorel(tag, "nearbySearch", params, false, new HttpTransferCallback<SearchSurround>(listener) {
            @Override
            public SearchSurround transfer(HttpResult httpResult) {
                if (httpResult.isSuccess()) {
                    // The whole result string is read as SearchSurround. Longitude is sent before
                    // latitude, as doubles.
                    return JsonUtil.readClass(httpResult.getResultString(), SearchSurround.class);
                }
                return null;
            }
        });
    }

    /**
     * 搜索轨迹专辑
     */
    public static void searchTrackAlbum(Object tag, String key, PageInfo pageInfo, HttpCallback<PageData<TrackAlbum>> listener) {
        HttpParams params = HttpParamsUtil.getCommonParams();
        params.put("key", key);
        HttpParamsUtil.putObjectFieldsToHttpParams(pageInfo, params);
        OkHttpUtil.postParamsToEvrorel(tag, "searchTrackAlbum", params, new HttpTransferCallback<PageData<TrackAlbum>>(listener) {
            @Override
            public PageData<TrackAlbum> transfer(HttpResult httpResult) {
                if (httpResult.isSuccess()) {
                    return new PageData<>(JsonUtil.readList(httpResult.getValue("albums"), TrackAlbum.class));
                }
                return null;
            }
        });
    }

    /**
     * 搜索用户
     */
    public static void searchUser(Object tag, String key, PageInfo pageInfo, HttpCallback<PageData<SimpleUserInfo>> listener) {
        HttpParams params = HttpParamsUtil.getCommonParams();
        // The current user id from BusinessConst goes along with the search key, together with
        // "ver" 1.
        params.put("userId", BusinessConst.getUserId() + "");
        params.put("key", key);
        params.put("ver", "1");
        HttpParamsUtil.putObjectFieldsToHttpParams(pageInfo, params);
        OkHttpUtil.postParamsToEvrorel(tag, "searchUser", params, new HttpTransferCallback<PageData<SimpleUserInfo>>(listener) {
            @Override
            public PageData<SimpleUserInfo> transfer(HttpResult httpResult) {
                if (httpResult.isSuccess()) {
                    return new PageData<>(JsonUtil.readList(httpResult.getValue("users"), SimpleUserInfo.class));
                }
                return null;
            }
        });
    }

    /**
     * Pass-through to UserImpl.sendUserInfoChange, returning its short value unchanged.
     */
    public static short sendUserInfoChange(byte type, long userId, OnResultTListener listener) {
        return UserImpl.sendUserInfoChange(type, userId, listener);
    }

    /**
     * 解绑银行卡
     */
    public static void unBindCard(Activity activity, long cardId, HttpCallback<HttpResult> listener) {
        HttpParams params = HttpParamsUtil.getCommonParams();
        params.put("cardId", cardId);
        OkHttpUtil.postParamsToEvrorel(activity, "wallet/unBindCard", params, true, new HttpTransferCallback<HttpResult>(listener) {
            @Override
            public HttpResult transfer(HttpResult httpResult) {
                return httpResult;
            }
        });
    }

    /**
     * 解绑账号
     */
    public static void unbindAccount(Object tag, Byte accountType, String account, HttpCallback<HttpResult> listener) {
        HttpParams params = HttpParamsUtil.getCommonParams();
        // String.valueOf on a null Byte sends the text "null".
        params.put("accountType", String.valueOf(accountType));
        params.put("account", account);
        OkHttpUtil.postParamsToEvrorel(tag, "unbindAccount", params, true, new HttpTransferCallback<HttpResult>(listener) {
            @Override
            public HttpResult transfer(HttpResult httpResult) {
                return httpResult;
            }
        });
    }

    /**
     * 上传行为设置数据
     */
    public static void upBehaviorSettingData(Object tag, String behaviorSettingData, HttpCallback<HttpResult> listener) {
        HttpParams params = HttpParamsUtil.getCommonParams();
        params.put("behaviorSettingData", behaviorSettingData);
        OkHttpUtil.postParamsToEvrorel(tag, "monitor/upBehaviorSettingData", params, true, new HttpTransferCallback<HttpResult>(listener) {
            @Override
            public HttpResult transfer(HttpResult httpResult) {
                return httpResult;
            }
        });
    }

    /**
     * 更新运动记录关联的轨迹ID
     */
    public static void updateSportTrackId(Object tag, long sportId, long trackId, HttpCallback<HttpResult> listener) {
        HttpParams params = HttpParamsUtil.getCommonParams();
        params.put("sportId", sportId);
        params.put("trackId", trackId);
        OkHttpUtil.postParamsToEvrorel(tag, "updateSportTrackId", params, true, new HttpTransferCallback<HttpResult>(listener) {
            @Override
            public HttpResult transfer(HttpResult httpResult) {
                return httpResult;
            }
        });
    }

    /**
     * 按MD5查询上传状态后上传文件，查询失败时整体上传
     *
     * @return 文件ID
     */
    public static long uploadFileTo2BuluBP(Object tag, @NonNull File file, int fileType, ProgressCallback progressCallback) {
        // The file's MD5 is the key for asking the server how much of this file it already holds.
        String md5 = DiffTool.getMD5(file);
        FileUploadQueryBean queryBean = PositionHttpApi.queryLastPosition(md5);
        long fileId;
        // When the query succeeds, code 0 means the upload resumes from the given offset, and any
        // other code means the server already has the file, so its id is reused without uploading.
        if (queryBean != null && queryBean.checkSuccess()) {
            // errCode为0时从offset处继续上传，否则直接使用返回的文件ID
            fileId = queryBean.errCode == 0 ? OkHttpUtil.uploadFileTo2BuluBP(md5, file, fileType, queryBean.offset, progressCallback) : queryBean.fileId;
        } else {
            LogUtil.e("服务端错误" + (queryBean != null ? queryBean.errMsg + queryBean.errCode : ""));
            // When the position query fails or returns nothing, the whole file is uploaded through
            // the plain upload path.
            fileId = OkHttpUtil.uploadFileToEvrorelSync(tag, file, fileType, progressCallback);
        }
        return fileId;
    }

    /**
     * 查询用户扩展信息
     */
    public static void userInfoExt(Object tag, long userId, HttpCallback<UserInfoExt> listener) {
        HttpParams params = HttpParamsUtil.getCommonParams();
        params.put("uid", userId);
        params.put("ver", 2);
        OkHttpUtil.postParamsToEvrorel(tag, "userInfoExt", params, new HttpTransferCallback<UserInfoExt>(listener) {
            @Override
            public UserInfoExt transfer(HttpResult httpResult) {
                if (httpResult.isSuccess()) {
                    // The whole result string is read as UserInfoExt; "ver" 2 is sent with the
                    // user id.
                    return JsonUtil.readClass(httpResult.getResultString(), UserInfoExt.class);
                }
                return null;
            }
        });
    }

    /**
     * 有赞登录
     */
    public static void youzanLogin(Object tag, HttpCallback<YouZanInfo> listener) {
        OkHttpUtil.postParamsToEvrorel(tag, "youzan/login", HttpParamsUtil.getCommonParams(), new HttpTransferCallback<YouZanInfo>(listener) {
            @Override
            public YouZanInfo transfer(HttpResult httpResult) {
                if (httpResult.isSuccess()) {
                    // An empty "data" value gives null without trying to parse it.
                    String data = httpResult.getValue("data");
                    if (!TextUtils.isEmpty(data)) {
                        return JsonUtil.readClass(data, YouZanInfo.class);
                    }
                }
                return null;
            }
        });
    }

    // ---------------------------------------------------------------- requests read as one type

    /**
     * Posts to url; the listener gets the reply's "data" value read as type (null when it fails). The
     * whole reply, an object that always holds errCode, cannot be read as a list, a number or a model
     * without errCode; the later requests of this class read their value from "data" too.
     */
    private static <T> void postForType(Object tag, String url, HttpParams params, final TypeReference<T> type, HttpCallback<T> listener) {
        OkHttpUtil.postParamsToEvrorel(tag, url, params, true, new HttpTransferCallback<T>(listener) {
            @Override
            public T transfer(HttpResult httpResult) {
                if (httpResult == null || !httpResult.isSuccess()) {
                    return null;
                }
                try {
                    // The anonymous TypeReference subclass made by each caller keeps its generic
                    // argument, so Jackson can build, for example, a List of a model type instead
                    // of a list of maps.
                    return HttpApiKt.getJsonParser().readValue(httpResult.getValue("data"), type);
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }
        });
    }

    /**
     * For endpoints whose reply needs no parsing: the HttpResult goes to the listener unchanged.
     */
    private static void postForResult(Object tag, String url, HttpParams params, HttpCallback<HttpResult> listener) {
        OkHttpUtil.postParamsToEvrorel(tag, url, params, true, new HttpTransferCallback<HttpResult>(listener) {
            @Override
            public HttpResult transfer(HttpResult httpResult) {
                return httpResult;
            }
        });
    }

    /**
     * Returns the raw "data" string on success and null otherwise, with no JSON parsing.
     */
    private static void postForString(Object tag, String url, HttpParams params, HttpCallback<String> listener) {
        OkHttpUtil.postParamsToEvrorel(tag, url, params, true, new HttpTransferCallback<String>(listener) {
            @Override
            public String transfer(HttpResult httpResult) {
                return httpResult != null && httpResult.isSuccess() ? httpResult.getValue("data") : null;
            }
        });
    }

    /**
     * Each of the following requests only builds its params and picks one of the three helpers
     * above. The type given to postForType decides what the listener receives.
     */
    public static void getSecurityGuardInfo(Object tag, HttpCallback<com.pelbevik.evrorel.domain.SecurityGuardInfo> listener) {
        HttpParams params = HttpParamsUtil.getCommonParams();
        postForType(tag, "getSecurityGuardInfo", params, new TypeReference<com.pelbevik.evrorel.domain.SecurityGuardInfo>() {}, listener);
    }

    public static void securityGuardOnOff(Object tag, com.pelbevik.evrorel.domain.SecurityGuardOnOff info, HttpCallback<com.pelbevik.evrorel.domain.SecurityGuardInfo> listener) {
        HttpParams params = HttpParamsUtil.getCommonParams();
        // The model is sent as one JSON string under "info", and the reply is read back as
        // SecurityGuardInfo.
        params.put("info", JsonUtil.getJsonString(info));
        postForType(tag, "securityGuardOnOff", params, new TypeReference<com.pelbevik.evrorel.domain.SecurityGuardInfo>() {}, listener);
    }

    public static void getRecommendInterestedData(Object tag, HttpCallback<ArrayList<com.pelbevik.evrorel.domain.RecommendInterested>> listener) {
        HttpParams params = HttpParamsUtil.getCommonParams();
        postForType(tag, "getRecommendInterestedData", params, new TypeReference<ArrayList<com.pelbevik.evrorel.domain.RecommendInterested>>() {}, listener);
    }

    public static void getSearchPromptWords(Object tag, HttpCallback<List<com.pelbevik.evrorel.domain.AppRecommendWordsInfo>> listener) {
        HttpParams params = HttpParamsUtil.getCommonParams();
        postForType(tag, "getSearchPromptWords", params, new TypeReference<List<com.pelbevik.evrorel.domain.AppRecommendWordsInfo>>() {}, listener);
    }

    public static void getRecommendWords(Object tag, HttpCallback<List<com.pelbevik.evrorel.domain.AppRecommendWordsInfo>> listener) {
        HttpParams params = HttpParamsUtil.getCommonParams();
        postForType(tag, "getRecommendWords", params, new TypeReference<List<com.pelbevik.evrorel.domain.AppRecommendWordsInfo>>() {}, listener);
    }

    public static void bindAuthToken(Object tag, int type, HttpCallback<String> listener) {
        HttpParams params = HttpParamsUtil.getCommonParams();
        // The type goes out as an int, and the token comes back as the raw "data" string.
        params.put("type", type);
        postForString(tag, "bindAuthToken", params, listener);
    }

    public static void delAuthToken(Object tag, int type, String token, HttpCallback<HttpResult> listener) {
        HttpParams params = HttpParamsUtil.getCommonParams();
        params.put("type", type);
        params.put("token", token);
        postForResult(tag, "delAuthToken", params, listener);
    }

    public static void getUserBodyInfo(Object tag, HttpCallback<com.pelbevik.evrorel.domain.UserBodyInfo> listener) {
        HttpParams params = HttpParamsUtil.getCommonParams();
        postForType(tag, "getUserBodyInfo", params, new TypeReference<com.pelbevik.evrorel.domain.UserBodyInfo>() {}, listener);
    }

    public static void getStorageSpace(Object tag, HttpCallback<com.pelbevik.evrorel.domain.UserDataSpaceInfo> listener) {
        HttpParams params = HttpParamsUtil.getCommonParams();
        postForType(tag, "getStorageSpace", params, new TypeReference<com.pelbevik.evrorel.domain.UserDataSpaceInfo>() {}, listener);
    }

    public static void claimCapacity(Object tag, long id, HttpCallback<HttpResult> listener) {
        HttpParams params = HttpParamsUtil.getCommonParams();
        // Sends only the id and passes the reply back unchanged through postForResult.
        params.put("id", id);
        postForResult(tag, "claimCapacity", params, listener);
    }

    public static void getConfirmOrderInfo(Object tag, long id, HttpCallback<com.pelbevik.evrorel.domain.ConfirmOrderInfo> listener) {
        HttpParams params = HttpParamsUtil.getCommonParams();
        params.put("id", id);
        postForType(tag, "getConfirmOrderInfo", params, new TypeReference<com.pelbevik.evrorel.domain.ConfirmOrderInfo>() {}, listener);
    }

    /**
     * 空间扩容下单（type 与 PayDialog 相同，mungBean 为抵扣的绿豆数），listener 得到支付串
     */
    public static void getSpaceExpansionOrder(Object tag, int type, long id, long mungBean, HttpCallback<String> listener) {
        HttpParams params = HttpParamsUtil.getCommonParams();
        params.put("type", type);
        params.put("id", id);
        // The deduction amount is sent under the key "green".
        params.put("green", mungBean);
        OkHttpUtil.postParamsToEvrorel(tag, "getSpaceExpansionOrder", params, new HttpTransferCallback<String>(listener) {
            @Override
            public String transfer(HttpResult httpResult) {
                // The whole result string is returned whatever the outcome, so the caller gets the
                // payment string on success and must check errorCode before using it.
                return httpResult.getResultString();
            }
        });
    }

    public static void getHeadWidgetData(Object tag, HttpCallback<ArrayList<com.pelbevik.evrorel.domain.HeadWidgetType>> listener) {
        HttpParams params = HttpParamsUtil.getCommonParams();
        postForType(tag, "getHeadWidgetData", params, new TypeReference<ArrayList<com.pelbevik.evrorel.domain.HeadWidgetType>>() {}, listener);
    }

    public static void getTicketsUrl(Object tag, long cityId, HttpCallback<String> listener) {
        HttpParams params = HttpParamsUtil.getCommonParams();
        params.put("cityId", cityId);
        postForString(tag, "getTicketsUrl", params, listener);
    }

    public static void getFreeAdDuration(Object tag, HttpCallback<Long> listener) {
        HttpParams params = HttpParamsUtil.getCommonParams();
        // "data" is read directly as a Long, so a reply whose "data" is not a number gives null.
        postForType(tag, "getFreeAdDuration", params, new TypeReference<Long>() {}, listener);
    }

    public static void getMapSource(Object tag, HttpCallback<ArrayList<com.pelbevik.evrorel.domain.MapSourceDto>> listener) {
        HttpParams params = HttpParamsUtil.getCommonParams();
        postForType(tag, "getMapSource", params, new TypeReference<ArrayList<com.pelbevik.evrorel.domain.MapSourceDto>>() {}, listener);
    }

    public static void guidedState(Object tag, HttpCallback<com.pelbevik.evrorel.domain.UserGuidedState> listener) {
        HttpParams params = HttpParamsUtil.getCommonParams();
        postForType(tag, "guidedState", params, new TypeReference<com.pelbevik.evrorel.domain.UserGuidedState>() {}, listener);
    }

    public static void cancelAccount(Object tag, HttpCallback<HttpResult> listener) {
        HttpParams params = HttpParamsUtil.getCommonParams();
        postForResult(tag, "cancelAccount", params, listener);
    }

    public static void getUseFileStatistic(Object tag, int categoryType, HttpCallback<com.pelbevik.evrorel.domain.DataSpaceFileInfo> listener) {
        HttpParams params = HttpParamsUtil.getCommonParams();
        params.put("categoryType", categoryType);
        postForType(tag, "getUseFileStatistic", params, new TypeReference<com.pelbevik.evrorel.domain.DataSpaceFileInfo>() {}, listener);
    }

    public static void getAdInfo(Object tag, int type, int position, HttpCallback<List<com.pelbevik.evrorel.tools.business.models.ad.AdvertInfo>> listener) {
        HttpParams params = HttpParamsUtil.getCommonParams();
        params.put("type", type);
        params.put("position", position);
        postForType(tag, "getAdInfo", params, new TypeReference<List<com.pelbevik.evrorel.tools.business.models.ad.AdvertInfo>>() {}, listener);
    }

    /**
     * 获取广告位的广告
     */
    public static void getCommonAd(Object tag, int position, HttpCallback<List<com.pelbevik.evrorel.tools.business.models.ad.AdSpacePicInfo>> listener) {
        HttpParams params = HttpParamsUtil.getCommonParams();
        params.put("position", position);
        postForType(tag, "getCommonAd", params, new TypeReference<List<com.pelbevik.evrorel.tools.business.models.ad.AdSpacePicInfo>>() {}, listener);
    }

    public static void hisFeedback(Object tag, PageInfo pageInfo, HttpCallback<List<com.pelbevik.android.entity.output.FeedbackData>> listener) {
        HttpParams params = HttpParamsUtil.getCommonParams();
        // Page fields are copied into the params, and the list comes straight from "data".
        HttpParamsUtil.putObjectFieldsToHttpParams(pageInfo, params);
        postForType(tag, "hisFeedback", params, new TypeReference<List<com.pelbevik.android.entity.output.FeedbackData>>() {}, listener);
    }

    public static void getAppRecordNavigateSkin(HttpCallback<List<com.pelbevik.evrorel.domain.SkinInfo>> listener) {
        postForType(null, "getAppRecordNavigateSkin", HttpParamsUtil.getCommonParams(), new TypeReference<List<com.pelbevik.evrorel.domain.SkinInfo>>() {}, listener);
    }

    public static void activityDeleteSignInRecordAsync(Object tag, long groupId, long activityId, HttpCallback<HttpResult> listener) {
        HttpParams params = HttpParamsUtil.getCommonParams();
        params.put("groupId", groupId);
        params.put("activityId", activityId);
        postForResult(tag, "activityDeleteSignInRecord", params, listener);
    }

    public static void activityReqActivityListAsync(Object tag, byte type, HttpCallback<List<com.pelbevik.android.entity.input.ActivityInfo>> listener) {
        HttpParams params = HttpParamsUtil.getCommonParams();
        params.put("type", type);
        postForType(tag, "activityReqActivityList", params, new TypeReference<List<com.pelbevik.android.entity.input.ActivityInfo>>() {}, listener);
    }

    public static void reqSearchTrackInfo(Object tag, com.pelbevik.evrorel.tools.business.models.tracksearch.MyTrackSearchCondition condition, PageInfo pageInfo, HttpCallback<List<TrackSimpleInfo>> listener) {
        HttpParams params = HttpParamsUtil.getCommonParams();
        HttpParamsUtil.putObjectFieldsToHttpParams(condition.getSearchInfo(), params);
        HttpParamsUtil.putObjectFieldsToHttpParams(pageInfo, params);
        OkHttpUtil.postParamsToEvrorel(tag, "reqSearchTrackInfo", params, new HttpTransferCallback<List<TrackSimpleInfo>>(listener) {
            @Override
            public List<TrackSimpleInfo> transfer(HttpResult httpResult) {
                // No success check is made; the list comes from toTrackSimpleInfoList as for the
                // other track searches.
                return httpResult.toTrackSimpleInfoList();
            }
        });
    }

    public static void emergencyRescue(Object tag, HttpCallback<EmergencyRescueDto> listener) {
        // This overload reads the current rescue settings; the one below sends them.
        postForType(tag, "getEmergencyRescue", HttpParamsUtil.getCommonParams(), new TypeReference<EmergencyRescueDto>() {}, listener);
    }

    public static void emergencyRescue(Object tag, EmergencyRescueDto rescueDto, HttpCallback<HttpResult> listener) {
        HttpParams params = HttpParamsUtil.getCommonParams();
        // The DTO goes out as one JSON string under "rescue".
        params.put("rescue", JsonUtil.getJsonString(rescueDto));
        postForResult(tag, "emergencyRescue", params, listener);
    }

    public static void emergencyRescueCancel(Object tag, long id, HttpCallback<HttpResult> listener) {
        HttpParams params = HttpParamsUtil.getCommonParams();
        params.put("id", id);
        postForResult(tag, "emergencyRescueCancel", params, listener);
    }

    public static void feedLike(Object tag, com.pelbevik.evrorel.domain.FeedActionReq req, HttpCallback<com.pelbevik.evrorel.domain.FeedActionRes> listener) {
        HttpParams params = HttpParamsUtil.getCommonParams();
        params.put("req", JsonUtil.getJsonString(req));
        postForType(tag, "feedLike", params, new TypeReference<com.pelbevik.evrorel.domain.FeedActionRes>() {}, listener);
    }

    public static void feedbackNew(Object tag, com.pelbevik.android.entity.output.FeedbackDataNew feedback, HttpCallback<Long> listener) {
        HttpParams params = HttpParamsUtil.getCommonParams();
        params.put("feedback", JsonUtil.getJsonString(feedback));
        postForType(tag, "feedbackNew", params, new TypeReference<Long>() {}, listener);
    }

    public static void getCapacityDetail(Object tag, PageInfo pageInfo, HttpCallback<PageData<com.pelbevik.evrorel.domain.ExpansionRecordInfo>> listener) {
        HttpParams params = HttpParamsUtil.getCommonParams();
        HttpParamsUtil.putObjectFieldsToHttpParams(pageInfo, params);
        // "data" is read straight into a PageData of ExpansionRecordInfo, so the reply must hold
        // the page in that shape.
        postForType(tag, "getCapacityDetail", params, new TypeReference<PageData<com.pelbevik.evrorel.domain.ExpansionRecordInfo>>() {}, listener);
    }

    public static void getDeviceInfo(Object tag, long id, String source, HttpCallback<com.pelbevik.evrorel.domain.DeviceInfo> listener) {
        HttpParams params = HttpParamsUtil.getCommonParams();
        params.put("id", id);
        params.put("source", source);
        postForType(tag, "getDeviceInfo", params, new TypeReference<com.pelbevik.evrorel.domain.DeviceInfo>() {}, listener);
    }

    public static void getHomePageInfo(Object tag, PageInfo pageInfo, HttpCallback<PageData<Feed>> listener) {
        HttpParams params = HttpParamsUtil.getCommonParams();
        HttpParamsUtil.putObjectFieldsToHttpParams(pageInfo, params);
        postForType(tag, "getHomePageInfo", params, new TypeReference<PageData<Feed>>() {}, listener);
    }

    public static void getSameCityContent(Object tag, long addrId, int type, PageInfo pageInfo, HttpCallback<PageData<Feed>> listener) {
        HttpParams params = HttpParamsUtil.getCommonParams();
        params.put("addrId", addrId);
        params.put("type", type);
        HttpParamsUtil.putObjectFieldsToHttpParams(pageInfo, params);
        postForType(tag, "getSameCityContent", params, new TypeReference<PageData<Feed>>() {}, listener);
    }

    public static void getRecommendInterestedPeopleData(Object tag, int page, List<Long> types, HttpCallback<ArrayList<SimpleUserInfo>> listener) {
        HttpParams params = HttpParamsUtil.getCommonParams();
        // The page number is sent as a plain int rather than through PageInfo, with the type ids
        // added as a list.
        params.put("page", page);
        HttpParamsUtil.putListToHttpParams("types", types, params);
        postForType(tag, "getRecommendInterestedPeopleData", params, new TypeReference<ArrayList<SimpleUserInfo>>() {}, listener);
    }

    /** 同步查询运动统计 */
    public static ArrayList<com.pelbevik.evrorel.domain.SportStatisticsInfo> getSportRecordStatics(Object tag, int sportType, int type) {
        // Sync version of the postForType logic: null is returned for a null or failed reply, and
        // also when Jackson cannot read "data".
        HttpParams params = HttpParamsUtil.getCommonParams();
        params.put("sportType", sportType);
        params.put("type", type);
        HttpResult httpResult = OkHttpUtil.postParamsToEvrorelSync(tag, "getSportRecordStatics", params);
        if (httpResult == null || !httpResult.isSuccess()) {
            return null;
        }
        try {
            return HttpApiKt.getJsonParser().readValue(httpResult.getValue("data"), new TypeReference<ArrayList<com.pelbevik.evrorel.domain.SportStatisticsInfo>>() {});
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void getUseFiles(Object tag, long lastTargetId, long lastFileId, int categoryType, PageInfo pageInfo, HttpCallback<PageData<com.pelbevik.evrorel.domain.DataSpaceDetailFileItemBean>> listener) {
        HttpParams params = HttpParamsUtil.getCommonParams();
        // The last target and file ids go out with the page fields, so the server can continue
        // from the last item seen.
        params.put("lastTargetId", lastTargetId);
        params.put("lastFileId", lastFileId);
        params.put("categoryType", categoryType);
        HttpParamsUtil.putObjectFieldsToHttpParams(pageInfo, params);
        postForType(tag, "getUseFiles", params, new TypeReference<PageData<com.pelbevik.evrorel.domain.DataSpaceDetailFileItemBean>>() {}, listener);
    }

    public static void delUseFiles(Object tag, int categoryType, List<com.pelbevik.evrorel.domain.SpaceFileData> files, HttpCallback<ArrayList<com.pelbevik.evrorel.domain.SpaceFileSizeData>> listener) {
        HttpParams params = HttpParamsUtil.getCommonParams();
        params.put("categoryType", categoryType);
        // The files go out as one JSON string. The reply lists the size data for each file.
        params.put("files", JsonUtil.getJsonString(files));
        postForType(tag, "delUseFiles", params, new TypeReference<ArrayList<com.pelbevik.evrorel.domain.SpaceFileSizeData>>() {}, listener);
    }

    public static void reqBackground(Object tag, int shareType, int sportType, int page, List<Long> ruleIds, List<Long> bgFileIds, List<?> watermarks, HttpCallback<QuerySportBackground> listener) {
        HttpParams params = HttpParamsUtil.getCommonParams();
        params.put("shareType", shareType);
        params.put("sportType", sportType);
        params.put("page", page);
        // All three lists go through putListToHttpParams; watermarks may hold any element type.
        HttpParamsUtil.putListToHttpParams("ruleIds", ruleIds, params);
        HttpParamsUtil.putListToHttpParams("bgFileIds", bgFileIds, params);
        HttpParamsUtil.putListToHttpParams("watermarks", watermarks, params);
        postForType(tag, "reqBackground", params, new TypeReference<QuerySportBackground>() {}, listener);
    }

    public static void savePreferences(Object tag, com.pelbevik.evrorel.domain.RecommendInterestedInfo info, HttpCallback<Boolean> listener) {
        HttpParams params = HttpParamsUtil.getCommonParams();
        // The preferences object is sent as JSON, and the reply's "data" is read as a Boolean.
        params.put("preferences", JsonUtil.getJsonString(info));
        postForType(tag, "savePreferences", params, new TypeReference<Boolean>() {}, listener);
    }

    public static void saveUserBodyInfo(Object tag, com.pelbevik.evrorel.domain.UserBodyInfo info, HttpCallback<HttpResult> listener) {
        HttpParams params = HttpParamsUtil.getCommonParams();
        params.put("bodyInfo", JsonUtil.getJsonString(info));
        postForResult(tag, "saveUserBodyInfo", params, listener);
    }

    public static void textToImages(Object tag, com.pelbevik.evrorel.tools.ui.activity.dynamic.WriteWordsActivity.TextToImageReq req, HttpCallback<ArrayList<Long>> listener) {
        HttpParams params = HttpParamsUtil.getCommonParams();
        // The request object is serialized as JSON, and the reply is read as a list of Long ids.
        params.put("req", JsonUtil.getJsonString(req));
        postForType(tag, "textToImages", params, new TypeReference<ArrayList<Long>>() {}, listener);
    }

    public static void validateNickName(Object tag, String nickName, HttpCallback<Boolean> listener) {
        HttpParams params = HttpParamsUtil.getCommonParams();
        params.put("nickName", nickName);
        // A null result means the request failed or "data" was not a Boolean, not that the name
        // was rejected.
        postForType(tag, "validateNickName", params, new TypeReference<Boolean>() {}, listener);
    }

    /** 未读的反馈回复数 */
    public static void getFeedbackUnreadCount(Object tag, HttpCallback<Integer> listener) {
        // The count is read straight from "data" as an Integer, with no params beyond the common
        // ones.
        postForType(tag, "getFeedbackUnreadCount", HttpParamsUtil.getCommonParams(), new TypeReference<Integer>() {}, listener);
    }

    /** 生物识别登录：用保存的账号 id 与令牌认证，回复里可带新用户标记与注销信息 */
    public static void biometricsLogin(Object tag, int type, long userId, String token, HttpCallback<UserAuthentication> listener) {
        HttpParams params = HttpParamsUtil.getCommonParams();
        params.put("type", type + "");
        params.put("userId", userId + "");
        params.put("token", token);
        OkHttpUtil.postParamsToEvrorel(tag, "biometricsLogin", params, new HttpTransferCallback<UserAuthentication>(listener) {
            @Override
            public UserAuthentication transfer(HttpResult httpResult) {
                // On top of the usual parse, newUser defaults to 0 when absent, and logoutInfo is
                // read only when a UserAuthentication could be built.
                UserAuthentication authentication = UserAuthentication.transfer(httpResult);
                if (authentication != null) {
                    authentication.newUser = httpResult.getIntValue("newUser", 0);
                    authentication.logoutInfo = JsonUtil.readClass(httpResult.getValue("logoutInfo"), com.pelbevik.android.entity.input.LogoutInfo.class);
                }
                return authentication;
            }
        });
    }

    /** 恢复注销中的账号 */
    public static void revertCancelAccount(Object tag, long userId, HttpCallback<HttpResult> listener) {
        HttpParams params = HttpParamsUtil.getCommonParams();
        params.put("userId", userId + "");
        // Sends the user id as a string and passes the reply back unchanged.
        postForResult(tag, "revertCancelAccount", params, listener);
    }
}
