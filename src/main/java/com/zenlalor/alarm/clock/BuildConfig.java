package com.zenlalor.alarm.clock;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
