/*
 * Activity base for a tab bar whose tabs are TextViews with top icons and whose pages are
 * fragments in one container. initTab, called after the layout is set, finds views by resource
 * name, styles the first tab as selected and adds its fragment. show switches tabs: it creates a
 * tab's fragment through onNewFragment on the first visit, later only hides and shows it, and then
 * restyles both tabs. TabClickListener turns a clicked view id into an index through tabIdMap and
 * calls show.
 */
package newx.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * 标签栏功能定义
 * 
 * void initTab(...)			初始化标签栏
 * Fragment onNewFragment(int)	获取标签fragment
 * boolean beforeTabChange(int)	标签点击前处理
 * void afterTabChange(int)	标签点击后处理
 * 
 */
public abstract class TabActivity extends BaseFragmentActivity {

	/**
	 * Maps each tab view's resource id to its index; filled by initTab and read by
	 * TabClickListener.
	 */
	Map<Integer, Integer> tabIdMap = new HashMap<Integer, Integer>();// 标签索引映射
	private int tabCount;
	/**
	 * Tab 0 starts selected; initTab relies on this to style the tabs and create the first page.
	 */
	private int currentIndex = 0;
	private int containerId;
	private TextView[] tabViews;
	/**
	 * Filled lazily, so an entry stays null until its tab is first shown.
	 */
	private Fragment[] fragments;
	private int[] normalIcons;
	private int[] selectedIcons;
	private String[] tabTags;
	private int normalColor;
	private int selectedColor;
	private String packageName;
	private TabClickListener clickListener = new TabClickListener(this);
	
	/**
	 * 初始化标签栏
	 * 
	 * @param normalIcons		正常状态图标id
	 * @param selectedIcons		选中状态图标id
	 * @param normalColor		正常状态文字color
	 * @param selectedColor		选中状态文字color
	 */
	protected void initTab(int[] normalIcons, int[] selectedIcons, 
			int normalColor, int selectedColor) { 
		this.normalIcons = normalIcons;
		this.selectedIcons = selectedIcons;
		// The arguments are color resource ids; the resolved color values are what get stored.
		this.selectedColor = this.getResources().getColor(selectedColor);
		this.normalColor = this.getResources().getColor(normalColor);
		// The tab count comes from normalIcons, so selectedIcons needs at least as many entries.
		this.tabCount = normalIcons.length;
		this.tabViews = new TextView[tabCount];
		this.fragments = new Fragment[this.tabCount];
		this.tabTags = new String[this.tabCount];
		this.packageName = getPackageName();
		// The layout must define ids named container and tab0 up to tab(n-1), e.g. tab0, tab1 and
		// tab2 for three icons, each tab being a TextView.
		this.containerId = getResources().getIdentifier("container", "id", packageName);
		for (int i = 0; i < this.tabCount; ++i) {
			int id = getResources().getIdentifier("tab" + i, "id", packageName);
			this.tabIdMap.put(id, i);
			this.tabViews[i] = (TextView)this.findViewById(id);
			this.tabViews[i].setTextColor(i == currentIndex ? 
					this.selectedColor : this.normalColor);
			this.tabViews[i].setCompoundDrawablesWithIntrinsicBounds(0, i == currentIndex ? 
					this.selectedIcons[i] : this.normalIcons[i], 0, 0);
			this.tabViews[i].setOnClickListener(clickListener);
			this.tabTags[i] = "tab" + i;
		}
		this.fragments[currentIndex] = onNewFragment(currentIndex);
		this.getSupportFragmentManager().beginTransaction()
				.add(containerId, this.fragments[currentIndex], this.tabTags[currentIndex]).commit();
	}

	/**
	 * 创建标签Fragment
	 * 
	 * @param index		标签索引
	 * 
	 * @return 标签Fragment
	 */
	protected abstract Fragment onNewFragment(int index);
	
	/**
	 * 跳转标签页
	 * 
	 * @param index		标签索引
	 */
	public void show(int index) {
		// Reselecting the current tab does nothing, and beforeTabChange can veto the switch before
		// any state changes.
		if (currentIndex != index && beforeTabChange(index)) {
			if (this.fragments[index] == null) {
				this.fragments[index] = onNewFragment(index);
				this.getSupportFragmentManager().beginTransaction()
						.hide(this.fragments[currentIndex])
						.add(containerId, this.fragments[index], this.tabTags[index])
						.commitAllowingStateLoss();
			} else {
				this.getSupportFragmentManager().beginTransaction()
						.hide(this.fragments[currentIndex])
						.show(this.fragments[index])
						.commitAllowingStateLoss();

			}
			this.tabViews[currentIndex].setTextColor(normalColor);
			this.tabViews[currentIndex].setCompoundDrawablesWithIntrinsicBounds(0, 
					this.normalIcons[currentIndex], 0, 0);
			this.tabViews[index].setTextColor(selectedColor);
			this.tabViews[index].setCompoundDrawablesWithIntrinsicBounds(0,
					this.selectedIcons[index], 0, 0);
			// currentIndex changes only after both tabs are restyled, since the old index is
			// needed to reset the previous tab.
			this.currentIndex = index;
			afterTabChange(index);
		}
	}
	
	/**
	 * 标签切换前处理（显示标签之前调用）
	 * 
	 * @return 是否切换标签
	 * 
	 * @param index		标签索引
	 */
	protected boolean beforeTabChange(int index) {
		return true;
	}
	
	/**
	 * 标签点击后处理
	 * 
	 * @param index		标签索引
	 */
	protected void afterTabChange(int index) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
