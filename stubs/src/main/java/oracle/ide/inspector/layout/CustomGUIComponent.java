// Stand-in for the IDE's custom inspector component.
package oracle.ide.inspector.layout;

import javax.ide.view.GUIPanel;

import oracle.bali.inspector.PropertyModel;

// A panel of its own shown by the property inspector for a property model.
public abstract class CustomGUIComponent
{
  public abstract GUIPanel getGUIPanel();

  // Called when the component is first shown for a model.
  public void onInitialize(PropertyModel model)
  {
  }

  // Called when the model's values change.
  public void onUpdate(PropertyModel model)
  {
  }

  // Called when the inspector applies pending edits.
  public void onApply(PropertyModel model)
  {
  }
}
