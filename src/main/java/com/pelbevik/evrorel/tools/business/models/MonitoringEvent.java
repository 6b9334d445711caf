/*
 * Builds a single behaviour-log record (event type, code, timestamp and current page, plus fields
 * specific to the type) and writes it to the user log file as an XML-like text block. The
 * convenience constructors fill fixed codes for exit (type 5), a GPS fix (type 4) and GPS switched
 * on or off (type 3). The five-argument constructor reads GPS state, network type, local IP and
 * login state from the device, depending on the type. saveUserLogToString() then emits only the
 * fields that belong to the type. The static cachaPage is shared by all instances and supplies the
 * last known page when an event has none.
 */
package com.pelbevik.evrorel.tools.business.models;

import app.util.NetworkUtils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.application.App;
import com.pelbevik.evrorel.tools.application.EvrorelApplication;
import com.pelbevik.evrorel.tools.storage.FilePaths;
import com.pelbevik.evrorel.tools.utils.IntensifyFileUtil;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class MonitoringEvent {
	/**
	 * Type 1 covers GPS status and network type, 2 network and IP details, 3 GPS on or off, 4 a
	 * GPS fix, 5 exit, and 6 a page-only record; saveUserLogToString() switches on these values.
	 */
	public int eventType;// 事件类型 3.GPS状态 4.GPS定位 5.退出
	public String eventCode;// 事件编码
	public long time;// 关键事件发生的时间
	
	public int gpsStatus; // GPS状态 ( 1. 卫星定位,0：没有定位信息或未搜索到定位信息   )
	public String netType;// 网络类型 WIFI|GPRS|UNKNOW
	
	public String ip;// IP
	public String port;// 端口
	public long userId;//用户id
	
	public int action;//动作类型 (GPS. 1是打开、0是关闭)
	
	public double longitude;//位置经度
	public double latitude;// 纬度
	
	public String page;// 关键事件发生时，正在浏览的页面
	
	/**
	 * Shared by every instance: it starts as "Launch.Launch" and is replaced each time an event
	 * with a non-empty page is saved.
	 */
	private static String cachaPage = "Launch.Launch";
	/**
	 * @param page   存储当前界面
	 */
	public MonitoringEvent(String page) {
		this.eventType = 5;
		this.eventCode = "Global.Exit";
		this.time =System.currentTimeMillis();
		this.page = page;
	}
	/**
	 * @param longitude  经度
	 * @param latitude 纬度
	 * @param page  存储当前界面
	 */
	public MonitoringEvent(double longitude,double latitude,String page) {
		this.eventType = 4;
		this.eventCode = "Global.LocateSuccessByGPS";
		this.time = System.currentTimeMillis();
		this.longitude = longitude;
		this.latitude = latitude;
		this.page = page;
	}
	
	/**
	 * @param eventType  事件类型
	 * @param eventCode  操作功能代码
	 * @param page   存储当前界面
	 */
	public MonitoringEvent(int eventType,String eventCode,String page) {
		this.eventType = eventType;
		this.eventCode = eventCode;
		this.time =System.currentTimeMillis();
		this.page = page;
	}
	/**
	 * @param action  动作类型 (GPS. 1是打开、0是关闭)
	 * @param page   存储当前界面
	 */
	public MonitoringEvent(int action,String page) {
		this.eventType = 3;
		// Only 0 counts as closing GPS; any other action value, not just 1, is logged as
		// "Global.OpenGPS".
		this.eventCode = action == 0 ? "Global.CloseGPS" : "Global.OpenGPS";
		this.time =System.currentTimeMillis();
		this.action = action;
		this.page = page;
	}
	
	/**
	 * @param eventType   事件类型
	 * @param eventCode  操作功能代码
	 * @param longitude  经度
	 * @param latitude 纬度
	 * @param page  存储当前界面
	 */
	public MonitoringEvent(int eventType,String eventCode,double longitude,double latitude,String page) {
		this.eventType = eventType;
		this.eventCode = eventCode;
		this.time =System.currentTimeMillis();
		// The live GPS state is queried only for type 1; every other type records gpsStatus as 1
		// without checking.
		if(eventType == 1){
			this.gpsStatus = EvrorelApplication.getInstance().isGpsConnected() ? 1 : 0;
		}else{
			this.gpsStatus = 1;
		}
		int netType = NetworkUtils.getNetType();
		if(eventType == 1 || eventType == 2){
			// Network code 4 maps to "WIFI", 0 to "UNKNOW", and any other code to "GPRS"; for
			// example 3 gives "GPRS". Only types 1 and 2 record it; all others get "UNKNOW".
			this.netType = netType == 4 ? "WIFI" : netType != 0 ? "GPRS" : "UNKNOW";
		}else{
			this.netType = "UNKNOW";
		}
		// IP, port and user id are gathered only for type 2. Port is set only when there is no
		// network, so in the other branches it stays null and is written as the text "null".
		if(eventType == 2){
			if(netType == 0){
				this.ip = "";
				this.port = "";
			}else if(netType == 4){
				WifiManager wifiManager
			      = (WifiManager)App.app.getSystemService( Context.WIFI_SERVICE) ;
		        // Wi-Fi is switched on if it is off before the connection info is read, so logging
		        // a type-2 event can change the device's Wi-Fi state.
		        if (!wifiManager.isWifiEnabled()) {
		            wifiManager.setWifiEnabled(true);
		        }
		        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		        int ipAddress = wifiInfo.getIpAddress();
		        // Prints the lowest byte first, e.g. 0x0100000A becomes 10.0.0.1.
		        String ip = (ipAddress & 0xFF) + "." +
		                ((ipAddress >> 8 ) & 0xFF) + "." +
		                ((ipAddress >> 16 ) & 0xFF) + "." +
		                ((ipAddress >> 24 ) & 0xFF) ;
		        this.ip = ip;
			}else{
				try {
					// Every interface and address is scanned, and each non-loopback IPv4 address
					// overwrites the previous one, so the last one found wins. If none is found,
					// ip stays null; a SocketException is only printed, and ip keeps whatever
					// value it had.
					for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
			            NetworkInterface intf = en.nextElement();
			            for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
			                InetAddress inetAddress = enumIpAddr.nextElement();
			                if (!inetAddress.isLoopbackAddress()) {
			                    if (inetAddress instanceof Inet4Address) {
			                    	this.ip =inetAddress.getHostAddress().toString();
			                    }
			                }
			            }
			        }
				} catch (SocketException e) {
					e.printStackTrace();
				}
				
			}
			// A logged-out user is recorded as user id 0.
			if(AuthManager.getInstance().isLoggedIn()){
				this.userId = AuthManager.getInstance().getUserId();
			}else{
				this.userId = 0;
			}
		}
		// For type 3 the action comes from the current GPS state, not from any argument; other
		// types record 0.
		if(eventType == 3){
			this.action = EvrorelApplication.getInstance().isGpsConnected() ? 1 : 0;
		}else{
			this.action = 0;
		}
		
		// The coordinates passed in are kept only for type 4; every other type records 0, 0.
		if(eventType == 4){
			this.longitude = longitude;
			this.latitude = latitude;
		}else{
			this.longitude = 0;
			this.latitude = 0;
		}
		this.page = page;
	}
	
	public void saveUserLogToString(){
		// Afterwards page and cachaPage are equal either way: an empty page borrows the cached
		// one, and a non-empty page becomes the new cache.
		if(TextUtils.isEmpty(page)){
			page = cachaPage;
		}else{
			cachaPage = page;
		}
		StringBuffer buffer = new StringBuffer();
        buffer.append("<log>").append("\n");
        buffer.append("<eventType>").append(eventType).append("</eventType>").append("\n");
        buffer.append("<eventCode>").append(eventCode).append("</eventCode>").append("\n");
        buffer.append("<time>").append(time).append("</time>").append("\n");
        // Types 2 to 6 add their own fields; unknown types write only the common fields and the
        // page. For example, type 4 yields log, eventType, eventCode, time, longitude, latitude
        // and page lines, then the closing tag.
        switch (eventType) {
		case 2:
			page = cachaPage;
			buffer.append("<ip>").append(ip).append("</ip>").append("\n");
			buffer.append("<port>").append(port).append("</port>").append("\n");
			buffer.append("<netType>").append(netType).append("</netType>").append("\n");
			buffer.append("<userId>").append(userId).append("</userId>").append("\n");
			break;
		case 1:
			buffer.append("<gpsStatus>").append(gpsStatus).append("</gpsStatus>").append("\n");
			buffer.append("<netType>").append(netType).append("</netType>").append("\n");
			break;
		case 3:
			page = cachaPage;
			buffer.append("<action>").append(action).append("</action>").append("\n");
			break;
		case 4:
			page = cachaPage;
			buffer.append("<longitude>").append(longitude).append("</longitude>").append("\n");
			buffer.append("<latitude>").append(latitude).append("</latitude>").append("\n");
			break;
		case 5:    // 退出
			page = cachaPage;
			break;
		case 6:
			page = cachaPage;
			break;
		default:
			break;
		}
        buffer.append("<page>").append(page).append("</page>").append("\n");
        buffer.append("</log>").append("\n");
		// The finished block is passed to IntensifyFileUtil.userLogToFile together with the log
		// path from FilePaths; this class keeps no copy of it.
		IntensifyFileUtil.userLogToFile(FilePaths.getUserLogPath(), buffer.toString());
	}
}
