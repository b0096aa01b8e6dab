/*
 * Robolectric tests of the settings screens and what their items launch. ITEMS, TITLES and DETAILS
 * are parallel arrays indexed together; assertItems checks each item's title and detail text, and
 * tap clicks a view and returns the next activity Intent the shadow recorded. Each test then
 * checks that Intent's action, extras or target, and the toasts shown.
 */
package co.jaldera.livewallpaper.ld59190;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import app.core.GameContext;
import co.jaldera.livewallpaper.ld59190.advice.ActAdvice;
import co.jaldera.livewallpaper.ld59190.manager.DownloadCenter;
import co.jaldera.livewallpaper.ld59190.wallpaper.LDLivewWallpaperService;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class SettingsTest extends AppTestCase {
	/**
	 * Order must match TITLES; only the first four items have a detail string, so DETAILS is
	 * shorter.
	 */
	private static final int[] ITEMS = { R.id.laybel_setwallpaper, R.id.laybel_download_diy, R.id.laybel_download_weather,
			R.id.laybel_download_code, R.id.laybel_share, R.id.laybel_feedback };
	private static final int[] TITLES = { R.string.ldwallpaper_label_title_setwallpaper, R.string.ldwallpaper_label_title_diy,
			R.string.ldwallpaper_label_title_weather, R.string.ldwallpaper_label_title_code,
			R.string.ldwallpaper_label_title_share, R.string.ldwallpaper_label_title_feedback };
	private static final int[] DETAILS = { R.string.ldwallpaper_label_detail_setwallpaper, R.string.ldwallpaper_label_detail_diy,
			R.string.ldwallpaper_label_detail_weather, R.string.ldwallpaper_label_detail_code };

	private static String text(View item, int id) {
		return ((TextView) item.findViewById(id)).getText().toString();
	}

	private static void assertItems(Activity activity) {
		assertEquals(AppConfig.appName, ((TextView) activity.findViewById(R.id.txtTitlebar)).getText().toString());
		for (int i = 0; i < ITEMS.length; i++) {
			View item = activity.findViewById(ITEMS[i]);
			assertEquals(activity.getString(TITLES[i]), text(item, R.id.item_title));
			// e.g. index 4, the share item, is past DETAILS.length of 4, so its detail text must
			// be empty.
			assertEquals(i < DETAILS.length ? activity.getString(DETAILS[i]) : "", text(item, R.id.item_detail));
		}
	}

	/**
	 * Returns null when the click started no activity, which the feedback test relies on for an
	 * empty message.
	 */
	private static Intent tap(Activity activity, int id) {
		activity.findViewById(id).performClick();
		// getNextStartedActivity also removes the Intent it returns, so each tap sees only its own
		// start.
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void startCreatesTheApplication() {
		// The application Robolectric built must be the instance the app stored, and the download
		// manager and game context must hand out that same shared state.
		assertSame(RuntimeEnvironment.getApplication(), MyApplication.instance);
		assertSame(DownloadCenter.instance, MyApplication.instance.getDownloadManager());
		assertSame(MyApplication.instance, GameContext.getInstance().getContext());
		assertEquals(MyApplication.instance.getString(R.string.app_name), AppConfig.appName);
	}

	@Test
	public void settingsScreenShowsItsItems() {
		assertItems(Robolectric.setupActivity(ActSetting.class));
	}

	@Test
	public void wallpaperSettingsScreenDisablesSetWallpaper() {
		Activity activity = Robolectric.setupActivity(ActSettingInWallPaper.class);
		assertItems(activity);
		View item = activity.findViewById(R.id.laybel_setwallpaper);
		// In the wallpaper-settings variant the set-wallpaper item is disabled and its title turns
		// grey.
		assertFalse(item.isEnabled());
		assertEquals(Color.GRAY, ((TextView) item.findViewById(R.id.item_title)).getCurrentTextColor());
	}

	@Test
	public void setWallpaperOpensTheLiveWallpaperPreview() {
		Activity activity = Robolectric.setupActivity(ActSetting.class);
		Intent intent = tap(activity, R.id.laybel_setwallpaper);
		// Set wallpaper must open the system live wallpaper preview aimed at this app's wallpaper
		// service.
		assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, intent.getAction());
		assertEquals(new ComponentName(activity, LDLivewWallpaperService.class),
				intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
		// The toast's view is cast to a TextView and its text read, unlike the feedback test,
		// which reads the toast text directly.
		assertEquals(activity.getString(R.string.ldwallpaper_setting),
				((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
	}

	@Test
	public void shareSendsTheAssetImage() throws Exception {
		Activity activity = Robolectric.setupActivity(ActSetting.class);
		Intent chooser = tap(activity, R.id.laybel_share);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser title is the app name between two fixed Chinese words.
		assertEquals("分享" + AppConfig.appName + "壁纸", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(AppConfig.appName));
		// Sharing is expected to copy the shareImg asset into the files folder and attach it as a
		// file Uri.
		File image = new File(activity.getFilesDir(), "shareImg");
		assertEquals(Uri.fromFile(image), share.getParcelableExtra(Intent.EXTRA_STREAM));
		// The copy must match the asset byte for byte; the relative path assumes the tests run
		// from the module folder.
		assertArrayEquals(Files.readAllBytes(new File("src/main/assets/shareImg").toPath()), Files.readAllBytes(image.toPath()));
	}

	@Test
	public void feedbackSendsWrittenText() {
		Intent open = tap(Robolectric.setupActivity(ActSetting.class), R.id.laybel_feedback);
		// The recorded Intent is replayed to build ActAdvice as it would really start.
		assertEquals(ActAdvice.class.getName(), open.getComponent().getClassName());
		ActAdvice advice = Robolectric.buildActivity(ActAdvice.class, open).setup().get();
		// Sending with no text starts nothing, shows the advice_empty toast and keeps the screen
		// open.
		Intent sent = tap(advice, R.id.advice_send);
		assertNull(sent);
		assertEquals(advice.getString(R.string.advice_empty), ShadowToast.getTextOfLatestToast());
		assertFalse(advice.isFinishing());
		((TextView) advice.findViewById(R.id.advice_text)).setText("很好看");
		// With text, the started activity is a chooser whose inner Intent carries the text and a
		// subject starting with the app name, and the screen then finishes.
		sent = ((Intent) tap(advice, R.id.advice_send).getParcelableExtra(Intent.EXTRA_INTENT));
		assertEquals("很好看", sent.getStringExtra(Intent.EXTRA_TEXT));
		assertTrue(sent.getStringExtra(Intent.EXTRA_SUBJECT).startsWith(AppConfig.appName));
		assertTrue(advice.isFinishing());
	}
}
