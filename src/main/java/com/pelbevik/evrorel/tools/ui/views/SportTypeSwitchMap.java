/*
 * Maps each SportType to a fixed case number from 1 to 13, filled once in the static block, so
 * code can switch on the value at a type's ordinal. The array has one slot per enum constant. Any
 * constant that gets no assignment reads 0.
 */
package com.pelbevik.evrorel.tools.ui.views;

import com.pelbevik.evrorel.tools.business.models.SportType;

/**
 * 运动类型的 switch 映射表
 */
public final class SportTypeSwitchMap {
	/**
	 * Index by ordinal; for example, the slot at SportType.RIDE.ordinal() holds 2 and the slot at
	 * SWIMMING.ordinal() holds 13.
	 */
	public static final int[] $SwitchMap$com$pelbevik$evrorel$tools$business$models$SportType = new int[SportType.values().length];

	static {
		// Each constant is addressed through its own ordinal, so reordering the enum keeps every
		// case number attached to the same sport.
		$SwitchMap$com$pelbevik$evrorel$tools$business$models$SportType[SportType.ON_FOOT.ordinal()] = 1;
		$SwitchMap$com$pelbevik$evrorel$tools$business$models$SportType[SportType.RIDE.ordinal()] = 2;
		$SwitchMap$com$pelbevik$evrorel$tools$business$models$SportType[SportType.RUN.ordinal()] = 3;
		$SwitchMap$com$pelbevik$evrorel$tools$business$models$SportType[SportType.WALK.ordinal()] = 4;
		$SwitchMap$com$pelbevik$evrorel$tools$business$models$SportType[SportType.SKATING.ordinal()] = 5;
		$SwitchMap$com$pelbevik$evrorel$tools$business$models$SportType[SportType.OTHER.ordinal()] = 6;
		$SwitchMap$com$pelbevik$evrorel$tools$business$models$SportType[SportType.DRIVE.ordinal()] = 7;
		$SwitchMap$com$pelbevik$evrorel$tools$business$models$SportType[SportType.FLIGHT.ordinal()] = 8;
		$SwitchMap$com$pelbevik$evrorel$tools$business$models$SportType[SportType.MOTORCYCLE.ordinal()] = 9;
		$SwitchMap$com$pelbevik$evrorel$tools$business$models$SportType[SportType.CLIMB.ordinal()] = 10;
		$SwitchMap$com$pelbevik$evrorel$tools$business$models$SportType[SportType.SKI.ordinal()] = 11;
		$SwitchMap$com$pelbevik$evrorel$tools$business$models$SportType[SportType.BOAT.ordinal()] = 12;
		$SwitchMap$com$pelbevik$evrorel$tools$business$models$SportType[SportType.SWIMMING.ordinal()] = 13;
	}

}
