package oracle.jdevimpl.webapp.xdf;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.gui.jdev.dependency.java.JavaClassReference;
import oracle.bali.xml.gui.jdev.dependency.url.UrlReference;
import oracle.bali.xml.indexing.IndexingFactory;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.dependency.DependencyContext;
import oracle.bali.xml.model.dependency.Reference;
import oracle.bali.xml.model.dependency.ReferenceFactory;
import oracle.ide.dependency.URLDeclarationProvider;
import oracle.ide.model.ContentSet;
import oracle.ide.model.ProjectContent;
import oracle.jdeveloper.el.ELManager;
import oracle.jdeveloper.el.ELType;
import oracle.jdeveloper.java.JavaManager;
import oracle.jdeveloper.model.PathsConfiguration;
import oracle.jdevimpl.webapp.util.WebAppUtils;

import org.w3c.dom.Node;

public class ResourceBundleBasenameReferenceFactory
  extends ReferenceFactory
  implements IndexingFactory
{
  // we support the following possible values in load-bundle base-name
  //   1) EL expression : do not validate yet
  //   2) valid fq Java class name : do a Java class reference
  //   3) path to the properties bundle : do a url reference
  @Override
  public Collection<Reference> getReferences(XmlContext context, Node valueNode,
    String value)
  {
    // The class check comes before the properties file, so a value naming both a class and a
    // bundle becomes a class reference.
    if (ELManager.getELManager().isExpression(value, ELType.JSF))
    {
      // expressions are not validated yet
    }
    else
    {
      JDevXmlContext jdevXmlContext = (JDevXmlContext) context;
      // check if the base-name value matches a Java class
      if (isJavaClass(jdevXmlContext, value))
        // create a Java class reference
        return Collections.<Reference>singletonList(new JavaClassReference(context, valueNode, 0, value.length(), value));
        
      // check if the base-name value matches a path to a properties bundle
      URL propertiesFileURL = getPropertiesFileURL(jdevXmlContext, value);
      if (propertiesFileURL != null)
        return Collections.<Reference>singletonList(new LoadBundleBasenameUrlReference(context, valueNode, 0, value.length(), propertiesFileURL));
    }
    return Collections.emptyList();
  }
  
  @Override
  public List<IndexEntry> getIndexEntries(QualifiedName elementQN,
    QualifiedName attrQN, String value)
  {
    if (ELManager.getELManager().isExpression(value, ELType.JSF))
    {
      // we just do not index expressions yet
    }
    else
    {
      List<IndexEntry> entries = new ArrayList<IndexingFactory.IndexEntry>();
      // base-name value can either be a Java fq classname or a path to
      // the properties resource bundle.
      // let's index the bundle file name sans extension
      String className = value.substring(value.lastIndexOf(".") + 1,
        value.length());
      // Both a class entry and a properties-file entry are written, since the index cannot tell
      // which kind the value is.
      entries.add(new IndexingFactory.IndexEntry("XDF_JAVA_CLASS_REF",
        className, 0, value.length()));
      entries.add(new IndexingFactory.IndexEntry("XDF_URL_REF",
        className + ".properties", 0, value.length()));
      return entries;
    }
    return Collections.emptyList();
  }

  /**
   * Maps a properties file URL back to a dotted base name for the load-bundle attribute.
   */
  private static class LoadBundleBasenameUrlReference extends UrlReference
  {
    public LoadBundleBasenameUrlReference(XmlContext xmlContext, Node node,
      int start, int end, URL url)
    {
      super(xmlContext, node, start, end, url);
    }

    protected String getValueFromId(DependencyContext context, String id)
    {
      URL url = URLDeclarationProvider.getURL(id);
      if (url != null)
      {
        ContentSet javaContentSet = ProjectContent.getInstance(getProject()).
          getContentSet(PathsConfiguration.JAVA_CONTENT_SET_KEY);
        String relativePath = javaContentSet.toRelativePath(url);
        if (relativePath != null)
        {
          // Drops the ".properties" suffix and turns slashes into dots, e.g.
          // "com/x/Messages.properties" becomes "com.x.Messages".
          relativePath = relativePath.substring(0, relativePath.length() -
            ".properties".length()).replace('/', '.');
          return relativePath;
        }
      }
      // Null when the URL is unknown or lies outside the Java content set.
      return null;
    }
  }

  /**
   * Checks whether we have a fully qualified Java class named "value" in current project
   * @param context
   * @param value
   * @return true if the class is found
   */
  private boolean isJavaClass(JDevXmlContext context, String value)
  {
    JavaManager javaManager = JavaManager.getJavaManager(context.getProject());
    return javaManager.getClass(value) != null;
  }

  /**
   * Looks up the properties file for the bundle base name "value" in current project
   * @param context
   * @param value
   * @return the URL of the properties file, or null if not found
   */
  private URL getPropertiesFileURL(JDevXmlContext context, String value)
  {
    // Turns a dotted base name into a resource path, e.g. "com.x.Messages" becomes
    // "com/x/Messages.properties".
    value = value.replace('.', '/') + ".properties";
    URL propertiesFileURL = ProjectContent.getInstance(context.getProject()).
      getContentSet(PathsConfiguration.JAVA_CONTENT_SET_KEY).
      toQualifiedURL(value);
    // Falls back to the web app design-time class loader when the project Java content set has no
    // such file.
    if (propertiesFileURL == null)
      propertiesFileURL = WebAppUtils.getWebAppDTClassLoader(context.getProject()).getResource(value);
    return propertiesFileURL;
  }
}
