// Stand-in for the IDE's XML GUI: a user interface over one view of an XML model; it hears the
// view's model changes and knows whether it is shown.
package oracle.bali.xml.gui;

import oracle.bali.xml.grammar.resolver.GrammarResolver;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.XmlModelEvent;
import oracle.bali.xml.model.XmlView;
import oracle.bali.xml.model.XmlModelListener;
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

  /**
   * The grammar resolver of the view's context, or null.
   */
  public GrammarResolver getGrammarResolver()
  {
    XmlContext context = _view == null ? null : _view.getContext();
    return context == null ? null : context.getGrammarResolver();
  }

  /**
   * Adds a listener to the changes of the view's model.
   */
  public void addModelListener(XmlModelListener listener)
  {
    if (_view != null)
      _view.addModelListener(listener);
  }

  public void removeModelListener(XmlModelListener listener)
  {
    if (_view != null)
      _view.removeModelListener(listener);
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
