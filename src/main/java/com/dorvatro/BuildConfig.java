package com.dorvatro;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
