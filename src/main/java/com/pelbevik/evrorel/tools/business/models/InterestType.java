/*
 * Enumerates interest point categories, each pairing a fixed integer code with a Chinese display
 * name. newType turns a stored code back into a constant and falls back to other, and getName(int)
 * reads the display name through it. One switch picks a list icon and another a map icon for each
 * constant. generateMarkIconInfo wraps the map icon and a 25dp size into a MarkerIconInfo for map
 * overlays.
 */
package com.pelbevik.evrorel.tools.business.models;

import app.util.DensityUtils;

import com.pelbevik.evrorel.tools.R;
import com.evrorel.map.overlay.MarkerIconInfo;

public enum InterestType {
	
	/** 住宿 */
	hotel(1,"住宿"),
	/** 餐饮 */
	food(2,"餐饮"),
	/** 购物 */
	shopping(3,"购物"),
	/** 旅游景点 */
	travel(4,"旅游景点"),
	/** 休闲娱乐 */
	entertainment(5,"休闲娱乐"),
	/** 汽车服务 */
	automobileService(6,"汽车服务"),
	/** 金融网点 */
	banking(7,"金融网点"),
	/** 交通运输 */
	traffic(8,"交通运输"),
	/** 政府机构 */
	government(9,"政府机构"),
	/** 卫生医疗 */
	hospital(10,"卫生医疗"),
	/** 住宅小区 */
	community(11,"住宅小区"),
	/** 文化教育 */
	education(12,"文化教育"),
	
	
	/**
	 * Codes 13 to 31 continue the numbering without gaps; because newType matches by code,
	 * changing a code changes which constant stored values map to.
	 */
	gatherSite(13,"集合点"),
	
	start(14,"起点"),

	end(15,"终点"),

	across(16,"路口"),

	waterSource(17,"水源"),
	
	toilet(18,"卫生间"),

	scenic(19,"风景点"),

	camp(20,"露营点"),

	store(21,"商店"),
	
	dangerous(22,"危险点"),
	
	rest(23,"休息点"),
	
	restaurant(24,"餐馆"),
	
	digitTag(25,"数字标签"),
	
	sign(26,"打卡点"),
	
	medical(27,"医疗点"),
	
	supply(28,"补给点"),
	
	commandCenter(29,"指挥中心"),
	
	waterSupply(30,"补水点"),
	
	taskPoint(31,"任务点"),
	
	
	/**
	 * other (0) is also what newType returns for any unknown code. all (-1) has its own list icon
	 * but falls to the other map icon.
	 */
	other(0,"其他"),
	all(-1,"全部"),
	;
	
	private final int value;
	/**
	 * Display name; Enum.name() still returns the constant's identifier, such as hotel.
	 */
	private final String name;


	InterestType(int value,String name) {
		this.value = value;
		this.name = name;
	}
	
	/**
	 * Linear scan over values(); codes are unique, so at most one matches. For example,
	 * newType(22) gives dangerous, newType(-1) gives all and newType(99) gives other.
	 */
	public static InterestType newType(int value){
		for (InterestType type : values()) {
			if(type.value == value){
				return type;
			}
		}
		return other;
	}
	
	public String getName() {
		return name;
	}

	public int getValue() {
		return value;
	}

	/**
	 * Never null for any int because newType falls back to other, so getName(99) yields other's
	 * name.
	 */
	public static String getName(int value) {
		return newType(value).name;
	}

	public MarkerIconInfo generateMarkIconInfo(){
		// Delegates with uuid 0.
		return generateMarkIconInfo(0);
	}
	public MarkerIconInfo generateMarkIconInfo(int uuid){
		// Always uses the map icon, not the list icon, with 25dp passed through
		// DensityUtils.dpToPxInt as the size.
		return new MarkerIconInfo(getInterestTypeMapBitmapResource(), DensityUtils.dpToPxInt(25.0F),uuid);
	}

	public int getInterestTypeBitmapResource() {
		// Every constant except other has its own case, so only other reaches default, and a new
		// constant without a case also gets the other icon.
		switch (this){
			case hotel:
				return R.mipmap.ic_interest_hotel;
			case food:
				return R.mipmap.ic_interest_food;
			case shopping:
				return R.mipmap.ic_interest_shopping;
			case travel:
				return R.mipmap.ic_interest_travel;
			case entertainment:
				return R.mipmap.ic_interest_entertainment;
			case automobileService:
				return R.mipmap.ic_interest_automobileservice;
			case banking:
				return R.mipmap.ic_interest_banking;
			case traffic:
				return R.mipmap.ic_interest_traffic;
			case government:
				return R.mipmap.ic_interest_government;
			case hospital:
				return R.mipmap.ic_interest_hospital;
			case community:
				return R.mipmap.ic_interest_community;
			case education:
				return R.mipmap.ic_interest_education;
			case start:
				return R.mipmap.ic_interest_start;
			case end:
				return R.mipmap.ic_interest_end;
			case dangerous:
				return R.mipmap.ic_interest_dangerous;
			case camp:
				return R.mipmap.ic_interest_camp;
			case sign:
				return R.mipmap.ic_interest_sign;
			case gatherSite:
				return R.mipmap.ic_interest_gather_site;
			case across:
				return R.mipmap.ic_interest_across;
			case rest:
				return R.mipmap.ic_interest_rest;
			case store:
				return R.mipmap.ic_interest_store;
			case waterSource:
				return R.mipmap.ic_interest_water_source;
			case scenic:
				return R.mipmap.ic_interest_scenic;
			case toilet:
				return R.mipmap.ic_interest_toilet;
			case restaurant:
				return R.mipmap.ic_interest_restaurant;
			case digitTag:
				return R.mipmap.ic_interest_digits_tag;
			case medical:
				return R.mipmap.ic_interest_medical;
			case supply:
				return R.mipmap.ic_interest_supply;
			case commandCenter:
				return R.mipmap.ic_interest_command_center;
			case waterSupply:
				return R.mipmap.ic_interest_water_supply;
			case taskPoint:
				return R.mipmap.ic_interest_task_point;
			case all:
				return R.mipmap.icon_track_all_pre;
			default:
				return R.mipmap.ic_interest_other;
		}
	}
	/**
	 * 获取类型地图图标
	 * @return
	 */
	public int getInterestTypeMapBitmapResource() {
		// Same mapping for map markers, except that all has no case here and, like other, gets the
		// other map icon.
		switch (this){
			case hotel:
				return R.mipmap.ic_interest_map_hotel;
			case food:
				return R.mipmap.ic_interest_map_food;
			case shopping:
				return R.mipmap.ic_interest_map_shopping;
			case travel:
				return R.mipmap.ic_interest_map_travel;
			case entertainment:
				return R.mipmap.ic_interest_map_entertainment;
			case automobileService:
				return R.mipmap.ic_interest_map_automobileservice;
			case banking:
				return R.mipmap.ic_interest_map_banking;
			case traffic:
				return R.mipmap.ic_interest_map_traffic;
			case government:
				return R.mipmap.ic_interest_map_government;
			case hospital:
				return R.mipmap.ic_interest_map_hospital;
			case community:
				return R.mipmap.ic_interest_map_community;
			case education:
				return R.mipmap.ic_interest_map_education;
			case start:
				return R.mipmap.ic_interest_map_start;
			case end:
				return R.mipmap.ic_interest_map_end;
			case dangerous:
				return R.mipmap.ic_interest_map_dangerous;
			case camp:
				return R.mipmap.ic_interest_map_camp;
			case sign:
				return R.mipmap.ic_interest_map_sign;
			case gatherSite:
				return R.mipmap.ic_interest_map_gather_site;
			case across:
				return R.mipmap.ic_interest_map_across;
			case rest:
				return R.mipmap.ic_interest_map_rest;
			case store:
				return R.mipmap.ic_interest_map_store;
			case waterSource:
				return R.mipmap.ic_interest_map_water_source;
			case scenic:
				return R.mipmap.ic_interest_map_scenic;
			case toilet:
				return R.mipmap.ic_interest_map_toilet;
			case restaurant:
				return R.mipmap.ic_interest_map_restaurant;
			case digitTag:
				return R.mipmap.ic_interest_map_digit_tag;
			case medical:
				return R.mipmap.ic_interest_map_medical;
			case supply:
				return R.mipmap.ic_interest_map_supply;
			case commandCenter:
				return R.mipmap.ic_interest_map_command_center;
			case waterSupply:
				return R.mipmap.ic_interest_map_water_supply;
			case taskPoint:
				return R.mipmap.ic_interest_map_task_point;
			default:
				return R.mipmap.ic_interest_map_other;
		}
	}
}
