/*
 * Contract for the selection side of a page, whose panel lets the user choose an object; listeners
 * learn of each choice through NODE_CHANGE_PROPERTY events carrying the new object, and
 * getInitialFocus gives the component focused when the page opens.
 */
package oracle.jdevimpl.webapp.wizards.multisource;

import java.awt.Component;
import java.beans.PropertyChangeListener;

import javax.swing.JPanel;

import oracle.bali.xml.model.XmlContext;

public interface SourceInfoProvider
{

  public static final String NODE_CHANGE_PROPERTY ="Node.Change";

  public void addPropertyChangeListener(PropertyChangeListener listener);

  public void removePropertyChangeListener(PropertyChangeListener listener);

  public void setContext(XmlContext context);

  public void dispose(boolean finished);

  public JPanel getPanel();

  public Component getInitialFocus();

  public Object getCurrentObject();
  public void setCurrentObject(Object newObject);
}
