// Stand-in for the IDE's XML GUI: a user interface over one view of an XML model; it hears the
// view's model changes and knows whether it is shown.
package oracle.bali.xml.gui;

import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.XmlModelEvent;
import oracle.bali.xml.model.XmlView;
import oracle.bali.xml.model.event.XmlModelAdapter;

public abstract class XmlGui
{
  protected XmlGui(XmlView view)
  {
    _view = view;
    if (_view != null)
      _view.addModelListener(_listener);
  }

  public XmlView getView()
  {
    return _view;
  }

  /**
   * The context of the view's model.
   */
  public GuiXmlContext getGuiContext()
  {
    XmlContext context = _view == null ? null : _view.getContext();
    return context instanceof GuiXmlContext ? (GuiXmlContext)context : null;
  }

  public void shown()
  {
    if (!_shown)
    {
      _shown = true;
      handleShown();
    }
  }

  public void hidden()
  {
    if (_shown)
    {
      _shown = false;
      handleHidden();
    }
  }

  public boolean isShown()
  {
    return _shown;
  }

  public void activate()
  {
  }

  public void deactivate()
  {
  }

  public void dispose()
  {
    if (_view != null)
      _view.removeModelListener(_listener);
  }

  protected void handleShown()
  {
  }

  protected void handleHidden()
  {
  }

  protected void handleModelChangeEvent(XmlModelEvent event)
  {
  }

  private final XmlView _view;
  private boolean _shown;
  private final XmlModelAdapter _listener = new XmlModelAdapter()
  {
    public void modelChanged(XmlModelEvent event)
    {
      handleModelChangeEvent(event);
    }
  };
}
