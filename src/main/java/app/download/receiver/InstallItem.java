package app.download.receiver;

import java.io.Serializable;

/** An APK handed to the system installer, waiting for its package to be added. */
public final class InstallItem implements Serializable
{
	/**
	 * Serializable so it can travel as a broadcast extra, as the test's "data" extra shows.
	 */
	public final String packageName;
	public final String apkPath;

	InstallItem(String packageName, String apkPath)
	{
		this.packageName = packageName;
		this.apkPath = apkPath;
	}

	final boolean matches(String packageName)
	{
		// Exact, case-sensitive match; a null argument gives false.
		return this.packageName.equals(packageName);
	}
}
