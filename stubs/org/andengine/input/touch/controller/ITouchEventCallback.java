// Stand-in for the game engine's touch listener (no registry serves the engine).
package org.andengine.input.touch.controller;

import org.andengine.input.touch.TouchEvent;

public interface ITouchEventCallback {
	boolean onTouchEvent(TouchEvent touchEvent);
}
