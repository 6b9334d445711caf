/*
 * Smooths float arrays in place with a fixed-factor exponential low-pass filter.
 */
package com.pelbevik.evrorel.tools.utils;

/**
 * 低通滤波器
 */
public class LowPassFilter {

	private LowPassFilter(){
		
	}
	
	/** 平滑因子 */
	private static final float ALPHA = 0.2f;

	/**
	 * 添加低通滤波
	 * 
	 * @param input
	 * @param output
	 * @return
	 */
	public static float[] filter(float[] input, float[] output) {
		if (null == output || null == input
				|| input.length != output.length) {
			return output;
		}

		for (int i = 0; i < input.length; i++) {
			// Moves each output 20% toward its input; for example, output 10 and input 20 give 12.
			output[i] = output[i] + ALPHA * (input[i] - output[i]);
		}
		return output;
	}

}
