/*
 * Reads a scripting variable that a tag defines from its descriptor element. Each getter returns
 * the text of one named child element through childText, which is inherited from DescribedElement.
 */
package oracle.jdeveloper.webapp.taglib.model;

import org.w3c.dom.Element;

/**
 * A scripting variable a tag defines.
 */
public class Variable extends DescribedElement
{
  public Variable(Element element)
  {
    super(element);
  }

  public String getNameGiven()
  {
    return childText("name-given");
  }

  public String getNameFromAttribute()
  {
    return childText("name-from-attribute");
  }

  public String getVariableClass()
  {
    return childText("variable-class");
  }

  public String getDeclare()
  {
    return childText("declare");
  }

  public String getScope()
  {
    return childText("scope");
  }
}
