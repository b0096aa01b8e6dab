// Stand-in for the game engine's touch event (no registry serves the engine): keeps the action
// and the position, and nothing else.
package org.andengine.input.touch;

public class TouchEvent {
	private final int action;
	private final float x;
	private final float y;

	public TouchEvent(int action, float x, float y) {
		this.action = action;
		this.x = x;
		this.y = y;
	}

	/** True for a press (MotionEvent.ACTION_DOWN). */
	public final boolean isActionDown() {
		return action == 0;
	}

	public final float getX() {
		return x;
	}

	public final float getY() {
		return y;
	}
}
