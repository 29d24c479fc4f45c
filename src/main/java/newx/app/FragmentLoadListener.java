/*
 * Bridges XListView load requests to BaseListFragment.loadData with alerts on, recording the new
 * tag so only its response is applied.
 */
package newx.app;

import newx.widget.XListView.OnLoadListener;

final class FragmentLoadListener implements OnLoadListener {
	
	private BaseListFragment fragment;
	
	FragmentLoadListener(BaseListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void load(int begin) {
		fragment.requestTag = fragment.loadData(true, begin);
	}
}
