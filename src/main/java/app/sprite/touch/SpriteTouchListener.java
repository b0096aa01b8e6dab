package app.sprite.touch;

import app.core.GameContext;
import app.settings.NumberCheck;

import org.andengine.entity.particle.emitter.PointParticleEmitter;
import org.andengine.input.touch.TouchEvent;
import org.andengine.input.touch.controller.ITouchEventCallback;

/**
 * Touch handler for a SpriteLayer; only a press acts, and every event is reported as consumed.
 */
public final class SpriteTouchListener implements ITouchEventCallback {
  final SpriteLayer host;

  public SpriteTouchListener(SpriteLayer host) {
    this.host = host;
  }

  @Override
  public final boolean onTouchEvent(TouchEvent touchEvent) {
    if (touchEvent.isActionDown()) {
      if (this.host.type.equals("Sprite")) {
        this.host.sprite.setPosition(touchEvent.getX(), touchEvent.getY());
        this.host.sprite.setVisible(true);
        // A non-numeric delay skips rescheduling, so the sprite stays shown; the delay is in
        // milliseconds for postDelayed.
        if (NumberCheck.isNumber(this.host.delay)) {
          int delay = Integer.parseInt(this.host.delay);
          if (this.host.handler == null) {
            this.host.handler = GameContext.getInstance().getHandler();
          }
          // Removing first keeps one pending callback per layer, so repeated touches restart the
          // timer instead of stacking it.
          this.host.handler.removeCallbacks(this.host.callback);
          this.host.handler.postDelayed(this.host.callback, delay);
        }
      }
      else {
        if (this.host.type.equals("Particle")) {
          PointParticleEmitter emitter = this.host.particle.getParticleEmitter();
          // The particle is added to the layer only while it has no parent, which keeps one touch
          // from adding it twice.
          if (!this.host.particle.hasParent()) {
            GameContext.getInstance().getParticleLayer().addParticle(this.host.particle);
          }

          emitter.setCenter(touchEvent.getX(), touchEvent.getY());
          this.host.particle.reset();
        }
      }
    }

    return true;
  }
}
