package com.pelbevik.evrorel.tools.utils

import io.netty.buffer.ByteBuf
import io.netty.buffer.ByteBufAllocator
import io.netty.buffer.Unpooled
import io.netty.util.ByteProcessor
import java.io.InputStream
import java.io.OutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.channels.FileChannel
import java.nio.channels.GatheringByteChannel
import java.nio.channels.ScatteringByteChannel
import java.nio.charset.Charset

/**
 * Delegating [ByteBuf] wrapper whose default buffers are little-endian.
 */
class LimitEndianByteBuf : ByteBuf {

    /**
     * order() replaces this when the byte order changes. All reads and writes without an LE suffix
     * follow its order.
     */
    private var mBuf: ByteBuf

    constructor() {
        // A heap buffer of capacity 1 that grows on write up to Int.MAX_VALUE. order() returns a
        // little-endian view over it.
        this.mBuf = Unpooled.buffer(1).order(ByteOrder.LITTLE_ENDIAN)
    }

    constructor(initCapacity: Int) : this() {
        // Like the default buffer, but starting at initCapacity bytes. Netty rejects a negative
        // value with IllegalArgumentException.
        this.mBuf = Unpooled.buffer(initCapacity).order(ByteOrder.LITTLE_ENDIAN)
    }

    constructor(buf: ByteBuf) : this() {
        // The given buffer is used as is. It keeps its own byte order and reference count and is
        // not switched to little-endian.
        this.mBuf = buf
    }

    override fun isDirect(): Boolean {
        return mBuf.isDirect
    }

    override fun alloc(): ByteBufAllocator {
        return mBuf.alloc()
    }

    override fun bytesBefore(value: Byte): Int {
        return mBuf.bytesBefore(value)
    }

    override fun bytesBefore(length: Int, value: Byte): Int {
        return mBuf.bytesBefore(length, value)
    }

    override fun bytesBefore(index: Int, length: Int, value: Byte): Int {
        return mBuf.bytesBefore(index, length, value)
    }

    override fun indexOf(fromIndex: Int, toIndex: Int, value: Byte): Int {
        return mBuf.indexOf(fromIndex, toIndex, value)
    }

    override fun memoryAddress(): Long {
        return mBuf.memoryAddress()
    }

    override fun hasMemoryAddress(): Boolean {
        return mBuf.hasMemoryAddress()
    }

    override fun array(): ByteArray {
        // Only valid when hasArray() is true. The default constructors allocate heap buffers,
        // which have one.
        return mBuf.array()
    }

    override fun capacity(): Int {
        return mBuf.capacity()
    }

    override fun arrayOffset(): Int {
        return mBuf.arrayOffset()
    }

    override fun capacity(newCapacity: Int): ByteBuf {
        // Shrinking below writerIndex cuts the indices back to the new capacity. Growing past
        // maxCapacity() throws.
        mBuf.capacity(newCapacity)
        return this
    }

    override fun clear(): ByteBuf {
        mBuf.clear()
        return this
    }

    override fun nioBufferCount(): Int {
        return mBuf.nioBufferCount()
    }

    override fun compareTo(other: ByteBuf?): Int {
        // Orders by readable content, byte by byte, not by identity.
        return mBuf.compareTo(other)
    }

    override fun maxCapacity(): Int {
        return mBuf.maxCapacity()
    }

    override fun maxWritableBytes(): Int {
        return mBuf.maxWritableBytes()
    }

    override fun copy(): ByteBuf {
        // The copy has its own memory and reference count and is not wrapped.
        return mBuf.copy()
    }

    override fun readerIndex(): Int {
        return mBuf.readerIndex()
    }

    override fun copy(index: Int, length: Int): ByteBuf {
        return mBuf.copy(index, length)
    }

    override fun readerIndex(readerIndex: Int): ByteBuf {
        mBuf.readerIndex(readerIndex)
        return this
    }

    override fun getByte(index: Int): Byte {
        return mBuf.getByte(index)
    }

    override fun getBytes(index: Int, dst: ByteBuf?): ByteBuf {
        mBuf.getBytes(index, dst)
        return this
    }

    override fun getBytes(index: Int, dst: ByteBuf?, length: Int): ByteBuf {
        mBuf.getBytes(index, dst, length)
        return this
    }

    override fun writerIndex(): Int {
        return mBuf.writerIndex()
    }

    override fun hasArray(): Boolean {
        return mBuf.hasArray()
    }

    override fun writerIndex(writerIndex: Int): ByteBuf {
        mBuf.writerIndex(writerIndex)
        return this
    }

    override fun nioBuffer(): ByteBuffer {
        return mBuf.nioBuffer()
    }

    override fun setIndex(readerIndex: Int, writerIndex: Int): ByteBuf {
        // Requires 0 <= readerIndex <= writerIndex <= capacity; otherwise
        // IndexOutOfBoundsException is thrown and neither index changes.
        mBuf.setIndex(readerIndex, writerIndex)
        return this
    }

    override fun nioBuffer(index: Int, length: Int): ByteBuffer {
        return mBuf.nioBuffer(index, length)
    }

    override fun getBytes(index: Int, dst: ByteBuf?, dstIndex: Int, length: Int): ByteBuf {
        mBuf.getBytes(index, dst, dstIndex, length)
        return this
    }

    override fun readableBytes(): Int {
        // writerIndex minus readerIndex. With readerIndex 2 and writerIndex 10 this is 8.
        return mBuf.readableBytes()
    }

    override fun getBytes(index: Int, dst: ByteArray?): ByteBuf {
        mBuf.getBytes(index, dst)
        return this
    }

    override fun writableBytes(): Int {
        return mBuf.writableBytes()
    }

    override fun getBytes(index: Int, dst: ByteArray?, dstIndex: Int, length: Int): ByteBuf {
        mBuf.getBytes(index, dst, dstIndex, length)
        return this
    }

    override fun internalNioBuffer(index: Int, length: Int): ByteBuffer {
        return mBuf.internalNioBuffer(index, length)
    }

    override fun getBytes(index: Int, dst: ByteBuffer?): ByteBuf {
        mBuf.getBytes(index, dst)
        return this
    }

    override fun isReadable(): Boolean {
        return mBuf.isReadable
    }

    override fun getBytes(index: Int, out: OutputStream?, length: Int): ByteBuf {
        mBuf.getBytes(index, out, length)
        return this
    }

    override fun isReadable(size: Int): Boolean {
        return mBuf.isReadable(size)
    }

    override fun getBytes(index: Int, out: GatheringByteChannel?, length: Int): Int {
        return mBuf.getBytes(index, out, length)
    }

    override fun isWritable(): Boolean {
        return mBuf.isWritable
    }

    override fun getBytes(index: Int, out: FileChannel?, position: Long, length: Int): Int {
        return mBuf.getBytes(index, out, position, length)
    }

    override fun isWritable(size: Int): Boolean {
        return mBuf.isWritable(size)
    }

    override fun order(): ByteOrder {
        return mBuf.order()
    }

    override fun getBoolean(index: Int): Boolean {
        return mBuf.getBoolean(index)
    }

    // Swaps the wrapped buffer for an order view only when the order actually changes
    override fun order(endianness: ByteOrder): ByteBuf {
        if (endianness != mBuf.order()) {
            // A Netty order view shares content, indices and reference count with the buffer it
            // came from, so nothing written before the swap is lost.
            mBuf = mBuf.order(endianness)
        }
        return this
    }

    override fun getUnsignedByte(index: Int): Short {
        return mBuf.getUnsignedByte(index)
    }

    override fun unwrap(): ByteBuf {
        this.mBuf.unwrap()
        return this
    }

    override fun getShort(index: Int): Short {
        return mBuf.getShort(index)
    }

    override fun getUnsignedShort(index: Int): Int {
        // On the default buffer the bytes 34 12 give 0x1234 = 4660.
        return mBuf.getUnsignedShort(index)
    }

    override fun getMedium(index: Int): Int {
        return mBuf.getMedium(index)
    }

    override fun refCnt(): Int {
        return this.mBuf.refCnt()
    }

    override fun getUnsignedMedium(index: Int): Int {
        return mBuf.getUnsignedMedium(index)
    }

    override fun release(): Boolean {
        // The reference count is mBuf's. When a buffer was passed in, releasing here releases it
        // for every other holder as well.
        return this.mBuf.release()
    }

    override fun getInt(index: Int): Int {
        return mBuf.getInt(index)
    }

    override fun release(decrement: Int): Boolean {
        return this.mBuf.release(decrement)
    }

    override fun getUnsignedInt(index: Int): Long {
        return mBuf.getUnsignedInt(index)
    }

    override fun getLong(index: Int): Long {
        return mBuf.getLong(index)
    }

    override fun getChar(index: Int): Char {
        return mBuf.getChar(index)
    }

    override fun getCharSequence(index: Int, length: Int, charset: Charset?): CharSequence {
        return mBuf.getCharSequence(index, length, charset)
    }

    override fun getFloat(index: Int): Float {
        return mBuf.getFloat(index)
    }

    override fun getDouble(index: Int): Double {
        return mBuf.getDouble(index)
    }

    override fun getShortLE(index: Int): Short {
        return mBuf.getShortLE(index)
    }

    override fun getUnsignedShortLE(index: Int): Int {
        return mBuf.getUnsignedShortLE(index)
    }

    override fun getIntLE(index: Int): Int {
        // The LE methods are little-endian whatever order() is set to, so on the default buffer
        // getIntLE and getInt agree.
        return mBuf.getIntLE(index)
    }

    override fun getUnsignedIntLE(index: Int): Long {
        return mBuf.getUnsignedIntLE(index)
    }

    override fun getMediumLE(index: Int): Int {
        return mBuf.getMediumLE(index)
    }

    override fun getUnsignedMediumLE(index: Int): Int {
        return mBuf.getUnsignedMediumLE(index)
    }

    override fun getLongLE(index: Int): Long {
        return mBuf.getLongLE(index)
    }

    override fun isReadOnly(): Boolean {
        return mBuf.isReadOnly
    }

    override fun slice(): ByteBuf {
        // The slice shares bytes with mBuf but is returned as a plain ByteBuf, not a wrapper, so
        // order() calls made later on this wrapper don't reach it.
        return mBuf.slice()
    }

    override fun slice(index: Int, length: Int): ByteBuf {
        return mBuf.slice(index, length)
    }

    override fun nioBuffers(): Array<ByteBuffer> {
        return mBuf.nioBuffers()
    }

    override fun readBoolean(): Boolean {
        return mBuf.readBoolean()
    }

    override fun nioBuffers(index: Int, length: Int): Array<ByteBuffer> {
        return mBuf.nioBuffers(index, length)
    }

    override fun readByte(): Byte {
        return mBuf.readByte()
    }

    override fun readUnsignedByte(): Short {
        return mBuf.readUnsignedByte()
    }

    override fun asReadOnly(): ByteBuf {
        this.mBuf.asReadOnly()
        return this
    }

    override fun readShort(): Short {
        return mBuf.readShort()
    }

    override fun readUnsignedShort(): Int {
        return mBuf.readUnsignedShort()
    }

    override fun touch(): ByteBuf {
        mBuf.touch()
        return this
    }

    override fun readMedium(): Int {
        return mBuf.readMedium()
    }

    override fun touch(hint: Any?): ByteBuf {
        mBuf.touch()
        return this
    }

    override fun readUnsignedMedium(): Int {
        return mBuf.readUnsignedMedium()
    }

    override fun readInt(): Int {
        // Follows mBuf's order. On the default buffer the bytes 01 00 00 00 read as 1; a
        // big-endian buffer reads them as 16777216.
        return mBuf.readInt()
    }

    override fun retain(increment: Int): ByteBuf {
        mBuf.retain(increment)
        return this
    }

    override fun readUnsignedInt(): Long {
        return mBuf.readUnsignedInt()
    }

    override fun readLong(): Long {
        return mBuf.readLong()
    }

    override fun retain(): ByteBuf {
        mBuf.retain()
        return this
    }

    override fun readChar(): Char {
        return mBuf.readChar()
    }

    override fun readFloat(): Float {
        return mBuf.readFloat()
    }

    override fun readDouble(): Double {
        return mBuf.readDouble()
    }

    override fun skipBytes(length: Int): ByteBuf {
        mBuf.skipBytes(length)
        return this
    }

    override fun readShortLE(): Short {
        return mBuf.readShortLE()
    }

    override fun readUnsignedShortLE(): Int {
        return mBuf.readUnsignedShortLE()
    }

    override fun readIntLE(): Int {
        return mBuf.readIntLE()
    }

    override fun readUnsignedIntLE(): Long {
        return mBuf.readUnsignedIntLE()
    }

    override fun readSlice(length: Int): ByteBuf {
        return mBuf.readSlice(length)
    }

    override fun readMediumLE(): Int {
        return mBuf.readMediumLE()
    }

    override fun readUnsignedMediumLE(): Int {
        return mBuf.readUnsignedMediumLE()
    }

    override fun readRetainedSlice(length: Int): ByteBuf {
        mBuf.readRetainedSlice(length)
        return this
    }

    override fun readLongLE(): Long {
        return mBuf.readLongLE()
    }

    override fun retainedSlice(): ByteBuf {
        return mBuf.retainedSlice()
    }

    override fun setBoolean(index: Int, value: Boolean): ByteBuf {
        mBuf.setBoolean(index, value)
        return this
    }

    override fun retainedSlice(index: Int, length: Int): ByteBuf {
        return mBuf.retainedSlice(index, length)
    }

    override fun setByte(index: Int, value: Int): ByteBuf {
        mBuf.setByte(index, value)
        return this
    }

    override fun setLongLE(index: Int, value: Long): ByteBuf {
        mBuf.setLongLE(index, value)
        return this
    }

    override fun setBytes(index: Int, src: ByteBuf?): ByteBuf {
        mBuf.setBytes(index, src)
        return this
    }

    override fun setBytes(index: Int, src: ByteBuf?, length: Int): ByteBuf {
        mBuf.setBytes(index, src, length)
        return this
    }

    override fun setBytes(index: Int, src: ByteBuf?, srcIndex: Int, length: Int): ByteBuf {
        mBuf.setBytes(index, src, srcIndex, length)
        return this
    }

    override fun setShort(index: Int, value: Int): ByteBuf {
        mBuf.setShort(index, value)
        return this
    }

    override fun setBytes(index: Int, src: ByteArray?): ByteBuf {
        mBuf.setBytes(index, src)
        return this
    }

    override fun readBytes(dst: ByteBuf?): ByteBuf {
        mBuf.readBytes(dst)
        return this
    }

    override fun setMedium(index: Int, value: Int): ByteBuf {
        mBuf.setMedium(index, value)
        return this
    }

    override fun setBytes(index: Int, src: ByteArray?, srcIndex: Int, length: Int): ByteBuf {
        mBuf.setBytes(index, src, srcIndex, length)
        return this
    }

    override fun setInt(index: Int, value: Int): ByteBuf {
        mBuf.setInt(index, value)
        return this
    }

    override fun setBytes(index: Int, src: ByteBuffer?): ByteBuf {
        mBuf.setBytes(index, src)
        return this
    }

    override fun setLong(index: Int, value: Long): ByteBuf {
        mBuf.setLong(index, value)
        return this
    }

    override fun setChar(index: Int, value: Int): ByteBuf {
        mBuf.setChar(index, value)
        return this
    }

    override fun setFloat(index: Int, value: Float): ByteBuf {
        mBuf.setFloat(index, value)
        return this
    }

    override fun setDouble(index: Int, value: Double): ByteBuf {
        mBuf.setDouble(index, value)
        return this
    }

    override fun setBytes(index: Int, src: InputStream?, length: Int): Int {
        return mBuf.setBytes(index, src, length)
    }

    override fun setShortLE(index: Int, value: Int): ByteBuf {
        mBuf.setShortLE(index, value)
        return this
    }

    override fun setBytes(index: Int, src: ScatteringByteChannel?, length: Int): Int {
        return mBuf.setBytes(index, src, length)
    }

    override fun setZero(index: Int, length: Int): ByteBuf {
        mBuf.setZero(index, length)
        return this
    }

    override fun setIntLE(index: Int, value: Int): ByteBuf {
        mBuf.setIntLE(index, value)
        return this
    }

    override fun setBytes(index: Int, src: FileChannel?, position: Long, length: Int): Int {
        return mBuf.setBytes(index, src, position, length)
    }

    override fun writeBoolean(value: Boolean): ByteBuf {
        mBuf.writeBoolean(value)
        return this
    }

    override fun setCharSequence(index: Int, sequence: CharSequence?, charset: Charset?): Int {
        return mBuf.setCharSequence(index, sequence, charset)
    }

    override fun setMediumLE(index: Int, value: Int): ByteBuf {
        mBuf.setMediumLE(index, value)
        return this
    }

    override fun writeByte(value: Int): ByteBuf {
        mBuf.writeByte(value)
        return this
    }

    override fun writeShort(value: Int): ByteBuf {
        mBuf.writeShort(value)
        return this
    }

    override fun writeBytes(src: ByteBuf?): ByteBuf {
        mBuf.writeBytes(src)
        return this
    }

    override fun writeMedium(value: Int): ByteBuf {
        // Only the low 3 bytes are written. On the default buffer 0x01020304 is stored as 04 03
        // 02.
        mBuf.writeMedium(value)
        return this
    }

    override fun writeBytes(src: ByteBuf?, length: Int): ByteBuf {
        mBuf.writeBytes(src, length)
        return this
    }

    override fun writeInt(value: Int): ByteBuf {
        // Writes in mBuf's order. On the default buffer 1 becomes 01 00 00 00.
        mBuf.writeInt(value)
        return this
    }

    override fun writeBytes(src: ByteBuf?, srcIndex: Int, length: Int): ByteBuf {
        mBuf.writeBytes(src, srcIndex, length)
        return this
    }

    override fun writeLong(value: Long): ByteBuf {
        mBuf.writeLong(value)
        return this
    }

    override fun writeChar(value: Int): ByteBuf {
        mBuf.writeChar(value)
        return this
    }

    override fun writeBytes(src: ByteArray?): ByteBuf {
        mBuf.writeBytes(src)
        return this
    }

    override fun writeFloat(value: Float): ByteBuf {
        mBuf.writeFloat(value)
        return this
    }

    override fun writeBytes(src: ByteArray?, srcIndex: Int, length: Int): ByteBuf {
        mBuf.writeBytes(src, srcIndex, length)
        return this
    }

    override fun writeDouble(value: Double): ByteBuf {
        mBuf.writeDouble(value)
        return this
    }

    override fun writeBytes(src: ByteBuffer?): ByteBuf {
        mBuf.writeBytes(src)
        return this
    }

    override fun writeBytes(src: InputStream?, length: Int): Int {
        return mBuf.writeBytes(src, length)
    }

    override fun writeBytes(src: ScatteringByteChannel?, length: Int): Int {
        return mBuf.writeBytes(src, length)
    }

    override fun writeShortLE(value: Int): ByteBuf {
        mBuf.writeShortLE(value)
        return this
    }

    override fun writeBytes(src: FileChannel?, position: Long, length: Int): Int {
        return mBuf.writeBytes(src, position, length)
    }

    override fun writeZero(length: Int): ByteBuf {
        mBuf.writeZero(length)
        return this
    }

    override fun writeIntLE(value: Int): ByteBuf {
        mBuf.writeIntLE(value)
        return this
    }

    override fun writeCharSequence(sequence: CharSequence?, charset: Charset?): Int {
        return mBuf.writeCharSequence(sequence, charset)
    }

    override fun writeLongLE(value: Long): ByteBuf {
        mBuf.writeLongLE(value)
        return this
    }

    override fun discardReadBytes(): ByteBuf {
        // Moves the unread bytes to index 0. Indices saved before this call then no longer point
        // at the same data.
        mBuf.discardReadBytes()
        return this
    }

    override fun forEachByte(processor: ByteProcessor?): Int {
        return mBuf.forEachByte(processor)
    }

    override fun writeMediumLE(value: Int): ByteBuf {
        mBuf.writeMediumLE(value)
        return this
    }

    override fun forEachByte(index: Int, length: Int, processor: ByteProcessor?): Int {
        return mBuf.forEachByte(index, length, processor)
    }

    override fun discardSomeReadBytes(): ByteBuf {
        mBuf.discardSomeReadBytes()
        return this
    }

    override fun forEachByteDesc(processor: ByteProcessor?): Int {
        return mBuf.forEachByteDesc(processor)
    }

    override fun ensureWritable(minWritableBytes: Int): ByteBuf {
        // Grows capacity as needed. Throws IndexOutOfBoundsException if minWritableBytes exceeds
        // maxWritableBytes().
        mBuf.ensureWritable(minWritableBytes)
        return this
    }

    override fun forEachByteDesc(index: Int, length: Int, processor: ByteProcessor?): Int {
        return mBuf.forEachByteDesc(index, length, processor)
    }

    override fun ensureWritable(minWritableBytes: Int, force: Boolean): Int {
        return mBuf.ensureWritable(minWritableBytes, force)
    }

    override fun readBytes(dst: ByteArray?): ByteBuf {
        mBuf.readBytes(dst)
        return this
    }

    override fun duplicate(): ByteBuf {
        return mBuf.duplicate()
    }

    override fun readBytes(dst: ByteBuf?, length: Int): ByteBuf {
        mBuf.readBytes(dst, length)
        return this
    }

    override fun retainedDuplicate(): ByteBuf {
        return mBuf.retainedDuplicate()
    }

    override fun readBytes(dst: ByteBuf?, dstIndex: Int, length: Int): ByteBuf {
        mBuf.readBytes(dst, dstIndex, length)
        return this
    }

    override fun hashCode(): Int {
        // Computed from the readable bytes to stay consistent with equals. It changes whenever the
        // buffer is read or written.
        return mBuf.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        // Compares mBuf's readable bytes with those of other, so this wrapper equals any ByteBuf
        // holding the same readable content.
        return mBuf.equals(other)
    }

    override fun readBytes(dst: ByteArray?, dstIndex: Int, length: Int): ByteBuf {
        mBuf.readBytes(dst, dstIndex, length)
        return this
    }

    override fun readBytes(dst: ByteBuffer?): ByteBuf {
        mBuf.readBytes(dst)
        return this
    }

    override fun toString(): String {
        return mBuf.toString()
    }

    override fun toString(charset: Charset?): String {
        return mBuf.toString(charset)
    }

    override fun readBytes(out: OutputStream?, length: Int): ByteBuf {
        mBuf.readBytes(out, length)
        return this
    }

    override fun toString(index: Int, length: Int, charset: Charset?): String {
        return mBuf.toString(index, length, charset)
    }

    override fun readBytes(out: GatheringByteChannel?, length: Int): Int {
        return mBuf.readBytes(out, length)
    }

    override fun readBytes(out: FileChannel?, position: Long, length: Int): Int {
        return mBuf.readBytes(out, position, length)
    }

    override fun readCharSequence(length: Int, charset: Charset?): CharSequence {
        return mBuf.readCharSequence(length, charset)
    }

    override fun markReaderIndex(): ByteBuf {
        mBuf.markReaderIndex()
        return this
    }

    override fun resetReaderIndex(): ByteBuf {
        mBuf.resetReaderIndex()
        return this
    }

    override fun readBytes(length: Int): ByteBuf {
        mBuf.readBytes(length)
        return this
    }

    override fun markWriterIndex(): ByteBuf {
        mBuf.markWriterIndex()
        return this
    }

    override fun resetWriterIndex(): ByteBuf {
        mBuf.resetWriterIndex()
        return this
    }
}
