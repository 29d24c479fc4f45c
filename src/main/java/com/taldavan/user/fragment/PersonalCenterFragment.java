/*
 * Shows the personal center: a guest layout, or a logged-in layout filled from
 * UserSession.currentUser, plus menu entries that open other screens. onCreateView wires the
 * clicks and collects views into itemViews by enum name. Each time the screen returns, onResume
 * unlocks clicks and calls refreshUserView, so the screen follows the current session. Clicks go
 * through onClick, which sends guests to login except for messages and shop application. The
 * promotion entry sends a request whose result PromotionRequestListener matches against
 * requestTag.
 */
package com.taldavan.user.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldavan.user.R;
import com.taldavan.user.activity.CollectionIndexActivity;
import com.taldavan.user.activity.ComplainCenterActivity;
import com.taldavan.user.activity.DeliveryAddressDetailActivity;
import com.taldavan.user.activity.FinanceBalanceActivity;
import com.taldavan.user.activity.FinanceCenterActivity;
import com.taldavan.user.activity.FinanceCommissionActivity;
import com.taldavan.user.activity.FinanceCouponActivity;
import com.taldavan.user.activity.LoginActivity;
import com.taldavan.user.activity.MessageCenterActivity;
import com.taldavan.user.activity.OrderCenterActivity;
import com.taldavan.user.activity.PersonalAccountActivity;
import com.taldavan.user.activity.PersonalInfoActivity;
import com.taldavan.user.activity.ShopTrendsActivity;
import com.taldavan.user.activity.TaskWallActivity;
import com.taldavan.user.component.LoggedInElsewhereListener;
import com.taldavan.user.model.Promotion;
import com.taldavan.user.util.ApiUrls;
import com.taldavan.user.util.CommonUtils;
import com.taldavan.user.util.UserSession;

import java.util.HashMap;
import java.util.Map;

import newx.app.Config;
import newx.component.net.HttpRequest;
import newx.util.Utils;

public class PersonalCenterFragment extends Fragment implements OnClickListener {

	private LinearLayout beforeLayout, afterLayout;

	private ImageView photo;

	/**
	 * Keyed by enum constant name: PersonalMenuItem names map to their badge text views and
	 * ProfileField names to profile text views. The two enums share no name, so one map can hold
	 * both.
	 */
	private Map<String, TextView> itemViews = new HashMap<String, TextView>();
	/**
	 * Tag of the latest promotion request; PromotionRequestListener ignores results whose tag
	 * differs.
	 */
	String requestTag;
	private LoggedInElsewhereListener requestListener = new PromotionRequestListener(
			this);

	/**
	 * Set while a click is handled so that a second tap does nothing; it is cleared after the
	 * switch in onClick and again in onResume.
	 */
	private boolean clickLocked = false;

	final void openPersonalInfo() {
		startActivity(new Intent(getActivity(), PersonalInfoActivity.class));
	}

	/**
	 * Shows a count badge: a parsed value above 99 reads "99+", so 150 gives "99+" and 7 gives
	 * "7"; zero or less hides the view.
	 */
	private void showBadge(TextView tv, String str) {
		int num = CommonUtils.safeParseInt(str);
		if (num > 0) {
			tv.setVisibility(View.VISIBLE);
			tv.setText(num > 99 ? "99+" : "" + num);
		} else {
			tv.setVisibility(View.GONE);
		}
	}

	/**
	 * The "isindex" extra is always "1" here; the address id comes from the caller, which
	 * AddressClickListener reads from the session.
	 */
	final void openDeliveryAddress(String addrid) {
		Intent intent = new Intent(getActivity(),
				DeliveryAddressDetailActivity.class);
		intent.putExtra("address_id", addrid);
		intent.putExtra("isindex", "1");
		startActivity(intent);
	}

	/**
	 * Reads currentUser without a null check, so it is reached only from the logged-in branch of
	 * onClick; the promotion id is neither msg nor apply.
	 */
	private void requestPromotion() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("app", "api_user");
		params.put("vs_act", "usershare");
		params.put("account", UserSession.currentUser.username);
		params.put("uuid", UserSession.currentUser.uuid);
		// The returned tag is kept so the listener can tell this response apart from others.
		requestTag = HttpRequest.getInstance().get(getActivity(),
				ApiUrls.getIndexUrl(), params, Promotion.class,
				requestListener, false);
	}

	/**
	 * Must run after onCreateView, because it uses the views collected there.
	 */
	private void refreshUserView() {
		beforeLayout
				.setVisibility(UserSession.currentUser == null ? View.VISIBLE
						: View.GONE);
		afterLayout
				.setVisibility(UserSession.currentUser == null ? View.GONE
						: View.VISIBLE);
		// For a guest, every badge is hidden and the money fields are blanked; a menu item's badge
		// lookup may map to null, hence the check.
		if (UserSession.currentUser == null) {
			for (PersonalMenuItem item : PersonalMenuItem.values()) {
				TextView tv = itemViews.get(item.name());
				if (tv != null) {
					tv.setVisibility(View.GONE);
				}
			}
			// These three lookups have no null check, so the layout must define the commission,
			// coupon and balance ids.
			itemViews.get(ProfileField.commission.name()).setText("");
			itemViews.get(ProfileField.coupon.name()).setText("");
			itemViews.get(ProfileField.balance.name()).setText("");
		} else {
			// Without a picture the default photo drawable is shown; otherwise the image is loaded
			// from the session's pic value.
			if (Utils.isEmpty(UserSession.currentUser.pic)) {
				photo.setImageResource(R.drawable.photo);
			} else {
				CommonUtils.loadImage(UserSession.currentUser.pic, photo);
			}
			// An empty nickname falls back to a fixed default name, and tapping the name opens the
			// personal info screen.
			itemViews.get(ProfileField.username.name()).setText(
					Utils.isEmpty(UserSession.currentUser.nickname) ? "微逛用户"
							: UserSession.currentUser.nickname);
			itemViews.get(ProfileField.username.name()).setOnClickListener(
					new UsernameClickListener(this));
			// An empty address shows a fixed prompt instead.
			itemViews
					.get(ProfileField.address.name())
					.setText(
							Utils.isEmpty(UserSession.currentUser.address) ? "请设置收货地址"
									: UserSession.currentUser.address);
			// Replaces the fragment as the address listener set in onCreateView, so a logged-in
			// tap opens the address screen instead of reaching onClick.
			itemViews.get(ProfileField.address.name()).setOnClickListener(
					new AddressClickListener(this));
			itemViews.get(ProfileField.commission.name()).setText(
					"￥" + UserSession.currentUser.free);
			itemViews.get(ProfileField.coupon.name()).setText(
					"" + UserSession.currentUser.coupon);
			itemViews.get(ProfileField.balance.name()).setText(
					"￥" + UserSession.currentUser.remainder);
			// Only the order entry gets a badge, taken from the session's order count.
			showBadge(itemViews.get(PersonalMenuItem.order.name()),
					UserSession.currentUser.ordernum);
		}
	}

	@Override
	public void onClick(View v) {
		// A tap that arrives while the lock is set is dropped.
		if (!clickLocked) {
			clickLocked = true;
			// messages and shop application are open to guests; the rest needs a login
			if (UserSession.currentUser != null || v.getId() == R.id.msg
					|| v.getId() == R.id.apply) {
				// Each case either picks an activity to start, or acts directly (the promotion
				// request, the shop app) and leaves intent null.
				Intent intent = null;
				switch (v.getId()) {
				case R.id.login:
					intent = new Intent(getActivity(), LoginActivity.class);
					break;
				case R.id.order:
					intent = new Intent(getActivity(), OrderCenterActivity.class);
					break;
				case R.id.promotion:
					requestPromotion();
					break;
				case R.id.collection:
					intent = new Intent(getActivity(), CollectionIndexActivity.class);
					break;
				case R.id.finance:
					intent = new Intent(getActivity(), FinanceCenterActivity.class);
					break;
				case R.id.layout_commission:
					intent = new Intent(getActivity(), FinanceCommissionActivity.class);
					break;
				case R.id.layout_coupon:
					intent = new Intent(getActivity(), FinanceCouponActivity.class);
					break;
				case R.id.layout_balance:
					intent = new Intent(getActivity(), FinanceBalanceActivity.class);
					break;
				case R.id.task:
					intent = new Intent(getActivity(), TaskWallActivity.class);
					intent.putExtra("wall", false);
					break;
				case R.id.attention:
					intent = new Intent(getActivity(), ShopTrendsActivity.class);
					break;
				case R.id.msg:
					intent = new Intent(getActivity(), MessageCenterActivity.class);
					break;
				case R.id.account:
					intent = new Intent(getActivity(), PersonalAccountActivity.class);
					break;
				case R.id.complain:
					intent = new Intent(getActivity(), ComplainCenterActivity.class);
					break;
				case R.id.apply:
					CommonUtils.openShopApp(getActivity());
					break;
				}
				// Unlocked before startActivity, so the next tap is accepted as soon as this one
				// is handled; the promotion request is still pending at this point.
				clickLocked = false;
				if (intent != null) {
					startActivity(intent);
				}
			} else {
				// A guest tap on any other view, including login and the address, opens login; the
				// lock stays set until onResume clears it.
				startActivity(new Intent(getActivity(), LoginActivity.class));
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_personal_center,
				container, false);

		rootView.findViewById(R.id.login).setOnClickListener(this);
		beforeLayout = (LinearLayout) rootView.findViewById(R.id.before);
		afterLayout = (LinearLayout) rootView.findViewById(R.id.after);

		rootView.findViewById(R.id.layout_commission).setOnClickListener(this);
		rootView.findViewById(R.id.layout_coupon).setOnClickListener(this);
		rootView.findViewById(R.id.layout_balance).setOnClickListener(this);
		photo = (ImageView) rootView.findViewById(R.id.photo);
		photo.setOnClickListener(new PersonalInfoClickListener(this));

		String packageName = Config.getAppContext().getPackageName();
		// Each PersonalMenuItem name must be a view id in this layout, since its view gets a
		// listener with no null check; its badge is looked up as the name plus "num".
		for (PersonalMenuItem item : PersonalMenuItem.values()) {
			int id = getResources().getIdentifier(item.name(), "id",
					packageName);
			rootView.findViewById(id).setOnClickListener(this);

			id = getResources().getIdentifier(item.name() + "num", "id",
					packageName);
			itemViews.put(item.name(), (TextView) rootView.findViewById(id));
		}
		// Profile views are found by the enum name alone.
		for (ProfileField item : ProfileField.values()) {
			int id = getResources().getIdentifier(item.name(), "id",
					packageName);
			itemViews.put(item.name(), (TextView) rootView.findViewById(id));
		}
		// Guests reach onClick through this listener, which has no case for the address and so
		// opens login; refreshUserView swaps it out once a user is logged in.
		itemViews.get(ProfileField.address.name()).setOnClickListener(this);

		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reset here too, because the guest-to-login path in onClick leaves the lock set; the view
		// is refreshed because the session may have changed while the user was away.
		clickLocked = false;
		refreshUserView();
	}
}
