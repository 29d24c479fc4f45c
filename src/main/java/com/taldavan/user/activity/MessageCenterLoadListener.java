/*
 * Forwards the list view's load request to the message center, passing the given request id and
 * true to loadMessages.
 */
package com.taldavan.user.activity;

import newx.widget.XListView.OnLoadListener;

class MessageCenterLoadListener implements OnLoadListener{
	final MessageCenterActivity activity;
	
	MessageCenterLoadListener(MessageCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void load(int requestId) {
		activity.loadMessages(requestId, true);
	}
}
