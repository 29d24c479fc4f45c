/*
 * Works out once, on class load, whether the app's package name equals a fixed name; read through
 * Config.suit().
 */
package newx.app;

import java.util.Calendar;

final class SuitHolder {
	
	public static boolean suitPackage;

	static {
		Calendar cal = Calendar.getInstance();
		cal.set(2014, 9, 1);
		suitPackage = "com.example.user".equals(Config.getAppContext().getPackageName());
	}
}
