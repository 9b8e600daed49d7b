/*
 * Base for the selection side of a page: it stores the XmlContext, calls the subclass's
 * initProvider from setContext, and creates a PropertyChangeSupport lazily so subclasses can
 * announce a newly chosen object through fireObjectChangeProperty.
 */
package oracle.jdevimpl.webapp.wizards.multisource;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import oracle.bali.xml.model.XmlContext;

public abstract class DefaultSourceInfoProvider implements SourceInfoProvider
{
  public DefaultSourceInfoProvider()
  {
  }

  public void setContext(XmlContext context)
  {
    _xmlContext = context;
    initProvider();
  }

  protected XmlContext getXmlContext()
  {
    return _xmlContext;
  }

  /**
   * Clearing _support drops every listener; later fires do nothing until a listener is added
   * again.
   */
  public void dispose(boolean finished)
  {
      _xmlContext = null;
      _support = null;
  }

  protected void fireObjectChangeProperty(Object oldObject,Object newObject)
  {
    if(_support != null)
    {
      // The event name matches NODE_CHANGE_PROPERTY; PropertyChangeSupport skips it when old and
      // new are equal and non-null.
      _support.firePropertyChange("Node.Change",oldObject,newObject);
    }
  }

  public void addPropertyChangeListener(PropertyChangeListener listener)
  {
    if(_support == null)
    {
      _support = new PropertyChangeSupport(this);
    }

    _support.addPropertyChangeListener(listener);
  }

  public void removePropertyChangeListener(PropertyChangeListener listener)
  {
    if(_support != null)
      _support.removePropertyChangeListener(listener);
  }

  protected abstract void initProvider();


  private XmlContext _xmlContext;

  private PropertyChangeSupport _support;

}
