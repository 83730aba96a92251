// Stand-in for the ad SDK's (com.yao.guang, not served by any registry) permission tip dialog: a plain AlertDialog
// with a confirm and a cancel button.
package com.yao.guang.standard;

import android.app.Activity;
import android.app.AlertDialog;

public class PermissionTipDialog {
    private final Activity activity;

    public PermissionTipDialog(Activity activity) {
        this.activity = activity;
    }

    public void show(String title, String message, final Runnable onConfirm, final Runnable onCancel) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    if (onConfirm != null) {
                        onConfirm.run();
                    }
                })
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                    if (onCancel != null) {
                        onCancel.run();
                    }
                })
                .show();
    }
}
