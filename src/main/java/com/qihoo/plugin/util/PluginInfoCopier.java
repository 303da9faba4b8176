package com.qihoo.plugin.util;

import com.qihoo.plugin.bean.PluginInfo;

public class PluginInfoCopier {

	/** Copies every field of src into dst. */
	public static void copy(PluginInfo src, PluginInfo dst) {
		dst.setTag(src.getTag());
		dst.setPath(src.getPath());
		dst.setVersion(src.getVersion());
		dst.setPackageName(src.getPackageName());
		dst.setName(src.getName());
		dst.setDesc(src.getDesc());
		dst.setMd5(src.getMd5());
		dst.setUrl(src.getUrl());
		dst.setIcon(src.getIcon());
	}
}
