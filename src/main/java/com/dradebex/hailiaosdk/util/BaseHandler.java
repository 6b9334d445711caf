/*
 * Translates app requests into the two wire formats a connected device uses, and turns its replies
 * into listener callbacks. Outgoing commands are either hex-string frames (a marker, a two-byte
 * length, a payload, then what getCheckCode adds) or text sentences made of a head,
 * comma-separated fields, "*", a checksum and CRLF. Each builder passes the bytes to the
 * subclass's send and usually returns what it built. onMessageReceivered takes each reply as a hex
 * string and picks the hex or text parser from the static BDProtocol and a few markers that are
 * always hex. It slices fields by fixed offsets or by commas and reports one callback per reply,
 * or onBeidouErrorReceived on any exception. The version reply rewrites the static BDProtocol and
 * mDradebexProtocalType, which every handler shares; until that reply arrives, the defaults
 * (protocol 2, type H2) decide which format the dispatchers use.
 */
package com.dradebex.hailiaosdk.util;

import android.util.Log;

import com.dradebex.hailiaosdk.constant.FkxxType;
import com.dradebex.hailiaosdk.constant.FkxxType21;
import com.dradebex.hailiaosdk.constant.PowerStatusType;
import com.dradebex.hailiaosdk.constant.YDIType;
import com.dradebex.hailiaosdk.dto.CardFkxxDto;
import com.dradebex.hailiaosdk.dto.CardGlzkDto;
import com.dradebex.hailiaosdk.dto.CardInfoDto;
import com.dradebex.hailiaosdk.dto.CardLocationDto;
import com.dradebex.hailiaosdk.dto.CardMessageDto;
import com.dradebex.hailiaosdk.dto.CardZdxxDto;
import com.dradebex.hailiaosdk.dto.GpsSatelliteDto;
import com.dradebex.hailiaosdk.dto.TrailCacheDto;
import com.dradebex.hailiaosdk.dto.TrailCatalogDto;
import com.dradebex.hailiaosdk.dto.TrailParamsDto;
import com.dradebex.hailiaosdk.fragment.BDBLEHandler;
import com.dradebex.hailiaosdk.listener.BDBLEListener;
import com.dradebex.hailiaosdk.protocal.BdDevice21;
import com.dradebex.hailiaosdk.protocal.BdDevice40;
import com.dradebex.hailiaosdk.protocal.H3Encrypt;

import java.util.Calendar;

/**
 * Subclasses supply the transport through send. Every command method here builds its frame and
 * hands it to send at once, with no request tracking. A reply is tied to its request only by which
 * listener callback onMessageReceivered later fires for it.
 */
abstract public class BaseHandler {
	private static final String TAG = BaseHandler.class.getSimpleName();
	protected boolean mConnected = false;
	/**
	 * Set once by the constructor. Every parsed reply, every pass-through event and every parse
	 * error is reported to this object.
	 */
	protected BDBLEListener bdbleListener;

	/**
	 * Reset to the current time at the start of each onMessageReceivered call, before any parsing.
	 * A frame that later fails to parse still refreshes it.
	 */
	public Calendar lastDataTimeForBeat = Calendar.getInstance();

	/**
	 * The version reply picks H1, H2 or H3 for mDradebexProtocalType. L600 is never assigned
	 * anywhere in this class.
	 */
	public static enum DradebexProtocalType {
		DRADEBEX_PROTOCAL_H1, DRADEBEX_PROTOCAL_H2, DRADEBEX_PROTOCAL_H3, L600;

		/**
		 * Only the three DRADEBEX_PROTOCAL names map to a value. Any other string, L600's own name
		 * included, returns null. A null argument throws NullPointerException.
		 */
		public static DradebexProtocalType getFromString(String type) {
			if (type.equals(DRADEBEX_PROTOCAL_H1.toString())) {
				return DRADEBEX_PROTOCAL_H1;
			}
			if (type.equals(DRADEBEX_PROTOCAL_H2.toString())) {
				return DRADEBEX_PROTOCAL_H2;
			}
			if (type.equals(DRADEBEX_PROTOCAL_H3.toString())) {
				return DRADEBEX_PROTOCAL_H3;
			}
			return null;
		}
	}

	/**
	 * Static, so every handler sees the same value. It starts as H2 and the version reply
	 * overwrites it. The text-format message branch reads it to decide whether to echo a TXG
	 * config sentence back to the device.
	 */
	public static DradebexProtocalType mDradebexProtocalType = DradebexProtocalType.DRADEBEX_PROTOCAL_H2;

	/**
	 * Appended after the checksum of a text sentence. Many methods write the same two characters
	 * as a literal "\r\n" instead.
	 */
	public static final String END = "\r\n";

	/**
	 * Constants come in pairs. *_OUT values are sent; *_IN values are searched for in incoming
	 * data. Hex-digit markers are matched against the raw hex string. "$CC" heads are text that a
	 * builder completes with fields, "*", a checksum and CRLF. Names ending in _2 are the
	 * text-format twins of the hex ones. "$BD" markers are searched for in decoded text, except
	 * CMD_HCC_IN, which the hex path checks against the raw string.
	 */
	public static final String CMD_CARDINFO_IN = "2449435858";
	/**
	 * Ready-made hex frames like this one are turned into bytes by castHexStringToByte and sent as
	 * stored, without passing through getCheckCode.
	 */
	public static final String CMD_CARDINFO_OUT = "2449434A43000C000000002B";
	public final static String CMD_CARDINFO_OUT_2 = "$CCICA,0,00";
	public final static String CMD_CARDINFO_IN_2 = "244244494349";

	public static final String CMD_GL_IN = "24474C5A4B";
	public static final String CMD_GL_IN_2 = "244244425349";
	public static final String CMD_GL_OUT = "24474C4A43";
	public final static String CMD_GL_OUT_2 = "$CCRMO,BSI,2,0";

	public static final String CMD_ZDZJ_IN = "245A445858";
	public static final String CMD_ZDZJ_IN_2 = "244244484458";
	public static final String CMD_ZDZJ_OUT = "245A445A4A000B00000021";
	public final static String CMD_ZDZJ_OUT_2 = "$CCHDA";

	public static final String CMD_RDMESSAGE_IN = "2454585858";
	public static final String CMD_RDMESSAGE_IN_2 = "244244545852";
	/**
	 * Head of the sentence that receivedRdMessageConfig sends back after a text-format message
	 * arrives while the type is H3.
	 */
	public final static String CMD_RDMESSAGE_IN_2_CONFIG = "$CCTXG,";

	public static final String CMD_RDMESSAGE_OUT = "2454585351";
	public final static String CMD_RDMESSAGE_OUT_2 = "$CCTXA,";

	public static final String CMD_FKXX_IN = "24464B5858";
	public static final String CMD_BDFKI_IN_21 = "244244464B49";

	public static final String CMD_SETLOCATION_IN = "24575A4353";
	public static final String CMD_SETLOCATION_OUT = "24575A5342";
	public final static String CMD_SETLOCATION_OUT_2 = "$CCSBS";

	public static final String CMD_READLOCATION_IN = "244244534258";
	public static final String CMD_READLOCATION_OUT = "$CCSBA";

	public static final String CMD_RDLOCATION_IN = "2444575858";
	public static final String CMD_RDLOCATION_IN_2 = "244244445752";
	/**
	 * Fixed frame sent by sendCardLocation4. The text twin below already ends in "*" and a
	 * checksum, so sendCardLocation2 adds only END.
	 */
	public static final String CMD_RDLOCATION_OUT = "24445753510016000000000000000000000000000023";
	public final static String CMD_RDLOCATION_OUT_2 = "$CCDWA,0000000,V,1,L,,0,,,0*65";

	public static final String CMD_OPENSOS_IN = "2451445858";
	public static final String CMD_OPENSOS_OUT = "2451444A59000B00000029";

	public static final String CMD_SETSOS_OUT = "24535A484D";
	public static final String CMD_SOS_IN = "24484D5858";
	public final static String CMD_SETSOS_OUT_2 = "$CCSOS";

	public static final String CMD_SETUSERID_IN = "2449445858";
	public static final String CMD_SETUSERID_OUT = "244944535A";
	public final static String CMD_SETUSERID_OUT_2 = "$CCIDS";

	public static final String CMD_CHECKSOS_IN = "244244534F58";
	public static final String CMD_CHECKSOS_OUT = "$CCSOA";

	public static final String CMD_SETLZ_OUT = "244C5A535A";
	public static final String CMD_LZ_IN = "244C5A5858";
	/**
	 * The set and query sentences share one head and differ only in the first field. checkLz2
	 * sends the query as it stands; setLzsz2 appends the time after the trailing comma.
	 */
	public final static String CMD_SETLZ_OUT_2 = "$CCLZM,2,";
	public final static String CMD_CHECKLZ_OUT_2 = "$CCLZM,1,";

	public static final String CMD_CHECKLZ_OUT = "244C5A4451";
	public final static String CMD_LZ_IN_2 = "2442444C5A4D";

	public static final String CMD_SJSC_OUT = "24534A5343";
	public static final String CMD_SJSC_IN = "24534A5858";
	public final static String CMD_SJSC_OUT_2 = "$CCRMO,ZDA,2,";
	public final static String CMD_SJSC_IN_2 = "2442445A4441";

	public static final String CMD_ZJXX_IN = "245A4A5858";

	public static final String CMD_GJM_IN = "244244474A4D";
	public static final String CMD_GJML_IN = "24474A4D4C";
	public static final String CMD_GJSY_OUT = "$CCGJQ";
	public static final String CMD_GJSY_IN = "244244474A4E";
	public static final String CMD_GJSZ_OUT = "$CCGJS,";

	public static final String CMD_HCSY_OUT = "$CCHCQ";
	public static final String CMD_HCSY_INT = "24424448434E";

	public static final String CMD_HCSY_OUT_H3 = "$CCHCP";
	public static final String CMD_HCSY_INT_H3 = "24424448434D";

	public static final String CMD_PARAMS1_IN = "2450315858";
	public static final String CMD_PARAMS1_OUT = "245031535A";

	public static final String CMD_GJQC_OUT = "$CCGJD,";

	public static final String CMD_CWXX_IN = "2443575858";
	public static final String CMD_CWXX_OUT = "2447455252000C000000002A";

	public static final String CMD_CWXXSET_OUT = "2447455252000D00000002042D";

	public static final String CMD_CWXXRESET_OUT = "2447455252000C000000012B";

	public static final String CMD_GJDQ_OUT = "$CCGJA,";
	public static final String CMD_GJDQH3_IN = "24474A5858";
	public static final String CMD_GJDQ_IN = "244244474A58";

	public static final String CMD_VERSION_OUT = "2456455251000B0000003F";
	public static final String CMD_VERSION_IN = "2456455258";

	public final static String CMD_PDS_OUT = "$CCPDS,";
	public final static String CMD_YDI_IN = "244244594449";

	public final static String CMD_HCDQ_OUT = "$CCHCA,";
	public final static String CMD_HCQC_OUT = "$CCHCD,";
	public final static String CMD_HCC_OUT = "$CCHCC,";
	public final static String CMD_HCC_IN = "$BDHCI";
	public final static String CMD_GLA_OUT = "$CCGLA,";
	public final static String CMD_GLA_IN = "244244474C52";

	public final static String CMD_DWMODESZ_OUT = "$CCMSS,Z,";
	public final static String CMD_SENDJUDGE_OUT = "$CCFSS,";

	public final static String CMD_BLESETNAME_IN = "2442545858";
	public final static String CMD_BLESETNAME_OUT = "244254535A";
	public final static String CMD_BLESETNAME_OUT_2 = "$CCBTS,";

	public final static String CMD_CLOSE_OUT = "245A58474A000B00000020";
	public final static String CMD_CLOSE_IN = "245A585A54";
	public final static String CMD_CLOSE_OUT_2 = "$CCPWA";
	public final static String CMD_AJSET_OUT = "$CCAJS,";
	public final static String CMD_AJSET_IN = "244244414A4D";

	public final static String CMD_SDSZ_OUT = "$CCLPM,";
	public final static String CMD_BSSZ_OUT = "$CCBSS,";
	public final static String CMD_BPA_OUT = "$CCBPA";
	public final static String CMD_BPS_OUT = "$CCBPS,";

	public final static String CMD_OKGJ_OUT = "$CCGJC";
	public final static String CMD_ZDGJ_OUT = "$CCGJB";

	public final static String CMD_GJP_OUT = "$CCGJP";

	public final static String CMD_IDS_IN = "$BDIDR";
	/**
	 * A complete set-ID sentence with a zero-filled payload; setId adds only the checksum and
	 * CRLF. setUserIdAndServerNumber sends the same 24-zero payload when both of its inputs are
	 * all zeros.
	 */
	public final static String CMD_IDSZ_OUT = "$CCIDS,000000000000000000000000";
	public final static String CMD_YBS_OUT = "$CCYBS,";
	public final static String CMD_YYS_OUT = "$CCYYS,";
	public final static String CMD_ZDS_OUT = "$CCZDS,";
	public static final String CMD_YBS_IN = "$BDYBS";
	public static final String CMD_YYS_IN = "$BDYYS";
	public static final String CMD_ZDS_IN = "$BDZDS";

	public final static String CMD_SETNAME_OUT = "$CCMZS,";

	public final static String CMD_STARTUPLOADLOCATION_OUT = "$CCWZA";
	public final static String CMD_STOPUPLOADLOCATION_OUT = "$CCWZB";

	public final static String CMD_RDS_OUT = "$CCRDS,";
	public final static String CMD_LOG_OUT = "$CCDBG,";
	public final static String CMD_LOG_IN = "$BDDBG";
	public final static String CMD_STARTEMSOS_OUT = "$CCJYA";
	public final static String CMD_STOPEMSOS_OUT = "$CCJYB";
	public final static String CMD_WENYA_IN = "244244575958";
	public final static String CMD_WENYA_OUT = "$CCWYA";

	public final static String CMD_CHECKMODULE_IN = "2442444D4B58";
	public final static String CMD_CHECKMODULE_OUT = "$CCMKA";
	public final static String CMD_SETMODULE_OUT = "$CCMKS";

	public final static String CMD_BTUP_OUT = "2442545550";

	public static final String CMD_READGPSVIEW_IN = "244750475357";
	public static final String CMD_READGPS_IN = "244750474A";
	public static final String CMD_READGPS_OUT = "$CCGPA,";

	/**
	 * Static and shared like mDradebexProtocalType. The version reply sets it to 2 or 4. The
	 * dispatch methods test it against either 2 or 4, so any other value takes the hex path in
	 * some of them and the text path in others.
	 */
	public static int BDProtocol = 2;

	/**
	 * The listener is not checked for null. Every callback path dereferences it, including the
	 * catch block in onMessageReceivered.
	 */
	public BaseHandler(BDBLEListener bdbleListener) {
		super();
		this.bdbleListener = bdbleListener;
	}

	/**
	 * Does nothing here; subclasses that hold a connection can override it.
	 */
	public void disconnect() {
	}

	/**
	 * Receives the complete frame. Text sentences arrive as String.getBytes() in the platform
	 * charset; hex frames arrive as bytes decoded from their hex text.
	 */
	abstract protected void send(byte[] cmd);

	/**
	 * With no fields, the checksum covers only the head. The frame is the head, "*", the checksum
	 * of the head, and CRLF, and the full frame including CRLF is returned.
	 */
	public String getLastTrailConfig() {
		String message = BaseHandler.CMD_OKGJ_OUT + "*"
				+ BdCommonMethod.getCheckSum(BaseHandler.CMD_OKGJ_OUT) + "\r\n";
		send(message.getBytes());
		return message;
	}

	/**
	 * Both passwords go in verbatim. A comma inside either one would be read by the device as a
	 * field separator.
	 */
	public String setPwd(String oldPwd, String newPwd) {
		String message = CMD_PDS_OUT + oldPwd + "," + newPwd;
		// The checksum is taken over the head and fields before "*" is appended. Text builders all
		// keep this order, because the star and CRLF lie outside the checked text.
		message += "*" + BdCommonMethod.getCheckSum(message) + "\r\n";
		send(message.getBytes());
		return message;
	}

	/**
	 * The device's reply arrives in the text branch under CMD_ZDS_IN, where only the exact value
	 * "1" counts as on.
	 */
	public String setVibration(String status) {
		String message = CMD_ZDS_OUT + status;
		message += "*" + BdCommonMethod.getCheckSum(message) + "\r\n";
		send(message.getBytes());
		return message;
	}

	/**
	 * The reply arrives in the text branch under CMD_YBS_IN, and its value is passed to
	 * onSoundVolumeReceived unparsed.
	 */
	public String setSoundVolume(String level) {
		String message = CMD_YBS_OUT + level;
		message += "*" + BdCommonMethod.getCheckSum(message) + "\r\n";
		send(message.getBytes());
		return message;
	}

	/**
	 * The eleven values are joined in order, with no padding or checks, so a null argument becomes
	 * the text "null". The CMD_YYS_IN reply parser skips its first field and reads ten flags.
	 */
	public String checkYuyin(String value1, String value2, String value3, String value4, String value5,
	                         String value6, String value7, String value8, String value9, String value10,
	                         String value11) {
		String message = CMD_YYS_OUT + value1 + "," + value2 + "," + value3 + "," + value4 + ","
				+ value5 + "," + value6 + "," + value7 + "," + value8 + "," + value9 + ","
				+ value10 + "," + value11;
		message += "*" + BdCommonMethod.getCheckSum(message) + "\r\n";
		send(message.getBytes());
		return message;
	}

	/**
	 * Sent as head, "*", checksum and CRLF. The count comes back in the text branch under
	 * CMD_HCSY_INT as the text between the first comma and the star.
	 */
	public void getCacheQuantity() {
		String msg = BaseHandler.CMD_HCSY_OUT + "*"
				+ BdCommonMethod.getCheckSum(BaseHandler.CMD_HCSY_OUT) + "\r\n";
		send(msg.getBytes());
	}

	public void getTrailQuantity() {
		String msg = BaseHandler.CMD_GJSY_OUT + "*"
				+ BdCommonMethod.getCheckSum(BaseHandler.CMD_GJSY_OUT) + "\r\n";
		send(msg.getBytes());
	}

	/**
	 * Variant of the trail count query with its own head. Its reply is matched by CMD_GJM_IN,
	 * which carries an extra catalog count.
	 */
	public void getTrailQuantityH3() {
		String msg = BaseHandler.CMD_GJP_OUT + "*"
				+ BdCommonMethod.getCheckSum(BaseHandler.CMD_GJP_OUT) + "\r\n";
		send(msg.getBytes());
	}

	/**
	 * Variant of the cache count query with its own head. Its reply is matched by CMD_HCSY_INT_H3
	 * and parsed the same way.
	 */
	public void getCacheQuantityH3() {
		String msg = BaseHandler.CMD_HCSY_OUT_H3 + "*"
				+ BdCommonMethod.getCheckSum(BaseHandler.CMD_HCSY_OUT_H3)
				+ "\r\n";
		send(msg.getBytes());
	}

	public void getBufferMessage(String id) {

		// The first field is always "2", followed by the caller's id.
		String message = CMD_HCDQ_OUT + "2," + id;
		message += ("*" + BdCommonMethod.getCheckSum(message) + "\r\n");
		send(message.getBytes());
	}

	public String getCacheMsgIds(String count) {
		String message = CMD_HCC_OUT + count;
		message += "*" + BdCommonMethod.getCheckSum(message) + "\r\n";
		send(message.getBytes());
		return message;
	}

	/**
	 * The device acknowledges in the text branch with a YDI reply of type HCD, which reaches
	 * onDeleteCacheMessageReceived.
	 */
	public void deleteMesageCache(String count, String id) {
		String message = CMD_HCQC_OUT + count + "," + id;
		message += "*" + BdCommonMethod.getCheckSum(message) + "\r\n";
		send(message.getBytes());
	}

	/**
	 * Same head as getTrail but with a count field. Hex replies come back under CMD_GJDQH3_IN;
	 * text replies come back under CMD_GJDQ_IN.
	 */
	public void getTrailH3(String id, String count) {
		String message = CMD_GJDQ_OUT + id + "," + count;
		message += "*" + BdCommonMethod.getCheckSum(message) + "\r\n";
		send(message.getBytes());
	}

	public void getTrail(String id) {

		String message = CMD_GJDQ_OUT + id;
		message += "*" + BdCommonMethod.getCheckSum(message) + "\r\n";
		send(message.getBytes());
	}

	public String getTrailCatalog(String count) {

		// The reply is matched by CMD_GLA_IN, where a loop turns each five-field record into its
		// own onBeidouCatalogReceived call.
		String message = CMD_GLA_OUT + count;
		message += "*" + BdCommonMethod.getCheckSum(message) + "\r\n";
		send(message.getBytes());
		return message;
	}

	/**
	 * Acknowledged by a YDI reply of type GJD.
	 */
	public void deleteTrail(String id) {
		String message = CMD_GJQC_OUT + id;
		message += "*" + BdCommonMethod.getCheckSum(message) + "\r\n";
		send(message.getBytes());
	}

	/**
	 * Three fields for the H3 form. setTrailParamsH2 uses the same head with only the frequency,
	 * and both are acknowledged by a YDI reply of type GJS.
	 */
	public void setTrailParamsH3(String freq, String sosfreq, String accounts) {
		String message = CMD_GJSZ_OUT + freq + "," + sosfreq + "," + accounts;
		message += "*" + BdCommonMethod.getCheckSum(message) + "\r\n";
		send(message.getBytes());
	}

	public void setTrailParamsH2(String freq) {
		String message = CMD_GJSZ_OUT + freq;
		message += "*" + BdCommonMethod.getCheckSum(message) + "\r\n";
		send(message.getBytes());
	}

	public String editContatcName(String index, String number, String name) {
		// Only the name is converted to hex text. Index and number are joined as given, and the
		// checksum covers the converted form. Acknowledged by a YDI reply of type MZS.
		name = BdCommonMethod.castHanziStringToHexString(name);
		String message = CMD_SETNAME_OUT + index + "," + number + "," + name;
		message += "*" + BdCommonMethod.getCheckSum(message) + "\r\n";
		send(message.getBytes());
		return message;
	}

	public String checkCWXX() {
		// Fixed frame. The answer arrives in the hex branch under CMD_CWXX_IN as undecoded payload
		// hex.
		send(BdCommonMethod.castHexStringToByte(CMD_CWXX_OUT));
		return CMD_CWXX_OUT;
	}

	public String resetCWXX() {
		send(BdCommonMethod.castHexStringToByte(CMD_CWXXRESET_OUT));
		return CMD_CWXXRESET_OUT;
	}

	public String setCWXX() {
		send(BdCommonMethod.castHexStringToByte(CMD_CWXXSET_OUT));
		return CMD_CWXXSET_OUT;
	}

	public String setSafeContent(String name) {
		// The content is converted to hex text and placed after a fixed first field of six zeros.
		// Acknowledged by a YDI reply of type BPS.
		name = BdCommonMethod.castHanziStringToHexString(name);
		String message = CMD_BPS_OUT + "000000," + name;
		message += "*" + BdCommonMethod.getCheckSum(message) + "\r\n";
		send(message.getBytes());
		return message;
	}

	/**
	 * Acknowledged by a YDI reply of type BPA.
	 */
	public String startUploadSafe() {
		String message = CMD_BPA_OUT + "*"
				+ BdCommonMethod.getCheckSum(CMD_BPA_OUT) + END;
		send(message.getBytes());
		return message;
	}

	/**
	 * 读取卡片信息
	 **/
	public void checkCardInfo() {
		// Hex replies come back under CMD_CARDINFO_IN and are parsed by BdDevice40. Text replies
		// come back under CMD_CARDINFO_IN_2 and are parsed by BdDevice21.
		if (BDProtocol == 2) {
			checkCardInfo2();
		} else {
			checkCardInfo4();
		}
	}

	public String checkCardInfo2() {
		String message = CMD_CARDINFO_OUT_2 + "*"
				+ BdCommonMethod.getCheckSum(CMD_CARDINFO_OUT_2) + END;
		send(message.getBytes());
		return message;
	}

	public String checkCardInfo4() {
		send(BdCommonMethod.castHexStringToByte(CMD_CARDINFO_OUT));
		return CMD_CARDINFO_OUT;
	}

	public void checkGL() {
		// This dispatcher tests for 4, unlike checkCardInfo, and always queries the hex form with
		// sensor 0.
		if (BDProtocol == 4) {
			checkGL4(0);
		} else {
			checkGL2();
		}
	}

	public String checkGL4(int sensor) {
		// Length 12 (written "000C") counts the 5-byte marker, 2 length bytes, 3 zero bytes, 1
		// sensor byte and one trailing byte. The parsers' (length - 1) * 2 bound leaves that
		// trailing byte out of the data. getCheckCode finishes the hex string before it is
		// converted to bytes.
		String message = BdCommonMethod.getCheckCode(CMD_GL_OUT + "000C000000"
				+ BdCommonMethod.castDcmStringToHexString(String.valueOf(sensor), 1));
		send(BdCommonMethod.castHexStringToByte(message));
		return message;
	}

	public String checkGL2() {
		String message = CMD_GL_OUT_2 + "*"
				+ BdCommonMethod.getCheckSum(CMD_GL_OUT_2) + END;
		send(message.getBytes());
		return message;
	}

	public String getGPSLocation(int mode) {
		// The mode is appended as its decimal digits. The answer arrives in the hex branch under
		// CMD_READGPS_IN.
		String message = CMD_READGPS_OUT + mode;
		message += "*" + BdCommonMethod.getCheckSum(message) + "\r\n";
		send(message.getBytes());
		return message;
	}

	/**
	 * 读取卡片定位信息
	 **/
	public void sendCardLocation() throws Exception {
		if (BDProtocol == 4) {
			sendCardLocation4();
		} else {
			sendCardLocation2();
		}
	}

	/**
	 * The hex answer arrives under CMD_RDLOCATION_IN; the text answer arrives under
	 * CMD_RDLOCATION_IN_2.
	 */
	public String sendCardLocation4() throws Exception {
		send(BdCommonMethod.castHexStringToByte(CMD_RDLOCATION_OUT));
		return CMD_RDLOCATION_OUT;
	}

	public String sendCardLocation2() throws Exception {
		send((CMD_RDLOCATION_OUT_2 + END).getBytes());
		return CMD_RDLOCATION_OUT_2 + END;
	}

	/**
	 * 发送短报文
	 *
	 * @throws Exception
	 **/
	public String sendCardMessage(CardMessageDto messageDto) throws Exception {
		String message = "";
		// The hex path returns the hex string it encoded; the text path returns the sentence.
		// Callers therefore get a different kind of string depending on BDProtocol.
		if (BDProtocol == 4) {
			message = BdDevice40.parseCardMessageDtoToHex(messageDto);
			send(BdCommonMethod.castHexStringToByte(message));
		} else {
			message = BdDevice21.parseCardMessageDtoToHex2(messageDto);
			send(message.getBytes());
		}
		return message;
	}

	public void sendCmdContent(String content) {
		// The caller supplies head and fields; only the checksum, the star and CRLF are added, and
		// nothing is returned.
		String message = content + "*" + BdCommonMethod.getCheckSum(content) + "\r\n";
		send(message.getBytes());
	}

	/**
	 * 读取卡片状态
	 **/
	public void checkCardZdxx() throws Exception {
		if (BDProtocol == 4) {
			checkCardZdxx4();
		} else {
			checkCardZdxx2();
		}
	}

	/**
	 * Hex answers arrive under CMD_ZDZJ_IN, or under CMD_ZJXX_IN, which has the same layout
	 * without power fields. The text answer arrives under CMD_ZDZJ_IN_2.
	 */
	public String checkCardZdxx4() {
		send(BdCommonMethod.castHexStringToByte(CMD_ZDZJ_OUT));
		return CMD_ZDZJ_OUT;
	}

	public String checkCardZdxx2() {
		String message = CMD_ZDZJ_OUT_2 + "*"
				+ BdCommonMethod.getCheckSum(CMD_ZDZJ_OUT_2) + END;
		send(message.getBytes());
		return message;
	}

	/**
	 * 读取参数1
	 *
	 * @throws Exception
	 **/
	public String checkParams1() throws Exception {
		// Length 12 covers a query with no payload: 5 marker bytes, 2 length bytes, the 4-byte
		// "00000000" field and one trailing byte.
		String message = BdCommonMethod.getCheckCode(CMD_PARAMS1_OUT
				+ BdCommonMethod.castDcmStringToHexString(String.valueOf("12"), 2)
				+ "00000000");
		send(BdCommonMethod.castHexStringToByte(message));
		return message;
	}

	/**
	 * 设置参数1
	 *
	 * @throws Exception
	 **/
	public String setParams1(String name) throws Exception {
		// After conversion the name is hex text, so every two characters are one byte and
		// getBytes("gbk").length / 2 is the payload size. A name whose hex form has 8 characters
		// gives 4 + 12 = 16.
		name = BdCommonMethod.castHanziStringToHexString(name);
		String message = BdCommonMethod.getCheckCode(CMD_PARAMS1_OUT
				+ BdCommonMethod.castDcmStringToHexString(
				String.valueOf(name.getBytes("gbk").length / 2 + 12), 2)
				+ "00000001" + name);
		send(BdCommonMethod.castHexStringToByte(message));
		return message;
	}

	/**
	 * 检查版本信息
	 **/
	public String checkVersion() {
		// The reply is accepted by the hex branch under any protocol, because CMD_VERSION_IN is
		// one of the markers that force that branch.
		send(BdCommonMethod.castHexStringToByte(CMD_VERSION_OUT));
		return CMD_VERSION_OUT;
	}

	/**
	 * 查询模块参数
	 **/
	public String checkModule() {
		// The reply under CMD_CHECKMODULE_IN carries three integers, passed to
		// onBeidouCheckModuleReceived.
		String message = CMD_CHECKMODULE_OUT + "*"
				+ BdCommonMethod.getCheckSum(CMD_CHECKMODULE_OUT) + "\r\n";
		send(message.getBytes());
		return message;
	}

	/**
	 * 设置模块参数
	 **/
	public String setModule(String value1, String value2, String value3) {
		// The head constant has no trailing comma, so one is added here. Acknowledged by a YDI
		// reply of type MKS.
		String message = CMD_SETMODULE_OUT + "," + value1 + "," + value2 + "," + value3;
		message += "*" + BdCommonMethod.getCheckSum(message) + "\r\n";
		send(message.getBytes());
		return message;
	}

	// 查询SOS参数2
	public String checkSosParams2() {
		// The text reply under CMD_CHECKSOS_IN carries a user id and an interval.
		String message = CMD_CHECKSOS_OUT + "*"
				+ BdCommonMethod.getCheckSum(CMD_CHECKSOS_OUT) + END;
		send(message.getBytes());
		return message;
	}

	// 查询SOS参数4
	public String checkSosParams4() {
		// Same query layout as checkParams1: length 12 with an all-zero 4-byte field. The hex
		// reply arrives under CMD_SOS_IN.
		String message = BdCommonMethod.getCheckCode(CMD_SETSOS_OUT
				+ BdCommonMethod.castDcmStringToHexString(String.valueOf("12"), 2)
				+ "00000000");
		send(BdCommonMethod.castHexStringToByte(message));
		return message;
	}

	// 查询SOS参数
	public void checkSosParams() throws Exception {
		if (BDProtocol == 4) {
			checkSosParams4();
		} else {
			checkSosParams2();
		}
	}

	// 设置SOS参数2
	public String setSosParams2(String userId, String sosCount) {
		String message = CMD_SETSOS_OUT_2 + "," + userId + "," + sosCount;
		message += "*" + BdCommonMethod.getCheckSum(message) + "\r\n";
		send(message.getBytes());
		return message;
	}

	// 设置SOS参数4
	public String setSosParams4(String freq, String time) {
		// 17 = 5 marker bytes + 2 length + 4 for "00000001" + 3 for freq + 2 for time + 1 trailing
		// byte. The CMD_SOS_IN parser reads back the same 3-byte and 2-byte widths.
		String message = BdCommonMethod.getCheckCode(CMD_SETSOS_OUT
				+ BdCommonMethod.castDcmStringToHexString(
				String.valueOf(17), 2) + "00000001"
				+ BdCommonMethod.castDcmStringToHexString(freq, 3)
				+ BdCommonMethod.castDcmStringToHexString(time, 2));
		send(BdCommonMethod.castHexStringToByte(message));
		return message;
	}

	// 设置SOS参数
	public void setSosParams(String userId, String value) throws Exception {
		// Both arguments are passed through by position, so the first becomes freq and the second
		// becomes time in the hex form.
		if (BDProtocol == 4) {
			setSosParams4(userId, value);
		} else {
			setSosParams2(userId, value);
		}
	}

	// 设置用户ID
	public void setUserId(String value) throws Exception {
		if (BDProtocol == 4) {
			setUserId4(value);
		} else {
			setUserId2(value);
		}
	}

	// 设置用户ID2
	public String setUserId2(String value) {
		String message = CMD_SETUSERID_OUT_2 + "," + value;
		message += "*" + BdCommonMethod.getCheckSum(message) + "\r\n";
		send(message.getBytes());
		return message;
	}

	// 设置用户ID4
	public String setUserId4(String value) {
		// The id is fixed at 5 bytes, giving length 17 = 12 + 5. The CMD_SETUSERID_IN parser reads
		// the same 5 bytes, at hex characters 20 to 30.
		value = BdCommonMethod.castDcmStringToHexString(value, 5);
		String message = BdCommonMethod.getCheckCode(CMD_SETUSERID_OUT
				+ BdCommonMethod.castDcmStringToHexString(String.valueOf(17), 2)
				+ "00000001" + value);
		send(BdCommonMethod.castHexStringToByte(message));
		return message;
	}

	public String setId() {
		String message = CMD_IDSZ_OUT + "*"
				+ BdCommonMethod.getCheckSum(CMD_IDSZ_OUT) + "\r\n";
		send(message.getBytes());
		return message;
	}

	// 设置用户ID和服务号码
	public String setUserIdAndServerNumber(String userId, String serverNumber, boolean byHl) {

		String mess = "";
		// Only the exact strings of eleven and seven zeros take the zero payload. Any other pair
		// is encrypted by H3Encrypt, with the flag set to the inverse of isHLPSCP, which the
		// version reply may have set. A null userId throws here.
		if (userId.equals("00000000000") && serverNumber.equals("0000000")) {
			mess = "000000000000000000000000";
		} else {
			mess = H3Encrypt.encUserIdAndServerNumber(userId, serverNumber,
					(!isHLPSCP));
		}
		String message = CMD_SETUSERID_OUT_2 + "," + mess;
		message += "*" + BdCommonMethod.getCheckSum(message) + "\r\n";
		send(message.getBytes());
		return message;
	}

	// 查询获取本机用户ID和服务号码
	public String checkUserIdParams() {
		String message = CMD_SETUSERID_OUT
				+ BdCommonMethod.castDcmStringToHexString(String.valueOf("12"), 2)
				+ "00000000";
		message = BdCommonMethod.getCheckCode(message);
		send(BdCommonMethod.castHexStringToByte(message));
		return message;
	}

	// 查询获取本机用户ID和服务号码
	public String checkUserIdParams2() {
		// The sentence ends with an empty field after "0". The checksum is taken over that same
		// text without the star.
		String message = CMD_SETUSERID_OUT_2 + "," + 0 + ",*"
				+ BdCommonMethod.getCheckSum(CMD_SETUSERID_OUT_2 + "," + 0 + ",")
				+ "\r\n";
		send(message.getBytes());
		return message;
	}

	// 查询定位上传参数2
	public String checkLocationUploadParams2() {
		// The text reply under CMD_READLOCATION_IN carries the upload settings and, when long
		// enough, the trail and SOS settings.
		String message = CMD_READLOCATION_OUT + "*"
				+ BdCommonMethod.getCheckSum(CMD_READLOCATION_OUT) + "\r\n";
		send(message.getBytes());
		return message;
	}

	// 查询定位信息上传频率和上传次数4
	public String checkLocationUploadParams() {
		// Query with length 12 and no payload. The hex reply arrives under CMD_SETLOCATION_IN.
		String message = BdCommonMethod.getCheckCode(CMD_SETLOCATION_OUT
				+ BdCommonMethod.castDcmStringToHexString(
				String.valueOf("12"), 2) + "00000000");
		send(BdCommonMethod.castHexStringToByte(message));
		return message;
	}

	// 设置定位信息上传频率和上传次数4
	public String setLocationUploadParams(String freq, String count) {
		// Same arithmetic as setSosParams4: 17 = 12 + 3 bytes of freq + 2 bytes of count.
		String message = BdCommonMethod.getCheckCode(CMD_SETLOCATION_OUT
				+ BdCommonMethod.castDcmStringToHexString(
				String.valueOf(17), 2)
				+ "00000001"
				+ BdCommonMethod.castDcmStringToHexString(freq, 3)
				+ BdCommonMethod.castDcmStringToHexString(count, 2));
		send(BdCommonMethod.castHexStringToByte(message));
		return message;
	}

	// 设置定位上传参数2
	public String setLocationUploadParams2(String cardNumber, String freq, String count,
	                                       boolean isSending, boolean stopByLowPower) {
		// The two booleans become "1" or "0". For example ("123","60","5",true,false) yields
		// "$CCSBS,123,60,5,1,0", then "*", the checksum and CRLF.
		String message = CMD_SETLOCATION_OUT_2 + "," + cardNumber + "," + freq
				+ "," + count;

		if (isSending) {
			message += ",1";
		} else {
			message += ",0";
		}
		if (stopByLowPower) {
			message += ",1";
		} else {
			message += ",0";
		}
		message += "*" + BdCommonMethod.getCheckSum(message) + "\r\n";
		send(message.getBytes());
		return message;
	}

	public String checkLz2() {
		String message = CMD_CHECKLZ_OUT_2 + "*"
				+ BdCommonMethod.getCheckSum(CMD_CHECKLZ_OUT_2) + END;
		send(message.getBytes());
		return message;
	}

	public String checkLz4() {
		// Length 11 = 5 marker bytes + 2 length + the 3-byte zero field + 1 trailing byte; there
		// is no payload.
		String message = BdCommonMethod.getCheckCode(CMD_CHECKLZ_OUT
				+ BdCommonMethod.castDcmStringToHexString("11", 2) + "000000");
		send(BdCommonMethod.castHexStringToByte(message));
		return message;
	}

	public String setLzsz(String time) {
		// The time is widened to 4 bytes, so the length is 15 = 5 + 2 + 3 + 4 + 1. The CMD_LZ_IN
		// parser reads the same 4 bytes back.
		time = BdCommonMethod.castDcmStringToHexString(time, 4);
		String message = BdCommonMethod.getCheckCode(CMD_SETLZ_OUT
				+ BdCommonMethod.castDcmStringToHexString(String.valueOf(15), 2)
				+ "000000" + time);
		send(BdCommonMethod.castHexStringToByte(message));
		return message;
	}

	public String setLzsz2(String time) {
		String message = CMD_SETLZ_OUT_2 + time;

		message += "*" + BdCommonMethod.getCheckSum(message) + "\r\n";
		send(message.getBytes());
		return message;
	}

	/**
	 * 设定时间
	 **/
	public void checksjsc(int seconds) {

		// Any BDProtocol other than 2 takes the hex form here.
		if (BDProtocol == 2) {
			checksjsc2(seconds);
		} else {
			checksjsc4(seconds);
		}
	}

	public String checksjsc2(int seconds) {
		String cmd = CMD_SJSC_OUT_2 + seconds;
		String message = cmd + "*" + BdCommonMethod.getCheckSum(cmd) + END;
		send(message.getBytes());
		return message;
	}

	public String checksjsc4(int minutes) {
		// Length 13 (written "000D") = 5 marker + 2 length + 3 zero bytes + 2-byte value + 1
		// trailing byte.
		String message = BdCommonMethod.getCheckCode(CMD_SJSC_OUT + "000D000000"
				+ BdCommonMethod.castDcmStringToHexString(String.valueOf(minutes), 2));
		send(BdCommonMethod.castHexStringToByte(message));
		return message;
	}

	public String openBleTest(String distance, String freq) {
		// Uses a literal head not held in any constant.
		String message = "$CCBTA," + distance + "," + freq;
		message += "*" + BdCommonMethod.getCheckSum(message) + "\r\n";
		send(message.getBytes());
		return message;
	}

	/**
	 * 注销系统
	 **/
	public String closeSystem() {
		// Hex frame. The hex-branch reply under CMD_CLOSE_IN reports true whatever it contains.
		send(BdCommonMethod.castHexStringToByte(CMD_CLOSE_OUT));
		return CMD_CLOSE_OUT;
	}

	/**
	 * 关闭系统
	 **/
	public String closeSystem2() {
		// The text-form reply comes back as a YDI reply of type PWA.
		String message = CMD_CLOSE_OUT_2 + "*"
				+ BdCommonMethod.getCheckSum(CMD_CLOSE_OUT_2) + END;
		send(message.getBytes());
		return message;
	}

	public String receivedRdMessageConfig(String config) {
		// Called by the text-format message branch with the first four characters of a received
		// message's content, when the type is H3.
		String message = CMD_RDMESSAGE_IN_2_CONFIG + config;
		message += "*" + BdCommonMethod.getCheckSum(message) + "\r\n";
		send(message.getBytes());
		return message;
	}

	/**
	 * 开启紧急求救功能
	 **/
	public String startSos() {
		// The reply under CMD_OPENSOS_IN reports success when its result byte is 0.
		send(BdCommonMethod.castHexStringToByte(CMD_OPENSOS_OUT));
		return CMD_OPENSOS_OUT;
	}

	/**
	 * 开启定位上传
	 **/
	public String startUpLoadLocation() {
		// Acknowledged by a YDI reply of type WZA; stopUpLoadLocation is acknowledged by type WZB.
		String message = CMD_STARTUPLOADLOCATION_OUT + "*"
				+ BdCommonMethod.getCheckSum(CMD_STARTUPLOADLOCATION_OUT) + END;
		send(message.getBytes());
		return message;
	}

	/**
	 * 关闭定位上传
	 **/
	public String stopUpLoadLocation() {
		String message = CMD_STOPUPLOADLOCATION_OUT + "*"
				+ BdCommonMethod.getCheckSum(CMD_STOPUPLOADLOCATION_OUT) + END;
		send(message.getBytes());
		return message;
	}

	/**
	 * sos报警
	 **/
	public String startEmergencySos() {
		String message = CMD_STARTEMSOS_OUT + "*"
				+ BdCommonMethod.getCheckSum(CMD_STARTEMSOS_OUT) + END;
		send(message.getBytes());
		// Returns only the head, not the full sentence that was sent. stopEmergencySos does the
		// same. Acknowledged by YDI replies of type JYA and JYB.
		return CMD_STARTEMSOS_OUT;
	}

	/**
	 * 取消sos报警
	 **/
	public String stopEmergencySos() {
		String message = CMD_STOPEMSOS_OUT + "*"
				+ BdCommonMethod.getCheckSum(CMD_STOPEMSOS_OUT) + END;
		send(message.getBytes());
		return CMD_STOPEMSOS_OUT;
	}

	/**
	 * 停止轨迹传输
	 **/
	public String stopTrailTransfer() {
		// Acknowledged by a YDI reply of type GJB.
		String message = CMD_ZDGJ_OUT + "*"
				+ BdCommonMethod.getCheckSum(CMD_ZDGJ_OUT) + END;
		send(message.getBytes());
		return message;
	}

	/**
	 * 发送升级数据
	 **/

	public String sendLevelUpFile(String fileCount, String fileId, byte[] data) {
		String fileData = BdCommonMethod.castBytesToHexString(data);
		String fc = BdCommonMethod.castDcmStringToHexString(fileCount, 2);
		String fid = BdCommonMethod.castDcmStringToHexString(fileId, 2);
		// The data bytes plus 12 fixed bytes: 5 marker, 2 length, 2 count, 2 id and 1 trailing. A
		// 100-byte chunk becomes 200 hex characters, so the length is 100 + 12 = 112. Acknowledged
		// by a YDI reply of type TUP.
		String len = BdCommonMethod.castDcmStringToHexString(
				String.valueOf(fileData.length() / 2 + 12), 2);
		String message = BdCommonMethod.getCheckCode(
				CMD_BTUP_OUT + len + fc + fid + fileData);
		send(BdCommonMethod.castHexStringToByte(message));
		return message;
	}

	/**
	 * 读取温压
	 **/
	public String getTemperateAndPressure() {
		// The text reply under CMD_WENYA_IN is passed on as the raw text between the first comma
		// and the star.
		String message = CMD_WENYA_OUT + "*"
				+ BdCommonMethod.getCheckSum(CMD_WENYA_OUT) + END;
		send(message.getBytes());
		return message;
	}

	public String setDwmode(String mode) {
		// The literal head equals CMD_DWMODESZ_OUT. Only the mode varies; the trailing fields
		// ",,C,,C,,C" are fixed.
		String message = "$CCMSS,Z," + mode + ",,C,,C,,C";
		message += "*" + BdCommonMethod.getCheckSum(message) + "\r\n";
		send(message.getBytes());
		return message;
	}

	public String setPowerJudge(String freq) {
		// Acknowledged by a YDI reply of type FSS.
		String message = CMD_SENDJUDGE_OUT + freq;
		message += "*" + BdCommonMethod.getCheckSum(message) + "\r\n";
		send(message.getBytes());
		return message;
	}

	public String setBleInit() {
		// Length 13 = 5 marker + 2 length + the 5-byte "0000000201" field + 1 trailing byte. The
		// hex reply arrives under CMD_BLESETNAME_IN.
		String message = BdCommonMethod.getCheckCode(CMD_BLESETNAME_OUT
				+ BdCommonMethod.castDcmStringToHexString(String.valueOf(13), 2)
				+ "0000000201");
		send(BdCommonMethod.castHexStringToByte(message));
		return message;
	}

	public String setBleName(String name) {
		name = BdCommonMethod.castHanziStringToHexString(name);
		// Sized like setParams1: the hex name's character count / 2 + 12.
		String message = BdCommonMethod.getCheckCode(CMD_BLESETNAME_OUT
				+ BdCommonMethod.castDcmStringToHexString(
				String.valueOf(name.getBytes().length / 2 + 12), 2)
				+ "00000000" + name);
		send(BdCommonMethod.castHexStringToByte(message));
		return message;
	}

	public String setBleName2(String name) {
		// The fixed first field "1" precedes the name. Acknowledged by a YDI reply of type BTS.
		String message = CMD_BLESETNAME_OUT_2 + "1," + name;
		message += "*" + BdCommonMethod.getCheckSum(message) + "\r\n";
		send(message.getBytes());
		return message;
	}

	public String setAnjianMode(String mode) {
		// The reply under CMD_AJSET_IN returns the mode as raw text.
		String message = CMD_AJSET_OUT + mode;
		message += "*" + BdCommonMethod.getCheckSum(message) + "\r\n";
		send(message.getBytes());
		return message;
	}

	public String setRd(String message, String interval) {
		// The parameter is reused as the frame being built, so the caller's text becomes the first
		// field. Acknowledged by a YDI reply of type RDS.
		message = CMD_RDS_OUT + message + "," + interval;
		message += "*" + BdCommonMethod.getCheckSum(message) + "\r\n";
		send(message.getBytes());
		return message;
	}

	public String getH3Log(String top) {
		// The device's log reply under CMD_LOG_IN is decoded and appended to the H3 log file, not
		// sent to the listener.
		String message = CMD_LOG_OUT + top;
		message += "*" + BdCommonMethod.getCheckSum(message) + "\r\n";
		send(message.getBytes());
		return message;
	}

	public String setRespondAndJetlagBs(String respondBs, String jetlagBs) {
		// Pads to two characters only when shorter: "5" becomes "05" and "" becomes "0". Longer
		// values pass unchanged.
		if (respondBs.length() < 2) {
			respondBs = "0" + respondBs;
		}
		if (jetlagBs.length() < 2) {
			jetlagBs = "0" + jetlagBs;
		}
		String message = CMD_BSSZ_OUT + respondBs + "," + jetlagBs;
		message += "*" + BdCommonMethod.getCheckSum(message) + "\r\n";
		send(message.getBytes());
		return message;
	}

	public String setPowerMode(String mode) {
		// Acknowledged by a YDI reply of type LPM.
		String message = CMD_SDSZ_OUT + mode;
		message += "*" + BdCommonMethod.getCheckSum(message) + "\r\n";
		send(message.getBytes());
		return message;
	}

	/**
	 * The input is the received data as a hex string. Dispatch is a single if/else-if chain, so
	 * the first marker that matches wins when one buffer holds several replies. Every exception,
	 * including the deliberate "unknown" ones, is caught below and reported. If BDProtocol is
	 * neither 2 nor 4 and none of the five gate markers appears, the data is dropped without a
	 * callback.
	 */
	public void onMessageReceivered(String message) {
		// 原始报文，出错时上报
		String received = message;
		try {
			lastDataTimeForBeat = Calendar.getInstance();
			// These five markers force the hex parser even while BDProtocol is 2. In particular,
			// the version reply, which sets BDProtocol, has to be understood before the protocol
			// is known.
			if (BDProtocol == 4 || message.contains(CMD_VERSION_IN)
					|| message.contains(CMD_GJDQH3_IN)
					|| message.contains(CMD_READGPS_IN)
					|| message.contains(CMD_GJML_IN)
					|| message.contains(CMD_HCC_IN)) {
				if (message.contains(CMD_HCC_IN)) {
					// The count is read from hex characters 20 to 24 after the marker and
					// converted to decimal; "0010" gives 16.
					String HCC = message.substring(message.indexOf(CMD_HCC_IN));
					int qc = Integer.parseInt(BdCommonMethod
							.castHexStringToDcmString(HCC.substring(20, 24)));
					bdbleListener.onBeidouCacheQuantityReceived(qc + "");
					return;
				} else if (message.indexOf(CMD_CARDINFO_IN) != -1) {
					CardInfoDto cardInfoDto = BdDevice40
							.parseHexToCardInfo(message
									.substring(message.indexOf(CMD_CARDINFO_IN)));
					bdbleListener.onBeidouCardInfoReceived(cardInfoDto);
					return;
				} else if (message.indexOf(CMD_GL_IN) != -1) {
					CardGlzkDto glzkDto = BdDevice40
							.parseHexToCardGlzkDto(message.substring(message
									.indexOf(CMD_GL_IN)));
					bdbleListener.onBeidouCardGlzkReceived(glzkDto);
					return;
				} else if (message.indexOf(CMD_ZDZJ_IN) != -1) {
					// Offsets count hex characters from the marker. Characters 14 to 20 (3 bytes)
					// are the card number. The byte at 20 to 22 becomes a binary string whose
					// characters 1 to 7 are read as flags, where 0 means true.
					message = message.substring(message.indexOf(CMD_ZDZJ_IN));
					String cardNumber = BdCommonMethod
							.castHexStringToDcmString(message.substring(14, 20));
					String status = BdCommonMethod
							.castHexStringToBinary(message.substring(20, 22));

					boolean network = Integer.valueOf(status.substring(7, 8)) == 0 ? true
							: false;
					boolean positioning = Integer.valueOf(status
							.substring(6, 7)) == 0 ? true : false;
					boolean clockStatus = Integer.valueOf(status
							.substring(5, 6)) == 0 ? true : false;
					boolean serverCardStatus = Integer.valueOf(status.substring(
							4, 5)) == 0 ? true : false;
					// Unlike its neighbours, this one is kept as the raw digit 0 or 1, not a
					// boolean.
					int flyStatus = Integer.valueOf(status.substring(3, 4));
					boolean serverConnectivity = Integer.valueOf(status
							.substring(2, 3)) == 0 ? true : false;
					boolean satelliteNumberSynchronous = Integer.valueOf(status
							.substring(1, 2)) == 0 ? true : false;

					status = BdCommonMethod.castHexStringToBinary(message
							.substring(22, 24));
					boolean virtualNetworkCommunication = Integer
							.valueOf(status.substring(7, 8)) == 0 ? true
							: false;
					boolean nightInadvisability = Integer.valueOf(status
							.substring(6, 7)) == 0 ? true : false;
					boolean fatigueDriving = Integer.valueOf(status
							.substring(5, 6)) == 0 ? true : false;
					int zeroSpeedStopContinueTime = Integer
							.valueOf(BdCommonMethod
									.castHexStringToDcmString(message
											.substring(24, 26)));

					status = BdCommonMethod.castHexStringToBinary(message
							.substring(26, 28));
					// This flag is inverted relative to the others: 1 means true.
					boolean antennaOpenStatus = Integer.valueOf(status
							.substring(7, 8)) == 0 ? false : true;
					boolean frontCoverStaus = Integer.valueOf(status
							.substring(6, 7)) == 0 ? true : false;
					// Six one-byte values at characters 28 to 40, each converted from hex to
					// decimal.
					int bs1 = Integer.valueOf(BdCommonMethod
							.castHexStringToDcmString(message.substring(28, 30)));
					int bs2 = Integer.valueOf(BdCommonMethod
							.castHexStringToDcmString(message.substring(30, 32)));
					int bs3 = Integer.valueOf(BdCommonMethod
							.castHexStringToDcmString(message.substring(32, 34)));
					int bs4 = Integer.valueOf(BdCommonMethod
							.castHexStringToDcmString(message.substring(34, 36)));
					int bs5 = Integer.valueOf(BdCommonMethod
							.castHexStringToDcmString(message.substring(36, 38)));
					int bs6 = Integer.valueOf(BdCommonMethod
							.castHexStringToDcmString(message.substring(38, 40)));
					CardGlzkDto glzkDto = new CardGlzkDto();
					glzkDto.setCardNumber(cardNumber);
					glzkDto.setBs1(bs1);
					glzkDto.setBs2(bs2);
					glzkDto.setBs3(bs3);
					glzkDto.setBs4(bs4);
					glzkDto.setBs5(bs5);
					glzkDto.setBs6(bs6);
					String power = message.substring(40, 42);
					// An unknown power code makes getFromVal return null. The thrown exception is
					// reported through onBeidouErrorReceived and the whole status report is lost.
					PowerStatusType powerStatusType = PowerStatusType
							.getFromVal(Integer.valueOf(BdCommonMethod
									.castHexStringToDcmString(power)));
					if (powerStatusType == null) {
						throw new Exception(
								"读取电源状态参数失败，电源状态参数断："
										+ power
										+ ",完整数据段："
										+ message);
					}
					// Only the exact value 1 counts as true; any other byte value is false.
					boolean selfPowerUp = Integer.valueOf(BdCommonMethod
							.castHexStringToDcmString(message
									.substring(42, 44))) == 1 ? true : false;
					boolean powerUpAgain = Integer
							.valueOf(BdCommonMethod
									.castHexStringToDcmString(message
											.substring(44, 46))) == 1 ? true
							: false;
					// The frame must reach at least 46 hex characters past the marker. A shorter
					// one throws StringIndexOutOfBoundsException and is reported as an error.
					CardZdxxDto zdxxDto = new CardZdxxDto(cardNumber, network,
							positioning, clockStatus, serverCardStatus,
							flyStatus, serverConnectivity,
							satelliteNumberSynchronous,
							virtualNetworkCommunication, nightInadvisability,
							fatigueDriving, frontCoverStaus, antennaOpenStatus,
							zeroSpeedStopContinueTime, glzkDto, powerStatusType,
							selfPowerUp, powerUpAgain);
					bdbleListener.onBeidouCardZdxxReceived(zdxxDto);
					return;
				} else if (message.indexOf(CMD_RDMESSAGE_IN) != -1) {
					CardMessageDto dto = BdDevice40
							.parseHexToCardMessageDto(message
									.substring(message.indexOf(CMD_RDMESSAGE_IN)));
					// A null result from the parser is dropped silently, with no error callback.
					if (dto != null) {
						bdbleListener.onBeidouCardMessageReceived(dto);
					}
					return;
				} else if (message.indexOf(CMD_RDLOCATION_IN) != -1) {
					CardLocationDto cardLocationDto = BdDevice40
							.parseHexToCardLocationDto(message
									.substring(message
											.indexOf(CMD_RDLOCATION_IN)));
					if (cardLocationDto != null) {
						bdbleListener
								.onBeidouCardLocationReceived(cardLocationDto);
					}
					return;
				} else if (message.indexOf(CMD_BLESETNAME_IN) != -1) {
					message = message.substring(message
							.indexOf(CMD_BLESETNAME_IN));
					// The result byte sits at characters 22 to 24; 0 means success.
					int result = Integer.valueOf(BdCommonMethod
							.castHexStringToDcmString(message.substring(22, 24)));
					bdbleListener.onBeidouBleSetResultReceived(result == 0);
					return;
				} else if (message.indexOf(CMD_SETUSERID_IN) != -1) {
					message = message.substring(message
							.indexOf(CMD_SETUSERID_IN));
					String userId = BdCommonMethod
							.castHexStringToDcmString(message.substring(20, 30));

					bdbleListener.onBeidouUserIdReceived(userId);
					return;
				} else if (message.indexOf(CMD_SOS_IN) != -1) {
					String sosMessage = message.substring(message
							.indexOf(CMD_SOS_IN));
					// 3 bytes of user id and 2 bytes of interval, matching the widths
					// setSosParams4 writes.
					String userId = sosMessage.substring(20, 26);
					String sosInterval = sosMessage.substring(26, 30);
					userId = BdCommonMethod.castHexStringToDcmString(userId);
					sosInterval = BdCommonMethod
							.castHexStringToDcmString(sosInterval);
					bdbleListener.onBeidouSOSReceived(userId, sosInterval);
					return;
				} else if (message.indexOf(CMD_SETLOCATION_IN) != -1) {
					String locationMessage = message.substring(message
							.indexOf(CMD_SETLOCATION_IN));
					// A 3-byte value at 20 to 26 and a 2-byte value at 26 to 30. This path always
					// reports uploading as false.
					String cardNumber = locationMessage.substring(20, 26);
					String freq = locationMessage.substring(26, 30);
					cardNumber = BdCommonMethod.castHexStringToDcmString(cardNumber);
					freq = BdCommonMethod.castHexStringToDcmString(freq);
					TrailParamsDto dto = new TrailParamsDto();
					dto.setLocationUploadFreq(Integer.parseInt(freq));
					dto.setServerCardNumber(cardNumber);
					dto.setLocationUploading(false);
					bdbleListener.onBeidouLocationReceived(dto);
					return;
				} else if (message.indexOf(CMD_OPENSOS_IN) != -1) {
					String isOk = message.substring(message
							.indexOf(CMD_OPENSOS_IN));
					// The result byte sits at characters 20 to 22; 0 means success.
					int r = Integer.valueOf(BdCommonMethod
							.castHexStringToDcmString(isOk.substring(20, 22)));
					bdbleListener.onBeidouOpenSosReceived(r == 0);
					return;
				} else if (message.indexOf(CMD_CLOSE_IN) != -1) {
					bdbleListener.onBeidouCloseReceived(true);
					return;
				} else if (message.indexOf(CMD_VERSION_IN) != -1) {
					String version = message.substring(message
							.indexOf(CMD_VERSION_IN));

					// Characters 10 to 14 hold the frame length. The text runs from character 20
					// to (length - 1) * 2. For length 32, that is characters 20 to 62, which is 21
					// bytes decoded to text.
					String versionMessage = BdCommonMethod
							.castHexStringToHanziString(version
									.substring(
											20,
											(Integer.valueOf(BdCommonMethod
													.castHexStringToDcmString(version
															.substring(10, 14))) - 1) * 2));

					// Four tags select H3 with the text protocol. Two of them also set isHLPSCP,
					// which nothing here resets, so it stays true for this handler. A fifth tag
					// selects H2. Anything else selects H1 with the hex protocol. The static
					// fields change the dispatch of every handler.
					if (versionMessage.contains("HLH3")
							|| versionMessage.contains("HLPSCP1")
							|| versionMessage.contains("IVH3")
							|| versionMessage.contains("HLH4")) {
						mDradebexProtocalType = DradebexProtocalType.DRADEBEX_PROTOCAL_H3;
						BDProtocol = 2;
						if (versionMessage.contains("HLPSCP1")
								|| versionMessage.contains("IVH3")) {
							isHLPSCP = true;
						}
					} else if (versionMessage.contains("BONARF_E_H")) {
						mDradebexProtocalType = DradebexProtocalType.DRADEBEX_PROTOCAL_H2;
						BDProtocol = 2;
					} else {
						mDradebexProtocalType = DradebexProtocalType.DRADEBEX_PROTOCAL_H1;
						BDProtocol = 4;
					}
					bdbleListener.onBeidouVersionReceived(versionMessage);
					return;
				} else if (message.indexOf(CMD_FKXX_IN) != -1) {
					// Characters 10 to 14 hold the frame length and 20 to 22 the type code. The
					// payload runs from 22 to (length - 1) * 2.
					int startIndex = message.indexOf(CMD_FKXX_IN);

					CardFkxxDto cardFkxxDto = new CardFkxxDto();

					message = message.substring(startIndex);
					String count = BdCommonMethod
							.castHexStringToDcmString(message.substring(10, 14));
					int qc = Integer.valueOf(BdCommonMethod
							.castHexStringToDcmString(message.substring(20, 22)));
					int messageLength = Integer.valueOf(count);
					FkxxType fkxxType = FkxxType.getFromVal(qc);
					String fkxxMessage = message.substring(22,
							(messageLength - 1) * 2);
					// A FREQ payload is a hex number converted to decimal. Any other type,
					// including an unknown code for which getFromVal returns null, is decoded as
					// text and the type stored as is.
					if (FkxxType.FREQ == fkxxType) {
						fkxxMessage = BdCommonMethod
								.castHexStringToDcmString(fkxxMessage);

						cardFkxxDto.setFreqTime(fkxxMessage);
						cardFkxxDto.setDescrition(FkxxType.FREQ.toString());
					} else {
						fkxxMessage = BdCommonMethod
								.castHexStringToHanziString(fkxxMessage);
						cardFkxxDto.setDescrition(fkxxMessage);
					}
					cardFkxxDto.setFkxxType(fkxxType);
					bdbleListener.onBeidouFkxxReceived(cardFkxxDto);
					return;
				} else if (message.indexOf(CMD_CWXX_IN) != -1) {
					message = message.substring(message.indexOf(CMD_CWXX_IN));
					int dataLength = Integer.valueOf(BdCommonMethod
							.castHexStringToDcmString(message.substring(10, 14)));
					// With the same length rule, the payload is passed on as undecoded hex.
					message = message.substring(20, (dataLength - 1) * 2);
					bdbleListener.onBeidouCwxxReceived(message);
					return;
				} else if (message.indexOf(CMD_LZ_IN) != -1) {
					// Takes a fixed 28-character window from the marker. The last 8 characters (4
					// bytes) are the value, converted to decimal, matching setLzsz's 4-byte width.
					message = message.substring(
							message.indexOf(CMD_LZ_IN), message.indexOf(CMD_LZ_IN)
									+ 28);
					message = BdCommonMethod.castHexStringToDcmString(message
							.substring(20));
					bdbleListener.onBeidouLzReceived(message);
					return;
				} else if (message.indexOf(CMD_SJSC_IN) != -1) {
					message = message.substring(message
							.indexOf(CMD_SJSC_IN));
					int dataLength = Integer.valueOf(BdCommonMethod
							.castHexStringToDcmString(message.substring(10, 14)));
					// The time bytes between character 20 and (length - 1) * 2 are formatted by
					// castHexTimeToTimeStr.
					String time = BdCommonMethod.castHexTimeToTimeStr(message
							.substring(20, (dataLength - 1) * 2));

					bdbleListener.onBeidouSjxxReceived(time);
					return;
				} else if (message.indexOf(CMD_PARAMS1_IN) != -1) {
					message = message.substring(message
							.indexOf(CMD_PARAMS1_IN));
					int dataLength = Integer.valueOf(BdCommonMethod
							.castHexStringToDcmString(message.substring(10, 14)));
					// The payload is decoded to text, the counterpart of the name that setParams1
					// encodes.
					message = message.substring(20, (dataLength - 1) * 2);
					message = BdCommonMethod
							.castHexStringToHanziString(message);
					bdbleListener.onBeidouParams1Received(message);
					return;
				} else if (message.indexOf(CMD_GJDQH3_IN) != -1) {
					// The raw frame is saved to a file before any parsing, so it is kept even when
					// parsing later fails.
					BDBLEHandler.saveFile("\n原始轨迹信息:"
							+ message.substring(message.indexOf(CMD_GJDQH3_IN)));

					// The offsets count from the start of the whole string, not from the marker.
					// The layout holds only when the marker begins the data.
					message = message.substring(14);
					// Fields in hex characters: time 12, longitude 8, latitude 8, speed 4,
					// direction 4 and altitude 4. The time is kept as hex for setTimeHex.
					String time = message.substring(0, 12);
					String longitude = message.substring(12, 20);
					String latitude = message.substring(20, 28);
					String speed = message.substring(28, 32);
					String direction = message.substring(32, 36);
					String altitude = message.substring(36, 40);

					// A leading F marks a negative altitude whose size is in the other three
					// digits: "F00A" gives "-10", while "00A0" gives "160".
					if ("F".equals(altitude.substring(0, 1))) {
						altitude = "-"
								+ BdCommonMethod
								.castHexStringToDcmString(altitude
										.substring(1));
					} else {
						altitude = BdCommonMethod
								.castHexStringToDcmString(altitude);
					}

					longitude = BdCommonMethod
							.castHexStringToDcmStringGalaxyTude(longitude, 7);
					latitude = BdCommonMethod
							.castHexStringToDcmStringGalaxyTude(latitude, 7);
					speed = BdCommonMethod.castHexStringToDcmString(speed);
					direction = BdCommonMethod
							.castHexStringToDcmString(direction);
					CardLocationDto cardLocationDto = new CardLocationDto();
					cardLocationDto.setTimeHex(time);
					cardLocationDto.setLongitude(Double.valueOf(longitude));
					cardLocationDto.setLatitude(Double.valueOf(latitude));
					cardLocationDto.setSpeed(Double.valueOf(speed));
					cardLocationDto.setDirection(Double.valueOf(direction));
					cardLocationDto.setAltitude(Double.valueOf(altitude));
					bdbleListener.onTrailReceived(cardLocationDto);
					return;
				} else if (message.indexOf(CMD_READGPS_IN) != -1) {
					BDBLEHandler.saveFile("\n原始GPS定位信息:"
							+ message.substring(message.indexOf(CMD_READGPS_IN)));

					// Same layout as the trail record above, again counted from the start of the
					// string, with optional accuracy fields after it.
					message = message.substring(14);
					String time = message.substring(0, 12);
					String longitude = message.substring(12, 20);
					String latitude = message.substring(20, 28);
					String speed = message.substring(28, 32);
					String direction = message.substring(32, 36);
					String altitude = message.substring(36, 40);

					if ("F".equals(altitude.substring(0, 1))) {
						altitude = "-"
								+ BdCommonMethod
								.castHexStringToDcmString(altitude
										.substring(1));
					} else {
						altitude = BdCommonMethod
								.castHexStringToDcmString(altitude);
					}

					CardLocationDto cardLocationDto = new CardLocationDto();

					// The length test uses the original string. 72 characters minus the 14 dropped
					// leave 58, enough for the slice that ends at 56.
					if (received.length() >= 72) {
						String horAcc = message.substring(40, 48);
						String verAcc = message.substring(48, 56);

						int i3 = Integer.parseInt(BdCommonMethod
								.castHexStringToDcmString(horAcc));
						int i4 = Integer.parseInt(BdCommonMethod
								.castHexStringToDcmString(verAcc));

						// Integer division truncates, so 2500 becomes 2.
						cardLocationDto.setHorizonAccracy(i3 / 1000);
						cardLocationDto.setVerticalAccracy(i4 / 1000);
					}

					longitude = BdCommonMethod
							.castHexStringToDcmStringGalaxyTude(longitude, 7);
					latitude = BdCommonMethod
							.castHexStringToDcmStringGalaxyTude(latitude, 7);
					speed = BdCommonMethod.castHexStringToDcmString(speed);
					direction = BdCommonMethod
							.castHexStringToDcmString(direction);

					cardLocationDto.setTimeHex(time);
					cardLocationDto.setLongitude(Double.valueOf(longitude));
					cardLocationDto.setLatitude(Double.valueOf(latitude));
					cardLocationDto.setSpeed(Double.valueOf(speed));
					cardLocationDto.setDirection(Double.valueOf(direction));
					cardLocationDto.setAltitude(Double.valueOf(altitude));
					bdbleListener.onBeidouCardLocationReceived(cardLocationDto);
					return;
				} else if (message.indexOf(CMD_GJML_IN) != -1) {
					message = message.substring(message
							.indexOf(CMD_GJML_IN));
					TrailCatalogDto trailCatalogDto = new TrailCatalogDto();
					// Fixed offsets from the marker: id 1 byte, phone 5 bytes and accounts 3
					// bytes, all converted to decimal. The start and end times are 6 bytes each
					// and stay as hex.
					String trailId = message.substring(14, 16);
					String telephone = message.substring(16, 26);
					String startTime = message.substring(26, 38);
					String endTime = message.substring(38, 50);
					String trailAccounts = message.substring(50, 56);

					trailId = BdCommonMethod.castHexStringToDcmString(trailId);
					telephone = BdCommonMethod
							.castHexStringToDcmString(telephone);
					trailAccounts = BdCommonMethod
							.castHexStringToDcmString(trailAccounts);
					trailCatalogDto.setOwnerPhone(telephone);
					trailCatalogDto.setTrailId(trailId);
					trailCatalogDto.setTrailStartTime(startTime);
					trailCatalogDto.setTraiEndTime(endTime);
					trailCatalogDto.setTrailAccounts(trailAccounts);

					bdbleListener.onBeidouCatalogReceived(trailCatalogDto);
					return;
				} else if (message.contains(CMD_ZJXX_IN)) {
					message = message.substring(message
							.indexOf(CMD_ZJXX_IN));

					// Same layout as the CMD_ZDZJ_IN frame up to character 40, but without power
					// or restart bytes. Those are filled with ERROR, false and false.
					String cardNumber = BdCommonMethod
							.castHexStringToDcmString(message.substring(14, 20));
					String status = BdCommonMethod
							.castHexStringToBinary(message.substring(20, 22));

					boolean network = Integer.valueOf(status.substring(7, 8)) == 0 ? true
							: false;
					boolean positioning = Integer.valueOf(status
							.substring(6, 7)) == 0 ? true : false;
					boolean clockStatus = Integer.valueOf(status
							.substring(5, 6)) == 0 ? true : false;
					boolean serverCardStatus = Integer.valueOf(status.substring(
							4, 5)) == 0 ? true : false;
					int flyStatus = Integer.valueOf(status.substring(3, 4));
					boolean serverConnectivity = Integer.valueOf(status
							.substring(2, 3)) == 0 ? true : false;
					boolean satelliteNumberSynchronous = Integer.valueOf(status
							.substring(1, 2)) == 0 ? true : false;

					status = BdCommonMethod.castHexStringToBinary(message
							.substring(22, 24));
					boolean virtualNetworkCommunication = Integer
							.valueOf(status.substring(7, 8)) == 0 ? true
							: false;
					boolean nightInadvisability = Integer.valueOf(status
							.substring(6, 7)) == 0 ? true : false;
					boolean fatigueDriving = Integer.valueOf(status
							.substring(5, 6)) == 0 ? true : false;
					int zeroSpeedStopContinueTime = Integer
							.valueOf(BdCommonMethod
									.castHexStringToDcmString(message
											.substring(24, 26)));

					status = BdCommonMethod.castHexStringToBinary(message
							.substring(26, 28));
					boolean antennaOpenStatus = Integer.valueOf(status
							.substring(7, 8)) == 0 ? false : true;
					boolean frontCoverStaus = Integer.valueOf(status
							.substring(6, 7)) == 0 ? true : false;
					int bs1 = Integer.valueOf(BdCommonMethod
							.castHexStringToDcmString(message.substring(28, 30)));
					int bs2 = Integer.valueOf(BdCommonMethod
							.castHexStringToDcmString(message.substring(30, 32)));
					int bs3 = Integer.valueOf(BdCommonMethod
							.castHexStringToDcmString(message.substring(32, 34)));
					int bs4 = Integer.valueOf(BdCommonMethod
							.castHexStringToDcmString(message.substring(34, 36)));
					int bs5 = Integer.valueOf(BdCommonMethod
							.castHexStringToDcmString(message.substring(36, 38)));
					int bs6 = Integer.valueOf(BdCommonMethod
							.castHexStringToDcmString(message.substring(38, 40)));
					CardGlzkDto glzkDto = new CardGlzkDto();
					glzkDto.setCardNumber(cardNumber);
					glzkDto.setBs1(bs1);
					glzkDto.setBs2(bs2);
					glzkDto.setBs3(bs3);
					glzkDto.setBs4(bs4);
					glzkDto.setBs5(bs5);
					glzkDto.setBs6(bs6);
					CardZdxxDto zdxxDto = new CardZdxxDto(cardNumber, network,
							positioning, clockStatus, serverCardStatus,
							flyStatus, serverConnectivity,
							satelliteNumberSynchronous,
							virtualNetworkCommunication, nightInadvisability,
							fatigueDriving, frontCoverStaus, antennaOpenStatus,
							zeroSpeedStopContinueTime, glzkDto,
							PowerStatusType.ERROR, false, false);
					bdbleListener.onBeidouCardZdxxReceived(zdxxDto);
					return;
				} else {
					// Caught below and reported through onBeidouErrorReceived with the original
					// data.
					throw new Exception("接收到未知短报文");
				}
			} else if (BDProtocol == 2) {
				// The whole data is decoded once for the "$BD" checks. Later branches match hex
				// markers in the raw string and decode only their own slice.
				String text = BdCommonMethod.castHexStringToHanziString(message);
				if (text.contains(CMD_LOG_IN)) {
					// The log text lies between the first comma and the first star. It is run
					// through reverseH3 before being appended to the log file.
					text = text.substring(text.indexOf(",") + 1);
					text = text.substring(0, text.indexOf("*"));
					text = StringTransferUtil.reverseH3(text);
					BDBLEHandler.saveH3LogFile("\n" + text);
					return;
				}
				if (text.contains(CMD_YYS_IN)) {
					// After the head, the first field is skipped. Nine comma-ended fields and a
					// last one ended by "*" follow. In "...,A,1,0,1,0,0,0,0,0,0,1*" button1,
					// button3 and button10 are true and the rest false.
					int startYs = text.indexOf(CMD_YYS_IN);
					text = text.substring(startYs);
					text = text.substring(text.indexOf(",") + 1);
					// 第一个字段不使用
					text = text.substring(text.indexOf(",") + 1);
					String status1 = text.substring(0,
							text.indexOf(","));
					text = text.substring(text.indexOf(",") + 1);
					String status2 = text.substring(0,
							text.indexOf(","));
					text = text.substring(text.indexOf(",") + 1);
					String status3 = text.substring(0,
							text.indexOf(","));
					text = text.substring(text.indexOf(",") + 1);
					String status4 = text.substring(0,
							text.indexOf(","));
					text = text.substring(text.indexOf(",") + 1);
					String status5 = text.substring(0,
							text.indexOf(","));
					text = text.substring(text.indexOf(",") + 1);
					String status6 = text.substring(0,
							text.indexOf(","));
					text = text.substring(text.indexOf(",") + 1);
					String status7 = text.substring(0,
							text.indexOf(","));
					text = text.substring(text.indexOf(",") + 1);
					String status8 = text.substring(0,
							text.indexOf(","));
					text = text.substring(text.indexOf(",") + 1);
					String status9 = text.substring(0,
							text.indexOf(","));
					text = text.substring(text.indexOf(",") + 1);
					String status10 = text.substring(0,
							text.indexOf("*"));

					// Only the exact text "1" counts as on; "01" or " 1" would be false.
					boolean button1 = status1.equals("1") ? true : false;
					boolean button2 = status2.equals("1") ? true : false;
					boolean button3 = status3.equals("1") ? true : false;
					boolean button4 = status4.equals("1") ? true : false;
					boolean button5 = status5.equals("1") ? true : false;
					boolean button6 = status6.equals("1") ? true : false;
					boolean button7 = status7.equals("1") ? true : false;
					boolean button8 = status8.equals("1") ? true : false;
					boolean button9 = status9.equals("1") ? true : false;
					boolean button10 = status10.equals("1") ? true : false;
					bdbleListener.onSoundSwitchReceived(button1, button2,
							button3, button4, button5, button6, button7, button8,
							button9, button10);
					return;
				}
				if (text.contains(CMD_YBS_IN)) {
					int startYBs = text.indexOf(CMD_YBS_IN);
					text = text.substring(startYBs);
					// The value between the first comma and the star is passed on unparsed.
					text = text.substring(text.indexOf(",") + 1);
					text = text.substring(0, text.indexOf("*"));
					bdbleListener.onSoundVolumeReceived(text);
					return;
				}
				if (text.contains(CMD_ZDS_IN)) {
					int startZDs = text.indexOf(CMD_ZDS_IN);
					text = text.substring(startZDs);
					// On only when the value is exactly "1".
					text = text.substring(text.indexOf(",") + 1);
					text = text.substring(0, text.indexOf("*"));
					bdbleListener.onVibrationReceived(text.equals("1") ? true
							: false);
					return;
				}
				if (text.contains(CMD_IDS_IN)) {
					int startIds = text.indexOf(CMD_IDS_IN);
					text = text.substring(startIds);
					text = text.substring(text.indexOf(",") + 1);
					text = text.substring(0, text.indexOf("*"));
					// After decryption, characters 0 to 15 are the user id and 15 to 22 the server
					// number, so the plain text must be at least 22 characters long.
					text = H3Encrypt.decUseridAndServernumber(text);
					String userId = text.substring(0, 15);
					String serverNumber = text.substring(15, 22);
					bdbleListener.onH3UseridAndServerNumberReceived(userId,
							serverNumber);
					return;
				} else if (message.indexOf(CMD_CARDINFO_IN_2) != -1) {
					CardInfoDto cardInfoDto = BdDevice21
							.parseHexToCardInfo2(message.substring(message
									.indexOf(CMD_CARDINFO_IN_2)));
					bdbleListener.onBeidouCardInfoReceived(cardInfoDto);
					return;
				} else if (message.indexOf(CMD_GL_IN_2) != -1) {
					CardGlzkDto glzkDto = BdDevice21
							.parseHexToCardGlzkDto2(message.substring(message
									.indexOf(CMD_GL_IN_2)));
					bdbleListener.onBeidouCardGlzkReceived(glzkDto);
					return;
				} else if (message.indexOf(CMD_RDMESSAGE_IN_2) != -1) {
					CardMessageDto dto = BdDevice21.parseHexToCardMessageDto2(message
							.substring(message.indexOf(CMD_RDMESSAGE_IN_2)));
					// For H3 the device expects its first four content characters echoed back.
					// receivedRdMessageConfig sends that before the listener sees the message.
					// Content shorter than four characters skips the echo.
					if (dto != null && mDradebexProtocalType == DradebexProtocalType.DRADEBEX_PROTOCAL_H3) {
						if (dto.getContent().length() >= 4) {
							receivedRdMessageConfig(dto.getContent().substring(0,
									4));
						}
					}
					if (dto != null) {
						bdbleListener.onBeidouCardMessageReceived(dto);
					}
					return;
				} else if (message.indexOf(CMD_HCSY_INT) != -1) {
					message = BdCommonMethod.castHexStringToHanziString(message
							.substring(message.indexOf(CMD_HCSY_INT)));
					// The count is forwarded as text, not parsed to an integer.
					String qc = message.substring(
							message.indexOf(",") + 1, message.indexOf("*"));
					if (qc != null) {
						bdbleListener.onBeidouCacheQuantityReceived(qc);
					}
					return;
				} else if (message.indexOf(CMD_HCSY_INT_H3) != -1) {
					message = BdCommonMethod.castHexStringToHanziString(message
							.substring(message.indexOf(CMD_HCSY_INT_H3)));
					String qc = message.substring(
							message.indexOf(",") + 1, message.indexOf("*"));
					if (qc != null) {
						bdbleListener.onBeidouCacheQuantityReceived(qc);
					}
					return;
				} else if (message.indexOf(CMD_BDFKI_IN_21) != -1) {
					int startFkxx = message.indexOf(CMD_BDFKI_IN_21);

					message = message.substring(startFkxx);
					String descrMessage = BdCommonMethod
							.castHexStringToHanziString(message);
					// Fixed hex slices after the marker, each decoded to text: 14 to 20 is the
					// type text, 26 to 28 the frequency-set flag and 34 to 42 the frequency time.
					// FkxxType21.getFromVal receives the whole slice, and the full decoded text
					// becomes the content.
					String fkxxTypeCode = message.substring(14, 20);

					String isSettingFreqCode = message.substring(26, 28);
					String freqTimeCode = message.substring(34, 42);

					String freqTime = BdCommonMethod
							.castHexStringToHanziString(freqTimeCode);
					String isSettingFreq = BdCommonMethod
							.castHexStringToHanziString(isSettingFreqCode);
					String descr = BdCommonMethod
							.castHexStringToHanziString(fkxxTypeCode);
					FkxxType21 type = FkxxType21.getFromVal(message);
					CardFkxxDto cardFkxxDto = new CardFkxxDto();
					cardFkxxDto.setDescrition(descr);
					cardFkxxDto.setFkxxType21(type);
					cardFkxxDto.setIsFreqSet(isSettingFreq);
					cardFkxxDto.setFreqTime(freqTime);
					cardFkxxDto.setContent(descrMessage);
					LogUtils.e(TAG, "onBeidouFkxxReceived");
					bdbleListener.onBeidouFkxxReceived(cardFkxxDto);
					return;
				} else if (message.indexOf(CMD_RDLOCATION_IN_2) != -1) {
					CardLocationDto cardLocationDto = BdDevice21
							.parseHexToCardLocationDto2(message
									.substring(message
											.indexOf(CMD_RDLOCATION_IN_2)));
					if (cardLocationDto != null) {
						bdbleListener
								.onBeidouCardLocationReceived(cardLocationDto);
					}
					return;
				} else if (message.indexOf(CMD_LZ_IN_2) != -1) {
					String iRType = message.substring(message
							.indexOf(CMD_LZ_IN_2));
					// One byte at characters 18 to 20 after the marker, decoded to a text
					// character.
					iRType = iRType.substring(18, 20);
					iRType = BdCommonMethod.castHexStringToHanziString(iRType);
					bdbleListener.onBeidouLzReceived(iRType);
					return;
				} else if (message.indexOf(CMD_SJSC_IN_2) != -1) {
					// The whole data, not a slice starting at the marker, goes to beidouTime.
					message = BdCommonMethod.beidouTime(message);
					bdbleListener.onBeidouSjxxReceived(message);
					return;
				} else if (message.indexOf(CMD_ZDZJ_IN_2) != -1) {
					message = message.substring(message
							.indexOf(CMD_ZDZJ_IN_2));
					// The hex is kept so that a power error can report it after message has been
					// replaced by its decoded text.
					String zdxxHex = message;

					message = BdCommonMethod
							.castHexStringToHanziString(message);

					// Comma walk over the decoded text. The head is skipped, then card number,
					// cjxx, age, positioning, power, clock, two signal values, ten bs values and
					// the cache count follow in that order.
					message = message.substring(message.indexOf(",") + 1);
					String cardNumber = message.substring(0,
							message.indexOf(","));
					message = message.substring(message.indexOf(",") + 1);
					String cjxx = message.substring(0, message.indexOf(","));

					// Values of 15 or more characters lose their first four: a 15-character value
					// keeps its last 11.
					if (cjxx != null && cjxx.length() >= 15) {
						cjxx = cjxx.substring(4);
					}

					message = message.substring(message.indexOf(",") + 1);
					String age = message.substring(0, message.indexOf(","));
					message = message.substring(message.indexOf(",") + 1);
					int isPositioning = Integer.parseInt(message.substring(0,
							message.indexOf(",")));
					message = message.substring(message.indexOf(",") + 1);
					String power = message.substring(0, message.indexOf(","));
					message = message.substring(message.indexOf(",") + 1);
					PowerStatusType powerStatusType = PowerStatusType
							.getFromVal(Integer.valueOf(power));
					if (powerStatusType == null) {
						throw new Exception(
								"读取电源状态参数失败，电源状态参数断："
										+ power
										+ ",完整数据段："
										+ zdxxHex);
					}
					// The clock is true only for 1.
					boolean clockStat = Integer.valueOf(message.substring(0,
							message.indexOf(","))) == 1 ? true : false;
					message = message.substring(message.indexOf(",") + 1);
					int respondSignal = Integer.parseInt(message.substring(0,
							message.indexOf(",")));
					message = message.substring(message.indexOf(",") + 1);
					int jetlagSignal = Integer.parseInt(message.substring(0,
							message.indexOf(",")));
					message = message.substring(message.indexOf(",") + 1);
					int bs1 = Integer.valueOf(message.substring(0,
							message.indexOf(",")));
					message = message.substring(message.indexOf(",") + 1);
					int bs2 = Integer.valueOf(message.substring(0,
							message.indexOf(",")));
					message = message.substring(message.indexOf(",") + 1);
					int bs3 = Integer.valueOf(message.substring(0,
							message.indexOf(",")));
					message = message.substring(message.indexOf(",") + 1);
					int bs4 = Integer.valueOf(message.substring(0,
							message.indexOf(",")));
					message = message.substring(message.indexOf(",") + 1);
					int bs5 = Integer.valueOf(message.substring(0,
							message.indexOf(",")));
					message = message.substring(message.indexOf(",") + 1);
					int bs6 = Integer.valueOf(message.substring(0,
							message.indexOf(",")));
					message = message.substring(message.indexOf(",") + 1);
					int bs7 = Integer.valueOf(message.substring(0,
							message.indexOf(",")));
					message = message.substring(message.indexOf(",") + 1);
					int bs8 = Integer.valueOf(message.substring(0,
							message.indexOf(",")));
					message = message.substring(message.indexOf(",") + 1);
					int bs9 = Integer.valueOf(message.substring(0,
							message.indexOf(",")));
					message = message.substring(message.indexOf(",") + 1);
					// Only one character is taken, so bs10 must be a single digit.
					int bs10 = Integer.valueOf(message.substring(0, 1));

					message = message.substring(message.indexOf(",") + 1);
					CardGlzkDto glzkDto = new CardGlzkDto();
					glzkDto.setCardNumber(cardNumber);
					glzkDto.setBs1(bs1);
					glzkDto.setBs2(bs2);
					glzkDto.setBs3(bs3);
					glzkDto.setBs4(bs4);
					glzkDto.setBs5(bs5);
					glzkDto.setBs6(bs6);
					glzkDto.setBs7(bs7);
					glzkDto.setBs8(bs8);
					glzkDto.setBs9(bs9);
					glzkDto.setBs10(bs10);
					glzkDto.setRespondSignal(respondSignal);
					glzkDto.setJetlagSignal(jetlagSignal);

					CardZdxxDto zdxxDto = new CardZdxxDto(cardNumber, cjxx,
							age, isPositioning, powerStatusType, clockStat,
							glzkDto);

					int index = message.indexOf(",");
					String msgCache;
					// The cache count ends at the next comma when one follows, otherwise at the
					// star.
					if (index != -1) {
						msgCache = message.substring(0, message.indexOf(","));
						message.substring(index + 1).substring(0, index);
					} else {
						msgCache = message.substring(0, message.indexOf("*"));
					}
					zdxxDto.setMsgCache(Integer.parseInt(msgCache));

					bdbleListener.onBeidouCardZdxxReceived(zdxxDto);
					return;
				} else if (message.indexOf(CMD_YDI_IN) != -1) {
					String ydiMessage = BdCommonMethod
							.castHexStringToHanziString(message.substring(message
									.indexOf(CMD_YDI_IN)));

					// The reply type is the second comma field and the result is the first
					// character of the third; "Y" means success.
					ydiMessage = ydiMessage.substring(ydiMessage.indexOf(",") + 1);

					String returnType = ydiMessage.substring(0, ydiMessage.indexOf(","));

					ydiMessage = ydiMessage.substring(ydiMessage.indexOf(",") + 1);

					String result = ydiMessage.substring(0, 1);

					// Types not listed here fall out of this block and are tried against the
					// remaining markers below, ending in the "unknown" exception when none
					// matches.
					if (returnType.equals("PWA")) {
						bdbleListener.onBeidouCloseReceived(result.equals("Y"));
						return;

					} else if (returnType.equals("GJS")) {
						bdbleListener.onBeidouSetTrailParamsReceived(result
								.equals("Y"));
						return;

					} else if (returnType.equals("SOS")) {
						bdbleListener.onBeidouSOSReceived2(result.equals("Y"));
						return;

					} else if (returnType.equals("SBS")) {
						bdbleListener.onBeidouLocationReceived2(result
								.equals("Y"));
						return;
					} else if (returnType.equals("JYA")) {
						bdbleListener.onBeidouStartEmSosReceived(result
								.equals("Y"));
						return;
					} else if (returnType.equals("JYB")) {
						bdbleListener.onBeidouStopEmSosReceived(result
								.equals("Y"));
						return;
					} else if (returnType.equals("IDS")) {
						bdbleListener.onBeidouUserIdReceived2(result
								.equals("Y"));
						return;
					} else if (returnType.equals("BTS")) {
						bdbleListener.onBeidouBleSetResultReceived(result
								.equals("Y"));
						return;
					} else if (returnType.equals("WZA")) {
						bdbleListener.onBeidouStartUpLoadLocationReceived(result
								.equals("Y"));
						return;
					} else if (returnType.equals("WZB")) {
						bdbleListener.onBeidouStopUpLoadLocationReceived(result
								.equals("Y"));
						return;
					} else if (returnType.equals("MKS")) {
						bdbleListener.onBeidouSetModuleReceived(result
								.equals("Y"));
						return;
					} else if (returnType.equals("HCD")) {
						bdbleListener.onDeleteCacheMessageReceived(result
								.equals("Y"));
						return;
					} else if (returnType.equals("TUP")) {
						bdbleListener.onH3LevelUpFeedBack(result.equals("Y"));
						return;
					} else if (returnType.equals(YDIType.RDS.toString())) {
						bdbleListener.onYDIReceived(YDIType.RDS,
								result.equals("Y"));
						return;
					} else if (returnType.equals(YDIType.FSS.toString())) {
						bdbleListener.onYDIReceived(YDIType.FSS,
								result.equals("Y"));
						return;
					} else if (returnType.equals(YDIType.BPS.toString())) {
						bdbleListener.onYDIReceived(YDIType.BPS,
								result.equals("Y"));
						return;
					} else if (returnType.equals(YDIType.BPA.toString())) {
						bdbleListener.onYDIReceived(YDIType.BPA,
								result.equals("Y"));
						return;
					} else if (returnType.equals(YDIType.LPM.toString())) {
						bdbleListener.onYDIReceived(YDIType.LPM,
								result.equals("Y"));
						return;
					} else if (returnType.equals(YDIType.GJB.toString())) {
						bdbleListener.onYDIReceived(YDIType.GJB,
								result.equals("Y"));
						return;
					} else if (returnType.equals(YDIType.GJD.toString())) {
						bdbleListener.onYDIReceived(YDIType.GJD,
								result.equals("Y"));
						return;
					} else if (returnType.equals(YDIType.MZS.toString())) {
						bdbleListener.onYDIReceived(YDIType.MZS,
								result.equals("Y"));
						return;
					}
				}

				// 未识别的应答类型继续按其它报文解析
				if (message.indexOf(CMD_READLOCATION_IN) != -1) {
					String locationMessage = BdCommonMethod
							.castHexStringToHanziString(message.substring(message
									.indexOf(CMD_READLOCATION_IN)));
					TrailParamsDto dto = new TrailParamsDto();
					// Card number, upload frequency and point count are comma-ended. The uploading
					// flag is the first character of the next field and counts only when it is
					// "1".
					locationMessage = locationMessage.substring(locationMessage.indexOf(",") + 1);
					String cardNumber = locationMessage.substring(0, locationMessage.indexOf(","));
					locationMessage = locationMessage.substring(locationMessage.indexOf(",") + 1);
					String uploadFreq = locationMessage.substring(0, locationMessage.indexOf(","));
					locationMessage = locationMessage.substring(locationMessage.indexOf(",") + 1);
					String locationUploadPoins = locationMessage.substring(0,
							locationMessage.indexOf(","));
					locationMessage = locationMessage.substring(locationMessage.indexOf(",") + 1);
					String isUpLoading = locationMessage.substring(0, 1);

					dto.setServerCardNumber(cardNumber);
					dto.setLocationUploadFreq(Integer.parseInt(uploadFreq));
					dto.setLocationUploadPoins(Integer
							.parseInt(locationUploadPoins));
					dto.setLocationUploading(isUpLoading.equals("1"));
					// Only replies with more than ten characters left carry six more fields: low
					// power, trail frequency, trail low power, auto start, SOS frequency and SOS
					// state.
					if (locationMessage.length() > 10) {
						locationMessage = locationMessage.substring(locationMessage.indexOf(",") + 1);
						String lowPowerCacheCompleted = locationMessage.substring(0,
								locationMessage.indexOf(","));
						locationMessage = locationMessage.substring(locationMessage.indexOf(",") + 1);
						String gjFreq = locationMessage.substring(0, locationMessage.indexOf(","));
						locationMessage = locationMessage.substring(locationMessage.indexOf(",") + 1);
						String gjLowPower = locationMessage.substring(0, locationMessage.indexOf(","));
						locationMessage = locationMessage.substring(locationMessage.indexOf(",") + 1);
						String gjAutoStart = locationMessage.substring(0, locationMessage.indexOf(","));
						locationMessage = locationMessage.substring(locationMessage.indexOf(",") + 1);
						String emSosFreq = locationMessage.substring(0, locationMessage.indexOf(","));
						locationMessage = locationMessage.substring(locationMessage.indexOf(",") + 1);

						String emSosing;
						// A further comma means the safe-mode state and frequency follow;
						// otherwise the SOS state is the last field and ends at the star.
						int index1 = locationMessage.indexOf(",");
						if (index1 != -1) {
							emSosing = locationMessage.substring(0, index1);
							locationMessage = locationMessage.substring(index1 + 1);
							String safeing = locationMessage.substring(0,
									locationMessage.indexOf(","));
							locationMessage = locationMessage.substring(locationMessage.indexOf(",") + 1);
							String safeFreq = locationMessage.substring(0,
									locationMessage.indexOf("*"));

							dto.setSafeIng("1".equals(safeing));
							dto.setTrailFreq(Integer.parseInt(safeFreq));
						} else {
							emSosing = locationMessage.substring(0,
									locationMessage.indexOf("*"));
						}
						dto.setUploadLowpower("1".equals(lowPowerCacheCompleted));
						dto.setTrailFreq(Integer.parseInt(gjFreq));
						dto.setTrailLowpower(gjLowPower.equals("1"));
						dto.setTrailRecording("1".equals(gjAutoStart));
						dto.setSosFreq(Integer.parseInt(emSosFreq));
						dto.setSosing("1".equals(emSosing));
					}
					LogUtils.e(TAG, "onBeidouLocationReceived");
					bdbleListener.onBeidouLocationReceived(dto);
					return;
				} else if (message.indexOf(CMD_GJDQ_IN) != -1) {
					String trailMessage = BdCommonMethod
							.castHexStringToHanziString(message.substring(message
									.indexOf(CMD_GJDQ_IN)));
					CardLocationDto dto = new CardLocationDto();
					// The whole decoded sentence is stored in the card-number field; no fields are
					// split here.
					dto.setFromCardNumber(trailMessage);
					bdbleListener.onTrailReceived(dto);
					return;
				} else if (message.indexOf(CMD_GJSY_IN) != -1) {
					String trailMessage = BdCommonMethod
							.castHexStringToHanziString(message.substring(message
									.indexOf(CMD_GJSY_IN)));
					// Trail count up to the next comma, then frequency up to the star, both parsed
					// as integers.
					trailMessage = trailMessage.substring(
							trailMessage.indexOf(",") + 1);
					String trailAccounts = trailMessage.substring(0,
							trailMessage.indexOf(","));
					String trailFreq = trailMessage.substring(
							trailMessage.indexOf(",") + 1, trailMessage.indexOf("*"));
					TrailCacheDto cacheDto = new TrailCacheDto();
					cacheDto.setTrailAccounts(Integer.parseInt(trailAccounts));
					cacheDto.setTrailFreq(Integer.parseInt(trailFreq));
					bdbleListener.onBeidouTrailQuantityReceived(cacheDto);
					return;

				} else if (message.indexOf(CMD_GJM_IN) != -1) {
					String trailMessage = BdCommonMethod
							.castHexStringToHanziString(message.substring(message
									.indexOf(CMD_GJM_IN)));
					// Trail count, catalog count and frequency, in that order, each parsed as an
					// integer.
					trailMessage = trailMessage.substring(
							trailMessage.indexOf(",") + 1);
					String trailAccounts = trailMessage.substring(0,
							trailMessage.indexOf(","));
					trailMessage = trailMessage.substring(trailMessage
							.indexOf(",") + 1);
					String trailCatalogAccounts = trailMessage.substring(0,
							trailMessage.indexOf(","));
					String trailFreq = trailMessage.substring(
							trailMessage.indexOf(",") + 1, trailMessage.indexOf("*"));

					TrailCacheDto cacheDto = new TrailCacheDto();
					cacheDto.setTrailAccounts(Integer.parseInt(trailAccounts));
					cacheDto.setTrailCatalogAccounts(Integer
							.parseInt(trailCatalogAccounts));
					cacheDto.setTrailFreq(Integer.parseInt(trailFreq));
					bdbleListener.onBeidouTrailQuantityReceived(cacheDto);
					return;
				} else if (message.indexOf(CMD_GLA_IN) != -1) {
					String catalogMessage = BdCommonMethod
							.castHexStringToHanziString(message.substring(message
									.indexOf(CMD_GLA_IN)));
					// The head is skipped. Each loop pass reads one five-field record (id, phone,
					// start, end, accounts) and fires one callback. The loop stops when no comma
					// is left after the last record's star.
					catalogMessage = catalogMessage.substring(catalogMessage
							.indexOf(",") + 1);

					while (catalogMessage.contains(",")) {
						TrailCatalogDto trailCatalogDto = new TrailCatalogDto();
						String trailId = catalogMessage.substring(0,
								catalogMessage.indexOf(","));
						catalogMessage = catalogMessage.substring(catalogMessage
								.indexOf(",") + 1);
						// The first four characters of the phone field are dropped.
						String telephone = catalogMessage.substring(4,
								catalogMessage.indexOf(","));
						catalogMessage = catalogMessage.substring(catalogMessage
								.indexOf(",") + 1);
						String startTime = catalogMessage.substring(0,
								catalogMessage.indexOf(","));
						catalogMessage = catalogMessage.substring(catalogMessage
								.indexOf(",") + 1);
						String endTime = catalogMessage.substring(0,
								catalogMessage.indexOf(","));
						catalogMessage = catalogMessage.substring(catalogMessage
								.indexOf(",") + 1);

						String trailAccounts;
						// The accounts field of the last record ends at the star instead of a
						// comma.
						if (catalogMessage.contains(",")) {
							trailAccounts = catalogMessage.substring(0,
									catalogMessage.indexOf(","));
							catalogMessage = catalogMessage
									.substring(catalogMessage.indexOf(",") + 1);
						} else {
							trailAccounts = catalogMessage.substring(0,
									catalogMessage.indexOf("*"));
							catalogMessage = catalogMessage
									.substring(catalogMessage.indexOf("*") + 1);
						}
						trailCatalogDto.setTrailId(trailId);
						trailCatalogDto.setOwnerPhone(telephone);
						trailCatalogDto.setTrailStartTime(startTime);
						trailCatalogDto.setTraiEndTime(endTime);

						trailCatalogDto.setTrailAccounts(trailAccounts);
						bdbleListener.onBeidouCatalogReceived(trailCatalogDto);
					}
					return;
				} else if (message.contains(CMD_WENYA_IN)) {
					int start = message.indexOf(CMD_WENYA_IN);
					String messages = message.substring(start);
					messages = BdCommonMethod.castHexStringToHanziString(messages);
					// The text between the first comma and the star is passed on as is.
					messages = messages.substring(messages.indexOf(",") + 1,
							messages.indexOf("*"));
					bdbleListener.onTemperateAndPressureReceived(messages);
					return;
				} else if (message.contains(CMD_AJSET_IN)) {
					String messages = message.substring(message
							.indexOf(CMD_AJSET_IN));
					messages = BdCommonMethod.castHexStringToHanziString(messages);
					messages = messages.substring(messages.indexOf(",") + 1,
							messages.indexOf("*"));
					bdbleListener.onAnjianModeReceived(messages);
					return;
				} else if (message.indexOf(CMD_CHECKSOS_IN) != -1) {
					String sosMessage = BdCommonMethod
							.castHexStringToHanziString(message.substring(message
									.indexOf(CMD_CHECKSOS_IN)));
					// User id up to the next comma, interval up to the star, both left as text.
					sosMessage = sosMessage.substring(sosMessage.indexOf(",") + 1);
					String userId = sosMessage.substring(0, sosMessage.indexOf(","));
					sosMessage = sosMessage.substring(sosMessage.indexOf(",") + 1);
					String sosInterval = sosMessage.substring(0,
							sosMessage.indexOf("*"));
					bdbleListener.onBeidouSOSReceived(userId, sosInterval);
					return;
				} else if (message.indexOf(CMD_CHECKMODULE_IN) != -1) {
					String versionMessage = BdCommonMethod
							.castHexStringToHanziString(message.substring(message
									.indexOf(CMD_CHECKMODULE_IN)));
					versionMessage = versionMessage.substring(versionMessage
							.indexOf(",") + 1);

					String module1 = versionMessage.substring(0,
							versionMessage.indexOf(","));

					versionMessage = versionMessage.substring(versionMessage
							.indexOf(",") + 1);
					String module2 = versionMessage.substring(0,
							versionMessage.indexOf(","));

					versionMessage = versionMessage.substring(versionMessage
							.indexOf(",") + 1);
					String autoVerify = versionMessage.substring(0,
							versionMessage.indexOf("*"));

					// A non-numeric field throws NumberFormatException, which is reported as an
					// error.
					int i1 = Integer.valueOf(module1);
					int i2 = Integer.valueOf(module2);
					int i3 = Integer.valueOf(autoVerify);

					bdbleListener.onBeidouCheckModuleReceived(i1, i2, i3);
					return;
				} else if (message.contains(CMD_READGPSVIEW_IN)) {
					String messages = BdCommonMethod.castHexStringToHanziString(message
							.substring(message.indexOf(CMD_READGPSVIEW_IN)));
					GpsSatelliteDto dto = new GpsSatelliteDto();
					// Five counts in order: all, weak, normal, strong and best, the last ended by
					// the star.
					messages = messages.substring(messages.indexOf(",") + 1);
					String allSatelliteNumber = messages.substring(0,
							messages.indexOf(","));

					messages = messages.substring(messages.indexOf(",") + 1);
					String weakSnrSatelliteNumber = messages.substring(0,
							messages.indexOf(","));

					messages = messages.substring(messages.indexOf(",") + 1);
					String normalSnrSatelliteNumber = messages.substring(0,
							messages.indexOf(","));

					messages = messages.substring(messages.indexOf(",") + 1);
					String strongSnrSatelliteNumber = messages.substring(0,
							messages.indexOf(","));

					messages = messages.substring(messages.indexOf(",") + 1);
					String bestSnrSatelliteNumber = messages.substring(0,
							messages.indexOf("*"));

					dto.setAllSatelliteNumber(Integer.parseInt(allSatelliteNumber));
					dto.setWeakSnrSatelliteNumber(Integer
							.parseInt(weakSnrSatelliteNumber));
					dto.setStrongSnrSatelliteNumber(Integer
							.parseInt(strongSnrSatelliteNumber));
					dto.setBestSnrallSatelliteNumber(Integer
							.parseInt(bestSnrSatelliteNumber));

					dto.setNormalSnrSatelliteNumber(Integer
							.parseInt(normalSnrSatelliteNumber));

					bdbleListener.onGpsSatelliteInfoReceived(dto);
					return;
				} else {
					throw new Exception("接收到未知短报文");
				}
			}
		} catch (Exception e) {
			Log.e("dradebexSdkBaseHandler", "接收到协议:" + received);
			Log.e("dradebexSdkBaseHandler", e.toString());
			LogUtils.e(TAG, e.toString());
			e.printStackTrace();
			bdbleListener.onBeidouErrorReceived("收到错误的协议", received);
		}
	}

	/**
	 * Plain relays that let a subclass raise connection events through the listener.
	 */
	public void onConnectBleSuccess() {
		bdbleListener.onConnectBleSuccess();
	}

	public void onDisConnectBleSuccess() {

		bdbleListener.onDisConnectBleSuccess();
	}

	public void onErrorMessageReceivered(String version, String errorType) {
		bdbleListener.onBeidouErrorReceived(version, errorType);
	}

	/**
	 * Package-private. It is set only by the version reply and read by setUserIdAndServerNumber,
	 * which passes its inverse to the encryption.
	 */
	boolean isHLPSCP = false;
}
