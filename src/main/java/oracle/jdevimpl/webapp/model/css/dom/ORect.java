/*
 * Holds the four edges of a rect() value, any of which may be null, and answers the Rect getters
 * with them. Equality compares the edges pairwise with null-safe checks, while hashing and text
 * both come from each edge's CSS text, with a null edge written as auto.
 */
package oracle.jdevimpl.webapp.model.css.dom;

import org.w3c.dom.css.CSSPrimitiveValue;
import org.w3c.dom.css.Rect;

/**
 * <p>The value of a <code>rect()</code> function: its four edges.</p>
 */
public class ORect
  implements Rect
{
  public ORect(OCSSPrimitiveValue top, OCSSPrimitiveValue right,
               OCSSPrimitiveValue bottom, OCSSPrimitiveValue left)
  {
    this.top = top;
    this.right = right;
    this.bottom = bottom;
    this.left = left;
  }

  public CSSPrimitiveValue getTop()
  {
    return top;
  }

  public CSSPrimitiveValue getRight()
  {
    return right;
  }

  public CSSPrimitiveValue getBottom()
  {
    return bottom;
  }

  public CSSPrimitiveValue getLeft()
  {
    return left;
  }

  /**
   * @return a copy with copies of the four edges.
   */
  public ORect copy()
  {
    return new ORect(copyOf(top), copyOf(right), copyOf(bottom), copyOf(left));
  }

  /**
   * The function text, e.g. <code>rect(1px, 20px, 20px, 1px)</code>.
   */
  public String toString()
  {
    return "rect(" + text(top) + ", " + text(right) + ", " + text(bottom) + ", " + text(left) + ")";
  }

  public boolean equals(Object o)
  {
    if (!(o instanceof ORect)) {
      return false;
    }
    ORect other = (ORect)o;
    return eq(top, other.top) && eq(right, other.right) && eq(bottom, other.bottom)
      && eq(left, other.left);
  }

  public int hashCode()
  {
    // Hashing the text gives equal rects equal hashes as long as equal edges give the same CSS
    // text.
    return toString().hashCode();
  }

  private static boolean eq(Object a, Object b)
  {
    // Two null edges count as equal; a null edge never equals a set one.
    return (a == null) ? (b == null) : a.equals(b);
  }

  private static String text(OCSSPrimitiveValue v)
  {
    return (v == null) ? "auto" : v.getCssText();
  }

  private static OCSSPrimitiveValue copyOf(OCSSPrimitiveValue v)
  {
    // A null edge stays null instead of being copied.
    return (v == null) ? null : (OCSSPrimitiveValue)v.copy();
  }

  private final OCSSPrimitiveValue top;
  private final OCSSPrimitiveValue right;
  private final OCSSPrimitiveValue bottom;
  private final OCSSPrimitiveValue left;
}
