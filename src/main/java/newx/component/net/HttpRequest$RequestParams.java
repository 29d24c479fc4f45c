/*
 * Carries one request's inputs plus the retry state that later steps change.
 */
package newx.component.net;

import android.content.Context;

import java.lang.reflect.Type;
import java.util.Map;

import newx.app.Config;

final class HttpRequest$RequestParams {
    public Context context;
    public String url;
    public Map<String, Object> paramMap;
    public Class<?> responseClass;
    public Type responseType;
    public OnHttpRequestListener listener;
    public String tag;
    public String sentTag;
    /**
     * Set once the URL has been rewritten to a looked-up address; a later failure then goes
     * straight to onNoResponse.
     */
    public boolean ipReplaced;
    /**
     * 1 sends GET, 2 sends POST, any other value sends a form upload.
     */
    public int method;
    public String oldIp;

    public HttpRequest$RequestParams(HttpRequest request, Context context, String url, Map paramMap, Class responseClass, Type responseType, OnHttpRequestListener listener, String tag, int method) {
        this.ipReplaced = false;
        // Snapshot of the address at creation; retries replace this text in url with the current
        // Config.IP.
        this.oldIp = Config.IP;
        this.context = context;
        this.url = url;
        this.paramMap = paramMap;
        this.responseClass = responseClass;
        this.responseType = responseType;
        this.listener = listener;
        this.tag = tag;
        this.method = method;
    }
}
