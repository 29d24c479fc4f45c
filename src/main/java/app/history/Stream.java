package app.history;

/**
 * 编解码器读写的流
 */
abstract class Stream {
}
