// Stand-in for the game engine's touch event (no registry serves the engine): keeps the action
// and the position, and nothing else.
package org.andengine.input.a;

public class a_2 {
	private final int action;
	private final float x;
	private final float y;

	public a_2(int action, float x, float y) {
		this.action = action;
		this.x = x;
		this.y = y;
	}

	/** True for a press (MotionEvent.ACTION_DOWN). */
	public final boolean f() {
		return action == 0;
	}

	public final float b() {
		return x;
	}

	public final float c() {
		return y;
	}
}
