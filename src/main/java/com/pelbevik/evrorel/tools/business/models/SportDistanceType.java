/*
 * Names the landmarks a sport distance can be expressed in, steps through them in a fixed cycle
 * with next, and turns a distance into a localized "this many landmarks" string or an icon
 * resource for each one.
 */
package com.pelbevik.evrorel.tools.business.models;

import app.util.AppContext;

import android.content.res.Resources;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.utils.StringUtils;

/**
 * 用于换算运动距离的参照物
 */
public enum SportDistanceType {
    football_field,
    qomolangma,
    badaling_reat_wall,
    eiffel_tower,
    motor_car,
    ;
    /**获取下一个类型
     */
    public static SportDistanceType next(SportDistanceType sportDistanceType) {
        if (sportDistanceType==football_field) {
            return qomolangma;
        }else if (sportDistanceType==qomolangma) {
            return badaling_reat_wall;
        }else if (sportDistanceType==badaling_reat_wall) {
            return eiffel_tower;
        }else if (sportDistanceType==eiffel_tower) {
            return motor_car;
        }else {
            return football_field;
        }
    }
    
    /**
     * 根据距离返回相当于多少个参照物的描述
     * @param amount
     * @return
     */
    public String getAmountToCalInfo(float amount) {
    	// Each branch divides amount by a fixed per-landmark divisor and passes the quotient, with
    	// 1 as second argument, to StringUtils.getFormatDecimal as the format argument of that
    	// landmark's string; for example 740 on football_field gives 740/370 = 2.
    	Resources res = AppContext.getContext().getResources();
    	if (equals(football_field)) {
    		return res.getString(R.string.unit_field, StringUtils.getFormatDecimal(amount/370f,1));
		}else if (equals(qomolangma)) {
			return res.getString(R.string.unit_qomolangma, StringUtils.getFormatDecimal(amount/8844f,1));
		}else if (equals(badaling_reat_wall)) {
			return res.getString(R.string.unit_wall, StringUtils.getFormatDecimal(amount/3741f,1));
		}else if (equals(eiffel_tower)) {
			return res.getString(R.string.unit_tower, StringUtils.getFormatDecimal(amount/324f,1));
		}else if (equals(motor_car)) {
			return res.getString(R.string.unit_motor_car, StringUtils.getFormatDecimal(amount/400f,1));
		}
    	return "";
    }
    
    /**返回对应的图标
     * @return
     */
    public int getIconResId() {
    	// eiffel_tower and motor_car map to the same drawable.
    	if (equals(football_field)) {
    		return R.drawable.icon_rice;
		}else if (equals(qomolangma)) {
			return R.drawable.icon_beer_fried_chicken;
		}else if (equals(badaling_reat_wall)) {
			return R.drawable.icon_ice_cream;
		}else if (equals(eiffel_tower)) {
			return R.drawable.icon_chocolate;
		}else if (equals(motor_car)) {
			return R.drawable.icon_chocolate;
		}
    	return 0;
    }
}
