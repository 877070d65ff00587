// Stand-in for support-v4's ViewCompat, which is not served: the one method the process-button library
// calls, handed on to androidx.
package android.support.v4.view;

import android.view.View;

public final class ViewCompat {
    private ViewCompat() {
    }

    public static void postInvalidateOnAnimation(View view) {
        androidx.core.view.ViewCompat.postInvalidateOnAnimation(view);
    }
}
