/*
 * Exposes a single name getter, which always returns null.
 */
package demo;

public class Item
{
  public String getName()
  {
    return null;
  }
}
