package oracle.jdevimpl.webapp.jsp.compiler;

import java.util.Iterator;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Contains methods to map positions between JSP source code and the
 * generated Java source code. Instances of this class are created by
 * the JSP translator.
 */
public final class JspOffsetMapper
{
  /**
   * Returns the offset in the Java source code given its offset in the JSP
   * source code.
   *
   * @param jspOffset the offset in the JSP source code
   * @return the equivalent offset in the Java source code, or -1 if there
   * is no equivalent position.
   */
  public int getJavaOffset(int jspOffset)
  {
    // Entries are visited in ascending JSP offset, so when ranges overlap or touch, the first
    // range whose span contains the offset wins.
    for (Iterator it = m_JspPositionToJava.entrySet().iterator(); it.hasNext();) {
      Map.Entry e = (Map.Entry)it.next();
      // get the corresponding JSP and Java positions
      Position jspPosition = (Position)e.getKey();
      Position javaPosition = (Position)e.getValue();

      // if we're in the the JSP position cache..
      if ((jspOffset >= (jspPosition.m_Offset)) &&
          (jspOffset <= (jspPosition.m_Offset + jspPosition.m_Length))) {
        // return the offset within the range of the generated java position
        int delta = jspOffset - jspPosition.m_Offset;
        // The delta is not clamped to the Java length, so a JSP range longer than its Java range
        // can yield an offset past the Java range's end.
        return (javaPosition.m_Offset + delta);
      }
    }
    return -1;
  }

  /**
   * Returns the offset in the JSP source code given its offset in the Java
   * source code.
   *
   * @param javaOffset the offset in the Java source code
   * @return the equivalent offset in the JSP source code, or -1 if there
   * is no equivalent position.
   */
  public int getJspOffset(int javaOffset)
  {
    // Java ranges are not sorted, since the map is keyed by JSP position, so a linear scan is
    // needed and overlapping Java ranges resolve by JSP order.
    for (Iterator it = m_JspPositionToJava.entrySet().iterator(); it.hasNext();) {
      Map.Entry e = (Map.Entry)it.next();
      // get the corresponding JSP and Java positions
      Position javaPosition = (Position)e.getValue();
      Position jspPosition = (Position)e.getKey();

      // if we're in the the Java position cache..
      if ((javaOffset >= (javaPosition.m_Offset)) &&
          (javaOffset <= (javaPosition.m_Offset + javaPosition.m_Length))) {
        // return the offset within the range of the original JSP position
        int delta = javaOffset - javaPosition.m_Offset;
        return (jspPosition.m_Offset + delta);
      }
    }
    return -1;
  }

  /**
   * Two mappings with the same JSP offset compare equal in the TreeMap, so the later call replaces
   * the earlier one even if the lengths differ.
   */
  void addMapping(int jspOffset, int jsplen, int javaOffset, int javaLen)
  {
    m_JspPositionToJava.put(new Position(jspOffset, jsplen),
                            new Position(javaOffset, javaLen));
  }

  private final static class Position implements Comparable
  {
    public final int m_Offset, m_Length;

    public Position(int offset, int length)
    {
      m_Offset = offset;
      m_Length = length;
    }

    public boolean equals(Object o)
    {
      Position p;

      if (o instanceof Position) {
        p = (Position)o;
        return (p.m_Offset == m_Offset && p.m_Length == m_Length);
      }

      return false;
    }

    public int hashCode()
    {
      return (m_Offset * 37 + m_Length);
    }

    /**
     * Ordering uses only the offset, which is inconsistent with equals; the sorted map treats
     * positions with equal offsets as the same key.
     */
    public int compareTo(Object o)
    {
      Position p = (Position)o;

      return (m_Offset - p.m_Offset);
    }
  }

  private final SortedMap m_JspPositionToJava = new TreeMap();
}
