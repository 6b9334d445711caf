/*
 * Converts between Beidou card frames and the SDK's DTOs: one method builds an outgoing
 * text-message sentence with a checksum, and the others take a received frame as a hex string and
 * return a parsed DTO. Most parsers slice fixed character offsets, two hex characters per byte,
 * and turn each slice into decimal or text with BdCommonMethod. Some instead decode the frame to
 * text and split it on commas. Message parsing also reads shared state: MainApp's userCardNumber
 * and BaseHandler.mDradebexProtocalType. Bad input surfaces as exceptions, either explicit ones
 * for a bad sender number or a length mismatch, or index and number errors from short frames.
 */
package com.dradebex.hailiaosdk.protocal;

import com.dradebex.hailiaosdk.MainApp;
import com.dradebex.hailiaosdk.constant.CardType;
import com.dradebex.hailiaosdk.constant.FkxxType;
import com.dradebex.hailiaosdk.dto.CardFkxxDto;
import com.dradebex.hailiaosdk.dto.CardGlzkDto;
import com.dradebex.hailiaosdk.dto.CardInfoDto;
import com.dradebex.hailiaosdk.dto.CardLocationDto;
import com.dradebex.hailiaosdk.dto.CardMessageDto;
import com.dradebex.hailiaosdk.util.BaseHandler;
import com.dradebex.hailiaosdk.util.BdCommonMethod;

import java.util.Calendar;

/**
 * 北斗卡协议的收发解析处理器
 */

public class BdDevice21 {
    //发送特定的短信，$CCTXA
    public static String parseCardMessageDtoToHex2(CardMessageDto cardMessageDto) throws Exception{
        // A number shorter than 7 characters gets exactly one leading zero, e.g. 123456 becomes
        // 0123456; the padding is written back into the caller's DTO, so the caller sees the
        // changed number afterwards.
        if(cardMessageDto.getToCardNumber().length()<7)
        {
            cardMessageDto.setToCardNumber("0"+cardMessageDto.getToCardNumber());
        }

        // Sentence layout: recipient number, two fixed "1" fields, then the content inserted
        // as-is.
        String value = "$CCTXA,"+cardMessageDto.getToCardNumber()+",1,1,"+cardMessageDto.getContent();
        // The checksum is computed by BdCommonMethod.getCheckSum over the text built so far and
        // appended after '*', and CRLF ends the sentence.
        value += "*"+BdCommonMethod.getCheckSum(value)+"\r\n";
        return value;
    }

    protected static final String INFORTYPE_HANZI_21 = "0";//信息类型-汉字
    protected static final String INFORTYPE_CODE_21 = "1";//信息类型-通信指挥码
    protected static final String INFORTYPE_MIX_21 = "2";//信息类型-混合
    protected static final String MESSAGE_COMPLEMENT = "A4";
    protected static final String MESSAGE_MODE_NORMAL = "1";//普通模式
    protected static final String MESSAGE_MODE_QUICK = "0";//快速模式
    //协议名
    private static final String CMD_SEND_TXSQ = "2454585351";//发送
    //协议名
    private static final String CMD_REV_TXHZ = "245458485A";//收到回执
   //协议名
    private static final String CMD_REV_BDTXR_21 = "244244545852";//收到短信
    //协议名
    private static final String CMD_REV_DWXX21 = "244244445752";//收到定位信息
    //通讯回执
    private static final String FEEDBACK_TXA ="TXA";


    //定位信息
    private static CardLocationDto parseDwxx21(String fullHex,String fromCardNumber)throws Exception
    {
        String jd = fullHex.substring(28,36);
        // Offsets here are hex-character positions, so 80..102 is 11 bytes of text that becomes
        // the longitude string.
        String zfjd = fullHex.substring(80,102);
        String gdzf = fullHex.substring(104,106);

        String latitude = fullHex.substring(36,44);
        // One flag byte; "01" marks a negative latitude.
        String latitudeFlag = fullHex.substring(44,46);
        // Ten bytes of text that become the latitude; e.g. a flag of "01" with text "30.5" gives
        // "-30.5".
        String jw = fullHex.substring(54,74);
        // Single-byte fields decoded as text; this one becomes DirectionLa, and the byte at
        // 104..106 becomes DirectionLo.
        String dir = fullHex.substring(76,78);

        // One flag byte; "01" marks a negative longitude, applied as a "-" prefix when the DTO is
        // filled.
        String jw2 = fullHex.substring(46,48);
        String jw2a = fullHex.substring(48,50);
        String hzjd = BdCommonMethod.castHexStringToHanziString(zfjd);
        String sdjd = BdCommonMethod.castHexStringToDcmStringNormTude(latitude);
        String zfjw;

        if(latitudeFlag.equals("01"))//如果维度是负数
        {
            zfjw = "-"+BdCommonMethod.castHexStringToHanziString(jw);
        }
        else {
            zfjw = BdCommonMethod.castHexStringToHanziString(jw);
        }

        if(jw2.equals("01"))//如果经度是负数
        {
            sdjd = "-"+BdCommonMethod.castHexStringToDcmString(jw2a);
        }
        else {
            sdjd = BdCommonMethod.castHexStringToDcmString(jw2a);
        }

        String skjd= BdCommonMethod.castHexStringToDcmString("0000");

        String sdgd = BdCommonMethod.castHexStringToDcmString("0000");

        CardLocationDto cardLocationDto = new CardLocationDto();
        // The timestamp is the moment of parsing, not a time carried in the frame.
        cardLocationDto.setCreatedTime(Calendar.getInstance());
        cardLocationDto.setFromCardNumber(fromCardNumber);
        cardLocationDto.setLatitude_21(zfjw);
        cardLocationDto.setLongitude_21(jw2.equals("01") ? "-"+hzjd : hzjd);
        cardLocationDto.setDirectionLa(BdCommonMethod.castHexStringToHanziString(dir));
        cardLocationDto.setDirectionLo(BdCommonMethod.castHexStringToHanziString(gdzf));

        // The sender number is checked only after the DTO is built; a bad one throws with the raw
        // hex in the message.
        if(!BdCommonMethod.isCardNumberOk(cardLocationDto.getFromCardNumber()))
        {
            throw new Exception("遇到错误的北斗卡号："+cardLocationDto.getFromCardNumber()+" 原始协议:"+fullHex);
        }
        return cardLocationDto;
    }



    //转成反馈信息
    public static CardFkxxDto parseHexToCardFkxxDto(String fullHex) throws Exception
    {
        //基础信息
        String dataLengthHex = fullHex.substring(10,14);//数据长度
        // One-byte status code, mapped to an FkxxType below through FkxxType.getFromVal.
        String stateNumberHex = fullHex.substring(20,22);//状态码

        //整理
        int stateNumber = Integer.valueOf(BdCommonMethod.castHexStringToDcmString(stateNumberHex));
        // The two-byte length at 10..14 is a byte count, so the data ends at hex index
        // (length-1)*2; e.g. a length of 0x0010 = 16 gives an end of 30, i.e. 4 data bytes from
        // 22. A length below 12 puts the end before 22, and substring throws.
        String userDataHex = fullHex.substring(22,(Integer.valueOf(BdCommonMethod.castHexStringToDcmString(dataLengthHex))-1)*2);
        String userData = BdCommonMethod.castHexStringToHanziString(userDataHex);


        //乱七八糟的属性返回系列
        FkxxType fkxxType = FkxxType.getFromVal(stateNumber);
        CardFkxxDto cardFkxxDto = new CardFkxxDto();
        cardFkxxDto.setDescrition(userData);
        cardFkxxDto.setFkxxType(fkxxType);
        return cardFkxxDto;
    }

    //转成功率状况
    public static CardGlzkDto parseHexToCardGlzkDto(String fullHex) throws Exception
    {
        //基础信息
        String cardIDHex = fullHex.substring(14,20);//用户id
        // After the 3-byte card id come six consecutive one-byte fields, each turned into a
        // decimal int and stored as Bs1..Bs6 in this order.
        String enableHex = fullHex.substring(20,22);
        String needResponseHex = fullHex.substring(22,24);
        String frequencyHex = fullHex.substring(24,26);
        String slow_timerHex = fullHex.substring(26,28);
        String quick_timerHex = fullHex.substring(28,30);
        String redial_timesHex = fullHex.substring(30,32);

        //整理
        String cardId = BdCommonMethod.castHexStringToDcmString(cardIDHex);
        int enable = Integer.valueOf(BdCommonMethod.castHexStringToDcmString(enableHex));
        int needResponse = Integer.valueOf(BdCommonMethod.castHexStringToDcmString(needResponseHex));
        int frequency = Integer.valueOf(BdCommonMethod.castHexStringToDcmString(frequencyHex));
        int slow_timer = Integer.valueOf(BdCommonMethod.castHexStringToDcmString(slow_timerHex));
        int quick_timer = Integer.valueOf(BdCommonMethod.castHexStringToDcmString(quick_timerHex));
        int redial_times = Integer.valueOf(BdCommonMethod.castHexStringToDcmString(redial_timesHex));

        CardGlzkDto cardGlzkDto = new CardGlzkDto();
        cardGlzkDto.setCardNumber(cardId);
        cardGlzkDto.setBs1(enable);
        cardGlzkDto.setBs2(needResponse);
        cardGlzkDto.setBs3(frequency);
        cardGlzkDto.setBs4(slow_timer);
        cardGlzkDto.setBs5(quick_timer);
        cardGlzkDto.setBs6(redial_times);

        return cardGlzkDto;
    }

    /**
     * Decodes the whole frame to text and walks its comma-separated fields, skipping the first
     * one. For example, in "$X,1,2,3,4,5,6,7,8,9,10,11,12*hh", respondSignal is 1, jetlagSignal is
     * 2, bs1..bs9 are 3..11 and bs10 is 12. A missing comma makes indexOf return -1, so
     * substring(0,-1) throws, and a non-numeric field makes parseInt throw.
     */
    public static CardGlzkDto parseHexToCardGlzkDto2(String fullHex) throws Exception
    {
        //进行16进制转汉字
        fullHex = BdCommonMethod.castHexStringToHanziString(fullHex);
        //截取
        fullHex = fullHex.substring(fullHex.indexOf(",")+1);
        //截取
        int respondSignal = Integer.parseInt(fullHex.substring(0,fullHex.indexOf(",")));
        //截取
        fullHex = fullHex.substring(fullHex.indexOf(",")+1);
        //截取
        int jetlagSignal = Integer.parseInt(fullHex.substring(0,fullHex.indexOf(",")));
        fullHex = fullHex.substring(fullHex.indexOf(",")+1);
        int bs1 = Integer.parseInt(fullHex.substring(0,fullHex.indexOf(",")));
        fullHex = fullHex.substring(fullHex.indexOf(",")+1);
        int bs2 = Integer.parseInt(fullHex.substring(0,fullHex.indexOf(",")));
        fullHex = fullHex.substring(fullHex.indexOf(",")+1);
        int bs3 = Integer.parseInt(fullHex.substring(0,fullHex.indexOf(",")));
        fullHex = fullHex.substring(fullHex.indexOf(",")+1);
        int bs4 = Integer.parseInt(fullHex.substring(0,fullHex.indexOf(",")));
        fullHex = fullHex.substring(fullHex.indexOf(",")+1);
        int bs5 = Integer.parseInt(fullHex.substring(0,fullHex.indexOf(",")));
        fullHex = fullHex.substring(fullHex.indexOf(",")+1);
        int bs6 = Integer.parseInt(fullHex.substring(0,fullHex.indexOf(",")));
        fullHex = fullHex.substring(fullHex.indexOf(",")+1);
        int bs7 = Integer.parseInt(fullHex.substring(0,fullHex.indexOf(",")));
        fullHex = fullHex.substring(fullHex.indexOf(",")+1);
        int bs8 = Integer.parseInt(fullHex.substring(0,fullHex.indexOf(",")));
        fullHex = fullHex.substring(fullHex.indexOf(",")+1);
        int bs9 = Integer.parseInt(fullHex.substring(0,fullHex.indexOf(",")));
        fullHex = fullHex.substring(fullHex.indexOf(",")+1);
        // The last field ends at '*' rather than at a comma.
        int bs10 = Integer.parseInt(fullHex.substring(0,fullHex.indexOf("*")));

        CardGlzkDto cardGlzkDto = new CardGlzkDto();
        cardGlzkDto.setRespondSignal(respondSignal);
        cardGlzkDto.setJetlagSignal(jetlagSignal);
        cardGlzkDto.setBs1(bs1);
        cardGlzkDto.setBs2(bs2);
        cardGlzkDto.setBs3(bs3);
        cardGlzkDto.setBs4(bs4);
        cardGlzkDto.setBs5(bs5);
        cardGlzkDto.setBs6(bs6);
        cardGlzkDto.setBs7(bs7);
        cardGlzkDto.setBs8(bs8);
        cardGlzkDto.setBs9(bs9);
        cardGlzkDto.setBs10(bs10);
        return cardGlzkDto;
    }

    //转成card信息
    public static CardInfoDto parseHexToCardInfo(String fullHex) throws Exception
    {
        //基础信息
        String cardIDHex = fullHex.substring(14,20);//用户id
        // Two bytes, so up to 65535; e.g. "003C" gives a send frequency of 60.
        String redialtimerHex = fullHex.substring(30,34);//发送频度
        // One byte, mapped to a CardType through CardType.getFromVal.
        String slowDialHex = fullHex.substring(34,36);//卡类型

        //整理
        String cardId = BdCommonMethod.castHexStringToDcmString(cardIDHex);
        String redialtimerDcmString = BdCommonMethod.castHexStringToDcmString(redialtimerHex);
        String slowDialdcmString = BdCommonMethod.castHexStringToDcmString(slowDialHex);

        CardInfoDto cardInfoDto = new CardInfoDto();
        cardInfoDto.setCardNumber(cardId);
        cardInfoDto.setSendFreq(Integer.valueOf(redialtimerDcmString));
        cardInfoDto.setCardType(CardType.getFromVal(Integer.valueOf(slowDialdcmString)));
        return cardInfoDto;
    }

    //找到card信息
    public static CardInfoDto parseHexToCardInfo2(String fullHex) throws Exception
    {
        //基础信息
        String cardIDHex = fullHex.substring(14,28);//用户id
        // The card number is 7 bytes at 14..28, decoded as text rather than as a number.
        String cardNumber = BdCommonMethod.castHexStringToHanziString(cardIDHex);
        //整条转汉字后去掉前31个字符
        String zfredialtimer = BdCommonMethod.castHexStringToHanziString(fullHex).substring(31);

        //$CCZDXXA,05501,1,1,0*3E
        //2454585A 444400110000113C363231302C302C312C312C302A705C0D0A
        //$CCZDXXA,06210,0,1,1*79

        //时间。剩余
        //2454585A 444400110000113C363138312C302C302C302C302C302C302C302C302C302C30302A73280D0A
        //$CCZDXXA,06181 0 0 0 0 0 0 0 0 0 000*73
        zfredialtimer = zfredialtimer.substring(zfredialtimer.indexOf(",")+1);

        // In what remains, the first comma-ended field is the send frequency and the second is the
        // card type; both must be followed by a comma, or substring throws.
        String redialtimerDcmString = zfredialtimer.substring(0,zfredialtimer.indexOf(","));
        zfredialtimer = zfredialtimer.substring(zfredialtimer.indexOf(",")+1);

        String slowDialdcmString = zfredialtimer.substring(0,zfredialtimer.indexOf(","));

        CardInfoDto cardInfoDto = new CardInfoDto();
        cardInfoDto.setCardNumber(cardNumber);
        cardInfoDto.setSendFreq(Integer.valueOf(redialtimerDcmString));
        cardInfoDto.setCardType(CardType.getFromVal(Integer.valueOf(slowDialdcmString)));
        return cardInfoDto;
    }

    //判断协议并转为location
    public static CardLocationDto parseHexToCardLocationDto2(String fullHex) throws Exception
    {
        // The first 6 bytes (12 hex characters) name the command.
        String commandName = fullHex.substring(0,12);//标题
        // The sender number is decoded before the command is checked, so a frame shorter than 32
        // characters throws even when it is not a position frame.
        String fromCardHex = fullHex.substring(18,32);
        String fromCardNumberStr = BdCommonMethod.castHexStringToHanziString(fromCardHex);
        // Only position frames are parsed; for any other command the method returns null, and
        // callers must handle that.
        if(commandName.equals(CMD_REV_DWXX21)) {//定位信息回执
            return parseDwxx21(fullHex,fromCardNumberStr);//定位信息回执
        }
        return null;
    }

    //判断协议并转为message
    public static CardMessageDto parseHexToCardMessageDto2(String fullHex) throws Exception
    {
        // Only the received-message command is parsed; for any other command the method returns
        // null.
        String commandName = fullHex.substring(0,12);//标题
        // The frame names only the sender (hex 18-32); the recipient is this device's own card.
        String toCardNumberStr = MainApp.getInstance().userCardNumber;

        // The parser is chosen by the process-wide BaseHandler.mDradebexProtocalType, not by the
        // frame. Any value other than H2 goes to the H3 parser.
        if(commandName.equals(CMD_REV_BDTXR_21) ) {//短信信息收到
            //分情况判断H2拿H3


            if(BaseHandler.mDradebexProtocalType == BaseHandler.DradebexProtocalType.DRADEBEX_PROTOCAL_H2)
            {
                return parseTxxx21(fullHex,toCardNumberStr);//短信信息收到
            }
            else {
                return parseTxxx21_H3(fullHex,toCardNumberStr);//短信信息收到
            }
        }
        //其他的暂时不需要

        return null;
    }

    //短信信息内容
    private static CardMessageDto parseTxxx21(String fullHex,String toCardNumber)throws Exception{
        String userIdEx = fullHex.substring(18,32);
        // The content runs from byte 20 to just before the last 5 bytes of the frame.
        String xxnr = fullHex.substring(40,fullHex.length()-10);
        String userIdExdata =  BdCommonMethod.castHexStringToHanziString(userIdEx);
        CardMessageDto cardMessageDto = new CardMessageDto();
        cardMessageDto.setContent(BdCommonMethod.castHexStringToHanziString(xxnr));
        cardMessageDto.setCreatedTime(Calendar.getInstance());
        cardMessageDto.setFromCardNumber(userIdExdata);
        cardMessageDto.setToCardNumber(toCardNumber);
        // The message id comes from the first 4 characters of the decoded content, read as hex:
        // "000A" gives 10. Content shorter than 4 characters throws.
        cardMessageDto.setMsgId(Integer.valueOf(BdCommonMethod.castHexStringToDcmString(cardMessageDto.getContent().substring(0,4))));


        // The sender number is validated only after the DTO is built; a bad number throws and no
        // message is returned.
        if(!BdCommonMethod.isCardNumberOk(cardMessageDto.getFromCardNumber()))
        {
            throw new Exception("遇到错误的北斗卡号："+cardMessageDto.getFromCardNumber()+" 原始协议:"+fullHex);
        }
        return cardMessageDto;
    }

    //短信信息内容
    private static CardMessageDto parseTxxx21_H3(String fullHex,String toCardNumber)throws Exception{

        String packageType = fullHex.substring(34,36);
        packageType = BdCommonMethod.castHexStringToHanziString(packageType);
        // The data starts at hex index 38 (18+16+4) and runs to the end of the frame, trailer
        // included.
        String dataHex = fullHex.substring(18+16+4);

        String dataHanzi = BdCommonMethod.castHexStringToHanziString(dataHex);//转汉字

        //$CCTXR,05501,3,0,0,746,AA05169000AA05051D000028130001* //正确
        //可能会有残缺的情况增加判断
        dataHanzi = dataHanzi.substring(dataHanzi.indexOf(",")+1);
        // After the first field comes a declared content length, then the content up to '*'. For
        // example, "x,12,AA0516900012*5C" gives a length of 12 and the content "AA0516900012".
        int contentLength = Integer.parseInt(dataHanzi.substring(0,dataHanzi.indexOf(",")));
        dataHanzi = dataHanzi.substring(dataHanzi.indexOf(",")+1);
        String dataContent = dataHanzi.substring(0,dataHanzi.indexOf("*"));

        String userIdEx = fullHex.substring(18,32);
        String userIdExdata =  BdCommonMethod.castHexStringToHanziString(userIdEx);
        // This length check rejects frames whose content was cut short even though the rest of the
        // frame parsed; the exception names the sender and the data hex.
        if(contentLength!=dataContent.length())
            throw new Exception("收到的短报文协议不正确，校验和正确但长度不对："+userIdExdata+" 原始协议:"+dataHex);


        CardMessageDto cardMessageDto = new CardMessageDto();
        cardMessageDto.setContent(dataContent);
        cardMessageDto.setCreatedTime(Calendar.getInstance());
        cardMessageDto.setFromCardNumber(userIdExdata);
        cardMessageDto.setToCardNumber(toCardNumber);
        // As in the H2 path, the first 4 content characters are read as hex; "AA05" gives a
        // message id of 43525.
        cardMessageDto.setMsgId(Integer.valueOf(BdCommonMethod.castHexStringToDcmString(dataContent.substring(0,4))));

        // The sender number is checked last, after the length check has already passed.
        if(!BdCommonMethod.isCardNumberOk(cardMessageDto.getFromCardNumber()))
        {
            throw new Exception("遇到错误的北斗卡号："+cardMessageDto.getFromCardNumber()+" 原始协议:"+dataHex);
        }
        return cardMessageDto;
    }

}
