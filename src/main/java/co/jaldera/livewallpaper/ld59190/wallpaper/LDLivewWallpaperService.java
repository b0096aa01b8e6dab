/*
 * Live wallpaper service that feeds touches to the config's layers. onCreateEngine loads the
 * layers first, so the first touch does not have to parse the config. On each touch the engine
 * asks ConfigParser for the layers again, so a newly parsed config takes over at the next touch.
 */
package co.jaldera.livewallpaper.ld59190.wallpaper;

import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import app.sprite.touch.SpriteLayer;
import co.jaldera.livewallpaper.ld59190.config.ConfigParser;

import org.andengine.input.touch.TouchEvent;

/** The live wallpaper: hands each touch to every layer of the current scene. */
public class LDLivewWallpaperService extends WallpaperService {

	@Override
	public Engine onCreateEngine() {
		ConfigParser.getInstance(this).getLayers();
		return new SceneEngine();
	}

	final class SceneEngine extends Engine {
		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);
			setTouchEventsEnabled(true);
		}

		@Override
		public void onTouchEvent(MotionEvent event) {
			TouchEvent touchEvent = new TouchEvent(event.getAction(), event.getX(), event.getY());
			for (SpriteLayer layer : ConfigParser.getInstance(LDLivewWallpaperService.this).getLayers())
				layer.touchListener.onTouchEvent(touchEvent);
		}
	}
}
