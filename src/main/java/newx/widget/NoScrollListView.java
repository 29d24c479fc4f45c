/*
 * List that measures itself tall enough for every row, so it can sit inside a ScrollView that does
 * the scrolling instead.
 */
package newx.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 在ScrollView中显示ListView时需要此类.
 * <p>在父容器中使用：&lt;newx.widget.NoScrollListView /&gt;</p>
 */
public class NoScrollListView extends ListView {
    public NoScrollListView(Context context) {
        super(context);
    }

    public NoScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // NO Scroll
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // MAX_VALUE >> 2 is the largest size a MeasureSpec can hold, so AT_MOST gives no real
        // limit.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

}
