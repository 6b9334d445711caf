/*
 * Holds the fixed 28-byte packet header and converts it to and from a ByteBuf. Both directions use
 * one field order: version, byte-order flag, header length, two command-code bytes, a 16-byte
 * session id, sequence, packet length, terminal type, command type and encryption type. The
 * byte-order flag is handled second in both directions. Every later field then goes through the
 * buffer returned by CommUtil.setNetByteSeq. The encode field is only set through its setter and
 * is not part of the wire format.
 */
package com.pelbevik.android.entity;

import com.pelbevik.android.entity.input.IInput;
import com.pelbevik.android.entity.output.IOutput;
import com.pelbevik.android.entity.po.CommandType;
import com.pelbevik.android.entity.po.NetBytSeq;
import com.pelbevik.android.entity.po.StringEncode;
import com.pelbevik.android.entity.po.TerminalType;
import com.pelbevik.android.util.CommUtil;

import io.netty.buffer.ByteBuf;

import java.util.Arrays;

public class Head implements IInput, IOutput {
    private NetBytSeq bigEndian;
    private CommandType commandType;
    private StringEncode encode;
    private byte encryptType;
    private byte headLen;
    private short packLen;
    private short sequence;
    private String sessionId;
    private TerminalType terminalType;
    private byte version;
    /**
     * Starts as a two-byte array that bufferToObject fills in place. getCmdCode returns this same
     * array, and setCmdCode replaces it, so a replacement shorter than two bytes makes later reads
     * and writes throw.
     */
    private byte[] cmdCode = new byte[2];

    /**
     * The encode argument is ignored; parsing is identical to bufferToObject(ByteBuf).
     */
    @Override
    public void bufferToObject(ByteBuf buf, StringEncode encode) {
        bufferToObject(buf);
    }

    public NetBytSeq getBigEndian() {
        return bigEndian;
    }

    public byte[] getCmdCode() {
        return cmdCode;
    }

    public CommandType getCommandType() {
        return commandType;
    }

    public StringEncode getEncode() {
        return encode;
    }

    public byte getEncryptType() {
        return encryptType;
    }

    public byte getHeadLen() {
        return headLen;
    }

    public short getPackLen() {
        return packLen;
    }

    public short getSequence() {
        return sequence;
    }

    public String getSessionId() {
        return sessionId;
    }

    public TerminalType getTerminalType() {
        return terminalType;
    }

    public byte getVersion() {
        return version;
    }

    @Override
    public void objectToBuffer(ByteBuf buf, StringEncode encode) {
        buf.writeByte(version);
        buf.writeByte(bigEndian.getValue());
        // buf is reassigned, so the fields below are written through whatever buffer setNetByteSeq
        // returns for bigEndian.
        buf = CommUtil.setNetByteSeq(buf, bigEndian);
        buf.writeByte(headLen);
        buf.writeByte(cmdCode[0]);
        buf.writeByte(cmdCode[1]);
        // The reader takes exactly 16 bytes at this position, so this conversion must produce 16
        // bytes or every later field shifts.
        buf.writeBytes(CommUtil.string2ArrForUUId(sessionId));
        buf.writeShort(sequence);
        // packLen counts header plus body; the decoder compares it with the readable byte count
        // and reads packLen minus 28 body bytes.
        buf.writeShort(packLen);
        buf.writeByte(terminalType.getValue());
        buf.writeByte(commandType.getValue());
        buf.writeByte(encryptType);
    }

    public void setBigEndian(NetBytSeq bigEndian) {
        this.bigEndian = bigEndian;
    }

    public void setCmdCode(byte[] cmdCode) {
        this.cmdCode = cmdCode;
    }

    public void setCommandType(CommandType commandType) {
        this.commandType = commandType;
    }

    public void setEncode(StringEncode encode) {
        this.encode = encode;
    }

    public void setEncryptType(byte encryptType) {
        this.encryptType = encryptType;
    }

    public void setHeadLen(byte headLen) {
        this.headLen = headLen;
    }

    public void setPackLen(short packLen) {
        this.packLen = packLen;
    }

    public void setSequence(short sequence) {
        this.sequence = sequence;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setTerminalType(TerminalType terminalType) {
        this.terminalType = terminalType;
    }

    public void setVersion(byte version) {
        this.version = version;
    }

    @Override
    public String toString() {
        return "Head [version=" + (int) version + ", bigEndian=" + bigEndian + ", headLen=" + (int) headLen
                + ", cmdCode=" + Arrays.toString(cmdCode) + ", sessionId=" + sessionId + ", sequence=" + (int) sequence
                + ", packLen=" + (int) packLen + ", terminalType=" + terminalType + ", encode=" + encode
                + ", commandType=" + commandType + ", encryptType=" + (int) encryptType + "]";
    }

    public void bufferToObject(ByteBuf buf) {
        version = buf.readByte();
        bigEndian = NetBytSeq.getNetBytSeq(buf.readByte());
        // Same reassignment as in objectToBuffer, so the rest of the header, including sequence
        // and packLen, is read through the buffer selected by the flag just read.
        buf = CommUtil.setNetByteSeq(buf, bigEndian);
        headLen = buf.readByte();
        cmdCode[0] = buf.readByte();
        cmdCode[1] = buf.readByte();
        //会话ID占16字节
        byte[] sessionBytes = new byte[16];
        buf.readBytes(sessionBytes);
        sessionId = CommUtil.hex2StringForUUId(sessionBytes);
        sequence = buf.readShort();
        // packLen is a signed short, so a value above 32767 on the wire reads as negative.
        packLen = buf.readShort();
        terminalType = TerminalType.getTerminalType(buf.readByte());
        commandType = CommandType.getCommandType(buf.readByte());
        encryptType = buf.readByte();
    }
}
