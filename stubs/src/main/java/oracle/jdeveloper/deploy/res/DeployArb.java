// Stand-in for the IDE's deployment resource bundle: strings answer with their key; it has no
// icons.
package oracle.jdeveloper.deploy.res;

import javax.swing.Icon;

public final class DeployArb
{
  private DeployArb()
  {
  }

  public static Icon getIcon(int key)
  {
    return null;
  }
}
