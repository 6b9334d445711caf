/*
 * Converts between the SDK's domain objects and the hex-string payloads carried in CardMessageDto,
 * in both directions. Incoming frames are hex text whose first four characters are a two-byte
 * message id and whose next two are a type byte. getDradebexDataType reads that type byte so the
 * caller can pick the matching castCardMessageDtoTo… parser. Outgoing builders emit the same
 * header, either as a fixed hex prefix or byte by byte, and most address the DTO to the server
 * card number held by MainApp. The only shared state is the lazily created singleton, whose first
 * creation also checks the UserMessage table.
 */
package com.dradebex.hailiaosdk.util;

import android.content.Context;
import android.net.ConnectivityManager;

import com.dradebex.hailiaosdk.MainApp;
import com.dradebex.hailiaosdk.constant.CountryCodeType;
import com.dradebex.hailiaosdk.constant.DataStatusType;
import com.dradebex.hailiaosdk.constant.FkxxType;
import com.dradebex.hailiaosdk.constant.FkxxType21;
import com.dradebex.hailiaosdk.constant.DradebexDataType;
import com.dradebex.hailiaosdk.constant.IOType;
import com.dradebex.hailiaosdk.constant.MsgType;
import com.dradebex.hailiaosdk.dao.UserMessageDao;
import com.dradebex.hailiaosdk.dto.CardFkxxDto;
import com.dradebex.hailiaosdk.dto.CardMessageDto;
import com.dradebex.hailiaosdk.dto.ChatReceiptDto;
import com.dradebex.hailiaosdk.dto.LoginReceiptDto;
import com.dradebex.hailiaosdk.dto.MassReceiptDto;
import com.dradebex.hailiaosdk.dto.TobuluLogicDto;
import com.dradebex.hailiaosdk.entity.CacheRecentMsgId;
import com.dradebex.hailiaosdk.entity.Contact;
import com.dradebex.hailiaosdk.entity.LostMessage;
import com.dradebex.hailiaosdk.entity.UserMessage;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Stateless converter reached through getInstance. Every method builds fresh DTOs, apart from two
 * parsers that look up stored UserMessage rows through UserMessageDao.
 */
public class DradebexMethod {

    /**
     * Lazily created by getInstance and kept for the life of the process.
     */
    private static DradebexMethod dradebexMethod;

    /**
     * Creates the instance on first call and returns the same one afterwards; creation is not
     * synchronized.
     */
    public static DradebexMethod getInstance() {
        if (dradebexMethod == null) {
            dradebexMethod = new DradebexMethod();
            // Runs once, when the instance is first made, so the UserMessage table is checked
            // before any parser here reaches it through UserMessageDao.
            MainApp.getInstance().getDb().checkTableExist(UserMessage.class);
        }
        return dradebexMethod;
    }

    /**
     * Reports whether the device currently has a usable network connection; a null context or a
     * missing connectivity service is not handled.
     */
    public static boolean isOpenNetwork(Context context) {
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network there is nothing to check, so the answer is false instead of a
        // dereference of null.
        if (connManager.getActiveNetworkInfo() == null)
            return false;
        return connManager.getActiveNetworkInfo().isAvailable() ? true : false;
    }



    // cast

    public UserMessage castCardFkxxDtoToReceiptToMappingUserMessage(CardFkxxDto cardFkxxDto) {
        // Feedback carries no message id, so it is applied to the most recently sent outgoing
        // message; if none exists the feedback is dropped and null is returned.
        UserMessage userMessage = UserMessageDao.getInstance().getUserMessageRecentSent();
        if (userMessage == null)
            return null;

        // A success value in either feedback field marks the message SENT; any other combination
        // becomes FAIL_TIMEOUT. The row is only changed in memory and returned, not saved here.
        if (cardFkxxDto.getFkxxType() == FkxxType.SUCCESS || cardFkxxDto.getFkxxType21() == FkxxType21.SUCCESS)
            userMessage.setDataStatusType(DataStatusType.SENT);
        else
            userMessage.setDataStatusType(DataStatusType.FAIL_TIMEOUT);

        return userMessage;
    }

    /**
     * Classifies an incoming frame by its type byte. The checks run top to bottom and the first
     * match wins, so a code listed in an earlier group never reaches a later test. Unknown codes
     * return null, and the caller must handle that.
     */
    public DradebexDataType getDradebexDataType(CardMessageDto cardMessageDto) {
        // Characters 4 to 6 are the type byte that follows the two-byte message id. Content
        // shorter than six characters throws StringIndexOutOfBoundsException.
        String msgTypeStr = cardMessageDto.getContent().substring(4,6);

        // user_message
        if (msgTypeStr.equals("05")
                || msgTypeStr.equals("07")
                || msgTypeStr.equals("10")
                || msgTypeStr.equals("12")
                || msgTypeStr.equals("E1")
                || msgTypeStr.equals("E2")
                || msgTypeStr.equals("E3")
                || msgTypeStr.equals("E4")
                || msgTypeStr.equals("E5"))
            return DradebexDataType.USERMESSAGE;
        if (msgTypeStr.equals("1C")
                || msgTypeStr.equals("1D")
                || msgTypeStr.equals("1E")
                || msgTypeStr.equals("1F"))
            return DradebexDataType.USERMESSAGE_UNREAD;

        // Single-code receipts: each of these type bytes maps to exactly one receipt kind, and the
        // matching castCardMessageDtoTo… method parses its body.
        if (msgTypeStr.equals("02"))
            return DradebexDataType.LOGIN_RECEIPT;
        if (msgTypeStr.equals("15"))
            return DradebexDataType.LOGINBYAUTH_RECEIPT;
        if (msgTypeStr.equals("01"))
            return DradebexDataType.USERMESSAGE_RECEIPT;
        if (msgTypeStr.equals("03"))
            return DradebexDataType.CHANGENAME_RECEIPT;
        if (msgTypeStr.equals("0C"))// 建议
            return DradebexDataType.SUGGESTION_RECEIPT;
        if (msgTypeStr.equals("0F"))// 报警
            return DradebexDataType.CHANGESOS_RECEIPT;
        if (msgTypeStr.equals("12"))// 回执频率
            return DradebexDataType.CHANGELOCATION_RECEIPT;
        if (msgTypeStr.equals("19"))
            return DradebexDataType.REGISTER_RECEIT;
        if (msgTypeStr.equals("1B"))
            return DradebexDataType.GETUNREADMESSAGE_RECEIPT;
        if (msgTypeStr.equals("3B"))
            return DradebexDataType.MASS_RECEIPT;
        if (msgTypeStr.equals("59"))
            return DradebexDataType.UNBIND_RECEIPT;

        // 托卜鲁
        if (msgTypeStr.equals("E6")
                || msgTypeStr.equals("E7")
                || msgTypeStr.equals("E8")
                || msgTypeStr.equals("E9")
                || msgTypeStr.equals("EA"))
            return DradebexDataType.TOBULU_LOGIC;

        // Reached for any type byte not listed above, including every type this class only sends
        // and never receives.
        return null;
    }

    /**
     * Chat receipt layout in hex characters: 0–4 message id, 6–8 result flag, 8–14 balance, 14–20
     * server card number, and on failure 20–22 an error code. The returned UserMessage is new and
     * carries only the id and a status, so the caller has to match it to the stored row by msgId.
     */
    public ChatReceiptDto castCardMessageDtoToReceiptToChatReceiptDto(CardMessageDto cardMessageDto) {
        UserMessage userMessage = new UserMessage();
        String str = cardMessageDto.getContent();
        // The two-byte id is turned into decimal text and then into an int; for example "000A"
        // becomes 10.
        userMessage.setMsgId(Integer.parseInt(BdCommonMethod.castHexStringToDcmString(str.substring(0,4))));

        String successFlag = str.substring(6,8);

        // The balance is sent in hundredths. For example "0004D2" is 1234, which gives 12.34.
        float balance = Float.valueOf(BdCommonMethod.castHexStringToDcmString(str.substring(8,14))) / 100.0F;
        String serverCardNumber = BdCommonMethod.castHexStringToDcmString(str.substring(14,20));

        ChatReceiptDto chatReceiptDto = new ChatReceiptDto();

        chatReceiptDto.setServerCardNumber(serverCardNumber);
        chatReceiptDto.setBalance(balance);

        // Flag "00" is success. Every other flag counts as failure and also requires the error
        // byte at 20–22, so a failure frame shorter than 22 characters throws.
        if (successFlag.equals("00")) {
            userMessage.setDataStatusType(DataStatusType.SUCCESS);
            chatReceiptDto.setUserMessage(userMessage);
        }
        else {
            chatReceiptDto.setServerCardNumber(serverCardNumber);
            chatReceiptDto.setBalance(balance);

            String errorCode = str.substring(20,22);
            // The default status is FAIL_UNKNOW. Each known error code then overwrites it, and
            // codes without a mapping keep the default.
            userMessage.setDataStatusType(DataStatusType.FAIL_UNKNOW);
            if (errorCode.equals("02"))
                userMessage.setDataStatusType(DataStatusType.FAIL_NOBALANCE);
            if (errorCode.equals("03"))
                userMessage.setDataStatusType(DataStatusType.FAIL_SYSTEMERROR);
            if (errorCode.equals("04"))
                userMessage.setDataStatusType(DataStatusType.FAIL_NOWECHAT);
            if (errorCode.equals("05"))
                userMessage.setDataStatusType(DataStatusType.FAIL_NOHLUSER);
            if (errorCode.equals("06"))
                userMessage.setDataStatusType(DataStatusType.FAIL_UNKNOW);
            if (errorCode.equals("08"))
                userMessage.setDataStatusType(DataStatusType.FAIL_ENTERPRISEDEVICEEXPIRE);
            if (errorCode.equals("09"))
                userMessage.setDataStatusType(DataStatusType.FAIL_ENTERPRISESYSTEMEXPIRE);
            if (errorCode.equals("0A"))
                userMessage.setDataStatusType(DataStatusType.FAIL_ENTERPRISEDEVICEERROR);
            chatReceiptDto.setUserMessage(userMessage);
        }

        return chatReceiptDto;
    }

    /**
     * Mass-send receipt layout: 0–4 message id, 6–8 result flag, 8–18 five-byte team card number,
     * and optionally 18–24 balance. Content must be at least 18 characters or the substring calls
     * throw.
     */
    public MassReceiptDto castCardMessageDtoToMassResult(CardMessageDto cardMessageDto) {
        String receiptStr = cardMessageDto.getContent();

        String msgIdStr = BdCommonMethod.castHexStringToDcmString(receiptStr.substring(0,4));

        MassReceiptDto massReceiptDto = new MassReceiptDto();

        // Looks up the stored outgoing message by id. If none is found, only the result, team id
        // and balance are filled and the DTO's user message stays unset.
        UserMessage userMessage = UserMessageDao.getInstance().getOutUserMessageByMsgId(Integer.valueOf(msgIdStr));
        String code0 = receiptStr.substring(6,8);
        // Three flag values, 00, 02 and 04, all count as success; any other flag is a failure.
        if (code0.equals("00")||code0.equals("02")||code0.equals("04")) {
            if (userMessage != null) {
                userMessage.setDataStatusType(DataStatusType.SUCCESS);
                massReceiptDto.setUserMessage(userMessage);
            }
            massReceiptDto.setResult(true);
        } else {
            if (userMessage != null) {
                userMessage.setDataStatusType(DataStatusType.FAIL_UNKNOW);
                massReceiptDto.setUserMessage(userMessage);
            }
            massReceiptDto.setResult(false);
        }

        // Cut out here but converted only after the balance step. The order does not matter, since
        // both are read from the same immutable string.
        String teamCardNumberStr = receiptStr.substring(8,18);

        // Balance is optional. It is kept as decimal text without the divide-by-100 applied in the
        // chat and login receipts.
        if (receiptStr.length() >= 24) {
            String balanceStr = receiptStr.substring(18,24);
            String balance = BdCommonMethod.castHexStringToDcmString(balanceStr);
            massReceiptDto.setBalance(balance);
        }

        String teamCardNumber = BdCommonMethod.castHexStringToDcmString(teamCardNumberStr);
        massReceiptDto.setTeamId(teamCardNumber);

        return massReceiptDto;
    }

    /**
     * Returns the confirmed new name, decoded from everything after the flag, when the flag is
     * "00"; on any other flag it returns null.
     */
    public String castCardMessageDtoToChangeNameResult(CardMessageDto cardMessageDto) {
        String receiptStr = cardMessageDto.getContent();
        String flag = receiptStr.substring(6, 8);
        if (flag.equals("00")) {
            // The name runs to the end of the frame, so any trailing bytes would be decoded as
            // part of it.
            String nameHex = receiptStr.substring(8);
            return BdCommonMethod.castHexStringToHanziString(nameHex);
        } else {
            return null;
        }
    }

    /**
     * True only for flag "00"; the rest of the frame is ignored.
     */
    public boolean castCardMessageDtoToChangeSosResult(CardMessageDto cardMessageDto) {
        String receiptStr = cardMessageDto.getContent();
        String flag = receiptStr.substring(6, 8);
        if (flag.equals("00")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same rule as the other flag-only receipts: true only for flag "00".
     */
    public boolean castCardMessageDtoToRegisterResult(CardMessageDto cardMessageDto) {
        String receiptStr = cardMessageDto.getContent();
        String flag = receiptStr.substring(6, 8);
        if (flag.equals("00")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * True only for flag "00"; no error detail is read.
     */
    public boolean castCardMessageDtoToSuggestionResult(CardMessageDto cardMessageDto) {
        String receiptStr = cardMessageDto.getContent();
        String flag = receiptStr.substring(6, 8);
        if (flag.equals("00")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Wraps a data-logic frame without parsing its body. The type byte selects one of five
     * DATA_LOGIC types and the rest is passed on as raw hex.
     */
    public TobuluLogicDto castCardMessageDtoToTobuluLogicDto(CardMessageDto cardMessageDto) {
        String receiptStr = cardMessageDto.getContent();
        String msgTypeHex = receiptStr.substring(4,6);

        TobuluLogicDto tobuluLogicDto = new TobuluLogicDto();
        // Only E6 to EA have cases. Any other byte leaves msgType unset, since getDradebexDataType
        // routes only these five here.
        switch ( msgTypeHex ) {
            case "E6":
                tobuluLogicDto.setMsgType(MsgType.DATA_LOGIC_1);
                break;
            case "E7":
                tobuluLogicDto.setMsgType(MsgType.DATA_LOGIC_2);
                break;
            case "E8":
                tobuluLogicDto.setMsgType(MsgType.DATA_LOGIC_3);
                break;
            case "E9":
                tobuluLogicDto.setMsgType(MsgType.DATA_LOGIC_4);
                break;
            case "EA":
                tobuluLogicDto.setMsgType(MsgType.DATA_LOGIC_5);
                break;
        }
        // Everything from character 6 on, the position where other receipts hold their flag, is
        // kept as undecoded hex for the caller.
        tobuluLogicDto.setContentHexStr(receiptStr.substring(6));
        return  tobuluLogicDto;
    }

    /**
     * Splits the tail of an unread-list receipt into four-hex-character message ids, keeping their
     * hex form. An empty tail gives an empty list rather than null.
     */
    public List<String> castCardMessageDtoToGetUnReadResult(CardMessageDto cardMessageDto) {

        // The first 16 characters, eight bytes, are skipped as header, so content shorter than 16
        // characters throws.
        String lastMsgIds = cardMessageDto.getContent().substring(16);

        List<String> list = new ArrayList<>();
        if (lastMsgIds.equals(""))
            return list;

        // each msgId takes 4 hex characters
        int i = 0;
        // Takes ids while four characters remain and drops a shorter remainder. For example
        // "0001000A00" has length 10: i=0 gives "0001", i=4 gives "000A", and i=8 stops because 8
        // > 6, so the trailing "00" is dropped.
        while (i <= lastMsgIds.length() - 4) {
            list.add(lastMsgIds.substring(i, i + 4));
            i = i + 4;
        }

        return list;
    }

    /**
     * Parses a login receipt. On flag "00" the body is a name ended by a 00 byte, three SOS slots
     * that are each a five-byte phone plus a name ended by 00, then fixed fields: a three-byte
     * server card number, two-byte SOS frequency, two-byte location frequency and three-byte
     * balance. On failure only the message text is set.
     */
    public LoginReceiptDto castCardMessageDtoToLoginReceiptDto(CardMessageDto cardMessageDto) {
        String receiptStr = cardMessageDto.getContent();
        String successFlag = receiptStr.substring(6, 8);

        LoginReceiptDto loginReceiptDto = new LoginReceiptDto();
        if (successFlag.equals("00")) {
            // Offsets below are relative to this body, which starts right after the flag.
            String str = receiptStr.substring(8);

            //name
            Integer index00 = BdCommonMethod.find00FromHexString(str, 0);
            // If no terminator is found, none of the profile fields are set, yet the receipt is
            // still marked successful below.
            if (index00 != null ) {
                String name = BdCommonMethod.castHexStringToHanziString(str.substring(0,index00));

                //sos1
                Integer index0 = index00 + 2;
                // index0 steps over the two-character 00 terminator. For example, with the name
                // "4142" followed by "00", index00 is 4 and the first slot starts at 6.
                Integer index1 = BdCommonMethod.find00FromHexString(str, index0);
                if (index1 != 0) {
                    // A slot's first ten characters are its phone, and its name runs from there up
                    // to the slot's terminator.
                    String sosMobile1 = str.substring(index0, index0 + 10);
                    // A phone of all F bytes marks an empty slot; its name is skipped and the
                    // slot's fields stay unset.
                    if (!sosMobile1.equals("FFFFFFFFFF")) {
                        String sosName1 = str.substring(index0 + 10, index1);
                        String mob1 = BdCommonMethod.castHexStringToDcmString(sosMobile1);
                        String sos1Name = BdCommonMethod.castHexStringToHanziString(sosName1);

                        loginReceiptDto.setSosMob1(mob1);
                        loginReceiptDto.setSosName1(sos1Name);
                    }
                }

                //sos2
                index0 = index1 + 2;
                // Each slot search starts after the previous terminator, so the slots have to be
                // parsed in order.
                index1 = BdCommonMethod.find00FromHexString(str, index0);
                if (index1 != 0) {
                    String sosMobile2 = str.substring(index0, index0 + 10);
                    if (!sosMobile2.equals("FFFFFFFFFF")) {
                        String sosName2 = str.substring(index0 + 10, index1);
                        String mob2 = BdCommonMethod.castHexStringToDcmString(sosMobile2);
                        String sos2Name = BdCommonMethod.castHexStringToHanziString(sosName2);

                        loginReceiptDto.setSosMob2(mob2);
                        loginReceiptDto.setSosName2(sos2Name);
                    }
                }

                //sos3
                index0 = index1 + 2;
                index1 = BdCommonMethod.find00FromHexString(str, index0);
                if (index1 != 0) {
                    String sosMobile3 = str.substring(index0, index0 + 10);
                    if (!sosMobile3.equals("FFFFFFFFFF")) {
                        String sosName3 = str.substring(index0 + 10, index1);
                        String mob3 = BdCommonMethod.castHexStringToDcmString(sosMobile3);
                        String sos3Name = BdCommonMethod.castHexStringToHanziString(sosName3);

                        loginReceiptDto.setSosMob3(mob3);
                        loginReceiptDto.setSosName3(sos3Name);
                    }
                }

                //serverNumber
                index0 = index1 + 2;
                // After the third slot the fields have fixed widths: 6, 4, 4 and 6 hex characters,
                // each read right after the last.
                index1 = index0 + 6;
                String serverCardNumberStr = str.substring(index0, index1);
                String serverCardNumber = BdCommonMethod.castHexStringToDcmString(serverCardNumberStr);

                //sosFreq
                index0 = index1;
                index1 = index0 + 4;
                String sosFreqStr = str.substring(index0, index1);
                int sosFreq = Integer.valueOf(BdCommonMethod.castHexStringToDcmString(sosFreqStr));

                //locationFreq
                index0 = index1;
                index1 = index0 + 4;
                String locationFreqStr = str.substring(index0, index1);
                int locationFreq = Integer.valueOf(BdCommonMethod.castHexStringToDcmString(locationFreqStr));

                //balance
                index0 = index1;
                index1 = index0 + 6;
                String balanceStr = str.substring(index0, index1);
                // Balance is in hundredths, as in the chat receipt.
                float balance = Float.valueOf(BdCommonMethod.castHexStringToDcmString(balanceStr)) / 100.0F;

                loginReceiptDto.setServerCardNumber(serverCardNumber);
                loginReceiptDto.setLocationFreq(locationFreq);
                loginReceiptDto.setSosFreq(sosFreq);

                loginReceiptDto.setName(name);
                loginReceiptDto.setBalance(balance);
            }
            // Success is set for any "00" flag, whether or not the profile could be parsed.
            loginReceiptDto.setSuccess(true);

            BdCommonMethod.castHexStringToHanziString(str);
            loginReceiptDto.setMessage("成功绑定终端");
        } else {
            loginReceiptDto.setSuccess(false);

            // Only error codes 01, 03 and 06 get a message; for any other code the message stays
            // unset.
            String errorCodeStr = receiptStr.substring(8, 10);
            if (errorCodeStr.equals("01")) {
                loginReceiptDto.setMessage("用户密码错误");
            }
            if (errorCodeStr.equals("03")) {
                loginReceiptDto.setMessage("系统维护");
            }
            if (errorCodeStr.equals("06")) {
                loginReceiptDto.setMessage("未知错误");
            }
        }
        return loginReceiptDto;
    }

    /**
     * Login-by-auth receipts carry only a result flag; no profile fields are read.
     */
    public LoginReceiptDto castCardMessageDtoToLoginByAuthReceiptDto(CardMessageDto cardMessageDto) {
        String receiptStr = cardMessageDto.getContent();
        String successFlag = receiptStr.substring(6, 8);

        LoginReceiptDto loginReceiptDto = new LoginReceiptDto();
        if (successFlag.equals("00")) {
            loginReceiptDto.setSuccess(true);
        } else {
            loginReceiptDto.setSuccess(false);
        }

        return loginReceiptDto;
    }

    /**
     * Returns the confirmed location period parsed from the text after the flag. It returns -1
     * both for a failure flag and for a period that does not parse, so callers cannot tell the two
     * apart.
     */
    public int castCardMessageDtoToLocationCommitResult(CardMessageDto cardMessageDto) {
        String receiptStr = cardMessageDto.getContent();
        int period;
        String successFlag = receiptStr.substring(6, 8);
        if (successFlag.equals("00")) {
            // Everything after the flag is read as one number; the field has no fixed width.
            String periodStr = receiptStr.substring(8);
            periodStr = BdCommonMethod.castHexStringToDcmString(periodStr);
            try {
                period = Integer.parseInt(periodStr);
                return period;
            } catch (NumberFormatException e) {
                e.printStackTrace();
                // -1 is the failure value and cannot be a real period, because a hex value
                // converted to decimal is never negative.
                return -1;
            }
        } else {
            return -1;
        }
    }

    /**
     * Decodes an incoming user message. Byte layout: 0–1 id, 2 type, 3–8 send time, 9–13 chat
     * peer, 14 location flag, then, if the flag is nonzero, a 14-byte location block at 15–28,
     * then encrypted text to the end. Throws if the frame is too short for the layout its flag
     * declares.
     */
    public UserMessage castCardMessageDtoToUserMessage(CardMessageDto cardMessageDto) throws Exception {
        String contentHexStr = cardMessageDto.getContent();
        byte[] contentByte = BdCommonMethod.castHexStringToByte(contentHexStr);
        // Fifteen bytes cover the fixed header up to and including the location flag; the hex
        // length is checked separately from the byte length.
        if (contentByte == null || contentByte.length < 15 || contentHexStr.length() < 30)
            throw new Exception("message too short");

        // The first two bytes are turned back into hex and then into a decimal id, so bytes 00 0A
        // give 10.
        int msgIdInt = Integer.valueOf(BdCommonMethod.castHexStringToDcmString(BdCommonMethod.castBytesToHexString(new byte[]{contentByte[0], contentByte[1]})));

        byte[] sendTimeBytes = new byte[6];
        int k = 3;
        // k walks the frame from byte 3. After the six time bytes it stands at 9, where the peer
        // number begins.
        for (int i = 0; i < sendTimeBytes.length; i++) {
            sendTimeBytes[i] = contentByte[k];
            k++;
        }
        String sendTimeStr = BdCommonMethod.cast6ByteTimToTimeStr(sendTimeBytes);

        byte[] chatToBytes = new byte[5];
        for (int i = 0; i < chatToBytes.length; i++) {
            chatToBytes[i] = contentByte[k];
            k++;
        }
        String chatToHexStr = BdCommonMethod.castBytesToHexString(chatToBytes);
        // A leading zero nibble in the five-byte peer field is removed before conversion. For
        // example "0000003039" becomes "000003039", which is 12345.
        if ("0".equals(chatToHexStr.substring(0,1)))
            chatToHexStr = chatToHexStr.substring(1);
        String chatToStr = BdCommonMethod.castHexStringToDcmString(chatToHexStr);

        byte ifLocationByte = contentByte[14];

        UserMessage userMessage = new UserMessage();
        // Any nonzero flag means a location block is present. The outgoing builders write 01 for
        // GPS and 02 for default, and both are decoded the same way here.
        if (ifLocationByte != (byte)0x00) { // 有位置信息
            if (contentByte.length < 29 || contentHexStr.length() < 58)
                throw new Exception("message too short");

            // longitude
            String longitudeHexStr = null;
            try {
                // Hex characters 30–58 are bytes 15–28: longitude 8 characters, latitude 8,
                // altitude 4, speed 4 and direction 4, cut out in that order below.
                longitudeHexStr = contentHexStr.substring(30, 58);
            } catch (Exception e) {
                e.printStackTrace();
            }
            longitudeHexStr = longitudeHexStr.substring(0, 8);
            // latitude
            String latitudeHexStr = contentHexStr.substring(30, 58).substring(8, 16);
            // altitude
            String altitudeHexStr = contentHexStr.substring(30, 58).substring(16,20);
            String symbalStr;
            // A leading F nibble marks a negative altitude, stored as sign plus magnitude. "F064"
            // becomes "-" plus 0x064, giving -100. The all-F value "FFFF" is read as zero.
            if (altitudeHexStr.substring(0,1).equals("F")) {
                symbalStr = "-";
                if (altitudeHexStr.equals("FFFF")) {
                    symbalStr = "+";
                    altitudeHexStr = "0000";
                } else {
                    symbalStr = "-";
                    altitudeHexStr = altitudeHexStr.substring(1);
                }
            } else {
                symbalStr = "+";
            }
            // speed
            String speedHexStr = contentHexStr.substring(30, 58).substring(20,24);
            // All-F speed or direction means no value and is stored as 0.
            if (speedHexStr.equals("FFFF"))
                speedHexStr = "0000";
            // direction
            String directionHexStr = contentHexStr.substring(30, 58).substring(24,28);
            if (directionHexStr.equals("FFFF"))
                directionHexStr = "0000";

            String longitudeH = BdCommonMethod.castHexStringToDcmStringGalaxyTude(longitudeHexStr, 7);
            String latitudeH = BdCommonMethod.castHexStringToDcmStringGalaxyTude(latitudeHexStr, 7);
            String altitudeH = symbalStr + BdCommonMethod.castHexStringToDcmString(altitudeHexStr);
            String speedH = BdCommonMethod.castHexStringToDcmString(speedHexStr);
            String directionH = BdCommonMethod.castHexStringToDcmString(directionHexStr);

            userMessage.setLongitude(Double.valueOf(longitudeH));
            userMessage.setLatitude(Double.valueOf(latitudeH));
            userMessage.setAltitude(Double.valueOf(altitudeH));
            userMessage.setSpeed(Float.valueOf(speedH));
            userMessage.setDirection(Float.valueOf(directionH));

            // Text starts after the 29-byte header-plus-location. It is copied out, decrypted by
            // KvEncryptUntil and then decoded from hex into text.
            int contentLength = contentByte.length - 29;
            byte[] contentBytes = new byte[contentLength];
            int p = 0;
            for (int i = 0; i < contentBytes.length; i++) {
                contentBytes[i] = contentByte[p + 29];
                p++;
            }



            userMessage.setContent(BdCommonMethod.castHexStringToHanziString(KvEncryptUntil.deCryptHexString(BdCommonMethod.castBytesToHexString(contentBytes))));
            userMessage.setSendLocation("true");
        } else {

            // Without location the text starts at byte 15, right after the flag.
            int contentLength = contentByte.length - 15;
            byte[] contentBytes = new byte[contentLength];
            int p = 0;
            for (int i = 0; i < contentBytes.length; i++) {
                contentBytes[i] = contentByte[p + 15];
                p++;
            }


            userMessage.setContent(BdCommonMethod.castHexStringToHanziString(KvEncryptUntil.deCryptHexString(BdCommonMethod.castBytesToHexString(contentBytes))));
            userMessage.setSendLocation("false");
        }

        // The type byte is converted to an int and matched against the same codes that
        // getDradebexDataType sends to USERMESSAGE and USERMESSAGE_UNREAD. Each live code and its
        // unread twin give the same MsgType.
        int msgTypeInt = Integer.parseInt(BdCommonMethod.castHexStringToDcmString(cardMessageDto.getContent().substring(4, 6)));
        if (msgTypeInt == 0x05 || msgTypeInt == 0x1C) {
            userMessage.setMsgType(MsgType.MSG_TOSYSTEM);
            // Messages typed as system traffic replace the decoded peer with the system contact's
            // phone, so they are filed under that contact.
            chatToStr = MainApp.getInstance().sysContact.getPhone();
        }
        if (msgTypeInt == 0x07 || msgTypeInt == 0x1D)
            userMessage.setMsgType(MsgType.MSG_TOMOB);
        if (msgTypeInt == 0x10 || msgTypeInt == 0x1E)
            userMessage.setMsgType(MsgType.MSG_TOBD);
        if (msgTypeInt == 0x12 || msgTypeInt == 0x1F)
            userMessage.setMsgType(MsgType.MSG_TOSMS);
        if (msgTypeInt == 0xE1)
            userMessage.setMsgType(MsgType.DATA_MSG_1);
        if (msgTypeInt == 0xE2)
            userMessage.setMsgType(MsgType.DATA_MSG_2);
        if (msgTypeInt == 0xE3)
            userMessage.setMsgType(MsgType.DATA_MSG_3);
        if (msgTypeInt == 0xE4)
            userMessage.setMsgType(MsgType.DATA_MSG_4);
        if (msgTypeInt == 0xE5)
            userMessage.setMsgType(MsgType.DATA_MSG_5);


        // Header fields are set last, after the type checks, so the system-contact override of
        // chatTo is the value that gets stored.
        userMessage.setMsgId(msgIdInt);
        userMessage.setChatTo(chatToStr);
        userMessage.setSendTime(sendTimeStr);
        // Created time is the local receive time, separate from the sender's sendTime decoded from
        // the frame.
        userMessage.setCreatedTime(CommonMethod.CalendarToString(Calendar.getInstance(), null));
        userMessage.setIoType(IOType.IN);
        userMessage.setAdmin(MainApp.getInstance().getUsername());
        userMessage.setDataStatusType(DataStatusType.SUCCESS);

        return userMessage;
    }

    // to
    public CardMessageDto castCustomToCardMessageDto(String phone, String contentStr) {
        // Raw send: the text is hex-encoded with no id or type header and addressed straight to
        // the given phone, not to the server card.
        String contentHex = BdCommonMethod.castHanziStringToHexString(contentStr);

        CardMessageDto cardMessageDto = new CardMessageDto();
        cardMessageDto.setFromCardNumber("0");
        cardMessageDto.setContent(contentHex);
        cardMessageDto.setToCardNumber(phone);
        cardMessageDto.setCreatedTime(Calendar.getInstance());
        cardMessageDto.setMsgId(0);

        return cardMessageDto;
    }

    /**
     * Raw send of bytes that are already encoded. Nothing is added to the payload, apart from the
     * phone padding below.
     */
    public CardMessageDto castCustomToCardMessageDto(String phone, byte[] contentByte) {
        // Adds exactly one leading zero to numbers under seven characters, so "12345" becomes
        // "012345", which is still only six.
        if (phone.length() < 7) {
            phone = "0" + phone;
        }
        String contentHex = BdCommonMethod.castBytesToHexString(contentByte);

        CardMessageDto cardMessageDto = new CardMessageDto();
        cardMessageDto.setFromCardNumber("0");
        cardMessageDto.setContent(contentHex);
        cardMessageDto.setToCardNumber(phone);
        cardMessageDto.setCreatedTime(Calendar.getInstance());
        cardMessageDto.setMsgId(0);

        return cardMessageDto;
    }

    /**
     * Builds an outgoing chat frame in the layout castCardMessageDtoToUserMessage reads, but with
     * outgoing type codes, the current time instead of the stored one, and the server card as
     * recipient. Bytes are written into a scratch buffer at cursor m, which is then trimmed to m.
     */
    public CardMessageDto castUserMessageToCardMessageDto(UserMessage userMessage) {
        // Fixed 1024-byte scratch buffer; header, location and encrypted text together must fit in
        // it.
        byte[] sendByteArr = new byte[1024];

        // msgId
        byte[] msgHexMsgId = BdCommonMethod.castHexStringToByte(BdCommonMethod.castDcmStringToHexString(String.valueOf(userMessage.getMsgId()), 2));
        // The id is written as two big-endian bytes, so ids above 65535 do not fit this field.
        sendByteArr[0] = msgHexMsgId[0];
        sendByteArr[1] = msgHexMsgId[1];

        // The type byte depends on msgType. A type with no case leaves byte 2 at its default 0.
        if (userMessage.getMsgType() == MsgType.MSG_TOMOB) {
            sendByteArr[2] = 0x06;
        }
        if (userMessage.getMsgType() == MsgType.MSG_TOSYSTEM) {
            sendByteArr[2] = 0x04;
        }
        if (userMessage.getMsgType() == MsgType.MSG_TOBD) {
            sendByteArr[2] = 0x10;
        }
        if (userMessage.getMsgType() == MsgType.MSG_TOSMS) {
            sendByteArr[2] = 0x11;
        }
        if (userMessage.getMsgType() == MsgType.DATA_MSG_1)
            sendByteArr[2] = (byte)0xE1;
        if (userMessage.getMsgType() == MsgType.DATA_MSG_2)
            sendByteArr[2] = (byte)0xE2;
        if (userMessage.getMsgType() == MsgType.DATA_MSG_3)
            sendByteArr[2] = (byte)0xE3;
        if (userMessage.getMsgType() == MsgType.DATA_MSG_4)
            sendByteArr[2] = (byte)0xE4;
        if (userMessage.getMsgType() == MsgType.DATA_MSG_5)
            sendByteArr[2] = (byte)0xE5;

        // sendTime
        String sendTimeStrC = CommonMethod.CalendarToString(Calendar.getInstance(),"yyMMddHHmmss");
        // The yyMMddHHmmss digits are read as hex, so every two decimal digits become one byte
        // whose hex form is those digits; "12" becomes 0x12.
        byte[] sendTimeBytes = BdCommonMethod.castHexStringToByte(sendTimeStrC);
        int m = 3;
        for (int i = 0; i < sendTimeBytes.length; i++) {
            sendByteArr[m] = sendTimeBytes[i];
            m++;
        }

        // chatTo
        String countryCode = userMessage.getCountryCode();
        String chatToHex = BdCommonMethod.castDcmStringToHexString(userMessage.getChatTo(), 5);
        if (countryCode != null) {
            if (chatToHex.substring(0,1).equals("0")) {
                chatToHex = chatToHex.replaceFirst("0", CountryCodeType.valueOf(countryCode).idValue());
            }
        }
        byte[] chatToBytes = BdCommonMethod.castHexStringToByte(chatToHex);
        for (int i = 0; i < chatToBytes.length; i++) {
            sendByteArr[m] = chatToBytes[i];
            m++;
        }

        // 位置
        if (userMessage.getSendLocation().equals("true")) { // gps
            // GPS location: flag 01, followed by the block that CommonMethod.castLocationToByte
            // produces.
            sendByteArr[m] = (byte)0x01;
            m++;
            byte[] locByte = CommonMethod.castLocationToByte(userMessage.getLongitude(), userMessage.getLatitude(), userMessage.getAltitude(), userMessage.getSpeed(), userMessage.getDirection());
            for (int i = 0; i < locByte.length; i++) {
                sendByteArr[m] = locByte[i];
                m++;
            }
        } else if (userMessage.getSendLocation().equals("default")) { // 默认
            sendByteArr[m] = (byte)0x02;
            m++;
            byte[] locByte = CommonMethod.castLocationToByte(userMessage.getLongitude(), userMessage.getLatitude(), userMessage.getAltitude(), userMessage.getSpeed(), userMessage.getDirection());
            for (int i = 0; i < locByte.length; i++) {
                sendByteArr[m] = locByte[i];
                m++;
            }
        } else { // 无位置
            // No location: only the 00 flag byte is written, so the text starts right after it.
            sendByteArr[m] = (byte)0x00;
            m++;
        }

        // If encryption or encoding throws, the exception is printed and the frame is sent with
        // the header only and no text.
        try {
            byte[] messageByte = BdCommonMethod.castHexStringToByte(KvEncryptUntil.enCryptHexString(BdCommonMethod.castHanziStringToHexString(userMessage.getContent())));
            for (int i = 0; i < messageByte.length; i++) {
                sendByteArr[m] = messageByte[i];
                m++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Copies just the m bytes written, so the unused part of the scratch buffer is not sent.
        byte[] endSendByteArr = new byte[m];

        for (int i = 0; i < endSendByteArr.length; i++) {
            endSendByteArr[i] = sendByteArr[i];
        }

        String sendHexStr = BdCommonMethod.castBytesToHexString(endSendByteArr);

        // 信息主体
        CardMessageDto cardMessageDto = new CardMessageDto();
        cardMessageDto.setFromCardNumber("0");
        cardMessageDto.setContent(sendHexStr);
        // The recipient is the server card read from MainApp at call time, so it must be set
        // before this is called.
        cardMessageDto.setToCardNumber(MainApp.getInstance().getServerCardNumber());
        cardMessageDto.setCreatedTime(Calendar.getInstance());
        cardMessageDto.setMsgId(userMessage.getMsgId());
        return cardMessageDto;
    }

    /**
     * Same frame as castUserMessageToCardMessageDto, but with mass-send type codes and the team id
     * as the five-byte peer, and without country-code handling.
     */
    public CardMessageDto castMassMessageToCardMessageDto(UserMessage userMessage, String teamId) {
        byte[] sendByteArr = new byte[1024];

        // msgId
        byte[] msgHexMsgId = BdCommonMethod.castHexStringToByte(BdCommonMethod.castDcmStringToHexString(String.valueOf(userMessage.getMsgId()), 2));
        sendByteArr[0] = msgHexMsgId[0];
        sendByteArr[1] = msgHexMsgId[1];

        // Only the MOB, BD and SMS types have mass codes; any other type leaves byte 2 as 0.
        if (userMessage.getMsgType() == MsgType.MSG_TOMOB) {
            sendByteArr[2] = 0x3C;
        }
        if (userMessage.getMsgType() == MsgType.MSG_TOBD) {
            sendByteArr[2] = 0x3E;
        }
        if (userMessage.getMsgType() == MsgType.MSG_TOSMS) {
            sendByteArr[2] = 0x3D;
        }

        // sendTime
        String sendTimeStr = CommonMethod.CalendarToString(Calendar.getInstance(),"yyMMddHHmmss");
        byte[] sendTimeBytes = BdCommonMethod.castHexStringToByte(sendTimeStr);
        int m = 3;
        for (int i = 0; i < sendTimeBytes.length; i++) {
            sendByteArr[m] = sendTimeBytes[i];
            m++;
        }

        // The team id is converted from decimal into five bytes, the same width as a single peer
        // number.
        byte[] chatToBytes = BdCommonMethod.castHexStringToByte(BdCommonMethod.castDcmStringToHexString(teamId, 5));
        for (int i = 0; i < chatToBytes.length; i++) {
            sendByteArr[m] = chatToBytes[i];
            m++;
        }

        // 位置
        if (userMessage.getSendLocation().equals("true")) { // gps
            // Location handling is the same as in the single-recipient builder: 01 for GPS, 02 for
            // default, 00 for none.
            sendByteArr[m] = (byte)0x01;
            m++;
            byte[] locByte = CommonMethod.castLocationToByte(userMessage.getLongitude(), userMessage.getLatitude(), userMessage.getAltitude(), userMessage.getSpeed(), userMessage.getDirection());
            for (int i = 0; i < locByte.length; i++) {
                sendByteArr[m] = locByte[i];
                m++;
            }
        } else if (userMessage.getSendLocation().equals("default")) { // 默认
            sendByteArr[m] = (byte)0x02;
            m++;
            byte[] locByte = CommonMethod.castLocationToByte(userMessage.getLongitude(), userMessage.getLatitude(), userMessage.getAltitude(), userMessage.getSpeed(), userMessage.getDirection());
            for (int i = 0; i < locByte.length; i++) {
                sendByteArr[m] = locByte[i];
                m++;
            }
        } else { // 无位置
            sendByteArr[m] = (byte)0x00;
            m++;
        }

        try {
            byte[] messageByte = BdCommonMethod.castHexStringToByte(KvEncryptUntil.enCryptHexString(BdCommonMethod.castHanziStringToHexString(userMessage.getContent())));
            for (int i = 0; i < messageByte.length; i++) {
                sendByteArr[m] = messageByte[i];
                m++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        byte[] endSendByteArr = new byte[m];

        for (int i = 0; i < endSendByteArr.length; i++) {
            endSendByteArr[i] = sendByteArr[i];
        }

        String sendHexStr = BdCommonMethod.castBytesToHexString(endSendByteArr);

        // 信息主体
        CardMessageDto cardMessageDto = new CardMessageDto();
        cardMessageDto.setFromCardNumber("0");
        cardMessageDto.setContent(sendHexStr);
        cardMessageDto.setToCardNumber(MainApp.getInstance().getServerCardNumber());
        cardMessageDto.setCreatedTime(Calendar.getInstance());
        cardMessageDto.setMsgId(userMessage.getMsgId());
        return cardMessageDto;
    }

    /**
     * Login request: a two-byte zero id and a type byte, then the phone in five bytes, then name
     * and password as hex text.
     */
    public CardMessageDto castLoginToCardMessageDto(String phone, String password, String name) {
        // 电话
        String phoneHex = BdCommonMethod.castDcmStringToHexString(phone, 5);

        // 密码
        String passwordHex = BdCommonMethod.castHanziStringToHexString(password);

        // 姓名
        String nameHex = BdCommonMethod.castHanziStringToHexString(name);

        // Name comes before password here even though the parameters are ordered the other way,
        // and there is no separator between the two.
        String contentHex = "000014" + phoneHex + nameHex + passwordHex;

        CardMessageDto cardMessageDto = new CardMessageDto();
        cardMessageDto.setFromCardNumber("0");
        cardMessageDto.setContent(contentHex);
        cardMessageDto.setToCardNumber(MainApp.getInstance().getServerCardNumber());
        cardMessageDto.setCreatedTime(Calendar.getInstance());
        cardMessageDto.setMsgId(0);

        return cardMessageDto;
    }

    public CardMessageDto castChangeNameToCardMessageDto(String name) {
        // 姓名
        String nameHex = BdCommonMethod.castHanziStringToHexString(name);

        // Zero id plus the type byte, then the new name as hex text to the end of the frame.
        String contentHex = "00000A" + nameHex;

        CardMessageDto cardMessageDto = new CardMessageDto();
        cardMessageDto.setFromCardNumber("0");
        cardMessageDto.setContent(contentHex);
        cardMessageDto.setToCardNumber(MainApp.getInstance().getServerCardNumber());
        cardMessageDto.setCreatedTime(Calendar.getInstance());
        cardMessageDto.setMsgId(0);

        return cardMessageDto;
    }

    public CardMessageDto castPostSuggestionToCardMessageDto(String suggestion) {
        // 建议
        String suggestionHex = BdCommonMethod.castHanziStringToHexString(suggestion);

        // Zero id plus the type byte, then the suggestion text, which is not encrypted.
        String contentHex = "00000B" + suggestionHex;

        CardMessageDto cardMessageDto = new CardMessageDto();
        cardMessageDto.setFromCardNumber("0");
        cardMessageDto.setContent(contentHex);
        cardMessageDto.setToCardNumber(MainApp.getInstance().getServerCardNumber());
        cardMessageDto.setCreatedTime(Calendar.getInstance());
        cardMessageDto.setMsgId(0);

        return cardMessageDto;
    }

    /**
     * Builds the SOS contact request: three slots of phone plus name, with a 00 byte after the
     * first and second. sosMobile1 and sosMobile3 must be non-null because only sosMobile2 is
     * checked for null.
     */
    public CardMessageDto castSetSosToCardMessageDto(String sosMobile1, String sosMobile2, String sosMobile3, String sosName1, String sosName2, String sosName3) {
        // Header: zero id and the type byte. The slots follow directly.
        String contentHex = "000017";

        // an empty slot is sent as FFFFFFFFFF with no name
        String sosPhoneHex1 = "FFFFFFFFFF";
        String sosNameHex1 = "";
        if (!sosMobile1.equals("")) {
            sosPhoneHex1 = BdCommonMethod.castDcmStringToHexString(sosMobile1, 5);
            sosNameHex1 = BdCommonMethod.castHanziStringToHexString(sosName1);
        }

        String sosPhoneHex2 = "FFFFFFFFFF";
        String sosNameHex2 = "";
        if (sosMobile2 != null && !sosMobile2.equals("")) {
            sosPhoneHex2 = BdCommonMethod.castDcmStringToHexString(sosMobile2, 5);
            sosNameHex2 = BdCommonMethod.castHanziStringToHexString(sosName2);
        }

        String sosPhoneHex3 = "FFFFFFFFFF";
        String sosNameHex3 = "";
        if (!sosMobile3.equals("")) {
            sosPhoneHex3 = BdCommonMethod.castDcmStringToHexString(sosMobile3, 5);
            sosNameHex3 = BdCommonMethod.castHanziStringToHexString(sosName3);
        }

        // The third slot has no trailing 00, so its name runs to the end of the frame.
        contentHex = contentHex + sosPhoneHex1 + sosNameHex1 + "00" + sosPhoneHex2 + sosNameHex2 + "00" + sosPhoneHex3 + sosNameHex3;

        CardMessageDto cardMessageDto = new CardMessageDto();
        cardMessageDto.setFromCardNumber("0");
        cardMessageDto.setContent(contentHex);
        cardMessageDto.setToCardNumber(MainApp.getInstance().getServerCardNumber());
        cardMessageDto.setCreatedTime(Calendar.getInstance());
        cardMessageDto.setMsgId(0);

        return cardMessageDto;
    }

    public CardMessageDto castChangeLocationFreqToCardMessageDto(int locationFreq) {
        // Frequency is hex-encoded by castDcmIntToHexString; the width of this field is whatever
        // that method produces.
        String freqHex = BdCommonMethod.castDcmIntToHexString(locationFreq);
        String contentHex = "000011" + freqHex;

        CardMessageDto cardMessageDto = new CardMessageDto();
        cardMessageDto.setFromCardNumber("0");
        cardMessageDto.setContent(contentHex);
        cardMessageDto.setToCardNumber(MainApp.getInstance().getServerCardNumber());
        cardMessageDto.setCreatedTime(Calendar.getInstance());
        cardMessageDto.setMsgId(0);

        return cardMessageDto;
    }

    public CardMessageDto castRegisterToCardMessageDto(String phone, String name) {
        String phoneHex = BdCommonMethod.castDcmStringToHexString(phone, 5);
        String nameHex = BdCommonMethod.castHanziStringToHexString(name);
        // Registration: phone in five bytes, then the name as hex to the end.
        String contentHex = "000018" + phoneHex + nameHex;

        CardMessageDto cardMessageDto = new CardMessageDto();
        cardMessageDto.setFromCardNumber("0");
        cardMessageDto.setContent(contentHex);
        cardMessageDto.setToCardNumber(MainApp.getInstance().getServerCardNumber());
        cardMessageDto.setCreatedTime(Calendar.getInstance());
        cardMessageDto.setMsgId(0);

        return cardMessageDto;
    }

    public CardMessageDto castCreateTeamChatMessageToCardMessageDto(String teamId, List<Contact> contactList) {
        // Team creation: team id in five bytes, then each member's phone in five bytes in list
        // order. An empty list sends only the team id.
        String contentHex = "00003A" + BdCommonMethod.castDcmStringToHexString(teamId, 5);

        for (Contact contact : contactList)
            contentHex = contentHex + BdCommonMethod.castDcmStringToHexString(contact.getPhone(), 5);

        CardMessageDto cardMessageDto = new CardMessageDto();
        cardMessageDto.setFromCardNumber("0");
        cardMessageDto.setContent(contentHex);
        cardMessageDto.setToCardNumber(MainApp.getInstance().getServerCardNumber());
        cardMessageDto.setCreatedTime(Calendar.getInstance());
        cardMessageDto.setMsgId(0);

        return cardMessageDto;
    }

    public CardMessageDto castChangeTeamMemberMessageToCardMessageDto(String teamId, List<Contact> contactList) {
        // Same layout as team creation with a different type byte; it sends the full member list
        // for the team.
        String contentHex = "00003F" + BdCommonMethod.castDcmStringToHexString(teamId, 5);

        for (Contact contact : contactList)
            contentHex = contentHex + BdCommonMethod.castDcmStringToHexString(contact.getPhone(), 5);

        CardMessageDto cardMessageDto = new CardMessageDto();
        cardMessageDto.setFromCardNumber("0");
        cardMessageDto.setContent(contentHex);
        cardMessageDto.setToCardNumber(MainApp.getInstance().getServerCardNumber());
        cardMessageDto.setCreatedTime(Calendar.getInstance());
        cardMessageDto.setMsgId(0);

        return cardMessageDto;
    }

    public CardMessageDto castDeleteTeamMemberToCardMessageDto(String communityId, String deleteUserPhone) {
        // communityId is appended exactly as given, with no conversion, so it must already be hex
        // of the width the receiver expects; the removed phone follows in five bytes.
        String contentHex = "000027" + communityId + BdCommonMethod.castDcmStringToHexString(deleteUserPhone, 5);

        CardMessageDto cardMessageDto = new CardMessageDto();
        cardMessageDto.setFromCardNumber("0");
        cardMessageDto.setContent(contentHex);
        cardMessageDto.setToCardNumber(MainApp.getInstance().getServerCardNumber());
        cardMessageDto.setCreatedTime(Calendar.getInstance());
        cardMessageDto.setMsgId(0);

        return cardMessageDto;
    }

    /**
     * Requests unread messages for a phone. A null list of ids becomes empty.
     */
    public CardMessageDto castGetUnReadMessageToCardMessageDto(String phone, String lastMsgIds) {
        if (lastMsgIds == null)
            lastMsgIds = "";

        String phoneHex = BdCommonMethod.castDcmStringToHexString(phone, 5);
        // lastMsgIds is appended exactly as given, so it must already be hex.
        String contentHex = "00001A" + phoneHex + lastMsgIds;

        CardMessageDto cardMessageDto = new CardMessageDto();
        cardMessageDto.setFromCardNumber("0");
        cardMessageDto.setContent(contentHex);
        cardMessageDto.setToCardNumber(MainApp.getInstance().getServerCardNumber());
        cardMessageDto.setCreatedTime(Calendar.getInstance());
        cardMessageDto.setMsgId(0);

        return cardMessageDto;
    }

    public CardMessageDto castGetOneUnReadMessageToCardMessageDto(String phone) {
        if (phone == null)
            phone = "";

        // Unlike the other builders, the phone here is appended as given and not converted into
        // five hex bytes; null becomes empty.
        String contentHex = "000020" + phone;

        CardMessageDto cardMessageDto = new CardMessageDto();
        cardMessageDto.setFromCardNumber("0");
        cardMessageDto.setContent(contentHex);
        cardMessageDto.setToCardNumber(MainApp.getInstance().getServerCardNumber());
        cardMessageDto.setCreatedTime(Calendar.getInstance());
        cardMessageDto.setMsgId(0);

        return cardMessageDto;
    }

    public CardMessageDto castGetTeamMemberMessageToCardMessageDto(String communityId) {
        // communityId is appended raw, as in the delete-member request.
        String contentHex = "000022" + communityId;

        CardMessageDto cardMessageDto = new CardMessageDto();
        cardMessageDto.setFromCardNumber("0");
        cardMessageDto.setContent(contentHex);
        cardMessageDto.setToCardNumber(MainApp.getInstance().getServerCardNumber());
        cardMessageDto.setCreatedTime(Calendar.getInstance());
        cardMessageDto.setMsgId(0);

        return cardMessageDto;
    }

    /**
     * Sends a data-logic frame: zero id, an E6–EA type byte chosen by msgType, then
     * caller-supplied hex.
     */
    public CardMessageDto castTobuluLogicToCardMessageDto(MsgType msgType, String content) {
        String typeStr;
        // Only the five DATA_LOGIC types give a header. For any other type typeStr is null, and
        // Java string concatenation then puts the text "null" in front of content.
        switch ( msgType ) {
            case DATA_LOGIC_1:
                typeStr = "0000E6";
                break;
            case DATA_LOGIC_2:
                typeStr = "0000E7";
                break;
            case DATA_LOGIC_3:
                typeStr = "0000E8";
                break;
            case DATA_LOGIC_4:
                typeStr = "0000E9";
                break;
            case DATA_LOGIC_5:
                typeStr = "0000EA";
                break;
            default:
                typeStr = null;
        }

        // content is used as is and must already be hex.
        String contentHex = typeStr + content;

        CardMessageDto cardMessageDto = new CardMessageDto();
        cardMessageDto.setFromCardNumber("0");
        cardMessageDto.setContent(contentHex);
        cardMessageDto.setToCardNumber(MainApp.getInstance().getServerCardNumber());
        cardMessageDto.setCreatedTime(Calendar.getInstance());
        cardMessageDto.setMsgId(0);

        return cardMessageDto;
    }

    public CardMessageDto castGetUnReadMessageToCardMessageDto() {
        // Fixed request made of zero id, type byte and a single 00 sub-code byte, with no
        // parameters.
        String contentHex = "00005800";

        CardMessageDto cardMessageDto = new CardMessageDto();
        cardMessageDto.setFromCardNumber("0");
        cardMessageDto.setContent(contentHex);
        cardMessageDto.setToCardNumber(MainApp.getInstance().getServerCardNumber());
        cardMessageDto.setCreatedTime(Calendar.getInstance());
        cardMessageDto.setMsgId(0);

        return cardMessageDto;
    }

    public CardMessageDto castGetUnReadMessageToCardMessageDto(CacheRecentMsgId cacheRecentMsgId) {
        // Sub-code 05 followed by the cached message id and send time, both already hex and
        // appended as stored.
        String contentHex = "00005805" + cacheRecentMsgId.getMsgIdHex() + cacheRecentMsgId.getSendTimeHex();

        CardMessageDto cardMessageDto = new CardMessageDto();
        cardMessageDto.setFromCardNumber("0");
        cardMessageDto.setContent(contentHex);
        cardMessageDto.setToCardNumber(MainApp.getInstance().getServerCardNumber());
        cardMessageDto.setCreatedTime(Calendar.getInstance());
        cardMessageDto.setMsgId(0);

        return cardMessageDto;
    }

    /**
     * Sub-code 02 followed by one two-byte id for each lost message, in list order. An empty list
     * sends just the sub-code.
     */
    public CardMessageDto castGetUnReadMessageToCardMessageDto(List<LostMessage> lostMessageList) {
        String contentHex = "00005802";

        for (LostMessage lostMessage : lostMessageList) {
            // Each lost id is converted from decimal into the same two-byte form used for message
            // ids in outgoing frames.
            String msgIdHex = BdCommonMethod.castDcmStringToHexString(String.valueOf(lostMessage.getLostMsgId()),2);
            contentHex = contentHex + msgIdHex;
        }

        CardMessageDto cardMessageDto = new CardMessageDto();
        cardMessageDto.setFromCardNumber("0");
        cardMessageDto.setContent(contentHex);
        cardMessageDto.setToCardNumber(MainApp.getInstance().getServerCardNumber());
        cardMessageDto.setCreatedTime(Calendar.getInstance());
        cardMessageDto.setMsgId(0);

        return cardMessageDto;
    }

}
