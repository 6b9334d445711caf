/*
 * Holds one row of a discovery feed, where the int `type` picks which kind of row it is and the
 * matching list or extension data fills it. Extension data lives in `typeInfo` as JSON object
 * text. Nested objects are stored inside it as JSON strings, and each accessor re-parses the whole
 * text on every call. `getDynamicInfo` and `getCommunityInfo` share a one-slot cache in
 * `mExtendObject`. The three extension setters rewrite `typeInfo` and then clear that cache, so
 * the next read parses the new text.
 */
package com.pelbevik.android.entity.input;

import android.text.TextUtils;

import com.pelbevik.android.entity.input.dynamic.DynamicBaseInfo;
import com.pelbevik.android.entity.input.dynamic.DynamicCommentInfo;
import com.pelbevik.android.entity.input.dynamic.DynamicInfo;
import com.pelbevik.android.entity.input.dynamic.TagSubject;
import com.pelbevik.android.entity.input.equipment.ArticleInfoExt;
import com.pelbevik.android.util.HttpUrlUtil;
import com.pelbevik.evrorel.tools.utils.JsonUtil;
import com.pelbevik.evrorel.tools.utils.RegexpUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The int constants are row type codes kept in `type` and run from 11 to 29 with no gaps.
 * `sonType` carries a further subtype.
 */
public class FoundListInfo implements DataId{
	/**
	 * 视频
	 */
	public final static int FOUND_GOOD_VIDEO = 15;
	/**
	 * 社区
	 */
	public final static int FOUND_GOOD_COMMUNITY = 16;
	/**
	 * 标题
	 */
	public final static int FOUND_TITLE = 17;
	/**
	 * 查看更多
	 */
	public final static int FOUND_SEE_MORE = 18;
	/**
	 * 广告滚动
	 */
	public final static int FOUND_ADV_SCROLL = 19;
	/**
	 *  数据导航
	 */
	public final static int FOUND_DATA_NAVIGATION = 20;
	/**
	 *  热门话题
	 */
	public final static int FOUND_HOT_TOPIC = 21;
	/**
	 * 远足日历
	 */
	public final static int FOUND_CALENDAR_FILE = 22;
	/**
	 * 商家活动
	 */
	public final static int FOUND_BUSI_OUTING = 23;
	/**
	 * 商家优惠用户
	 */
	public final static int FOUND_BUSI_OUTING_PREFERENTIAL = 24;
	/**
	 * 特色一
	 */
	public final static int FOUND_SPECIAL = 25;
	
	/**
	 * 特色一标签文章
	 */
	public final static int FOUND_SPECIAL_TAG_SUBJECT = 26;
	/**
	 * 特色一内容
	 */
	public final static int FOUND_SPECIAL_CONTENT = 27;
	/**
	 * 特色一推荐用户
	 */
	public final static int FOUND_SPECIAL_USER = 28;
	/**
	 * 广告
	 */
	public final static int FOUND_ADVERT = 29;
	
	//足迹
	public final static int FOUND_TRACK= 11;
	//购物
	public final static int FOUND_SHOPPING = 12;
	//文章
	public final static int FOUND_ARTICLE = 13;
	//热门标签文章
	public final static int FOUND_HOT_TAG_SUBJECT = 14;
	
	
	public int id;
	public byte gender;
	/**
	 * Each list starts empty, so its getter returns null only if a setter was given null. Getters
	 * return the live list, not a copy.
	 */
	private List<DynamicBaseInfo> goodVideo = new ArrayList<DynamicBaseInfo>();
	private List<ArticleInfoExt> communityInfo = new ArrayList<ArticleInfoExt>();
	private List<AdvertisementInfo> scrolls = new ArrayList<AdvertisementInfo>();
	private List<TagSubject> tagSubjects = new ArrayList<TagSubject>();
	private List<CalendarFileInfo> calendarFileInfos = new ArrayList<CalendarFileInfo>();
	private List<OutingBriefInfo> busiOutingInfos = new ArrayList<OutingBriefInfo>();
	private ArrayList<OutingBriefInfo> busiOutingPreferentialInfos = new ArrayList<OutingBriefInfo>();
	private ArrayList<AdvertisementInfo> popularDestinations = new ArrayList<AdvertisementInfo>();
	private ArrayList<SimpleUserInfo> simpleUserInfos = new ArrayList<SimpleUserInfo>();
	
	
	/**
	 * 内容
	 */
	public String contentText;
	
	/**
	 * 用户设置
	 */
	public UserSettingInfo userSettingInfo;
	/**
	 * 用户昵称
	 */
	public String userName;
	/**
	 * 用户会员等级
	 */
	public int level = 1;
	public long time;
	
	public String titlePicUrl;
	public String contentPicId;
	/**
	 * 标题
	 */
	public String title;
	/**
	 * 类型
	 */
	public int type;
	/**
	 * 子类型
	 */
	public int sonType = 0;
	
	/**
	 * JSON object text whose keys include `DYNAMIC_INFO`, `COMMUNITY_INFO`, `TRACK_ID`, `DOWN_NUM`
	 * and `PRAISE_NUM`. An empty or null value makes every extension setter a no-op and every
	 * extension getter return its empty default.
	 */
	public String typeInfo;
	/**
	 * 是否点赞
	 */
	public int isPraised;
	public static String COMMUNITY_INFO = "articleFoundInfo";
	/**
	 * Last `DynamicInfo` or `ArticleFoundInfo` parsed from `typeInfo`. Assigning `typeInfo`
	 * directly does not clear it, so a stale object can be returned.
	 */
	private Object mExtendObject = null;
	
	
	public FoundListInfo(){
		
	}
	public FoundListInfo(int type,String title){
		this.type = type;
		this.title = title;
	}
	
	
	public FoundListInfo(int type,String title,int sonType,String contentText){
		this.type = type;
		this.title = title;
		this.sonType = sonType;
		this.contentText = contentText;
	}
	
	public FoundListInfo(int type,String title,String contentText){
		this.type = type;
		this.title = title;
		this.contentText = contentText;
	}
	
	public List<DynamicBaseInfo> getGoodVideo() {
		return goodVideo;
	}
	public void setGoodVideo(List<DynamicBaseInfo> goodVideo) {
		this.goodVideo = goodVideo;
	}
	public List<ArticleInfoExt> getGoodCommunity() {
		return communityInfo;
	}
	public void setGoodCommunity(List<ArticleInfoExt> communityInfo) {
		this.communityInfo = communityInfo;
	}
	public List<AdvertisementInfo> getAdvertisementInfo(){
		return scrolls;
	}
	public void setAdvertisementInfo(List<AdvertisementInfo> scrolls){
		this.scrolls = scrolls;
	}
	public List<TagSubject> getTagSubject() {
		return tagSubjects;
	}
	public void setTagSubject(List<TagSubject> tagSubjects) {
		this.tagSubjects = tagSubjects;
	}
	public List<CalendarFileInfo> getCalendarFileInfo() {
		return calendarFileInfos;
	}
	public void setCalendarFileInfo(List<CalendarFileInfo> calendarFileInfos) {
		this.calendarFileInfos = calendarFileInfos;
	}
	
	public List<OutingBriefInfo> getBusiOutingInfo() {
	 return busiOutingInfos;
	}

	public void setBusiOutingInfo(List<OutingBriefInfo> busiOutingInfos) {
	this.busiOutingInfos = busiOutingInfos;
	}

	public ArrayList<OutingBriefInfo> getBusiOutingPreferentialInfo() {
	 return busiOutingPreferentialInfos;
	}

	public void setBusiOutingPreferentialInfo(ArrayList<OutingBriefInfo> busiOutingPreferentialInfos) {
	this.busiOutingPreferentialInfos = busiOutingPreferentialInfos;
	}
	public ArrayList<AdvertisementInfo> getPopularDestinations() {
	 return popularDestinations;
	}

	public void setPopularDestinations(ArrayList<AdvertisementInfo> popularDestinations) {
	this.popularDestinations = popularDestinations;
	}
	public ArrayList<SimpleUserInfo> getSimpleUserInfos() {
	 return simpleUserInfos;
	}

	public void setSimpleUserInfos(ArrayList<SimpleUserInfo> simpleUserInfos) {
	this.simpleUserInfos = simpleUserInfos;
	}
	@Override
	public String getId() {
		return null;
	}
	
	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof FoundListInfo)) return false;
		FoundListInfo item = (FoundListInfo)obj;
		// Two items match on title, time and type. An item with an empty title or a time of 0 or
		// less equals nothing, not even itself.
		return !TextUtils.isEmpty(title) && time > 0 && title.equals(item.title) && time == item.time && type == item.type;
	}
	/** 返回扩展数据中指定键的数值 */
	public long getExtendInfo(String key){
		// Missing keys and non-numeric values give 0 through `optLong`, as does text that fails to
		// parse. For `{"downNum":5}`, `getExtendInfo("downNum")` returns 5.
		if(TextUtils.isEmpty(typeInfo)){
			return 0;
		}
		try {
			JSONObject object = new JSONObject(typeInfo);
			return object.optLong(key);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return 0;
	}
	
	/** 设置扩展数据中指定键的数值，value小于1时在原值上加一 */
	public void setExtendInfo(String key,int value){
		if(TextUtils.isEmpty(typeInfo)){
			return;
		}
		try {
			JSONObject object = new JSONObject(typeInfo);
			// A value below 1 means increment. With `{"praiseNum":3}`, passing 0 stores 4, while
			// passing 7 stores 7 whatever was there.
			if(value<1){
				value = object.optInt(key)+1;
			}
			object.put(key, value);
			typeInfo = object.toString();
			// Clears the cache so getters re-parse the rewritten text rather than return the
			// object built from the old JSON.
			mExtendObject = null;
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/** 设置动态的点赞数或评论数 */
	public void setExtendInfos(boolean isZan,int zanNum){
		if(TextUtils.isEmpty(typeInfo)){
			return;
		}
		try {
			JSONObject object = new JSONObject(typeInfo);
			// The nested value is read as a string and parsed into a `DynamicInfo`, then
			// serialized back to a string under the same key, keeping the string-in-JSON layout.
			DynamicInfo info = JsonUtil.readClass(JsonUtil.getValue(object, "dynamicInfo"), DynamicInfo.class);
			// `zanNum` is a like count when `isZan` is true, setting the liked flag to 1.
			// Otherwise it is the comment count and the flag is left as it was.
			if(isZan){
				info.extInfo.zanNum = zanNum;
				info.extInfo.isZan = 1;
			}else{
				info.extInfo.commentNum = zanNum;
			}
			String string = JsonUtil.getJsonString(info);
			object.put("dynamicInfo", string);
			typeInfo = object.toString();
			mExtendObject = null;
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/** 获取扩展数据包含子对象 */
	public <T> T getExtendObject(String key,Class<T> cls){
		if(TextUtils.isEmpty(typeInfo)){
			return null;
		}
		try {
			JSONObject object = new JSONObject(typeInfo);
			// `JsonUtil.getValue` pulls the key's value as text, which is then parsed into `cls`.
			// Any `JSONException` yields null.
			String extensionInfo = JsonUtil.getValue(object, key);
			return JsonUtil.readClass(extensionInfo, cls);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/** 获取扩展数据中指定键的字符串 */
	public String getExtendStringInfo(String key){
		if(TextUtils.isEmpty(typeInfo)){
			return "";
		}
		try {
			JSONObject object = new JSONObject(typeInfo);
			// Returns the raw text for the key, which for nested objects is their JSON string.
			// Empty input or a parse failure gives "".
			return JsonUtil.getValue(object, key);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return "";
	}
	
	/** 设置扩展数据包含子对象 */
	public void setExtendObjectInfos(boolean isZan,List<DynamicCommentInfo> commentInfo,int zanNum,List<SimpleUserInfo> zanUserList,String type){
		if(TextUtils.isEmpty(typeInfo)){
			return;
		}
		try {
			JSONObject object = new JSONObject(typeInfo);
			// `type` is the `typeInfo` key to update. Only `DYNAMIC_INFO` and `COMMUNITY_INFO` get
			// their fields changed.
			String extensionInfo = JsonUtil.getValue(object, type);
			Object info = null;
			if(DYNAMIC_INFO.equals(type)){
				DynamicInfo dynamicInfo = JsonUtil.readClass(extensionInfo, DynamicInfo.class);
				// When `isZan` is true, only `zanNum` and `zanUserList` are used. Otherwise
				// `zanNum` is taken as the comment count and `commentInfo` replaces the comment
				// array. The list that is used is read with `size()`, so it must not be null.
				if(isZan){
					dynamicInfo.extInfo.zanNum = zanNum;
					dynamicInfo.extInfo.isZan = 1;
					dynamicInfo.zanUsers = zanUserList.toArray(new SimpleUserInfo[zanUserList.size()]);
				}else{
					dynamicInfo.extInfo.commentNum = zanNum;
					dynamicInfo.comments = commentInfo.toArray(new DynamicCommentInfo[commentInfo.size()]);
				}
				info = dynamicInfo;
			}else if(COMMUNITY_INFO.equals(type)){
				ArticleFoundInfo dynamicInfo = JsonUtil.readClass(extensionInfo, ArticleFoundInfo.class);
				// Articles have no liked flag here, so only the praise count and the users who
				// liked are replaced.
				if(isZan){
					dynamicInfo.praiseNum = zanNum;
					dynamicInfo.zanUsers = zanUserList.toArray(new SimpleUserInfo[zanUserList.size()]);
				}else{
					dynamicInfo.commentNum = zanNum;
					dynamicInfo.comments = commentInfo.toArray(new DynamicCommentInfo[commentInfo.size()]);
				}
				info = dynamicInfo;
			}
			object.put(type, JsonUtil.getJsonString(info));
			typeInfo = object.toString();
			mExtendObject = null;
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/** 获取内容图片地址  */
	public String getContentUrl(){
		return HttpUrlUtil.getUrlFromIdOrUrl(contentPicId, (byte) 92);
	}
	
	/** 获取标题图片id，非纯数字时返回0  */
	public long getTitlePicId(){
		// `titlePicUrl` holds either a numeric picture id or a URL. `"12345"` gives 12345, while a
		// URL or empty text gives 0.
		if(TextUtils.isEmpty(titlePicUrl) || !RegexpUtil.isAllNumber(titlePicUrl)){
			return 0;
		}
		long picId = Long.parseLong(titlePicUrl);
		return picId;
	}
	/** 获取标题图片地址  */
	public String getTitlePicUrl(){
		return HttpUrlUtil.getUrlFromIdOrUrl(titlePicUrl, (byte) 34);
	}
	/**
	 * Key names looked up in `typeInfo`. They are public static and not final, so any code can
	 * reassign them.
	 */
	public static String DYNAMIC_INFO = "dynamicInfo";
	public static String TRACK_ID = "trackId";
	public static String DOWN_NUM = "downNum";
	public static String PRAISE_NUM = "praiseNum";
	
	/** 获取动态详细信息  */
	public DynamicInfo getDynamicInfo(){
		// The check is a plain substring search, so any occurrence of the text "dynamicInfo"
		// anywhere in `typeInfo` takes the parse path.
		if(typeInfo != null && typeInfo.contains(DYNAMIC_INFO)){
			if(mExtendObject != null && mExtendObject instanceof DynamicInfo){
				return (DynamicInfo)mExtendObject;
			}else{
				DynamicInfo info = this.getExtendObject(DYNAMIC_INFO, DynamicInfo.class);
				if(info != null){
					// The row's `userSettingInfo` is copied in only when the object is first
					// parsed. A cached copy keeps whatever settings it had then.
					info.extInfo.userSettingInfo = userSettingInfo;
					this.mExtendObject = info;
				}
				return info;
			}
		}else if(goodDynamicInfo != null){
			return goodDynamicInfo;
		}
		return null;
	}
	/** 获取文章详细信息  */
	public ArticleFoundInfo getCommunityInfo(){
		if(typeInfo != null && typeInfo.contains(COMMUNITY_INFO)){
			if(mExtendObject != null && mExtendObject instanceof ArticleFoundInfo){
				return (ArticleFoundInfo)mExtendObject;
			}else{
				ArticleFoundInfo info = this.getExtendObject(COMMUNITY_INFO, ArticleFoundInfo.class);
				// A null result is cached too, which leaves the slot empty, so the next call
				// parses again. Because the cache holds one object, alternating between dynamic
				// and article reads on one row re-parses each time.
				this.mExtendObject = info;
				return info;
			}
		}
		return null;
	}
	/** 动态对象 */
	private DynamicInfo goodDynamicInfo;
	/**
	 * Dynamic object set directly, used by `getDynamicInfo` as its fallback.
	 */
	public DynamicInfo getGoodDynamicInfo() {
		return goodDynamicInfo;
	}
	public void setGoodDynamicInfo(DynamicInfo goodDynamicInfo) {
		this.goodDynamicInfo = goodDynamicInfo;
	}
}
