// Stand-in for the game engine's sprite (no registry serves the engine): keeps its image path,
// position and visibility, and draws nothing.
package org.andengine.entity.sprite;

public class Sprite {
	public final String imagePath;
	public float x;
	public float y;
	public boolean visible = true;

	public Sprite(String imagePath) {
		this.imagePath = imagePath;
	}

	public final void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public final void setVisible(boolean visible) {
		this.visible = visible;
	}
}
