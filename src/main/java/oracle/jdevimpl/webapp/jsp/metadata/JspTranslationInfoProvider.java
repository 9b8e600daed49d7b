/*
 * Converts between resource-bundle EL expressions and their text values for JSP attributes.
 * getValueAsExpression finds the variable bound to the model's bundle base name, through
 * getVarFromSet when an XLIFF bundle is used and otherwise through faces-config or a loadBundle
 * tag, and then builds an EL reference to the key. getValueAsText works in the other direction. It
 * reads the base name and variable from the set or loadBundle node, or from faces-config when
 * there is no loadBundle node, then extracts the key from either EL form and looks up its value in
 * the bundle. isTranslated accepts only translatable attribute nodes whose value is a bundle EL
 * expression.
 */
package oracle.jdevimpl.webapp.jsp.metadata;

import java.util.MissingResourceException;

import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.AbstractModel;
import oracle.bali.xml.model.metadata.translation.TranslationInfoProvider;
import oracle.jdevimpl.webapp.util.ResourceBundleUtils;

import org.w3c.dom.Node;

public class JspTranslationInfoProvider
  extends TranslationInfoProvider
{

  @Override
  public String getValueAsExpression(AbstractModel model, Node node,
                                     XmlKey xmlKey,
                                     String key, String value)
  {
    String varName = null;
    /*
     *  <f:loadBundle basename="resource1" var="res1"/>
     *  #{res1[fixed]}
     */
    if(ResourceBundleUtils.isXliffResourceBundleUsed(model))
    {
      varName = ResourceBundleUtils.getVarFromSet(model, ResourceBundleUtils.getBundleBaseName(model));
    }
    else
    {
      varName = ResourceBundleUtils.getVarFromFacesConfigOrLoadBundle(model, ResourceBundleUtils.getBundleBaseName(model));
    }
    // Without a variable bound to the bundle, no expression can be built, and an empty string is
    // returned rather than null.
    if(varName == null)
    {
      return "";
    }
    // keys containing dots need the bracket notation
    if (key.contains("."))
    {
      // For example, var res1 with key a.b gives #{res1['a.b']}, while key title gives
      // #{res1.title} in the branch below.
      return "#{" + varName + "['" + key + "']}";
    }
    else
    {
      return "#{" + varName + "." + key + "}";
    }
  }

  @Override
  public String getValueAsText(AbstractModel model, Node node, XmlKey xmlKey,  String expression)
  {
    String varValue = null;
    String basenameValue = null;
    if(ResourceBundleUtils.isXliffResourceBundleUsed(model))
    {
      Node loadBundleNode = ResourceBundleUtils.getSetNode(model);
      Node loadBundleNodeAtt = loadBundleNode.getAttributes().getNamedItem("value");
      basenameValue  = loadBundleNodeAtt.getNodeValue();
      // The base name is the text between the first and last single quote of the value attribute;
      // for example, #{b['my.Bundle']} yields my.Bundle.
      basenameValue = basenameValue.substring(basenameValue.indexOf("'")+1, basenameValue.lastIndexOf("'"));
      loadBundleNodeAtt = loadBundleNode.getAttributes().getNamedItem("var");
      varValue = loadBundleNodeAtt.getNodeValue();
    }
    else
    {
      Node loadBundleNode = ResourceBundleUtils.getLoadBundleNode(model);
      if(loadBundleNode != null)
      {
        Node loadBundleNodeAtt = loadBundleNode.getAttributes().getNamedItem("basename");
        basenameValue = loadBundleNodeAtt.getNodeValue();
        loadBundleNodeAtt = loadBundleNode.getAttributes().getNamedItem("var");
        varValue = loadBundleNodeAtt.getNodeValue();
      }
      else
      {
        // With no loadBundle tag in the page, the variable comes from faces-config for the model's
        // bundle base name.
        varValue = ResourceBundleUtils.getVarFromFacesConfig(((JDevXmlContext)model.getContext()).createContext(), ResourceBundleUtils.getBundleBaseName(model));
        basenameValue = ResourceBundleUtils.getBundleBaseName(model);
      }
    }
    boolean isBundleELType1 = ResourceBundleUtils.isBundleELType1(expression);
    boolean isBundleELType2 = false;
    // Type 2 is tested only when type 1 fails, so an expression matching both is read as type 1.
    if(!isBundleELType1)
    {
      isBundleELType2 = ResourceBundleUtils.isBundleELType2(expression);
    }
    String key = null;
    if(isBundleELType1)
    {
      // The key is the text after "var." up to the last closing brace, trimmed; for example,
      // #{res1.title} gives title.
      key = expression.substring(expression.indexOf(varValue+".")+(varValue+".").length(), expression.lastIndexOf('}')).trim();
    }
    else if(isBundleELType2)
    {
      // The key is the text between the first and last single quote; for example, #{res1['a.b']}
      // gives a.b. If neither form matches, key is still null when it is passed to the lookup.
      key = expression.substring(expression.indexOf("'")+1, expression.lastIndexOf("'")).trim();
    }
    try
    {
          String value = ResourceBundleUtils.getValueFromKey(model, basenameValue, key);
          return value;
    }
    catch (MissingResourceException mrex)
    {
          // A key missing from the bundle propagates to the caller as MissingResourceException.
          throw mrex;
    }
  }

  @Override
  public boolean isTranslated(AbstractModel model, Node node, XmlKey xmlKey)
  {
    // Non-translatable attributes are rejected before their value is read.
    if(!ResourceBundleUtils.isTranslatableAttributeNode(model.getContext(), node, xmlKey))
    {
      return false;
    }
    String bundleEL = node.getNodeValue();
    if(ResourceBundleUtils.isBundleELType(bundleEL))
    {
      return true;
    }
    return false;
  }

}
