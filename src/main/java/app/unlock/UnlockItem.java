/*
 * Holds the attribute strings of one unlock element, kept unparsed, with the image source prefixed
 * by the asset path.
 */
package app.unlock;

import app.core.GameContext;

import org.jdom2.Element;

public final class UnlockItem
{
  private String action;
  private String imagePath;
  private String unlockCondition;
  private String x;
  private String xDistance;
  private String y;
  private String yDistance;

  public UnlockItem()
  {
  }

  public UnlockItem(Element element)
  {
    // A null element leaves every field null, and JDOM's getAttributeValue likewise gives null for
    // a missing attribute.
    if (element != null)
    {
      this.imagePath = GameContext.assetPath + element.getAttributeValue("src");
      this.x = element.getAttributeValue("x");
      this.y = element.getAttributeValue("y");
      this.xDistance = element.getAttributeValue("xdistance");
      this.yDistance = element.getAttributeValue("ydistance");
      this.unlockCondition = element.getAttributeValue("unlock");
      this.action = element.getAttributeValue("action");
    }
  }
}
