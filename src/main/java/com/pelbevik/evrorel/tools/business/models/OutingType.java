/*
 * Converts outing categories between one-byte codes, enum constants and display strings.
 * getOutingType and getOutingTypeValue translate codes 0 to 14 in both directions, and all stands
 * for 0 and for any unknown code. getOutingTypeName turns the same codes into localized text from
 * App.app. getBusinessOutingTypeName uses a separate numbering from 1 to 48 and reads its text
 * through ContextHolder's context. Both name lookups need their context to be set up before they
 * are called.
 */
package com.pelbevik.evrorel.tools.business.models;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.application.App;
import com.pelbevik.evrorel.tools.utils.ContextHolder;

/**
 * Description:外出类型
 */
public enum  OutingType {
	/**
	 * Each constant body returns the same code that getOutingTypeValue gives for that constant, so
	 * a new constant needs a matching case in both switches.
	 */
	all{
		public byte value(){
			return 0;
		}
	},
	relaxation_outdoors{
		public byte value(){
			return 1;
		}
	},
	mountains{
		public byte value(){
			return 2;
		}
	},
	travel{
		public byte value(){
			return 3;
		}
	},
	cycling{
		public byte value(){
			return 4;
		}
	},
	dive{
		public byte value(){
			return 5;
		}
	},
	self_driving_tours{
		public byte value(){
			return 6;
		}
	},
	running{
		public byte value(){
			return 7;
		}
	},
	water_sports{
		public byte value(){
			return 8;
		}
	},
	climb{
		public byte value(){
			return 9;
		}
	},
	daily_exercise{
		public byte value(){
			return 10;
		}
	},
	X_sports{
		public byte value(){
			return 11;
		}
	},
	ski{
		public byte value(){
			return 12;
		}
	},
	public_benefit{
		public byte value(){
			return 13;
		}
	},
	/** 地理搜索 */
	geocaching{
		public byte value(){
			return 14;
		}
	};

	/**
	 * 解析外出类型
	 */
	public static OutingType getOutingType(byte type){
		// Codes 1 to 14 select their constant. Every other byte falls to all, including 0,
		// negative values and 15 and above; for example, getOutingType((byte) 20) gives all.
		OutingType ret;
		switch(type){
			case 1:ret=relaxation_outdoors;break;
			case 2:ret=mountains;break;
			case 3:ret=travel;break;
			case 4:ret=cycling;break;
			case 5:ret=dive;break;
			case 6:ret=self_driving_tours;break;
			case 7:ret=running;break;
			case 8:ret=water_sports;break;
			case 9:ret=climb;break;
			case 10:ret=daily_exercise;break;
			case 11:ret=X_sports;break;
			case 12:ret=ski;break;
			case 13:ret=public_benefit;break;
			case 14:ret=geocaching;break;
			default:ret=all;break;
		}
		return ret;
	}

	/** 获取相应的外出类型 */
	public static byte getOutingTypeValue(OutingType enum_type){
		byte ret;
		// This reverses getOutingType, and all maps to 0 through default. Converting a code from 0
		// to 14 to a constant and back returns the same code, while 20 comes back as 0. A null
		// argument makes the enum switch throw NullPointerException.
		switch(enum_type){
			case relaxation_outdoors:ret=1;break;
			case mountains:ret=2;break;
			case travel:ret=3;break;
			case cycling:ret=4;break;
			case dive:ret=5;break;
			case self_driving_tours:ret=6;break;
			case running:ret=7;break;
			case water_sports:ret=8;break;
			case climb:ret=9;break;
			case daily_exercise:ret=10;break;
			case X_sports:ret=11;break;
			case ski:ret=12;break;
			case public_benefit:ret=13;break;
			case geocaching:ret=14;break;
			default:ret=0;break;
		}
		return ret;
	}

	/** 获取外出类型名称 */
	public static String getOutingTypeName(byte type){
		String ret;
		// It takes the same 0 to 14 codes as getOutingType. Strings are fetched on each call, so
		// they follow App.app's current resource configuration.
		switch(type){
		case 0:ret= App.app.getString(R.string.all);break;
		case 1:ret= App.app.getString(R.string.relaxation_outdoors);break;
		case 2:ret= App.app.getString(R.string.mountains);break;
		case 3:ret= App.app.getString(R.string.travel);break;
		// Cycling (4) and running (7) read the sport_type_2 and sport_type_1 resources, and climb
		// (9) reads technology_climb, instead of resources named after the constant.
		case 4:ret= App.app.getString(R.string.sport_type_2);break;
		case 5:ret= App.app.getString(R.string.dive);break;
		case 6:ret= App.app.getString(R.string.self_driving_tours);break;
		case 7:ret= App.app.getString(R.string.sport_type_1);break;
		case 8:ret= App.app.getString(R.string.water_sports);break;
		case 9:ret= App.app.getString(R.string.technology_climb);break;
		case 10:ret= App.app.getString(R.string.daily_exercise);break;
		case 11:ret= App.app.getString(R.string.X_sports);break;
		case 12:ret= App.app.getString(R.string.ski);break;
		case 13:ret= App.app.getString(R.string.public_benefit);break;
		// Code 14 is a fixed literal and is not localized.
		case 14:ret= "GeoCaching";break;
		// Codes outside 0 to 14 return an empty string rather than null.
		default:ret= "";
		}
		return ret;
	}

	/**
	 * This numbering is separate from the enum codes above; for example, 14 here means
	 * business_outing_type_14, not geocaching.
	 */
	public static String getBusinessOutingTypeName(byte type){
		// Seeding with the text for code 1 means 0, negative codes and codes above 48 return that
		// same text instead of null; for example, type 60 yields business_outing_type_1.
		String ret = ContextHolder.getContext().getString(R.string.business_outing_type_1);
		switch(type){
			case 1:ret= ContextHolder.getContext().getString(R.string.business_outing_type_1);break;
			case 2:ret= ContextHolder.getContext().getString(R.string.business_outing_type_2);break;
			case 3:ret= ContextHolder.getContext().getString(R.string.business_outing_type_3);break;
			case 4:ret= ContextHolder.getContext().getString(R.string.business_outing_type_4);break;
			case 5:ret= ContextHolder.getContext().getString(R.string.business_outing_type_5);break;
			case 6:ret= ContextHolder.getContext().getString(R.string.business_outing_type_6);break;
			case 7:ret= ContextHolder.getContext().getString(R.string.business_outing_type_7);break;
			case 8:ret= ContextHolder.getContext().getString(R.string.business_outing_type_8);break;
			case 9:ret= ContextHolder.getContext().getString(R.string.business_outing_type_9);break;
			case 10:ret= ContextHolder.getContext().getString(R.string.business_outing_type_10);break;
			case 11:ret= ContextHolder.getContext().getString(R.string.business_outing_type_11);break;
			case 12:ret= ContextHolder.getContext().getString(R.string.business_outing_type_12);break;
			case 13:ret= ContextHolder.getContext().getString(R.string.business_outing_type_13);break;
			case 14:ret= ContextHolder.getContext().getString(R.string.business_outing_type_14);break;
			case 15:ret= ContextHolder.getContext().getString(R.string.business_outing_type_15);break;
			case 16:ret= ContextHolder.getContext().getString(R.string.business_outing_type_16);break;
			case 17:ret= ContextHolder.getContext().getString(R.string.business_outing_type_17);break;
			case 18:ret= ContextHolder.getContext().getString(R.string.business_outing_type_18);break;
			case 19:ret= ContextHolder.getContext().getString(R.string.business_outing_type_19);break;
			case 20:ret= ContextHolder.getContext().getString(R.string.business_outing_type_20);break;
			case 21:ret= ContextHolder.getContext().getString(R.string.business_outing_type_21);break;
			case 22:ret= ContextHolder.getContext().getString(R.string.business_outing_type_22);break;
			case 23:ret= ContextHolder.getContext().getString(R.string.business_outing_type_23);break;
			case 24:ret= ContextHolder.getContext().getString(R.string.business_outing_type_24);break;
			case 25:ret= ContextHolder.getContext().getString(R.string.business_outing_type_25);break;
			case 26:ret= ContextHolder.getContext().getString(R.string.business_outing_type_26);break;
			case 27:ret= ContextHolder.getContext().getString(R.string.business_outing_type_27);break;
			case 28:ret= ContextHolder.getContext().getString(R.string.business_outing_type_28);break;
			case 29:ret= ContextHolder.getContext().getString(R.string.business_outing_type_29);break;
			case 30:ret= ContextHolder.getContext().getString(R.string.business_outing_type_30);break;
			case 31:ret= ContextHolder.getContext().getString(R.string.business_outing_type_31);break;
			case 32:ret= ContextHolder.getContext().getString(R.string.business_outing_type_32);break;
			case 33:ret= ContextHolder.getContext().getString(R.string.business_outing_type_33);break;
			case 34:ret= ContextHolder.getContext().getString(R.string.business_outing_type_34);break;
			case 35:ret= ContextHolder.getContext().getString(R.string.business_outing_type_35);break;
			case 36:ret= ContextHolder.getContext().getString(R.string.business_outing_type_36);break;
			case 37:ret= ContextHolder.getContext().getString(R.string.business_outing_type_37);break;
			case 38:ret= ContextHolder.getContext().getString(R.string.business_outing_type_38);break;
			case 39:ret= ContextHolder.getContext().getString(R.string.business_outing_type_39);break;
			case 40:ret= ContextHolder.getContext().getString(R.string.business_outing_type_40);break;
			case 41:ret= ContextHolder.getContext().getString(R.string.business_outing_type_41);break;
			case 42:ret= ContextHolder.getContext().getString(R.string.business_outing_type_42);break;
			case 43:ret= ContextHolder.getContext().getString(R.string.business_outing_type_43);break;
			case 44:ret= ContextHolder.getContext().getString(R.string.business_outing_type_44);break;
			case 45:ret= ContextHolder.getContext().getString(R.string.business_outing_type_45);break;
			case 46:ret= ContextHolder.getContext().getString(R.string.business_outing_type_46);break;
			case 47:ret= ContextHolder.getContext().getString(R.string.business_outing_type_47);break;
			case 48:ret= ContextHolder.getContext().getString(R.string.business_outing_type_48);break;
		}
		return ret;
	}
}
