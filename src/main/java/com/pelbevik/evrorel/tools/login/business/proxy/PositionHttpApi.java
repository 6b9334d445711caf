/*
 * Wraps the server's position-file endpoints as static calls: cloud photos, their groups, their
 * users and comments, nearby files and map markers, plus a music list and an upload-position
 * query. Each call starts from HttpParamsUtil.getCommonParams(), adds its own keys and posts
 * through OkHttpUtil, mostly to a path under POSITION_PATH_PREFIX. An anonymous
 * HttpTransferCallback turns the HttpResult into the type that the caller's HttpCallback expects,
 * usually null when isSuccess() is false. The update and add calls hand back the raw HttpResult,
 * so the caller judges success. requestPositionFiles and requestCloudFilesForMap also write the
 * returned iconMap into PositionPictureMarkerCache, and addPositionFileSync and queryLastPosition
 * return their result directly instead of through a callback.
 */
package com.pelbevik.evrorel.tools.login.business.proxy;

import android.text.TextUtils;
import android.util.Pair;

import com.pelbevik.android.entity.HttpResult;
import com.pelbevik.android.entity.input.CloudPicItemBean;
import com.pelbevik.android.entity.input.PositionFile;
import com.pelbevik.android.entity.input.PositionFileBase;
import com.pelbevik.android.entity.input.PositionFileDetail;
import com.pelbevik.android.entity.input.PositionFileGroup;
import com.pelbevik.android.entity.input.SimpleUserInfoExt;
import com.pelbevik.android.entity.input.dynamic.DynamicCommentInfo;
import com.pelbevik.android.entity.input.locationpictures.ReqCloudFilesForMap;
import com.pelbevik.android.entity.output.FileUploadQueryBean;
import com.pelbevik.android.entity.output.PageInfo;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.android.model.HttpTransferCallback;
import com.pelbevik.android.model.MusicInfo;
import com.pelbevik.android.sysconst.CommConst;
import com.pelbevik.android.util.HttpParamsUtil;
import com.pelbevik.android.util.OkHttpUtil;
import com.pelbevik.evrorel.domain.PageData;
import com.pelbevik.evrorel.domain.QueryCalendarFileRes;
import com.pelbevik.evrorel.map.util.PositionPictureMarkerCache;
import com.pelbevik.evrorel.tools.utils.JsonUtil;
import com.pelbevik.evrorel.tools.utils.LogUtil;
import com.lzy.okgo.model.HttpParams;

import app.util.DateUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class PositionHttpApi {
    /**
     * Bit values that are meant to be added into one mask. Private plus public is TYPE_ONE +
     * TYPE_FOUR = 5, and all three visibility bits together give 1 + 2 + 4 = 7.
     */
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;

    //1:私有 2：好友的 4：公开 8:路书推荐 16:七牛
    public static final int TYPE_EIGHT = 8;
    public static final int TYPE_FOUR = 4;
    public static final int TYPE_SIXTEEN = 16;
    /**
     * Prefixed to each endpoint name, so "reqCloudFiles" is posted as "position/reqCloudFiles".
     * requestMusicList and queryLastPosition do not use the prefix.
     */
    public static final String POSITION_PATH_PREFIX = "position/";
    /**
     * 官网模混 分页
     * param include(int): 1:私有 2：好友的 4：公开(第一位,1),(第二位,2),(第三位,4),十六进制，再转成10
     */
    public static void requestCloudFiles(Object tag, long customerId, int include, PageInfo pageInfo, HttpCallback<List<CloudPicItemBean>> callback) {
        // Common parameters come first and the call-specific keys are added on top. Every value is
        // put as a string except mapHierarchy and the sync version, and the empty boolean array
        // passes no option to the varargs put.
        HttpParams p = HttpParamsUtil.getCommonParams();
        p.put("customerId", String.valueOf(customerId), new boolean[0]);
        // include is sent as the decimal sum of the TYPE_ bits; for example, 3 asks for private
        // and friends' files (1 + 2).
        p.put("include", String.valueOf(include), new boolean[0]);
        // pageInfo's fields are copied into the same params, so the paging keys travel with the
        // filter keys in one form post.
        HttpParamsUtil.putObjectFieldsToHttpParams(pageInfo, p);
        // Every read in this class that goes through postParamsToEvrorel passes false here, while
        // the calls that change data pass true.
        OkHttpUtil.postParamsToEvrorel(tag, POSITION_PATH_PREFIX + "reqCloudFiles", p, false, new HttpTransferCallback<List<CloudPicItemBean>>(callback) {
            @Override
            public List<CloudPicItemBean> transfer(HttpResult httpResult) {
                // A failed result makes transfer yield null rather than an empty list.
                if (httpResult.isSuccess()) {
                    return JsonUtil.readList(httpResult.getValue("files"), CloudPicItemBean.class);
                }
                return null;
            }
        });
    }


    /**
     * 官网 修改位置文件为公开或者私有
     *
     * @param positionIds
     * @param status      0更改为私有， 非0改为公开
     * @param callback
     */
    public static void updateCloudFileStatus(Object tag, List<Long> positionIds, byte status, HttpCallback<HttpResult> callback) {
        HttpParams p = HttpParamsUtil.getCommonParams();
        // The ids are written under the single key positionIds, so one request carries the whole
        // batch whose status is to change.
        HttpParamsUtil.putLongListToHttpParams("positionIds", positionIds, p);
        p.put("status", String.valueOf(status), new boolean[0]);
        // transfer returns the HttpResult untouched, leaving the callback to read success or
        // failure from it. updateCloudFilePosition and addPositionFile use the same pattern.
        OkHttpUtil.postParamsToEvrorel(tag,POSITION_PATH_PREFIX + "updateCloudFileStatus", p, true, new HttpTransferCallback<HttpResult>(callback) {
            @Override
            public HttpResult transfer(HttpResult httpResult) {
                return httpResult;
            }
        });
    }

    /**
     * 官网获取位置文件赞的用户列表
     *
     * @param positionId
     * @param callback
     */
    public static void requestPositionZanUsers(Object tag, long positionId, PageInfo pageInfo, HttpCallback<PageData<SimpleUserInfoExt>> callback) {
        HttpParams p = HttpParamsUtil.getCommonParams();
        // The id is turned into text by string concatenation, which gives the same decimal form as
        // String.valueOf.
        p.put("positionId", "" + positionId, new boolean[0]);
        HttpParamsUtil.putObjectFieldsToHttpParams(pageInfo, p);
        OkHttpUtil.postParamsToEvrorel(tag,POSITION_PATH_PREFIX + "reqPositionZanUserList", p, false, new HttpTransferCallback<PageData<SimpleUserInfoExt>>(callback) {
            @Override
            public PageData<SimpleUserInfoExt> transfer(HttpResult httpResult) {
                if (httpResult.isSuccess()) {
                    // The user list is read from the parsed JSON object through JsonUtil.getValue,
                    // not through httpResult.getValue as most other calls do. total comes from
                    // optInt, which gives 0 when the key is absent, so a page can hold users while
                    // reporting a total of 0.
                    List<SimpleUserInfoExt> users = JsonUtil.readList(JsonUtil.getValue(httpResult.getJSONObject(), "zanUsers"), SimpleUserInfoExt.class);
                    int total = httpResult.getJSONObject().optInt("total");
                    return new PageData<SimpleUserInfoExt>(users, total);
                } else
                    return null;
            }
        });
    }

    /**
     * 官网混模获取用户照片分组
     *
     * @param customerId
     * @param callback
     */
    public static void requestCloudFileGroups(Object tag, final long customerId, int groupType, PageInfo pageInfo, HttpCallback<List<PositionFileGroup>> callback) {
        // customerId is final because the anonymous callback reads it when the response is parsed.
        HttpParams p = HttpParamsUtil.getCommonParams();
        p.put("customerId", String.valueOf(customerId), new boolean[0]);
        p.put("groupType", String.valueOf(groupType), new boolean[0]);
        HttpParamsUtil.putObjectFieldsToHttpParams(pageInfo, p);
        OkHttpUtil.postParamsToEvrorel(tag, POSITION_PATH_PREFIX + "reqCloudFilesByArea", p, false, new HttpTransferCallback<List<PositionFileGroup>>(callback) {
            @Override
            public List<PositionFileGroup> transfer(HttpResult httpResult) {
                // Every response, whether it succeeded or not, is logged at error level before any
                // parsing.
                LogUtil.e(httpResult.toString());
                if (httpResult.isSuccess()) {
                    String str = httpResult.getValue("groups");
                    // An empty or missing groups value ends in null, the same outcome as a failed
                    // request.
                    if (!TextUtils.isEmpty(str)) {
                        List<PositionFileGroup> list = JsonUtil.readList(str, PositionFileGroup.class);
                        for (PositionFileGroup positionFileGroup : list) {
                            // Each parsed group is stamped with the requested customerId, so the
                            // groups handed on carry the owner they were requested for.
                            positionFileGroup.userId = customerId;
                        }
                        return list;
                    }
                }
                return null;
            }
        });
    }

    /**
     * 请求位置文件详情
     *
     * @param mapHierarchy         地图级
     * @param isMaxHierarchy       是否最大级
     * @param longtitudeLeftTop    地图左上角经度
     * @param latitudeLeftTop      地图左上角纬度
     * @param longtitudeRightBottom 地图右下角经度
     * @param latitudeRightBottom  地图右下角纬度
     * @param callback             回调
     */
    public static void requestPositionFiles(Object tag, float mapHierarchy, byte isMaxHierarchy, double longtitudeLeftTop, double latitudeLeftTop, double longtitudeRightBottom, double latitudeRightBottom,
                                            HttpCallback<List<PositionFile>> callback) {
        HttpParams p = HttpParamsUtil.getCommonParams();
        // mapHierarchy is put as a float with an explicit true flag. The four corner coordinates
        // are sent as strings under the key spelling "longtitude".
        p.put("mapHierarchy", mapHierarchy, new boolean[]{true});
        p.put("isMaxHierarchy", String.valueOf(isMaxHierarchy), new boolean[0]);
        p.put("longtitudeLeftTop", String.valueOf(longtitudeLeftTop), new boolean[0]);
        p.put("latitudeLeftTop", String.valueOf(latitudeLeftTop), new boolean[0]);
        p.put("longtitudeRightBottom", String.valueOf(longtitudeRightBottom), new boolean[0]);
        p.put("latitudeRightBottom", String.valueOf(latitudeRightBottom), new boolean[0]);
        // version is fixed at 1 here, as it is in requestCloudFilesForMap and addPositionFileSync;
        // addPositionFile sends no version.
        p.put("version", String.valueOf(1), new boolean[0]);
        OkHttpUtil.postParamsToEvrorel(tag, POSITION_PATH_PREFIX + "reqPositionFiles", p, false, new HttpTransferCallback<List<PositionFile>>(callback) {
            @Override
            public List<PositionFile> transfer(HttpResult httpResult) {
                if (httpResult.isSuccess()) {
                    ArrayList<PositionFile> fileList = JsonUtil.readList(httpResult.getValue("files"), PositionFile.class);
                    // Icon updates happen only when the file list parsed to a non-null value. On
                    // success the list, null or not, is what transfer returns.
                    if (null != fileList) {
                        long defaultIconId = httpResult.getLongValue("iconId", 0L);
                        HashMap<Integer, Long> iconMap = JsonUtil.readHashMap(httpResult.getValue("iconMap"), Integer.class, Long.class);
                        // Each iconMap entry maps a type key to an icon id and becomes
                        // updateMarker(iconId, type). For example, an entry 5 -> 9001 calls
                        // updateMarker(9001, 5). The Integer and Long values are unboxed for the
                        // call, and this cache update is a side effect of parsing, done before the
                        // list is returned.
                        if (iconMap != null && iconMap.size() > 0) {
                            for (Integer key : iconMap.keySet()) {
                                //更新类型对应的图标id
                                PositionPictureMarkerCache.updateMarker(iconMap.get(key).longValue(), key.intValue());
                            }
                        }
                    }
                    return fileList;
                }
                return null;
            }
        });
    }

    /**
     * 官网 获取位置文件评论列表
     *
     * @param positionId
     * @param callback
     */
    public static void requestPositionComments(Object tag, long positionId, PageInfo pageInfo, HttpCallback<PageData<DynamicCommentInfo>> callback) {
        HttpParams p = HttpParamsUtil.getCommonParams();
        // Comments use the same page shape as requestPositionZanUsers: the list comes from the
        // comments key, and total comes from optInt, which is 0 when the key is missing.
        p.put("positionId", "" + positionId, new boolean[0]);
        HttpParamsUtil.putObjectFieldsToHttpParams(pageInfo, p);
        OkHttpUtil.postParamsToEvrorel(tag,POSITION_PATH_PREFIX + "reqPositionCommentList", p, false, new HttpTransferCallback<PageData<DynamicCommentInfo>>(callback) {
            @Override
            public PageData<DynamicCommentInfo> transfer(HttpResult httpResult) {
                if (httpResult.isSuccess()) {
                    List<DynamicCommentInfo> comments = JsonUtil.readList(JsonUtil.getValue(httpResult.getJSONObject(), "comments"), DynamicCommentInfo.class);
                    int total = httpResult.getJSONObject().optInt("total");
                    return new PageData<DynamicCommentInfo>(comments, total);
                } else
                    return null;
            }
        });
    }

    /**
     * 请求最近的位置文件详情
     *
     * @param mapHierarchy 地图级
     * @param longtitude    地图中心点经度
     * @param latitude     地图中心点纬度
     * @param callback     回调
     */
    public static void requestNearPositionFiles(Object tag, float mapHierarchy, double longtitude, double latitude, byte showExt, PageInfo pageInfo, HttpCallback<PageData<PositionFileDetail>> callback) {
        // Files are selected by map level, a single centre point and showExt, with paging from
        // pageInfo.
        HttpParams p = HttpParamsUtil.getCommonParams();
        p.put("mapHierarchy", mapHierarchy, new boolean[]{true});
        p.put("longtitude", String.valueOf(longtitude), new boolean[0]);
        p.put("latitude", String.valueOf(latitude), new boolean[0]);
        p.put("showExt", String.valueOf(showExt), new boolean[0]);
        HttpParamsUtil.putObjectFieldsToHttpParams(pageInfo, p);
        OkHttpUtil.postParamsToEvrorel(tag, POSITION_PATH_PREFIX + "reqNearPositionFiles", p, false, new HttpTransferCallback<PageData<PositionFileDetail>>(callback) {
            @Override
            public PageData<PositionFileDetail> transfer(HttpResult httpResult) {
                if (httpResult.isSuccess()) {
                    ArrayList<PositionFileDetail> fileInfos = JsonUtil.readList(httpResult.getValue("files"), PositionFileDetail.class);
                    // This page is built from the list alone, with no total, unlike the pages for
                    // users and comments.
                    return new PageData<PositionFileDetail>(fileInfos);
                } else {
                    return null;
                }
            }
        });
    }

    /**
     * 官网 获取周围位置文件数量
     *
     * @param tag
     * @param longitude 经度
     * @param latitude  纬度
     * @param callback  回调
     */
    public static void requestAroundFileNum(Object tag, double longitude, double latitude, HttpCallback<Pair<Integer, Integer>> callback) {
        HttpParams p = HttpParamsUtil.getCommonParams();
        // The longitude argument is sent under the key "longtitude", the spelling that every
        // coordinate key in this class uses.
        p.put("longtitude", String.valueOf(longitude), new boolean[0]);
        p.put("latitude", String.valueOf(latitude), new boolean[0]);
        OkHttpUtil.postParamsToEvrorel(tag, POSITION_PATH_PREFIX + "reqAroundPositionFileNum", p, false, new HttpTransferCallback<Pair<Integer, Integer>>(callback) {
            @Override
            public Pair<Integer, Integer> transfer(HttpResult httpResult) {
                if (httpResult.isSuccess()) {
                    // fileNum and distance each default to -1 when absent, so Pair(-1, -1) means a
                    // success without those keys. A response with fileNum 12 and distance 500
                    // arrives as Pair(12, 500).
                    int num = httpResult.getIntValue("fileNum", -1);
                    int distance = httpResult.getIntValue("distance", -1);
                    return new Pair<>(num, distance);
                }
                return null;
            }
        });
    }

    /**
     * 官网 获取位置文件详细信息
     *
     * @param positionId
     * @param showExt
     * @param callback
     */
    public static void requestPositionFileInfo(Object tag, long positionId, byte showExt, HttpCallback<PositionFileDetail> callback) {
        HttpParams p = HttpParamsUtil.getCommonParams();
        p.put("positionId", String.valueOf(positionId), new boolean[0]);
        p.put("showExt", String.valueOf(showExt), new boolean[0]);
        OkHttpUtil.postParamsToEvrorel(tag, POSITION_PATH_PREFIX + "reqPositionFileInfo", p, false, new HttpTransferCallback<PositionFileDetail>(callback) {
            @Override
            public PositionFileDetail transfer(HttpResult httpResult) {
                if (httpResult.isSuccess()) {
                    // The detail is read from the fileInfo key. Unlike
                    // requestPositionFileInfoByFileId, an empty value is still passed to
                    // JsonUtil.readClass.
                    PositionFileDetail fileInfo = JsonUtil.readClass(httpResult.getValue("fileInfo"), PositionFileDetail.class);
                    return fileInfo;
                }
                return null;
            }
        });
    }

    /**
     * 官网 获取多个位置文件的详细信息
     *
     * @param positionIds
     * @param showExt
     * @param callback
     */
    public static void requestPositionFileInfos(Object tag, List<Long> positionIds, byte showExt, HttpCallback<PageData<PositionFileDetail>> callback) {
        HttpParams p = HttpParamsUtil.getCommonParams();
        HttpParamsUtil.putLongListToHttpParams("positionIds", positionIds, p);
        p.put("showExt", String.valueOf(showExt), new boolean[0]);
        OkHttpUtil.postParamsToEvrorel(tag, POSITION_PATH_PREFIX + "reqPositionFileInfos", p, false, new HttpTransferCallback<PageData<PositionFileDetail>>(callback) {
            @Override
            public PageData<PositionFileDetail> transfer(HttpResult httpResult) {
                if (httpResult.isSuccess()) {
                    // The plural call reads the fileInfos key, not fileInfo, and returns a page
                    // without a total.
                    ArrayList<PositionFileDetail> fileInfos = JsonUtil.readList(httpResult.getValue("fileInfos"), PositionFileDetail.class);
                    return new PageData<PositionFileDetail>(fileInfos);
                } else {
                    return null;
                }
            }
        });
    }

    /**
     * 官网修改云照片坐标
     *
     * @param positionId  id
     * @param longtitude   经度
     * @param latitude    纬度
     * @param httpCallback 回调函数
     */
    public static void updateCloudFilePosition(Object tag, long positionId, double longtitude, double latitude, HttpCallback<HttpResult> httpCallback) {
        HttpParams p = HttpParamsUtil.getCommonParams();
        p.put("positionId", String.valueOf(positionId), new boolean[0]);
        p.put("longtitude", String.valueOf(longtitude), new boolean[0]);
        p.put("latitude", String.valueOf(latitude), new boolean[0]);
        // This call passes the true flag, like the other calls here that change server data.
        OkHttpUtil.postParamsToEvrorel(tag, POSITION_PATH_PREFIX + "updateCloudFilePosition", p, true, new HttpTransferCallback<HttpResult>(httpCallback) {

            @Override
            public HttpResult transfer(HttpResult httpResult) {
                return httpResult;
            }
        });
    }

    /**
     * 官网添加位置文件记录
     *
     * @param json     数据
     * @param callback 回调
     */
    public static void addPositionFile(Object tag, String json, HttpCallback<HttpResult> callback) {
        HttpParams p = HttpParamsUtil.getCommonParams();
        // json is sent as-is under the file key, so its content is whatever the caller built.
        p.put("file", json, new boolean[0]);
        OkHttpUtil.postParamsToEvrorel(tag, POSITION_PATH_PREFIX + "addPositionFile", p, true, new HttpTransferCallback<HttpResult>(callback) {
            @Override
            public HttpResult transfer(HttpResult httpResult) {
                return httpResult;
            }
        });
    }

    /**
     * 官网添加位置文件记录
     *
     * @param json
     * @return
     */
    public static HttpResult addPositionFileSync(Object tag, String json) {
        // Synchronous twin of addPositionFile: it blocks until OkHttpUtil returns the HttpResult.
        // It also sends version 1 as an int, which the async call does not send.
        HttpParams p = HttpParamsUtil.getCommonParams();
        p.put("file", json, new boolean[0]);
        p.put("version", 1, new boolean[0]);
        return OkHttpUtil.postParamsToEvrorelSync(tag,POSITION_PATH_PREFIX + "addPositionFile", p, true);
    }

    /**
     * 官网获取地图加载的图片
     *
     * @param customerId
     * @param pageInfo
     * @param callback
     */
    public static void requestCloudFilesForMap(Object tag, long customerId, PageInfo pageInfo, HttpCallback<ReqCloudFilesForMap> callback) {
        HttpParams p = HttpParamsUtil.getCommonParams();
        p.put("customerId", String.valueOf(customerId), new boolean[0]);
        p.put("version", String.valueOf(1), new boolean[0]);
        HttpParamsUtil.putObjectFieldsToHttpParams(pageInfo, p);
        OkHttpUtil.postParamsToEvrorel(tag,POSITION_PATH_PREFIX + "reqCloudFilesForMap", p, false, new HttpTransferCallback<ReqCloudFilesForMap>(callback) {
            @Override
            public ReqCloudFilesForMap transfer(HttpResult httpResult) {
                ReqCloudFilesForMap reqCloudFilesForMap = null;
                if (httpResult.isSuccess()) {
                    // The whole result string, not a single key, is parsed into
                    // ReqCloudFilesForMap, so files and iconMap both come from fields of that
                    // object.
                    ReqCloudFilesForMap reqCloudFilesForMap2 = JsonUtil.readClass(httpResult.getResultString(), ReqCloudFilesForMap.class);
                    // Marker icons are refreshed only when the object and its files list both
                    // parsed. The parsed object is still returned on success even when files is
                    // null.
                    if (!(reqCloudFilesForMap2 == null || reqCloudFilesForMap2.files == null)) {
                        HashMap<Integer, Long> map = reqCloudFilesForMap2.iconMap;
                        if (map != null) {
                            if (map.size() > 0) {
                                // Same icon update as in requestPositionFiles: each type key's
                                // icon id is passed to PositionPictureMarkerCache.updateMarker.
                                for (Integer key : map.keySet()) {
                                    //更新类型对应的图标id
                                    PositionPictureMarkerCache.updateMarker(map.get(key).longValue(), key.intValue());
                                }
                            }
                        }
                    }
                    reqCloudFilesForMap = reqCloudFilesForMap2;
                }
                return reqCloudFilesForMap;
            }
        });
    }

    /**
     * 官网获取号外的图片
     *
     * @param customerId
     * @param pageInfo
     * @param callback
     */
    public static void requestCloudFilesByTime(Object tag, final long customerId, int groupType, long targetId, PageInfo pageInfo, int fileType, HttpCallback<PageData<CloudPicItemBean>> callback) {
        HttpParams p = HttpParamsUtil.getCommonParams();
        p.put("customerId", String.valueOf(customerId), new boolean[0]);
        p.put("groupType", String.valueOf(groupType), new boolean[0]);
        p.put("targetId", String.valueOf(targetId), new boolean[0]);
        p.put("fileType", String.valueOf(fileType), new boolean[0]);

        HttpParamsUtil.putObjectFieldsToHttpParams(pageInfo, p);
        OkHttpUtil.postParamsToEvrorel(tag,POSITION_PATH_PREFIX + "reqCloudFilesByTime", p, false, new HttpTransferCallback<PageData<CloudPicItemBean>>(callback) {
            @Override
            public PageData<CloudPicItemBean> transfer(HttpResult httpResult) {
                // datas exists from the start, so a failed request or an empty files value still
                // yields an empty page, never null, unlike most calls here.
                List<CloudPicItemBean> datas = new ArrayList<>();
                if (httpResult.isSuccess()) {
                    String str = httpResult.getValue("files");
                    if (!TextUtils.isEmpty(str)) {
                        List<PositionFileBase> list = JsonUtil.readList(str, PositionFileBase.class);
                        if (list != null && list.size() > 0) {//按时间降序排列
                            // Sorting newest first keeps files of the same date next to each
                            // other, which the header insertion below relies on.
                            Collections.sort(list, new Comparator<PositionFileBase>() {
                                @Override
                                public int compare(PositionFileBase o1, PositionFileBase o2) {
                                    // The arguments are swapped to get descending order. For times
                                    // 200 and 100 the call is Long.compare(100, 200) = -1, so 200
                                    // comes first.
                                    return Long.compare(o2.time, o1.time);
                                }
                            });
                            // A date header item is inserted before the first file of each day
                            CloudPicItemBean cloudPicItemBean = new CloudPicItemBean();
                            for (PositionFileBase fileBase : list) {
                                CloudPicItemBean remotePicItemBean = new CloudPicItemBean(fileBase);
                                // Each file gets its date string from DateUtil.getDateStr and the
                                // requested customerId as its userId.
                                remotePicItemBean.dateStr = DateUtil.getDateStr(fileBase.time);
                                remotePicItemBean.userId = customerId;
                                // cloudPicItemBean holds the previous file, so a header is added
                                // only when the date string changes. Files on dates A, A, B give:
                                // header A, file, file, header B, file.
                                if (!remotePicItemBean.dateStr.equals(cloudPicItemBean.dateStr)) {
                                    CloudPicItemBean cloudPicItemBean2 = new CloudPicItemBean();
                                    // A header is a CloudPicItemBean with type 1 that carries the
                                    // date string and the file's time. Its id comes from
                                    // DateUtil.getCalendar for that time.
                                    cloudPicItemBean2.type = 1;
                                    cloudPicItemBean2.dateStr = remotePicItemBean.dateStr;
                                    cloudPicItemBean2.id = DateUtil.getCalendar(fileBase.time).getTimeInMillis();
                                    cloudPicItemBean2.time = fileBase.time;
                                    datas.add(cloudPicItemBean2);
                                }
                                datas.add(remotePicItemBean);
                                // The previous-file marker moves on only after the file is added,
                                // so the next comparison is against this file's date.
                                cloudPicItemBean = remotePicItemBean;
                            }
                        }
                        return new PageData<CloudPicItemBean>(datas);
                    }
                }
                return new PageData<CloudPicItemBean>(datas);
            }
        });
    }

    /**
     * 官网获取位置图片详细信息
     *
     * @param fileId
     * @param showExt
     * @param callback
     */
    public static void requestPositionFileInfoByFileId(Object tag, long fileId, byte source, long targetId, byte showExt, HttpCallback<PositionFileDetail> callback) {
        HttpParams p = HttpParamsUtil.getCommonParams();
        p.put("fileId", String.valueOf(fileId), new boolean[0]);
        // source and targetId are sent along with fileId, and all four values go as decimal
        // strings.
        p.put("source", String.valueOf(source), new boolean[0]);
        p.put("targetId", String.valueOf(targetId), new boolean[0]);
        p.put("showExt", String.valueOf(showExt), new boolean[0]);
        OkHttpUtil.postParamsToEvrorel(tag,POSITION_PATH_PREFIX + "reqPositionFileInfoByFileId", p, false, new HttpTransferCallback<PositionFileDetail>(callback) {
            @Override
            public PositionFileDetail transfer(HttpResult httpResult) {
                String str = null;
                if (httpResult.isSuccess()) {
                    str = httpResult.getValue("fileInfo");
                    // An empty or missing fileInfo value returns null without calling
                    // JsonUtil.readClass.
                    if (!TextUtils.isEmpty(str)) {
                        PositionFileDetail fileInfo = JsonUtil.readClass(str, PositionFileDetail.class);
                        return fileInfo;
                    }
                }
                return null;
            }
        });
    }

    /**
     * 图片上传请求上传位置
     */
    public static FileUploadQueryBean queryLastPosition(String fileMD5) {
        // Blocks until the response arrives. It posts to a full URL built from
        // CommConst.FILE_UP_SVR_ADDRESS rather than to an Evrorel path, and uses a null tag.
        HttpParams httpParams = HttpParamsUtil.getCommonParams();
        httpParams.put("md5", fileMD5, new boolean[0]);
        HttpResult httpResult = OkHttpUtil.postParamsToUrlSync(null, CommConst.FILE_UP_SVR_ADDRESS + "/f/queryLastPosition", httpParams, true);
        LogUtil.e(httpResult.toString());
        // The result is logged and then parsed whole into FileUploadQueryBean without an isSuccess
        // check, so a failed response yields whatever that parse produces.
        return JsonUtil.readClass(httpResult.getResultString(), FileUploadQueryBean.class);
    }

    /**
     * @param longitude  地图中心点经度
     * @param latitude   地图中心点纬度
     * @param showExt
     * @param callback   回调
     * @param type
     * @param pageInfo
     */
    public static void requestAroundPositionFileInfos(Object tag, double longitude, double latitude, byte showExt, PageInfo pageInfo, int type, long firstId, HttpCallback<PageData<PositionFileDetail>> callback) {
        HttpParams p = HttpParamsUtil.getCommonParams();
        p.put("longtitude", String.valueOf(longitude), new boolean[0]);
        p.put("latitude", String.valueOf(latitude), new boolean[0]);
        p.put("showExt", String.valueOf(showExt), new boolean[0]);
        // type and firstId are sent along with the paging fields. The response is read from the
        // fileInfos key, the same way as in requestPositionFileInfos.
        p.put("type", String.valueOf(type), new boolean[0]);
        p.put("firstId", String.valueOf(firstId), new boolean[0]);
        HttpParamsUtil.putObjectFieldsToHttpParams(pageInfo, p);
        OkHttpUtil.postParamsToEvrorel(tag,POSITION_PATH_PREFIX + "reqAroundPositionFileInfos",p, false, new HttpTransferCallback<PageData<PositionFileDetail>>(callback) {
            @Override
            public PageData<PositionFileDetail> transfer(HttpResult httpResult) {
                if (httpResult.isSuccess()) {
                    ArrayList<PositionFileDetail> fileInfos = JsonUtil.readList(httpResult.getValue("fileInfos"), PositionFileDetail.class);
                    return new PageData<PositionFileDetail>(fileInfos);
                } else {
                    return null;
                }
            }
        });
    }

    /**
     * 官网 获取音乐列表
     */
    public static void requestMusicList(Object tag,PageInfo pageInfo, HttpCallback<PageData<MusicInfo>> callback) {

        HttpParams p = HttpParamsUtil.getCommonParams();
        HttpParamsUtil.putObjectFieldsToHttpParams(pageInfo, p);
        // The path is the bare name musicList, without POSITION_PATH_PREFIX.
        OkHttpUtil.postParamsToEvrorel(tag, "musicList", p, false, new HttpTransferCallback<PageData<MusicInfo>>(callback) {
            @Override
            public PageData<MusicInfo> transfer(HttpResult httpResult) {
                // The empty LinkedList is the fallback, so a failure or a null list from readList
                // gives an empty page rather than null.
                List<MusicInfo> list = new LinkedList<>();
                if (httpResult.isSuccess()) {
                    ArrayList<MusicInfo> musicList = JsonUtil.readList(httpResult.getValue("musicInfos"), MusicInfo.class);
                    if (musicList != null) {
                        return new PageData<MusicInfo>(musicList);
                    }
                }
                return new PageData<MusicInfo>(list);
            }
        });
    }

    /**
     * 官网周边
     * @param tag                    tag
     * @param positionId             位置id
     * @param callback               回调
     */
    public static void searchAround(Object tag, long positionId, HttpCallback<QueryCalendarFileRes> callback) {

        HttpParams p = HttpParamsUtil.getCommonParams();
        p.put("positionId", String.valueOf(positionId), new boolean[0]);
        OkHttpUtil.postParamsToEvrorel(tag,POSITION_PATH_PREFIX + "searchAround", p, false, new HttpTransferCallback<QueryCalendarFileRes>(callback) {
            @Override
            public QueryCalendarFileRes transfer(HttpResult httpResult) {
                if (httpResult.isSuccess()) {
                    // On success the whole result string is parsed into QueryCalendarFileRes; on
                    // failure transfer yields null.
                    return JsonUtil.readClass(httpResult.getResultString(), QueryCalendarFileRes.class);
                }
                return null;
            }
        });
    }

}
