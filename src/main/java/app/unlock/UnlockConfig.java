/*
 * Reads an unlock setup from an XML element: each child of its "unlocker" child becomes an
 * UnlockItem, and the inherited unlocked flag records whether an unlocker element exists.
 */
package app.unlock;

import app.config.ConfigNode;

import java.util.ArrayList;
import java.util.Iterator;

import org.jdom2.Element;

public final class UnlockConfig extends ConfigNode
{
    private ArrayList unlockItems = new ArrayList();

    @Override
	public final void onAttach(ConfigNode other)
    {
    }

    public UnlockConfig()
    {
    }

    public UnlockConfig(Element element)
    {
        Element unlocker = element.getChild("unlocker");
        if (unlocker != null)
        {
            Iterator iterator = unlocker.getChildren().iterator();
            while (iterator.hasNext())
            {
                UnlockItem item = new UnlockItem((Element)iterator.next());
                this.unlockItems.add(item);
            }
            // An unlocker element with no children still leaves the config locked.
            unlocked = false;
        }
        else
        	unlocked = true;
    }
}
