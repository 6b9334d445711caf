/*
 * Groups the results of one combined search into a separate list for each kind: teams, users,
 * dynamics, events, articles, goods, track albums, tracks, and two outing lists, plus a link to
 * more events. None of the lists is initialized here, so each one stays null until it is set.
 */
package com.pelbevik.android.entity.input;

import com.pelbevik.android.entity.input.dynamic.DynamicInfo;
import com.pelbevik.android.entity.input.equipment.ArticleInfo;
import com.pelbevik.android.entity.input.equipment.Goods;

import java.util.ArrayList;

public class AllSearchData {
	public ArrayList<ZTeamInfo> zteamInfos;
	public ArrayList<SimpleUserInfo> userInfos;
	public ArrayList<DynamicInfo> dynamicInfos;
	public ArrayList<EventInfo> eventInfos;
	public ArrayList<ArticleInfo> artcleInfos;
	public ArrayList<Goods> goodsInfos;
	public ArrayList<TrackAlbum> trackAlbums;
	public ArrayList<TrackSimpleInfo> trackInfos;
	public ArrayList<OutingBriefInfo> mateOutingInfos;
	public ArrayList<OutingBriefInfo> busiOutingInfos;
	public String moreEventUrl;
}
