/*
 * Wraps the travel-article server calls: creating an article, querying a track's articles, loading
 * article plates and checking whether the community is open. The asynchronous methods post through
 * OkHttpUtil with an HttpTransferCallback. Its transfer method turns a successful HttpResult into
 * the value passed to the caller's callback and returns null on failure. createArticle is the
 * blocking form of article creation and returns a CreateArticleResult on every path. Plate lists
 * are kept in a static map per travel type so that later requests skip the network.
 */
package com.pelbevik.evrorel.tools.login.business.proxy;

import androidx.annotation.NonNull;

import app.util.MainHandler;

import com.pelbevik.android.entity.HttpResult;
import com.pelbevik.android.entity.input.travelarticl.TravelArticleBaseInfo;
import com.pelbevik.android.entity.input.travelarticl.TravelPlate;
import com.pelbevik.android.entity.output.PageInfo;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.android.model.HttpTransferCallback;
import com.pelbevik.android.util.ErrorCodeUtil;
import com.pelbevik.android.util.HttpParamsUtil;
import com.pelbevik.android.util.OkHttpUtil;
import com.pelbevik.evrorel.domain.PageData;
import com.pelbevik.evrorel.domain.TrackArticlesInfo;
import com.pelbevik.evrorel.tools.utils.JsonUtil;
import com.lzy.okgo.model.HttpParams;

import java.util.HashMap;
import java.util.List;

public class TravelArticleProxy {
	/**
	 * Holds the outcome of creating an article: an id and URL on success, or only an error
	 * message, in which case articleId stays 0 and isCreated returns false.
	 */
	public static class CreateArticleResult {
		/**
		 * 文章ID
		 */
		public long articleId;
		/**
		 * 文章地址
		 */
		public String articleUrl;
		/**
		 * 错误提示信息（创建失败时为错误提示信息）
		 */
		public String errorMessage;
		
		public CreateArticleResult(long articleId,String articleUrl) {
			this.articleId = articleId;
			this.articleUrl = articleUrl;
		}
		
		/**
		 * 是否创建成功
		 * @return
		 */
		public boolean isCreated(){
			// A success reply that lacks articleId also reads as 0, so it counts as not created.
			return articleId >0;
		}
		
		public CreateArticleResult(String errorMsg) {
			this.errorMessage = errorMsg;
		}
	}
	/**
	 * 创建文章
	 * @param tag
	 * @param travelString
	 * @param callback
	 */
	public static void createArticleAsync(Object tag,String travelString,HttpCallback<CreateArticleResult> callback) {
		HttpParams params = HttpParamsUtil.getCommonParams();
		// Sent under the key tracvelString, the same key that createArticle uses.
		params.put("tracvelString", travelString);
		OkHttpUtil.postParamsToEvrorel(tag, "article/createTravelArticle", params, true, new HttpTransferCallback<TravelArticleProxy.CreateArticleResult>(callback) {
			@Override
			public CreateArticleResult transfer(HttpResult result) {
				if(result.isSuccess()){
					long articleId = result.getLongValue("articleId", 0L);
					String articleUrl = result.getValue("articleUrl");
					return new CreateArticleResult(articleId, articleUrl);
				}else{
					// On failure the async path gives the callback null rather than an error
					// result, unlike createArticle.
					return null;
				}
			}
		});
	}
	
	/**
	 * Blocking form that never returns null: a failed reply becomes an error result whose message
	 * ErrorCodeUtil builds from the reply's errMsg and errCode.
	 */
	@NonNull
	public static CreateArticleResult createArticle(Object tag,String travelString) {
		HttpParams params = HttpParamsUtil.getCommonParams();
		params.put("tracvelString", travelString);
		HttpResult result = OkHttpUtil.postParamsToEvrorelSync(tag, "article/createTravelArticle", params, true);
		if(result != null){
			if(result.isSuccess()){
				long articleId = result.getLongValue("articleId", 0L);
				String articleUrl = result.getValue("articleUrl");
				return new CreateArticleResult(articleId, articleUrl);
			}else{
				return new CreateArticleResult(ErrorCodeUtil.getErrorMessage(result.errMsg, result.errCode));
			}
		}else{
			// A null reply is mapped through ErrorCodeUtil with a fixed code and no message, so
			// the caller still gets an error text.
			return new CreateArticleResult(ErrorCodeUtil.getErrorMessage(null, 2147483545));
		}
	}
	
	/**
	 * 查询轨迹的文章
	 * @param tag
	 * @param trackId
	 * @param callback
	 */
	public static void queryTrackArticles(Object tag,long trackId,PageInfo pageInfo,HttpCallback<PageData<TravelArticleBaseInfo>> callback) {
		HttpParams params = HttpParamsUtil.getCommonParams();
		params.put("trackId", trackId);
		// The caller's PageInfo fields are copied into the parameters, so the caller chooses the
		// page, and the reply's total count is not read here.
		HttpParamsUtil.putObjectFieldsToHttpParams(pageInfo,params);
		OkHttpUtil.postParamsToEvrorel(tag, "gtrackArticles", params, true, new HttpTransferCallback<PageData<TravelArticleBaseInfo>>(callback) {
			@Override
			public PageData<TravelArticleBaseInfo> transfer(HttpResult result) {
				if(result.isSuccess()){
					String value = JsonUtil.getValue(result.getJSONObject(), "articleInfos");
					return new PageData<TravelArticleBaseInfo>(JsonUtil.readList(value, TravelArticleBaseInfo.class));
				}else
					return null;
			}
		});
	}
	
	/**
	 * 查询轨迹的文章
	 * @param tag
	 * @param trackId
	 * @param callback
	 */
	public static void queryTrackArticleInfo(Object tag, long trackId, HttpCallback<TrackArticlesInfo> callback) {
		HttpParams params = HttpParamsUtil.getCommonParams();
		params.put("trackId", trackId);
		// Page index 1 with size 1 asks only for the first article, which is enough to read the
		// total from count.
		PageInfo pageInfo = new PageInfo();
		pageInfo.CurrPageIndex = 1;
		pageInfo.PageSize = 1;
		HttpParamsUtil.putObjectFieldsToHttpParams(pageInfo, params);
		OkHttpUtil.postParamsToEvrorel(tag, "gtrackArticles", params, true, new HttpTransferCallback<TrackArticlesInfo>(callback) {
			@Override
			public TrackArticlesInfo transfer(HttpResult result) {
				if(result.isSuccess()){
					String value = JsonUtil.getValue(result.getJSONObject(), "articleInfos");
					int articlesTotal = result.getIntValue("count", 0);
					return new TrackArticlesInfo(JsonUtil.readList(value, TravelArticleBaseInfo.class), articlesTotal);
				}else
					return null;
			}
		});
	}

	/**
	 * Shared across all calls and never cleared, so each travel type's plates are fetched from the
	 * network at most once per successful non-empty reply.
	 */
	private static HashMap<Integer, List<TravelPlate>> platesCache = new HashMap<Integer, List<TravelPlate>>();
	/**
	 * 查询文章板块（有缓存时直接返回缓存）
	 * @param tag
	 * @param travelType
	 * @param callback
	 */
	public static void queryPlates(Object tag,final int travelType, final HttpCallback<List<TravelPlate>> callback) {
		final List<TravelPlate> cached = platesCache.get(travelType);
		// A cache hit still replies asynchronously through MainHandler, calling onBeforeUIThread
		// and then onAfterUIThread as a network reply would, with 0 and nulls for the other
		// arguments.
		if(cached != null)
			MainHandler.post(new Runnable() {
				@Override
				public void run() {
					callback.onBeforeUIThread();
					callback.onAfterUIThread(cached, 0, null, null);
				}
			});
		else{
			HttpParams params = HttpParamsUtil.getCommonParams();
			
			params.put("travelType", travelType);
			OkHttpUtil.postParamsToEvrorel(tag, "article/queryPlates", params, true, new HttpTransferCallback<List<TravelPlate>>(callback) {
				@Override
				public List<TravelPlate> transfer(HttpResult result) {
					if(result.isSuccess()){
						String value = JsonUtil.getValue(result.getJSONObject(), "plates");
						List<TravelPlate> localPlates = JsonUtil.readList(value, TravelPlate.class);
						// Only non-empty lists are cached, so an empty or missing list is
						// requested again on the next call.
						if(localPlates != null && localPlates.size()>0)
							platesCache.put(travelType, localPlates);
						return localPlates;
					}else
						return null;
				}
			});
		}
	}
	
	
	/**
	 * 查询社区文章是否未开放
	 * @param tag
	 * @param callback
	 */
	public static void isCommunityNotOpen(Object tag, HttpCallback<HttpResult> callback) {
		HttpParams params = HttpParamsUtil.getCommonParams(); 
		// Sends only the common parameters and passes the raw HttpResult through unchanged,
		// leaving the caller to interpret success and read its values.
		OkHttpUtil.postParamsToEvrorel(tag, "communityArticle/isNotOpen", params, true, new HttpTransferCallback<HttpResult>(callback) {
			@Override
			public HttpResult transfer(HttpResult result) {
				return result;
			}
		});
	}
}
