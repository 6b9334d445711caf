/*
 * Builds the fixed 30-byte body of a position report with command ID 0x0200. The constructor
 * stores the readings and GenerateInstructionBody packs them, while GetCmdID and GetLength supply
 * InstHead with the header's ID and length fields.
 */
package com.dradebex.hailiaosdk.zhongdou;

/**
 * 用于生成位置信息的消息体
 */
public class CmdGpsStream { 
	/**
	 * 纬度
	 */
	private double  latitude;
	
	/**
	 * 经度
	 */
	private double  longitude;
	/**
	 * 指令ID值
	 */
	private short    instID ;
	/**
	 * Fixed at 30. It sizes the body array and becomes the body property in InstHead.
	 */
	private short    InstBodyLength;
	
	/**
	 * 位置信息汇报的日期和时间，按BCD编码写入8个字节
	 */
	private String   time;
	
	/**
	 * 高度
	 */
	private int      height;
	
	/**
	 * 速度
	 */
	private int      speed;
	
	/**
	 * 方向
	 */
	private int      bearing; 
	
	public CmdGpsStream(double latitude,double longitude,int height,
			String time,int speed,int bearing)
	{
		instID = 0x0200;
		this.latitude = latitude;
		this.longitude = longitude;
		this.time = time;
		this.height = height;
		this.speed = speed;
		this.bearing =bearing;
		this.InstBodyLength = 30;
	}
	
	
	/**
     * 根据指令参数生成相应的指令体内容
     * @return		返回字节数组型指令体数据
     */
	
    public byte[] GenerateInstructionBody()
    {
    	byte[] byGpsStreamBody = new byte[this.InstBodyLength];
    	// Bytes 0–7 are the same constants on every call, whatever the constructor arguments.
    	byGpsStreamBody[0]=0x01;
    	byGpsStreamBody[1]=0x00;
    	byGpsStreamBody[2]=0x00;
    	byGpsStreamBody[3]=0x00;
    	byGpsStreamBody[4]=0x00;
    	byGpsStreamBody[5]=0x04;
    	byGpsStreamBody[6]=0x00;
    	byGpsStreamBody[7]=0x03;
    	
    	// Degrees are scaled by 10^6 and truncated toward zero, so 22.5 becomes 22500000 and is
    	// written big-endian into bytes 8–11.
    	double lat = this.latitude*Math.pow(10, 6);
    	int lg = (int)lat;
		byte[] lati = Binary.intToBytes(lg);
		byGpsStreamBody[8]=lati[0];
		byGpsStreamBody[9]=lati[1];
		byGpsStreamBody[10]=lati[2];
		byGpsStreamBody[11]=lati[3];
		double lon = this.longitude*Math.pow(10, 6);
		int lg1 = (int)lon;
		byte[] longi = Binary.intToBytes(lg1);
		byGpsStreamBody[12]=longi[0];
		byGpsStreamBody[13]=longi[1];
		byGpsStreamBody[14]=longi[2];
		byGpsStreamBody[15]=longi[3];
		// Height, speed and bearing each keep only their low 16 bits, big-endian, in bytes 16–17,
		// 18–19 and 20–21.
		byte[] heig = Binary.intToBytes1(this.height);
		byGpsStreamBody[16]=heig[0];
		byGpsStreamBody[17]=heig[1];
		byte[] sed = Binary.intToBytes1(this.speed);
		byGpsStreamBody[18]=sed[0];
		byGpsStreamBody[19]=sed[1];
		byte[] be = Binary.intToBytes1(this.bearing);
		byGpsStreamBody[20]=be[0];
		byGpsStreamBody[21]=be[1];
		// The time must pack to at least eight bytes, which takes 15 or 16 digits. Shorter strings
		// throw ArrayIndexOutOfBoundsException, and any bytes past the eighth are ignored.
		byte[] ti = Binary.str2Bcd8(this.time);
		byGpsStreamBody[22]=ti[0];
		byGpsStreamBody[23]=ti[1];
		byGpsStreamBody[24]=ti[2];
		byGpsStreamBody[25]=ti[3];
		byGpsStreamBody[26]=ti[4];
		byGpsStreamBody[27]=ti[5];
		byGpsStreamBody[28]=ti[6];
		byGpsStreamBody[29]=ti[7];
		
    	return byGpsStreamBody;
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
    	return this.InstBodyLength;
    }
}
