/*
 * Routes finished network requests for the bank card screen by comparing each result's tag with
 * the request handles the activity stores. A card-list reply fills the adapter, a delete reply
 * removes the selected card, and a certification reply either opens the add-card flow or asks the
 * user to bind an ID card. Each branch reads and writes the activity's adapter and header
 * directly, so those must exist before any of these requests is sent.
 */
package com.taldavan.user.activity;

import android.view.View;
import android.widget.Toast;

import com.taldavan.user.component.LoggedInElsewhereListener;
import com.taldavan.user.dialog.ConfirmDialog;
import com.taldavan.user.model.BankCardList;
import com.taldavan.user.model.NameAuthentication;
import com.taldavan.user.model.SimpleModel;
import com.taldavan.user.util.UserSession;

import newx.component.net.Result;

class BankCardRequestCallback extends LoggedInElsewhereListener {
	
	final BankCardActivity activity;

	BankCardRequestCallback(BankCardActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onNoResponse(String tag) {
		super.onNoResponse(tag);
	}
	
	@Override
	public void onRequestFinish(Result result) {
		super.onRequestFinish(result);
		// The tag is checked against each handle in turn. A result that matches none of the three
		// gets only the superclass handling.
		if (result.tag.equals(activity.cardListRequest)) {
			BankCardList model = (BankCardList) result.data;
			if ("0".equals(model.retcode)) {
				activity.adapter.setCards(model.list);
				// Three or more cards hide the header's add icon: a list of 3 hides it, while a
				// list of 2 leaves it as it was.
				if (model.list != null && model.list.size() >= 3) {
					activity.header.setRightIconVisibility(View.GONE);
				}
			}
		} else if (result.tag.equals(activity.deleteRequest)) {
			SimpleModel model = (SimpleModel) result.data;
			if ("0".equals(model.retcode)) {
				Toast.makeText(activity, "银行卡解绑成功！", Toast.LENGTH_LONG).show();
				// Removal uses activity.selectedCard, so it must still point at the card the
				// delete was sent for. The add icon is shown again because the count has just
				// dropped.
				activity.adapter.removeCard(activity.selectedCard);
				activity.header.setRightIconVisibility(View.VISIBLE);
			} else {
				Toast.makeText(activity, "银行卡解绑失败！", Toast.LENGTH_LONG).show();
			}
		} else if (result.tag.equals(activity.certRequest)) {
			NameAuthentication model = (NameAuthentication) result.data;
			if ("0".equals(model.retcode)) {
				// The certification data is cached in the session before the add-card screen
				// opens.
				UserSession.nameAuth = model;
				activity.openAddCard();
			} else {
				new ConfirmDialog(activity)
					.setMessageText("您还没有绑定身份证。")
					.setNegativeButton("稍后绑定", null)
					.setPositiveButton("现在绑定", new BindIdCardClickListener(this))
					.show();
			}
		}
	}
	
}
