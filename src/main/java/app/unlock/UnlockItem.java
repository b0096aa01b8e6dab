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

  /**
   * A null element leaves every field null. Attribute values are kept as raw strings, unparsed.
   */
  public UnlockItem(Element element)
  {
    if (element != null)
    {
      String src = element.getAttributeValue("src");
      String xValue = element.getAttributeValue("x");
      String yValue = element.getAttributeValue("y");
      String xDistanceValue = element.getAttributeValue("xdistance");
      String yDistanceValue = element.getAttributeValue("ydistance");
      String unlockValue = element.getAttributeValue("unlock");
      String actionValue = element.getAttributeValue("action");
      // A missing "src" attribute yields assetPath followed by "null", since string concatenation
      // turns null into that text.
      this.imagePath = (GameContext.assetPath + src);
      this.x = xValue;
      this.y = yValue;
      this.xDistance = xDistanceValue;
      this.yDistance = yDistanceValue;
      this.unlockCondition = unlockValue;
      this.action = actionValue;
    }
  }
}
