// Stand-in for the IDE's keyboard resource bundle; it answers with the key.
package oracle.ide.keyboard;

public class KeyStrokeArb
{
  public static String getString(int key)
  {
    return String.valueOf(key);
  }
}
