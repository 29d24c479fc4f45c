/*
 * Writes a RecordValue as two strings, then a one-bit flag set, then the third string only when
 * present. Reading takes the same layout back and marks each decoded field as set.
 */
package app.history;

import java.util.BitSet;

/**
 * 编码/解码
 */
class RecordCodec extends Codec<RecordValue> {

	@Override
	public void write(Stream stream, RecordValue v) throws CodecException {
		DataStream dos = (DataStream) stream;
		dos.writeString(v.first);
		
		dos.writeString(v.second);
		
		BitSet flags = new BitSet();
		if (v.hasThird()) {
			flags.set(0);
		}
		// The flag has to come before the optional string so that read knows whether a third
		// string follows.
		dos.writeBitSet(flags, 1);
		
		if (v.hasThird()) {
			dos.writeString(v.third);
		}
	}

	@Override
	public void read(Stream stream, RecordValue v) throws CodecException {
		DataStream dos = (DataStream) stream;
		v.first = dos.readString();
		v.setFirstIsSet(true);
		
		v.second = dos.readString();
		v.setSecondIsSet(true);
		BitSet flags = dos.readBitSet(1);
		if (flags.get(0)) {
			v.third = dos.readString();
			v.setThirdIsSet(true);
		}
	}

}
