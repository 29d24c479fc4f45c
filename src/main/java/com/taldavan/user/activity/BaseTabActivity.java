/*
 * Base for screens with a row of text tabs over a ViewPager. A subclass calls setupTabs once its
 * layout is set, since it finds views with the ids tab0, line0, tab1, line1 and so on, builds the
 * pager from createFragment, and selects tab 0. Clicks (through TabClickListener2 and tabIdMap)
 * and swipes (through TabPageChangeListener) both end in selectTab, which recolors the tabs, moves
 * the pager and calls onTabSelected.
 */
package com.taldavan.user.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.taldavan.user.R;

import java.util.HashMap;
import java.util.Map;

import newx.app.BaseFragmentActivity;

public abstract class BaseTabActivity extends BaseFragmentActivity {	
	
	private TextView[] tabViews;
	private View[] tabLines;
	int tabCount;
	private int textColorNormal;
	private int textColorSelected;
	private int lineColorNormal;
	private int lineColorSelected;
	private int defaultTab = 0;
	@SuppressLint("UseSparseArrays")
	Map<Integer, Integer> tabIdMap = new HashMap<Integer, Integer>();		
	private ViewPager viewPager;
	/**
	 * Starts at -1 so the first selectTab(0) passes the currentTab check and paints every tab.
	 */
	private int currentTab = -1;
	private TabClickListener2 tabClickListener = new TabClickListener2(this);	

	// 设置Tab+content
	private void setupPager() {		
		viewPager.setAdapter(new TabFragmentAdapter(this,
				getSupportFragmentManager()));
		
		// Keeps every page alive: with 3 tabs the limit is 2, so no page is destroyed whichever
		// one is shown.
		viewPager.setOffscreenPageLimit(tabCount - 1);
		viewPager.setOnPageChangeListener(new TabPageChangeListener(this));	
		
	}

	void selectTab(int index) {		
		// Selecting the tab that is already current does nothing.
		if (currentTab != index) {
			for (int i = 0; i < tabCount; i++) {
				// The colors are resolved through getResources().getColor on each call, so
				// setupTabs must be given color resource ids, not color values.
				tabViews[i].setTextColor(getResources().getColor(
						(i == index) ? textColorSelected : textColorNormal));
				tabLines[i].setBackgroundColor(getResources().getColor(
						(i == index) ? lineColorSelected : lineColorNormal));
			}
			viewPager.setCurrentItem(index);
			currentTab = index;
			onTabSelected(index);
		}
		
	}
	
	protected abstract void onTabSelected(int selectedIndex);
	
	protected void setupTabs(String[] texts, int textColorNormal, int textColorSelected, 
			int lineColorNormal, int lineColorSelected) {
		tabCount = texts.length;
		this.textColorNormal = textColorNormal;
		this.textColorSelected = textColorSelected;
		this.lineColorNormal = lineColorNormal;
		this.lineColorSelected = lineColorSelected;
		
		tabViews = new TextView[tabCount];
		tabLines = new View[tabCount];
		String packageName = getPackageName();
		for (int i = 0; i < tabCount; i++) {
			// Ids are found by name, e.g. index 2 looks up "tab2" and "line2", so the layout must
			// define tab0 to tab(n-1) and line0 to line(n-1).
			int tabId = getResources().getIdentifier("tab" + i,
					"id", packageName);
			tabIdMap.put(tabId, i);
			tabViews[i] = (TextView) findViewById(tabId);
			tabViews[i].setText(texts[i]);
			tabViews[i].setOnClickListener(tabClickListener);

			int lineId = getResources().getIdentifier(
					"line" + i, "id", packageName);
			tabLines[i] = findViewById(lineId);
		}

		viewPager = (ViewPager) findViewById(R.id.viewPager);
		// The pager must be found and set up before selectTab, which calls setCurrentItem on it.
		setupPager();
		selectTab(defaultTab);
	}

	
	protected abstract Fragment createFragment(int position);
	
	/**
	 * Note that listEmpty=true removes the asterisk, while false adds a red one if none is there.
	 */
	protected void setTabMarked(int index, boolean listEmpty) {
		// The text is read back from the view, so after one mark it ends with the plain "*" left
		// by Html.fromHtml, and a second call adds no extra asterisk.
		String text = tabViews[index].getText().toString();
		if (listEmpty) {
			text = text.replace("*", "");		
		} else if (!text.endsWith("*")){
			text = text + "<font color=red>*</font>";
		}
		tabViews[index].setText(Html.fromHtml(text));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
	}

	
}
