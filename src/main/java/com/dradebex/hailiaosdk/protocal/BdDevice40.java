/*
 * Converts between DTOs and hex-string packets of the device protocol, where each byte is two hex
 * characters and fields sit at fixed offsets. parseCardMessageDtoToHex builds an outgoing message
 * packet and hands it to BdCommonMethod.getCheckCode, which appends a one-byte check code. The
 * parse methods cut an incoming packet at fixed character offsets and decode each slice through
 * BdCommonMethod. parseHexToCardLocationDto and parseHexToCardMessageDto compare the first five
 * bytes with a command constant, pass matching packets to parseDwxx or parseTxxx, and return null
 * for any other command.
 */
package com.dradebex.hailiaosdk.protocal;

import com.dradebex.hailiaosdk.constant.CardType;
import com.dradebex.hailiaosdk.constant.FkxxType;
import com.dradebex.hailiaosdk.dto.CardFkxxDto;
import com.dradebex.hailiaosdk.dto.CardGlzkDto;
import com.dradebex.hailiaosdk.dto.CardInfoDto;
import com.dradebex.hailiaosdk.dto.CardLocationDto;
import com.dradebex.hailiaosdk.dto.CardMessageDto;
import com.dradebex.hailiaosdk.util.BdCommonMethod;

import java.util.Calendar;

/** 北斗设备4.0协议解析工具
 */
public class BdDevice40 {

	// 信息类型
	protected static final String INFORTYPE_HANZI 			= "44"; // 汉字
	/**
	 * Written as the one-byte information type into each packet built by parseCardMessageDtoToHex.
	 */
	protected static final String INFORTYPE_CODE 			= "46"; // 区位码

	// 指令CMD
	private static final String CMD_REV_DWXX 		= "2444575858"; // 接收：定位信息
	private static final String CMD_REV_TXHZ 		= "245458485A"; // 接收：通信回执
	/**
	 * Compared with the first 10 hex characters in parseHexToCardMessageDto, after the check code
	 * has passed.
	 */
	private static final String CMD_REV_TXXX 		= "2454585858"; // 接收：通信内容
	private static final String CMD_SEND_TXSQ 		= "2454585351"; // 发送：通信请求

	/** 发送通信
	 * @param msg CardMessageDto
	 * @return 北斗通信协议指令字符串
	 * @throws Exception
	 */
	public static String parseCardMessageDtoToHex(CardMessageDto msg) throws Exception {
		// The content is already hex, two characters per byte, so 20 characters give 10 bytes and
		// the bit length below becomes 80, written as 2 bytes.
		int contentLenth = msg.getContent().length() / 2; // 计算短信实际占用字节数
		String contentLenth16 = BdCommonMethod.castDcmStringToHexString(
				String.valueOf(contentLenth * 8), 2); // 双字节长度，单位为bit
		
		String fromServerNumber16 = BdCommonMethod.castDcmStringToHexString(
				msg.getFromCardNumber(), 3); // 源设备唯一识别码

		String toServerNumber16 = BdCommonMethod.castDcmStringToHexString(
				msg.getToCardNumber(), 3); // 目标设备唯一识别码

		// 组包
		String hexStr = CMD_SEND_TXSQ; // 指令类型
		
		// 长度=固定部分长度+短信实际占用字节数
		hexStr += BdCommonMethod.castDcmStringToHexString(
				String.valueOf(contentLenth + 16 + 2), 2);

		// The total length written above is 18 fixed bytes plus the content: 5 command, 2 total
		// length, 3 source, 1 type, 3 target, 2 bit length, 1 zero byte and 1 check byte, so 10
		// content bytes give 28.
		hexStr += fromServerNumber16; // 源设备唯一识别码
		hexStr += INFORTYPE_CODE; // 信息类型：区位码
		hexStr += toServerNumber16; // 目标设备唯一识别码
		hexStr += contentLenth16; // 包文信息长度（单位bit）
		hexStr += "00";
		hexStr += msg.getContent(); // 要发送的短信内容
		// Appends one check byte (two hex characters); parseHexToCardMessageDto depends on this
		// when it recomputes the check over all but the last two characters.
		hexStr = BdCommonMethod.getCheckCode(hexStr);
		return hexStr;
	}

	/** 接收位置信息
	 * @param hex String
	 * @param senderCardNumber String
	 * @throws Exception
	 */
	private static CardLocationDto parseDwxx(String hex, String senderCardNumber) throws Exception{
		String tempStr = "";
		tempStr = hex.substring(28, 28 + 2 * 4);

		// 经度
		String lgttude16 = hex.substring(36, 36 + 2 * 4);
		String lgttude10 = BdCommonMethod.castHexStringToDcmStringNormTude(lgttude16);
		// 纬度
		String latttude16 = hex.substring(44, 44 + 2 * 4);
		String latttude10 = BdCommonMethod.castHexStringToDcmStringNormTude(latttude16);
		// 高程第一部分符号
		String lgttudeSignHex = hex.substring(52, 52 + 2);
		// 高程第一部分数值
		String lgttudeValHex = hex.substring(54, 54 + 2);
		// 高程第二部分符号
		String lattudeSignHex = hex.substring(56, 56 + 2);
		// 高程第二部分数值
		String lattudeValHex = hex.substring(58, 58 + 2);
		// Altitude is two sign/value byte pairs, and a sign byte of 01 negates its value. Pairs 01
		// 05 and 00 03 give -5 and 3, so the sum below is -2.
		String lgttudeVal;
		if(lgttudeSignHex.equals("01")){
			lgttudeVal = "-" + BdCommonMethod.castHexStringToDcmString(lgttudeValHex);
		}else{
			lgttudeVal = BdCommonMethod.castHexStringToDcmString(lgttudeValHex);
		}
		String lattudeVal;
		if(lattudeSignHex.equals("01")){
			lattudeVal = "-" + BdCommonMethod.castHexStringToDcmString(lattudeValHex);
		}else{
			lattudeVal = BdCommonMethod.castHexStringToDcmString(lattudeValHex);
		}
		
		// 高程为两部分之和
		String altitude = String.valueOf(Integer.parseInt(lgttudeVal) + Integer.parseInt(lattudeVal));
		
		// 速度
		String speed = BdCommonMethod.castHexStringToDcmString("0000");
		// 航向disp
		String disp = BdCommonMethod.castHexStringToDcmString("0000");
		
		// 创建 CardLocationDto
		CardLocationDto result = new CardLocationDto();
		result.setAltitude(Double.valueOf(altitude));
		// The creation time is the moment of parsing, not a time carried in the packet.
		result.setCreatedTime(Calendar.getInstance());
		result.setFromCardNumber(senderCardNumber);
		result.setLatitude(Double.valueOf(latttude10));
		result.setLongitude(Double.valueOf(lgttude10));
		// Speed and direction are not read from the packet; both come from the constant hex 0000.
		result.setSpeed(Double.valueOf(speed));
		result.setDirection(Double.valueOf(disp));

		// The DTO is built before the sender number is checked. A rejected number throws, with the
		// raw packet in the message, instead of returning.
		if (!BdCommonMethod.isCardNumberOk(result.getFromCardNumber()))
			 throw new Exception("遇到错误的北斗卡号："
	       		+ result.getFromCardNumber() + " 原始协议:" + hex);
		return result;
	}
	
	/** 解析"反馈信息"北斗指令
	 * @param hex 北斗指令十六进制字符串
	 * @return CardFkxxDto 北斗反馈信息
	 * @throws Exception
	 */
	public static CardFkxxDto parseHexToCardFkxxDto(String hex) throws Exception{
		// Bytes 5 to 6 hold the packet's total length in bytes, and byte 10 holds the feedback
		// type.
		String contentLenth16 = hex.substring(10, 10 + 4);
		String messageTypeStr16 = hex.substring(20, 20 + 2);
		int messageType = Integer.valueOf(BdCommonMethod.castHexStringToDcmString(messageTypeStr16));
		// 内容截止到校验码之前
		String strContent16 = hex.substring(22, (Integer.valueOf(BdCommonMethod.castHexStringToDcmString(contentLenth16)) - 1) * 2);
		
		// The content runs from byte 11 up to the byte before the last, so a total length of 20
		// takes hex characters 22 to 37 and leaves out the check byte.
		String messageContent = BdCommonMethod.castHexStringToHanziString(strContent16);
		FkxxType fkxxType = FkxxType.getFromVal(messageType);
		
		CardFkxxDto cardFkxxDto = new CardFkxxDto();
		cardFkxxDto.setDescrition(messageContent);
		cardFkxxDto.setFkxxType(fkxxType);
		
		return cardFkxxDto;
	}
	/** 解析GLZK北斗指令
	 * @param hex 北斗指令十六进制字符串
	 * @return CardGlzkDto
	 * @throws Exception
	 */
	public static CardGlzkDto parseHexToCardGlzkDto(String hex) throws Exception{
		// The card number is bytes 7 to 9. Bytes 10 to 15 each become one of bs1 to bs6, decoded
		// as single-byte integers.
		String cardNumberHex = hex.substring(14, 14 + 6);
		String cardNumber = BdCommonMethod.castHexStringToDcmString(cardNumberHex);
		int bs1 = Integer.valueOf(BdCommonMethod.castHexStringToDcmString(hex.substring(20, 20 + 2)));
		int bs2 = Integer.valueOf(BdCommonMethod.castHexStringToDcmString(hex.substring(22, 22 + 2)));
		int bs3 = Integer.valueOf(BdCommonMethod.castHexStringToDcmString(hex.substring(24, 24 + 2)));
		int bs4 = Integer.valueOf(BdCommonMethod.castHexStringToDcmString(hex.substring(26, 26 + 2)));
		int bs5 = Integer.valueOf(BdCommonMethod.castHexStringToDcmString(hex.substring(28, 28 + 2)));
		int bs6 = Integer.valueOf(BdCommonMethod.castHexStringToDcmString(hex.substring(30, 30 + 2)));
		
		CardGlzkDto cardGlzkDto = new CardGlzkDto();
		cardGlzkDto.setCardNumber(cardNumber);
		cardGlzkDto.setBs1(bs1);
		cardGlzkDto.setBs2(bs2);
		cardGlzkDto.setBs3(bs3);
		cardGlzkDto.setBs4(bs4);
		cardGlzkDto.setBs5(bs5);
		cardGlzkDto.setBs6(bs6);
		
		return cardGlzkDto;
	}
	
	/** 解析"卡信息"北斗指令
	 * @param hex 北斗指令十六进制字符串
	 * @return CardInfoDto 北斗卡信息
	 * @throws Exception
	 */
	public static CardInfoDto parseHexToCardInfo(String hex) throws Exception{
		String cardNumberHex = hex.substring(14, 14 + 6);
		String cardNumber = BdCommonMethod.castHexStringToDcmString(cardNumberHex);
		// The send frequency is the 2 bytes 15 to 16, and the card type is byte 17.
		String sendFreqStr16 = hex.substring(30, 30 + 4);
		String sendFreq = BdCommonMethod.castHexStringToDcmString(sendFreqStr16);
		String cardTypeStr16 = hex.substring(34, 34 + 2);
		String cardType = BdCommonMethod.castHexStringToDcmString(cardTypeStr16);
		
		CardInfoDto cardInfoDto = new CardInfoDto();
		cardInfoDto.setCardNumber(cardNumber);
		cardInfoDto.setSendFreq(Integer.valueOf(sendFreq));
		cardInfoDto.setCardType(CardType.getFromVal(Integer.valueOf(cardType)));
		
		return cardInfoDto;
	}

	/** 解析位置信息北斗指令
	 * @param hex 北斗指令十六进制字符串
	 * @return CardLocationDto（可能为null）
	 * @throws Exception
	 */
	public static CardLocationDto parseHexToCardLocationDto(String hex
			) throws Exception{
		// Both substrings run before the command check, so input shorter than 20 hex characters
		// throws even when it is not a location packet.
		String cmd = hex.substring(0, 10);
		String senderCardNumberHex = hex.substring(14, 14 + 6);
		String senderCardNumber = BdCommonMethod.castHexStringToDcmString(senderCardNumberHex);
		
		if (cmd.equals(CMD_REV_DWXX)) {/*	接收位置信息 */

			return parseDwxx(hex, senderCardNumber);

		}else{
			return null;
		}
	}

	
	/** 解析通信信息北斗指令
	 * @param hex 北斗指令十六进制字符串
	 * @return CardMessageDto
	 * @throws Exception
	 */
	public static CardMessageDto parseHexToCardMessageDto(String hex) throws Exception{
		// 数据正确性验证
		if(!hex.equals(BdCommonMethod.getCheckCode(
				hex.substring(0, hex.length() - 2))))
			return null;
		
		// Reached only when the check byte recomputed over all but the last two characters equals
		// the packet's own; a mismatch has already returned null.
		String cmd = hex.substring(0, 10);
		String toCardNumberHex = hex.substring(14, 14 + 6);
		String toCardNumber = BdCommonMethod.castHexStringToDcmString(toCardNumberHex);

		if (cmd.equals(CMD_REV_TXXX)) {/*	接收通信信息 */
			return parseTxxx(hex, toCardNumber);

		}else{
			return null;
		}

	}

	/** 接收通信信息
	 * @param hex String
	 * @param toCardNumber String
	 * @return CardMessageDto
	 * @throws Exception
	 */
	private static CardMessageDto parseTxxx(String hex, String toCardNumber) throws Exception{
		
		String fromCardHex = hex.substring(22, 22 + 6);
		// The 2-byte bit length at bytes 16 to 17 is divided by 8 to get bytes, then doubled to
		// get hex characters. For example, 80 bits take the 20 characters from 36 to 55.
		String content16 = hex.substring(36, 36 +
				(Integer.valueOf(BdCommonMethod.castHexStringToDcmString(hex.substring(32, 32 + 4))) / 8) * 2);
		String msg;

		// 去掉A4前缀
		if ("A4".equals(content16.substring(0, 2))) {
			// A leading A4 byte is dropped. The content must hold at least one byte, because an
			// empty slice makes the prefix check throw.
			msg = content16.substring(2);
		} else {
			msg = content16;
		}
		String fromCardNumber = BdCommonMethod.castHexStringToDcmString(fromCardHex);
		
		// 创建 CardMessageDto
		CardMessageDto result = new CardMessageDto();
		result.setContent(msg);
		result.setCreatedTime(Calendar.getInstance());
		result.setFromCardNumber(fromCardNumber);
		result.setToCardNumber(toCardNumber);
		// The message id is the first byte of the content after the A4 prefix is removed, so
		// content starting 0F gives 15.
		result.setMsgId(Integer.valueOf(BdCommonMethod.castHexStringToDcmString(msg.substring(0, 2))));

		if (!BdCommonMethod.isCardNumberOk(result.getFromCardNumber()))
			 throw new Exception("遇到错误的北斗卡号："
	       		+ result.getFromCardNumber() + " 原始协议:" + hex);
		return result;
	}
}
