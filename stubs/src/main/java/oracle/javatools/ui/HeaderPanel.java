// Stand-in for the IDE's panel of a header above a component that the header shows or hides.
package oracle.javatools.ui;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;

public class HeaderPanel extends JPanel
{
  public HeaderPanel(JComponent component, boolean collapsible)
  {
    super(new BorderLayout());
    _component = component;
    _collapsible = collapsible;
    add(_header, BorderLayout.NORTH);
    if (component != null)
      _body.add(component, BorderLayout.CENTER);
    add(_body, BorderLayout.CENTER);
    _header.addHeaderListener(new HeaderListener()
    {
      public void headerExpanded(HeaderEvent e)
      {
        _showComponent(true);
      }

      public void headerCollapsed(HeaderEvent e)
      {
        _showComponent(false);
      }
    });
    setComponentIndented(true);
  }

  public Header getHeader()
  {
    return _header;
  }

  public JComponent getComponent()
  {
    return _component;
  }

  public boolean isCollapsible()
  {
    return _collapsible;
  }

  public void setComponentIndented(boolean indented)
  {
    _indented = indented;
    _body.setBorder(indented ? BorderFactory.createEmptyBorder(0, 12, 0, 0) : null);
  }

  public boolean isComponentIndented()
  {
    return _indented;
  }

  public void setAnimationEnabled(boolean enabled)
  {
    _animationEnabled = enabled;
  }

  public boolean isAnimationEnabled()
  {
    return _animationEnabled;
  }

  private void _showComponent(boolean show)
  {
    _body.setVisible(show);
    revalidate();
  }

  private final Header _header = new Header();
  private final JPanel _body = new JPanel(new BorderLayout());
  private final JComponent _component;
  private final boolean _collapsible;
  private boolean _indented;
  private boolean _animationEnabled;
}
