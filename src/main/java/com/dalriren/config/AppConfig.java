package com.dalriren.config;

/**
 * Library switch; off unless the library turns it on.
 */
public class AppConfig {

	private static AppConfig instance = null;

	private boolean enabled = false;

	private AppConfig() {
	}

	/**
	 * Created on the first call, then the same instance for the whole process.
	 */
	public static AppConfig getInstance() {
		if (instance == null) {
			instance = new AppConfig();
		}

		return instance;
	}

	public boolean isEnabled() {
		return enabled;
	}
}
