package com.pelbevik.evrorel.tools.business.models.bindata;

import android.text.TextUtils;

import com.pelbevik.evrorel.tools.utils.FileUtil;

import java.nio.ByteBuffer;

/**
 * 实时二进制数据记录(跑姿、步数等)的基类. Each record is written as its fixed-size bytes,
 * one after another, so a file holds whole records only.
 */
public abstract class BinData<T extends BinData<T>> {

    /**
     * 一条数据的字节数
     */
    public abstract int getOneDataByteNum();

    /**
     * 一条数据的字节内容, getOneDataByteNum()字节
     */
    public abstract byte[] getDataBytes();

    /**
     * 从buffer读取一条数据到本对象, dataByteNum为这条数据在文件中占的字节数
     */
    public abstract T readData(ByteBuffer buffer, int dataByteNum);

    /**
     * 追加到文件末尾. An empty path writes nothing and returns false.
     */
    public boolean appendToFile(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        return FileUtil.appendToFile(filePath, getDataBytes());
    }
}
