/*
 * Product kinds with fixed byte codes 0, 1, 2 and 4. getProductType reverses getValue, and any
 * other byte, such as 3, falls back to QUANZI.
 */
package com.pelbevik.android.sysconst;

/**
 * 产品类型
 */
public enum ProductType {
	
	QUANZI{
		@Override
		public byte getValue() {
			return 1;
		}
	}, 
	ZHUSHOU{
		@Override
		public byte getValue() {
			return 0;
		}
	},
	KULV{
		@Override
		public byte getValue() {
			return 2;
		}
	},
	WEB{
		@Override
		public byte getValue() {
			return 4;
		}
	};
	
	public static ProductType getProductType(byte value) {
		// QUANZI is the result for any unmatched code.
		ProductType rt = ProductType.QUANZI;
		switch (value) {
		case 0:
			rt = ProductType.ZHUSHOU;
			break;

		case 1:
			rt = ProductType.QUANZI;
			break;
		case 2:
			rt = ProductType.KULV;
			break;
		case 4:
			rt = ProductType.WEB;
			break;

		default:
			break;
		}
		return rt;
	}
	
	public abstract byte getValue();
}
