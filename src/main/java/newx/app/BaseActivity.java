package newx.app;

import android.app.Activity;
import android.os.Bundle;

/**
 * Registers every created instance with the application until it is destroyed, so exit() can
 * finish it; requires the app context to be a BaseApplication.
 */
public class BaseActivity extends Activity {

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
		// The lifecycle hook is optional, so it is skipped when none was set.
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
