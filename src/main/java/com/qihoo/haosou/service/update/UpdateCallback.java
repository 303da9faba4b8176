package com.qihoo.haosou.service.update;

import android.content.Intent;

/**
 * Told the result of an update check: UpdateManager.LATEST, TIMEOUT, ERROR, FORCED or NORMAL (the
 * ActivityResult codes 0-4). For FORCED and NORMAL, data holds the new version's extras.
 */
public interface UpdateCallback {
    void onUpdateChecked(int resultCode, Intent data);
}
