/*
 * Keeps a database record of each plugin APK's manifest. notifyPluginUpdate reads the binary
 * AndroidManifest.xml out of the APK, decodes it to text and parses it into an XmlManiFest bean.
 * It stamps the bean with the APK path and tag, then saves it. getPluginAppInfo later finds that
 * row by package name. One shared instance is handed out by getInstance.
 */
package com.qihoo.plugin.manifest;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.qihoo.orm.DatabaseQuery;
import com.qihoo.orm.FieldHelper;
import com.qihoo.orm.XmlBeanParser;
import com.qihoo.plugin.db.ManiFestDatabase;
import com.qihoo.plugin.bean.PluginInfo;
import com.qihoo.plugin.infos.XmlManiFest;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

public class ManiFestUpdateHandler
{
  /**
   * Created lazily by getInstance; the synchronized accessor keeps two threads from each building
   * an instance.
   */
  static ManiFestUpdateHandler instance;

  public static synchronized ManiFestUpdateHandler getInstance()
  {
    if (instance == null)
      instance = new ManiFestUpdateHandler();
    return instance;
  }

  private ManiFestUpdateHandler()
  {
  }

  public XmlManiFest getPluginAppInfo(Context context, String packageName) {
    XmlManiFest pinfo = null;
    ManiFestDatabase helper = new ManiFestDatabase(context);
    try
    {
      SQLiteDatabase db = helper.getReadableDatabase();

      // The column name comes from the bean's public packageName field through FieldHelper, so the
      // lookup names the column the bean maps to; a failure here lands in the catch and yields
      // null.
      Field field = XmlManiFest.class.getField("packageName");
      pinfo = DatabaseQuery.queryOne(db, XmlManiFest.class, new XmlManiFest().getTabName(), FieldHelper.getColumnName(field) + " = ?", new String[] { packageName });
      // A row whose apkPath is null or whose file no longer exists is treated like no match, so
      // the caller gets null.
      if ((pinfo != null) && (pinfo.apkPath != null) && (new File(pinfo.apkPath).exists()))
      {
        return pinfo;
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }

    return null;
  }

  public void notifyPluginUpdate(Context ctx, PluginInfo info) {
    String manifestXml = readManifestXml(info.getPath());
    if (manifestXml == null)
      return;
    // Every ampersand is escaped before parsing so bare ampersands in the decoded text do not stop
    // the XML parser.
    String xmlContent = manifestXml.replaceAll("&", "&amp;");
    XmlManiFest man = XmlBeanParser.parse(XmlManiFest.class, new ByteArrayInputStream(xmlContent.getBytes()));
    FieldHelper.initFields(null, man);
    man.apkPath = info.getPath();
    man.tag = info.getTag();
    ManiFestDatabase helper = new ManiFestDatabase(ctx);
    helper.save(man);
  }

  // Reads the binary AndroidManifest.xml from the APK and decodes it to text.
  static String readManifestXml(String path) {
    InputStream inputStream = null;
    JarFile file = null;
    String result = null;
    try {
      file = new JarFile(path);
      ZipEntry entry = file.getEntry("AndroidManifest.xml");
      inputStream = file.getInputStream(entry);
      // The buffer is sized by available(), and the loop keeps reading until it is full or read
      // returns zero or less, because one read may return fewer bytes than asked.
      byte[] manifestData = new byte[inputStream.available()];
      int offset = 0;
      int count;
      while (offset < manifestData.length
          && (count = inputStream.read(manifestData, offset, manifestData.length - offset)) > 0) {
        offset += count;
      }
      result = new DecompressXML().decompressXML(manifestData);
    } catch (Exception e) {
      // Any failure, such as an APK with no manifest entry, leaves result null, and
      // notifyPluginUpdate then returns without saving.
      System.err.println("getIntents, ex: " + e);
      e.printStackTrace();
    } finally {
      if (inputStream != null) {
        try {
          inputStream.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
      if (file != null) {
        try {
          file.close();
        }
        catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
    return result;
  }
}
