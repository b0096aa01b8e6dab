// Stand-in for the game engine's particle system (no registry serves the engine): keeps its
// emitter, parent and running state, and draws nothing.
package org.andengine.entity.particle;

import org.andengine.entity.particle.emitter.PointParticleEmitter;

public class ParticleSystem {
	public final String imagePath;
	public boolean running;
	private final PointParticleEmitter emitter;
	private Object parent;

	public ParticleSystem(PointParticleEmitter emitter, String imagePath) {
		this.emitter = emitter;
		this.imagePath = imagePath;
	}

	public final PointParticleEmitter getParticleEmitter() {
		return emitter;
	}

	/** Attaches the system to a parent layer. */
	public final void setParent(Object parent) {
		this.parent = parent;
	}

	public final boolean hasParent() {
		return parent != null;
	}

	/** Starts the particles afresh from the emitter. */
	public final void reset() {
		running = true;
	}
}
