/*
 * Fragment-capable activity base that sits in the BaseApplication's activity list from creation to
 * destruction, and hands pause and resume to Config.activityLifecycle when that hook is set.
 */
package newx.app;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

public class BaseFragmentActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((BaseApplication) Config.getAppContext()).addActivity(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		((BaseApplication) Config.getAppContext()).removeActivity(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (Config.activityLifecycle != null) {
			Config.activityLifecycle.onPause(this);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (Config.activityLifecycle != null) {
			Config.activityLifecycle.onResume(this);
		}
	}
}
