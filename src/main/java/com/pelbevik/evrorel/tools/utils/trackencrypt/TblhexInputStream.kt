/*
 * Wraps another InputStream and decrypts each chunk as it is read, by passing a copy of the bytes
 * just read to EvrorelJni.decryptTblhexData with the app context and copying that copy back over
 * the caller's buffer. All read paths go through read(b, off, len), so single-byte and whole-array
 * reads are decrypted the same way. skip, mark and reset go straight to the wrapped stream. close
 * closes the wrapped stream once, and any later read throws.
 */
package com.pelbevik.evrorel.tools.utils.trackencrypt

import com.pelbevik.evrorel.jni.EvrorelJni
import app.util.AppContext as AppContextHolder
import java.io.IOException
import java.io.InputStream

/**
 * Tblhex格式文件读取流
 * @param tblhexStream   Tblhex格式文件读取流
 *
 */
class TblhexInputStream(val tblhexStream:InputStream) : InputStream() {

    /*当前读取了多少个字节*/
    private var pos = 0L
    /**
     * Set in close's finally block, so it becomes true even when the wrapped close throws, and
     * reads are refused from then on.
     */
    private var closed = false

    override fun available(): Int  = if(closed) 0 else tblhexStream.available()

    @Throws(IOException::class)
    override fun close() {
        if (!closed) {
            try {
                tblhexStream.close()
            } finally {
                closed = true
            }
        }
    }

    override fun mark(readlimit: Int) {
        tblhexStream.mark(readlimit)
    }

    override fun markSupported(): Boolean {
        return tblhexStream.markSupported()
    }

    @Throws(IOException::class)
    override fun read(): Int {
        if (closed) throw IOException("Attempted read from closed stream.")
        pos++
        val bytes = ByteArray(1)
        // Reads through the array overload so the byte is decrypted. Masking with 0xff maps the
        // signed byte to 0..255, so a 0xFF byte is not confused with the -1 end-of-stream value.
        return read(bytes, 0, 1).takeIf { it != -1 }?.let { bytes[0].toInt() and 0xff } ?: -1
    }

    /**
     * 数组数据解密
     */
    private fun decryptArrayData(buffer:ByteArray,offset:Int,bytesReadedThisTime:Int) {
        //解密并置换原来的数据
        val subArray = buffer.copyOfRange(offset, offset + bytesReadedThisTime)
        // The native call gets only a copy of the bytes just read. Copying it back at offset
        // replaces exactly those bytes and leaves the rest of the caller's buffer as it was.
        EvrorelJni.decryptTblhexData(AppContextHolder.context,subArray,bytesReadedThisTime)
        subArray.copyInto(buffer,offset)
    }

    @Throws(IOException::class)
    override fun reset() {
        tblhexStream.reset()
    }

    @Throws(IOException::class)
    override fun skip(n: Long): Long {
        val skipped = tblhexStream.skip(n)
        if (skipped > 0) {
            pos += skipped
        }
        return skipped
    }

    @Throws(IOException::class)
    override fun read(b: ByteArray, off: Int, len: Int): Int {
        if (closed) throw IOException("Attempted read from closed stream.")
        var n = tblhexStream.read(b,off,len)
        // Only a positive count is decrypted and added to pos; -1 at end of stream and 0 are
        // returned unchanged.
        if(n>0) {
            decryptArrayData(b, off, n)
            pos += n
        }
        return n
    }

    @Throws(IOException::class)
    override fun read(b: ByteArray): Int {
        return read(b,0,b.size)
    }
}
