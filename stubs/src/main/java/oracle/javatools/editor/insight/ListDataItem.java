// Stand-in for the IDE's item of an insight list; items sort by display text.
package oracle.javatools.editor.insight;

import javax.swing.Icon;

public abstract class ListDataItem implements Comparable<Object>
{
  public Icon getIcon()
  {
    return null;
  }

  public String getDisplayText()
  {
    return null;
  }

  public String getName()
  {
    return getDisplayText();
  }

  public int compareTo(Object o)
  {
    String a = String.valueOf(getDisplayText());
    String b = o instanceof ListDataItem ? String.valueOf(((ListDataItem) o).getDisplayText())
                                         : String.valueOf(o);
    return a.compareTo(b);
  }

  public String toString()
  {
    return getDisplayText();
  }
}
