/*
 * Runnable that shows a long custom toast with the given message, placed 80 pixels above the
 * bottom of the owner's activity. WallpaperSetter posts it on the UI thread before opening the
 * chooser.
 */
package co.jaldera.livewallpaper.ld59190;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

final class ChooseWallpaperToast implements Runnable {

	final WallpaperSetter owner;
	final String message;

	ChooseWallpaperToast(WallpaperSetter owner, String message) {
		this.owner = owner;
		this.message = message;
	}
	@Override
	public final void run() {
		View layout = owner.activity.getLayoutInflater().inflate(
				R.layout.toast_wallpaper_choosepaper, null);
		// The inflated layout must hold a TextView with id message for the text to appear.
		TextView msg_txt = (TextView) layout.findViewById(R.id.message);
		msg_txt.setText(message);
		Toast toast = new Toast(owner.activity);
		toast.setGravity(Gravity.BOTTOM, 0, 80);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setView(layout);
		toast.show();
	}
}
