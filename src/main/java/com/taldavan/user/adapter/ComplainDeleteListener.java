/*
 * Click listener for a complaint row's delete icon, which asks for confirmation first. The cancel
 * button has no listener, while confirm passes this listener to ComplainDeleteConfirmListener,
 * which calls deleteComplain.
 */
package com.taldavan.user.adapter;

import android.view.View;

import com.taldavan.user.dialog.ConfirmDialog;
import com.taldavan.user.model.ComplainInfo;

class ComplainDeleteListener implements View.OnClickListener {
	final ComplainAdapter adapter;
	ComplainInfo info;
	public ComplainDeleteListener(ComplainAdapter adapter,ComplainInfo info){
		this.adapter = adapter;
		this.info = info;
	}
	
	@Override
	public void onClick(View view) {
		new ConfirmDialog(adapter.context).setTitleText("是否确认删除投诉")
				.setNegativeButton("取    消", null).setPositiveButton("确    认",new ComplainDeleteConfirmListener(this))
				.show();
	}

}
