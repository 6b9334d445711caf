/*
 * Wraps the Z圈 server endpoints as asynchronous request methods behind a single shared instance.
 * Each request method takes a fresh sequence from SequenceUtil, fills a parameter map with the
 * public parameters, and submits a Runnable to HttpAsycUtil that posts to
 * CommConst.TOOL_SVR_ADDRESS plus an endpoint path through a new HttpTransportImpl. The Runnable
 * turns the reply into listener.onResponse calls carrying that same sequence, an error code, a
 * message and a typed payload, so callers match replies to requests by the short the method
 * returns. A null reply maps to code 1 with NullTips, a nonzero errCode passes the server's errMsg
 * through, and any exception while parsing maps to code 1 with the failed_parse_data string.
 */
package com.pelbevik.android.inf.impl;

import com.alibaba.fastjson.JSON;
import com.pelbevik.android.R;
import com.pelbevik.android.entity.input.MemberSimpleInfo;
import com.pelbevik.android.entity.input.UserPosInfo;
import com.pelbevik.android.entity.input.ZTeamInfo;
import com.pelbevik.android.entity.input.ZTeamPersonalSetting;
import com.pelbevik.android.entity.output.PageInfo;
import com.pelbevik.android.entity.output.ZTeamSearchInfo;
import com.pelbevik.android.listener.OnResultTListener;
import com.pelbevik.android.sysconst.CommConst;
import com.pelbevik.android.util.HttpAsycUtil;
import com.pelbevik.android.util.HttpContent;
import com.pelbevik.android.util.ParamsUtil;
import com.pelbevik.android.util.SequenceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Z圈
 */
public class HttpZTeamImpl {

    /**
     * Holds the single instance; it is created lazily by getInstance and then reused by every
     * caller.
     */
    private static volatile HttpZTeamImpl instance = null;
    /**
     * Evaluated once, when the class is initialized, so HttpContent.httpContext must already be
     * non-null at that moment or class initialization fails; every request method uses it as the
     * message when the transport returns null.
     */
    public static final String NullTips = HttpContent.httpContext.getString(R.string.network_connection_failure);
    /**
     * One static lock shared by every request method, so JSONObject construction and fastjson
     * parsing for all replies run one at a time, whichever request they belong to.
     */
    static Object obj = new Object();

    /**
     * Private so that instances come only from getInstance.
     */
    private HttpZTeamImpl() {

    }

    /**
     * Takes the class lock on every call; the first call creates the instance and every later call
     * returns that same object.
     */
    public static HttpZTeamImpl getInstance() {
        synchronized (HttpZTeamImpl.class) {
            if (instance == null) {
                instance = new HttpZTeamImpl();
            }
        }
        return instance;
    }

    //获取我能看到的Z圈总数
    public short queryMyZTeamNum(final OnResultTListener<Integer> listener) {
        // Taken before submission and captured by the Runnable, so the value this method returns
        // is exactly the one later passed to the listener.
        final short sequence = SequenceUtil.getSequence();
        final HashMap<String, String> params = new HashMap<String, String>();
        // Public parameters are added here, before the Runnable captures the map; the map is not
        // modified after submission.
        ParamsUtil.putPublicParams(params, true);
        HttpAsycUtil.submit(new Runnable() {
            @Override
            public void run() {
                // The URL is built inside run, so it uses the value of TOOL_SVR_ADDRESS at the
                // time the request actually executes.
                String url = CommConst.TOOL_SVR_ADDRESS + "/zteam/queryMyZTeamNum";
                // Sends only the public parameters; a null result is treated as a network failure
                // rather than a server error.
                String strResult = new HttpTransportImpl().uploadRefReqForBase(params, url);
                if (strResult == null) {
                    // Network failure: code 1, the NullTips text and a null payload, with no
                    // parsing attempted.
                    listener.onResponse(sequence, 1, NullTips, null);
                } else {
                    try {
                        JSONObject json;
                        synchronized (obj) {
                            json = new JSONObject(strResult);
                        }
                        // A missing errCode makes toString throw and a non-numeric one makes
                        // parseInt throw; both go to the catch below and report failed_parse_data.
                        // For example "0" parses to 0 and takes the success branch.
                        int errCode = Integer.parseInt(json.opt("errCode").toString());
                        if (errCode == 0) {
                            int num;
                            synchronized (obj) {
                                // optInt yields 0 when "num" is absent or not numeric, so such a
                                // reply is reported as success with a count of 0.
                                num = json.optInt("num");
                            }
                            listener.onResponse(sequence, errCode, "", num);
                        } else {
                            // Stays empty when the server sends no errMsg, so the listener always
                            // gets a non-null message.
                            String errMsg = "";
                            if (json.opt("errMsg") != null)
                                errMsg = json.opt("errMsg").toString();

                            listener.onResponse(sequence, errCode, errMsg, null);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Catches any exception in the try, including one thrown by the listener's
                        // own onResponse on the success path; in that case the listener is called
                        // a second time, with code 1.
                        listener.onResponse(sequence, 1, HttpContent.httpContext.getString(R.string.failed_parse_data), null);
                    }
                }
            }
        });
        // Returned immediately after submission; the caller keeps it to match the later callback
        // to this request.
        return sequence;
    }

    //创建Z圈
    public short createZTeam(final String zTeamInfoJsonStr, final OnResultTListener<ZTeamInfo> listener) {
        final short sequence = SequenceUtil.getSequence();
        final Map<String, String> params = new HashMap<String, String>();
        ParamsUtil.putPublicParams(params, true);
        // A null or empty JSON string leaves the zTeamCreateInfoJsonStr key out of the request
        // entirely instead of sending an empty value.
        if (zTeamInfoJsonStr != null && zTeamInfoJsonStr.length() > 0) {
            params.put("zTeamCreateInfoJsonStr", zTeamInfoJsonStr);
        }
        HttpAsycUtil.submit(new Runnable() {
            @Override
            public void run() {
                String url = CommConst.TOOL_SVR_ADDRESS + "/zteam/createZTeam";
                String strResult = new HttpTransportImpl().uploadRefReqForBase(params, url);
                if (strResult == null) {
                    listener.onResponse(sequence, 1, NullTips, null);
                } else {
                    try {
                        JSONObject json;
                        synchronized (obj) {
                            json = new JSONObject(strResult);
                        }

                        int errCode = Integer.parseInt(json.opt("errCode").toString());
                        if (errCode == 0) {
                            ZTeamInfo item;
                            synchronized (obj) {
                                // On success the created team is read as one object from the
                                // "ZTeamInfo" key of the reply.
                                item = JSON.parseObject(json.optString("ZTeamInfo"), ZTeamInfo.class);
                            }
                            listener.onResponse(sequence, errCode, "", item);
                        } else {
                            String errMsg = "";
                            if (json.opt("errMsg") != null)
                                errMsg = json.opt("errMsg").toString();

                            listener.onResponse(sequence, errCode, errMsg, null);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        listener.onResponse(sequence, 1, HttpContent.httpContext.getString(R.string.failed_parse_data), null);
                    }
                }
            }
        });

        return sequence;
    }

    // 查询我在Z圈的个人设置信息
    public short queryZTeamPersonalSetting(final List<Long> zTeamIds,final OnResultTListener<List<ZTeamPersonalSetting>> listener) {
        final short sequence = SequenceUtil.getSequence();
        final HashMap<String, String> params = new HashMap<String, String>();
        ParamsUtil.putPublicParams(params, true);
        HttpAsycUtil.submit(new Runnable() {
            @Override
            public void run() {
                String url = CommConst.TOOL_SVR_ADDRESS + "/zteam/queryZTeamPersonalSetting";
                // The team ids go as a long array under the "zTeamIds" key, alongside the public
                // parameters.
                String strResult = new HttpTransportImpl().uploadRefReqForLongArr(params,"zTeamIds",zTeamIds, url);
                if (strResult == null) {
                    listener.onResponse(sequence, 1, NullTips, null);
                } else {
                    try {
                        JSONObject json;
                        synchronized (obj) {
                            json = new JSONObject(strResult);
                        }
                        int errCode = Integer.parseInt(json.opt("errCode").toString());
                        if (errCode == 0) {
                            List<ZTeamPersonalSetting> items;
                            synchronized (obj) {
                                // The settings list is read from the
                                // "ZTeamPersonalSettingResponse" key rather than from the key
                                // named after the payload type.
                                items = JSON.parseArray(json.optString("ZTeamPersonalSettingResponse"),ZTeamPersonalSetting.class);
                            }
                            listener.onResponse(sequence, errCode, "", items);
                        } else {
                            String errMsg = "";
                            if (json.opt("errMsg") != null)
                                errMsg = json.opt("errMsg").toString();

                            listener.onResponse(sequence, errCode, errMsg, null);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        listener.onResponse(sequence, 1, HttpContent.httpContext.getString(R.string.failed_parse_data), null);
                    }
                }
            }
        });

        return sequence;
    }

    // 查询Z圈列表,查询方式由ZTeamSearchInfo指定
    public short queryZTeam(final PageInfo page,final ZTeamSearchInfo zTeamSearchInfo,final OnResultTListener<List<ZTeamInfo>> listener) {
        final short sequence = SequenceUtil.getSequence();
        final HashMap<String, String> params = new HashMap<>();
        ParamsUtil.putPublicParams(params, true);
        // Extra string parameters for the request; when zTeamSearchInfo is null the map stays
        // empty and no search criteria are sent.
        final Map extraParams = new HashMap<>();
        if(zTeamSearchInfo != null)
            extraParams.put("zTeamSearchInfoJsonStr", JSON.toJSONString(zTeamSearchInfo));
        HttpAsycUtil.submit(new Runnable() {
            @Override
            public void run() {
                String url = CommConst.TOOL_SVR_ADDRESS + "/zteam/queryZTeam";
                // The anonymous ArrayList subclass's initializer puts the page in as the only
                // object, exactly as passed in.
                String strResult = new HttpTransportImpl().uploadRefReqForMultiObject(params,new ArrayList<Object>(){{add(page);}},extraParams,url);
                if (strResult == null) {
                    listener.onResponse(sequence, 1, NullTips, null);
                } else {
                    try {
                        JSONObject json;
                        synchronized (obj) {
                            json = new JSONObject(strResult);
                        }

                        int errCode = Integer.parseInt(json.opt("errCode").toString());
                        if (errCode == 0) {
                            List<ZTeamInfo> items;
                            synchronized (obj) {
                                // A list, not a single object, is read from the same "ZTeamInfo"
                                // key that createZTeam uses.
                                items = JSON.parseArray(json.optString("ZTeamInfo"), ZTeamInfo.class);
                            }

                            listener.onResponse(sequence, errCode, "", items);
                        } else {
                            String errMsg = "";
                            if (json.opt("errMsg") != null)
                                errMsg = json.opt("errMsg").toString();

                            listener.onResponse(sequence, errCode, errMsg, null);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        listener.onResponse(sequence, 1, HttpContent.httpContext.getString(R.string.failed_parse_data), null);
                    }
                }
            }
        });

        return sequence;
    }


    // 根据Z圈id查询Z圈信息
    public short queryZTeamInfoByZIds(final List<Long> zIds,final OnResultTListener<List<ZTeamInfo>> listener) {
        final short sequence = SequenceUtil.getSequence();
        final HashMap<String, String> params = new HashMap<String, String>();
        ParamsUtil.putPublicParams(params, true);

        HttpAsycUtil.submit(new Runnable() {
            @Override
            public void run() {
                String url = CommConst.TOOL_SVR_ADDRESS + "/zteam/queryZTeamInfoByZIds";
                // Here the ids go under "teamIds", not the "zTeamIds" key used by
                // queryZTeamPersonalSetting.
                String strResult = new HttpTransportImpl().uploadRefReqForLongArr(params,"teamIds",zIds,url);
                if (strResult == null) {
                    listener.onResponse(sequence, 1, NullTips, null);
                } else {
                    try {
                        JSONObject json;
                        synchronized (obj) {
                            json = new JSONObject(strResult);
                        }
                        int errCode = Integer.parseInt(json.opt("errCode").toString());
                        if (errCode == 0) {
                            List<ZTeamInfo> items;
                            synchronized (obj) {
                                // The result list is read from "ZTeamInfo", in the same order the
                                // server returns it.
                                items = JSON.parseArray(json.optString("ZTeamInfo"),ZTeamInfo.class);
                            }

                            listener.onResponse(sequence, errCode, "", items);
                        } else {
                            String errMsg = "";
                            if (json.opt("errMsg") != null)
                                errMsg = json.opt("errMsg").toString();

                            listener.onResponse(sequence, errCode, errMsg, null);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        listener.onResponse(sequence, 1, HttpContent.httpContext.getString(R.string.failed_parse_data), null);
                    }
                }
            }
        });

        return sequence;
    }

    // 查询某个人参加了的Z圈信息（分页）
    public short queryZTeamsOfUser(final long userId,final PageInfo page, final OnResultTListener<List<ZTeamInfo>> listener) {
        final short sequence = SequenceUtil.getSequence();
        final HashMap<String, String> params = new HashMap<String, String>();
        ParamsUtil.putPublicParams(params, true);
        final Map extraParams = new HashMap<>();
        // The id is sent as a decimal string, e.g. 42 becomes "42".
        extraParams.put("targetUserId", "" + userId);
        HttpAsycUtil.submit(new Runnable() {
            @Override
            public void run() {
                // The endpoint path is queryJoinedZTeamByUserId, which differs from this method's
                // name.
                String url = CommConst.TOOL_SVR_ADDRESS + "/zteam/queryJoinedZTeamByUserId";
                List<Object> objects = new ArrayList<>();
                // Paging is sent only when page is non-null and CurrPageIndex is above 0; with
                // CurrPageIndex 0 the object list stays empty and the request carries no paging
                // object at all.
                if(page != null && page.CurrPageIndex > 0)
                    objects.add(page);
                String strResult = new HttpTransportImpl().uploadRefReqForMultiObject(params,objects,extraParams,url);
                if (strResult == null) {
                    listener.onResponse(sequence, 1, NullTips, null);
                } else {
                    try {
                        JSONObject json;
                        synchronized (obj) {
                            json = new JSONObject(strResult);
                        }
                        int errCode = Integer.parseInt(json.opt("errCode").toString());
                        if (errCode == 0) {
                            List<ZTeamInfo> items;
                            synchronized (obj) {
                                // Joined teams come back under the same "ZTeamInfo" key as the
                                // other team queries.
                                items = JSON.parseArray(json.optString("ZTeamInfo"),ZTeamInfo.class);
                            }

                            listener.onResponse(sequence, errCode, "", items);
                        } else {
                            String errMsg = "";
                            if (json.opt("errMsg") != null)
                                errMsg = json.opt("errMsg").toString();

                            listener.onResponse(sequence, errCode, errMsg, null);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        listener.onResponse(sequence, 1, HttpContent.httpContext.getString(R.string.failed_parse_data), null);
                    }
                }
            }
        });
        return sequence;
    }

    // 查询我关注了的Z圈id
    public short queryMyWatchZTeamId(final OnResultTListener<List<Long>> listener) {
        final short sequence = SequenceUtil.getSequence();
        final HashMap<String, String> params = new HashMap<String, String>();
        ParamsUtil.putPublicParams(params, true);
        HttpAsycUtil.submit(new Runnable() {
            @Override
            public void run() {
                // The endpoint path ends in queryMyWatchTeamId, without the Z in the method's
                // name.
                String url = CommConst.TOOL_SVR_ADDRESS + "/zteam/queryMyWatchTeamId";
                String strResult = new HttpTransportImpl().uploadRefReqForBase(params, url);
                if (strResult == null) {
                    listener.onResponse(sequence, 1, NullTips, null);
                } else {
                    try {
                        JSONObject json;
                        synchronized (obj) {
                            json = new JSONObject(strResult);
                        }
                        int errCode = Integer.parseInt(json.opt("errCode").toString());
                        if (errCode == 0) {
                            List<Long> items;
                            synchronized (obj) {
                                // Uses opt().toString() instead of optString, so a reply without
                                // "teamIds" throws here and is reported as a parse failure rather
                                // than as success.
                                items = JSON.parseArray(json.opt("teamIds").toString(),Long.class);
                            }

                            listener.onResponse(sequence, errCode, "", items);
                        } else {
                            String errMsg = "";
                            if (json.opt("errMsg") != null)
                                errMsg = json.opt("errMsg").toString();

                            listener.onResponse(sequence, errCode, errMsg, null);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        listener.onResponse(sequence, 1, HttpContent.httpContext.getString(R.string.failed_parse_data), null);
                    }
                }
            }
        });
        return sequence;
    }

    // 查询一个Z圈的成员的实时位置，时间晚于当前时间的位置按当前时间处理
    public short queryZTeamMemberPosition(long zTeamId, final OnResultTListener<List<UserPosInfo>> listener) {
        final short sequence = SequenceUtil.getSequence();
        final HashMap<String, String> params = new HashMap<String, String>();
        ParamsUtil.putPublicParams(params, true);
        final Map extraParams = new HashMap<>();
        // The team id is sent as a decimal string in the extra parameters, not as part of the
        // public parameters.
        extraParams.put("teamId", "" + zTeamId);

        HttpAsycUtil.submit(new Runnable() {
            @Override
            public void run() {
                String url = CommConst.TOOL_SVR_ADDRESS + "/zteam/queryZTeamMemberPosition";
                List<Object> objects = new ArrayList<Object>();
                // A fresh page with PageSize fixed at 500 is sent on every call, and its other
                // fields keep PageInfo's defaults.
                PageInfo pageInfo = new PageInfo();
                pageInfo.PageSize = 500;
                objects.add(pageInfo);
                String strResult = new HttpTransportImpl().uploadRefReqForMultiObject(params,objects,extraParams,url);
                if (strResult == null) {
                    listener.onResponse(sequence, 1, NullTips, null);
                } else {
                    try {
                        JSONObject json;
                        synchronized (obj) {
                            json = new JSONObject(strResult);
                        }
                        int errCode = Integer.parseInt(json.opt("errCode").toString());
                        if (errCode == 0) {
                            List<UserPosInfo> items;
                            // The future-time clamping below runs while still holding the shared
                            // lock, together with the parse.
                            synchronized (obj) {
                                items = JSON.parseArray(json.optString("UserPosInfo"),UserPosInfo.class);
                                if(items != null && !items.isEmpty()){
                                    // Read once, so every clamped point gets the same value. With
                                    // now at 1,000,000 ms, a point stamped 1,000,500 becomes
                                    // 1,000,000 while one at 999,000 is left unchanged. Each item
                                    // needs a non-null posInfo, or the exception is caught and
                                    // reported as a parse failure.
                                    long currTime = System.currentTimeMillis();
                                    for(UserPosInfo up : items){
                                        if(up.posInfo.time > currTime) {
                                            up.posInfo.time = currTime;
                                        }
                                    }
                                }
                            }

                            // The listener receives the list with its times already clamped to the
                            // current time.
                            listener.onResponse(sequence, errCode, "", items);
                        } else {
                            String errMsg = "";
                            if (json.opt("errMsg") != null)
                                errMsg = json.opt("errMsg").toString();

                            listener.onResponse(sequence, errCode, errMsg, null);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        listener.onResponse(sequence, 1, HttpContent.httpContext.getString(R.string.failed_parse_data), null);
                    }
                }
            }
        });
        return sequence;
    }

    // 查询Z圈成员的简单信息
    public short queryMemberSimpleInfo(long zTeamId,final PageInfo pageInfo, final OnResultTListener<List<MemberSimpleInfo>> listener) {
        final short sequence = SequenceUtil.getSequence();
        final HashMap<String, String> params = new HashMap<String, String>();
        ParamsUtil.putPublicParams(params, true);
        final Map extraParams = new HashMap<>();
        // The team id is sent as a decimal string.
        extraParams.put("teamId", "" + zTeamId);

        HttpAsycUtil.submit(new Runnable() {
            @Override
            public void run() {
                String url = CommConst.TOOL_SVR_ADDRESS + "/zteam/queryMemberSimpleInfo";
                // The caller's pageInfo is the only object sent, as passed in, so paging is
                // controlled entirely by the caller.
                String strResult = new HttpTransportImpl().uploadRefReqForMultiObject(params,new ArrayList<Object>(){{add(pageInfo);}},extraParams,url);
                if (strResult == null) {
                    listener.onResponse(sequence, 1, NullTips, null);
                } else {
                    try {
                        JSONObject json;
                        synchronized (obj) {
                            json = new JSONObject(strResult);
                        }
                        int errCode = Integer.parseInt(json.opt("errCode").toString());
                        if (errCode == 0) {
                            List<MemberSimpleInfo> items;
                            synchronized (obj) {
                                // Members are read from the "value" key, unlike the other queries,
                                // which use a key named after the payload type.
                                items = JSON.parseArray(json.optString("value"),MemberSimpleInfo.class);
                            }

                            listener.onResponse(sequence, errCode, "", items);
                        } else {
                            String errMsg = "";
                            if (json.opt("errMsg") != null)
                                errMsg = json.opt("errMsg").toString();

                            listener.onResponse(sequence, errCode, errMsg, null);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        listener.onResponse(sequence, 1, HttpContent.httpContext.getString(R.string.failed_parse_data), null);
                    }
                }
            }
        });
        return sequence;
    }

    // 查询某个成员最近一段时间（分钟）的轨迹，限制最大点数
    public short queryZteamMemberTrack(final long userId,final int minutes,final int maxPointNum,final OnResultTListener<List<UserPosInfo>> listener) {
        final short sequence = SequenceUtil.getSequence();
        final HashMap<String, String> params = new HashMap<String, String>();
        ParamsUtil.putPublicParams(params, true);
        final Map extraParams = new HashMap<>();
        // All three values are sent as decimal strings; for example minutes 30 and maxPointNum 200
        // become "30" and "200".
        extraParams.put("targetUserId", "" + userId);
        extraParams.put("minutes", "" + minutes);
        extraParams.put("maxPointNum", "" + maxPointNum);
        HttpAsycUtil.submit(new Runnable() {
            @Override
            public void run() {
                // The endpoint path is queryTeamMemberTail, which differs from this method's name.
                String url = CommConst.TOOL_SVR_ADDRESS + "/zteam/queryTeamMemberTail";
                List<Object> objects = new ArrayList<Object>();
                PageInfo pageInfo = new PageInfo();
                // The page size is fixed at 500 independently of maxPointNum, which goes
                // separately in the extra parameters.
                pageInfo.PageSize = 500;
                objects.add(pageInfo);
                String strResult = new HttpTransportImpl().uploadRefReqForMultiObject(params,objects,extraParams,url);
                if (strResult == null) {
                    listener.onResponse(sequence, 1, NullTips, null);
                } else {
                    try {
                        JSONObject json;
                        synchronized (obj) {
                            json = new JSONObject(strResult);
                        }
                        int errCode = Integer.parseInt(json.opt("errCode").toString());
                        if (errCode == 0) {
                            List<UserPosInfo> items;
                            synchronized (obj) {
                                // Unlike queryZTeamMemberPosition, these track points are passed
                                // on without clamping future timestamps.
                                items = JSON.parseArray(json.optString("UserPosInfo"),UserPosInfo.class);
                            }

                            listener.onResponse(sequence, errCode, "", items);
                        } else {
                            String errMsg = "";
                            if (json.opt("errMsg") != null)
                                errMsg = json.opt("errMsg").toString();

                            listener.onResponse(sequence, errCode, errMsg, null);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        listener.onResponse(sequence, 1, HttpContent.httpContext.getString(R.string.failed_parse_data), null);
                    }
                }
            }
        });
        // Returned right after submission; the callback carries this same value.
        return sequence;
    }
}
