/*
 * Base list adapter that holds a list of items and hands row building to a subclass through
 * getListView, showing one placeholder row when the list is empty. setItems fills or extends the
 * list and refreshes the view. getCount, getView, isEmpty and isEnabled each check for the empty
 * case, so an empty list still shows one disabled row from getEmptyView. That row is tagged so it
 * is never passed back to getListView for reuse.
 */
package newx.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import newx.app.Config;

public abstract class BaseXListAdapter<T> extends BaseAdapter {

	private Context context;
	private List<T> items;
	private LayoutInflater inflater;
	private TextView emptyView;

	public BaseXListAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// Null items gives zero rows and an empty list gives one row for the placeholder;
		// otherwise the real size is used, e.g. 0 items gives 1 row and 5 items give 5.
		return items == null ? 0 : items.size() == 0 ? 1 : items.size();
	}

	public View getEmptyView() {
		if (emptyView == null) {
			emptyView = new TextView(context);
		}
		return emptyView;
	}

	@Override
	public T getItem(int position) {
		// The placeholder row has no item behind it, so it maps to null.
		return items == null || items.size() == 0 ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	public List<T> getItems() {
		return items;
	}

	/**
	 * 实现view的填充
	 * 
	 * @param position
	 * @param convertView
	 * @param parent
	 * @return
	 */
	public abstract View getListView(int position, View convertView, ViewGroup parent);

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		if (items.size() == 0) {
			view = getEmptyView();
			view.setTag(Config.empty_key, "empty");
		} else {
			if (convertView != null) {
				Object tag = convertView.getTag(Config.empty_key);
				// A recycled placeholder is dropped, so getListView never receives the empty
				// TextView as a view to reuse.
				if ("empty".equals(tag)) {
					convertView = null;
				}
			}
			view = getListView(position, convertView, parent);
		}
		return view;
	}

	/**
	 * 渲染view，简化view.inflate()操作
	 * 
	 * @param resource
	 * @param parent
	 * @return
	 */
	protected View inflate(int resource, ViewGroup parent) {
		return inflater.inflate(resource, parent, false);
	}

	@Override
	public boolean isEmpty() {
		return items == null || items.size() == 0;
	}

	@Override
	public boolean isEnabled(int position) {
		// Only the placeholder case disables rows; every real row can be clicked.
		return items != null && items.size() > 0;
	}

	public void remove(int position) {
		items.remove(position);
		notifyDataSetChanged();
	}

	/**
	 * 设置列表item
	 * 
	 * @param items
	 *            item
	 * @param append
	 *            append=false覆盖内容，append=true就添加
	 */
	public void setItems(List<T> items, boolean append) {
		// With append false the list is replaced; with append true new items are appended to the
		// existing list, which must already exist.
		if (!append) {
			// Replacing makes a fresh list instead of clearing the old one, so a list returned
			// earlier by getItems keeps its old contents.
			this.items = new ArrayList<T>();
		}
		if (items != null && items.size() > 0) {
			this.items.addAll(items);
		}
		notifyDataSetChanged();
	}
}
