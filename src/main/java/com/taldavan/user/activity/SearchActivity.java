/*
 * Search entry screen with a keyword box and clear button, a category popup, and a list of saved
 * search history from LocalDataAdaptor. Tapping search with a non-empty trimmed keyword starts a
 * SearchKeywordThread and opens the result screen picked by searchType. Clearing history empties
 * both the stored history and the list.
 */
package com.taldavan.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.taldavan.user.R;
import com.taldavan.user.adapter.SearchHistoryAdapter;
import com.taldavan.user.component.LocalDataAdaptor;
import com.taldavan.user.util.CommonUtils;

import newx.app.BaseActivity;
import newx.util.Utils;

public class SearchActivity extends BaseActivity implements View.OnClickListener {
	EditText searchEdit;
	private TextView clearHistoryText;
	TextView categoryText;

	private ImageView deleteIcon, searchIcon, backIcon;
	LinearLayout historyLayout;
	SearchHistoryAdapter historyAdapter;
	private ListView historyList;
	private SearchPopMenu categoryPopup;
	/**
	 * Index into the classes array in onClick (0 task, 1 goods, 2 shop); it defaults to 1, goods.
	 * It is package-visible.
	 */
	int searchType = 1;

	private void initViews() {
		clearHistoryText = (TextView) findViewById(R.id.clearHis);
		clearHistoryText.setOnClickListener(this);

		historyList = (ListView) findViewById(R.id.listView);
		historyAdapter = new SearchHistoryAdapter(this);
		historyList.setAdapter(historyAdapter);
		historyList.setOnItemClickListener(new SearchSuggestionClickListener(
				this));
		historyAdapter.setItems(LocalDataAdaptor.getInstance()
				.loadSearchHistory());
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.search: {
			String keyword = searchEdit.getText().toString().trim();
			// A blank or whitespace-only keyword does nothing.
			if (!Utils.isEmpty(keyword)) {
				// The thread is started before the result activity opens and runs alongside it.
				new SearchKeywordThread(SearchActivity.this, keyword).start();
				Class<?>[] classes = new Class[] { SearchTaskActivity.class,
						SearchGoodsActivity.class, SearchShopActivity.class };
				// A searchType outside 0 to 2 throws ArrayIndexOutOfBoundsException here.
				Intent intent = new Intent(this, classes[searchType]);
				intent.putExtra("keyword", keyword);
				startActivity(intent);
			}
		}
			break;
		case R.id.category:
			categoryPopup.showAt(view);
			break;
		case R.id.clearHis:
			LocalDataAdaptor.getInstance().clearSearchHistory();
			// Passing null clears the list shown by the adapter.
			historyAdapter.setItems(null);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search);

		// The popup is built before any views are bound and receives this activity for both
		// arguments. It is shown by the category click in onClick.
		categoryPopup = new SearchPopMenu(this, this);

		backIcon = (ImageView) findViewById(R.id.back);
		backIcon.setOnClickListener(this);
		categoryText = (TextView) findViewById(R.id.category);
		categoryText.setOnClickListener(this);

		searchEdit = (EditText) findViewById(R.id.searchText);
		deleteIcon = (ImageView) findViewById(R.id.delete_icon);
		CommonUtils.bindClearButton(searchEdit, deleteIcon);
		searchIcon = (ImageView) findViewById(R.id.search);
		searchIcon.setOnClickListener(this);

		historyLayout = (LinearLayout) findViewById(R.id.history);
		initViews();
		// The watcher is added after initViews, by which point historyAdapter and historyLayout
		// are both set.
		searchEdit.addTextChangedListener(new SearchTextWatcher(this));

	}
}
