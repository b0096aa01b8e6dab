/*
 * Robolectric tests of the helper-app flow on the settings screen and of what follows a download.
 * They cover launching an installed helper, downloading and installing a missing one from a local
 * server, dropping an install item once its package is added, and cancelling a dialog download
 * from its notification.
 */
package app.download.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import co.jaldera.livewallpaper.ld59190.ActSetting;
import co.jaldera.livewallpaper.ld59190.AppTestCase;
import co.jaldera.livewallpaper.ld59190.DownloadTest;
import co.jaldera.livewallpaper.ld59190.R;
import co.jaldera.livewallpaper.ld59190.manager.DownloadCenter;
import co.jaldera.livewallpaper.ld59190.manager.DownloadType;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class HelperAppTest extends AppTestCase {
	/**
	 * Package that the three download rows on the settings screen look for.
	 */
	private static final String HELPER = "co.jaldera.showshow";
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void installedHelperIsLaunched() {
		PackageInfo info = new PackageInfo();
		info.packageName = HELPER;
		// Both an installed package and a launcher activity are registered, so each row's click
		// starts that activity instead of showing a download dialog.
		shadowOf(app.getPackageManager()).installPackage(info);
		ResolveInfo launcher = new ResolveInfo();
		launcher.activityInfo = new ActivityInfo();
		launcher.activityInfo.packageName = HELPER;
		launcher.activityInfo.name = HELPER + ".Main";
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(HELPER), launcher);
		Activity activity = Robolectric.setupActivity(ActSetting.class);
		for (int id : new int[] { R.id.laybel_download_diy, R.id.laybel_download_weather, R.id.laybel_download_code }) {
			activity.findViewById(id).performClick();
			assertEquals(HELPER, shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
		}
	}

	@Test
	public void missingHelperIsDownloadedAndInstalled() throws Exception {
		// The served bytes are the build's own APK, so the archive read in install names this
		// app's package, as the later assert checks.
		final byte[] apk = Files.readAllBytes(new File("target/ld59190.apk").toPath());
		serve("/show/showshow.apk", exchange -> {
			exchange.sendResponseHeaders(200, apk.length);
			exchange.getResponseBody().write(apk);
			exchange.close();
		});
		// The screen's own https URL reaches the local server, in plain http, through this handler.
		final int port = server.getAddress().getPort();
		// The JVM accepts a stream handler factory only once per run. Returning null for other
		// protocols keeps their default handlers.
		URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
			@Override
			protected URLConnection openConnection(URL url) throws IOException {
				return new URL("http", "127.0.0.1", port, url.getFile()).openConnection();
			}
		});
		Robolectric.setupActivity(ActSetting.class).findViewById(R.id.laybel_download_diy).performClick();
		// The notification is captured during progress, because by the end it is gone and its tap
		// action could no longer be checked.
		final Notification[] progress = new Notification[1];
		DownloadCenter.instance.registerListener(new DownloadTest.Events() {
			@Override
			public void onProgress(app.download.model.DownloadInfo d) {
				progress[0] = DownloadTest.notification(app);
			}
		});
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// An item appears only once install has read the downloaded archive, so this waits out the
		// whole download.
		waitFor(() -> !InstallListHolder.getInstance(app).items.isEmpty());
		assertNotNull(progress[0].contentIntent);
		Intent installer = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, installer.getAction());
		// The APK is kept in the app's own folder, where no other app can change it.
		assertEquals(Uri.fromFile(new File(app.getFilesDir(), "showshow.apk")), installer.getData());
		assertEquals("application/vnd.android.package-archive", installer.getType());
		assertTrue(((InstallItem) InstallListHolder.getInstance(app).items.get(0)).matches(app.getPackageName()));
		assertNull(DownloadTest.notification(app));
	}

	@Test
	public void addedPackageIsReportedOnce() {
		InstallListHolder holder = InstallListHolder.getInstance(app);
		InstallItem item = new InstallItem(HELPER, "/sdcard/tmp/showshow.apk");
		holder.items.add(item);
		// The two uids map to different packages while the data URI names neither, so the receiver
		// has to resolve the added package by EXTRA_UID.
		shadowOf(app.getPackageManager()).setPackagesForUid(10001, "other.app");
		shadowOf(app.getPackageManager()).setPackagesForUid(10002, HELPER);
		for (int uid : new int[] { 10001, 10002 }) {
			app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:x")).putExtra(Intent.EXTRA_UID, uid));
			shadowOf(android.os.Looper.getMainLooper()).idle();
			// Only the broadcast for the helper's uid removes the item: it stays after uid 10001
			// and is gone after uid 10002.
			assertEquals(uid == 10001, holder.items.contains(item));
		}
		// Index 2 skips the two PACKAGE_ADDED broadcasts this test sent, leaving the one the
		// receiver sent with the removed item.
		Intent change = shadowOf(app).getBroadcastIntents().get(2);
		assertEquals("CN.ZJY.FRAMEWORK.INSTALL.APK_CHANGE_SHOWSHOW", change.getAction());
		assertEquals(HELPER, ((InstallItem) change.getSerializableExtra("data")).packageName);
	}

	@Test
	public void tapOnProgressNotificationCancelsTheDownload() throws Exception {
		// The server declares 100000 bytes but sends only 1000, then blocks until release, which
		// holds the download at 1%.
		final CountDownLatch release = new CountDownLatch(1);
		String url = serve("/big.apk", exchange -> {
			exchange.sendResponseHeaders(200, 100000);
			exchange.getResponseBody().write(new byte[1000]);
			exchange.getResponseBody().flush();
			try {
				release.await();
			} catch (InterruptedException e) {
			}
			exchange.close();
		});
		DownloadTest.Events events = new DownloadTest.Events();
		DownloadCenter.instance.registerListener(events);
		File file = new File(app.getCacheDir(), "big.apk");
		DownloadCenter.instance.addTask("big.apk", url, file.getPath(), DownloadType.Dialog);
		waitFor(() -> events.names.contains("progress"));
		// Tapping the notification sends its broadcast, which removes the task and deletes the
		// file; idling delivers it along with the posted CANCEL.
		DownloadTest.notification(app).contentIntent.send();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// Releasing the server lets the blocked read return, so the thread sees cancelled and
		// stops.
		release.countDown();
		assertTrue(events.names.contains("cancel"));
		assertNull(DownloadTest.notification(app));
		assertFalse(file.exists());
	}
}
