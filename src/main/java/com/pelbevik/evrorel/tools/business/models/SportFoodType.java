/*
 * Names the foods that sport consumption can be expressed in, steps through them in a fixed cycle
 * with next, and turns an amount into a localized "this many portions" string or an icon resource
 * per food.
 */
package com.pelbevik.evrorel.tools.business.models;

import app.util.AppContext;

import android.content.res.Resources;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.utils.StringUtils;

/**
 * 用于换算运动消耗的食物
 */
public enum SportFoodType {
    rice,//大米
    fried_chicken_and_beer,//炸鸡和啤酒
    ice_cream,//雪糕
    chocolate,//巧克力
    ;
    /**获取下一个类型
     */
    public static SportFoodType next(SportFoodType sportFoodType) {
        // Cycles rice, fried_chicken_and_beer, ice_cream, chocolate and back; chocolate, null and
        // any unmatched value return rice.
        if (sportFoodType==rice) {
            return fried_chicken_and_beer;
        }else if (sportFoodType==fried_chicken_and_beer) {
            return ice_cream;
        }else if (sportFoodType==ice_cream) {
            return chocolate;
        }else {
            return rice;
        }
    }
    
    /**
     * 根据消耗量返回相当于多少份食物的描述
     * @param amount
     * @return
     */
    public String getAmountToCalInfo(float amount) {
    	Resources res = AppContext.getContext().getResources();
    	// Unlike the distance strings, these resources hold a literal "{b}" placeholder that is
    	// swapped by String.replace; for example 250 on rice gives 250/100 = 2.5 formatted and
    	// inserted, and chocolate divides by 5.89.
    	String dst = "";
    	if (equals(rice)) {
    		dst = res.getString(R.string.unit_bowl).replace("{b}", ""+StringUtils.getFormatDecimal(amount/100f,1));
		}else if (equals(fried_chicken_and_beer)) {
			dst = res.getString(R.string.unit_fen).replace("{b}", ""+StringUtils.getFormatDecimal(amount/350f,1));
		}else if (equals(ice_cream)) {
			dst = res.getString(R.string.unit_ge).replace("{b}", ""+StringUtils.getFormatDecimal(amount/150f,1));
		}else if (equals(chocolate)) {
			dst = res.getString(R.string.unit_ke).replace("{b}", ""+StringUtils.getFormatDecimal(amount/5.89f,1));
		}
    	return dst;
    }
    
    /**根据食物，返回对应的图标
     * @return
     */
    public int getIconResId() {
    	if (equals(rice)) {
    		return R.drawable.icon_rice;
		}else if (equals(fried_chicken_and_beer)) {
			return R.drawable.icon_beer_fried_chicken;
		}else if (equals(ice_cream)) {
			return R.drawable.icon_ice_cream;
		}else if (equals(chocolate)) {
			return R.drawable.icon_chocolate;
		}
    	return 0;
    }
}
