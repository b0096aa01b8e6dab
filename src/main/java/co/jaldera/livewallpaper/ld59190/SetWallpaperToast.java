/*
 * Runnable that shows a long custom toast from a fixed layout, 80 pixels above the bottom of the
 * owner's activity. WallpaperSetter posts it on the UI thread.
 */
package co.jaldera.livewallpaper.ld59190;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

final class SetWallpaperToast implements Runnable {
	final WallpaperSetter owner;

	SetWallpaperToast(WallpaperSetter owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		View layout = owner.activity.getLayoutInflater().inflate(R.layout.toast_wallpaper_settingwallpaper, null);
		Toast toast = new Toast(owner.activity);
		toast.setGravity(Gravity.BOTTOM, 0, 80);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setView(layout);
		toast.show();
	}

}
