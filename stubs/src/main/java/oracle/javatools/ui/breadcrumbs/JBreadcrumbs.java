// Stand-in for the IDE's breadcrumbs bar: the model's crumbs as labels with separators between
// them; clicks are reported to the breadcrumbs listeners.
package oracle.javatools.ui.breadcrumbs;

import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import oracle.javatools.ui.simplestyle.StyledTextModel;

public class JBreadcrumbs extends JPanel
{
  public JBreadcrumbs()
  {
    super(new FlowLayout(FlowLayout.LEFT, 2, 0));
  }

  public BreadcrumbsModel getModel()
  {
    return _model;
  }

  public void setModel(BreadcrumbsModel model)
  {
    if (_model != null)
      _model.removeBreadcrumbsModelListener(_modelListener);
    _model = model;
    if (model != null)
      model.addBreadcrumbsModelListener(_modelListener);
    _rebuild();
  }

  public void addBreadcrumbsListener(BreadcrumbsListener l)
  {
    _listeners.add(l);
  }

  public void removeBreadcrumbsListener(BreadcrumbsListener l)
  {
    _listeners.remove(l);
  }

  private void _rebuild()
  {
    removeAll();
    int count = (_model == null) ? 0 : _model.getBreadcrumbCount();
    for (int i = 0; i < count; i++)
    {
      final Breadcrumb crumb = _model.getBreadcrumb(i);
      final JLabel label = new JLabel();
      StyledTextModel name = crumb.getShortName();
      if (name != null)
      {
        label.setText(name.getText());
        if (name.getAttribute() != null && name.getAttribute().getFont() != null)
          label.setFont(name.getAttribute().getFont());
        if (name.getAttribute() != null && name.getAttribute().getColor() != null)
          label.setForeground(name.getAttribute().getColor());
      }
      if (crumb.getLongName() != null)
        label.setToolTipText(crumb.getLongName().getText());
      label.addMouseListener(new MouseAdapter()
      {
        public void mouseClicked(MouseEvent e)
        {
          for (BreadcrumbsListener l : new ArrayList<BreadcrumbsListener>(_listeners))
          {
            if (SwingUtilities.isRightMouseButton(e))
              l.breadcrumbContextClicked(crumb, e.getPoint());
            else
              l.breadcrumbClicked(crumb);
          }
        }

        public void mouseEntered(MouseEvent e)
        {
          for (BreadcrumbsListener l : new ArrayList<BreadcrumbsListener>(_listeners))
            l.showBreadcrumbPeek(crumb, label.getBounds());
        }

        public void mouseExited(MouseEvent e)
        {
          for (BreadcrumbsListener l : new ArrayList<BreadcrumbsListener>(_listeners))
            l.hideBreadcrumbPeek();
        }
      });
      add(label);
      if (_model.hasChildren(crumb))
      {
        final JLabel separator = new JLabel(">");
        separator.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        separator.addMouseListener(new MouseAdapter()
        {
          public void mouseClicked(MouseEvent e)
          {
            for (BreadcrumbsListener l : new ArrayList<BreadcrumbsListener>(_listeners))
              l.separatorClicked(crumb, separator.getBounds());
          }
        });
        add(separator);
      }
    }
    revalidate();
    repaint();
  }

  private final BreadcrumbsModelListener _modelListener = () -> _rebuild();
  private final List<BreadcrumbsListener> _listeners = new ArrayList<BreadcrumbsListener>();
  private BreadcrumbsModel _model;
}
