/*
 * Stand-in for the Easemob chat SDK's callback (com.easemob.EMCallBack): the answer of a login or a
 * send, given on a worker thread.
 */
package com.easemob;

public interface EMCallBack {

	void onSuccess();

	void onError(int code, String message);

	void onProgress(int progress, String status);
}
