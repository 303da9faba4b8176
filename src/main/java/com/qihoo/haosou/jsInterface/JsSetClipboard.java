/*
 * Bridge method that copies a string from the page to the system clipboard with a fixed suffix
 * appended. The first time in the process, it also shows the app settings dialog on devices picked
 * out by a manufacturer or brand name or by a non-empty ROM system property. setContext must run
 * before setClipboard, since the clipboard service is looked up through mContext.
 */
package com.qihoo.haosou.jsInterface;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.qihoo.haosou.msearchpublic.util.DeviceInfo;
import com.qihoo.haosou.msearchpublic.util.LogUtil2;
import com.qihoo.haosou.view.dialog.AppSettingDialog;

public class JsSetClipboard extends JsInterface{

    private Context mContext;
    /**
     * Static, so the dialog check happens once per process across all instances, not once per
     * object.
     */
    private static boolean firstFlag = true;

    @Override
    public void setContext(Context context) {
        super.setContext(context);
        this.mContext = context;
    }

    @Override
    public boolean canInject() {
        return true;
    }

    @JavascriptInterface
    public void setClipboard(String sInfo){

        // Null or empty input only logs a warning, so nothing is copied and firstFlag stays true
        // for a later call.
        if(TextUtils.isEmpty(sInfo)){
            LogUtil2.warn("setClipboard", "content is null or empty");
        }else {
            sInfo = sInfo+"$Uy@yT%4";
            ClipboardManager clipboardManager = (ClipboardManager)mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboardManager.setText(sInfo);
            // The flag is cleared whether or not the dialog was shown, so devices that fail the
            // check are never checked again.
            if(firstFlag){
                if("Xiaomi".equalsIgnoreCase(Build.MANUFACTURER)||"Xiaomi".equals(Build.BRAND)){
                    new AppSettingDialog(mContext).show();
                }else{
                    String romVersion = DeviceInfo.getSystemProperty("ro.miui.ui.version.name");
                    if(!TextUtils.isEmpty(romVersion)){
                        new AppSettingDialog(mContext).show();
                    }
                }
                firstFlag = false;

            }
        }
    }
}
