/*
 * Static wrappers for the app's dynamic-post (feed), comment, tag-subject and related-user
 * requests. Most methods start from HttpParamsUtil.getCommonParams, add their own fields, and copy
 * the PageInfo fields in with putObjectFieldsToHttpParams. They then post asynchronously to an
 * endpoint path through OkHttpUtil.postParamsToEvrorel, and an anonymous HttpTransferCallback's
 * transfer turns the HttpResult into a typed list, PageData or single value for the caller's
 * HttpCallback. createDynamic instead blocks on postParamsToEvrorelSync and returns the new id.
 * sendCommentBySocket skips HTTP entirely, serialising a D11Req into a byte buffer for
 * SocketManager. No fields are kept, so calls share no state and need no set order.
 */
package com.pelbevik.evrorel.tools.login.business.proxy;

import androidx.annotation.NonNull;
import android.text.TextUtils;

import com.pelbevik.android.connect.SocketManager;
import com.pelbevik.android.entity.HttpResult;
import com.pelbevik.android.entity.input.CommentInfo;
import com.pelbevik.android.entity.input.FoundNewListInfo;
import com.pelbevik.android.entity.input.PositionFileDetail;
import com.pelbevik.android.entity.input.SimpleUserInfoExt;
import com.pelbevik.android.entity.input.dynamic.DynamicBaseInfo;
import com.pelbevik.android.entity.input.dynamic.DynamicCommentInfo;
import com.pelbevik.android.entity.input.dynamic.DynamicInfo;
import com.pelbevik.android.entity.input.dynamic.RelativeInfo;
import com.pelbevik.android.entity.input.dynamic.TagSubject;
import com.pelbevik.android.entity.input.equipment.ArticleInfoExt;
import com.pelbevik.android.entity.output.D11Req;
import com.pelbevik.android.entity.output.PageInfo;
import com.pelbevik.android.listener.OnResultTListener;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.android.model.HttpTransferCallback;
import com.pelbevik.android.util.HttpParamsUtil;
import com.pelbevik.android.util.OkHttpUtil;
import com.pelbevik.evrorel.domain.AroundVisitorData;
import com.pelbevik.evrorel.domain.PageData;
import com.pelbevik.evrorel.domain.SimpleUserData;
import com.pelbevik.evrorel.tools.business.managers.Statistics;
import com.pelbevik.evrorel.tools.io.file.DebugPrefs;
import com.pelbevik.evrorel.tools.utils.JsonUtil;
import com.pelbevik.evrorel.tools.utils.LimitEndianByteBuf;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 网络请求代理层 动态相关
 */
public class DynamicApi {
    /**
     * 请求好友动态列表
     */
    public static void getFriendsDynamics(Object tag, byte showComment, PageInfo pageInfo, int ver, HttpCallback<List<DynamicInfo>> httpCallback) {
        // Each list request starts from a fresh common parameter set and then adds its own keys,
        // so nothing from one call leaks into the next.
        HttpParams httpParams = HttpParamsUtil.getCommonParams();
        // The byte is sent as its decimal text, so a showComment of 1 goes out as "1".
        httpParams.put("showComment", String.valueOf(showComment));
        httpParams.put("ver", String.valueOf(ver));
        // Copies the paging fields of pageInfo into the same params, so paging goes out alongside
        // the filter keys of this request.
        HttpParamsUtil.putObjectFieldsToHttpParams(pageInfo, httpParams);
        // The path is relative to the server base that OkHttpUtil resolves; the boolean argument
        // is passed straight through and differs between methods in this class.
        OkHttpUtil.postParamsToEvrorel(tag, "dynamic/reqFriendsDynamicInfoList", httpParams, true, new HttpTransferCallback<List<DynamicInfo>>(httpCallback) {
            @Override
            public List<DynamicInfo> transfer(HttpResult result) {
                // transfer runs on the raw HttpResult; returning null here is how a failed result
                // reaches the callback without a list.
                if (result.isSuccess()) {
                    // Only the dynamicInfos value of the response is parsed; any other keys such
                    // as a total are ignored, so the caller gets a bare list.
                    return JsonUtil.readList(result.getValue("dynamicInfos"), DynamicInfo.class);
                }
                return null;
            }
        });
    }

    /**
     * 最新动态列表
     */
    public static void getNewDynamics(Object tag, byte showComment, PageInfo pageInfo, int ver, HttpCallback<List<DynamicInfo>> httpCallback) {
        HttpParams httpParams = HttpParamsUtil.getCommonParams();
        httpParams.put("showComment", String.valueOf(showComment));
        httpParams.put("ver", String.valueOf(ver));
        HttpParamsUtil.putObjectFieldsToHttpParams(pageInfo, httpParams);
        // The debug preference can lift the filter: when show-all is off, type 1 is added to
        // narrow the list; when it is on, no type key is sent at all.
        if (!DebugPrefs.isDynamicListShowAll()) {
            httpParams.put("type", 1);
        }
        // This call and the friends list share the same response shape, so both parse dynamicInfos
        // into DynamicInfo objects.
        OkHttpUtil.postParamsToEvrorel(tag, "dynamic/reqNewDynamicInfoList", httpParams, false, new HttpTransferCallback<List<DynamicInfo>>(httpCallback) {
            @Override
            public List<DynamicInfo> transfer(HttpResult result) {
                if (result.isSuccess()) {
                    return JsonUtil.readList(result.getValue("dynamicInfos"), DynamicInfo.class);
                }
                return null;
            }
        });
    }

    /**
     * 精彩动态
     */
    public static void getWonderfulDynamics(Object tag, byte showComment, PageInfo pageInfo, HttpCallback<List<DynamicInfo>> httpCallback) {
        HttpParams httpParams = HttpParamsUtil.getCommonParams();
        // Same encoding as String.valueOf: a byte of 0 becomes "0".
        httpParams.put("showComment", showComment + "");
        // The version is fixed at 5 here instead of being passed in, unlike the friends and newest
        // lists.
        httpParams.put("ver", "5");
        HttpParamsUtil.putObjectFieldsToHttpParams(pageInfo, httpParams);
        OkHttpUtil.postParamsToEvrorel(tag, "dynamic/reqWonderfulDynamicList", httpParams, new HttpTransferCallback<List<DynamicInfo>>(httpCallback) {
            @Override
            public List<DynamicInfo> transfer(HttpResult result) {
                if (result.isSuccess()) {
                    return JsonUtil.readList(result.getValue("dynamicInfos"), DynamicInfo.class);
                }
                return null;
            }
        });
    }

    /**
     * 请求附近动态列表
     */
    public static void getAroundDynamics(Object tag, double lon, double lat, byte showComment, int operateType, PageInfo pageInfo, final HttpCallback<PageData<DynamicInfo>> httpCallback) {
        // Starts from Statistics.getCurrentParams instead of the common params used by the other
        // methods, so whatever that set carries is sent with the nearby query.
        HttpParams httpParams = Statistics.getCurrentParams();
        httpParams.put("showComment", String.valueOf(showComment));

        // Coordinates are appended to "" to form their decimal text, such as 121.5 becoming
        // "121.5"; the lat and lon keys are filled from the arguments exactly as written here.
        httpParams.put("lat", lon + "");
        httpParams.put("lon", lat + "");

        // operateType is passed through unchanged as text, with no range check on this side.
        httpParams.put("operateType", operateType + "");

        HttpParamsUtil.putObjectFieldsToHttpParams(pageInfo, httpParams);
        OkHttpUtil.postParamsToEvrorel(tag, "dynamic/reqAroundDynamicInfoList", httpParams, false, new HttpTransferCallback<PageData<DynamicInfo>>(httpCallback) {
            @Override
            public PageData<DynamicInfo> transfer(HttpResult result) {
                if (result.isSuccess()) {
                    // The items sit under data here, not under dynamicInfos as in the other feed
                    // requests.
                    ArrayList<DynamicInfo> dynamicInfos = JsonUtil.readList(result.getValue("data"), DynamicInfo.class);
                    // optInt gives 0 when total is missing, so the PageData carries a total of 0
                    // rather than failing.
                    int total = result.getJSONObject().optInt("total");
                    // Pairs the page of items with the server's overall count so the caller can
                    // tell whether more pages remain.
                    return new PageData<>(dynamicInfos, total);
                }
                return null;
            }
        });
    }

    /**
     * 请求一个位置最近的来访（打卡）用户，按位置、城市、区和地名查询
     *
     * @param type 列表的内容类型，0为全部
     */
    public static void reqAroundVisitorList(Object tag, double lon, double lat, long cityId, long areaId, String siteName, int type, HttpCallback<List<AroundVisitorData>> httpCallback) {
        HttpParams httpParams = HttpParamsUtil.getCommonParams();
        httpParams.put("lon", lon + "");
        httpParams.put("lat", lat + "");
        httpParams.put("cityId", cityId + "");
        httpParams.put("areaId", areaId + "");
        // An empty or null site name is left out entirely rather than sent as an empty value.
        if (!TextUtils.isEmpty(siteName)) {
            httpParams.put("siteName", siteName);
        }
        // type 0 asks for all content kinds, as the method's own doc states; other values are
        // forwarded as text.
        httpParams.put("type", type + "");
        OkHttpUtil.postParamsToEvrorel(tag, "dynamic/reqAroundVisitorList", httpParams, new HttpTransferCallback<List<AroundVisitorData>>(httpCallback) {
            @Override
            public List<AroundVisitorData> transfer(HttpResult result) {
                // The null check makes a missing result fall through to null instead of throwing.
                if (result != null && result.isSuccess()) {
                    return JsonUtil.readList(result.getValue("data"), AroundVisitorData.class);
                }
                return null;
            }
        });
    }

    /**
     * 根据动态id获取相关视频动态列表
     */
    public static void getRelatedVideoDynamics(Object tag, @NonNull long dynamicId, @NonNull PageInfo pageInfo, HttpCallback<List<DynamicBaseInfo>> httpCallback) {
        HttpParams httpParams = HttpParamsUtil.getCommonParams();
        // The id is put as a long here rather than as text, using the numeric put overload of
        // HttpParams.
        httpParams.put("dynamicId", dynamicId);
        HttpParamsUtil.putObjectFieldsToHttpParams(pageInfo, httpParams);
        OkHttpUtil.postParamsToEvrorel(tag, "dynamic/reqRelatedVideoDynamics", httpParams, false, new HttpTransferCallback<List<DynamicBaseInfo>>(httpCallback) {
            @Override
            public List<DynamicBaseInfo> transfer(HttpResult result) {
                // Starts as null so that a failed request or an empty data value both yield null.
                List<DynamicBaseInfo> list = null;
                if (result != null && result.isSuccess()) {
                    //解析data字段
                    String data = result.getValue("data");
                    // An empty data string skips parsing, so the callback gets null rather than an
                    // empty list.
                    if (!TextUtils.isEmpty(data)) {
                        list = JsonUtil.readList(data, DynamicBaseInfo.class);
                    }
                }
                // Returns either the parsed list or the null it started with.
                return list;
            }
        });
    }

    /**
     * 根据视频动态分类标签获取相关视频动态列表
     *
     * @param tag
     * @param videoTypeTag 视频动态分类标签
     * @param pageInfo
     */
    public static void getRelatedVideoDynamicsByTag(Object tag, @NonNull String videoTypeTag, @NonNull PageInfo pageInfo, HttpCallback<List<DynamicBaseInfo>> httpCallback) {
        HttpParams httpParams = HttpParamsUtil.getCommonParams();
        // The single category tag is sent under the plural key tags.
        httpParams.put("tags", videoTypeTag);
        HttpParamsUtil.putObjectFieldsToHttpParams(pageInfo, httpParams);
        OkHttpUtil.postParamsToEvrorel(tag, "dynamic/reqRelatedVDByTag", httpParams, false, new HttpTransferCallback<List<DynamicBaseInfo>>(httpCallback) {
            @Override
            public List<DynamicBaseInfo> transfer(HttpResult result) {
                // Same null-by-default pattern as the dynamic-id variant: failure and empty data
                // both end as null.
                List<DynamicBaseInfo> list = null;
                if (result != null && result.isSuccess()) {
                    //解析data字段
                    String data = result.getValue("data");
                    if (!TextUtils.isEmpty(data)) {
                        list = JsonUtil.readList(data, DynamicBaseInfo.class);
                    }
                }
                return list;
            }
        });
    }


    /**
     * 根据位置获取附近的视频动态
     *
     * @param tag
     * @param lon
     * @param lat
     * @param userId 大于0时才上传
     * @param pageInfo
     */
    public static void getRelatedVideoDynamicsByPosition(Object tag, double lon, double lat, long userId, @NonNull PageInfo pageInfo, HttpCallback<List<DynamicBaseInfo>> httpCallback) {
        HttpParams httpParams = HttpParamsUtil.getCommonParams();
        // Coordinates go through the numeric put overloads here, not the string concatenation used
        // in the other location requests.
        httpParams.put("lon", lon);
        httpParams.put("lat", lat);
        // userId is sent only when positive, so 0 or a negative id drops the key; for example 0
        // leaves only lon, lat and paging.
        if (userId > 0) {
            httpParams.put("userId", userId);
        }
        HttpParamsUtil.putObjectFieldsToHttpParams(pageInfo, httpParams);
        OkHttpUtil.postParamsToEvrorel(tag, "dynamic/reqRelatedVDByPos", httpParams, false, new HttpTransferCallback<List<DynamicBaseInfo>>(httpCallback) {
            @Override
            public List<DynamicBaseInfo> transfer(HttpResult result) {
                // null unless the request succeeds and data is non-empty.
                List<DynamicBaseInfo> list = null;
                if (result != null && result.isSuccess()) {
                    //解析data字段
                    String data = result.getValue("data");
                    if (!TextUtils.isEmpty(data)) {
                        list = JsonUtil.readList(data, DynamicBaseInfo.class);
                    }
                }
                return list;
            }
        });
    }


    /**
     * 获取动态关联的位置文件
     */
    public static void getDynamicPositionFiles(Object tag, long dynamicId, PageInfo pageInfo, HttpCallback<List<PositionFileDetail>> httpCallback) {
        HttpParams httpParams = HttpParamsUtil.getCommonParams();
        // The id is sent as text, so 42 becomes "42".
        httpParams.put("dynamicId", String.valueOf(dynamicId));
        HttpParamsUtil.putObjectFieldsToHttpParams(pageInfo, httpParams);
        OkHttpUtil.postParamsToEvrorel(tag, "dynamic/reqDynamicPositonFiles", httpParams, true, new HttpTransferCallback<List<PositionFileDetail>>(httpCallback) {
            @Override
            public List<PositionFileDetail> transfer(HttpResult result) {
                if (result.isSuccess()) {
                    // Parses the positionFiles value into PositionFileDetail items; paging data in
                    // the response is not read.
                    return JsonUtil.readList(result.getValue("positionFiles"), PositionFileDetail.class);
                }
                return null;
            }
        });
    }

    /**
     * 根据轨迹id获去对应的缩略图id
     */
    public static void getThumbnailIdByTrackId(Object tag, long trackId, HttpCallback<Long> httpCallback) {
        // Uses the common params with just the track id added.
        HttpParams httpParams = HttpParamsUtil.getCommonParams();
        httpParams.put("trackId", trackId + "");
        // This endpoint path has no dynamic/ prefix, unlike most requests in this class.
        OkHttpUtil.postParamsToEvrorel(tag, "reqThumbnailsByTrackId", httpParams, false, new HttpTransferCallback<Long>(httpCallback) {
            @Override
            public Long transfer(HttpResult result) {
                if (result.isSuccess()) {
                    // optLong gives 0 when noMapThumbnailId is missing, so a success without that
                    // key reports 0 rather than null.
                    return result.getJSONObject().optLong("noMapThumbnailId");
                }
                return null;
            }
        });
    }

    /**
     * 事件统计（如帖子的浏览），不关心结果
     *
     * @param type      统计类型
     * @param eventType 事件类型
     * @param targetId  目标id
     */
    public static void saveEventStatistics(Object tag, int type, int eventType, long targetId) {
        HttpParams httpParams = HttpParamsUtil.getCommonParams();
        // All three values use the numeric put overloads rather than text.
        httpParams.put("type", type);
        httpParams.put("eventType", eventType);
        httpParams.put("targetId", targetId);
        // A null HttpCallback is wrapped because the caller does not look at the outcome of this
        // fire-and-forget statistics post.
        OkHttpUtil.postParamsToEvrorel(tag, "saveEventStatistics", httpParams, false, new HttpTransferCallback<HttpResult>(null) {
            @Override
            public HttpResult transfer(HttpResult result) {
                // Hands the raw result back unchanged, since there is nothing to parse.
                return result;
            }
        });
    }

    /**
     * 获取动态的相关推荐
     *
     * @param tag
     * @param type       推荐类型
     * @param httpCallback
     */
    public static void getRelativeRecommends(Object tag, long dynamicId, int type, PageInfo pageInfo, HttpCallback<PageData<RelativeInfo>> httpCallback) {
        HttpParams httpParams = HttpParamsUtil.getCommonParams();
        // dynamicId and type are both sent as decimal text.
        httpParams.put("dynamicId", String.valueOf(dynamicId));
        httpParams.put("type", String.valueOf(type));
        HttpParamsUtil.putObjectFieldsToHttpParams(pageInfo, httpParams);
        OkHttpUtil.postParamsToEvrorel(tag, "dynamic/relativeRecommend", httpParams, false, new HttpTransferCallback<PageData<RelativeInfo>>(httpCallback) {
            @Override
            public PageData<RelativeInfo> transfer(HttpResult result) {
                // Stays null when the request fails.
                PageData<RelativeInfo> list = null;
                if (result.isSuccess()) {
                    //解析recommends字段
                    list = new PageData<>(JsonUtil.readList(result.getValue("recommends"), RelativeInfo.class));
                }

                return list;
            }
        });
    }


    /**
     * 推荐列表
     *
     * @param tag
     * @param showComment
     * @param pageInfo
     * @param httpCallback
     */
    public static void getRecommendDynamics(Object tag, byte showComment, PageInfo pageInfo, HttpCallback<List<DynamicBaseInfo>> httpCallback) {
        HttpParams httpParams = HttpParamsUtil.getCommonParams();
        httpParams.put("showComment", String.valueOf(showComment));
        // The version is fixed at "0" here, while the wonderful and hot lists send "5".
        httpParams.put("ver", "0");
        HttpParamsUtil.putObjectFieldsToHttpParams(pageInfo, httpParams);
        OkHttpUtil.postParamsToEvrorel(tag, "dynamic/recommandDynamicList", httpParams, false, new HttpTransferCallback<List<DynamicBaseInfo>>(httpCallback) {
            @Override
            public List<DynamicBaseInfo> transfer(HttpResult result) {
                if (result.isSuccess()) {
                    // Reads dynamicInfos through JsonUtil.getValue on the JSON object, which
                    // differs from the result.getValue path used by other methods.
                    String value = JsonUtil.getValue(result.getJSONObject(), "dynamicInfos");
                    // Parsed as DynamicBaseInfo, not the DynamicInfo type used by most feed lists.
                    return JsonUtil.readList(value, DynamicBaseInfo.class);
                }
                return null;
            }
        });
    }

    /**
     * 搜索动态
     *
     * @param tag
     * @param keyword     搜索关键字
     * @param dynamicType 动态类型 (负数表示不限类型)
     * @param contentType 内容类型
     * @param pageInfo
     */
    public static void searchDynamics(Object tag, String keyword, int dynamicType, int contentType, int sortType, PageInfo pageInfo, HttpCallback<PageData<DynamicInfo>> httpCallback) {
        HttpParams httpParams = HttpParamsUtil.getCommonParams();
        // The keyword is sent under the key key.
        httpParams.put("key", keyword);
        // A negative dynamicType means no type filter: -1 leaves the key out, while 0 sends
        // dynamicType=0.
        if (dynamicType >= 0) {
            httpParams.put("dynamicType", dynamicType);
        }
        // contentType and sortType are always sent, with no special value that omits them.
        httpParams.put("contentType", contentType);
        httpParams.put("sortType", sortType);
        HttpParamsUtil.putObjectFieldsToHttpParams(pageInfo, httpParams);
        OkHttpUtil.postParamsToEvrorel(tag, "dynamic/searchDynamic", httpParams, false, new HttpTransferCallback<PageData<DynamicInfo>>(httpCallback) {
            @Override
            public PageData<DynamicInfo> transfer(HttpResult result) {
                if (result.isSuccess()) {
                    // Wraps the found items in PageData with no total.
                    return new PageData<>(JsonUtil.readList(result.getValue("dynamicInfos"), DynamicInfo.class));
                }
                return null;
            }
        });
    }


    /**
     * 获取话题信息列表
     */
    public static void getTagSubjects(Object tag, String key, PageInfo pageInfo, HttpCallback<PageData<TagSubject>> httpCallback) {
        HttpParams httpParams = HttpParamsUtil.getCommonParams();
        // The search term goes under keyword here, while searchDynamics uses key.
        httpParams.put("keyword", key);
        HttpParamsUtil.putObjectFieldsToHttpParams(pageInfo, httpParams);
        OkHttpUtil.postParamsToEvrorel(tag, "dynamic/reqTagSubjectInfoList", httpParams, new HttpTransferCallback<PageData<TagSubject>>(httpCallback) {
            @Override
            public PageData<TagSubject> transfer(HttpResult result) {
                // Stays null when tagSubject is empty, which still produces a PageData below.
                ArrayList<TagSubject> list = null;
                if (result != null && result.isSuccess()) {
                    //解析tagSubject字段
                    String tagSubject = result.getValue("tagSubject");
                    if (!TextUtils.isEmpty(tagSubject)) {
                        list = JsonUtil.readList(tagSubject, TagSubject.class);
                    }
                    // On success a PageData is returned even when its list is null, so the caller
                    // can tell success from failure by the wrapper itself.
                    return new PageData<>(list);
                }
                // Only a failed or null result gives null.
                return null;
            }
        });
    }

    /**
     * 删除动态
     *
     * @param tag
     * @param delMyPicture 是否删除我的图库中关联的图片
     * @param ids          动态id列表
     */
    public static void deleteDynamics(Object tag, int delMyPicture, List<Long> ids, HttpCallback<Long> httpCallback) {
        HttpParams httpParams = HttpParamsUtil.getCommonParams();
        // The flag goes as text, such as 1 becoming "1".
        httpParams.put("delMyPicture", String.valueOf(delMyPicture));
        // The ids are written under dynamicIds by putLongListToHttpParams, whose exact encoding of
        // the list is defined there.
        HttpParamsUtil.putLongListToHttpParams("dynamicIds", ids, httpParams);
        OkHttpUtil.postParamsToEvrorel(tag, "dynamic/deleteDynamic", httpParams, true, new HttpTransferCallback<Long>(httpCallback) {
            @Override
            public Long transfer(HttpResult result) {
                // transfer always returns null here, so the callback gets no value whether or not
                // the delete succeeded.
                return null;
            }
        });
    }


    /**
     * 创建动态（同步请求）
     *
     * @param tag
     * @param isAuto      是否自动生成标题内容
     * @param dynamic
     * @param shareUrlInfo
     * @return 新动态的id，失败时为0
     */
    public static long createDynamic(Object tag, byte isAuto, @NonNull DynamicBaseInfo dynamic, String shareUrlInfo) {
        // Blocking call: it must not run on a thread that cannot wait for network I/O.
        HttpParams httpParams = HttpParamsUtil.getCommonParams();
        // The whole dynamic object is serialised to a JSON string and sent as one field.
        httpParams.put("dynamic", JsonUtil.getJsonString(dynamic));
        // isAuto goes through the byte-typed put, so it is not converted to text first.
        httpParams.put("isAuto", isAuto);
        httpParams.put("shareUrlInfo", shareUrlInfo);
        // The synchronous post returns the HttpResult directly, and the id is taken from it on
        // this thread.
        HttpResult result = OkHttpUtil.postParamsToEvrorelSync(tag, "dynamic/createDynamic", httpParams, true);
        if (result.isSuccess()) {
            // getLongValue falls back to 0 when dynamicId is missing, so success without an id
            // also returns 0.
            long dynamicId = result.getLongValue("dynamicId", 0L);
            return dynamicId;
        }
        // 0 is the failure value, matching the documented return of the method.
        return 0;
    }


    /**
     * 拉取动态
     */
    public static void fetchDynamicInfo(Object tag, HttpParams httpParams, long dynamicId, int ver, HttpCallback<DynamicInfo> httpCallback) {
        // Writes into the params passed by the caller, so the same object is changed and should
        // not be reused across requests.
        httpParams.put("dynamicId", dynamicId + "");
        // ver is sent as text, for example 5 becomes "5".
        httpParams.put("ver", ver + "");
        OkHttpUtil.postParamsToEvrorel(tag, "dynamic/reqDynamicInfo", httpParams, false, new HttpTransferCallback<DynamicInfo>(httpCallback) {
            @Override
            public DynamicInfo transfer(HttpResult result) {
                if (result.isSuccess()) {
                    // The single post sits under dynamic and is read into one DynamicInfo object.
                    String dynamicInfo = JsonUtil.getValue(result.getJSONObject(), "dynamic");
                    return JsonUtil.readClass(dynamicInfo, DynamicInfo.class);
                }
                return null;
            }
        });
    }

    /**
     * Convenience entry that builds fresh common params and asks for version 5 of one post.
     */
    public static void getDynamicInfo(Object tag, long dynamicId, HttpCallback<DynamicInfo> httpCallback) {
        HttpParams httpParams = HttpParamsUtil.getCommonParams();
        // Passing new params each time avoids the mutation that fetchDynamicInfo applies to its
        // argument.
        fetchDynamicInfo(tag, httpParams, dynamicId, 5, httpCallback);
    }

    /**
     * 请求动态评论列表
     *
     * @param tag
     * @param dynamicId
     * @param pageInfo
     */
    public static void getDynamicComments(Object tag, long dynamicId, PageInfo pageInfo, HttpCallback<PageData<DynamicCommentInfo>> httpCallback) {
        HttpParams httpParams = HttpParamsUtil.getCommonParams();
        // The dynamic id is sent as text.
        httpParams.put("dynamicId", dynamicId + "");
        HttpParamsUtil.putObjectFieldsToHttpParams(pageInfo, httpParams);
        OkHttpUtil.postParamsToEvrorel(tag, "dynamic/reqDynamicCommentList", httpParams, false, new HttpTransferCallback<PageData<DynamicCommentInfo>>(httpCallback) {
            @Override
            public PageData<DynamicCommentInfo> transfer(HttpResult result) {
                if (result.isSuccess()) {
                    // Comments are under comments, read through JsonUtil.getValue on the JSON
                    // object.
                    String comments = JsonUtil.getValue(result.getJSONObject(), "comments");
                    ArrayList<DynamicCommentInfo> dynamicCommentInfos = JsonUtil.readList(comments, DynamicCommentInfo.class);
                    // A missing total gives 0 through optInt, so a page of comments can still
                    // arrive with a 0 total.
                    int total = result.getJSONObject().optInt("total");
                    return new PageData<>(dynamicCommentInfos, total);
                }
                return null;
            }
        });
    }

    /**
     * socket方式 发动态评论
     *
     * @param dynamicId
     * @param commentInfo
     * @param httpCallback
     * @return 请求序号
     */
    public static short sendCommentBySocket(long dynamicId, CommentInfo commentInfo, OnResultTListener httpCallback) {
        // Builds the socket request object; its header supplies the sequence number used below.
        D11Req d11Req = new D11Req();
        // A buffer with a limit of 1048 is handed to the serializer.
        LimitEndianByteBuf buffer = new LimitEndianByteBuf(1048);
        d11Req.dynamicId = dynamicId;
        d11Req.info = commentInfo;
        // The dynamic id and comment must be set before this line, since objectToBuffer writes the
        // request as it stands at this point.
        d11Req.objectToBuffer(buffer);
        // The listener is keyed by the request's sequence, so the reply can be matched to this
        // send.
        SocketManager.getInstance().send(d11Req.getHead().getSequence(), buffer, httpCallback);
        // Returns the same sequence so the caller can match later results or cancel by it.
        return d11Req.getHead().getSequence();
    }

    /**
     * 请求用户动态列表
     *
     * @param tag
     * @param customerId 用户ID
     * @param pageInfo
     * @param httpCallback
     */
    public static void getCustomerDynamics(Object tag, long customerId, PageInfo pageInfo, int ver, byte showComment, HttpCallback<PageData<DynamicInfo>> httpCallback) {
        HttpParams httpParams = HttpParamsUtil.getCommonParams();
        // All four scalar fields are sent as decimal text.
        httpParams.put("customerId", customerId + "");
        httpParams.put("showComment", showComment + "");
        httpParams.put("ver", ver + "");
        HttpParamsUtil.putObjectFieldsToHttpParams(pageInfo, httpParams);
        OkHttpUtil.postParamsToEvrorel(tag, "dynamic/reqCustomerDynamicInfoList", httpParams, false, new HttpTransferCallback<PageData<DynamicInfo>>(httpCallback) {
            @Override
            public PageData<DynamicInfo> transfer(HttpResult result) {
                // Parses dynamicInfos without checking isSuccess first, so the result's JSON
                // object is read whatever the outcome.
                String values = JsonUtil.getValue(result.getJSONObject(), "dynamicInfos");
                ArrayList<DynamicInfo> dynamicInfos = JsonUtil.readList(values, DynamicInfo.class);
                // Wrapped in PageData with no total.
                return new PageData<>(dynamicInfos);
            }
        });
    }

    /**
     * 请求动态点赞列表
     *
     * @param tag
     * @param dynamicId
     * @param pageInfo
     * @param ver
     */
    public static void getDynamicZanUsers(Object tag, long dynamicId, PageInfo pageInfo, final byte ver, HttpCallback<PageData<SimpleUserInfoExt>> httpCallback) {
        HttpParams httpParams = HttpParamsUtil.getCommonParams();
        httpParams.put("dynamicId", dynamicId + "");
        // The byte version is sent as text, so 2 becomes "2".
        httpParams.put("ver", ver + "");
        HttpParamsUtil.putObjectFieldsToHttpParams(pageInfo, httpParams);
        OkHttpUtil.postParamsToEvrorel(tag, "dynamic/reqDynamicZanUserList", httpParams, false, new HttpTransferCallback<PageData<SimpleUserInfoExt>>(httpCallback) {
            @Override
            public PageData<SimpleUserInfoExt> transfer(HttpResult result) {
                if (result.isSuccess()) {
                    // Users are under zanUsers, and the count comes from total just after.
                    String zanUsers = JsonUtil.getValue(result.getJSONObject(), "zanUsers");
                    ArrayList<SimpleUserInfoExt> simpleCustomers = JsonUtil.readList(zanUsers, SimpleUserInfoExt.class);
                    // optInt gives 0 when total is missing.
                    int total = result.getJSONObject().optInt("total");
                    return new PageData<>(simpleCustomers, total);
                }
                return null;
            }
        });
    }

    /**
     * 热门动态
     */
    public static void getHotDynamics(Object tag, byte showComment, PageInfo pageInfo, HttpCallback<List<DynamicInfo>> httpCallback) {
        HttpParams httpParams = HttpParamsUtil.getCommonParams();
        httpParams.put("showComment", String.valueOf(showComment));
        // Version fixed at "5", as in the wonderful list.
        httpParams.put("ver", "5");
        HttpParamsUtil.putObjectFieldsToHttpParams(pageInfo, httpParams);
        OkHttpUtil.postParamsToEvrorel(tag, "dynamic/reqHotDynamicInfoList", httpParams, false, new HttpTransferCallback<List<DynamicInfo>>(httpCallback) {
            @Override
            public List<DynamicInfo> transfer(HttpResult result) {
                if (result.isSuccess()) {
                    return JsonUtil.readList(result.getValue("dynamicInfos"), DynamicInfo.class);
                }
                return null;
            }
        });
    }

    /**
     * 请求推荐文章
     */
    public static void getRecommendArticles(Object tag, PageInfo pageInfo, HttpCallback<List<ArticleInfoExt>> httpCallback) {
        // Only the common params and paging are sent; no filter keys are added.
        HttpParams httpParams = HttpParamsUtil.getCommonParams();
        HttpParamsUtil.putObjectFieldsToHttpParams(pageInfo, httpParams);
        // Posts to the article/ path, outside the dynamic/ group used by most methods here.
        OkHttpUtil.postParamsToEvrorel(tag, "article/recommandArticleList", httpParams, new HttpTransferCallback<List<ArticleInfoExt>>(httpCallback) {
            @Override
            public List<ArticleInfoExt> transfer(HttpResult result) {
                if (result.isSuccess()) {
                    // Reads articleInfos into ArticleInfoExt items.
                    return JsonUtil.readList(result.getValue("articleInfos"), ArticleInfoExt.class);
                }
                return null;
            }
        });
    }

    /**
     * 通过标签title获取对应的TagSubject
     */
    public static void getTagSubjectByTitle(Object tag, String title, HttpCallback<TagSubject> httpCallback) {
        HttpParams httpParams = HttpParamsUtil.getCommonParams();
        // The title is sent as given, with no empty check.
        httpParams.put("title", title);
        OkHttpUtil.postParamsToEvrorel(tag, "dynamic/tagSubjectByTitle", httpParams, new HttpTransferCallback<TagSubject>(httpCallback) {
            @Override
            public TagSubject transfer(HttpResult result) {
                // The local reuses the class name TagSubject as its variable name; in readClass
                // the class literal still refers to the type.
                TagSubject TagSubject = null;
                if (result != null && result.isSuccess()) {
                    //解析subject字段
                    String block = result.getValue("subject");
                    // An empty subject leaves the result null, so a success with no subject and a
                    // failure look the same to the callback.
                    if (!TextUtils.isEmpty(block)) {
                        TagSubject = JsonUtil.readClass(block, TagSubject.class);
                    }

                }
                return TagSubject;
            }
        });
    }

    /**
     * 根据话题标签ID获取动态列表
     */
    public static void getDynamicsByTag(Object tag, long tagId, byte showComment, int ver, byte order, PageInfo pageInfo, HttpCallback<List<DynamicInfo>> httpCallback) {
        HttpParams httpParams = HttpParamsUtil.getCommonParams();
        // tagId, showComment, ver and order are all sent as decimal text.
        httpParams.put("tagId", tagId + "");
        httpParams.put("showComment", showComment + "");
        httpParams.put("ver", ver + "");
        // order is forwarded as text, with no range check on this side.
        httpParams.put("order", order + "");
        HttpParamsUtil.putObjectFieldsToHttpParams(pageInfo, httpParams);
        OkHttpUtil.postParamsToEvrorel(tag, "dynamic/reqDynamicByTag", httpParams, true, new HttpTransferCallback<List<DynamicInfo>>(httpCallback) {
            @Override
            public List<DynamicInfo> transfer(HttpResult result) {
                // Stays null unless the request succeeds and dynamicInfos is non-empty.
                List<DynamicInfo> list = null;
                if (result != null && result.isSuccess()) {
                    //解析dynamicInfos字段
                    String dynamicInfos = result.getValue("dynamicInfos");
                    if (!TextUtils.isEmpty(dynamicInfos)) {
                        list = JsonUtil.readList(dynamicInfos, DynamicInfo.class);
                    }
                }
                return list;
            }
        });
    }

    /**
     * 根据话题标签ID获取标签下的内容列表（动态、文章、资讯）
     */
    public static void reqTagContentListByTagId(Object tag, long tagId, byte searchType, int dataType, PageInfo pageInfo, HttpCallback<List<FoundNewListInfo>> httpCallback) {
        HttpParams httpParams = HttpParamsUtil.getCommonParams();
        // tagId, searchType and dataType are all sent as text.
        httpParams.put("tagId", tagId + "");
        httpParams.put("searchType", searchType + "");
        httpParams.put("dataType", dataType + "");
        HttpParamsUtil.putObjectFieldsToHttpParams(pageInfo, httpParams);
        OkHttpUtil.postParamsToEvrorel(tag, "dynamic/reqTagContentList", httpParams, true, new HttpTransferCallback<List<FoundNewListInfo>>(httpCallback) {
            @Override
            public List<FoundNewListInfo> transfer(HttpResult result) {
                List<FoundNewListInfo> list = null;
                if (result != null && result.isSuccess()) {
                    //解析datas字段
                    String datas = result.getValue("datas");
                    if (!TextUtils.isEmpty(datas)) {
                        list = JsonUtil.readList(datas, FoundNewListInfo.class);
                    }
                }
                return list;
            }
        });
    }

    /**
     * 根据话题标签获取动态列表
     */
    public static void getDynamicsByTagTitle(Object tag, String title, byte showComment, byte order, PageInfo pageInfo, HttpCallback<List<DynamicInfo>> httpCallback) {
        HttpParams httpParams = HttpParamsUtil.getCommonParams();
        // Looks up by title instead of by tag id; the version is fixed at "5" below rather than
        // passed in.
        httpParams.put("title", title);
        httpParams.put("showComment", showComment + "");
        httpParams.put("order", order + "");
        httpParams.put("ver", "5");
        HttpParamsUtil.putObjectFieldsToHttpParams(pageInfo, httpParams);
        OkHttpUtil.postParamsToEvrorel(tag, "dynamic/reqDynamicByTagTitle", httpParams, false, new HttpTransferCallback<List<DynamicInfo>>(httpCallback) {
            @Override
            public List<DynamicInfo> transfer(HttpResult result) {
                // Same null-by-default pattern: failure and empty dynamicInfos both give null.
                List<DynamicInfo> list = null;
                if (result != null && result.isSuccess()) {
                    //解析dynamicInfos字段
                    String dynamicInfos = result.getValue("dynamicInfos");
                    if (!TextUtils.isEmpty(dynamicInfos)) {
                        list = JsonUtil.readList(dynamicInfos, DynamicInfo.class);
                    }
                }
                return list;
            }
        });
    }

    /**
     * Deletes one comment, sending type, commentId and targetId as text, and reports back the
     * commentId that the server returns.
     */
    public static void deleteComment(Object tag, byte type, long commentId, long targetId, HttpCallback<Long> httpCallback) {
        HttpParams httpParams = HttpParamsUtil.getCommonParams();
        httpParams.put("type", type + "");
        httpParams.put("commentId", commentId + "");
        httpParams.put("targetId", targetId + "");
        OkHttpUtil.postParamsToEvrorel(tag, "dynamic/deleteComment", httpParams, false, new HttpTransferCallback<Long>(httpCallback) {
            @Override
            public Long transfer(HttpResult result) {
                if (result.isSuccess()) {
                    // optLong gives 0 when commentId is absent from a successful response.
                    return result.getJSONObject().optLong("commentId");
                }
                return null;
            }
        });
    }

    /**
     * 根据动态id查询用户列表
     *
     * @param tag
     * @param dynamicId
     * @param pageInfo
     * @param operateType
     * @param httpCallback
     */
    public static void getDynamicUsers(Object tag, long dynamicId, PageInfo pageInfo, int operateType, HttpCallback<PageData<SimpleUserData>> httpCallback) {
        HttpParams httpParams = HttpParamsUtil.getCommonParams();
        // Both dynamicId and operateType are sent as decimal text.
        httpParams.put("dynamicId", dynamicId + "");
        httpParams.put("operateType", operateType + "");
        HttpParamsUtil.putObjectFieldsToHttpParams(pageInfo, httpParams);
        OkHttpUtil.postParamsToEvrorel(tag, "dynamic/reqDynamicUserList", httpParams, false, new HttpTransferCallback<PageData<SimpleUserData>>(httpCallback) {
            @Override
            public PageData<SimpleUserData> transfer(HttpResult result) {
                if (result.isSuccess()) {
                    // Users are read from data as SimpleUserData; the local is named dynamicInfos
                    // but holds users.
                    ArrayList<SimpleUserData> dynamicInfos = JsonUtil.readList(JsonUtil.getValue(result.getJSONObject(), "data"), SimpleUserData.class);
                    // optInt gives 0 when total is missing.
                    int total = result.getJSONObject().optInt("total");
                    return new PageData<>(dynamicInfos, total);
                }
                return null;
            }
        });
    }

    /**
     * 获取动态状态
     *
     * @param tag
     * @param sourceType
     * @param idOrUrl
     * @param httpCallback
     */
    public static void getDynamicStatus(Object tag, byte sourceType, String idOrUrl, HttpCallback<List<Integer>> httpCallback) {
        HttpParams httpParams = HttpParamsUtil.getCommonParams();
        // sourceType goes as text; idOrUrl is sent as given and names either an id or a link.
        httpParams.put("sourceType", sourceType + "");
        httpParams.put("idOrUrl", idOrUrl);
        OkHttpUtil.postParamsToEvrorel(tag, "dynamic/obtainStatus", httpParams, false, new HttpTransferCallback<List<Integer>>(httpCallback) {
            @Override
            public List<Integer> transfer(HttpResult result) {
                if (result.isSuccess()) {
                    // status is a list of integers parsed straight from the response.
                    return JsonUtil.readList(result.getValue("status"), Integer.class);
                }
                return null;
            }
        });
    }

    /**
     * 修改动态状态
     *
     * @param tag
     * @param sourceType
     * @param status
     * @param type
     * @param idOrUrl     对应实体ID/链接
     * @param httpCallback
     */
    public static void operateDynamicStatus(Object tag, byte sourceType, byte status, byte type, String idOrUrl, HttpCallback<HttpResult> httpCallback) {
        HttpParams httpParams = HttpParamsUtil.getCommonParams();
        httpParams.put("sourceType", sourceType + "");
        httpParams.put("status", status + "");
        // type uses the byte-typed put, while sourceType and status just above are converted to
        // text first.
        httpParams.put("type", type);
        httpParams.put("idOrUrl", idOrUrl);
        OkHttpUtil.postParamsToEvrorel(tag, "dynamic/operateStatus", httpParams, false, new HttpTransferCallback<HttpResult>(httpCallback) {
            @Override
            public HttpResult transfer(HttpResult result) {
                if (result.isSuccess()) {
                    // On success the raw result is passed through unchanged, so the caller reads
                    // any fields it needs from it.
                    return result;
                }
                return null;
            }
        });
    }
}
