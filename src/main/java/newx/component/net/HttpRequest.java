/*
 * Schedules HTTP requests on two lanes, normal and urgent, each with its own FIFO queue and a
 * running counter capped by maxConcurrent. The public get, post, postForm, postJson and
 * postByteStream calls all go through enqueue, which either starts a RequestTask at once or queues
 * the parameters; finishing tasks pull the next entry through dispatchNext. Each call returns a
 * random tag that comes back in Result.tag or onNoResponse. The package-private fields are shared
 * state read and written by RequestTask, EntryCallback and PendingRequestThread.
 */
package newx.component.net;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;
import java.util.UUID;

public class HttpRequest {
    OnProgressListener progressListener;
    Queue<HttpRequest$RequestParams> queuedRequests;
    Queue<HttpRequest$RequestParams> urgentRequests;
    private final int maxConcurrent;
    int runningRequests;
    int runningUrgent;
    String currentTag;
    String previousTag;
    boolean cancelled;
    boolean progressShowing;
    boolean entryFetched;

    HttpRequest() {
        // Below Honeycomb one request per lane runs at a time, otherwise four.
        this.maxConcurrent = Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB ? 1 : 4;
        this.queuedRequests = new LinkedList<>();
        this.urgentRequests = new LinkedList<>();
        this.runningRequests = 0;
        this.runningUrgent = 0;
        this.progressShowing = false;
    }

    /**
     * Any new request clears the cancelled flag. A request starts at once only if its lane's queue
     * is empty and the lane is below the cap, so queued requests keep their order: with a cap of 4
     * and five normal gets in a row, the first four start (runningRequests 1 to 4) and the fifth
     * waits until a task's dispatchNext polls it.
     */
    private String enqueue(Context context, String url, Map<String, Object> paramMap, Class<?> responseClass, Type responseType, OnHttpRequestListener listener, int method, boolean urgent) {
        this.cancelled = false;
        // The tag is a random UUID with its hyphens removed, 32 hex characters.
        String tag = UUID.randomUUID().toString().replaceAll("-", "");
        HttpRequest$RequestParams params = new HttpRequest$RequestParams(this, context, url, paramMap, responseClass, responseType, listener, tag, method);
        if (urgent) {
            if (this.urgentRequests.isEmpty() && this.runningUrgent < this.maxConcurrent) {
                // The counter rises before the task starts, which onPreExecute relies on to spot
                // the first request of a batch.
                ++this.runningUrgent;
                this.startTask(params, urgent);
            } else {
                this.urgentRequests.offer(params);
            }
        } else if (this.queuedRequests.isEmpty() && this.runningRequests < this.maxConcurrent) {
            ++this.runningRequests;
            this.startTask(params, urgent);
        } else {
            this.queuedRequests.offer(params);
        }
        return tag;
    }

    /**
     * Callers must already hold a lane slot, since startTask never touches the counters. From
     * Honeycomb on, plain execute runs tasks one after another, so the thread pool executor is
     * used to run them in parallel.
     */
    final void startTask(HttpRequest$RequestParams params, boolean urgent) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            new HttpRequest$RequestTask(this, params, urgent).execute(new String[0]);
        } else {
            new HttpRequest$RequestTask(this, params, urgent).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
        }

    }

    public static HttpRequest getInstance() {
        return HttpRequest$InstanceHolder.instance;
    }

    /**
     * Only normal requests are dropped: their queue is cleared and running ones finish without
     * listener calls, while urgent requests are unaffected. The flag stays set until the next
     * enqueue.
     */
    public void cancel() {
        this.queuedRequests.clear();
        this.cancelled = true;
    }

    public String get(Context context, String url, Class<?> responseClass, OnHttpRequestListener listener, boolean urgent) {
        return this.get(context, url, null, responseClass, listener, urgent);
    }

    public String get(Context context, String url, Type responseType, OnHttpRequestListener listener, boolean urgent) {
        return this.get(context, url, null, responseType, listener, urgent);
    }

    public String get(Context context, String url, Map<String, Object> paramMap, Class<?> responseClass, OnHttpRequestListener listener, boolean urgent) {
        // Method code 1 selects HttpUtils.httpGet in RequestTask; 2 selects httpPost and 3 selects
        // Upload.postForm.
        return this.enqueue(context, url, paramMap, responseClass, null, listener, 1, urgent);
    }

    public String get(Context context, String url, Map<String, Object> paramMap, Type responseType, OnHttpRequestListener listener, boolean urgent) {
        return this.enqueue(context, url, paramMap, null, responseType, listener, 1, urgent);
    }

    public String post(Context context, String url, Map<String, Object> paramMap, Class<?> responseClass, OnHttpRequestListener listener, boolean urgent) {
        return this.enqueue(context, url, paramMap, responseClass, null, listener, 2, urgent);
    }

    public String post(Context context, String url, Map<String, Object> paramMap, Type responseType, OnHttpRequestListener listener, boolean urgent) {
        return this.enqueue(context, url, paramMap, null, responseType, listener, 2, urgent);
    }

    public String postByteStream(Context context, String url, byte[] stream, Class<?> responseClass, OnHttpRequestListener listener, boolean urgent) {
        Map<String, Object> paramMap = new HashMap<>();
        // The bytes travel under the key stream_params with the POST method.
        paramMap.put("stream_params", stream);
        return this.enqueue(context, url, paramMap, responseClass, null, listener, 2, urgent);
    }

    public String postByteStream(Context context, String url, byte[] stream, Type responseType, OnHttpRequestListener listener, boolean urgent) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("stream_params", stream);
        return this.enqueue(context, url, paramMap, null, responseType, listener, 2, urgent);
    }

    public String postForm(Context context, String url, Map<String, Object> paramMap, Class<?> responseClass, OnHttpRequestListener listener, boolean urgent) {
        return this.enqueue(context, url, paramMap, responseClass, null, listener, 3, urgent);
    }

    public String postForm(Context context, String url, Map<String, Object> paramMap, Type responseType, OnHttpRequestListener listener, boolean urgent) {
        return this.enqueue(context, url, paramMap, null, responseType, listener, 3, urgent);
    }

    public String postJson(Context context, String url, String json, Class<?> responseClass, OnHttpRequestListener listener, boolean urgent) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("json_params", json);
        return this.enqueue(context, url, paramMap, responseClass, null, listener, 2, urgent);
    }

    public String postJson(Context context, String url, String json, Type responseType, OnHttpRequestListener listener, boolean urgent) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("json_params", json);
        return this.enqueue(context, url, paramMap, null, responseType, listener, 2, urgent);
    }

    public void setProgressListener(OnProgressListener listener) {
        this.progressListener = listener;
    }
}
