// Stand-in for the het common-resources library (com.het.comres): a short toast. The app always
// passes null as the second argument, so it is not used.
package com.het.comres.view.dialog;

import android.content.Context;
import android.widget.Toast;

public class CommonToast {

    public static void showToast(Context context, Object unused, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
