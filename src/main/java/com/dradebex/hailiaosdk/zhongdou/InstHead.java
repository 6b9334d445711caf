/*
 * Builds a message header from a command object and a terminal phone number. The ID and body
 * length come from the command, the phone number is packed to six bytes, and a big-endian serial
 * number follows. The CmdPowerStream constructor always uses serial 0, and JT808 calls
 * GetHeadStream when it assembles a frame.
 */
package com.dradebex.hailiaosdk.zhongdou;

/**
 *指令头根据不同的消息都不一样的
 */
public class InstHead {
	private short instID;//指令ID       例如“01  02” H
	private short instBodyProp;//指令属性(体属性)
	private String tdPhoneNumber;//终端手机号，用BCD压缩  6个字节存储
	private int instSN;//指令流水  两个字节
	
	/**
     * 通过指令特征生成指令头 
     * @param instDevice	具体的指令对象
     * @param strTDPhoneNumber	终端的手机号
     */
	public InstHead(CmdPowerStream instDevice,String strTDPhoneNumber) 
	{
		this.instID = instDevice.GetCmdID();
		// The body length fills the whole 16-bit property field, with no other bits set.
		this.instBodyProp = instDevice.GetLength();
		this.tdPhoneNumber = strTDPhoneNumber;
		this.instSN = 0;
		
	}
	
	/**
     * 通过指令特征生成指令头
     * @param instDevice	具体的指令对象
     * @param strTDPhoneNumber	终端的手机号
     * @param serialNumber	指令体流水号
     */
	public InstHead(CmdGpsStream instDevice,String strTDPhoneNumber,int serialNumber) 
	{
		this.instID = instDevice.GetCmdID();
		this.instBodyProp = instDevice.GetLength();
		this.tdPhoneNumber = strTDPhoneNumber;
		this.instSN = serialNumber;
		
	}
	/**
     * 生成指令头的字节流
     * @return		返回指令头的内容（字节流形态）
     */
	public byte[] GetHeadStream() //申请指令头的内存，生成指令头
	{
		// This mutates the stored number: null becomes "" and is padded to 12 digits, so later
		// calls see the padded value.
		if(tdPhoneNumber == null)
		{
			tdPhoneNumber = "";
		}
		//不足12位时前补0，保证BCD压缩后至少有6个字节
		while(tdPhoneNumber.length() < 12)
		{
			tdPhoneNumber = "0" + tdPhoneNumber;
		}
		// For example, "12345" becomes "000000012345", packs to {00,00,00,01,23,45} and comes back
		// reversed from str2Bcd. The copies below undo that reversal.
		byte[] byTDphoneNumber = Binary.str2Bcd(tdPhoneNumber);
		// The header is 12 bytes for numbers of up to 12 digits. A longer number makes the array
		// larger, but only bytes 0–11 are filled, using the number's last 12 digits, so the
		// remaining bytes stay zero.
		byte[] byInstHead = new byte[6+byTDphoneNumber.length];		
		byInstHead[0]= (byte)(this.instID>>8);
		byInstHead[1] = (byte)(this.instID);  
		byInstHead[2] = (byte)(this.instBodyProp>>8);
		byInstHead[3] = (byte)(this.instBodyProp);
		
		//高位应靠前，低位应靠后，即按正常的顺序排序
		byInstHead[4] = byTDphoneNumber[5]; 
		byInstHead[5] = byTDphoneNumber[4];
		byInstHead[6] = byTDphoneNumber[3];
		byInstHead[7] = byTDphoneNumber[2];
		byInstHead[8] = byTDphoneNumber[1];
		byInstHead[9] = byTDphoneNumber[0];
		//指令流水号
		byInstHead[10]= (byte)(this.instSN>>8); 
		byInstHead[11] = (byte)this.instSN;
		
		return byInstHead;
	}
	
	public short GetInstID(){
		return this.instID;
	}
	
}
