/*
 * Polls a server for notices and shows each one as a system notification. onStartCommand reads the
 * sound and time-window settings and starts one Timer, whose NotificationTask calls
 * checkWindowAndFetch a minute after start and then every 30 minutes. Inside the window a location
 * fix is requested with a LocationCallback, which sets region here and calls requestNotice. The
 * reply arrives in onRequestFinish, which saves the server time and posts the notification.
 */
package com.taldavan.user.service;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.taldavan.user.R;
import com.taldavan.user.activity.GoodsActivity;
import com.taldavan.user.activity.MessageCenterActivity;
import com.taldavan.user.activity.ShopActivity;
import com.taldavan.user.activity.TaskDetailActivity;
import com.taldavan.user.component.LocationHelper;
import com.taldavan.user.model.Notice;
import com.taldavan.user.model.Region;
import com.taldavan.user.util.ApiUrls;
import com.taldavan.user.util.CommonUtils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

import newx.app.Config;
import newx.component.net.HttpRequest;
import newx.component.net.OnHttpRequestListener;
import newx.component.net.Result;

/**
 * 消息通知Service
 */
public class NotificationService extends Service implements
		OnHttpRequestListener {

	/**
	 * Package-private so LocationCallback can set it; it is kept across runs, so requestNotice may
	 * reuse the last resolved region.
	 */
	Region region;
	/**
	 * Tag of the latest notice request; replies carrying any other tag are ignored.
	 */
	private String requestTag;
	/**
	 * 30 * 60 * 1000 = 1,800,000 ms, the repeat period of the timer.
	 */
	private long period = 30 * 60 * 1000l;
	private Timer timer;
	private SharedPreferences prefs;

	private String fromTime;

	private String toTime;

	private boolean soundEnabled;

	@Override
	public IBinder onBind(Intent intent) {
		// Started service only; binding is not supported.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		prefs = getSharedPreferences("weijiesp", Activity.MODE_PRIVATE);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (timer != null) {
			// Stops further NotificationTask runs once the service is gone.
			timer.cancel();
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Settings are re-read on every start command, so calling startService again applies
		// changed preferences to the next timer run.
		soundEnabled = prefs.getBoolean("notice_sound", true);
		fromTime = prefs.getString("notice_from", "00:00");
		toTime = prefs.getString("notice_to", "23:59");
		// The timer is created once per service instance, so repeated starts do not stack tasks.
		if (timer == null) {
			timer = new Timer();
			NotificationTask notificationTask = new NotificationTask(this);
			timer.schedule(notificationTask, 60000L, period);
		}

		// START_STICKY asks the system to recreate the service after it is killed.
		return START_STICKY;
	}

	/**
	 * Runs on the Timer thread. Both bounds are today's date with the stored hour and minute, e.g.
	 * "08:30" gives 08:30 today. The window does not wrap past midnight, so a start later than the
	 * end, such as 22:00 to 06:00, matches no time.
	 */
	final void checkWindowAndFetch() {
		Calendar now = Calendar.getInstance();

		Calendar from = Calendar.getInstance();
		from.set(Calendar.HOUR_OF_DAY,
				CommonUtils.safeParseInt(fromTime.substring(0,
						fromTime.indexOf(":"))));
		from.set(Calendar.MINUTE,
				CommonUtils.safeParseInt(fromTime.substring(fromTime
						.indexOf(":") + 1)));

		Calendar to = Calendar.getInstance();
		to.set(Calendar.HOUR_OF_DAY,
				CommonUtils.safeParseInt(toTime.substring(0,
						toTime.indexOf(":"))));
		to.set(Calendar.MINUTE,
				CommonUtils.safeParseInt(toTime.substring(toTime.indexOf(":") + 1)));

		if (now.before(from) || now.after(to)) {
			return;
		}
		fetchPosition();
	}

	private void fetchPosition() {
		LocationHelper.getInstance().locate(true, new LocationCallback(this));
	}

	final void requestNotice() {
		// The time parameter is the server time saved from the last notice, 0 before any reply,
		// and regionid needs region to be non-null.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("app", "api_public");
		params.put("vs_act", "getnotification");
		params.put("time", "" + prefs.getLong("notification_time", 0));
		params.put("regionid", "" + region.region_id);
		params.put("type", "1");
		requestTag = HttpRequest.getInstance().get(Config.getAppContext(),
				ApiUrls.getIndexUrl(), params, Notice.class, this, true);
	}

	@Override
	public void onRequestFinish(Result result) {
		if (result.tag.equals(requestTag)) {
			// handle reply of the notice request
			Notice data = (Notice) result.data;
			// A retcode of "0" marks success; the returned time is saved so the next request sends
			// it.
			if ("0".equals(data.retcode)) {
				SharedPreferences.Editor editor = prefs.edit();
				editor.putLong("notification_time", data.time);
				editor.commit();

				Class[] targetActivities = { GoodsActivity.class, ShopActivity.class,
						TaskDetailActivity.class, MessageCenterActivity.class };
				String[] extraKeys = { "goods_id", "shop_id", "task_id", "msg_id" };
				// A type of 1 to 4 picks both the target screen and the extra key, e.g. type 2
				// opens ShopActivity with shop_id set to data.id; any other value throws
				// ArrayIndexOutOfBoundsException.
				Intent jumpIntent = new Intent(this, targetActivities[data.type - 1]);
				jumpIntent.putExtra(extraKeys[data.type - 1], data.id);
				// Updated in place, so the notice that replaces the last one opens its own id.
				PendingIntent contentIntent = PendingIntent.getActivity(this, 0, jumpIntent,
						PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

				NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
						.setSmallIcon(R.drawable.ic_launcher).setContentTitle(data.title)
						.setContentText(data.content).setContentIntent(contentIntent).setAutoCancel(true);

				// The default sound is added only when the notice_sound setting is on, which it is
				// by default.
				if (soundEnabled) {
					builder.setDefaults(Notification.DEFAULT_SOUND);
				}

				NotificationManager notificationManager = (NotificationManager) this
						.getSystemService(Context.NOTIFICATION_SERVICE);

				// The fixed id 0 makes each new notice replace the one already shown.
				notificationManager.notify(0, builder.getNotification());
			}

		}
	}

	@Override
	public void onNoResponse(String tag) {
	}
}
