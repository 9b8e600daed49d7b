// Stand-in for the IDE's XML GUI hosted in an IDE view.
package oracle.bali.xml.gui.jdev;

import oracle.ide.view.View;

public interface JDevViewHostedGui
{
  public void setOwningJDevView(View view);

  public View getOwningJDevView();
}
