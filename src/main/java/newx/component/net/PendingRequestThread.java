/*
 * Waits, polling every 100 ms, until another request's address lookup sets entryFetched, then
 * rewrites this request's URL to Config.IP and reruns it on the slot it still holds, marked so it
 * is not retried again.
 */
package newx.component.net;

import newx.app.Config;

final class PendingRequestThread extends Thread {
    private HttpRequest$RequestTask task;

    PendingRequestThread(HttpRequest$RequestTask task) {
        this.task = task;
    }

    public final void run() {
        // wait until the running entry lookup has finished, then retry with the new address
        while(!this.task.owner.entryFetched) {
            try {
                sleep(100L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        HttpRequest$RequestParams params = this.task.params;
        params.url = params.url.replaceFirst(this.task.params.oldIp, Config.IP);
        this.task.params.ipReplaced = true;
        this.task.owner.startTask(this.task.params, this.task.urgent);
    }
}
