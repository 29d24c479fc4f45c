/*
 * Writes a value's fields to a Stream, and reads them back into an instance the caller supplies.
 */
package app.history;

/**
 * 把 T 的字段按固定顺序写入流或从流中读出
 */
abstract class Codec<T> implements CodecBase {

	public abstract void write(Stream stream, T v) throws CodecException;

	public abstract void read(Stream stream, T v) throws CodecException;
}
