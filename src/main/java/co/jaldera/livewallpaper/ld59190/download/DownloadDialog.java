/*
 * Confirmation dialog for downloading an app, titled and worded with the given title. Only the
 * positive button has a listener, so onClick runs only for it and need not check which; the
 * negative button just dismisses the dialog. Accepting queues a Dialog-type task in
 * DownloadCenter, which ignores a second accept while the same URL is still running.
 */
package co.jaldera.livewallpaper.ld59190.download;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import co.jaldera.livewallpaper.ld59190.R;
import co.jaldera.livewallpaper.ld59190.manager.DownloadCenter;
import co.jaldera.livewallpaper.ld59190.manager.DownloadType;

/** Asks whether to download an app that is not installed, and downloads it if so. */
public final class DownloadDialog implements DialogInterface.OnClickListener {
	private final Activity activity;
	private final String title;
	private final String url;
	private final String savePath;

	public DownloadDialog(Activity activity, String title, String url, String savePath) {
		this.activity = activity;
		this.title = title;
		this.url = url;
		this.savePath = savePath;
	}

	public final void show() {
		new AlertDialog.Builder(activity)
				.setTitle(title)
				.setMessage(activity.getString(R.string.download_dialog_message, title))
				.setPositiveButton(R.string.download_dialog_ok, this)
				.setNegativeButton(R.string.download_dialog_cancel, null)
				.show();
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		DownloadCenter.instance.addTask(title, url, savePath, DownloadType.Dialog);
	}
}
