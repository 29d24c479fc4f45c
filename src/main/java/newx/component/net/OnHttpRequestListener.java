/*
 * Receives a request's parsed result, or only its tag on failure.
 */
package newx.component.net;

public interface OnHttpRequestListener {
    void onRequestFinish(Result result);

    void onNoResponse(String tag);
}
