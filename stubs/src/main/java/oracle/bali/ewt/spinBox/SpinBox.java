// Stand-in for the IDE's spin box: an editing buddy beside up and down buttons that step the model.
package oracle.bali.ewt.spinBox;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;

import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.basic.BasicArrowButton;

public class SpinBox extends JPanel
{
  public SpinBox(SpinBuddy buddy, SpinBoxModel model)
  {
    super(new BorderLayout());
    _buddy = buddy;
    _model = model;
    BasicArrowButton up = new BasicArrowButton(SwingConstants.NORTH);
    BasicArrowButton down = new BasicArrowButton(SwingConstants.SOUTH);
    up.addActionListener((ActionEvent e) -> stepUp());
    down.addActionListener((ActionEvent e) -> stepDown());
    JPanel arrows = new JPanel(new GridLayout(2, 1));
    arrows.add(up);
    arrows.add(down);
    if (buddy instanceof Component)
      add((Component) buddy, BorderLayout.CENTER);
    add(arrows, BorderLayout.EAST);
    buddy.setValue(model.getValue());
  }

  public SpinBuddy getSpinBuddy()
  {
    return _buddy;
  }

  public SpinBoxModel getModel()
  {
    return _model;
  }

  public void setModel(SpinBoxModel model)
  {
    _model = model;
    modelChanged();
  }

  public Object getValue()
  {
    return _model.getValue();
  }

  public SpinAccelerator getAccelerator()
  {
    return _accelerator;
  }

  public void setAccelerator(SpinAccelerator accelerator)
  {
    _accelerator = accelerator;
  }

  public void stepUp()
  {
    _model.increment();
    modelChanged();
  }

  public void stepDown()
  {
    _model.decrement();
    modelChanged();
  }

  public void addChangeListener(ChangeListener l)
  {
    listenerList.add(ChangeListener.class, l);
  }

  public void removeChangeListener(ChangeListener l)
  {
    listenerList.remove(ChangeListener.class, l);
  }

  /**
   * Shows the model's value in the buddy and tells the change listeners.
   */
  protected void modelChanged()
  {
    _buddy.setValue(_model.getValue());
    ChangeEvent event = new ChangeEvent(this);
    for (ChangeListener l : listenerList.getListeners(ChangeListener.class))
      l.stateChanged(event);
  }

  private final SpinBuddy _buddy;
  private SpinBoxModel _model;
  private SpinAccelerator _accelerator;
}
