package com.selvodex.tdhaizei.qh360;

public final class BuildConfig {
	public final static boolean DEBUG = false;
}
