/*
 * Loads older chat history once a scroll comes to rest with the list's first row in view. It reads
 * and writes state on the owning ChatActivity: the isLoading and hasMore flags, the conversation,
 * adapter, list view and loadMoreView indicator. It fetches up to 20 messages older than the
 * adapter's first item, refreshes the adapter, and uses the batch size to decide whether more
 * history remains. Scroll callbacks and the fling and touch states do nothing.
 */
package com.taldavan.user.im;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

import com.easemob.chat.EMMessage;

import java.util.List;

class ChatLoadMoreListener implements OnScrollListener {
	final ChatActivity chatActivity;

	ChatLoadMoreListener(final ChatActivity chatActivity) {
		this.chatActivity = chatActivity;
	}

	@Override
	public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView absListView, int scrollState) {
		switch (scrollState) {
		case OnScrollListener.SCROLL_STATE_FLING:

			break;
		case OnScrollListener.SCROLL_STATE_IDLE:
			if (absListView.getFirstVisiblePosition() == 0
					&& !chatActivity.isLoading && chatActivity.hasMore) {
				chatActivity.loadMoreView.setVisibility(View.VISIBLE);
				List<EMMessage> messages;
				try {
					// 1 = single chat, otherwise group chat
					if (chatActivity.chatType == 1) {
						messages = chatActivity.conversation
								.loadMoreMsgFromDB(chatActivity.adapter.getItem(0)
												.getMsgId(), 20);
					} else {
						messages = chatActivity.conversation
								.loadMoreGroupMsgFromDB(chatActivity.adapter.getItem(0)
										.getMsgId(), 20);
					}
				} catch (Exception e) {
					// On any load failure the indicator is hidden and the method returns, leaving
					// hasMore and isLoading unchanged.
					chatActivity.loadMoreView.setVisibility(View.GONE);
					return;
				}
				try {
					Thread.sleep(300);
				} catch (InterruptedException e) {
				}

				if (messages.size() != 0) {
					chatActivity.adapter.notifyDataSetChanged();

					// Selects the last of the newly loaded rows. With a full batch of 20, this
					// selects position 19.
					chatActivity.listView.setSelection(messages.size() - 1);
					// Only a full batch of 20 keeps hasMore set. A shorter batch, such as 7
					// messages, means the oldest stored message was reached.
					if (messages.size() == 20) {
						chatActivity.hasMore = true;
					}else{
						chatActivity.hasMore = false;
					}
				} else {
					chatActivity.hasMore = false;
				}
				chatActivity.loadMoreView.setVisibility(View.GONE);
				chatActivity.isLoading = false;

			}
			break;
		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			break;
		}
	}
}
