/*
 * Delivers an error result code to a listener object by finding its callback by name through
 * reflection and invoking it with the session number and sequence. The listener's type picks the
 * path. File progress listeners get onProgressChanged. A logout listener has the outgoing queue,
 * resend tasks and listener registry emptied around its onResponse call. Any other object gets
 * onResponse. isBasicNumber fills extra primitive parameters with zero.
 */
package com.pelbevik.android.util;

import com.pelbevik.android.ListenerManager;
import com.pelbevik.android.listener.OnFileProgressListener;
import com.pelbevik.android.listener.OnLoginOutListener;
import com.pelbevik.android.resource.RequestQueue;
import com.pelbevik.android.resource.ResendThread;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * <p reviewer="" reviewTime="">
 * 异常响应工具类
 * </p>
 */
public class ExceptionResposeUtil {
		
	/**
	 * <p>
	 * 异常响应
	 * </p>
	 * 
	 * @param resultCode		返回值
	 * @param ob				监听器
	 * @param id				会话号
	 * @param sequence			流水号
	 */
	public static void exceptionRespose(short resultCode,Object ob,int id,String sequence) {

		// File progress listeners are checked first, so an object that implements both interfaces
		// takes this path and no queues are cleared.
		if(ob instanceof OnFileProgressListener){
			callBackFileListener(ob, resultCode,id,sequence);
		}else{
			if(ob instanceof OnLoginOutListener){
				//==============退出，后续动作=================
				//清空上行队列中的数据
				if (RequestQueue.getInstance() != null) {
					RequestQueue.getInstance().clear();
				}
				//清空重发队列中的数据
				if (ResendThread.getInstance() != null) {
					ResendThread.getInstance().getResendTaskMap().clear();
				}
				
				if (ob != null) {
					callBackListener(ob, resultCode,id,sequence) ;
				}
				//获取Listener事件管理器的变量Map，并清空
				ListenerManager.getInstance().getCallBackMap().clear();
		    	//==============================================
			}else{
				callBackListener(ob, resultCode,id,sequence) ;
			}
		}
	
	}
	
	/**
	 * <p>
	 * 调用监听器回调
	 * </p>
	 * 
	 * @param obj			监听器
	 * @param resultCode	返回代码
	 * @param id			会话号
	 * @param sequence		流水号
	 */
	public static void callBackListener(Object obj, short resultCode,int id,String sequence){
		// getMethods lists public methods, inherited ones included, in no fixed order. Only the
		// first one named onResponse is invoked, even when overloads exist, and the loop stops
		// after it whether or not the call failed.
		Method [] methods = obj.getClass().getMethods() ;
		for(Method m : methods){
			if(!m.getName().equals("onResponse"))
				continue ;
			Class<?>[] paramsType = m.getParameterTypes();
			int length=m.getParameterTypes().length;
			try {
				// The parameter count picks the argument list. With 3, it passes code, id and
				// sequence. With 4 or 5, it adds a zero for each trailing byte, short, int or long
				// parameter, or null for any other type. Other counts invoke nothing but still end
				// the loop.
				if(length==3){
					m.invoke(obj,resultCode,id,sequence);
				}else if(length==4){
					m.invoke(obj,resultCode,id,sequence,isBasicNumber(paramsType[3])) ;
				}else if(length==5){
					m.invoke(obj,resultCode,id,sequence,isBasicNumber(paramsType[3]),isBasicNumber(paramsType[4])) ;
				}
			} catch (IllegalArgumentException e) {
				// Invocation errors, including exceptions thrown by the callback itself, are
				// printed and swallowed, so the caller never sees them.
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}

			break ;
		}
	}
	
	/**
	 * <p>
	 * 调用文件进度监听器回调
	 * </p>
	 * 
	 * @param obj			监听器
	 * @param resultCode	返回代码
	 * @param id			会话号
	 * @param sequence		流水号
	 */
	public static void callBackFileListener(Object obj, short resultCode,int id,String sequence){
		Method [] methods = obj.getClass().getMethods() ;
		for(Method m : methods){
			if(!m.getName().equals("onProgressChanged"))
				continue ;
			try {
				// The progress callback gets the code, id and sequence, then two zeros and the
				// current time in milliseconds. Only the first method of that name found is tried.
				m.invoke(obj,resultCode,id,sequence,0,0,System.currentTimeMillis()) ;
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
			break ;
		}
	}
	
	/**
	 * <p>
	 * 回调轨迹事件监听器
	 * </p>
	 * 
	 * @param obj			监听器
	 * @param resultCode	返回代码
	 * @param id			会话号
	 * @param sequence		流水号
	 */
	private static void callBackTrackListener(Object obj, short resultCode,int id,String sequence){
		Method [] methods = obj.getClass().getMethods() ;
		for(Method m : methods){
			if(m.getName().equals("onResponse") ){
				Class<?>[] paramsType = m.getParameterTypes();
				try {
						Object callingParam = new Object[0] ;
						Object basicNumberObj = isBasicNumber(paramsType[3]) ;//根据返回的类型，决定是否自动以0补位
						if( basicNumberObj != null)  callingParam = basicNumberObj ;
						m.invoke(obj,resultCode,id,sequence,callingParam ) ;
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					e.printStackTrace();
				}
				break ;
			}else if(m.getName().equals("onResponseForObjArr") ){
				Class<?>[] paramsType = m.getParameterTypes();
				try {
						Object[][] objArrs = (Object[][])Array.newInstance(Object.class, new int[]{1,1}) ;
						objArrs[0] = new Object[]{} ;
						m.invoke(obj,resultCode,id,sequence,objArrs ) ;
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					e.printStackTrace();
				}
				break ;
			}
			
		}
	}

	/**
	 * Maps a parameter type to a boxed zero of that primitive type so invoke can unbox it. It
	 * covers byte, short, int and long; every other type yields null.
	 */
	private static Object isBasicNumber(Class<?> cls) {
		if(cls == byte.class)
			return Byte.valueOf((byte)0);
		 else if(cls == short.class)  
			return Short.valueOf((short)0);
		 else if(cls == int.class)  
				return Integer.valueOf(0);
		 else if(cls == long.class)  
				return Long.valueOf(0L);
		 return null ;
	}
}
