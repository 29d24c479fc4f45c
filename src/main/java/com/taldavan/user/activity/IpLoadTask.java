/*
 * Downloads a text value from Config.entry in the background and, if it isn't empty, stores it in
 * Config.IP on the main thread. With no network connection, onPreExecute cancels the task, so the
 * download is skipped and onPostExecute never runs. Any urls passed to execute are ignored.
 */
package com.taldavan.user.activity;

import android.os.AsyncTask;

import newx.app.Config;
import newx.util.HttpUtils;
import newx.util.Utils;

class IpLoadTask extends AsyncTask<String, Void, String> {
	
	final StartActivity activity;

	IpLoadTask(StartActivity activity) {
		this.activity = activity;
	}
	
	protected String downloadEntry(String... urls) {
        return HttpUtils.downloadToString(Config.entry);
    }
	
	
    protected void applyEntry(String ip) {
    	super.onPostExecute(ip);	
        if (!Utils.isEmpty(ip)) { 
        	Config.IP = ip;	
        } 
    
    }
    
    @Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (!HttpUtils.checkConnection(activity)) {
			cancel(true);			
		}		
	}
    
    @Override 
    protected void onPostExecute(String ip) {
        applyEntry(ip);
    }

	@Override
	protected String doInBackground(String... params) {
		return downloadEntry(params);
	}
}
