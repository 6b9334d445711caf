/*
 * Turns a Throwable into a persisted crash or ANR record. The Throwable constructor gathers user,
 * app version, device, channel and time, and it stores the printed stack trace plus memory info as
 * edetail. It then scans the stack frames once to pick a short location (elocation) and a
 * representative frame (extraInfo). isUploaded starts at 0, and terminalType has no
 * @DatabaseField, so it is not stored in the table.
 */
package com.pelbevik.evrorel.tools.business.models;

import android.os.Build;
import android.text.TextUtils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.login.business.models.AuthInfo;
import com.pelbevik.evrorel.tools.utils.AppUtil;
import com.pelbevik.evrorel.tools.utils.IOUtil;
import com.pelbevik.evrorel.tools.utils.anr.ANRError;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.Serializable;

/**
 * 日志信息模型
 */
@DatabaseTable
public class LogInfo implements Serializable {
    public static final String TableName = "LogInfo";
    @DatabaseField(generatedId = true)
    public int id;
    /**
     * 用户id
     */
    @DatabaseField
    public long uid;
    /**
     * 用户名
     */
    @DatabaseField
    public String uname;
    /**
     * 版本名称
     */
    @DatabaseField
    public String vname;
    /**
     * 版本code
     */
    @DatabaseField
    public int vcode;
    /**
     * 协议版本号
     */
    @DatabaseField
    public String pversion;
    /**
     * 设备名称
     */
    @DatabaseField
    public String dname;
    /**
     * 设备版本号
     */
    @DatabaseField
    public String sdklevel;
    /**
     * app渠道
     */
    @DatabaseField
    public String channel;
    /**
     * 记录时间
     */
    @DatabaseField
    public long time;
    /**
     * 错误name
     */
    @DatabaseField
    public String ename;
    /**
     * 错误详情
     */
    @DatabaseField
    public String edetail;
    /**
     * 错误位置
     */
    @DatabaseField
    public String elocation;
    /**
     * 扩展信息
     * 错误堆栈中第一个包含com.lolaage的信息，若无则为第一个带文件行号的信息，再无则为第一个信息
     */
    @DatabaseField
    public String extraInfo;
    /**
     * 错误类型 anr exception;
     */

    @DatabaseField
    public String etype;
    /**
     * 是否已经上传到服务器
     */
    @DatabaseField
    public int isUploaded = 0;
    /**
     * 终端类型
     */
    public byte terminalType = 2;


    /**
     * ORMLite needs a no-argument constructor to build objects when reading rows.
     */
    public LogInfo() {
    }

    @Override
    public String toString() {
        return "LogInfo{" +
                "uid=" + uid +
                ", uname='" + uname + '\'' +
                ", vname='" + vname + '\'' +
                ", vcode=" + vcode +
                ", pversion=" + pversion +
                ", dname='" + dname + '\'' +
                ", sdklevel='" + sdklevel + '\'' +
                ", channel='" + channel + '\'' +
                ", time=" + time +
                ", ename='" + ename + '\'' +
                ", etype='" + etype + '\'' +
                ", elocation='" + elocation + '\'' +
                ", extraInfo='" + extraInfo + '\'' +
                ", isUploaded=" + isUploaded + '\'' +
                ", terminalType=" + terminalType + '\'' +
                ", edetail='" + edetail + '}';
    }

    public LogInfo(Throwable throwable) {
        // Without an auth session, uid is 0 and uname is empty.
        AuthInfo authInfo = AuthManager.getInstance().getAuthInfo();
        this.uid = authInfo == null ? 0 : authInfo.userId;
        this.uname = authInfo == null ? "" : authInfo.userName;
        this.vname = AppUtil.getVerName();
        this.vcode = AppUtil.getVerCode();
        // pversion is always empty for records built here.
        this.pversion = "";
        this.dname = android.os.Build.MODEL;
        this.sdklevel = android.os.Build.VERSION.RELEASE;
        this.channel = AppUtil.getAppChannel();
        this.time = System.currentTimeMillis();
        // Only ANRError counts as anr; every other Throwable is recorded as exception.
        if (throwable instanceof ANRError) {
            etype = "anr";
        } else {
            etype = "exception";
        }

        // Simple class name and localized message are joined by a colon, so a null message gives
        // text like NullPointerException:null.
        ename = throwable.getClass().getSimpleName() + ":" + throwable.getLocalizedMessage();
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            // printStackTrace writes the full trace, including causes, into the in-memory buffer.
            throwable.printStackTrace(new PrintStream(bos));
        } finally {
            // Closing a ByteArrayOutputStream has no effect on its contents, so toString below
            // still returns the trace.
            IOUtil.closeQuietly(bos);
        }
        // Memory info is appended after a blank line and a heading, so edetail holds both the
        // trace and the memory state at logging time.
        edetail = bos.toString()+"\n\n内存信息 ：\n"+AppUtil.getMemoryInfo();

        // Only the top-level frames are scanned, so frames of causes take no part in choosing
        // elocation or extraInfo.
        StackTraceElement[] elements = throwable.getStackTrace();
        String comPelbevik = null;
        String pelbevikFile = null;
        String firstFile = null;
        String firstError = null;
        String firstLine = null;
        String firstErrorElement = null;
        if (elements != null) {
            for (StackTraceElement element : elements) {
                String error = element.toString();
                // Substring test on the frame's full text, so any class or method text containing
                // com.pelbevik matches.
                boolean isPelbevikError = error.contains("com.pelbevik");
                // A frame counts only with a file name and a positive line number; unknown or
                // native frames report negative line numbers and are skipped.
                boolean hasError = !TextUtils.isEmpty(element.getFileName())
                        && element.getLineNumber() > 0;
                // Each marker is set from the first frame that passes its test and is never
                // overwritten, so frames nearer the top of the trace win.
                if (comPelbevik == null && isPelbevikError) {
                    comPelbevik = error;
                }
                if (pelbevikFile == null && isPelbevikError && hasError) {
                    pelbevikFile = element.getFileName() + ":" + element.getLineNumber();
                }
                // firstError and firstErrorElement come from the same frame, one as file:line and
                // the other as the whole frame text.
                if (firstError == null && hasError) {
                    firstError = element.getFileName() + ":" + element.getLineNumber();
                    firstErrorElement = error;
                }
                if (firstLine == null) {
                    firstLine = error;
                }
                if (firstFile == null && hasError) {
                    firstFile = element.getFileName() + ":" + element.getLineNumber();
                }
            }
        }
        // elocation is the first com.pelbevik frame with file and line, otherwise the first frame
        // with file and line. firstFile is set by the same test as firstError, so elocation is
        // null when no frame has both.
        if (pelbevikFile != null) {
            this.elocation = pelbevikFile;
        } else if (firstError != null) {
            this.elocation = firstError;
        } else {
            this.elocation = firstFile;
        }
        // extraInfo prefers the first frame mentioning com.pelbevik, even without a line number.
        // Otherwise it takes the first frame with file and line, then the very first frame, and is
        // null for an empty trace. For example, with frames [x.A.run(Unknown Source),
        // com.pelbevik.B.f(B.java:12)], elocation is "B.java:12" and extraInfo is
        // "com.pelbevik.B.f(B.java:12)".
        if (comPelbevik != null) {
            this.extraInfo = comPelbevik;
        } else if (firstErrorElement != null) {
            this.extraInfo = firstErrorElement;
        } else {
            this.extraInfo = firstLine;
        }
    }
}
