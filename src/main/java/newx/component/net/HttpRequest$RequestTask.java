/*
 * Runs one request as an AsyncTask. onPreExecute checks cancellation and connectivity and shows
 * progress, doInBackground performs the HTTP call and parses the JSON into Result.data, and
 * onPostExecute delivers the result, reports no response, or starts a server-address lookup and
 * retry. Every path that ends a request calls dispatchNext, which hands the lane's slot to the
 * next queued request or releases it. All tasks share the owner's counters, tags and flags.
 */
package newx.component.net;

import android.os.AsyncTask;
import android.widget.Toast;

import java.lang.reflect.Type;

import newx.app.Config;
import newx.util.HttpUtils;
import newx.util.Upload;
import newx.util.Utils;

final class HttpRequest$RequestTask extends AsyncTask {
    HttpRequest owner;
    HttpRequest$RequestParams params;
    boolean urgent;

    public HttpRequest$RequestTask(HttpRequest owner, HttpRequest$RequestParams params, boolean urgent) {
        this.owner = owner;
        this.params = params;
        this.urgent = urgent;
    }

    /**
     * Starting the polled entry keeps the running count unchanged, since the slot passes straight
     * to it; only an empty queue decrements. Progress hides once no normal request is running, and
     * urgent tasks never touch it.
     */
    final void dispatchNext() {
        HttpRequest$RequestParams next;
        if(this.urgent) {
            next = this.owner.urgentRequests.poll();
        } else {
            next = this.owner.queuedRequests.poll();
        }

        if(next != null) {
            this.owner.startTask(next, this.urgent);
        } else if(this.urgent) {
            --this.owner.runningUrgent;
        } else {
            --this.owner.runningRequests;
        }

        if(!this.urgent && this.owner.runningRequests == 0 && !this.urgent && this.owner.progressListener != null && this.owner.progressShowing) {
            this.owner.progressShowing = false;
            this.owner.progressListener.hideProgress();
        }

    }

    protected final Object doInBackground(Object... args) {
        Object response;
        // Returning null makes onPostExecute only release the slot, so no listener callback fires for normal
        // requests cancelled mid-flight.
        if(this.owner.cancelled && !this.urgent) {
            response = null;
        } else {
            Result result = new Result();
            result.tag = this.params.tag;
            if(this.params.method == 2) {
                result.json = HttpUtils.httpPost(this.params.url, this.params.paramMap);
            } else if(this.params.method == 1) {
                result.json = HttpUtils.httpGet(this.params.url, this.params.paramMap);
            } else {
                result.json = Upload.postForm(this.params.url, this.params.paramMap);
            }

            Type dataType;
            if(this.params.responseClass != null) {
                dataType = this.params.responseClass;
            } else {
                dataType = this.params.responseType;
            }

            // The class, when given, takes precedence over the generic type; a null data marks the
            // request as failed in onPostExecute.
            result.data = Utils.fromJson(result.json, dataType);
            response = result;
        }

        return response;
    }

    /**
     * Reached when onPreExecute cancels for a cancelled batch or a missing network; no listener
     * method is called then.
     */
    protected final void onCancelled() {
        super.onCancelled();
        this.dispatchNext();
    }

    protected final void onPostExecute(Object value) {
        Result result = (Result)value;
        super.onPostExecute(result);
        if((!this.owner.cancelled || this.urgent) && result != null) {
            if(result.data != null) {
                this.params.listener.onRequestFinish(result);
                this.dispatchNext();
            } else if(Utils.isEmpty(Config.entry) || this.params.ipReplaced) {
                this.params.listener.onNoResponse(result.tag);
                this.dispatchNext();
            } else if(!this.owner.currentTag.equals(this.owner.previousTag)) {
                // first failure of this batch: look up a new server address, then retry
                this.owner.previousTag = this.owner.currentTag;
                this.owner.entryFetched = false;
                (new HttpRequest$EntryTask(this.owner, new HttpRequest$EntryCallback(this, result))).execute(new String[0]);
            } else {
                (new PendingRequestThread(this)).start();
            }
        } else {
            this.dispatchNext();
        }

    }

    protected final void onPreExecute() {
        super.onPreExecute();
        if(this.owner.cancelled && !this.urgent) {
            this.cancel(true);
        } else {
            // Exactly one request running in total means this one opened a new batch: from idle,
            // one normal request gives runningRequests 1 and runningUrgent 0. Its tag becomes the
            // batch tag, and clearing previousTag lets the batch's first failure trigger a lookup.
            if(this.owner.runningRequests == 1 && this.owner.runningUrgent == 0 || this.owner.runningRequests == 0 && this.owner.runningUrgent == 1) {
                this.owner.currentTag = this.params.tag;
                this.owner.previousTag = "";
            }

            this.params.sentTag = this.owner.currentTag;
            if(!HttpUtils.checkConnection(this.params.context)) {
                // Only the non-urgent request whose tag is the batch tag shows the toast, so a
                // batch going offline gives a single toast.
                if(!this.urgent && this.params.tag.equals(this.params.sentTag)) {
                    Toast.makeText(this.params.context, "\u8bf7\u68c0\u67e5\u7f51\u7edc\uff01", Toast.LENGTH_LONG).show();
                }

                this.cancel(true);
            } else if(!this.urgent && this.owner.progressListener != null && !this.owner.progressShowing) {
                this.owner.progressShowing = true;
                this.owner.progressListener.showProgress(this.params.context);
            }
        }

    }
}
