// Stand-in for the IDE's resource bundle RefactoringArb: it answers with its key.
package oracle.jdeveloper.resource;

public final class RefactoringArb
{
  private RefactoringArb()
  {
  }

  public static String getString(int key)
  {
    return String.valueOf(key);
  }
}
