/*
 * Protocol constants and server settings. The final fields fix the header layout, module letters
 * and buffer sizes. The non-final address and port fields hold only defaults until
 * BusinessConst.setEnvir overwrites them, so any value copied before that call keeps the default.
 */
package com.pelbevik.android.sysconst;

/**
 * 协议常用额常量类
 */
public class CommConst {
	public final static int SIZE_OF_SHORT = 2;
	//功能类型（后台功能模块编号）
	public final static byte ACCOUNT_FUNCTION		= 'W';
	public final static byte MESSAGE_FUNCTION		= 'M';
	public final static byte B_OUTING_FUNCTION      = 'B';
	public final static byte Z_TEAM_FUNCTION        = 'Z';
	public final static byte ACTIVITY_FUNCTION      = 'H';
	public final static byte FRIEND_FUNCTION 	    = 'F';
	public final static byte DYNAMIC_FUNCTION 	    = 'D';
	public final static byte TRACK_FUNCTION 		= 'T';
	public final static byte SYSTEM_FUNCTION 		= 'S';	
	public final static byte TRIBE_FUNCTION 		= 'A';
	public final static byte OUTING_FUNCTION 		= 'O';
	public final static byte EVROREL_ALLIANCE 	    = 'L';
	public final static byte MATCH_FUNCTION         = 'E';
	public final static byte UPDATE_FUNCTION 		= 'U';

	/**
	 * Stored as the byte value of the character '/', and written into every header built by
	 * AbstractCommData.
	 */
	public final static byte COMM_PROTOCOL_VERSION = '/';
	/**
	 * The header is 28 bytes: the 16-byte session id spans indexes 5 to 20, and the packet length
	 * starts at index 23.
	 */
	public final static byte HEAD_LEN          = 28;
	public final static byte SESSION_ID_START_INDEX   = 5;
	public final static byte SESSION_ID_LEN   = 16;
	public final static byte PACK_LEN_START_INDEX     = 23;
	/**大端 高字节存放在低地址，低字节存放在高地址 (big-endian)**/
	public final static byte BIG_ENDIAN = 1;
	/**小端 低字节存放在低地址，高字节存放在高地址 (little-endian)**/
	public final static byte LITTLE_ENDIAN = 0;
	
	public final static byte BIG_ENDIAN_INDEX = 1;
	
	public final static byte HEX_ = 16;
	
	
	public static final String EMPTY = "";
	public static final String SPACE = " ";
	public static final int  FOUR = 4;

	
	public static final int     ONE = 1;
	public static final int     TWO = 2;
	public static final int     THREE = 3;
	public static final int     FIVE = 5;
	public static final int     SIZE_OF_INT = 4;
	public static final int     SIZE_OF_LONG = 8;
	public static final short   ZERO = 0;
	public static final char    ZERO_SYMBOL = '0';
	
	/**
	 * Capacity of the buffer ResourceImpl allocates for each remind acknowledgement.
	 */
	public static final int COMMON_RES_REMIND_LENGTH = 34;
	
	/**
	 * Callback method names kept as strings; the first matches the onResponse method that
	 * ResourceImpl calls on listeners.
	 */
	public static final String CALL_BACK_METHOD_NAME = "onResponse";
	public static final String CALL_BACK_File_METHOD_NAME = "onProgressChanged";
	public static final String CALL_BACK_Track_METHOD_NAME = "onResponseForObjArr";
	

	/**
	 * android FrameWork设置
	 */
	public static String SOCKET_SVR_IP  		= "helper-comm.trailapp.example";
	/**
	 * Overwritten with the environment's TCP port in BusinessConst.setEnvir.
	 */
	public static int SVR_PORT  			= 7900;
	/**
	 * 工具用的后台
	 */
	public static String TOOL_SVR_ADDRESS	 		= "https://helper.trailapp.example";
	/**
	 * Replaced with the environment's match address in setEnvir.
	 */
	public static String MATCH_SVR_ADDRESS  = "http://event-service.trailapp.example";
	/**
	 * 文件服务器上传地址
	 */
	public static String FILE_UP_SVR_ADDRESS	= "https://files.trailapp.example";

	/**
	 * 文件服务器下载地址
	 */
	public static String FILE_DOWN_SVR_ADDRESS =  "https://down-files.trailapp.example";

	/**
	 * 旧版文件服务器地址(主机[:端口]，不带协议头)
	 */
	public static String FILE_SVR_ADDRESS = "files.trailapp.example";

	public static String WEB_PRE_FIX = "http://event-service.trailapp.example";

	/**
	 * 磨房地址
	 */
	public static String MOFANG_URL_BASE = "http://openapi.zaitu.cn/";
	/**
	 * Also replaced by setEnvir; FILE_SVR_ADDRESS and the constants below are not set there.
	 */
	public static String MATCH_URL = "https://event.trailapp.example/";
	/**
	 * 传输文件内容时的长度
	 */
	public static final int ONE_PACKAGE_LENGTH = 1048;
	/**
	 * 传输文件内容时的长度,用于文件服务器建立连接时使用
	 */
	public static final int FILESERVER_ONE_PACKAGE_LENGTH = 1500;
	
	/**
	 * 检测服务器地址是否可达的最长等待时间(毫秒)
	 */
	public static final int NETWORK_DETECT_MAX_TIME = 3000;

	/**
	 * 长连接断开后的重连次数上限(含第一次)
	 */
	public static final int CLINET_KEEPALIVE_COUNT = 4;

	/**
	 * 服务器不可达时报给系统监听器的说明
	 */
	public static final String CONNECT_TIME_NET_EXCEPTION_ERROR = "连接服务器超时，网络异常";

	/**
	 * 对讲机最长传输的字节数
	 */
	public static final int MAX_TALK_DATA_LENGTH = 900;

}
