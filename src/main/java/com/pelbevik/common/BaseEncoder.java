package com.pelbevik.common;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.ByteBuffer;

public abstract class BaseEncoder {

	protected PrintStream printStream;

	protected void wrapOutput(OutputStream out) throws IOException {

		printStream = new PrintStream(out);
	}

	public void encodeAllLines(InputStream in, OutputStream out)
			throws IOException {

		final int chunkSize = getBytesPerLine();
		final byte buffer[] = new byte[chunkSize];

		wrapOutput(out);
		int i;
		for (;;) {
			int j = readChunk(in, buffer);
			if (j == 0)
				break;
			encodeLinePrefix(out, j);
			for (i = 0; i < j; i += getBytesPerAtom()) {
				if (i + getBytesPerAtom() <= j) {
					encodeAtom(out, buffer, i, getBytesPerAtom());
				} else {
					encodeAtom(out, buffer, i, j - i);
				}
			}

			writeNewLine(out);

			if (j < getBytesPerLine()) {
				break;
			}
		}

		encodeEnd(out);
	}

	/**
	 * Writes the default line delimiter to the wrapped
	 * <code>PrintStream</code>.
	 */
	protected void writeNewLine(OutputStream out) throws IOException {
		printStream.println();

	}

	private byte[] bufferToBytes(ByteBuffer bb) {
		byte[] r = null;
		if (bb.hasArray()) {
			byte[] backing = bb.array();
			if (backing.length == bb.capacity()
					&& backing.length == bb.remaining()) {
				r = backing;
				bb.position(bb.limit());
			}
		}

		if (r == null) {
			r = new byte[bb.remaining()];
			bb.get(r);
		}
		return r;
	}

	protected int readChunk(InputStream in, byte[] buffer) throws IOException {
		for (int i = 0; i < buffer.length; i++) {
			int q = in.read();
			if (q == -1)
				return i;
			buffer[i] = (byte) q;
		}
		return buffer.length;
	}

	// Encode bytes from the input stream, and write them as text characters
	// to the output stream. This method will run until it exhausts the
	// input stream, but does not print the line suffix for a final
	// line that is shorter than bytesPerLine.
	public void encodeStream(InputStream in, OutputStream out)
			throws IOException {

		final int chunkSize = getBytesPerLine();
		final byte buffer[] = new byte[chunkSize];

		wrapOutput(out);
		int i;
		for (;;) {
			int j = readChunk(in, buffer);
			if (j == 0)
				break;
			encodeLinePrefix(out, j);
			for (i = 0; i < j; i += getBytesPerAtom()) {
				if (i + getBytesPerAtom() <= j) {
					encodeAtom(out, buffer, i, getBytesPerAtom());
				} else {
					encodeAtom(out, buffer, i, j - i);
				}
			}
			if (j < getBytesPerLine()) {
				break;
			}

			writeNewLine(out);
		}

		encodeEnd(out);
	}

	public void encodeStream(byte[] input, OutputStream out) throws IOException {
		encodeStream(new ByteArrayInputStream(input), out);
	}

	// Encode the buffer in <i>input</i> and return the encoded
	// result as an ISO-8859-1 String
	public String encode(byte[] input) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		ByteArrayInputStream bais = new ByteArrayInputStream(input);
		try {
			encodeStream(bais, baos);
			return baos.toString("8859_1");
		} catch (Exception e) {
			throw new Error("CharacterEncoder.encode internal error");
		}
	}

	// Encode the buffer in <i>input</i> and write the encoded
	// result to the OutputStream <i>out</i>.
	public void encodeAllLines(byte[] input, OutputStream out)
			throws IOException {
		encodeAllLines(new ByteArrayInputStream(input), out);
	}

	// Encode the buffer in <i>input</i> and return the encoded
	// result as a String
	public String encodeAllLines(byte[] input) {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		ByteArrayInputStream c = new ByteArrayInputStream(input);
		try {
			encodeAllLines(c, b);
		} catch (Exception e) {
			throw new Error("CharacterEncoder.encodeBuffer internal error");
		}
		return b.toString();
	}

	// Encode bytes from the input buffer, and write them as text characters
	// to the output stream. This method will run until it exhausts the
	// input buffer.
	public void encodeAllLines(ByteBuffer input, OutputStream out)
			throws IOException {
		encodeAllLines(bufferToBytes(input), out);
	}

	// Encode the buffer in <i>input</i> and return the encoded
	// result as a String
	public String encodeAllLines(ByteBuffer input) {
		return encodeAllLines(bufferToBytes(input));
	}

	// Encode bytes from the input buffer, and write them as text characters
	// to the output stream.
	public void encodeStream(ByteBuffer input, OutputStream out)
			throws IOException {
		encodeStream(bufferToBytes(input), out);
	}

	// Encode the buffer in <i>input</i> and return the encoded
	// result as a String
	public String encode(ByteBuffer input) {
		return encode(bufferToBytes(input));
	}

	// Return the number of bytes to be encoded as a unit
	protected abstract int getBytesPerAtom();

	// Return the number of bytes to be encoded into each output line.
	protected abstract int getBytesPerLine();

	// Encode the prefix string which encodes the number of bytes in the
	// line, if constant-length encodes are not done.
	protected void encodeLinePrefix(OutputStream out, int length)
			throws IOException {
	}

	// Encode one "atom" of data, writing the encoded atom to an output stream.
	protected abstract void encodeAtom(OutputStream out, byte[] buffer,
			int offset, int length) throws IOException;

	/*
	 * Handle encoding postfix info, if any.
	 */
	protected void encodeEnd(OutputStream out) throws IOException {
	}

}
