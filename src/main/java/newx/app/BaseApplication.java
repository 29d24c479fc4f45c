package newx.app;

import android.app.Activity;
import android.app.Application;

import java.util.LinkedList;
import java.util.List;

public class BaseApplication extends Application {

	private List<Activity> activities = new LinkedList<Activity>();

	/**
	 * Null activities are ignored; an activity leaves the list again when it is destroyed.
	 */
	public void addActivity(Activity activity) {
		if (activity != null) {
			this.activities.add(activity);
		}
	}

	public void removeActivity(Activity activity) {
		this.activities.remove(activity);
	}

	/**
	 * Finishes every registered activity in registration order.
	 */
	public void exit() {
		for (Activity activity : activities) {
			if (activity != null) {
				activity.finish();
			}
		}
	}
}
