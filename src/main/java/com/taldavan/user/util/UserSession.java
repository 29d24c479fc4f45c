/*
 * Keeps the signed-in user's state in static fields shared across the app. CommonUtils treats a
 * null currentUser as logged out. logout resets only the account fields: user, categories, name
 * authentication, bound mobile, pay-password flag and bank card. Cart, region, task, address and
 * location are left as they are.
 */
package com.taldavan.user.util;

import com.taldavan.user.component.RegionUtils;
import com.taldavan.user.model.AddressInfo;
import com.taldavan.user.model.BankCard;
import com.taldavan.user.model.CartGroup;
import com.taldavan.user.model.Category;
import com.taldavan.user.model.HxUser;
import com.taldavan.user.model.NameAuthentication;
import com.taldavan.user.model.Region;
import com.taldavan.user.model.ShopDetail;
import com.taldavan.user.model.Task;
import com.taldavan.user.model.User;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserSession {

	public static User currentUser;
	
	public static Map<String, HxUser> hxUsers = new HashMap<String, HxUser>();

	public static boolean hasPayPassword;

	public static String boundMobile;

	public static NameAuthentication nameAuth;

	public static int taskAcceptResult;

	public static Task task;

	public static AddressInfo address;

	/**
	 * Looked up once, when the class loads.
	 */
	public static Region region = RegionUtils.findRegion("合肥", "庐阳区");

	/**
	 * Takes the same object as region at class load, so reassigning region later leaves
	 * defaultRegion unchanged.
	 */
	public static Region defaultRegion = region;

	public static Region locatedRegion;

	public static double latitude = 31.86694;

	public static double longitude = 117.282695;

	public static ShopDetail shopDetail;

	public static boolean ordersChanged;

	public static boolean cartChanged = false;

	public static boolean orderDetailChanged = false;

	public static List<CartGroup> cartGroups;

	public static Map<String, List<Category>> categoryMap = new HashMap<String, List<Category>>();

	public static boolean isNotifyEnabled = true;

	public static BankCard bankCard;

	public static void logout() {
		currentUser = null;
		// A fresh map replaces the old one, so code still holding the previous map keeps its
		// entries.
		categoryMap = new HashMap<String, List<Category>>();
		nameAuth = null;
		boundMobile = "";
		hasPayPassword = false;
		bankCard = null;
	}
}
