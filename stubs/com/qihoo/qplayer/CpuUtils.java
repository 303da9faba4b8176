package com.qihoo.qplayer;

import android.os.Build;

import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the player SDK's CPU probe, which picks the native library build. It reads the
 * ABIs the device runs: ARMv7 for armeabi-v7a or arm64-v8a, NEON only for arm64-v8a, where it is
 * always present (a 32-bit ARMv7 device gets the build without NEON, which runs everywhere).
 */
public class CpuUtils {
	public static class CpuInfo {
		public boolean hasArmV7;
		public boolean hasNeon;
	}

	public static CpuInfo getCpuInfo() {
		List<String> abis = Arrays.asList(Build.SUPPORTED_ABIS);
		CpuInfo info = new CpuInfo();
		info.hasNeon = abis.contains("arm64-v8a");
		info.hasArmV7 = info.hasNeon || abis.contains("armeabi-v7a");
		return info;
	}
}
