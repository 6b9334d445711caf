/*
 * Static wrappers for payment order HTTP calls under the deal/ path. Each method starts from the
 * common parameters, adds its own fields, posts through OkHttpUtil, and converts the HttpResult
 * for the caller's HttpCallback through an anonymous HttpTransferCallback. Submit and query decode
 * the result string as JSON into typed results, while cancel hands back the raw HttpResult.
 */
package com.pelbevik.android.inf.impl;

import com.pelbevik.android.entity.HttpResult;
import com.pelbevik.android.entity.input.OutingApplyOrderInfo;
import com.pelbevik.android.entity.input.QueryOutingApplyOrderResult;
import com.pelbevik.android.entity.input.SubmitOutingApplyOrderResult;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.android.model.HttpTransferCallback;
import com.pelbevik.android.util.HttpParamsUtil;
import com.pelbevik.android.util.OkHttpUtil;
import com.pelbevik.evrorel.tools.utils.JsonUtil;
import com.lzy.okgo.model.HttpParams;

/**
 *    支付相关接口二次封装请求的类，通过静态方法的形式调用
 */
public abstract class DealApi {
	/** 禁止试图实例化本对象 */
	private DealApi() {
		// Throwing here stops even reflective construction from producing an instance, and the
		// class is also abstract.
		throw new IllegalStateException("不要试图实例化本对象，无意义！请直接调用本类提供的静态方法！");
	}
	
	
	//接口地址的请求头，固定
	private static final String BASE_INTERFACE = "deal/";
	
	/**
	 * <p>提交结伴保险(活动会员)订单</p>
	 * 
	 * @param info				{@link OutingApplyOrderInfo}
	 * @param httpCallback		{@link HttpCallback<SubmitOutingApplyOrderResult>} 
	 */
	public static void submitOutingApplyOrder(OutingApplyOrderInfo info,HttpCallback<SubmitOutingApplyOrderResult> httpCallback) {
		HttpParams httpParams = HttpParamsUtil.getCommonParams();
		// The whole order object is sent as one JSON string under the single key info.
		httpParams.put("info", JsonUtil.getJsonString(info));
		// The endpoint becomes deal/submitOutingApplyOrder, and the same path is also given as the
		// second argument; each sibling method follows this pattern.
		OkHttpUtil.postParamsToEvrorel(BASE_INTERFACE+"submitOutingApplyOrder", BASE_INTERFACE+"submitOutingApplyOrder", httpParams,true,new HttpTransferCallback<SubmitOutingApplyOrderResult>(httpCallback) {

			@Override
			public SubmitOutingApplyOrderResult transfer(HttpResult httpResult) {
				// Converts the response's result string into a SubmitOutingApplyOrderResult for
				// the wrapped callback.
				return JsonUtil.readClass(httpResult.getResultString(),
						SubmitOutingApplyOrderResult.class);
			}
		});
	}
	
	
	/**
	 * <p>根据订单ID查询结伴保险(活动会员)订单信息</p>
	 * 
	 * @param orderId				订单ID
	 * @param showCommodityInfo		是否显示商品的封面图、描述信息、图文详情等，true-显示，false-不显示
	 * @param httpCallback			{@link HttpCallback<QueryOutingApplyOrderResult>}
	 */
	public static void queryOutingApplyOrder(long orderId,boolean showCommodityInfo ,HttpCallback<QueryOutingApplyOrderResult> httpCallback) {
		HttpParams httpParams = HttpParamsUtil.getCommonParams();
		httpParams.put("orderId", orderId);
		// The boolean is sent as 1 or 0, so true becomes showCommodityInfo=1.
		httpParams.put("showCommodityInfo", showCommodityInfo? 1 : 0);
		// A fixed ver=1 goes with every query, while submit and cancel send no version.
		httpParams.put("ver", 1);
		OkHttpUtil.postParamsToEvrorel(BASE_INTERFACE+"queryOutingApplyOrder", BASE_INTERFACE+"queryOutingApplyOrder", httpParams,true, new HttpTransferCallback<QueryOutingApplyOrderResult>(httpCallback) {

			@Override
			public QueryOutingApplyOrderResult transfer(HttpResult httpResult) {
				return JsonUtil.readClass(httpResult.getResultString(),
						QueryOutingApplyOrderResult.class);
			}
		});
	}
	
	
	/**
	 * <p>取消结伴保险订单</p>
	 * 
	 * @param orderId				订单ID
	 * @param httpCallback			{@link HttpCallback<HttpResult>} 
	 */
	public static void cancleOutingMemberOrder(long orderId,HttpCallback<HttpResult> httpCallback) {
		HttpParams httpParams = HttpParamsUtil.getCommonParams();
		httpParams.put("orderId", orderId);
		OkHttpUtil.postParamsToEvrorel(BASE_INTERFACE+"cancleOutingMemberOrder", BASE_INTERFACE+"cancleOutingMemberOrder", httpParams,true, new HttpTransferCallback<HttpResult>(httpCallback) {

			@Override
			public HttpResult transfer(HttpResult httpResult) {
				// No parsing happens here, so the caller receives the HttpResult unchanged.
				return httpResult;
			}
		});
	}
}
