// Stand-in for the game engine's point particle emitter (no registry serves the engine): keeps
// its centre and emits nothing.
package org.andengine.entity.particle.emitter;

public class PointParticleEmitter {
	public float x;
	public float y;

	public PointParticleEmitter(float x, float y) {
		setCenter(x, y);
	}

	public final void setCenter(float x, float y) {
		this.x = x;
		this.y = y;
	}
}
