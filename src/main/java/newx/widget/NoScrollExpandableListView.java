/*
 * Expandable list that measures itself tall enough for all its rows, so it can sit inside a
 * ScrollView without scrolling on its own.
 */
package newx.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * 在ScrollView中显示ListView时需要此类.
 * 
 */
public class NoScrollExpandableListView extends ExpandableListView {
	public NoScrollExpandableListView(Context context) {
		super(context);
	}

	public NoScrollExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// NO Scroll
		int expandSpec = MeasureSpec.makeMeasureSpec(
				Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		// Integer.MAX_VALUE >> 2 is the largest size that fits a MeasureSpec, so AT_MOST works as
		// an unlimited height.
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

}
