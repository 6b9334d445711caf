package com.pelbevik.evrorel.tools.utils;

import java.io.DataOutputStream;

/**
 * 执行命令工具类
 */

public class CmdUtil {

    public static boolean isHaveRoot() {
        int ret = execRootCmdSilent("echo test"); //通过执行测试命令来检测
        // Only an exit code of 0 counts as root. A value of -1 comes from an exception or an
        // exit code of -1.
        return ret == 0;
    }

    public static int execRootCmdSilent(String cmd) {
        int result = -1;
        DataOutputStream dos = null;

        try {
            Process p = Runtime.getRuntime().exec("su");
            dos = new DataOutputStream(p.getOutputStream());

            dos.writeBytes(cmd + "\n");
            dos.flush();
            // "exit" ends the su shell so that waitFor returns. waitFor blocks the calling thread
            // until then.
            dos.writeBytes("exit\n");
            dos.flush();
            p.waitFor();
            result = p.exitValue();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IOUtil.closeQuietly(dos);
        }
        return result;
    }
}
