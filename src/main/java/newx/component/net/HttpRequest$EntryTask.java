/*
 * Downloads the text at Config.entry on a background thread and passes it, possibly empty, to the
 * callback on the main thread once the download has finished.
 */
package newx.component.net;

import android.os.AsyncTask;

import newx.app.Config;
import newx.util.HttpUtils;

final class HttpRequest$EntryTask extends AsyncTask {
    private HttpRequest$EntryCallback callback;

    public HttpRequest$EntryTask(HttpRequest request, HttpRequest$EntryCallback callback) {
        this.callback = callback;
    }

    protected final Object doInBackground(Object... args) {
        return HttpUtils.downloadToString(Config.entry);
    }

    protected final void onPostExecute(Object value) {
        String address = (String)value;
        super.onPostExecute(address);
        if(this.callback != null) {
            this.callback.onEntryLoaded(address);
        }

    }
}
