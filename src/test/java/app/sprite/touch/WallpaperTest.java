/*
 * Robolectric tests of the wallpaper's touch handling and config loading. They press the engine
 * built by LDLivewWallpaperService and drive SpriteLayers directly. They also swap the scene by
 * completing a config download and check the stored wallpaper index.
 */
package app.sprite.touch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import app.core.GameContext;
import app.download.model.DownloadInfo;
import app.settings.WallpaperPreferences;
import co.jaldera.livewallpaper.ld59190.AppTestCase;
import co.jaldera.livewallpaper.ld59190.MyApplication;
import co.jaldera.livewallpaper.ld59190.config.ConfigParser;
import co.jaldera.livewallpaper.ld59190.manager.DownloadType;
import co.jaldera.livewallpaper.ld59190.wallpaper.LDLivewWallpaperService;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import org.andengine.input.touch.TouchEvent;
import org.jdom2.Element;
import org.junit.Test;
import org.robolectric.Robolectric;

public class WallpaperTest extends AppTestCase {
	private static WallpaperService.Engine engine() {
		// Creating the engine makes the service load the shipped config into ConfigParser.
		return Robolectric.setupService(LDLivewWallpaperService.class).onCreateEngine();
	}

	private static List<SpriteLayer> layers() {
		return ConfigParser.getInstance(MyApplication.instance).getLayers();
	}

	private static void press(WallpaperService.Engine engine, float x, float y) {
		engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
	}

	@Test
	public void pressShowsTheSpriteAndStartsTheParticles() {
		WallpaperService.Engine engine = engine();
		// The shipped config's first layer is a sprite and its second is a particle system.
		SpriteLayer sprite = layers().get(0), particle = layers().get(1);
		assertFalse(sprite.sprite.visible);
		press(engine, 100, 200);
		press(engine, 100, 200);
		assertTrue(sprite.sprite.visible);
		// The sprite moves to the touch point, here y = 200, and the emitter takes x = 100.
		assertEquals(200f, sprite.sprite.y, 0);
		assertEquals(GameContext.assetPath + "spark.png", particle.particle.imagePath);
		assertEquals(100f, particle.particle.getParticleEmitter().x, 0);
		assertTrue(particle.particle.hasParent());
		assertTrue(particle.particle.running);
		// Idling the main looper for the layer's delay runs the hiding callback posted on touch.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Integer.parseInt(sprite.delay)));
		assertFalse(sprite.sprite.visible);
	}

	@Test
	public void spriteWithoutNumericDelayStaysShown() {
		// A delay of "soon" is no number, so no hiding is scheduled and the sprite is still shown
		// after 60 idle seconds.
		SpriteLayer layer = new SpriteLayer(new Element("layer").setAttribute("type", "Sprite").setAttribute("delay", "soon"));
		layer.touchListener.onTouchEvent(new TouchEvent(MotionEvent.ACTION_DOWN, 5, 5));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		assertTrue(layer.sprite.visible);
	}

	@Test
	public void downloadedConfigBecomesTheScene() throws Exception {
		WallpaperService.Engine engine = engine();
		File config = File.createTempFile("config", ".xml");
		Files.write(config.toPath(), ("<wallpaper><layer type=\"Sprite\" delay=\"50\" src=\"star.png\"/>"
				+ "<unlocker><item src=\"lock.png\"/></unlocker></wallpaper>").getBytes());
		// A completed Dialog download pointing at the written file; onComplete makes it the scene,
		// with one layer and a locked unlocker.
		DownloadInfo download = new DownloadInfo(1, "config.xml", config.getPath(), "http://h/config.xml", null,
				DownloadType.Dialog.value, config.getPath(), null, null);
		MyApplication.instance.onComplete(download);
		List<SpriteLayer> scene = layers();
		assertEquals(1, scene.size());
		assertFalse(ConfigParser.getInstance(MyApplication.instance).getUnlockConfig().unlocked);
		// The press reaches the new layer, because the engine fetches the layers on each touch.
		press(engine, 1, 2);
		assertTrue(scene.get(0).sprite.visible);

		// A config that is no XML fails to parse and is only logged, so the scene list stays the
		// same object.
		Files.write(config.toPath(), "not xml".getBytes());
		MyApplication.instance.onComplete(download);
		assertSame(scene, layers());
		config.delete();
	}

	@Test
	public void wallpaperIndexDefaultsToOne() {
		// With nothing stored, the index reads 1.
		assertEquals(1, WallpaperPreferences.getInstance().getWallpaperIndex());
		WallpaperPreferences.getInstance().setWallpaperIndex(3);
		assertEquals(3, WallpaperPreferences.getInstance().getWallpaperIndex());
	}
}
