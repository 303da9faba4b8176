package com.qihoo.plugin;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** A plugin APK for tests: aapt compiles a manifest into the binary form a real APK holds (no code, no resources). */
public final class PluginApk {
    /** A plugin with a launcher activity and a VIEW filter for demoplugin://open/...; it names an application class. */
    public static final String DEMO = "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\""
            + " package=\"com.example.demo\" android:versionCode=\"3\" android:versionName=\"1.2.0\">\n"
            + "  <application android:name=\".DemoApp\" android:label=\"Demo &amp; co\">\n"
            + "    <activity android:name=\".MainActivity\">\n"
            + "      <intent-filter>\n"
            + "        <action android:name=\"android.intent.action.MAIN\"/>\n"
            + "      </intent-filter>\n"
            + "      <intent-filter>\n"
            + "        <action android:name=\"android.intent.action.VIEW\"/>\n"
            + "        <category android:name=\"android.intent.category.DEFAULT\"/>\n"
            + "        <data android:scheme=\"demoplugin\" android:host=\"open\" android:pathPattern=\"/.*\"/>\n"
            + "      </intent-filter>\n"
            + "    </activity>\n"
            + "    <service android:name=\"com.example.demo.SyncService\"/>\n"
            + "  </application>\n"
            + "</manifest>\n";

    public static File build(File dir, String manifest) throws Exception {
        File source = new File(dir, "AndroidManifest.xml");
        Files.write(source.toPath(), manifest.getBytes(StandardCharsets.UTF_8));
        File apk = new File(dir, "plugin.apk");
        Process aapt = new ProcessBuilder("aapt", "package", "-f", "-M", source.getPath(),
                "-I", "/usr/share/android-framework-res/framework-res.apk", "-F", apk.getPath())
                .redirectErrorStream(true).start();
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        try (InputStream in = aapt.getInputStream()) {
            in.transferTo(log);
        }
        assertEquals(log.toString(), 0, aapt.waitFor());
        return apk;
    }
}
