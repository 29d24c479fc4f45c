/*
 * Factory whose generic createCodec returns a new RecordCodec on each call.
 */
package app.history;

class CodecFactoryImpl implements CodecFactory {

	public RecordCodec createRecordCodec() {
		return new RecordCodec();
	}

	@Override
	public CodecBase createCodec() {
		return this.createRecordCodec();
	}
}
