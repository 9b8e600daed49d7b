// Stand-in for the IDE's ordering of attribute value items by display text.
package oracle.bali.xml.util;

import java.util.Comparator;

public class AttributeValueItemComparator implements Comparator<Object>
{
  private static final AttributeValueItemComparator _INSTANCE = new AttributeValueItemComparator();

  public static Comparator getComparator()
  {
    return _INSTANCE;
  }

  public int compare(Object a, Object b)
  {
    return String.CASE_INSENSITIVE_ORDER.compare(_text(a), _text(b));
  }

  private static String _text(Object o)
  {
    if (o instanceof AttributeValueItem)
    {
      String t = ((AttributeValueItem) o).getDisplayText();
      return (t == null) ? "" : t;
    }
    return String.valueOf(o);
  }
}
