/*
 * Declaration of a resource-bundle var name in a faces config file. It is indexed under the same
 * EL_PART_KEY as the bean declarations, and its reference value is the text inside its index
 * range. The package-private getProject and getVarName accessors let
 * FacesConfigResourceBundleVarReference.isReferenceFor match it by var name and by project.
 */
package oracle.jdevimpl.webapp.faces.el;

import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.gui.jdev.dependency.XmlIndexDeclaration;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.dependency.DependencyContext;
import oracle.ide.model.Project;

import org.w3c.dom.Node;

public class FacesConfigResourceBundleVarDeclaration
  extends XmlIndexDeclaration
{
  public FacesConfigResourceBundleVarDeclaration(
    XmlContext xmlContext,
    Node       node,
    int        startIndex,
    int        endIndex)
  {
    super(xmlContext, node, startIndex, endIndex);
  }

  public String getReferenceKey()
  {
    return "EL_PART_KEY";
  }

  public String getReferenceValue(DependencyContext dependencyContext)
  {
    return getValue(dependencyContext);
  }

  protected String getDisplayNameImpl(DependencyContext dependencyContext)
  {
    return "FacesConfig Resource Bundle Var Reference: " +
      getValue(dependencyContext);
  }

  final Project getProject(DependencyContext dependencyContext)
  {
    return ((JDevXmlContext) getXmlContext(dependencyContext)).getProject();
  }

  final String getVarName(DependencyContext dependencyContext)
  {
    return getValue(dependencyContext);
  }
}
