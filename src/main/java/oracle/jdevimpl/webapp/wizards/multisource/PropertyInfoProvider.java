/*
 * Contract for the property side of a page: it shows the chosen object's properties, and validate
 * throws to reject the page.
 */
package oracle.jdevimpl.webapp.wizards.multisource;

import javax.swing.JPanel;

import oracle.bali.xml.model.XmlContext;

public interface PropertyInfoProvider
{
  public void setContext(XmlContext xmlContext);

  public void dispose(boolean finished);

  public JPanel getPanel();

  public void setCurrentObject(Object newObject);

  public void validate() throws Exception;
}
