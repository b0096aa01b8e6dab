package app.config;

/** A node of the wallpaper's config that can be locked. */
public abstract class ConfigNode
{
  /**
   * False until the node is unlocked; a new node starts locked because Java booleans default to
   * false.
   */
  public boolean unlocked;

  public abstract void onAttach(ConfigNode other);
}
