/*
 * Prints the typed arrays that track-related requests return, but only for a result code of zero.
 * Only the first array of the varargs is examined: its runtime array type is tested against each
 * known entity type and, on a match, every element is printed with the sequence, code and message.
 * A null or empty varargs stops after the header line, and any other result code prints nothing.
 */
package com.pelbevik.android.listener.impl;

import com.pelbevik.android.entity.input.InterestPoint;
import com.pelbevik.android.entity.input.SimpleInterestPoint;
import com.pelbevik.android.entity.input.TrackComment;
import com.pelbevik.android.entity.input.TrackInfo;
import com.pelbevik.android.entity.input.TrackSimpleInfo;
import com.pelbevik.android.entity.input.TrackTag;
import com.pelbevik.android.entity.input.TrackVersion;
import com.pelbevik.android.listener.OnTrackResultListenerForArr;

public class OnTrackResultListenerForArrImpl implements
		OnTrackResultListenerForArr {

	@Override
	public void onResponseForObjArr(short serialNo, int resultCode,
			String resultMsg, Object[]... obj) {
		// Any non-zero code returns at once, so failed results leave no output here.
		if(resultCode == 0){
			System.out.println("serialNo: "+serialNo+" resultCode: "+resultCode+" resultMsg: "+resultMsg);
			// A null varargs array is reported and ends the call before obj[0] is read.
			if(obj == null){
				System.out.println("obj is null.");
				return;
			}
			// Passing no arrays gives a zero-length varargs; returning here keeps obj[0] from
			// throwing ArrayIndexOutOfBoundsException.
			if(obj == null || obj.length == 0){
				System.out.println("obj.length ==0");
				return;
			}
			
			if(obj != null && obj.length != 0){
				// These are separate ifs, not else-ifs, so obj[0] is tested against every type in
				// turn; a null obj[0] or an array of an unlisted type prints only the header.
				if(obj[0] instanceof TrackVersion[]){
					TrackVersion[] objArr = (TrackVersion[]) obj[0];
					for (int i = 0; i < objArr.length; i++) {
						System.out.println("serialNo: "+serialNo+" resultCode: "+resultCode+" resultMsg: "+resultMsg+" obj: "+objArr[i].toString());
					}
				}
				if(obj[0] instanceof TrackInfo[]){
					TrackInfo[] objArr = (TrackInfo[]) obj[0];
					for (int i = 0; i < objArr.length; i++) {
						System.out.println("serialNo: "+serialNo+" resultCode: "+resultCode+" resultMsg: "+resultMsg+" obj: "+objArr[i].toString());
					}
				}
				if(obj[0] instanceof TrackTag[]){
					TrackTag[] objArr = (TrackTag[]) obj[0];
					for (int i = 0; i < objArr.length; i++) {
						System.out.println("serialNo: "+serialNo+" resultCode: "+resultCode+" resultMsg: "+resultMsg+" obj: "+objArr[i].toString());
					}
				}
			}
			// For simple track summaries, after the elements one more line says this is the
			// serialNo-th time, using the sequence as a running count.
			if(obj[0] instanceof TrackSimpleInfo[]){
				TrackSimpleInfo[] objArr = (TrackSimpleInfo[]) obj[0];
				for (int i = 0; i < objArr.length; i++) {
					System.out.println("serialNo: "+serialNo+" resultCode: "+resultCode+" resultMsg: "+resultMsg+" obj: "+objArr[i].toString());
				}
				
				// For serialNo 5 this prints the sentence with 5 in it, once per call, after all
				// elements.
				System.out.println("这是第"+serialNo+"次。");
				
			}
			if(obj[0] instanceof TrackComment[]){
				TrackComment[] objArr = (TrackComment[]) obj[0];
				for (int i = 0; i < objArr.length; i++) {
					System.out.println("serialNo: "+serialNo+" resultCode: "+resultCode+" resultMsg: "+resultMsg+" obj: "+objArr[i].toString());
				}
			}
			
			// Matches only boxed Long[] arrays; a primitive long[] does not pass this test.
			if(obj[0] instanceof Long[]){
				Long[] objArr = (Long[]) obj[0];
				for (int i = 0; i < objArr.length; i++) {
					System.out.println("serialNo: "+serialNo+" resultCode: "+resultCode+" resultMsg: "+resultMsg+" obj: "+objArr[i].toString());
				}
			}
		
			// SimpleInterestPoint and InterestPoint arrays are tested separately, each printed
			// element by element like the cases above.
			if(obj[0] instanceof SimpleInterestPoint[]){
				SimpleInterestPoint[] objArr = (SimpleInterestPoint[]) obj[0];
				for (int i = 0; i < objArr.length; i++) {
					System.out.println("serialNo: "+serialNo+" resultCode: "+resultCode+" resultMsg: "+resultMsg+" obj: "+objArr[i].toString());
				}
			}
			
			if(obj[0] instanceof InterestPoint[]){
				InterestPoint[] objArr = (InterestPoint[]) obj[0];
				for (int i = 0; i < objArr.length; i++) {
					System.out.println("serialNo: "+serialNo+" resultCode: "+resultCode+" resultMsg: "+resultMsg+" obj: "+objArr[i].toString());
				}
			}
		
		}
	}
}
