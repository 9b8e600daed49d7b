// Stand-in for the IDE's floating palette: a titled panel with an optional close button, shown on
// a layered pane above the window's content.
package oracle.javatools.ui.ghost;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;

public class GhostPalette extends JPanel
{
  public GhostPalette()
  {
    super(new BorderLayout());
    setBorder(BorderFactory.createLineBorder(java.awt.Color.GRAY));
    _closeButton.setBorderPainted(false);
    _closeButton.setContentAreaFilled(false);
    _closeButton.addActionListener((ActionEvent e) -> hidePanel());
    _titleBar.add(_titleLabel, BorderLayout.CENTER);
    _titleBar.add(_closeButton, BorderLayout.EAST);
    _titleBar.setOpaque(false);
    super.addImpl(_titleBar, BorderLayout.NORTH, -1);
  }

  public void setTitle(String title)
  {
    _titleLabel.setText(title);
  }

  public String getTitle()
  {
    return _titleLabel.getText();
  }

  public void setCloseVisible(boolean visible)
  {
    _closeButton.setVisible(visible);
  }

  public void setHideOnLoseFocus(boolean hide)
  {
    _hideOnLoseFocus = hide;
  }

  public boolean isHideOnLoseFocus()
  {
    return _hideOnLoseFocus;
  }

  public void setResizable(boolean resizable)
  {
    _resizable = resizable;
  }

  public boolean isResizable()
  {
    return _resizable;
  }

  public void setLook(UIConstants.Look look)
  {
    _look = look;
  }

  public UIConstants.Look getLook()
  {
    return _look;
  }

  /**
   * Sizes the palette to its preferred size.
   */
  public void pack()
  {
    setSize(getPreferredSize());
    validate();
  }

  /**
   * Puts the palette on the pane's popup layer at its current location.
   */
  public void show(JLayeredPane pane, boolean animate, boolean modal)
  {
    pane.add(this, JLayeredPane.POPUP_LAYER);
    setVisible(true);
    pane.revalidate();
    pane.repaint();
  }

  public void hidePanel()
  {
    Container parent = getParent();
    setVisible(false);
    if (parent != null)
    {
      parent.remove(this);
      parent.repaint();
    }
  }

  /**
   * Content added without constraints goes in the centre, below the title bar.
   */
  protected void addImpl(java.awt.Component comp, Object constraints, int index)
  {
    super.addImpl(comp, (constraints == null) ? BorderLayout.CENTER : constraints, index);
  }

  private final JPanel _titleBar = new JPanel(new BorderLayout());
  private final JLabel _titleLabel = new JLabel();
  private final JButton _closeButton = new JButton("x");
  private boolean _hideOnLoseFocus = true;
  private boolean _resizable = true;
  private UIConstants.Look _look;
}
