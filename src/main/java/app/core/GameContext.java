package app.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Holds the application context, the main-thread handler and the particle layer that the
 * wallpaper's scene uses.
 */
public final class GameContext
{
  /** Folder under assets that holds the wallpaper's config.xml and its images. */
  public static String assetPath = "wallpaper/";
  /**
   * Null until init runs, so getInstance returns null before then.
   */
  private static GameContext instance;
  private final Context context;
  /**
   * Bound to the main looper, so posts run on the main thread whichever thread builds the
   * instance.
   */
  private final Handler handler = new Handler(Looper.getMainLooper());
  private final ParticleLayer particleLayer = new ParticleLayer();

  private GameContext(Context context)
  {
    this.context = context;
  }

  public static void init(Context context)
  {
    // Keeps the application context, so no Activity or Service is held past its life. Calling init
    // again replaces the instance, along with its handler and particle layer.
    instance = new GameContext(context.getApplicationContext());
  }

  public static GameContext getInstance()
  {
    return instance;
  }

  public final Context getContext()
  {
    return this.context;
  }

  public final Handler getHandler()
  {
    return this.handler;
  }

  public final ParticleLayer getParticleLayer()
  {
    return this.particleLayer;
  }
}
