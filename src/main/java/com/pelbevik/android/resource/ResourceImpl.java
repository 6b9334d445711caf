/*
 * Dispatches decoded messages through addTask. Each message's header is switched to UTF-8, then it
 * runs as a Task that picks a handler by command code. REMIND messages are acknowledged over the
 * socket every time they arrive, but reach a handler only once per sequence number. A handler
 * exception becomes an error callback to the listener waiting on that sequence, plus a log line.
 */
package com.pelbevik.android.resource;

import com.pelbevik.android.ListenerManager;
import com.pelbevik.android.connect.SocketManager;
import com.pelbevik.android.entity.input.CommmonRemindRes;
import com.pelbevik.android.entity.po.CommandType;
import com.pelbevik.android.entity.po.StringEncode;
import com.pelbevik.android.listener.OnResultTListener;
import com.pelbevik.android.sysconst.CommConst;
import com.pelbevik.evrorel.tools.utils.LimitEndianByteBuf;
import com.pelbevik.evrorel.tools.utils.LogUtil;

import io.netty.buffer.ByteBuf;

import java.util.Iterator;
import java.util.LinkedHashSet;

/**
 * 
 * 消息的分发 
 * @explain 协议类型，需要回应的类型，具体数据的封装。
 */ 

public class ResourceImpl implements IResource {
	private static  final LinkedHashSet<Short> recevieRemindSequences = new LinkedHashSet<Short>();
	private static volatile ResourceImpl instance = null;
	 
	

	private ResourceImpl() {
		super();
	}

	/**
	 * Builds the acknowledgement on the incoming message's own head, with result code 0 and an
	 * empty message, encoded into a 34-byte buffer.
	 */
	private ByteBuf createRespose(byte mainCode, byte branchCode, AbstractCommData commData) {
		CommmonRemindRes res = new CommmonRemindRes();
		res.setHead(commData.getHead());
		res.getHead().setCmdCode(new byte[] {mainCode,branchCode});
		res.setResultCode(0x00);
		res.setResultCodeMsg("");
		
		ByteBuf byteBuf  = new LimitEndianByteBuf(CommConst.COMMON_RES_REMIND_LENGTH);
		res.objectToBuffer(byteBuf, commData.getHead().getEncode());		
		return byteBuf;
	}

	public static ResourceImpl getInstance() {
		if (instance == null) {
			synchronized (ResourceImpl.class) {
				if (instance == null) {
					instance = new ResourceImpl();
				}
			}
		}
		return instance;
	}
	
	private void handleRemindRespose(AbstractCommData commData){
		byte[] cmdCode = commData.getHead().getCmdCode();
		byte remindMainCode = cmdCode[0];
		// The reply code is the remind code with the branch byte plus one, so {'M', 4} is answered
		// as {'M', 5}; byte arithmetic wraps, turning 127 into -128.
		byte remindBranchCode = (byte) (cmdCode[1] + 1);
		
		commData.getHead().setCommandType(CommandType.RES_REMIND);
		ByteBuf byteBuf = createRespose(remindMainCode, remindBranchCode,commData);
		SocketManager.getInstance().send(byteBuf);
		
		
		// Puts back the incoming command code and the REMIND type, so the dispatch that follows
		// sees the original message rather than the reply.
		commData.getHead().setCmdCode(new byte[] {remindMainCode,(byte) (remindBranchCode - 1)});
		commData.getHead().setCommandType(CommandType.REMIND);
	}
	
	private void handleRepose(AbstractCommData commData){

		Task task = new Task();
		task.setSubmitTime(System.currentTimeMillis());
		task.setCommData(commData);
		try {
			task.action();
		} catch (Exception e) {
			short seq = commData.getHead().getSequence();;
			OnResultTListener listener = ListenerManager.getInstance().getListener(seq);
			if (listener != null) {
				// The listener gets a fixed error code and the exception text, with no result
				// object.
				listener.onResponse(seq, 2147483539, e.toString(), null);
			}
			// Prints the main code as a character and the branch code as a number, so {'M', 5}
			// logs as M5.
			char _cmdCode1 =(char) commData.getHead().getCmdCode()[0];
			int _cmdCode2 = commData.getHead().getCmdCode()[1];			
			LogUtil.e(""+ _cmdCode1+ _cmdCode2+"解析时出现错误!异常信息为-->"+e);
		}
	}
	
	/**
	 * 是否提醒消息收到了
	 */
	private final static boolean isRemindMessageReceived(Short sequence){
		return recevieRemindSequences.contains(sequence);
	}
	
	/**
	 * 收到一个提醒消息
	 */
	private final static void receivedRemindMessage(Short sequence){
		recevieRemindSequences.add(sequence);
		// The set is insertion-ordered, so the 1001st distinct sequence evicts the oldest one; a
		// remind carrying an evicted sequence would be dispatched again.
		if(recevieRemindSequences.size()>1000){
			Iterator<Short> it = recevieRemindSequences.iterator();
			it.next();
			it.remove();
		}
	}

	@Override
	public void addTask(AbstractCommData commData) {
		
				if (commData == null) {
					return;
				}
				// Overrides whatever encoding the header declared, before the reply is encoded and
				// before dispatch.
				commData.getHead().setEncode(StringEncode.UTF8);
				if (commData.getHead().getCommandType() == CommandType.REMIND) {
					//发现被提醒的消息，直接做应答，并且每一个seq号，都分发一次消息
					handleRemindRespose(commData);
					if(!isRemindMessageReceived(commData.getHead().getSequence())){
						handleRepose(commData);
						receivedRemindMessage(commData.getHead().getSequence());
					}
			} else {
				handleRepose(commData);
			}
		
	}
}
