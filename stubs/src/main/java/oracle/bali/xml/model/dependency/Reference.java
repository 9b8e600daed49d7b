// Stand-in for the IDE's dependency reference: a place in a document that refers to a declaration.
package oracle.bali.xml.model.dependency;

public abstract class Reference
{
  protected Reference()
  {
  }

  public String getDisplayName(DependencyContext context)
  {
    return getDisplayNameImpl(context);
  }

  public String getDisplayText(DependencyContext context)
  {
    return getDisplayTextImpl(context);
  }

  protected String getDisplayNameImpl(DependencyContext context)
  {
    return null;
  }

  protected String getDisplayTextImpl(DependencyContext context)
  {
    return null;
  }

  protected boolean supportsGotoSelf()
  {
    return false;
  }

  public CommandResult gotoSelf(DependencyContext context)
  {
    return supportsGotoSelf() ? gotoSelfImpl(context) : null;
  }

  protected CommandResult gotoSelfImpl(DependencyContext context)
  {
    return null;
  }

  /** The declaration this reference refers to, or null when none is found. */
  public Declaration findDeclaration(DependencyContext context)
  {
    return null;
  }

  /** Whether the declaration found is a valid target; null when it is. */
  public ValidationResult validateDeclaration(DependencyContext context, Declaration declaration)
  {
    return null;
  }

  /** Changes the referring text to the new value (a declaration renamed or moved). */
  public CommandResult updateReference(DependencyContext context, ValueInfo valueInfo)
  {
    return updateReferenceImpl(context, valueInfo);
  }

  /** Changes the referring text to the new value. */
  protected CommandResult updateReferenceImpl(DependencyContext context, ValueInfo valueInfo)
  {
    return CommandResult.OK;
  }
}
