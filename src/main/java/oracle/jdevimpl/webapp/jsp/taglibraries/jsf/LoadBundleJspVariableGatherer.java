/*
 * Turns a loadBundle element into one page variable named by its var attribute, whose children are
 * the keys of the bundle named by its basename attribute. It first looks for the basename as a
 * .properties file in the project's Java content set. If there is no such file, or loading it
 * fails, it falls back to ResourceBundle lookup with the default locale and the project's class
 * loader. Scoped gathering always returns an empty list.
 */
package oracle.jdevimpl.webapp.jsp.taglibraries.jsf;

import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;

import oracle.ide.Context;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.ProjectContent;
import oracle.ide.model.TextNode;
import oracle.jdeveloper.el.DefaultProperty;
import oracle.jdeveloper.model.PathsConfiguration;
import oracle.jdeveloper.webapp.metadata.types.DefaultJspVariable;
import oracle.jdeveloper.webapp.metadata.types.JspVariableGatherer;
import oracle.jdevimpl.webapp.util.WebAppUtils;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class LoadBundleJspVariableGatherer extends JspVariableGatherer
{
  public List gatherUnscopedVariables(Context context, Node node)
  {
    // The node must be an Element. A DOM getAttributeNS returns an empty string for an absent
    // attribute, so a missing basename or var gives an empty list.
    Element loadBundleElement = (Element) node;
    String basename = loadBundleElement.getAttributeNS(null, "basename");
    String var = loadBundleElement.getAttributeNS(null, "var");
    if (basename.length() == 0 || var.length() == 0)
    {
      return Collections.EMPTY_LIST;
    }

    try
    {
      DefaultProperty varProperty = new DefaultProperty(var, JsfArb.getString(124), null, null, true,
               null, null);

      // First, try to load the resource as a .properties file in the project's Java
      // Content Set. If the simple properties file loading fails, continue with
      // ResourceBundle loading as normal.
      String propertiesFile = basename.replace('.', '/') + ".properties";
      // For example, basename "a.b.Messages" becomes "a/b/Messages.properties"; a null URL means
      // no such file, and the bundle lookup is used instead.
      URL possibleMatch = ProjectContent.getInstance(context.getProject())
        .getContentSet(PathsConfiguration.JAVA_CONTENT_SET_KEY)
        .toQualifiedURL(propertiesFile);
      if (possibleMatch != null)
      {
        try
        {
          TextNode textNode = (TextNode)NodeFactory.findOrCreate(possibleMatch);
          InputStream inputStream = textNode.getInputStream(false);
	      try
          {
            Properties properties = new Properties();
            properties.load(inputStream);
            
            // Keys go into a set, and non-String keys are skipped; a bundle with no keys yields
            // the variable with null children rather than an empty set.
            HashSet childrenSet = new HashSet();
            Enumeration keysEnumeration = properties.keys();
            while (keysEnumeration.hasMoreElements())
            {
              Object key = keysEnumeration.nextElement();
              if (key instanceof String)
              {
                DefaultProperty keyProperty = new DefaultProperty((String) key, JsfArb.getString(125), null, null, true,
                        "java.lang.String", null);
                childrenSet.add(new DefaultJspVariable(keyProperty, null, 1, 0));
              }
            }

            return Collections.singletonList(new DefaultJspVariable(varProperty, childrenSet.isEmpty() ? null : childrenSet, 1, 0));
          }
          finally
          {
            // The stream is closed even when parsing fails; any exception from reading, casting or
            // closing is caught below, and the ResourceBundle path runs instead.
            inputStream.close();
          }
        }
        catch (Exception e)
        {
          // Fall back to ResourceBundle loading below.
        }
      }
      
      // MissingResourceException from this lookup ends in an empty list; other runtime exceptions
      // are not caught here.
      ResourceBundle bundle = ResourceBundle.getBundle(basename, Locale.getDefault(), WebAppUtils.getWebAppDTClassLoader(context.getProject()));
      HashSet childrenSet = new HashSet();
      Enumeration keysEnumeration = bundle.getKeys();
      while (keysEnumeration.hasMoreElements())
      {
        Object key = keysEnumeration.nextElement();
        if (key instanceof String)
        {
          DefaultProperty keyProperty = new DefaultProperty((String) key, JsfArb.getString(126), null, null, true,
                  "java.lang.String", null);
          childrenSet.add(new DefaultJspVariable(keyProperty, null, 1, 0));
        }
      }

      return Collections.singletonList(new DefaultJspVariable(varProperty, childrenSet.isEmpty() ? null : childrenSet, 1, 0));
    }
    catch (MissingResourceException me)
    {
      // No bundle found; report no variables.
    }
    return Collections.EMPTY_LIST;
  }

  /**
   * loadBundle defines no scoped variables here, so this list is always empty.
   */
  public List gatherScopedVariables(Context context, Node node)
  {
    return Collections.EMPTY_LIST;
  }
}
