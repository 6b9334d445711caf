package com.pelbevik.android.listener.impl;

import com.d.a.b_2;
import com.pelbevik.android.entity.input.InterestPoint;
import com.pelbevik.android.entity.input.SimpleInterestPoint;
import com.pelbevik.android.entity.input.TrackComment;
import com.pelbevik.android.entity.input.TrackInfo;
import com.pelbevik.android.entity.input.TrackSimpleInfo;
import com.pelbevik.android.entity.input.TrackTag;
import com.pelbevik.android.entity.input.TrackVersion;
import com.pelbevik.android.listener.OnTrackResultListenerForArr;

/**
 * Prints array payloads element by element, and only when resultCode is 0.
 */
public class OnTrackResultListenerForArrImpl implements
		OnTrackResultListenerForArr {

	@Override
	public void onResponseForObjArr(short serialNo, int resultCode,
			String resultMsg, Object[]... obj) {
		// Nonzero result codes return without any output.
		if(resultCode == 0){
			b_2.a("serialNo: "+serialNo+" resultCode: "+resultCode+" resultMsg: "+resultMsg, new Object[0]);
			if(obj == null){
				b_2.a("obj is null.", new Object[0]);
				return;
			}
			// A null or empty obj ends the call before obj[0] is read.
			if(obj == null || obj.length == 0){
				b_2.a("obj.length ==0", new Object[0]);
				return;
			}
			
			if(obj != null && obj.length != 0){
				// Only obj[0] is examined; any later arrays in the varargs are ignored.
				if(obj[0] instanceof TrackVersion[]){
					TrackVersion[] objArr = (TrackVersion[]) obj[0];
					for (int i = 0; i < objArr.length; i++) {
						b_2.a("serialNo: "+serialNo+" resultCode: "+resultCode+" resultMsg: "+resultMsg+" obj: "+objArr[i].toString(), new Object[0]);
					}
				}
				if(obj[0] instanceof TrackInfo[]){
					TrackInfo[] objArr = (TrackInfo[]) obj[0];
					for (int i = 0; i < objArr.length; i++) {
						b_2.a("serialNo: "+serialNo+" resultCode: "+resultCode+" resultMsg: "+resultMsg+" obj: "+objArr[i].toString(), new Object[0]);
					}
				}
				if(obj[0] instanceof TrackTag[]){
					TrackTag[] objArr = (TrackTag[]) obj[0];
					for (int i = 0; i < objArr.length; i++) {
						b_2.a("serialNo: "+serialNo+" resultCode: "+resultCode+" resultMsg: "+resultMsg+" obj: "+objArr[i].toString(), new Object[0]);
					}
				}
			}
			if(obj[0] instanceof TrackSimpleInfo[]){
				TrackSimpleInfo[] objArr = (TrackSimpleInfo[]) obj[0];
				for (int i = 0; i < objArr.length; i++) {
					b_2.a("serialNo: "+serialNo+" resultCode: "+resultCode+" resultMsg: "+resultMsg+" obj: "+objArr[i].toString(), new Object[0]);
				}
				
				// Only TrackSimpleInfo payloads get this extra line, which reports serialNo as an
				// ordinal.
				b_2.a("这是第"+serialNo+"次。", new Object[0]);
				
			}
			if(obj[0] instanceof TrackComment[]){
				TrackComment[] objArr = (TrackComment[]) obj[0];
				for (int i = 0; i < objArr.length; i++) {
					b_2.a("serialNo: "+serialNo+" resultCode: "+resultCode+" resultMsg: "+resultMsg+" obj: "+objArr[i].toString(), new Object[0]);
				}
			}
			
			// Matches boxed Long arrays only, so a primitive long[] payload prints nothing.
			if(obj[0] instanceof Long[]){
				Long[] objArr = (Long[]) obj[0];
				for (int i = 0; i < objArr.length; i++) {
					b_2.a("serialNo: "+serialNo+" resultCode: "+resultCode+" resultMsg: "+resultMsg+" obj: "+objArr[i].toString(), new Object[0]);
				}
			}
		
			if(obj[0] instanceof SimpleInterestPoint[]){
				SimpleInterestPoint[] objArr = (SimpleInterestPoint[]) obj[0];
				for (int i = 0; i < objArr.length; i++) {
					b_2.a("serialNo: "+serialNo+" resultCode: "+resultCode+" resultMsg: "+resultMsg+" obj: "+objArr[i].toString(), new Object[0]);
				}
			}
			
			if(obj[0] instanceof InterestPoint[]){
				InterestPoint[] objArr = (InterestPoint[]) obj[0];
				for (int i = 0; i < objArr.length; i++) {
					b_2.a("serialNo: "+serialNo+" resultCode: "+resultCode+" resultMsg: "+resultMsg+" obj: "+objArr[i].toString(), new Object[0]);
				}
			}
		
		}
	}
}
