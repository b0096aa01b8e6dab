package app.download.receiver;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the APKs handed to the system installer until PackageChangeReceiver sees their package
 * added.
 */
public final class InstallListHolder
{
	private static InstallListHolder instance;
	/**
	 * Copy-on-write, so the receiver can remove entries while other code adds or iterates without
	 * a lock.
	 */
	final List items = new CopyOnWriteArrayList();
	private final Context context;

	private InstallListHolder(Context context)
	{
		this.context = context.getApplicationContext();
		IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
		filter.addDataScheme("package");
		// Registered once, on the application context. A second holder would hear each added
		// package twice.
		this.context.registerReceiver(new PackageChangeReceiver(this), filter);
	}

	public static synchronized InstallListHolder getInstance(Context context)
	{
		// Synchronized, so two first callers cannot build two holders and register two receivers.
		if (instance == null)
			instance = new InstallListHolder(context);
		return instance;
	}

	public final boolean isInstalled(String packageName)
	{
		try
		{
			// Flags 0 ask only whether the package exists.
			this.context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			return false;
		}
	}

	/**
	 * Hands the APK to the system installer, which may read but not write it in the app's own
	 * folder; a file that is no APK is not handed on.
	 */
	public final void install(String apkPath)
	{
		// Null for a file the package manager cannot read as an APK; then nothing is queued or
		// launched.
		PackageInfo info = this.context.getPackageManager().getPackageArchiveInfo(apkPath, 0);
		if (info == null)
			return;
		// Queued before the installer starts, so even a quick package-added broadcast finds the
		// item.
		this.items.add(new InstallItem(info.packageName, apkPath));
		// Readable by every user, writable only by the owner, so the installer can read the app's
		// own file.
		new File(apkPath).setReadable(true, false);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
		// Needed because the context here is the application, not an Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		this.context.startActivity(intent);
	}
}
