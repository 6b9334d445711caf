package com.pelbevik.common;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.nio.ByteBuffer;

public abstract class BaseDecoder {

	/** Decode the buffer in <i>inStream</i> into the stream <i>outStream</i> */
	protected void decodeAtom(PushbackInputStream inStream,
			OutputStream outStream, int l) throws IOException {
		throw new CEStreamExhausted();
	}

	/**
	 * Decode the contents of the inputted string into the ByteBuffer. The
	 * returned ByteBuffer has its position at 0 and its limit at the last
	 * decoded byte. Each call to this method invokes decodeBuffer.
	 * 
	 * @param inputString
	 *            The string to decode
	 */
	public ByteBuffer decodeToByteBuffer(String inputString) throws IOException {
		return ByteBuffer.wrap(decodeToBytes(inputString));
	}

	/**
	 * Determine the next unit length. By default this is
	 * <code>getBytesPerLine()</code>.
	 */
	protected int readLineLength(PushbackInputStream ps, OutputStream o)
			throws IOException {
		return getBytesPerLine();
	}

	/**
	 * Read up to byteSize bytes from <i>inStream</i> into bytes, starting at
	 * offset. Return the total number of bytes read into bytes. Return -1 if
	 * EOF is already reached at start.
	 */
	protected int readInto(InputStream inStream, byte[] bytes, int offset,
			int byteSize) throws IOException {
		int i, c = 0;
		for (i = 0; i < byteSize; i++) {
			if ((c = inStream.read()) == -1)
				return (i == 0) ? -1 : i;
			bytes[i + offset] = (byte) c;
		}
		return byteSize;
	}

	/**
	 * Decode the contents of the input stream into a ByteBuffer. The returned
	 * ByteBuffer has its position at 0 and its limit at the last decoded byte.
	 * Each call to this method invokes decodeBuffer.
	 * 
	 * @param inputByteBuffer
	 *            The stream to decode
	 */
	public ByteBuffer decodeToByteBuffer(InputStream inputByteBuffer)
			throws IOException {
		return ByteBuffer.wrap(decodeToBytes(inputByteBuffer));
	}

	/**
	 * Decode the contents of the inputted stream into the outputstream
	 * <i>outputStream</i>. Decoding runs until the input is exhausted.
	 * 
	 * @param inputStream
	 *            The incoming encoded file
	 * @param outputStream
	 *            The decoded output stream
	 */
	public void decodeBuffer(InputStream inputStream, OutputStream outputStream)
			throws IOException {
		int totalBytes = 0;
		PushbackInputStream ps = new PushbackInputStream(inputStream);
		decodeStart(ps, outputStream);
		try {
			for (;;) {
				int length = readLineLength(ps, outputStream);

				int i = 0;
				for (; i + getBytesPerAtom() < length; i += getBytesPerAtom()) {
					decodeAtom(ps, outputStream, getBytesPerAtom());
					totalBytes += getBytesPerAtom();
				}
				if (i + getBytesPerAtom() == length) {
					decodeAtom(ps, outputStream, getBytesPerAtom());
					totalBytes += getBytesPerAtom();
				} else {
					decodeAtom(ps, outputStream, length - i);
					totalBytes += length - i;
				}
				decodeLineSuffix(ps, outputStream);
			}
		} catch (CEStreamExhausted e) {
			decodeEnd(ps, outputStream);
			return;
		}
	}

	/**
	 * Decode the contents of the inputted string into the output bytestream
	 * and return this byte array. Each call to this method invokes
	 * decodeBuffer.
	 * 
	 * @param inputString
	 *            The string to decode
	 */
	public byte[] decodeToBytes(String inputString) throws IOException {
		byte inputBuffer[] = new byte[inputString.length()];
		inputString.getBytes(0, inputString.length(), inputBuffer, 0);
		ByteArrayInputStream is = new ByteArrayInputStream(inputBuffer);
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		decodeBuffer(is, os);
		return os.toByteArray();
	}

	/**
	 * Decode the contents of the inputStream into the output bytestream and
	 * return this byte array. Each call to this method invokes decodeBuffer.
	 * 
	 * @param iis
	 *            The stream to decode
	 */
	public byte[] decodeToBytes(InputStream iis) throws IOException {
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		decodeBuffer(iis, os);
		return os.toByteArray();
	}

	protected abstract int getBytesPerAtom();

	protected abstract int getBytesPerLine();

	// Called once before decoding starts.
	protected void decodeStart(PushbackInputStream pushbackInputStream,
			OutputStream ou) throws IOException {
	}

	// Called once after the input stream is exhausted.
	protected void decodeEnd(PushbackInputStream pushbackInputStream,
			OutputStream ou) throws IOException {
	}

	protected void decodeLineSuffix(PushbackInputStream pushbackInputStream,
			OutputStream ou) throws IOException {
	}
}
