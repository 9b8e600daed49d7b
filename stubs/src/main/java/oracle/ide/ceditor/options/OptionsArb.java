// Stand-in for the IDE's code editor options resource bundle; it answers with the key.
package oracle.ide.ceditor.options;

public class OptionsArb
{
  public static String getString(int key)
  {
    return String.valueOf(key);
  }
}
