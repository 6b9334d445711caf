/*
 * Sends UTF-8 multipart/form-data POST requests through one private builder, and also offers a
 * separate POST with a JSON body over HttpURLConnection. The public uploadRefReqFor* wrappers
 * differ only in which part sources they fill: a common parameter map, one key repeated for each
 * simple value, objects flattened field by field through reflection, and a second map appended
 * last. Exceptions during the exchange and non-200 statuses come back as null instead of being
 * thrown. main builds two sample TrackInfo objects with nested TrackTag arrays and passes them
 * through the flattening.
 */
package com.pelbevik.android.inf.impl;

import com.pelbevik.android.entity.input.TrackInfo;
import com.pelbevik.android.entity.input.TrackTag;
import com.pelbevik.android.util.HttpLogUtil;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import org.apache.commons.httpclient.methods.multipart.Part;
import org.apache.commons.httpclient.methods.multipart.StringPart;
import org.apache.commons.io.IOUtils;

public class HttpTransportImpl {
	/**
	 * 封装http请求
	 * 先写一个easy的请求，支持的公共参数、字符串数组、数字数组、对象数组，格式为 form-data , utf-8
	 * @param params 公共参数
	 * @param arrKey 参数数组(字符串、数字)的服务器接收key
	 * @param param1List 简单参数数组
	 * @param param2List 对象参数数组
	 * @param url 服务器地址
	 * @return 服务器返回内容，失败时为null
	 */
	@SuppressWarnings({ })
	private String uploadRefReq(Map<String, String> params,String url,String arrKey,List<Object> param1List,List<Object> param2List,Map<String, String> params2) {
		// Logs every parameter value before sending, the same as the reply logged below.
		HttpLogUtil.w("HttpTransportImpl request   url=" + url + "  params1=" + params + "  arrKey=" + arrKey
				+ "  arr=" + param1List + "  objs=" + param2List+"  params2="+params2);
		List<Part> partList=null;
		String response=null;
		PostMethod postMethod = null;
		try{
			//可以自行设置编码字符集
			postMethod = new UtfPostMethod(url);
			// Asks for compressed replies; the Content-Encoding check below decides whether the
			// body must be unzipped.
			postMethod.setRequestHeader("Accept-Encoding", "gzip, deflate");
			partList = new ArrayList<Part>();
			// Parts are added in a fixed source order: params, repeated arrKey values, flattened
			// objects, then params2. Within one map the key order is the HashMap's iteration
			// order.
			if (params != null && !params.isEmpty()) {
				for (String key : params.keySet()) {
					partList.add(new StringPart(key, params.get(key),"utf-8"));
				}
			}
			//简单参数数组处理
			if (arrKey!=null&&param1List != null && param1List.size() > 0) {
				for (Object tmp : param1List) {
					// Each element becomes its own part under the same key, so arrKey trackId with
					// [7, 9] gives two trackId fields; a null element is sent as the text "null".
					partList.add(new StringPart(arrKey, String.valueOf(tmp),"utf-8"));
				}
			}
			//对象参数数组处理
			if (param2List != null && param2List.size() > 0) {
				// A reflection exception here abandons the whole request: the catch below leaves
				// response null.
				putObjects2PartList(param2List, partList);				
			}
			//二次增加参数
			if (params2 != null && !params2.isEmpty()) {
				for (String key : params2.keySet()) {
					partList.add(new StringPart(key, params2.get(key),"utf-8"));
				}
			}
			Part[] parts = partList.toArray(new Part[] {});
			//采用StringPart就不用设置charset了
			postMethod.setRequestEntity(new MultipartRequestEntity(parts, postMethod.getParams()));
			// A new client is created for every call; both the connect timeout and the read
			// timeout are 20 seconds.
			HttpClient client = new HttpClient();  
            client.getHttpConnectionManager().getParams().setConnectionTimeout(20000);  
            client.getHttpConnectionManager().getParams().setSoTimeout(20000);
			int status = client.executeMethod(postMethod);
			// Any status other than 200 leaves response null, and the body is not read.
			if (status == HttpStatus.SC_OK) {
				String contentEncoding = postMethod.getResponseHeader("Content-Encoding")!=null?postMethod.getResponseHeader("Content-Encoding").getValue():"";
				// Case-insensitive substring match, so values such as GZIP or x-gzip are also
				// unzipped.
				if(contentEncoding.toLowerCase().indexOf("gzip")>-1)
				{
					GZIPInputStream inputStream=new GZIPInputStream(postMethod.getResponseBodyAsStream());
					response=IOUtils.toString(inputStream, "utf-8");
					if(inputStream!=null)inputStream.close();
				}
				else
				{
					response=IOUtils.toString(postMethod.getResponseBodyAsStream(), "utf-8");
				}
			}
		}catch(Exception e){
			e.printStackTrace();
			HttpLogUtil.e(e.getMessage() + "");
		}finally{
			// Runs in finally so the connection is released even when executing or reading the
			// reply throws.
			if(postMethod!=null)postMethod.releaseConnection();
		}
		HttpLogUtil.w("HttpTransportImpl receive = " + response);
		return response;
	}

	public String uploadRefReqForBase(Map<String, String> params,String url) {
		return uploadRefReq(params, url, null, null, null,null);
	}

	/**
	 * Longs are copied into an Object list; a null key or a null or empty list leaves it empty,
	 * and then no array parts are added.
	 */
	public String uploadRefReqForLongArr(Map<String, String> params,String arrKey,List<Long> param1List,String url) {
		List<Object> tmpList=new ArrayList<Object>();
		if (arrKey!=null&&param1List != null && param1List.size() > 0) {
			for (Long tmp : param1List) {
				tmpList.add(tmp);
			}
		}
		return uploadRefReq(params, url, arrKey, tmpList, null,null);
	}
	
	public String uploadRefReqForStringArr(Map<String, String> params,String arrKey,List<String> param1List,String url) {
		List<Object> tmpList=new ArrayList<Object>();
		if (arrKey!=null&&param1List != null && param1List.size() > 0) {
			for (String tmp : param1List) {
				tmpList.add(tmp);
			}
		}
		return uploadRefReq(params, url, arrKey, tmpList, null,null);
	}

	public String uploadRefReqForObjectArr(Map<String, String> params,List<Object> param2List,String url) {
		return uploadRefReq(params, url, null, null, param2List,null);
	}
	/**
	 * params2 parts follow the flattened objects, so fields can be bracketed by two sets of plain
	 * parameters.
	 */
	public String uploadRefReqForMultiObject(Map<String, String> params1,List<Object> param2List,Map<String, String> params2,String url) {
		return uploadRefReq(params1, url, null, null, param2List,params2);
	}

	/**
	 * Flattens each non-null object's own declared fields (not inherited ones) into parts named
	 * after the field. Base-type values are sent with String.valueOf, and null ones are skipped.
	 * Object arrays recurse element by element. An enum field is sent as the result of its
	 * declared value method, if it has one. Any other field goes to putObject2PartList. Static
	 * fields are included here, and repeated field names across objects produce repeated part
	 * names.
	 */
	private static void putObjects2PartList(List<Object> param2List, List<Part> partList) throws IllegalArgumentException,
	IllegalAccessException {
	for (Object obj : param2List) {
		if (obj == null) continue;
		Field[] fields = obj.getClass().getDeclaredFields();
		for (Field field : fields) {
			field.setAccessible(true);
			Object value = field.get(obj);
			//基本类型处理
			if (isBaseType(field.getType())) {
				try {
					if (field.get(obj) != null) {
						partList.add(new StringPart(field.getName(), String.valueOf(value),"utf-8"));

					}
				} catch (Exception e) {
					HttpLogUtil.e(e.getMessage() + "");
				}
			}// 数组、子对象等处理
			else if (field.getType().isArray()) {
				// Primitive arrays such as int[] are not Object[] and add nothing.
				if (value instanceof Object[]) {
					Object[] objValue = (Object[]) value;
					putObjects2PartList(Arrays.asList(objValue), partList);
				}
			}else if(field.getType().getSuperclass()==Enum.class){
				//对枚举值获取枚举值
				if (value != null) {
					Method[] enuMethod=field.getType().getDeclaredMethods();
					String tmpJSONValue;
					for (int i = 0; i < enuMethod.length; i++) {
						// Only a declared method named value is invoked; an enum without one
						// contributes no part.
						if(enuMethod[i].getName().equals("value")){
							try {
								tmpJSONValue=String.valueOf(enuMethod[i].invoke(value));
								partList.add(new StringPart(field.getName(), tmpJSONValue,"utf-8"));
							} catch (InvocationTargetException e) {
								e.printStackTrace();
							}
						}
					}
				}
			}
			else {
				putObject2PartList(value, partList);				
			}
		}
	}
}
	/**
	 * Flattens one nested object with the same base-type rule, but it skips static non-base fields
	 * and has no enum case. Object arrays go back through putObjects2PartList, and other values
	 * recurse here; a null value ends that branch.
	 */
	private static void putObject2PartList(Object obj, List<Part> partList)
	throws IllegalArgumentException, IllegalAccessException {
	if (obj != null) {
		Field[] fields = obj.getClass().getDeclaredFields();
		for (Field field : fields) {
			field.setAccessible(true);
			Object value = field.get(obj);
			// 处理基本类型数据，转换json。
			if (isBaseType(field.getType())) {
				try {
					if (field.get(obj) != null) {
						partList.add(new StringPart(field.getName(), String.valueOf(value),"utf-8"));
					}
				} catch (Exception e) {
					e.printStackTrace();
					HttpLogUtil.e(e.getMessage() + "");
				}
			} else if (!Modifier.isStatic(field.getModifiers())) {
				// 处理数组
				if (value instanceof Object[]) {
					Object[] objValue = (Object[]) value;
					putObjects2PartList(Arrays.asList(objValue), partList);
				} else {
					// 处理对象，递归处理
					putObject2PartList(value, partList);
				}
			}
		}
	}
}

	/**
	 * 判断Class是否为基本类型
	 * 
	 * @param clz
	 *            待判断的类型
	 */
	private static boolean isBaseType(Class<?> clz) {

		// The eight primitives, their wrappers and String count as base types, so a Long field
		// holding 1 is sent as the text "1".
		return Integer.class == clz || Double.class == clz || Float.class == clz
				|| Boolean.class == clz || String.class == clz || Long.class == clz
				|| Short.class == clz || Byte.class == clz || Character.class == clz
				|| int.class == clz || double.class == clz || float.class == clz
				|| boolean.class == clz || long.class == clz || short.class == clz
				|| byte.class == clz || char.class == clz;
	}
	
	/**
	 * Posts the json string as a UTF-8 body with Content-Type application/json and returns the
	 * reply text. readLine strips line breaks and the lines are joined directly, so a multi-line
	 * reply comes back as one line. Any exception returns null, including an error status of 400
	 * or more, since getInputStream then throws.
	 */
	public static String httpPostWithJSON(String url, String json) {
		URL u = null;
		HttpURLConnection con = null;
		DataOutputStream os = null;
		BufferedReader br = null;
		InputStream is = null;
		InputStreamReader is1 = null;
		try {
			u = new URL(url);
			con = (HttpURLConnection) u.openConnection();

			// These settings have to come before connect(); the request can no longer be
			// configured once the connection is open.
			con.setDoInput(true);

			con.setDoOutput(true);

			con.setRequestMethod("POST");

			con.setUseCaches(false);

			con.setInstanceFollowRedirects(true);

			con.setRequestProperty("Content-Type", "application/json");
			con.connect();
			//上传
			os = new DataOutputStream(con.getOutputStream());
			os.write(json.getBytes("utf-8"));
			os.flush();
			//读取
			is = con.getInputStream();
			is1 = new InputStreamReader(is, "utf-8");
			br = new BufferedReader(is1);
			StringBuffer buffer = new StringBuffer();
		    String line = "";
		    while ((line = br.readLine()) != null) {
		        buffer.append(line);
		    }
		    String content = buffer.toString();
		    return content;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			// The reader, the output stream and the connection are closed in finally, so they are
			// released on both the return path and the null path.
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (os != null) {
				try {
					os.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (con != null) {
				con.disconnect();
			}
		}
	}
	
	/**
	 * Builds two TrackInfo objects, each with a two-element TrackTag array, and flattens them into
	 * partList; the parts are only built, never sent or printed.
	 */
	public static void main(String[] args) {

		TrackInfo[] trackInfos = new TrackInfo[2];
		TrackInfo trackInfo1 = new TrackInfo();
		TrackTag[] trackTags1 = new TrackTag[2];
		TrackTag trackTag1 = new TrackTag();
		trackTag1.tagName="trackTag1";
		trackTag1.trackTagid=1L;
		trackTags1[0]=trackTag1;
		TrackTag trackTag2 = new TrackTag();
		trackTag2.tagName="trackTag2";
		trackTag2.trackTagid=2L;
		trackTags1[1]=trackTag2;
		trackInfo1.name="trackInfos1";
		trackInfo1.trackTag=trackTags1;
		trackInfos[0]=trackInfo1;
		
		TrackInfo trackInfo2 = new TrackInfo();
		TrackTag[] trackTags2 = new TrackTag[2];
		TrackTag trackTag3 = new TrackTag();
		trackTag3.tagName="trackTag3";
		trackTag3.trackTagid=3L;
		trackTags2[0]=trackTag3;
		TrackTag trackTag4 = new TrackTag();
		trackTag4.tagName="trackTag2";
		trackTag4.trackTagid=4L;
		trackTags2[1]=trackTag4;
		trackInfo2.name="trackInfos2";
		trackInfo2.trackTag=trackTags2;
		trackInfos[1]=trackInfo2;
		
		List<Part> partList=new ArrayList<Part>();
		try {
			putObjects2PartList(Arrays.asList((Object[]) trackInfos), partList);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}
}
