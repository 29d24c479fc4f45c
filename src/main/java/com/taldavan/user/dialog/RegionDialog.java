/*
 * Shows an expandable region list at full width and the screen height less 60 pixels. The chosen
 * region goes to the caller's RegionSelectListener through RegionDialogCallback, which also
 * dismisses the dialog. The adapter is built in onCreate, so the list exists only after the first
 * show.
 */
package com.taldavan.user.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ExpandableListView;

import com.taldavan.user.R;
import com.taldavan.user.adapter.ExpandableRegionAdapter;
import com.taldavan.user.adapter.RegionSelectListener;

import newx.util.UIUtils;

public class RegionDialog extends Dialog {
	
	private ExpandableListView listView;
	private ExpandableRegionAdapter adapter;
	private Context context;
	
	/**
	 * Package-visible so RegionDialogCallback can read it; it may be null.
	 */
	RegionSelectListener callback;

	public RegionDialog(Context context, RegionSelectListener callback) {
		super(context, R.style.DialogTheme);
		this.context = context;
		this.callback = callback;
	}
	
	private void initView() {
		this.listView = (ExpandableListView)findViewById(R.id.listView);
		this.adapter = new ExpandableRegionAdapter(this.context, 2, new RegionDialogCallback(this));
		this.listView.setAdapter(this.adapter);			
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.dialog_region);
		this.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, UIUtils.getScreenH(this.context) - 60);	
		
		this.initView();
	}
}
