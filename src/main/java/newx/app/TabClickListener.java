/*
 * Routes a tab click to TabActivity.show, looking up the index by the clicked view's id in
 * tabIdMap.
 */
package newx.app;

import android.view.View;
import android.view.View.OnClickListener;

final class TabClickListener implements OnClickListener {

	private TabActivity tabActivity;
	
	TabClickListener(TabActivity tabActivity) {
		this.tabActivity = tabActivity;
	}
	
	@Override
	public final void onClick(View v) {
		tabActivity.show(tabActivity.tabIdMap.get(v.getId()));
	}
}
