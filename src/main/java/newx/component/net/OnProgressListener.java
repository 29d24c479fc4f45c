/*
 * Shown while any normal request runs, hidden when the last ends.
 */
package newx.component.net;

import android.content.Context;

public interface OnProgressListener {
    void showProgress(Context context);

    void hideProgress();
}
