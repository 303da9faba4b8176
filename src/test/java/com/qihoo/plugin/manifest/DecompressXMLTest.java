package com.qihoo.plugin.manifest;

import static org.junit.Assert.assertEquals;

import com.qihoo.plugin.PluginApk;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipFile;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/** The manifest aapt puts in an APK, decoded back to XML: names, namespaces, strings and typed values. */
public class DecompressXMLTest {
    private static final String ANDROID = "http://schemas.android.com/apk/res/android";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void decodesTheBinaryManifestOfAnApk() throws Exception {
        File apk = PluginApk.build(tmp.getRoot(), PluginApk.DEMO);
        byte[] binary;
        try (ZipFile zip = new ZipFile(apk); InputStream in = zip.getInputStream(zip.getEntry("AndroidManifest.xml"))) {
            binary = in.readAllBytes();
        }
        String xml = new DecompressXML().decompressXML(binary);

        // Read as ManiFestUpdateHandler hands it on: with '&' escaped.
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        Document doc = factory.newDocumentBuilder().parse(
                new ByteArrayInputStream(xml.replaceAll("&", "&amp;").getBytes(StandardCharsets.UTF_8)));
        Element manifest = doc.getDocumentElement();
        assertEquals("manifest", manifest.getTagName());
        assertEquals("com.example.demo", manifest.getAttribute("package"));
        assertEquals("3", manifest.getAttributeNS(ANDROID, "versionCode"));
        assertEquals("1.2.0", manifest.getAttributeNS(ANDROID, "versionName"));
        Element application = (Element) manifest.getElementsByTagName("application").item(0);
        assertEquals("Demo & co", application.getAttributeNS(ANDROID, "label"));
        assertEquals(".DemoApp", application.getAttributeNS(ANDROID, "name"));
        assertEquals(".MainActivity", ((Element) doc.getElementsByTagName("activity").item(0)).getAttributeNS(ANDROID, "name"));
        assertEquals(2, doc.getElementsByTagName("intent-filter").getLength());
        Element data = (Element) doc.getElementsByTagName("data").item(0);
        assertEquals("demoplugin", data.getAttributeNS(ANDROID, "scheme"));
        assertEquals("/.*", data.getAttributeNS(ANDROID, "pathPattern"));
        assertEquals("com.example.demo.SyncService", ((Element) doc.getElementsByTagName("service").item(0)).getAttributeNS(ANDROID, "name"));
    }
}
