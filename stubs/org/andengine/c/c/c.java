// Stand-in for the game engine's touch listener (no registry serves the engine).
package org.andengine.c.c;

import org.andengine.input.a.a_2;

public interface c {
	boolean a(a_2 touchEvent);
}
