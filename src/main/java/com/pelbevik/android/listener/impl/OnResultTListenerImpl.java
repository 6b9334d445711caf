/*
 * Prints a typed result's sequence, code and message, then the payload itself, one line per
 * element when the payload is a List.
 */
package com.pelbevik.android.listener.impl;

import com.pelbevik.android.listener.OnResultTListener;

import java.util.List;

public class OnResultTListenerImpl<T>  implements OnResultTListener<T> {

	@Override
	public void onResponse(short serialNo, int resultCode, String resultMsg,
			T result) {
		System.out.println("serialNo:"+serialNo+", resultCode:"+resultCode+", resultMsg:"+resultMsg);
		// A null result prints only the header line; a non-List result is printed through its own
		// toString.
		if(result != null){
			if(result instanceof List){
				List list = (List)result;
				for(int i = 0; i < list.size(); i++){
					Object obj = list.get(i);
					System.out.println("result:"+obj.toString());
				}
			}else{
				System.out.println(result.toString());
			}
		}
	}



}
