// Stand-in for the IDE's checks of class and package names typed in wizards.
package oracle.jdeveloper.wizard.common;

import javax.lang.model.SourceVersion;

public class WizardFile
{
  private WizardFile()
  {
  }

  /** A simple Java class name: an identifier that is not a keyword. */
  public static boolean isClassNameValid(String name)
  {
    return name != null && SourceVersion.isIdentifier(name) && !SourceVersion.isKeyword(name);
  }

  /**
   * A package name: identifiers that are not keywords, separated by dots; the empty name is the
   * default package.
   */
  public static boolean isPackageNameValid(String name)
  {
    return name != null && (name.length() == 0 || SourceVersion.isName(name));
  }
}
