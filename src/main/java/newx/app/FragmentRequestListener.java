/*
 * Receives HTTP results for a BaseListFragment and drops any whose tag differs from the fragment's
 * latest requestTag.
 */
package newx.app;

import java.util.List;

import newx.component.net.OnHttpRequestListener;
import newx.component.net.Result;

final class FragmentRequestListener implements OnHttpRequestListener {
		
	private BaseListFragment fragment;
	
	FragmentRequestListener(BaseListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onRequestFinish(Result result) {
		if (result.tag.equals(fragment.requestTag)) {
			List<?> list = fragment.requestFinish(result.data);
			// The second argument is true for any page past Config.START, e.g. begin 10 with START
			// 0, and false for the first page.
			fragment.adapter.setItems(list, fragment.begin > Config.START);
			fragment.listView.setDividerHeight(fragment.adapter.isEmpty() ? 0 : 1);
			// True only with paging on and a full page, e.g. 7 items with COUNT 10 gives false.
			fragment.listView.loadComplete(fragment.paging && list != null && list.size() >= Config.COUNT);
		}
	}

	@Override
	public final void onNoResponse(String tag) {
		if (tag.equals(fragment.requestTag)) {
			fragment.listView.setDividerHeight(fragment.adapter.isEmpty() ? 0 : 1);
			fragment.listView.loadComplete(false);
		}
	}
}
