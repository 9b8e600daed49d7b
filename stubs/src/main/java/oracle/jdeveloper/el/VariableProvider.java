// Stand-in for the IDE's EL variable provider: answers which variables and properties an EL
// expression can reach in a context. Subclasses supply the answers; the defaults know nothing.
package oracle.jdeveloper.el;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.Icon;

import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.dependency.Reference;
import oracle.ide.Context;

import org.w3c.dom.Node;

public abstract class VariableProvider
{
  public String getShortLabel()
  {
    return null;
  }

  public String getLongLabel()
  {
    return getShortLabel();
  }

  public String getToolTipText()
  {
    return getLongLabel();
  }

  public Icon getIcon()
  {
    return null;
  }

  /** Whether this provider has variables for an expression at that location of the context. */
  public boolean supportsContext(Context context, Object location, ELType type)
  {
    return false;
  }

  /** The variables (as Property objects) an expression can start with. */
  public Set getVariables(Context context, Object location, ELType type)
  {
    return Collections.EMPTY_SET;
  }

  public Set getVariables(Context context, Object location, ELType type, Map joinableCache)
  {
    return getVariables(context, location, type);
  }

  /** The properties of the variable or property named by the tokens. */
  public Set getProperties(Context context, Object location, ELType type, List propertyNameTokens)
  {
    return Collections.EMPTY_SET;
  }

  public Set getProperties(Context context, Object location, ELType type, List propertyNameTokens,
                           Map joinableCache)
  {
    return getProperties(context, location, type, propertyNameTokens);
  }

  /** The methods of the object named by the tokens. */
  public Set<Method> getMethods(Context context, Object location, List<String> propertyNameTokens,
                                Map joinableCache)
  {
    return Collections.emptySet();
  }

  /** The variable or property named by the tokens, looked up among its parent's properties. */
  public Property getProperty(Context context, Object location, ELType type,
                              List propertyNameTokens)
  {
    return getProperty(context, location, type, propertyNameTokens, null);
  }

  public Property getProperty(Context context, Object location, ELType type,
                              List propertyNameTokens, Map joinableCache)
  {
    if (propertyNameTokens == null || propertyNameTokens.isEmpty())
    {
      return null;
    }
    List parent = new ArrayList(propertyNameTokens.subList(0, propertyNameTokens.size() - 1));
    Object name = propertyNameTokens.get(propertyNameTokens.size() - 1);
    Set candidates = parent.isEmpty() ? getVariables(context, location, type, joinableCache)
                                      : getProperties(context, location, type, parent,
                                                      joinableCache);
    if (candidates == null)
    {
      return null;
    }
    for (Iterator it = candidates.iterator(); it.hasNext(); )
    {
      Object candidate = it.next();
      if (candidate instanceof Property && name.equals(((Property) candidate).getShortLabel()))
      {
        return (Property) candidate;
      }
    }
    return null;
  }

  /** Whether the parent named by the tokens has a property of that name. */
  public boolean propertyExists(Context context, Object location, ELType type,
                                List<String> parentPropertyNameTokens, String property,
                                Map joinableCache)
  {
    List<String> tokens = new ArrayList<String>(parentPropertyNameTokens);
    tokens.add(property);
    return getProperty(context, location, type, tokens, joinableCache) != null;
  }

  /** Whether every child of the property named by the tokens is known; the parent's answer. */
  public boolean areChildrenWellKnown(boolean parentWellKnown, Context context, Object location,
                                      ELType type, List<String> propertyNameTokens,
                                      Map joinableCache)
  {
    return parentWellKnown;
  }

  /** The reference a token of an expression makes in the document; none by default. */
  public Reference getReference(Context context, Object location, ELType type,
                                List<String> propertyNameTokens,
                                List<Reference> previousTokenReferences, XmlContext xmlContext,
                                Node node, int start, int end, Map cache)
  {
    return null;
  }

  public String toString()
  {
    return getShortLabel();
  }
}
