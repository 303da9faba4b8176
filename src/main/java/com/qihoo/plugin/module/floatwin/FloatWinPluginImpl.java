/*
 * Binder service that exposes the float window commands to other processes. Each call is forwarded
 * as an Intent action to the plugin registered as "obsatec_float_win", and results are read back
 * from extras on the reply Intent. Every public method first runs checkSign, which finds the
 * caller's package from the Binder calling uid and hex-encodes its signatures. It then asks the
 * same plugin to accept or reject them. If the check fails or the plugin is not loaded, the call
 * does nothing and returns 0 or false.
 */
package com.qihoo.plugin.module.floatwin;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Binder;

import com.qihoo.plugin.bean.Plugin;
import com.qihoo.plugin.core.Log;
import com.qihoo.plugin.core.PluginManager;
import com.qihoo.plugin.util.ByteHashUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class FloatWinPluginImpl extends IFloatWinPlugin.Stub{
  private static final String TAG = FloatWinPluginImpl.class.getSimpleName();
  private Context context;

  public FloatWinPluginImpl(Context context) {
    this.context = context;
  }

  @Override
  public int getVersion() {
    int version = 0;
    // A rejected caller and a plugin that is not loaded both leave version at 0.
    if (checkSign()) {
      Plugin plugin = PluginManager.getInstance().getPlugin("obsatec_float_win");
      if (plugin != null) {
        Intent data = new Intent();
        data.setAction("floatwin.action.getVersion");
        Intent reply = plugin.startCommand(data);
        // Defaults to 0 when the plugin's reply does not set the version extra.
        version = reply.getIntExtra("floatwin.result.version", 0);
      }
    }

    return version;
  }

  @Override
  public boolean isOpened(String name) {
    // false covers a closed module, a rejected caller and an absent plugin alike.
    boolean retbool = false;
    if (checkSign()) {
      Plugin plugin = PluginManager.getInstance().getPlugin("obsatec_float_win");
      if (plugin != null) {
        Intent data = new Intent();
        data.setAction("floatwin.action.isOpened");
        data.putExtra("floatwin.arg.module.name", name);
        Intent reply = plugin.startCommand(data);
        retbool = reply.getBooleanExtra("floatwin.result.isOpened", false);
      }
    }

    return retbool;
  }

  @Override
  public void open(String name) {
    if (checkSign()) {
      Plugin plugin = PluginManager.getInstance().getPlugin("obsatec_float_win");
      if (plugin != null) {
        Intent data = new Intent();
        data.setAction("floatwin.action.open");
        data.putExtra("floatwin.arg.module.name", name);
        // The reply is ignored, so callers get no word on whether the open took effect.
        plugin.startCommand(data);
      }
    }
  }

  @Override
  public void close(String name) {
    if (checkSign()) {
      Plugin plugin = PluginManager.getInstance().getPlugin("obsatec_float_win");
      if (plugin != null) {
        Intent data = new Intent();
        data.setAction("floatwin.action.close");
        data.putExtra("floatwin.arg.module.name", name);
        plugin.startCommand(data);
      }
    }
  }

  @Override
  public void applySettings(Map map) {
    if (checkSign()) {
      Plugin plugin = PluginManager.getInstance().getPlugin("obsatec_float_win");
      if (plugin != null) {
        Intent data = new Intent();
        data.setAction("floatwin.action.applySettings");
        // putExtra needs a Serializable, so the map is cast to HashMap; any other Map type throws
        // ClassCastException here.
        HashMap settings = (HashMap)map;
        data.putExtra("floatwin.arg.settings", settings);
        plugin.startCommand(data);
      }
    }
  }

  /**
   * Writes each signature's bytes in array order into one buffer and hex-encodes the whole. A
   * package with two certificates therefore yields one string covering both. Returns null if
   * writing fails.
   */
  private String getSign(Signature[] signatures)
  {
    ByteArrayOutputStream os = new ByteArrayOutputStream();
    try {
      for (Signature s : signatures) {
        os.write(s.toByteArray());
      }
      return ByteHashUtil.toHexString(os.toByteArray());
    }
    catch (IOException e)
    {
      e.printStackTrace();
      return null;
    }
    finally {
      try {
        os.close();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
  }

  private boolean checkSign() {
    Log.d(TAG, "begin check sign...");
    // The calling pid and uid name the remote process only while a Binder transaction is being
    // handled, so this must run inside each stub method.
    int pid = Binder.getCallingPid();
    int uid = Binder.getCallingUid();
    Log.d(TAG, "checkSign::pid=" + pid + ", uid=" + uid);
    PluginManager pluginMgr = PluginManager.getInstance();
    Context appContext = pluginMgr.getApplicationContext();
    Log.d(TAG, "checkSign::context=" + appContext);
    String packageName = null;
    String[] packages = appContext.getPackageManager().getPackagesForUid(uid);
    // A uid shared by several packages maps to several names, and only the first one is checked.
    if (packages != null && packages.length > 0) {
      packageName = packages[0];
    }
    Log.d(TAG, "checkSign::packageName=" + packageName);
    String callingSignatures = null;
    try {
      // GET_SIGNATURES is needed for pi.signatures to be filled.
      PackageInfo pi = appContext.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
      if (pi.signatures != null) {
        callingSignatures = getSign(pi.signatures);
      }
    }
    catch (PackageManager.NameNotFoundException e)
    {
      e.printStackTrace();
    }
    // If the package lookup failed, a null signature string is still sent and the plugin decides.
    Log.d(TAG, "checkSign::sign=" + callingSignatures);
    boolean retbool = false;
    Plugin plugin = pluginMgr.getPlugin("obsatec_float_win");
    Log.d(TAG, "checkSign::plugin=" + plugin);
    if (plugin != null) {
      Intent data = new Intent();
      data.setAction("floatwin.action.checkSignaure");
      data.putExtra("floatwin.arg.checkSignaure", callingSignatures);
      Intent reply = plugin.startCommand(data);
      // No loaded plugin, or no result extra in the reply, means the caller is refused.
      retbool = reply.getBooleanExtra("floatwin.result.checkSignaure", false);
    }

    return retbool;
  }
}
