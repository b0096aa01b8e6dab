package co.jaldera.livewallpaper.ld59190.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import co.jaldera.livewallpaper.ld59190.manager.DownloadCenter;
import co.jaldera.livewallpaper.ld59190.manager.DownloadType;

import java.io.File;

/** A tap on a dialog download's progress notification: cancels that download and its file. */
public final class DownloadClickReceiver extends BroadcastReceiver {

	@Override
	public final void onReceive(Context context, Intent intent) {
		// DownloadCenter keys a task by its URL's hash.
		DownloadCenter.instance.removeTask(intent.getStringExtra("_downUrl").hashCode(), DownloadType.Dialog);
		// Deletes whatever was written so far. A missing extra here or above throws
		// NullPointerException.
		new File(intent.getStringExtra("_savePath")).delete();
	}
}
