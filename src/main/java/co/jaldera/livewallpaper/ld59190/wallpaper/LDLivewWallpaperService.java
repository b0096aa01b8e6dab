package co.jaldera.livewallpaper.ld59190.wallpaper;

import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import app.sprite.touch.SpriteLayer;
import co.jaldera.livewallpaper.ld59190.config.ConfigParser;

import org.andengine.input.a.a_2;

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
			a_2 touchEvent = new a_2(event.getAction(), event.getX(), event.getY());
			for (SpriteLayer layer : ConfigParser.getInstance(LDLivewWallpaperService.this).getLayers())
				layer.touchListener.a(touchEvent);
		}
	}
}
