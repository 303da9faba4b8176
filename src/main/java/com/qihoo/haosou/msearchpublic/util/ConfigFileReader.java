package com.qihoo.haosou.msearchpublic.util;

import android.content.Context;

import com.qihoo.haosou.webbridge.proxy.HttpProxyClient;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * Reads the app's configuration: the key=value asset conf/config.properties, other assets, and
 * files in the app's data folder. Anything missing or unreadable reads as "".
 */
public class ConfigFileReader {
    static final String CONFIG_ASSET = "conf/config.properties";

    private final Context context;

    public ConfigFileReader(Context context) {
        this.context = context;
    }

    /** The value of key in conf/config.properties (UTF-8), or "". */
    public String getString(String key) {
        Properties properties = new Properties();
        try {
            InputStream in = context.getAssets().open(CONFIG_ASSET);
            try {
                properties.load(new InputStreamReader(in, "UTF-8"));
            } finally {
                in.close();
            }
        } catch (IOException e) {
            LogUtil2.logException(e);
        }
        return properties.getProperty(key, "");
    }

    /** The text of the asset at path, or "". */
    public String readAssetFile(String path) {
        try {
            return read(context.getAssets().open(path));
        } catch (IOException e) {
            return "";
        }
    }

    /** The text of the file name in the app's data folder, or "". */
    public String readDataFile(String name) {
        try {
            return read(new FileInputStream(new File(context.getFilesDir(), name)));
        } catch (IOException e) {
            return "";
        }
    }

    public String readFile(String name) {
        return readDataFile(name);
    }

    private static String read(InputStream in) throws IOException {
        try {
            return new String(HttpProxyClient.readStream(in), "UTF-8");
        } finally {
            in.close();
        }
    }
}
