/*
 * Creates a codec, handed back only as the untyped CodecBase common type.
 */
package app.history;

/**
 * 创建编解码器
 */
interface CodecFactory {
	CodecBase createCodec();
}
