package app.history;

/**
 * 编解码器的公共类型
 */
interface CodecBase {
}
