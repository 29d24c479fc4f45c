/*
 * Sets up the app process. onCreate fills the shared newx Config values, registers the analytics
 * lifecycle and the HTTP progress listener, and loads the region list from a raw JSON resource. It
 * then starts the map and location services, initializes the Easemob helper and installs the
 * notification texts. The static helper holds the chat id, password and contacts, and the accessor
 * methods here only delegate to it. getInstance returns the instance stored in onCreate, so it is
 * null until onCreate has run.
 */
package com.taldavan.user;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chatuidemo.DemoHXSDKHelper;
import com.easemob.chatuidemo.domain.User;
import com.taldavan.user.component.LocationHelper;
import com.taldavan.user.component.MapService;
import com.taldavan.user.component.RegionUtils;
import com.taldavan.user.model.RegionList;
import com.taldavan.user.util.UserSession;
import com.taldavan.user.widget.ProgressListeners;

import java.util.Map;

import newx.app.BaseApplication;
import newx.app.Config;
import newx.component.net.HttpRequest;
import newx.util.FileUtils;
import newx.util.Utils;

/**
 * 配置
 */
public class UserApp extends BaseApplication {

	//环信Helper
    public static DemoHXSDKHelper helper = new DemoHXSDKHelper();

	public static UserApp getInstance() {
		return instance;
	}
	
	private static UserApp instance;
	
	public void setHxId(String hxId) {
		helper.setHXId(hxId);
	}
	
	public void setContactList(Map<String, User> contactList) {
		helper.setContactList(contactList);
	}
	
	public Map<String, User> getContactList() {
		return helper.getContactList();
	}
	
	
	public void setPassword(String password) {
		helper.setPassword(password);

	}
	
	public String getHxId() {
		return helper.getHXId();
	}
	
	/**
	 * APP退出：退出当前用户会话
	 */
	@Override
	public void exit() {
		super.exit();
		// Runs after the base exit, so the user session is cleared as the last step.
		UserSession.logout();
	}
	
	public void logout(EMCallBack emCallBack) {
	    helper.logout(emCallBack);
    }
	
	@Override
	public void onCreate() {
		super.onCreate();
		// Stored before the remaining setup calls, so anything they reach through getInstance
		// already sees this instance.
		instance = this;
		Config.setAppContext(this);
		Config.START = 0;
		Config.COUNT = 10;
		Config.empty_key = R.id.tag_empty;
		Config.debug = true;
		Config.connectTimeout = 15 * 1000;
		Config.readTimeout = 15 * 1000;
		Config.activityLifecycle = new AnalyticsLifecycle(this);
		HttpRequest.getInstance().setProgressListener(ProgressListeners.instance());
		
		//初始化城市数据
		String json = FileUtils.read(getResources().openRawResource(R.raw.region), "UTF-8");
		// If parsing yields null, RegionUtils.regions keeps whatever value it already had.
		RegionList regions = Utils.fromJson(json, RegionList.class);
		if (regions != null) {
			RegionUtils.regions = regions.list;
		}
		//初始化地图
		MapService.getInstance().initMap();
		//初始化定位
		LocationHelper.getInstance().start();
		//初始化环信
		helper.onInit(this);
		//设置推送消息格式
		EMChatManager.getInstance().getChatOptions().setNotifyText(new MessageNotifier(this));
	}

}
