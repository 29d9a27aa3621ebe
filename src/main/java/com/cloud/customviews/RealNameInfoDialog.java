/*
 * Builds a non-cancelable two-field input dialog that collects a name and an ID-card number and
 * hands them to a DialogRealNameInfoCallback. The Builder constructor creates the dialog and
 * inflates its layout at once, so every setter writes straight into views that already exist.
 * create() then installs the layout and the button handlers. The positive button runs the caller's
 * listener first, then checks both fields, and only on success calls the callback and dismisses.
 * The negative button runs its listener and always dismisses.
 */
package com.cloud.customviews;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

public class RealNameInfoDialog extends Dialog {

    /**
     * Private, so instances only come from Builder, which supplies the theme.
     */
    private RealNameInfoDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private Context mContext;
        /**
         * Holds the last values read from the inputs on a positive click; create() copies them
         * back into the fields only when the name is non-empty.
         */
        private String name;
        private String idcard;
        private RealNameInfoDialog mDialog;
        private View mLayout;
        private TextView mTitle;
        private EditText mRealName;
        private EditText mIdcard;
        private Button mPositiveButton;
        private Button mNegativeButton;
        private View.OnClickListener mPositiveListener;
        private View.OnClickListener mNegativeListener;


        private DialogRealNameInfoCallback mDialogRealNameInfoCallback;

        public Builder(Context context) {
            mContext = context;
            // All resource ids are looked up by name through ResourceUtil at runtime, so the
            // inflated layout must contain views with exactly these id names, or findViewById
            // returns null and the setters below fail.
            mDialog = new RealNameInfoDialog(context, ResourceUtil.getStyleId(context, "WarningDialogTheme"));
            mLayout = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "dialog_input_mobile"), null);
            mTitle = mLayout.findViewById(ResourceUtil.getId(context, "dialog_title"));
            mRealName = mLayout.findViewById(ResourceUtil.getId(context, "et_name"));
            mIdcard = mLayout.findViewById(ResourceUtil.getId(context, "et_idcard"));
            mNegativeButton = mLayout.findViewById(ResourceUtil.getId(context, "dialog_button_negative"));
            mPositiveButton = mLayout.findViewById(ResourceUtil.getId(context, "dialog_button_positive"));

        }

        public Builder setTitle(int resId) {
            mTitle.setText(resId);
            return this;
        }

        public Builder setTitle(@NonNull String title) {
            mTitle.setText(title);
            return this;
        }

        public Builder setMessage(int resId) {
            return this;
        }

        public Builder setMessage(@NonNull String message) {
            return this;
        }

        /**
         * The listener is only stored here and is attached inside create(), so setting it after
         * create() has no effect on the shown button.
         */
        public Builder setPositiveButton(int resId, View.OnClickListener listener) {
            mPositiveButton.setText(resId);
            this.mPositiveListener = listener;
            return this;
        }

        public Builder setPositiveButton(@NonNull String title, View.OnClickListener listener) {
            mPositiveButton.setText(title);
            this.mPositiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(int resId, View.OnClickListener listener) {
            mNegativeButton.setText(resId);
            this.mNegativeListener = listener;
            return this;
        }

        public Builder setNegativeButton(@NonNull String title, View.OnClickListener listener) {
            mNegativeButton.setText(title);
            this.mNegativeListener = listener;
            return this;
        }


        /**
         * Must be set before a positive click passes validation, because the click handler calls
         * this callback without a null check.
         */
        public Builder setDialog(DialogRealNameInfoCallback dialogRealNameInfoCallback) {

            mDialogRealNameInfoCallback = dialogRealNameInfoCallback;
            return this;
        }

        public RealNameInfoDialog create() {
            mDialog.setContentView(mLayout);
            if (!TextUtils.isEmpty(name)) mRealName.setText(name);
            if (!TextUtils.isEmpty(name)) mIdcard.setText(idcard);
            // The caller's listener runs before validation, so it fires even when the input is
            // rejected and the dialog stays open.
            mPositiveButton.setOnClickListener(v -> {
                if (mPositiveListener != null) {
                    mPositiveListener.onClick(v);
                }
                name = mRealName.getText().toString();
                idcard = mIdcard.getText().toString();
                // The name is checked before the ID number, so when both are empty only the name
                // toast appears.
                if (TextUtils.isEmpty(name)) {
                    Toast.makeText(mContext, "名字不能为空!", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(idcard)) {
                    Toast.makeText(mContext, "身份证号码不能为空!", Toast.LENGTH_SHORT).show();
                } else {
                    mDialogRealNameInfoCallback.onGetRealNameInfo(name, idcard);
                    mDialog.dismiss();
                }
            });
            mNegativeButton.setOnClickListener(v -> {
                if (mNegativeListener != null) {
                    mNegativeListener.onClick(v);
                }
                mDialog.dismiss();
            });
            // The back key and outside touches are both disabled, so the dialog closes only
            // through its two buttons.
            mDialog.setCancelable(false);
            mDialog.setCanceledOnTouchOutside(false);
            return mDialog;
        }
    }
}
