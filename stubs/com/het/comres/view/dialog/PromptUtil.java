// Stand-in for the het common-resources library (com.het.comres): shows a CommPrompDialog; the
// listener is called for the positive button, the negative button only closes the dialog.
package com.het.comres.view.dialog;

import android.content.Context;
import android.content.DialogInterface;

public class PromptUtil {

    public static void showPromptDialog(Context context, String message, boolean cancelable,
                                        DialogInterface.OnClickListener listener) {
        showPromptDialog(context, null, message, context.getString(android.R.string.ok),
                context.getString(android.R.string.cancel), cancelable, listener);
    }

    public static void showPromptDialog(Context context, String title, String message, String positive,
                                        DialogInterface.OnClickListener listener) {
        showPromptDialog(context, title, message, positive, context.getString(android.R.string.cancel), true,
                listener);
    }

    public static void showPromptDialog(Context context, String title, String message, String positive,
                                        String negative, boolean cancelable,
                                        DialogInterface.OnClickListener listener) {
        CommPrompDialog.Builder builder = new CommPrompDialog.Builder(context);
        builder.title = title;
        builder.cancelable = cancelable;
        builder.setMessage(message);
        builder.setPositiveButton(positive, listener);
        builder.setNegativeButton(negative, null);
        builder.create().show();
    }
}
