package com.qihoo.haosou.view.dialog;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

/**
 * Opens this app's page in the system settings, where the user can grant what the dialog asked
 * for, and dismisses the dialog.
 */
class OkClickListener implements View.OnClickListener {
    final AppSettingDialog dialog;

    OkClickListener(AppSettingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", dialog.context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        dialog.context.startActivity(intent);
        dialog.dialog.dismiss();
    }
}
