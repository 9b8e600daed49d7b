// Stand-in for the IDE's dependency declaration: a place in a document that references refer to.
package oracle.bali.xml.model.dependency;

public abstract class Declaration
{
  protected Declaration()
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
}
