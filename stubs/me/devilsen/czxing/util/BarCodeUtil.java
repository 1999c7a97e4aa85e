// Stand-in for czxing's BarCodeUtil: dp to px.
package me.devilsen.czxing.util;

import android.content.Context;

public class BarCodeUtil {
    public static int dp2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
