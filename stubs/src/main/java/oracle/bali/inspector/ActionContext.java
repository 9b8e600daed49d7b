// Stand-in for the IDE's property action context: the property model and row an inspector action
// runs on. The inspector hands it to an action as the action's value under this class's name.
package oracle.bali.inspector;

import javax.swing.Action;

public class ActionContext
{
  public ActionContext(PropertyModel propertyModel, int propertyModelRow)
  {
    _model = propertyModel;
    _row = propertyModelRow;
  }

  /**
   * The context the inspector gave the action, or null.
   */
  public static ActionContext contextFrom(Action action)
  {
    Object context = (action == null) ? null : action.getValue(ActionContext.class.getName());
    return (context instanceof ActionContext) ? (ActionContext) context : null;
  }

  public PropertyModel propertyModel()
  {
    return _model;
  }

  public int propertyModelRow()
  {
    return _row;
  }

  private final PropertyModel _model;
  private final int _row;
}
