// Stand-in for SmartRefreshLayout's spinner styles: the one the app sets.
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    Scale
}
