package com.qihoo.haosou.msearchpublic.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.qihoo.haosou.bean.DomainTrie;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The bundled configuration, read the way startup fills the domain trie, and data files. */
@RunWith(RobolectricTestRunner.class)
public class ConfigFileReaderTest {

    @Test
    public void theBundledDomainListFillsTheTrie() {
        ConfigFileReader reader = new ConfigFileReader(RuntimeEnvironment.getApplication());
        DomainTrie trie = new DomainTrie();
        for (String tld : reader.getString("domain_name").split(" ")) {
            trie.insert(tld);
        }
        assertTrue(trie.search("com"));
        assertTrue(trie.search("cn"));
        assertFalse(trie.search("exe"));
        assertEquals("", reader.getString("no_such_key"));
    }

    @Test
    public void readsADataFileAndReadsMissingFilesAsEmpty() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ConfigFileReader reader = new ConfigFileReader(context);
        assertEquals("", reader.readDataFile("obsatec_floatwin.js"));
        assertEquals("", reader.readAssetFile("conf/no_such.js"));
        try (FileOutputStream out = context.openFileOutput("obsatec_floatwin.js", Context.MODE_PRIVATE)) {
            out.write("{\"name\":\"浮窗\"}".getBytes("UTF-8"));
        }
        assertEquals("{\"name\":\"浮窗\"}", reader.readDataFile("obsatec_floatwin.js"));
    }
}
