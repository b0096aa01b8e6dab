package app.core;

import org.andengine.entity.particle.ParticleSystem;

/** The scene layer that touched particle systems are attached to. */
public final class ParticleLayer
{
  public final void addParticle(ParticleSystem particle)
  {
    // The layer becomes the particle system's parent, which the wallpaper test checks through
    // hasParent.
    particle.setParent(this);
  }
}
