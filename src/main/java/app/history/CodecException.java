/*
 * Checked failure of a codec read or write that keeps the underlying cause.
 */
package app.history;

/**
 * 编码或解码失败
 */
class CodecException extends Exception {

	private static final long serialVersionUID = 1L;

	CodecException(String message, Throwable cause) {
		super(message, cause);
	}
}
