package app.sprite.touch;

import app.core.GameContext;

import android.os.Handler;

import org.andengine.entity.particle.ParticleSystem;
import org.andengine.entity.particle.emitter.PointParticleEmitter;
import org.andengine.entity.sprite.Sprite;
import org.jdom2.Element;

/**
 * One layer of the wallpaper's scene, read from a layer element of the config: a "Sprite" layer
 * shows its sprite where it is touched and hides it again after delay milliseconds; a "Particle"
 * layer starts its particle system there.
 */
public final class SpriteLayer {
  final String type;
  /**
   * Kept as text. The test shows a non-numeric delay leaves the sprite shown.
   */
  final String delay;
  Sprite sprite;
  ParticleSystem particle;
  /** Filled by SpriteTouchListener on the first touch. */
  Handler handler;
  final Runnable callback = new Runnable() {
    @Override
    public final void run() {
      sprite.setVisible(false);
    }
  };
  public final SpriteTouchListener touchListener = new SpriteTouchListener(this);

  public SpriteLayer(Element element) {
    this.type = element.getAttributeValue("type");
    this.delay = element.getAttributeValue("delay");
    // A missing src still gives a path, one ending in "null".
    String imagePath = GameContext.assetPath + element.getAttributeValue("src");
    // Any other type, a missing one included, is read as a Sprite layer.
    if ("Particle".equals(this.type)) {
      // The emitter starts at 0,0; the test shows a press moving it to the touch point.
      this.particle = new ParticleSystem(new PointParticleEmitter(0, 0), imagePath);
    } else {
      this.sprite = new Sprite(imagePath);
      // Hidden until the first touch.
      this.sprite.setVisible(false);
    }
  }
}
