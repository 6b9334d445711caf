/*
 * Wraps the outing-related server endpoints as static methods that each build a request and
 * deliver a typed result asynchronously. Every method starts from HttpParamsUtil's common
 * parameters, adds its own fields, and posts them with OkHttpUtil.postParamsToEvrorel. The
 * caller's HttpCallback is wrapped in an HttpTransferCallback whose transfer method turns the raw
 * HttpResult into the typed value. Several transfer methods parse JSON inside a block synchronized
 * on one shared static lock. The class is never instantiated.
 */
package com.pelbevik.android.inf.impl;

import android.text.TextUtils;

import com.pelbevik.android.entity.HttpResult;
import com.pelbevik.android.entity.input.AllSearchData;
import com.pelbevik.android.entity.input.CalendarFileBaseInfo;
import com.pelbevik.android.entity.input.CalendarFileModule;
import com.pelbevik.android.entity.input.CreateOutingResult;
import com.pelbevik.android.entity.input.EventInfo;
import com.pelbevik.android.entity.input.GlobalSearchModule;
import com.pelbevik.android.entity.input.OutingApplyInfo;
import com.pelbevik.android.entity.input.OutingBriefInfo;
import com.pelbevik.android.entity.input.OutingCommentInfo;
import com.pelbevik.android.entity.input.OutingCoverPictures;
import com.pelbevik.android.entity.input.OutingDetailInfo;
import com.pelbevik.android.entity.input.OutingFeeInfo;
import com.pelbevik.android.entity.input.OutingMemberApplyInfo;
import com.pelbevik.android.entity.input.OutingSourceType;
import com.pelbevik.android.entity.input.PopInfo;
import com.pelbevik.android.entity.input.SimpleUserInfo;
import com.pelbevik.android.entity.input.TrackAlbum;
import com.pelbevik.android.entity.input.TrackSimpleInfo;
import com.pelbevik.android.entity.input.ZTeamInfo;
import com.pelbevik.android.entity.input.dynamic.DynamicInfo;
import com.pelbevik.android.entity.input.equipment.ArticleInfo;
import com.pelbevik.android.entity.input.equipment.Goods;
import com.pelbevik.android.entity.output.PageInfo;
import com.pelbevik.android.entity.po.FreeInsureConfiger;
import com.pelbevik.android.entity.po.InsuranceInfo;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.android.model.HttpTransferCallback;
import com.pelbevik.android.util.HttpParamsUtil;
import com.pelbevik.android.util.OkHttpUtil;
import com.pelbevik.evrorel.tools.utils.JsonUtil;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动相关的接口
 * 
 */
public abstract class HttpOutingImpl {
	/**
	 * 为了保证多线程安全
	 */
	private static final Object obj = new Object();

	/**
	 * The constructor is private and throws, so the abstract class cannot be subclassed from
	 * outside, and even reflective construction fails; only the static methods are meant to be
	 * used.
	 */
	private HttpOutingImpl() {
		throw new IllegalStateException("不要试图实例化本对象，无意义！请直接调用本类提供的静态方法！");
	}

	/**
	 * @Description: 提交保险信息

	 */

	public static void commitInsurance(long userId,String authCode,final InsuranceInfo insurance,HttpCallback<HttpResult> callback){
		// Common parameters come first so the request-specific keys below are added on top of
		// them; userId is sent as a string and the insurance object as a JSON string.
		HttpParams params= HttpParamsUtil.getCommonParams();

		params.put("userId", userId+"");
		params.put("authCode", authCode);
		params.put("insurance", JsonUtil.getJsonString(insurance));
		// The first argument is the request tag; here it repeats the path, while methods such as
		// reqAllCalendarFiles take it from the caller.
		OkHttpUtil.postParamsToEvrorel("outing/commitInsurance", "outing/commitInsurance" ,params ,new HttpTransferCallback<HttpResult>(callback) {
			@Override
			public HttpResult transfer(HttpResult result) {

				// The raw result is handed on unchanged even when the request failed, so the
				// caller must check success itself.
				return result;
			}
		});
	}

	/**
	 * @Description: 创建活动 

	 */

	public static void createOuting(OutingDetailInfo outinInfo, HttpCallback<CreateOutingResult> callback){
		HttpParams params=HttpParamsUtil.getCommonParams();

		// outinInfo must not be null, because jsonString is called on it directly; the version is
		// sent as the string "4".
		params.put("outing", outinInfo.jsonString());
		params.put("ver",4+"");
		OkHttpUtil.postParamsToEvrorel("outing/createOuting","outing/createOuting",params,new HttpTransferCallback<CreateOutingResult>(callback) {
			@Override
			public CreateOutingResult transfer(HttpResult result) {
				// On failure the callback's value is null; on success the whole result string is
				// parsed as a CreateOutingResult.
				if(result.isSuccess()) {
					return JsonUtil.readClass(result.getResultString(), CreateOutingResult.class);
				}else
					return null;
			}
		});
	}

	public static void getPopInfo( String channelCode,HttpCallback<List<PopInfo>> httpCallback){
		HttpParams params=HttpParamsUtil.getCommonParams();

		// Unlike createOuting, the version here is put as an int, not a string.
		params.put("ver",1);
		params.put("channelCode",channelCode);
		OkHttpUtil.postParamsToEvrorel("getPopInfo", "getPopInfo" ,params , new HttpTransferCallback<List<PopInfo>>(httpCallback) {
			@Override
			public List<PopInfo> transfer(HttpResult result) {
				if(result.isSuccess()){
					// The list is read from the "popInfos" key first; if that is null or empty,
					// the whole result string is parsed instead, so a body holding either
					// {"popInfos":[...]} or a bare list yields the same List.
					String popInfoStr = result.getValue("popInfos");
					if(TextUtils.isEmpty(popInfoStr))
						popInfoStr = result.getResultString();
					return JsonUtil.readList(popInfoStr,PopInfo.class);
				}
				// A failed request gives null rather than an empty list.
				return null;
			}
		});
	}


	/**
	 * @Description: 获取保险信息配置 

	 */

	public static void insuranceConfig(HttpCallback<FreeInsureConfiger> httpCallback){
		HttpParams params=HttpParamsUtil.getCommonParams();
		OkHttpUtil.postParamsToEvrorel("outing/insuranceConfig", "outing/insuranceConfig" ,params , new HttpTransferCallback<FreeInsureConfiger>(httpCallback) {
			@Override
			public FreeInsureConfiger transfer(HttpResult result) {
				if(result.isSuccess()){
					// Parsing is synchronized on the shared static lock, so it never runs at the
					// same time as the other transfers that lock it; createOuting and getPopInfo
					// parse without the lock.
					synchronized (obj) {
						return JsonUtil.readClass(result.getResultString(), FreeInsureConfiger.class);
					}
				}else
					return null;
			}
		});

	}


	/**
	 * @Description: 获取保险历史信息 

	 */

	public static void insuranceHistory(long userId,String authCode,long outingId,HttpCallback<InsuranceInfo> httpCallback){
		HttpParams params=HttpParamsUtil.getCommonParams();

		params.put("userId", userId+"");
		params.put("authCode", authCode);
		// userId is put as a string but outingId as a raw long.
		params.put("outingId", outingId);
		OkHttpUtil.postParamsToEvrorel("outing/insuranceHistory", "outing/insuranceHistory" ,params , new HttpTransferCallback<InsuranceInfo>(httpCallback) {
			@Override
			public InsuranceInfo transfer(HttpResult result) {
				if(result.isSuccess()){
					synchronized (obj) {
						return JsonUtil.readClass(result.getValue("insurance"), InsuranceInfo.class);
					}
				}else
					return null;
			}
		});
	}

	/**
	 * @Description: 参加活动 

	 */

	public static void joinOuting(long outingId, long timeMaximum,OutingApplyInfo applyInfo,HttpCallback<HttpResult> callback){
		HttpParams params=HttpParamsUtil.getCommonParams();
		params.put("outingId", outingId);
		// The timeMaximum argument is sent under the key "startTime".
		params.put("startTime", timeMaximum);
		params.put("info", JsonUtil.getJsonString(applyInfo));
		// This call uses the overload with an extra true argument, as does
		// queryHistoryOutingApplyInfo.
		OkHttpUtil.postParamsToEvrorel("outing/joinOuting", "outing/joinOuting", params, true, new HttpTransferCallback<HttpResult>(callback) {
			@Override
			public HttpResult transfer(HttpResult result) {
				return result;
			}
		});

	}



	/**
	 * @Description: 查询历史活动申请信息 

	 */

	public static void queryHistoryOutingApplyInfo(HttpCallback<OutingApplyInfo> callback){
		HttpParams params=HttpParamsUtil.getCommonParams();
		OkHttpUtil.postParamsToEvrorel("outing/queryHistoryOutingApplyInfo" ,"outing/queryHistoryOutingApplyInfo" ,params, true,new HttpTransferCallback<OutingApplyInfo>(callback) {
			@Override
			public OutingApplyInfo transfer(HttpResult result) {
				if(result.isSuccess()){
					// The value is null both when the request fails and when the "info" key is
					// missing or empty; only non-empty JSON is parsed.
					String jsonStr = result.getValue("info");
					if(!TextUtils.isEmpty(jsonStr))
						return JsonUtil.readClass(jsonStr, OutingApplyInfo.class);
				}

				return null;
			}
		});
	}

	/**
	 * @Description: 查询日记文件列表 所有的

	 */

	public static void reqAllCalendarFiles(Object tag, int year, HttpCallback<ArrayList<CalendarFileBaseInfo>> callback){
		// The year is sent as a decimal string, e.g. 2023 becomes "2023".
		HttpParams params=HttpParamsUtil.getCommonParams();

		params.put("year",String.valueOf(year));
		// This posts to the same path and reads the same "infos" key as reqCalendarFiles, but
		// returns the flat list instead of grouped modules.
		OkHttpUtil.postParamsToEvrorel(tag, "outing/reqCalendarFiles" ,params ,new HttpTransferCallback<ArrayList<CalendarFileBaseInfo>>(callback){

			@Override
			public ArrayList<CalendarFileBaseInfo> transfer(HttpResult result) {
				if(result.isSuccess()){
					// Null on failure, unlike reqCalendarFiles, which returns an empty list.
					return JsonUtil.readList(result.getValue("infos"), CalendarFileBaseInfo.class);
				}
				else
					return null;
			}
		});
	}

	/**
	 * @Description: 查询日记文件列表

	 */

	public static void reqCalendarFiles(Object tag, int year, HttpCallback<ArrayList<CalendarFileModule>> callback){
		HttpParams params=HttpParamsUtil.getCommonParams();

		params.put("year",String.valueOf(year));
		OkHttpUtil.postParamsToEvrorel(tag, "outing/reqCalendarFiles" ,params ,new HttpTransferCallback<ArrayList<CalendarFileModule>>(callback){

			@Override
			public ArrayList<CalendarFileModule> transfer(HttpResult result) {
				// On failure this empty list is returned instead of null, so callers of
				// reqCalendarFiles can iterate without a null check.
				ArrayList<CalendarFileModule> fileModules = new ArrayList<>();
				if(result.isSuccess()){
					// The flat CalendarFileBaseInfo list is parsed first, then passed to
					// CalendarFileModule.getDatas, which produces the returned list.
					return CalendarFileModule.getDatas(JsonUtil.readList(result.getValue("infos"), CalendarFileBaseInfo.class));
				}
				else
					return fileModules;
			}
		});
	}

	/**
	 * 创建活动前检查是否有创建活动的资格
	 * @param callback
	 */
	public static void reqCheckCreateOutingQualification(HttpCallback<HttpResult> callback){
		HttpParams params=HttpParamsUtil.getCommonParams();

		// Only the common parameters are sent; the raw result is passed through, so the caller
		// decides from it whether creation is allowed.
		OkHttpUtil.postParamsToEvrorel("outing/checkCreateOutingQualification" ,"outing/checkCreateOutingQualification" ,params ,new HttpTransferCallback<HttpResult>(callback){

			@Override
			public HttpResult transfer(HttpResult result) {
				return result;
			}
		});
	}


	/**
	 * @Description: 活动封面图片获取

	 */

	public static void reqOutingCoverPics(Object tag, HttpCallback<OutingCoverPictures> callback){
		HttpParams params= HttpParamsUtil.getCommonParams();
		OkHttpUtil.postParamsToEvrorel(tag,"outing/reqOutingCoverPics",params,new HttpTransferCallback<OutingCoverPictures>(callback) {
			@Override
			public OutingCoverPictures transfer(HttpResult result) {
				// A non-null OutingCoverPictures is always returned; on failure its lists are left
				// as the entity sets them, since none are assigned here.
				OutingCoverPictures pictures = new OutingCoverPictures();
				if(result.isSuccess()){
					// On success each list is created empty before reading its key, so a missing
					// or empty key yields an empty list rather than null. For example, walkPics
					// "[1,2]" with no ridePics gives walkPics [1,2] and ridePics [].
					pictures.walkPics = new ArrayList<>();
					String walkPics = result.getValue("walkPics");
					if(!TextUtils.isEmpty(walkPics))
						pictures.walkPics.addAll(JsonUtil.readList(walkPics,Long.class));
					pictures.ridePics = new ArrayList<>();
					String ridePics = result.getValue("ridePics");
					if(!TextUtils.isEmpty(ridePics))
						pictures.ridePics.addAll(JsonUtil.readList(ridePics, Long.class));
					pictures.otherPics = new ArrayList<>();
					String otherPics = result.getValue("otherPics");
					if(!TextUtils.isEmpty(otherPics))
						pictures.otherPics.addAll(JsonUtil.readList(otherPics, Long.class));

				}
				return pictures;
			}
		});
	}

	/**
	 * @Description: 获取活动费用的相关信息

	 */

	public static void reqOutingFeeDetail(long outingId,HttpCallback<OutingFeeInfo> callback){
		HttpParams params=HttpParamsUtil.getCommonParams();
		// outingId goes out as a string here, while most other methods put the long directly.
		params.put("outingId", String.valueOf(outingId));
		OkHttpUtil.postParamsToEvrorel("outing/reqFeeDetail" ,"outing/reqFeeDetail" ,params ,new HttpTransferCallback<OutingFeeInfo>(callback){
			@Override
			public OutingFeeInfo transfer(HttpResult result) {
				if(result.isSuccess()){
					synchronized (obj) {
						return JsonUtil.readClass(result.getValue("feeInfo"), OutingFeeInfo.class);
					}
				}else
					return null;
			}
		});
	}

	/**
	 * @Description: 编辑活动费用信息

	 */

	public static void reqEditFeeDetail(long outingId,String content,HttpCallback<String> httpCallback){
		HttpParams params=HttpParamsUtil.getCommonParams();

		params.put("outingId", outingId);
		params.put("content", content);
		OkHttpUtil.postParamsToEvrorel("outing/editFeeDetail", "outing/editFeeDetail" ,params ,new HttpTransferCallback<String>(httpCallback) {
			@Override
			public String transfer(HttpResult result) {
				// transfer returns null whether or not the request succeeded, so the callback's
				// value carries no data from the response.
				return null;
			}
		});
	}

	/**
	 * @Description: 获取活动评论 

	 */

	public static void reqOutingComments(long outingId,byte source,PageInfo pageInfo,HttpCallback<List<OutingCommentInfo>> httpCallback){
		HttpParams params=HttpParamsUtil.getCommonParams();

		params.put("outingId", outingId);
		// The source byte is sent as given, and the version is fixed at 1.
		params.put("source", source);
		params.put("ver",1);
		// The paging fields are taken from pageInfo by HttpParamsUtil and merged into the same
		// params object.
		HttpParamsUtil.putObjectFieldsToHttpParams(pageInfo, params);
		OkHttpUtil.postParamsToEvrorel("outing/reqOutingComments","outing/reqOutingComments",params, new HttpTransferCallback<List<OutingCommentInfo>>(httpCallback) {
			@Override
			public List<OutingCommentInfo> transfer(HttpResult result) {
				if(result.isSuccess()){
					synchronized (obj) {
						return JsonUtil.readList(result.getValue("commentInfos"), OutingCommentInfo.class);
					}
				}else
					return null;
			}
		});

	}

	/**
	 * @Description: 获取活动成员 

	 */

	public static void reqOutingMembers(long outingId,OutingSourceType source,HttpCallback<List<OutingMemberApplyInfo>> httpCallback){
		HttpParams params=HttpParamsUtil.getCommonParams();

		params.put("outingId", outingId);
		// source must not be null, because getType is called on it; the version is fixed at 3.
		params.put("source", source.getType());
		params.put("ver", 3);
		OkHttpUtil.postParamsToEvrorel("outing/reqOutingMembers", "outing/reqOutingMembers" ,params ,new HttpTransferCallback<List<OutingMemberApplyInfo>>(httpCallback) {
			@Override
			public List<OutingMemberApplyInfo> transfer(HttpResult result) {
				if(result.isSuccess()){
					synchronized (obj) {
						// The member list is read from the result's JSON object with
						// JsonUtil.getValue under "memberApplyInfo", not through result.getValue.
						return JsonUtil.readList(JsonUtil.getValue(result.getJSONObject(), "memberApplyInfo"), OutingMemberApplyInfo.class);
					}
				}else
					return null;
			}
		});

	}

	/**
	 * 全局搜索
	 *
	 * @param callback
	 */
	public static void searchAll(Object tag, String keyword,long hotkeyId, HttpCallback<List<GlobalSearchModule>> callback){
		// Sends the keyword, the hot-key id and a fixed terminal type, then flattens the grouped
		// search response into one list.
		HttpParams params = HttpParamsUtil.getCommonParams();
		params.put("keyword", keyword);
		// The version is sent as the string "1".
		params.put("ver", String.valueOf(1));//接口版本号
		params.put("p_terminalType",2);
		params.put("hotkeyId",hotkeyId);
		OkHttpUtil.postParamsToEvrorel(tag,"outing/searchAll",params,new HttpTransferCallback<List<GlobalSearchModule>>(callback) {
			@Override
			public List<GlobalSearchModule> transfer(HttpResult result) {
				if(result.isSuccess()){
					// If the "data" value does not parse, transfer falls through and returns null,
					// the same as a failed request.
					AllSearchData allSerachData = JsonUtil.readClass(result.getValue("data"),AllSearchData.class);
					if(allSerachData != null){
						List<GlobalSearchModule> globalSearchModules = new ArrayList<>();
						//足迹搜索类型
						ArrayList<TrackSimpleInfo> trackInfos = allSerachData.trackInfos;
						if(trackInfos != null && trackInfos.size()>0){
							// Each non-empty category adds a header entry (first argument 1,
							// second the category code, third true when it has 3 or more items),
							// followed by one entry per item. For example, 2 tracks give a header
							// with false and two entries of kind 3.
							globalSearchModules.add(new GlobalSearchModule(1,1, trackInfos.size() >= 3));
							for (TrackSimpleInfo trackInfo:trackInfos) {
								globalSearchModules.add(new GlobalSearchModule(3,1,trackInfo));
							}
						}
						//活动搜索类型
						ArrayList<OutingBriefInfo> busiOutingInfos = allSerachData.busiOutingInfos;//商家活动
						ArrayList<OutingBriefInfo> mateOutingInfos = allSerachData.mateOutingInfos;//队友活动
						ArrayList<EventInfo> eventInfos = allSerachData.eventInfos;//赛事活动
						if((busiOutingInfos != null && busiOutingInfos.size()>0) || (mateOutingInfos != null && mateOutingInfos.size()>0)
								|| (eventInfos != null && eventInfos.size()>0)){

							// The outing header's flag uses the combined size of all three lists.
							// For example, 1 business, 4 mate and 2 event results give totalSize
							// 7, so the flag is true.
							int totalSize = (busiOutingInfos == null?0:busiOutingInfos.size())+
									(mateOutingInfos == null?0:mateOutingInfos.size())+(eventInfos == null?0:eventInfos.size());
							globalSearchModules.add(new GlobalSearchModule(1,3,totalSize>=3));
							int count = 0;
							// Every business outing is added and counted with no cap, so count can
							// pass 3.
							if(busiOutingInfos != null){
								for (OutingBriefInfo almostOutingInfo:busiOutingInfos) {
									globalSearchModules.add(new GlobalSearchModule(5,3,almostOutingInfo));
									count++;
								}
							}
							// Mate outings and then events are added only while count is below 3.
							// In the 1/4/2 example, 1 business and 2 mate outings are shown and no
							// events; with 5 business outings, no mate outings or events are
							// added.
							if(count < 3 && mateOutingInfos != null){
								for (OutingBriefInfo almostOutingInfo:mateOutingInfos) {
									if(count<3){
										count++;
										globalSearchModules.add(new GlobalSearchModule(5,7,almostOutingInfo));

									}
								}
							}
							if(count < 3 && eventInfos != null){
								for (EventInfo eventInfo:eventInfos) {
									if(count<3){
										count++;
										globalSearchModules.add(new GlobalSearchModule(5,8,eventInfo));

									}
								}
							}
						}
						//装备搜索类型
						ArrayList<Goods> goodsInfos = allSerachData.goodsInfos;
						if(goodsInfos != null && goodsInfos.size()>0) {
							// Goods, articles, teams, users, track albums and dynamics follow, in
							// that order, each with the same header-then-items pattern and no cap
							// on items.
							globalSearchModules.add(new GlobalSearchModule(1, 5, goodsInfos.size() >= 3));
							for (Goods goods:goodsInfos) {
								globalSearchModules.add(new GlobalSearchModule(7,5,goods));
							}
						}
						//文章搜索类型
						ArrayList<ArticleInfo> artcleInfos = allSerachData.artcleInfos;
						if(artcleInfos != null && artcleInfos.size()>0) {
							globalSearchModules.add(new GlobalSearchModule(1, 2, artcleInfos.size() >= 3));
							for (ArticleInfo articleInfo:artcleInfos) {
								globalSearchModules.add(new GlobalSearchModule(4,2,articleInfo));
							}
						}
						//战队
						ArrayList<ZTeamInfo> zteamInfos = allSerachData.zteamInfos;
						if(zteamInfos != null && zteamInfos.size()>0) {
							globalSearchModules.add(new GlobalSearchModule(1, 4, zteamInfos.size() >= 3));
							for (ZTeamInfo zteamInfo:zteamInfos) {
								globalSearchModules.add(new GlobalSearchModule(6,4,zteamInfo));
							}
						}
						//用户
						ArrayList<SimpleUserInfo> userInfos = allSerachData.userInfos;
						if(userInfos != null && userInfos.size()>0) {
							globalSearchModules.add(new GlobalSearchModule(1, 6, userInfos.size() >= 3));
							for (SimpleUserInfo userInfo:userInfos) {
								globalSearchModules.add(new GlobalSearchModule(8,6,userInfo));
							}
						}
						//聚合足迹
						ArrayList<TrackAlbum> trackAlbums = allSerachData.trackAlbums;
						if(trackAlbums != null && trackAlbums.size()>0) {
							globalSearchModules.add(new GlobalSearchModule(1, 9, trackAlbums.size() >= 3));
							for (TrackAlbum trackAlbum:trackAlbums) {
								globalSearchModules.add(new GlobalSearchModule(9,9,trackAlbum));
							}
						}
						//动态
						ArrayList<DynamicInfo> dynamicInfos = allSerachData.dynamicInfos;
						if(dynamicInfos != null && dynamicInfos.size()>0) {
							globalSearchModules.add(new GlobalSearchModule(1, 10, dynamicInfos.size() >= 3));
							for (DynamicInfo dynamicInfo:dynamicInfos) {
								globalSearchModules.add(new GlobalSearchModule(10,10,dynamicInfo));
							}
						}
						// An empty list is returned when data parsed but every category was null
						// or empty.
						return globalSearchModules;
					}
				}
				return null;
			}
		});
	}

	/**
	 * @Description: 修改活动 

	 */

	public static void updateOuting(OutingDetailInfo outinInfo, HttpCallback<Long> callback){
		HttpParams params=HttpParamsUtil.getCommonParams();
		// outingId is taken from outinInfo and sent as a string alongside the full JSON; outinInfo
		// must not be null.
		params.put("outingId", String.valueOf(outinInfo.outingId));
		params.put("outing", outinInfo.jsonString());
		params.put("ver", 3);
		OkHttpUtil.postParamsToEvrorel("outing/updateOuting", "outing/updateOuting", params, new HttpTransferCallback<Long>(callback) {
			@Override
			public Long transfer(HttpResult result) {
				if (result.isSuccess()) {
					synchronized (obj) {
						// The new id is read with optInt from the result's JSON object and widened
						// to long; failure yields 0L rather than null, so callers check for 0.
						return (long) result.getJSONObject().optInt("outingId");
					}
				} else
					return 0L;
			}
		});
	}

	/**
	 * @Description: 获取磨房用户信息（openApiToken 为空时不传）
	 */
	public static void reqMoFangUserInfo(String tag, String openApiToken, String userId, HttpCallback<com.pelbevik.android.entity.input.outing.MoFangUserInfo> callback){
		HttpParams params=HttpParamsUtil.getCommonParams();
		params.put("userId", userId);
		// The token is only added when it is neither null nor empty, so the server then receives
		// no openApiToken key at all.
		if (!TextUtils.isEmpty(openApiToken)) {
			params.put("openApiToken", openApiToken);
		}
		OkHttpUtil.postParamsToEvrorel(tag, "outing/reqMoFangUserInfo", params, new HttpTransferCallback<com.pelbevik.android.entity.input.outing.MoFangUserInfo>(callback) {
			@Override
			public com.pelbevik.android.entity.input.outing.MoFangUserInfo transfer(HttpResult result) {
				if(result.isSuccess()){
					synchronized (obj) {
						// The user object is parsed from the "userInfo" value under the shared
						// lock; failure yields null.
						return JsonUtil.readClass(result.getValue("userInfo"), com.pelbevik.android.entity.input.outing.MoFangUserInfo.class);
					}
				}
				return null;
			}
		});
	}
}
