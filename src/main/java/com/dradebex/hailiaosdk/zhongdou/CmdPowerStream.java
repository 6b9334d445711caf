/*
 * A command with ID 0x0102 and no body: GenerateInstructionBody returns null and GetLength returns
 * zero, which InstHead copies into the header.
 */
package com.dradebex.hailiaosdk.zhongdou;

public class CmdPowerStream 
{
	private short    instID ;
	
	public CmdPowerStream()
	{
         instID = 0x0102;
	}
	
	/**
     * 根据指令参数生成相应的指令体内容
     * @return		返回字节数组型指令体数据
     */
	
    public byte[] GenerateInstructionBody()
    {
    	return null;
    }
	
	/**
     * 获取生成的指令ID值
     * @return		返回指令ID值
     */
	
    public short GetCmdID()
    {
    	return this.instID;
    }
    
    /**
     * 获取生成指令体的长度
     * @return		返回指令体长度值
     */
	
    public short GetLength()
    {
    	return 0x00;
    }
	
}
