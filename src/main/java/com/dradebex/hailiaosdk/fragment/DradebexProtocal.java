/*
 * Holds the command strings for talking to a connected device and sends one of them, the
 * trail-parameter command. Some constants are plain text sentences that start with "$CC" or "$BD";
 * others are strings of hexadecimal digits. Many prefixes come in _IN and _OUT pairs, some with a
 * _2 variant. setTrailParamsH3 builds a "$CCGJS" sentence, appends "*", a checksum and CRLF, and
 * passes the bytes to the handler supplied to the one-argument constructor. That constructor must
 * have been used before anything is sent, because the no-argument constructor leaves the handler
 * unset.
 */
package com.dradebex.hailiaosdk.fragment;

import com.dradebex.hailiaosdk.util.BaseHandler;
import com.dradebex.hailiaosdk.util.BaseProtocal;
import com.dradebex.hailiaosdk.util.BdCommonMethod;

public class DradebexProtocal implements BaseProtocal {


    /**
     * Casts the given handler to BDBLEHandler, so a handler of any other type fails here with
     * ClassCastException rather than later, when send is called.
     */
    public DradebexProtocal(BaseHandler mBleHandler) {
        this.mBdbleHandler = (BDBLEHandler) mBleHandler;
    }

    /**
     * Sends one complete sentence per call; the checksum and line ending are added here, so
     * callers pass only the two raw field values.
     */
    @Override
    public void setTrailParamsH3(String paramsType, String time) {

        // Fields are joined with commas in a fixed order, type then time; for example, paramsType
        // "1" and time "60" give "$CCGJS,1,60".
        String data = "$CCGJS," + paramsType + "," + time;
        // The checksum is taken over the text built so far, exactly as passed (leading "$"
        // included), and is placed after "*" before CRLF, giving "$CCGJS,1,60*" followed by the
        // checksum and "\r\n".
        data = data + "*" + BdCommonMethod.getCheckSum(data) + "\r\n";
        // getBytes uses the platform default charset; the sentence is built from ASCII characters,
        // so each character becomes one byte.
        byte[] MSG_1 = data.getBytes();
        mBdbleHandler.send(MSG_1);
    }

    /**
     * 是否连接成功标志位,默认为fasle
     */
    protected boolean mConnected = false;

    /**
     * Set only by the one-argument constructor and used by setTrailParamsH3 to write the bytes; it
     * is null after the no-argument constructor.
     */
    BDBLEHandler mBdbleHandler;

    /**
     * CRLF line terminator, the same ending that setTrailParamsH3 writes literally after the
     * checksum.
     */
    public final static String END = "\r\n";
    public final static String CMD_LZ_IN = "244C5A5858";
    public final static String CMD_LZ_IN_2 = "2442444C5A4D";
    public final static String CMD_SETLZ_OUT = "244C5A535A";
    /**
     * Text prefixes ending in "," are meant to have their field values appended, then "*", a
     * checksum and END, in the same way as setTrailParamsH3 builds its sentence.
     */
    public final static String CMD_SETLZ_OUT_2 = "$CCLZM,2,";
    public final static String CMD_CHECKLZ_OUT = "244C5A4451";
    public final static String CMD_CHECKLZ_OUT_2 = "$CCLZM,1,";
    public final static String CMD_SDSZ_OUT = "$CCLPM,";
    public final static String CMD_SJSC_IN = "24534A5858";
    public final static String CMD_SJSC_IN_2 = "2442445A4441";
    public final static String CMD_SJSC_OUT = "24534A5343";
    public final static String CMD_SJSC_OUT_2 = "$CCRMO,ZDA,2,";
    public final static String CMD_GL_IN = "24474C5A4B";
    public final static String CMD_GL_IN_2 = "244244425349";
    public final static String CMD_GL_OUT = "24474C4A43";
    public final static String CMD_GL_OUT_2 = "$CCRMO,BSI,2,0";
    public static final String CMD_IDS_IN = "$BDIDR"; //北斗卡ID读取
    public static final String CMD_IDSZ_OUT = "$CCIDS,000000000000000000000000"; //北斗卡ID设置
    public static final String CMD_DWMODESZ_OUT = "$CCMSS,Z,"; //电文模式设置
    public static final String CMD_SENDJUDGE_OUT = "$CCFSS,"; //发送电文是否成功判断

    public static final String CMD_YYS_IN = "$BDYYS";  //语音设置
    public static final String CMD_YYS_OUT = "$CCYYS,"; //语音返回
    public static final String CMD_ZDS_IN = "$BDZDS";  //振动设置
    public static final String CMD_ZDS_OUT = "$CCZDS,"; //振动返回
    public static final String CMD_YBS_IN = "$BDYBS";  //语音包（语音音量）设置
    public static final String CMD_YBS_OUT = "$CCYBS,"; //语音包（语音音量）返回
    public static final String CMD_VERSION_IN = "2456455258";   //版本号查询
    public static final String CMD_VERSION_OUT = "2456455251000B0000003F";
    public final static String CMD_SOS_IN = "24484D5858";
    public final static String CMD_CHECKSOS_IN = "244244534F58";
    public final static String CMD_CHECKSOS_OUT = "$CCSOA";
    public final static String CMD_SETSOS_OUT = "24535A484D";
    public final static String CMD_SETSOS_OUT_2 = "$CCSOS";
    public final static String CMD_GJM_IN = "244244474A4D";
    public final static String CMD_GJP_OUT = "$CCGJP";
    public final static String CMD_GJQC_OUT = "$CCGJD,";
    public final static String CMD_GJSY_IN = "244244474A4E";
    public final static String CMD_GJSY_OUT = "$CCGJQ";
    public final static String CMD_GJDQ_IN = "244244474A58";
    public final static String CMD_GJDQH3_IN = "24474A5858";
    public final static String CMD_GJDQ_OUT = "$CCGJA,";
    public final static String CMD_HCSY_INT_H3 = "24424448434D";
    public final static String CMD_HCSY_OUT_H3 = "$CCHCP";
    public final static String CMD_HCSY_INT = "24424448434E";
    public final static String CMD_HCSY_OUT = "$CCHCQ";
    public final static String CMD_HCDQ_OUT = "$CCHCA,";
    public final static String CMD_HCQC_OUT = "$CCHCD,";
    public final static String CMD_GJSZ_OUT = "$CCGJS,"; //轨迹时长设置
    public final static String CMD_ZDGJ_OUT = "$CCGJB";
    public final static String CMD_OKGJ_OUT = "$CCGJC";
    public final static String CMD_AJSET_IN = "244244414A4D";
    public final static String CMD_AJSET_OUT = "$CCAJS,";
    public final static String CMD_RDS_OUT = "$CCRDS,";
    public final static String CMD_PDS_OUT = "$CCPDS,";
    public static final String CMD_SETUSERID_IN = "2449445858";
    public static final String CMD_SETUSERID_OUT = "244944535A";
    public static final String CMD_SETUSERID_OUT_2 = "$CCIDS";

    public static final String CMD_OPENSOS_IN = "2451445858";
    public static final String CMD_OPENSOS_OUT = "2451444A59000B00000029";

    public static final String CMD_CLOSE_IN = "245A585A54";
    public static final String CMD_CLOSE_OUT = "245A58474A000B00000020";
    public static final String CMD_CLOSE_OUT_2 = "$CCPWA";

    public static final String CMD_ZDZJ_IN = "245A445858";
    public static final String CMD_ZDZJ_IN_2 = "244244484458";
    public static final String CMD_ZDZJ_OUT = "245A445A4A000B00000021";
    //温压
    public static final String CMD_WENYA_IN = "244244575958";
    public static final String CMD_WENYA_OUT = "$CCWYA";



    public static final String CMD_BPA_OUT = "$CCBPA";
    public static final String CMD_BPS_OUT = "$CCBPS,";
    public static final String CMD_CWXX_IN = "2443575858";
    public static final String CMD_CWXX_OUT = "2447455252000C000000002A";

    public static final String CMD_FKXX_IN = "24464B5858";
    public static final String CMD_BDFKI_IN_21 = "244244464B49";

    public static final String CMD_CWXXRESET_OUT = "2447455252000C000000012B";
    public static final String CMD_CWXXSET_OUT = "2447455252000D00000002042D";


    public static final String CMD_READGPS_IN = "244750474A58";
    public static final String CMD_READGPS_OUT = "$CCGPA,";

    public static final String CMD_RDMESSAGE_IN = "2454585858";
    public static final String CMD_RDMESSAGE_IN_2 = "244244545852";
    public static final String CMD_RDMESSAGE_IN_2_CONFIG = "$CCTXG,";
    public static final String CMD_RDMESSAGE_OUT = "2454585351";
    public static final String CMD_RDMESSAGE_OUT_2 = "$CCTXA,";
    public static final String CMD_RDLOCATION_IN = "2444575858";
    public static final String CMD_RDLOCATION_IN_2 = "244244445752";
    /**
     * Unlike most constants, this one and its _2 companion are complete fixed replies rather than
     * prefixes; the _2 form already carries its "*65" checksum.
     */
    public static final String CMD_RDLOCATION_OUT = "24445753510016000000000000000000000000000023";
    public static final String CMD_RDLOCATION_OUT_2 = "$CCDWA,0000000,V,1,L,,0,,,0*65";
    public static final String CMD_YDI_IN = "244244594449";


    public static final String CMD_BLESETNAME_IN = "2442545858";
    public static final String CMD_BLESETNAME_OUT = "244254535A";
    public static final String CMD_BLESETNAME_OUT_2 = "$CCBTS,";
    public static final String CMD_BTUP_OUT = "2442545550";

    public static final String CMD_CARDINFO_IN = "2449435858";
    public static final String CMD_CARDINFO_IN_2 = "244244494349";
    public static final String CMD_CARDINFO_OUT = "2449434A43000C000000002B";
    public static final String CMD_CARDINFO_OUT_2 = "$CCICA,0,00";

    public static final String CMD_BSSZ_OUT = "$CCBSS,";

    public static final String CMD_PARAMS1_IN = "2450315858";
    public static final String CMD_PARAMS1_OUT = "245031535A";

    public static final String CMD_READLOCATION_IN = "244244534258";

    public static final String CMD_READLOCATION_OUT = "$CCSBA";

    public static final String CMD_SETLOCATION_IN = "24575A4353";

    public static final String CMD_SETLOCATION_OUT = "24575A5342";

    public static final String CMD_SETLOCATION_OUT_2 = "$CCSBS";

    public static final String CMD_STARTEMSOS_OUT = "$CCJYA";

    public static final String CMD_STOPEMSOS_OUT = "$CCJYB";

    public static final String CMD_STARTUPLOADLOCATION_OUT = "$CCWZA";

    public static final String CMD_STOPUPLOADLOCATION_OUT = "$CCWZB";

    public static final String CMD_ZDZJ_OUT_2 = "$CCHDA";

    public static final String CMD_GLA_IN = "244244474C52";

    public static final String CMD_GLA_OUT = "$CCGLA,";

    public static final String CMD_CHECKMODULE_IN = "2442444D4B58";

    public static final String CMD_CHECKMODULE_OUT = "$CCMKA";

    public static final String CMD_SETMODULE_OUT = "$CCMKS";


    /**
     * Creates an instance without a handler, usable only for the static constants, since
     * setTrailParamsH3 needs mBdbleHandler.
     */
    public DradebexProtocal() {

    }
}
