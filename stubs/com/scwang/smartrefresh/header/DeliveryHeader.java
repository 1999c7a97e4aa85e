// Stand-in for SmartRefreshLayout's DeliveryHeader: a plain view shown at the top while refreshing.
package com.scwang.smartrefresh.header;

import android.content.Context;
import android.view.View;

/**
 * Draws nothing, unlike the library's animated header.
 */
public class DeliveryHeader extends View {
    public DeliveryHeader(Context context) {
        super(context);
    }
}
