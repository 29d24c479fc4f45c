/*
 * Routes network results for the bank card detail screen by comparing each result's tag with the
 * activity's stored request tags. A card-info result fills the name, bank, number, region and
 * address views and wires clear buttons to the three editable inputs. A successful submit result
 * closes the screen with RESULT_OK. The superclass callbacks run first in both methods.
 */
package com.taldavan.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.taldavan.user.component.LoggedInElsewhereListener;
import com.taldavan.user.model.BankCard;
import com.taldavan.user.model.SimpleModel;
import com.taldavan.user.util.CommonUtils;

import newx.component.net.Result;

class BankCardDetailRequestListener extends LoggedInElsewhereListener {
	
	final BankCardDetailActivity activity;
	
	BankCardDetailRequestListener(BankCardDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onNoResponse(String tag) {
		super.onNoResponse(tag);
	}

	@Override
	public void onRequestFinish(Result result) {
		super.onRequestFinish(result);
		// Tags are compared with equals, so a result whose tag matches neither stored request is
		// ignored.
		if (result.tag.equals(activity.cardInfoRequest)) {
			BankCard bankCard = (BankCard) result.data;	
			// The literal comes first, so a null retcode falls to the failure toast instead of
			// throwing.
			if ("0".equals(bankCard.retcode)) {
				activity.nameText.setText(bankCard.name);
				activity.bankNameInput.setText(bankCard.bankname);
				activity.cardNumberInput.setText(bankCard.bankcard);
				activity.regionText.setText(bankCard.region);
				activity.addressInput.setText(bankCard.address);
				CommonUtils.bindClearButton(activity.bankNameInput, activity.bankClear);
				CommonUtils.bindClearButton(activity.cardNumberInput, activity.numberClear);
				CommonUtils.bindClearButton(activity.addressInput, activity.addressClear);
			} else {
				Toast.makeText(activity, "查询银行卡信息失败！", Toast.LENGTH_LONG).show();
			}
		} else if (result.tag.equals(activity.submitRequest)) {
			SimpleModel info = (SimpleModel) result.data;
			if ("0".equals(info.retcode)) {
			
				Toast.makeText(activity, "保存成功！", Toast.LENGTH_LONG).show();
				
				Intent i = new Intent();
				// The empty Intent only carries RESULT_OK back to whoever started this screen; the
				// result reaches the caller once finish runs on the next line.
				activity.setResult(Activity.RESULT_OK, i);
				activity.finish();
			} else {
				Toast.makeText(activity, "保存失败！", Toast.LENGTH_LONG).show();
			}
		}
	}
}
