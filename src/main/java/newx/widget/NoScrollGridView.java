/*
 * Grid that measures itself tall enough for all its cells, so a surrounding ScrollView does the
 * scrolling.
 */
package newx.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 在ScrollView中显示GridView时需要此类.
 * 
 */
public class NoScrollGridView extends GridView {
	public NoScrollGridView(Context context) {
		super(context);
	}

	public NoScrollGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// NO Scroll
		int expandSpec = MeasureSpec.makeMeasureSpec(
				Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		// An unlimited AT_MOST height makes the grid take its full content height.
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
