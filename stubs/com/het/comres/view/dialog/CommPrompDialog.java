// Stand-in for the het common-resources library (com.het.comres): a prompt dialog with an
// optional title, a message and positive/negative buttons, laid out in code. A button click calls
// its listener, then the dialog closes.
package com.het.comres.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CommPrompDialog extends Dialog {

    CommPrompDialog(Context context, Builder b) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(b.cancelable);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(pad, pad, pad, pad / 2);
        if (b.title != null) {
            TextView title = new TextView(context);
            title.setText(b.title);
            title.setTextColor(Color.BLACK);
            title.setTextSize(18);
            title.setPadding(0, 0, 0, pad / 2);
            root.addView(title);
        }
        TextView message = new TextView(context);
        message.setText(b.message);
        message.setTextColor(Color.DKGRAY);
        message.setTextSize(16);
        root.addView(message);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(android.view.Gravity.END);
        buttons.setPadding(0, pad, 0, 0);
        addButton(buttons, b.negativeText, b.negativeListener, BUTTON_NEGATIVE);
        addButton(buttons, b.positiveText, b.positiveListener, BUTTON_POSITIVE);
        root.addView(buttons);
        setContentView(root);
    }

    private void addButton(LinearLayout row, CharSequence text, final DialogInterface.OnClickListener listener,
                           final int which) {
        if (text == null) {
            return;
        }
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(CommPrompDialog.this, which);
                }
                dismiss();
            }
        });
        row.addView(button);
    }

    public static class Builder {
        private final Context context;
        CharSequence title;
        boolean cancelable = true;
        private CharSequence message;
        private CharSequence positiveText;
        private CharSequence negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setMessage(int messageId) {
            return setMessage(context.getString(messageId));
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            return setPositiveButton(context.getString(textId), listener);
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            return setNegativeButton(context.getString(textId), listener);
        }

        public CommPrompDialog create() {
            return new CommPrompDialog(context, this);
        }
    }
}
