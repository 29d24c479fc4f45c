/*
 * Wraps a single byte stream for a codec. The constructor used decides whether the instance writes
 * or reads, and the field for the other direction stays null, so each instance works in one
 * direction only. Strings go out as a four-byte length, with -1 for null, followed by their UTF-8
 * bytes. Bit sets go out as packed bytes. Every IOException surfaces as CodecException.
 */
package app.history;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.BitSet;

/**
 * 按字段顺序编码：字符串为长度（-1 表示 null）加 UTF-8 字节，可选字段的有无记在位集里
 */
class DataStream extends Stream {
	private DataOutputStream out;
	private DataInputStream in;

	DataStream(OutputStream out) {
		this.out = new DataOutputStream(out);
	}

	DataStream(InputStream in) {
		this.in = new DataInputStream(in);
	}

	void writeString(String s) throws CodecException {
		try {
			if (s == null) {
				out.writeInt(-1);
				return;
			}
			byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
			out.writeInt(bytes.length);
			out.write(bytes);
		} catch (IOException e) {
			throw new CodecException("write string", e);
		}
	}

	String readString() throws CodecException {
		try {
			int length = in.readInt();
			// Any negative length reads back as null, matching the -1 written for null. An empty
			// string has length 0 and comes back as "".
			if (length < 0) {
				return null;
			}
			byte[] bytes = new byte[length];
			in.readFully(bytes);
			return new String(bytes, StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new CodecException("read string", e);
		}
	}

	void writeBitSet(BitSet bits, int size) throws CodecException {
		try {
			// Each flag takes one bit, and the total is rounded up to whole bytes. Bit i sits in
			// byte i/8 at position i%8: size 3 needs one byte, and with size 9 flag 8 lands in bit
			// 0 of byte 1.
			byte[] bytes = new byte[(size + 7) / 8];
			for (int i = 0; i < size; i++) {
				if (bits.get(i)) {
					bytes[i / 8] |= 1 << (i % 8);
				}
			}
			out.write(bytes);
		} catch (IOException e) {
			throw new CodecException("write bit set", e);
		}
	}

	/**
	 * The size must match the writer's; otherwise a different number of bytes is consumed and
	 * every later field shifts.
	 */
	BitSet readBitSet(int size) throws CodecException {
		try {
			byte[] bytes = new byte[(size + 7) / 8];
			in.readFully(bytes);
			BitSet bits = new BitSet(size);
			for (int i = 0; i < size; i++) {
				if ((bytes[i / 8] & (1 << (i % 8))) != 0) {
					bits.set(i);
				}
			}
			return bits;
		} catch (IOException e) {
			throw new CodecException("read bit set", e);
		}
	}
}
