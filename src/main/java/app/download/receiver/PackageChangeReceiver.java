/*
 * On a package broadcast, finds the first pending item in the holder's shared list that matches
 * the app with the broadcast's UID, announces it in a broadcast limited to this app, and drops it
 * from the list.
 */
package app.download.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Iterator;

final class PackageChangeReceiver extends BroadcastReceiver
{
	final InstallListHolder host;

	PackageChangeReceiver(InstallListHolder holder)
	{
		this.host = holder;
	}

	@Override
	public final void onReceive(Context context, Intent intent)
	{
		// -1 is used when the intent has no UID; only the first package for the UID is compared.
		int uid = intent.getIntExtra("android.intent.extra.UID", -1);
		String[] packages = context.getPackageManager().getPackagesForUid(uid);

		if (packages != null && packages.length > 0)
		{
			Iterator iterator = host.items.iterator();
			InstallItem item;

			while (true)
			{
				if (!iterator.hasNext())
				{
					item = null;
					break;
				}
				
				item = (InstallItem)iterator.next();
				
				if (item.matches(packages[0]))
				{
					Intent changeIntent = new Intent();
					changeIntent.setAction("CN.ZJY.FRAMEWORK.INSTALL.APK_CHANGE_SHOWSHOW");
					changeIntent.putExtra("data", item);
					changeIntent.setPackage(context.getPackageName());
					context.sendBroadcast(changeIntent);
					break;
				}
			}

			// Removal waits until iteration ends; when nothing matched, item is null and the list
			// is unchanged.
			if (item != null)
				host.items.remove(item);
		}
	}
}
