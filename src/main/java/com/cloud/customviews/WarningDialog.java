/*
 * Builds a one-button warning dialog from the dialog_warning layout and the WarningDialogTheme
 * style, both found by name through ResourceUtil. The Builder makes the dialog and inflates the
 * layout at once, and its setters fill the title, message and button text. create then attaches
 * the layout and wires the button to run the caller's listener and then always dismiss. Back and
 * outside touches can't cancel the dialog, so the button is the only way to close it.
 */
package com.cloud.customviews;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class WarningDialog extends Dialog {

    /**
     * Private, so a dialog comes only from the Builder.
     */
    private WarningDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private WarningDialog mDialog;
        private View mLayout;
        private TextView mTitle;
        private TextView mMessage;
        private Button mPositiveButton;
        private View.OnClickListener mPositiveListener;

        public Builder(Context context) {
            mDialog = new WarningDialog(context, ResourceUtil.getStyleId(context, "WarningDialogTheme"));
            mLayout = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "dialog_warning"), null);
            mTitle = mLayout.findViewById(ResourceUtil.getId(context, "dialog_title"));
            mMessage = mLayout.findViewById(ResourceUtil.getId(context, "dialog_message"));
            mPositiveButton = mLayout.findViewById(ResourceUtil.getId(context, "dialog_button_positive"));
        }

        public Builder setTitle(String title) {
            mTitle.setText(title);
            return this;
        }

        public Builder setMessage(String message) {
            mMessage.setText(message);
            return this;
        }

        public Builder setPositiveButton(String title, View.OnClickListener listener) {
            mPositiveButton.setText(title);
            // The listener is only stored here: the handler set in create reads this field at
            // click time, so a null listener just dismisses.
            this.mPositiveListener = listener;
            return this;
        }

        /**
         * Call once per Builder: every call works on the same dialog instance, setting its content
         * view and click handler again.
         */
        public WarningDialog create() {
            mDialog.setContentView(mLayout);
            mPositiveButton.setOnClickListener(v -> {
                if (mPositiveListener != null) {
                    mPositiveListener.onClick(v);
                }
                // Runs after the listener, whether or not one was given.
                mDialog.dismiss();
            });
            mDialog.setCancelable(false);
            mDialog.setCanceledOnTouchOutside(false);
            return mDialog;
        }
    }
}
