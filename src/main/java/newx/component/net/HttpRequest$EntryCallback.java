/*
 * Handles the answer to a server-address lookup made after a request failed. A non-empty address
 * is stored in Config.IP, written into the failed request's URL and into every queued request's
 * URL, and the failed request is run again; an empty answer reports no response and frees the
 * slot. Either way entryFetched is set, which lets any PendingRequestThread waiting on the same
 * lookup continue.
 */
package newx.component.net;

import java.util.Iterator;

import newx.app.Config;
import newx.util.Utils;

class HttpRequest$EntryCallback {
    final HttpRequest$RequestTask task;
    private final Result result;

    HttpRequest$EntryCallback(HttpRequest$RequestTask task, Result result) {
        this.task = task;
        this.result = result;
    }

    public void onEntryLoaded(String address) {
        if(Utils.isEmpty(address)) {
            this.task.params.listener.onNoResponse(this.result.tag);
            this.task.dispatchNext();
        } else {
            Config.IP = address;
            HttpRequest$RequestParams current = this.task.params;
            // The retry reuses the slot the failed task still holds, so no running counter
            // changes; ipReplaced makes a second failure report no response instead of starting
            // another lookup.
            current.url = current.url.replaceFirst(this.task.params.oldIp, Config.IP);
            this.task.params.ipReplaced = true;
            this.task.owner.startTask(this.task.params, this.task.urgent);
            Iterator iterator;
            HttpRequest$RequestParams pending;
            if(this.task.owner.urgentRequests != null) {
                iterator = this.task.owner.urgentRequests.iterator();

                while(iterator.hasNext()) {
                    pending = (HttpRequest$RequestParams)iterator.next();
                    pending.url = pending.url.replaceFirst(pending.oldIp, Config.IP);
                }
            }

            if(this.task.owner.queuedRequests != null) {
                iterator = this.task.owner.queuedRequests.iterator();

                while(iterator.hasNext()) {
                    pending = (HttpRequest$RequestParams)iterator.next();
                    pending.url = pending.url.replaceFirst(pending.oldIp, Config.IP);
                }
            }
        }

        this.task.owner.entryFetched = true;
    }
}
