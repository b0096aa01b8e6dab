/*
 * Opens the system live wallpaper picker for this app's wallpaper service from the given activity,
 * posting a hint toast on the UI thread first.
 */
package co.jaldera.livewallpaper.ld59190;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;

import app.download.util.DeviceInfo;
import co.jaldera.livewallpaper.ld59190.wallpaper.LDLivewWallpaperService;

public final class WallpaperSetter {
	Activity activity;
	public WallpaperSetter(Activity activity) {
		this.activity = activity;
	}

	final void setLiveWallpaper() {
		Intent intent = new Intent();
		DeviceInfo.getInstance(activity);
		int sdk=DeviceInfo.getSdkVersion();
		// From API 16 the change intent preselects the service component. Older versions open only
		// the general chooser, so that toast tells the user which app name to pick.
		if (sdk >= Build.VERSION_CODES.JELLY_BEAN) {
			intent.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
			ComponentName component = new ComponentName(activity, LDLivewWallpaperService.class);
			intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, component);
			activity.runOnUiThread(new SetWallpaperToast(this));
		} else {
			intent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
			String message = activity.getString(R.string.ldwallpaper_choose) + AppConfig.appName;
			activity.runOnUiThread(new ChooseWallpaperToast(this, message));
		}
		activity.startActivity(intent);
	}

}
