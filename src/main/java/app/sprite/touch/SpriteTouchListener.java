package app.sprite.touch;

import app.core.GameContext;
import app.settings.NumberCheck;

import org.andengine.c.b.a.i;
import org.andengine.c.c.c;
import org.andengine.input.a.a_2;

/**
 * Touch handler for a SpriteLayer; only the down/start condition tested by f() acts, and every
 * event is reported as consumed.
 */
public final class SpriteTouchListener implements c {
  final SpriteLayer host;

  public SpriteTouchListener(SpriteLayer host) {
    this.host = host;
  }

  @Override
  public final boolean a(a_2 touchEvent) {
    if (touchEvent.f()) {
      if (this.host.type.equals("Sprite")) {
        this.host.sprite.a_(touchEvent.b(), touchEvent.c());
        this.host.sprite.a(true);
        // A non-numeric delay skips rescheduling, so the sprite keeps whatever state a() set; the
        // delay is in milliseconds for postDelayed.
        if (NumberCheck.isNumber(this.host.delay)) {
          int i = Integer.valueOf(this.host.delay);
          if (this.host.handler == null) {
            this.host.handler = GameContext.getInstance().getHandler();
          }
          // Removing first keeps one pending callback per layer, so repeated touches restart the
          // timer instead of stacking it.
          this.host.handler.removeCallbacks(this.host.callback);
          this.host.handler.postDelayed(this.host.callback, i);
        }
      }
      else {
        if (this.host.type.equals("Particle")) {
          i emitter = (i)this.host.particle.y();
          // The particle is added to the layer only when e() is false, which keeps one touch from
          // adding it twice.
          if (!this.host.particle.e()) {
            GameContext.getInstance().getParticleLayer().addParticle(this.host.particle);
          }

          emitter.a(touchEvent.b(), touchEvent.c());
          this.host.particle.l();
        }
      }
    }

    return true;
  }
}
