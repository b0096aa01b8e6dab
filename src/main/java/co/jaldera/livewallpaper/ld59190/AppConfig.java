/*
 * Caches the app name once; MyApplication.instance must already be set.
 */
package co.jaldera.livewallpaper.ld59190;

public final class AppConfig {
	public static final String appName = MyApplication.instance.getString(R.string.app_name);
}
