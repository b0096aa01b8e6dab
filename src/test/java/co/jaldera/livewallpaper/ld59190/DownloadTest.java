/*
 * Tests the download side of the app: the common request parameters gathered at startup, a
 * download served from a local server through DownloadCenter with its listener events, file,
 * notification and stored record, and how the store keys and round-trips records. Events turns
 * each callback into a name, so tests can wait on a name and compare the order.
 */
package co.jaldera.livewallpaper.ld59190;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Base64;

import app.download.db.DownloadDbHelper;
import app.download.db.DownloadStore;
import app.download.listener.DownloadListener;
import app.download.model.DownloadInfo;
import app.download.model.DownloadState;
import co.jaldera.livewallpaper.ld59190.manager.DownloadCenter;
import co.jaldera.livewallpaper.ld59190.manager.DownloadType;

import java.io.File;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;

public class DownloadTest extends AppTestCase {
	/** Records each event a listener hears, as its name. */
	public static class Events implements DownloadListener {
		/**
		 * A copy-on-write list, because callbacks may add names from another thread while the test
		 * thread reads the list in waitFor.
		 */
		public final List<String> names = new CopyOnWriteArrayList<String>();
		public void onStart(DownloadInfo d) { names.add("start"); }
		public void onProgress(DownloadInfo d) { names.add("progress"); }
		public void onComplete(DownloadInfo d) { names.add("complete"); }
		public void onError(DownloadInfo d) { names.add("error"); }
		public void onCancel(DownloadInfo d) { names.add("cancel"); }
		public void onPending(DownloadInfo d) { names.add("pending"); }
	}

	/**
	 * Returns the first notification the shadow manager recorded, or null when none was posted.
	 */
	public static Notification notification(Context context) {
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		List<Notification> all = shadowOf(manager).getAllNotifications();
		return all.isEmpty() ? null : all.get(0);
	}

	private static String title(Notification notification) {
		return notification.extras.getString(Notification.EXTRA_TITLE);
	}

	@Test
	public void startCollectsTheCommonParams() {
		MyApplication app = MyApplication.instance;
		// The subscriber id is set on the shadow before onCreate runs again, since the test
		// expects it back as the imsi parameter.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSubscriberId("460001234567890");
		app.onCreate();
		HashMap params = app.getCommonParams();
		String mac = (String) params.get("mac");
		assertEquals("02:00:00:00:00:00", mac);
		assertEquals("LiveWallpaperAPK", params.get("cid"));
		assertEquals("460001234567890", params.get("imsi"));
		// cert must Base64-decode back to the mac value; flag 0 is Base64.DEFAULT.
		assertEquals(mac, new String(Base64.decode((String) params.get("cert"), 0)));
		assertEquals("1", params.get("version"));
		assertEquals(URLEncoder.encode(Build.MODEL), params.get("dev"));
	}

	@Test
	public void downloadShowsItsNotifications() throws Exception {
		MyApplication app = MyApplication.instance;
		final byte[] body = new byte[20000];
		// One nonzero byte, so the final comparison cannot pass against a file of all zeros.
		body[123] = 7;
		// Only /file.bin gets a 200 with the 20000 bytes; any other path gets 404, and length -1
		// means no body is sent.
		String url = serve("/", exchange -> {
			boolean found = exchange.getRequestURI().getPath().equals("/file.bin");
			exchange.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
			exchange.getResponseBody().write(found ? body : new byte[0]);
			exchange.close();
		});
		Events events = new Events();
		DownloadCenter.instance.registerListener(events);
		File file = new File(app.getCacheDir(), "dl/file.bin");
		DownloadCenter.instance.addTask("file.bin", url + "file.bin", file.getPath(), DownloadType.Normal);
		// The same task is added twice; the test still expects pending, start and progress as the
		// first three events.
		DownloadCenter.instance.addTask("file.bin", url + "file.bin", file.getPath(), DownloadType.Normal);
		waitFor(() -> events.names.contains("complete"));
		// Only the first three events are checked, since further progress events may vary in
		// count.
		assertEquals("[pending, start, progress]", events.names.subList(0, 3).toString());
		assertArrayEquals(body, Files.readAllBytes(file.toPath()));
		assertEquals(app.getString(R.string.notification_download_state_complete_title, "file.bin"), title(notification(app)));
		DownloadStore store = DownloadDbHelper.create(app);
		assertEquals(DownloadState.Complete, ((DownloadInfo) store.queryCompleted().get(0)).state);

		((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
		// Notifications were cleared just before, so the next one read belongs to this task;
		// /missing answers 404, which the test expects to end in an error event.
		DownloadCenter.instance.addTask("missing", url + "missing", file.getPath(), DownloadType.Normal);
		waitFor(() -> events.names.contains("error"));
		assertEquals(app.getString(R.string.notification_download_state_error_title, "missing"), title(notification(app)));
		// Only the completed file.bin record is expected in the store; the failed task adds no
		// second row.
		assertEquals(1, store.queryAll().size());
	}

	@Test
	public void recordsAreKeyedByIdAndType() {
		DownloadStore store = DownloadDbHelper.create(MyApplication.instance);
		// Both records share id 7 and differ in the sixth argument; the Chinese name, the space in
		// the path and the query string check that such values survive storage.
		DownloadInfo dialog = new DownloadInfo(7, "壁纸 助手", "/sdcard/a b.apk", "http://h/a?x=1&y=2", null, 1, "e", "", "");
		DownloadInfo normal = new DownloadInfo(7, "n", "/p", "http://h/n", "http://h/i.png", 0, null, null, null);
		store.insert(dialog);
		store.insert(normal);
		// Inserting the same record twice still leaves two rows, so a repeated id and type
		// replaces rather than adds.
		store.insert(normal);
		assertEquals(2, store.queryAll().size());
		assertEquals(0, store.queryCompleted().size());
		dialog.state = DownloadState.Complete;
		dialog.currentSize = 5;
		store.update(dialog);
		DownloadInfo read = (DownloadInfo) store.queryCompleted().get(0);
		// Comparing toString checks that every printed field survives the update and the read
		// back.
		assertEquals(dialog.toString(), read.toString());
		// Deleting the dialog record leaves the other record with the same id, so delete matches
		// on type as well.
		store.delete(dialog);
		List all = store.queryAll();
		assertEquals(1, all.size());
		assertEquals("http://h/i.png", ((DownloadInfo) all.get(0)).imageUrl);
	}
}
