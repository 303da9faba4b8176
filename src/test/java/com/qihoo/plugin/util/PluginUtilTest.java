package com.qihoo.plugin.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Versions compare as numbers part by part, which decides whether an update is newer. */
public class PluginUtilTest {

    @Test
    public void comparesVersionsPartByPartAsNumbers() {
        assertEquals(1, PluginUtil.verCompare("1.10.0", "1.9.3"));
        assertEquals(-1, PluginUtil.verCompare("1.2", "1.2.1"));
        assertEquals(0, PluginUtil.verCompare("2.0", "2.0.0"));
        assertEquals(1, PluginUtil.verCompare("1.0.1", null));
    }
}
