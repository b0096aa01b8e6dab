/*
 * Base for the Robolectric app tests: a test may start one local HTTP server with serve, poll with
 * waitFor while driving the main looper, and after each test resetApp stops that server and sets
 * the static instance field of six singleton classes to null by reflection.
 */
package co.jaldera.livewallpaper.ld59190;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.download.receiver.InstallListHolder;
import app.download.util.DeviceInfo;
import app.download.util.NotificationHelper;
import app.settings.WallpaperPreferences;
import co.jaldera.livewallpaper.ld59190.config.ConfigParser;
import co.jaldera.livewallpaper.ld59190.manager.DownloadCenter;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Robolectric keeps statics between tests, so the app's singletons are cleared after each one;
 * also serves a test's bytes on 127.0.0.1 and waits for downloads.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
	/**
	 * Null until serve runs, so resetApp only stops a server when the test started one.
	 */
	protected HttpServer server;

	protected final String serve(String path, HttpHandler handler) throws Exception {
		// Port 0 lets the system pick a free port, so tests never clash on a fixed port; a backlog
		// of 0 takes the system default.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext(path, handler);
		server.start();
		return "http://127.0.0.1:" + server.getAddress().getPort() + path;
	}

	protected static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Polls at most 1000 times with a 10 ms sleep, about 10 seconds, and stops early once the
		// condition holds.
		for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			// Idling the paused main looper runs work posted to it, so results handed to the main
			// thread can arrive while the test waits.
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Fails the test if the condition still does not hold after the last try.
		assertTrue(done.getAsBoolean());
	}

	@After
	public void resetApp() throws Exception {
		if (server != null)
			server.stop(0);
		for (Class<?> c : new Class<?>[] { DownloadCenter.class, NotificationHelper.class, InstallListHolder.class,
				ConfigParser.class, DeviceInfo.class, WallpaperPreferences.class }) {
			// Each listed class must declare a static field named instance, or getDeclaredField
			// throws and teardown fails.
			Field field = c.getDeclaredField("instance");
			field.setAccessible(true);
			field.set(null, null);
		}
	}
}
