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
		View localView = owner.activity.getLayoutInflater().inflate(R.layout.toast_wallpaper_settingwallpaper, null);
		Toast localToast = new Toast(owner.activity);
		localToast.setGravity(Gravity.BOTTOM, 0, 80);
		localToast.setDuration(1);
		localToast.setView(localView);
		localToast.show();
	}

}
