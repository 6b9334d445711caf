/*
 * Compresses and decompresses whole byte arrays in memory with java.util.zip Deflater and
 * Inflater, plus a variant that inflates an InputStream. Each method pumps through a 1024-byte
 * scratch buffer into a ByteArrayOutputStream and returns its bytes. Failures are caught rather
 * than thrown. compress and the array decompress return their input unchanged, and the stream
 * version returns whatever it inflated before the error. Only an empty input array raises
 * IllegalArgumentException.
 */
package com.pelbevik.evrorel.tools.utils

import androidx.annotation.NonNull
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.zip.DataFormatException
import java.util.zip.Deflater
import java.util.zip.Inflater
import java.util.zip.InflaterInputStream

object ZlibUtils{
    /**
     * 数据压缩级别，
     * 根据参数能给出的数字、字符及常量的取值范围是：[-1..9] + "DEFAULT_COMPRESSION"
     * 其中 "-1" 或者 "DEFAULT_COMPRESSION" 代表默认的压缩级别，"0"代表不压缩
     *
     * "1" ~ "9" 数值越大，压缩级别越高，压缩率越大，压缩时间越长
     *
     */
    enum class Level(val level:Int){
        NO_COMPRESSION(0),  //不压缩
        SPEED_COMPRESSION(1),  //最快压缩
        BEST_COMPRESSION(9),   //最好压缩
        DEFAULT_COMPRESSION(-1)     //默认压缩
    }

    /**
     * Bytes moved per loop iteration. It bounds the chunk size, not the size of the result.
     */
    private const val BUFFER_SIZE = 1024
    /**
     * 压缩
     * @param data 被压缩的数据
     * @return 返回压缩后的数据
     */
    fun compress(@NonNull data:ByteArray,level:Level= Level.DEFAULT_COMPRESSION):ByteArray{
        if (data.isEmpty()){
            throw IllegalArgumentException("被压缩数据不能为空")
        }
        val deflater=Deflater()
        deflater.setLevel(level.level)
        deflater.setInput(data)
        // Presized to the input length. The stream grows if the output is larger, as with
        // incompressible data.
        var byteArrayOutputStream = ByteArrayOutputStream(data.size)
        // finish() has to come before the loop: without it deflate never reports finished() once
        // the input is consumed, and the loop would not end.
        deflater.finish()
        try {
            val temp=ByteArray(BUFFER_SIZE)
            while (!deflater.finished()){
                val count=deflater.deflate(temp)
                byteArrayOutputStream.write(temp,0,count)
            }
            return byteArrayOutputStream.toByteArray()
        }catch (e:Exception){
            e.printStackTrace()
            return data
        }finally {
             // end() frees the Deflater's native memory on both the success and the failure path.
             deflater.end()
             try {
                 byteArrayOutputStream.close()
             }catch (e:IOException){
                 e.printStackTrace()
             }
        }
    }

    /**
     * 解压缩
     * @param data 被解压缩的数据
     * @return 返回解压缩后的数据
     */
    fun decompress(data:ByteArray):ByteArray{
        if (data.isEmpty()){
            throw IllegalArgumentException("被解压数据不能为空")
        }
        val inflater=Inflater()
        var byteArrayOutputStream:ByteArrayOutputStream?=null
        var result = data
        try {
            inflater.reset()
            inflater.setInput(data)
            byteArrayOutputStream=ByteArrayOutputStream(data?.size?:0)
            val temp = ByteArray(1024)
            while (!inflater.finished()){
                val count=inflater.inflate(temp)
                byteArrayOutputStream.write(temp, 0, count)
                // A zero-byte inflate while the Inflater wants more input or a dictionary means
                // the data stopped before the zlib end marker. Throwing ends what would otherwise
                // be an endless loop, and the catch then leaves result as the input.
                if (count == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    throw DataFormatException("incomplete zlib stream")
                }
            }
            result = byteArrayOutputStream.toByteArray()
        }catch (e:Exception){
            LogUtil.e("ZlibUtils.decompress()  Exception")
        }finally {
            try {
                byteArrayOutputStream?.close()
            }catch (e:IOException){
                e.printStackTrace()
            }
        }
        // Frees the Inflater's native memory once result is settled.
        inflater.end()
        return result
    }

    /**
     * 解压缩
     * @param input 需要被解压缩的输入流
     * @return 返回解压缩后的数据
     */
    fun decompress(@NonNull input:InputStream):ByteArray{
        val inflaterInputStream=InflaterInputStream(input)
        val out = ByteArrayOutputStream(BUFFER_SIZE)

        val bbuf = ByteArray(BUFFER_SIZE)
        try {
            var n = inflaterInputStream.read(bbuf, 0, BUFFER_SIZE)
            // The loop stops when read returns 0 or less, which includes -1 at end of stream.
            while(n > 0) {
                out.write(bbuf, 0, n)
                n = inflaterInputStream.read(bbuf, 0, n)
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        try {
            // Closing the InflaterInputStream also closes the caller's input stream. Calling
            // toByteArray on a closed ByteArrayOutputStream still works.
            inflaterInputStream.close()
            out.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return out.toByteArray()
    }
}
