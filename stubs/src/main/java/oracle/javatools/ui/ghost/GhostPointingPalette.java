// Stand-in for the IDE's floating palette that points at a spot on a component.
package oracle.javatools.ui.ghost;

import java.awt.Point;

import javax.swing.JComponent;

public class GhostPointingPalette extends GhostPalette
{
  public GhostPointingPalette()
  {
  }

  public void setPointing(JComponent component, Point point)
  {
    _pointingComponent = component;
    _pointingPoint = point;
  }

  public JComponent getPointingComponent()
  {
    return _pointingComponent;
  }

  public Point getPointingPoint()
  {
    return _pointingPoint;
  }

  private JComponent _pointingComponent;
  private Point _pointingPoint;
}
