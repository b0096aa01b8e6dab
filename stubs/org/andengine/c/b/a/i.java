// Stand-in for the game engine's point particle emitter (no registry serves the engine): keeps
// its centre and emits nothing.
package org.andengine.c.b.a;

public class i {
	public float x;
	public float y;

	public i(float x, float y) {
		a(x, y);
	}

	public final void a(float x, float y) {
		this.x = x;
		this.y = y;
	}
}
