/*
 * A single shared entry point that forwards connection, card-info, machine-info and custom-message
 * calls to the HandsetBusiness and DradebexHandler singletons, and location-upload calls to the
 * LocationUploadService singleton. It is also a listener: incoming callbacks go to whichever
 * HlOnCustomMsgReceive or HlOnMsgReceive object was stored last. Calling setHlOnCustomMsgReceive
 * also registers this manager with DradebexHandler for custom messages, while setHlOnMsgReceive
 * only stores its receiver.
 */
package com.dradebex.hailiaosdk.beidou;

import android.content.Context;
import android.location.Location;

import com.dradebex.hailiaosdk.dto.CardMessageDto;
import com.dradebex.hailiaosdk.dto.TobuluLogicDto;
import com.dradebex.hailiaosdk.entity.UserMessage;
import com.dradebex.hailiaosdk.dradebexListner.HlGetCardInfoCallBack;
import com.dradebex.hailiaosdk.dradebexListner.HlGetMachineInfoCallBack;
import com.dradebex.hailiaosdk.dradebexListner.HlOnCustomMsgReceive;
import com.dradebex.hailiaosdk.dradebexListner.HlOnMsgReceive;
import com.dradebex.hailiaosdk.dradebexListner.HlSendCustomCallBack;
import com.dradebex.hailiaosdk.service.LocationUploadService;

/**
 * Process-wide singleton; callbacks from DradebexHandler arrive here and go to the registered
 * HlOnCustomMsgReceive or HlOnMsgReceive.
 */
public class HandsetManager implements DradebexHandler.OnBeidouMessageReceiveListner,
		DradebexHandler.OnCustomMessageReceiveListner {
	/**
	 * Created lazily on the first call to getDradebexManager and reused after that.
	 */
	private static HandsetManager handsetManager = null;
	private HlOnCustomMsgReceive hlOnCustomMsgReceive;

	private HlOnMsgReceive hlOnMsgReceive;

	/**
	 * Synchronized so that concurrent first calls cannot each construct an instance.
	 */
	public static synchronized HandsetManager getDradebexManager() {
		if (handsetManager == null) {
			handsetManager = new HandsetManager();
		}
		return handsetManager;
	}

	private HandsetManager() {
	}
	
	public void connectHandset(Context context){
		HandsetBusiness.getInstance().initHanset(context);
	}
	
	public void disconnectHandset(Context context){
		HandsetBusiness.getInstance().stop(context);
		HandsetBusiness.getInstance().setRdStatus(context, false);
	}
	
	public void getCardInfo(HlGetCardInfoCallBack hlGetCardInfoCallBack){
		DradebexHandler.getInstance().getCardInfo(hlGetCardInfoCallBack);
	}
	
	public Location getLocation(){
		return LocationUploadService.getInstance().getLastGpsLocation();
	}

	public void getMachineInfo(HlGetMachineInfoCallBack hlGetMachineInfoCallBack){
		DradebexHandler.getInstance().getMachineInfo(hlGetMachineInfoCallBack);
	}

	public boolean isUploading(){
		return LocationUploadService.getInstance().isLocating();
	}
	/**
	 * Goes to the custom-message receiver, not to hlOnMsgReceive. setHlOnCustomMsgReceive must be
	 * called first, because the field is used without a null check.
	 */
	@Override
	public void onBeidouMsgReceive(CardMessageDto cardMessageDto) {
		hlOnCustomMsgReceive.onBeidouMsgReceive(cardMessageDto);
	}

	/**
	 * setHlOnMsgReceive must store a receiver before this runs, because a null field throws
	 * NullPointerException here.
	 */
	@Override
	public void onMsgReceive(UserMessage userMessage) {
		hlOnMsgReceive.onMsgReceived(userMessage);
	}

	/**
	 * Also forwarded to hlOnMsgReceive and needs the same receiver to be set first.
	 */
	@Override
	public void onTobuluLogicReceived(TobuluLogicDto tobuluLogicDto) {
		hlOnMsgReceive.onTobuluLogicReceived(tobuluLogicDto);
	}

	public void sendCustomMsg(String value, String msgInfo, HlSendCustomCallBack hlSendCustomCallBack){
		DradebexHandler.getInstance().sendCustomMsg(value, msgInfo,hlSendCustomCallBack);
	}
	
	public void setHlOnCustomMsgReceive(HlOnCustomMsgReceive hlOnCustomMsgReceive) {
		this.hlOnCustomMsgReceive = hlOnCustomMsgReceive;
		DradebexHandler.getInstance().setOnCustomMessageReceiveListner(this);

	}

	public void setHlOnMsgReceive(HlOnMsgReceive hlOnMsgReceive) {
		this.hlOnMsgReceive = hlOnMsgReceive;
	}
	
	public void stopBDUpload(){
		 LocationUploadService.getInstance().closeBDUpload();
	}
	public void stopNetUpload(){
		 LocationUploadService.getInstance().closeNetUpload();
	}	
	public void uploadLocationByBD(String value, int mitTime){
		LocationUploadService.getInstance().openBDUpload(value, mitTime);
	}

	public void uploadLocationByNet(String host, int port,String value){
		LocationUploadService.getInstance().openNetUpload(host,port,value);
	}

	/**
	 * Byte-array counterpart of the String overload; both pass the payload and callback straight
	 * to DradebexHandler.
	 */
	public void sendCustomMsg(String value, byte[] msgInfo,
			HlSendCustomCallBack customCallBack) {
		DradebexHandler.getInstance().sendCustomMsg(value, msgInfo, customCallBack);
	}
}
