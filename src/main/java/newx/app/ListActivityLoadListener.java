/*
 * Passes XListView load requests to ListActivity.loadData with alerts on and stores the returned
 * tag as the activity's current requestTag.
 */
package newx.app;

import newx.widget.XListView.OnLoadListener;

final class ListActivityLoadListener implements OnLoadListener {
	
	private ListActivity activity;
	
	ListActivityLoadListener(ListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void load(int begin) {
		activity.requestTag = activity.loadData(true, begin);
	}
}
