package com.taldavan.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import backend.ShopServer;

import com.taldavan.user.activity.MainActivity;
import com.taldavan.user.component.LocationHelper;
import com.taldavan.user.util.UserSession;

import java.io.FileOutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import newx.widget.BaseXListAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs the app as its user does: the backend stand-in on 127.0.0.1, the app from its launcher under
 * Robolectric, and the user's steps as clicks and typing on the app's own views.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	protected ShopServer server;
	protected Application app;

	@Before
	public void startServer() throws Exception {
		server = ShopServer.start(0);
		System.setProperty("shop.server", server.baseUrl());
		app = RuntimeEnvironment.getApplication();
		// The device's identity, which the app sends with its login; a phone has one.
		shadowOf((android.telephony.TelephonyManager) app.getSystemService(android.content.Context.TELEPHONY_SERVICE))
				.setDeviceId("860000000000001");
		// The app's session lives in static fields, which outlive one test in Robolectric's sandbox.
		com.taldavan.user.util.UserSession.logout();
		// So is the login gate's pending task, which would outlive the activity that set it.
		java.lang.reflect.Field pending = newx.app.integration.LoginManager.class.getDeclaredField("pendingListener");
		pending.setAccessible(true);
		pending.set(null, null);
		// And so is the request dispatcher: replies to an earlier test's requests never come back to
		// free their slots, so it starts empty, as in a new process.
		newx.component.net.HttpRequest requests = newx.component.net.HttpRequest.getInstance();
		for (String name : new String[] { "runningRequests", "runningUrgent" }) {
			java.lang.reflect.Field field = requests.getClass().getDeclaredField(name);
			field.setAccessible(true);
			field.setInt(requests, 0);
		}
		requests.cancel();
		java.lang.reflect.Field urgent = requests.getClass().getDeclaredField("urgentRequests");
		urgent.setAccessible(true);
		((java.util.Queue<?>) urgent.get(requests)).clear();
		// And so is the local database's handle, which would keep using an earlier test's file.
		java.lang.reflect.Constructor<com.taldavan.user.component.LocalDataAdaptor> database =
				com.taldavan.user.component.LocalDataAdaptor.class.getDeclaredConstructor(String.class, int.class, int.class);
		database.setAccessible(true);
		java.lang.reflect.Field holder = Class.forName("com.taldavan.user.component.DatabaseHolder").getDeclaredField("database");
		holder.setAccessible(true);
		holder.set(null, database.newInstance("weijieuser", R.raw.init, 2));
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Forgets the app's last fix, which is static in its location helper and would outlive a test. */
	protected static void forgetFix() {
		try {
			java.lang.reflect.Field last = LocationHelper.class.getDeclaredField("lastPosition");
			last.setAccessible(true);
			last.set(LocationHelper.getInstance(), null);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** The launcher's intent for this app, as the home screen sends it. */
	protected Intent launcherIntent() {
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertNotNull("no launcher activity", intent);
		return intent;
	}

	/** Starts the activity the launcher names and returns it, resumed. */
	protected Activity launch() {
		Intent intent = launcherIntent();
		try {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			return start(type, intent);
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** The app's activities, oldest first, as the system's back stack holds them. */
	private final java.util.List<ActivityController<? extends Activity>> stack = new java.util.ArrayList<>();

	/**
	 * Starts an activity as the system does for the app: the one on top pauses and stops; a
	 * singleTask activity already in the stack gets the intent through onNewIntent instead, with the
	 * activities above it finished.
	 */
	@SuppressWarnings("unchecked")
	protected <T extends Activity> T start(Class<T> type, Intent intent) {
		for (int i = 0; i < stack.size(); i++) {
			if (stack.get(i).get().getClass() == type && singleTask(type)) {
				for (int j = stack.size() - 1; j > i; j--) {
					stack.get(j).get().finish();
				}
				idle();
				ActivityController<T> controller = (ActivityController<T>) stack.get(i);
				controller.pause().newIntent(intent).resume();
				idle();
				return controller.get();
			}
		}
		ActivityController<? extends Activity> below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
		if (below != null) {
			below.pause();
		}
		ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
		if (below != null) {
			below.stop();
		}
		stack.add(controller);
		idle();
		return controller.get();
	}

	private boolean singleTask(Class<?> type) {
		try {
			return app.getPackageManager().getActivityInfo(new android.content.ComponentName(app, type), 0).launchMode
					== android.content.pm.ActivityInfo.LAUNCH_SINGLE_TASK;
		} catch (android.content.pm.PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/** The activities started for a result, with the intent that asked for it. */
	private final java.util.Map<Activity, Intent> askedForResult = new java.util.HashMap<>();

	/** The activity on top of the app's back stack. */
	protected Activity top() {
		return stack.get(stack.size() - 1).get();
	}

	/** The activity on top is made again, as when the device is turned; the new one. */
	protected Activity recreateTop() {
		stack.get(stack.size() - 1).recreate();
		idle();
		return top();
	}

	/** The user presses back on the activity on top. */
	protected void back() {
		top().onBackPressed();
		idle();
	}

	/**
	 * Waits for the app to ask for an activity of the given type (from any thread), then starts it as
	 * the system would and returns it.
	 */
	protected <T extends Activity> T next(Class<T> type) {
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			idle();
			Intent intent = shadowOf(app).getNextStartedActivity();
			if (intent != null && intent.getComponent() != null
					&& intent.getComponent().getClassName().equals(type.getName())) {
				org.robolectric.shadows.ShadowActivity.IntentForResult asked = stack.isEmpty() ? null
						: shadowOf(top()).peekNextStartedActivityForResult();
				boolean forResult = asked != null && asked.intent.filterEquals(intent)
						&& shadowOf(top()).getNextStartedActivityForResult() != null;
				T started = start(type, intent);
				if (forResult) {
					askedForResult.put(started, intent);
				}
				return started;
			}
			pause();
		}
		throw new AssertionError("the app did not open " + type.getSimpleName());
	}

	/**
	 * Runs what is due on the main thread; activities that finished are destroyed, and the one that
	 * comes back on top resumes.
	 */
	protected void idle() {
		shadowOf(Looper.getMainLooper()).idle();
		for (int i = stack.size() - 1; i >= 0; i--) {
			if (stack.get(i).get().isFinishing()) {
				boolean wasTop = i == stack.size() - 1;
				ActivityController<? extends Activity> gone = stack.remove(i);
				if (wasTop) {
					gone.pause();
				}
				gone.stop().destroy();
				if (wasTop && !stack.isEmpty()) {
					// As the system does, the activity that asked for a result gets it before it resumes.
					Intent asked = askedForResult.remove(gone.get());
					ActivityController<? extends Activity> below = stack.get(stack.size() - 1).restart();
					if (asked != null) {
						shadowOf(below.get()).receiveResult(asked, shadowOf(gone.get()).getResultCode(),
								shadowOf(gone.get()).getResultIntent());
					}
					below.resume();
				}
				shadowOf(Looper.getMainLooper()).idle();
				i = stack.size();
			}
		}
	}

	private void pause() {
		try {
			Thread.sleep(20);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}

	/** Lets the app's requests and timers run until the condition holds. */
	protected void waitFor(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			idle();
			if (condition.getAsBoolean()) {
				return;
			}
			pause();
		}
		fail("timed out waiting for " + what);
	}

	protected void click(View view) {
		view.performClick();
		idle();
	}

	protected void click(Activity activity, int id) {
		click(activity.findViewById(id));
	}

	protected void type(Activity activity, int id, String text) {
		EditText edit = (EditText) activity.findViewById(id);
		edit.requestFocus();
		edit.setText(text);
		idle();
	}

	/** The main screen after a first run through the guide, with the start-up notice closed. */
	protected com.taldavan.user.activity.MainActivity startApp() {
		Activity start = launch();
		android.support.v4.view.ViewPager guide = (android.support.v4.view.ViewPager) start.findViewById(R.id.viewPager);
		guide.setCurrentItem(2);
		com.taldavan.user.activity.MainActivity main = next(com.taldavan.user.activity.MainActivity.class);
		waitFor("the start-up notice", () -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null);
		org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();
		idle();
		return main;
	}

	/** Sends one request to the backend stand-in, as another client of it would, and returns its reply. */
	protected String request(String query) {
		try {
			java.net.URL url = new java.net.URL(server.baseUrl() + "/index.php?" + query);
			try (java.io.InputStream in = url.openStream()) {
				return java.net.URLDecoder.decode(new String(in.readAllBytes(), "UTF-8"), "UTF-8");
			}
		} catch (java.io.IOException e) {
			throw new AssertionError(e);
		}
	}

	/** A request sent by POST, as the app sends its orders (the backend reads param as plain JSON); its reply. */
	protected String post(String body) {
		try {
			java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(server.baseUrl() + "/index.php")
					.openConnection();
			c.setDoOutput(true);
			c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
			return java.net.URLDecoder.decode(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8),
					StandardCharsets.UTF_8);
		} catch (java.io.IOException e) {
			throw new AssertionError(e);
		}
	}

	/** The session (account, uuid) that as() goes under instead of the logged-in user's, when set. */
	protected String[] session;

	/** A request to the backend under the logged-in user's session (or the one set), its values URL-encoded. */
	protected String as(String action, String... pairs) {
		String[] user = session != null ? session
				: new String[] { UserSession.currentUser.username, UserSession.currentUser.uuid };
		StringBuilder query = new StringBuilder("app=api_user&vs_act=" + action + "&account=" + user[0] + "&uuid=" + user[1]);
		for (int i = 0; i < pairs.length; i += 2) {
			query.append('&').append(pairs[i]).append('=').append(URLEncoder.encode(pairs[i + 1], StandardCharsets.UTF_8));
		}
		return request(query.toString());
	}

	/** The first value of the key in a JSON reply, quoted or not; fails if the reply has none. */
	protected static String field(String json, String key) {
		Matcher m = Pattern.compile("\"" + key + "\":(?:\"([^\"]*)\"|([^,}]*))").matcher(json);
		if (!m.find()) {
			throw new AssertionError(key + " in " + json);
		}
		return m.group(1) != null ? m.group(1) : m.group(2);
	}

	/** An account registered with the backend stand-in through its SMS-code step; the reply. */
	protected String registerAccount(String phone, String password) {
		request("app=api_user&vs_act=checkmobile&type=0&mobile=" + phone);
		String reply = request("app=api_user&vs_act=register&sn=&phone=" + phone + "&pwd=" + password + "&code="
				+ server.smsCode(phone));
		if (!reply.contains("\"retcode\":\"0\"")) {
			throw new AssertionError(reply);
		}
		return reply;
	}

	/** Logs in on the login screen the app opened, and waits until the app holds the user. */
	protected void logIn(String account, String password) {
		com.taldavan.user.activity.LoginActivity login = next(com.taldavan.user.activity.LoginActivity.class);
		type(login, R.id.account, account);
		type(login, R.id.password, password);
		login.login(null);
		waitFor("the login", () -> com.taldavan.user.util.UserSession.currentUser != null && login.isFinishing());
	}

	/** A registered user, logged in from the My tab of the main screen. */
	protected com.taldavan.user.activity.MainActivity startLoggedIn(String phone, String password) {
		registerAccount(phone, password);
		com.taldavan.user.activity.MainActivity main = startApp();
		click(main, R.id.tab3);
		click(main, R.id.login);
		logIn(phone, password);
		idle();
		return main;
	}

	/** The texts a user sees on the screen, in layout order. */
	protected static String screen(Activity activity) {
		return screen(activity.getWindow().getDecorView());
	}

	protected static String screen(View root) {
		StringBuilder out = new StringBuilder();
		collect(root, out);
		return out.toString();
	}

	private static void collect(View view, StringBuilder out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append(out.length() == 0 ? "" : " | ").append(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), out);
			}
		}
	}

	/** The text of the view with the id. */
	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The visible view under root that shows this text. */
	protected static View find(View view, String text) {
		if (view.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** A view of the My tab (the home tab repeats some ids). */
	protected static View my(MainActivity main, int id) {
		return ((View) main.findViewById(R.id.before).getParent()).findViewById(id);
	}

	/** The drawable resource the image view shows. */
	protected static int drawable(View image) {
		return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
	}

	/** The texts of the dialog on top ("" when none shows). */
	protected static String dialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog == null || !dialog.isShowing() ? "" : screen(dialog.getWindow().getDecorView());
	}

	/** The texts of the dialog. */
	protected static String dialogText(Dialog dialog) {
		return screen(dialog.getWindow().getDecorView());
	}

	/** The dialog on show, latest first, that holds a view with the id. */
	protected static Dialog dialogWith(int id) {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--) {
			if (shown.get(i).isShowing() && shown.get(i).findViewById(id) != null) {
				return shown.get(i);
			}
		}
		return null;
	}

	/** Waits for the toast with the text, then forgets it. */
	protected void toast(String text) {
		waitFor("the toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
		ShadowToast.reset();
	}

	/** Lets a reply the app may still be waiting for come in. */
	protected void settle() {
		long end = System.currentTimeMillis() + 1000;
		while (System.currentTimeMillis() < end) {
			idle();
		}
	}

	/** The notifications the app has posted. */
	protected List<Notification> notifications() {
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
	}

	/** The camera the app calls takes a photo: a picture saved where the app asks for it. */
	protected void takePhoto(Activity activity, int view) throws java.io.IOException {
		click(activity, view);
		click(ShadowDialog.getLatestDialog().findViewById(R.id.take_photo));
		Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		try (FileOutputStream file = new FileOutputStream(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())) {
			Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, file);
		}
		shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
		idle();
	}

	/** The items a list holds (-1 before they come). */
	protected static int count(ListView list) {
		List<?> items = ((BaseXListAdapter<?>) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter()).getItems();
		return items == null ? -1 : items.size();
	}

	/** The row the user sees for the list's item (the list's first row is its header). */
	protected View row(ListView list, int item) {
		waitFor("row " + item, () -> list.getChildAt(item + 1 - list.getFirstVisiblePosition()) != null);
		return list.getChildAt(item + 1 - list.getFirstVisiblePosition());
	}

	/** The user scrolls to the end of the list, where its footer loads the next page. */
	protected void scrollToEnd(ListView list) {
		list.setSelection(list.getCount() - 1);
		idle();
	}

	/** The list view whose adapter is of the named class. */
	protected static ListView listOf(View root, String adapter) {
		if (root instanceof ListView && ((ListView) root).getAdapter() instanceof HeaderViewListAdapter
				&& ((HeaderViewListAdapter) ((ListView) root).getAdapter()).getWrappedAdapter().getClass()
						.getSimpleName().equals(adapter)) {
			return (ListView) root;
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			ListView found = listOf(((ViewGroup) root).getChildAt(i), adapter);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The Recommend tab's list, once the app has set it up. */
	protected ListView recommendList(MainActivity main) {
		click(main, R.id.tab1);
		ListView[] list = new ListView[1];
		waitFor("the recommendations", () -> (list[0] = listOf(main.getWindow().getDecorView(), "RecommendAdapter")) != null);
		return list[0];
	}
}
