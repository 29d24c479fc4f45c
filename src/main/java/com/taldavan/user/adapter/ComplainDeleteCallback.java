/*
 * Handles the reply to a complaint delete request sent by ComplainAdapter.
 */
package com.taldavan.user.adapter;

import android.widget.Toast;

import com.taldavan.user.component.LoggedInElsewhereListener;
import com.taldavan.user.model.ComplainInfo;
import com.taldavan.user.model.SimpleModel;

import newx.component.net.Result;

class ComplainDeleteCallback extends LoggedInElsewhereListener {
	final ComplainAdapter adapter;

	ComplainDeleteCallback(ComplainAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onNoResponse(String tag) {
		super.onNoResponse(tag);
	}

	@Override
	public void onRequestFinish(Result result) {
		super.onRequestFinish(result);
		// Replies whose tag is not in pendingRequests are ignored.
		ComplainInfo complain = adapter.pendingRequests.get(result.tag);
		if (complain != null) {
			SimpleModel model = (SimpleModel) result.data;
			// On retcode "0" the complaint is flagged is_delete and the list refreshed, so
			// getListView hides its row rather than removing it from the data.
			if ("0".equals(model.retcode)) {
				Toast.makeText(adapter.context, "删除成功！",
						Toast.LENGTH_LONG).show();
				complain.is_delete = true;
				adapter.notifyDataSetChanged();
			}
		}
	}

}
