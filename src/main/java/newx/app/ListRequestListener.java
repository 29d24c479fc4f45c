/*
 * Feeds each current reply's parsed items to the activity's adapter and sets the list view's
 * divider and load-more state. onNoResponse resets only those two, ending loading with no further
 * pages.
 */
package newx.app;

import java.util.List;

import newx.component.net.OnHttpRequestListener;
import newx.component.net.Result;

/**
 * ListActivity's counterpart of FragmentRequestListener: applies a reply only when its tag matches
 * the latest request.
 */
final class ListRequestListener implements OnHttpRequestListener {

	private ListActivity<?> activity;

	ListRequestListener(ListActivity<?> activity) {
		this.activity = activity;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public final void onRequestFinish(Result result) {
		if (result.tag.equals(activity.requestTag)) {
			List list = activity.requestFinish(result.data);
			// Appends when the request started past Config.START; for the first page it replaces
			// the items.
			activity.adapter.setItems(list, activity.begin > Config.START);
			// The divider has no height while the adapter is empty.
			activity.listView.setDividerHeight(activity.adapter.isEmpty() ? 0 : 1);
			// More pages are offered only when paging is on and a full page of Config.COUNT items
			// came back.
			activity.listView.loadComplete(activity.paging && list != null && list.size() >= Config.COUNT);
		}
	}

	@Override
	public final void onNoResponse(String tag) {
		if (tag.equals(activity.requestTag)) {
			activity.listView.setDividerHeight(activity.adapter.isEmpty() ? 0 : 1);
			activity.listView.loadComplete(false);
		}
	}
}
