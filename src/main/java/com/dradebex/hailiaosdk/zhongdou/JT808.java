/*
 * Frames one message. The constructor copies the body and keeps the header object, then
 * GenerateInstructionStream joins header and body, appends an XOR check byte over them, and wraps
 * the result in a 0x7E byte at each end. Each call rebuilds the frame from the header and body.
 */
package com.dradebex.hailiaosdk.zhongdou;

public class JT808 {
	private final byte[]               instHBPrefix;
	private final byte[]               instHBSuffix;
	private short                      instID;//指令ID
	private byte                       checkCode;
	private byte[]                     headAndBody;
	private InstHead                   instHeadInfo;//指令头
	private byte[]                     instBodyData;//指令体
	
	/**
     * 通过指令特征生成基本JT808指令 
     * @param head	指令的头内容
     * @param body	指令内容的体内容，其值传null则表示无指令体信息
     */
	public JT808(InstHead head,byte[] body)
	{
		this.instHBPrefix = new byte[]{0X7E};
		this.instHBSuffix = new byte[]{0X7E}; 
		this.instID = head.GetInstID();
		this.checkCode = (byte)-1;
		this.headAndBody = null;
		if(body != null)
		{
			// Copying means later changes to the caller's array do not alter the frame.
			this.instBodyData = new byte[body.length];
			System.arraycopy(body, 0, this.instBodyData, 0, body.length);
		}
		else
		{
			this.instBodyData = null;
		}
		this.instHeadInfo = head;
	}
	
	/**
     * 生成指令的头部内容和内容体，即不含标识位的内容
     * @return		返回JT808指令的头部内容和内容体组合形式
     */
	private byte[] GeneratInstructionHBHeadAndBody()
	{
		byte[] instHead = this.instHeadInfo.GetHeadStream();
		byte[] instHAndB = null;
		
		// A null body produces a header-only message.
		if(this.instBodyData != null)
		{
			instHAndB = new byte[instHead.length + this.instBodyData.length];
		}
		else
		{
			instHAndB = new byte[instHead.length];
		}
		
		//  begin generate instruction head
		int iCurPos = 0;
		System.arraycopy(instHead, 0, instHAndB, iCurPos, instHead.length);
		iCurPos += instHead.length; 
		//  end generate instruction head
		
		
		if(this.instBodyData != null)
		{
			//  begin generate instruction body
			System.arraycopy(this.instBodyData, 0, instHAndB, iCurPos, this.instBodyData.length);
			iCurPos += this.instBodyData.length;  
			//  end generate instruction body
		}
		return instHAndB;
	}
	
	/**
     * 根据指令的头部内容和内容体生成含异或校验码的内容
     * @return		返回含校验码的指令详细信息
     */
	private byte[] GenerateInstHBInstructionCheckBody()
	{
		byte[] instHBCheckBody = null;
		byte   checkCode = 0;
		byte[] instHAndB = GeneratInstructionHBHeadAndBody();
		instHBCheckBody = new byte[instHAndB.length + 1];
		// The check byte covers only the header and body, not the flag bytes.
		checkCode = StreamXOR(instHAndB);
		
		
		System.arraycopy(instHAndB, 0, instHBCheckBody, 0, instHAndB.length);
		instHBCheckBody[instHBCheckBody.length - 1] = checkCode;
		return instHBCheckBody;
	}
	
	private byte StreamXOR(byte[] stream)
	{
		// The running XOR starts from the first byte, so {0x01,0x02,0x03} gives 0x01^0x02 = 0x03,
		// then ^0x03 = 0x00. The header always supplies at least twelve bytes, so the array is
		// never empty.
		byte byXORCheck = stream[0];
		for(int i = 1;i < stream.length;i++)
		{
			byXORCheck = (byte)(byXORCheck ^ stream[i]);
		}
		return byXORCheck;
	}
	
	 /**
     * 生成最终JT808数据流 
     * @return		返回JT808通信协议中的实际数据流
     */
	
	public byte[]  GenerateInstructionStream()
	{
		byte[] instStreamTemp = null;
		byte[] instCheckBody = GenerateInstHBInstructionCheckBody();
		// Two extra bytes hold the flags. A position report with a 12-byte header therefore totals
		// 1 + 12 + 30 + 1 + 1 = 45 bytes.
		instStreamTemp = new byte[instCheckBody.length + 2];
		
		//  begin generate instruction prefix
		int iCurPos = 0;
		System.arraycopy(this.instHBPrefix, 0, instStreamTemp, iCurPos, this.instHBPrefix.length);
		iCurPos += this.instHBPrefix.length;
		//  end generate instruction prefix
		
		//  begin generate data
		System.arraycopy(instCheckBody, 0, instStreamTemp, iCurPos, instCheckBody.length);
		iCurPos += instCheckBody.length;
		// end generate data
		 
		
		//  begin generate instruction suffix
		System.arraycopy(this.instHBSuffix, 0, instStreamTemp, iCurPos, this.instHBSuffix.length);
		iCurPos += this.instHBSuffix.length;
		//  end generate instruction suffix
		return instStreamTemp;
	}
}
