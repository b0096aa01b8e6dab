// Stand-in for the game engine's particle system (no registry serves the engine): keeps its
// emitter, parent and running state, and draws nothing.
package org.andengine.entity.particle;

import org.andengine.c.b.a.i;

public class ParticleSystem {
	public final String imagePath;
	public boolean running;
	private final i emitter;
	private Object parent;

	public ParticleSystem(i emitter, String imagePath) {
		this.emitter = emitter;
		this.imagePath = imagePath;
	}

	public final i y() {
		return emitter;
	}

	/** Attaches the system to a parent layer. */
	public final void a(Object parent) {
		this.parent = parent;
	}

	/** Whether the system is attached to a layer. */
	public final boolean e() {
		return parent != null;
	}

	/** Starts emitting. */
	public final void l() {
		running = true;
	}
}
