/*
 * Ties a JSF page to its auto-binding backing bean and generates and edits the Java code of that
 * bean. The bean name is stored as data in a comment on the page's document element. Reads of that
 * name are cached per document URL and checked against the text buffer's change id. From the
 * page's path the code derives unique default managed-bean and class names, and
 * createDefaultSourceClass builds the source file. The addBinding, removeBinding and
 * method-binding helpers then add or remove fields, accessors and handler methods in that class.
 * addBinding and addMethodBinding change the SourceClass without opening a source transaction of
 * their own, while createDefaultSourceClass opens and commits one. A managed bean links back to
 * its page through an extra-info value produced by encodeJspSourceLocation and read by
 * decodeJspSourceLocation.
 */
package oracle.jdevimpl.webapp.faces.backingfile;

import java.io.IOException;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.bali.xml.addin.XMLSourceNode;
import oracle.bali.xml.dom.traversal.TreeTraversal;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.metadata.ImmutableXmlKey;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.XmlCommitException;
import oracle.bali.xml.model.XmlModel;
import oracle.ide.Context;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.ide.net.URLPath;
import oracle.javatools.parser.java.v2.SourceFactory;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.JavaField;
import oracle.javatools.parser.java.v2.model.JavaMethod;
import oracle.javatools.parser.java.v2.model.JavaType;
import oracle.javatools.parser.java.v2.model.SourceBlock;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.javatools.parser.java.v2.model.SourceElement;
import oracle.javatools.parser.java.v2.model.SourceFieldDeclaration;
import oracle.javatools.parser.java.v2.model.SourceFile;
import oracle.javatools.parser.java.v2.model.SourceFormalParameterList;
import oracle.javatools.parser.java.v2.model.SourceLocalVariable;
import oracle.javatools.parser.java.v2.model.SourceMethod;
import oracle.javatools.parser.java.v2.model.SourceTypeReference;
import oracle.javatools.parser.java.v2.model.expression.SourceDotExpression;
import oracle.javatools.parser.java.v2.model.expression.SourceSimpleNameExpression;
import oracle.javatools.parser.java.v2.model.statement.SourceExpressionStatement;
import oracle.javatools.parser.java.v2.write.SourceTransaction;
import oracle.javatools.util.ModelUtil;
import oracle.javatools.util.WeakCache;
import oracle.jdeveloper.el.ELManager;
import oracle.jdeveloper.faces.model.FacesConfig;
import oracle.jdeveloper.faces.model.component.Component;
import oracle.jdeveloper.faces.model.managedBean.ManagedBean;
import oracle.jdeveloper.java.JavaManager;
import oracle.jdeveloper.jsp.faces.JsfFeatureManager;
import oracle.jdeveloper.model.J2eeSettings;
import oracle.jdeveloper.model.JavaProject;
import oracle.jdeveloper.model.JspSourceNode;
import oracle.jdeveloper.model.PathsConfiguration;
import oracle.jdeveloper.webapp.faces.backingfile.BackingFileIDProvider;
import oracle.jdeveloper.webapp.faces.backingfile.BackingFileIDProviderManager;
import oracle.jdeveloper.webapp.faces.backingfile.GetUniquePropertyNameCache;
import oracle.jdeveloper.webapp.faces.config.FacesConfigManager;
import oracle.jdevimpl.audit.java.JavaHelper;
import oracle.jdevimpl.webapp.IdeHelper;
import oracle.jdevimpl.webapp.common.WebAppMetadataResolver;
import oracle.jdevimpl.webapp.common.jsp.JspUtils;
import oracle.jdevimpl.webapp.faces.backingfile.introspection.DesigntimeIntrospectionUtils;
import oracle.jdevimpl.webapp.faces.backingfile.introspection.PropertyDescriptor;
import oracle.jdevimpl.webapp.faces.config.FacesConfigUtils;
import oracle.jdevimpl.webapp.faces.metadata.FacesJspTagMapper;
import oracle.jdevimpl.webapp.faces.metadata.FacesMetadataUtils;
import oracle.jdevimpl.webapp.template.TemplateUtils;
import oracle.jdevimpl.webapp.xdf.PathUtils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Holds only static members; the private constructor at the end prevents instances.
 */
public final class BackingFileUtils
{
  /**
   * Attribute whose value-binding expression names the backing property; getBoundPropertyName
   * reads it with a null namespace.
   */
  public static final String BINDING_ATTRIBUTE_NAME = "binding";
  public static final String ID_ATTRIBUTE_NAME = "id";
  
  /**
   * Cache entry that pairs the bean name read from a page with the text buffer change id seen at
   * that read. The name is null when the page has no auto-binding comment, and an entry is reused
   * only while the change id still matches.
   */
  private static final class BeanNameNChangeIDPair
  {
    public final String m_BeanName;
    public final int m_ChangeID;
    
    public BeanNameNChangeIDPair(String beanName, int changeID)
    {
      m_BeanName = beanName;
      m_ChangeID = changeID;
    }
  }

  /**
   * Keyed by the page's URL and shared by all callers. It also stores null names, so a page
   * without the comment is not scanned again until its change id differs.
   */
  private static final WeakCache m_AutoBindingBackingBeanNameWeakCache =
    new WeakCache();

  /**
   * Chooses which document's comment decides the bean name. In a template-based page, a node
   * inside an editable region uses the page's own comment, and a node outside one uses the comment
   * of the template page. The result is null when the template cannot be found, and other pages
   * read their own comment.
   */
  public static String getAutoBindingBackingBeanName(
    JDevXmlContext xmlContext,
    Node        node
    )
  {
    Document document = node.getOwnerDocument();
    
    if ( TemplateUtils.isTemplateBasedDocument(document) )
    {
      if ( TemplateUtils.isInsideEditableRegion(
        xmlContext.getModel(), node) )
      {
        // Content inside an editable region belongs to this page, so the page's own auto-binding
        // comment applies.
        return getAutoBindingBackingBeanNameImpl(xmlContext);
      }

      Project project = xmlContext.getProject();
      // Nodes outside editable regions come from the template, so the template page's auto-binding
      // comment decides the bean name.
      XMLSourceNode templateNode =
        TemplateUtils.getTemplateNode(project, document);

      if ( templateNode != null )
      {
        // A context built for the template node makes the cache and comment lookup run against the
        // template document rather than the page.
        return getAutoBindingBackingBeanNameImpl(
          IdeHelper.getXmlContext(templateNode, xmlContext));
      }
      
      return null;
    }

    return getAutoBindingBackingBeanNameImpl(xmlContext);
  }
  
  /**
   * Skips the template and editable-region check and always reads the page's own comment, so no
   * node is needed.
   */
  public static String getAutoBindingBackingBeanNamePreferEditableRegion(
    JDevXmlContext xmlContext
    )
  {
    return getAutoBindingBackingBeanNameImpl(xmlContext);
  }
  
  /**
   * Returns the cached name when the stored change id equals the current one. Otherwise it reads
   * the auto-binding comment under the model read lock and caches the result, even when that
   * result is null.
   */
  private static String getAutoBindingBackingBeanNameImpl(
    JDevXmlContext xmlContext
    )
  {
    XMLSourceNode ideDocument = xmlContext.getIdeDocument();
    URL             ideDocumentURL = ideDocument.getURL();
    // The text buffer is acquired only to read its change id and is released at once. That id is
    // the stamp that decides whether the cached entry can be reused.
    int                 changeID = ideDocument.acquireTextBuffer().getChangeId();
    ideDocument.releaseTextBuffer();
    
    BeanNameNChangeIDPair beanNameNChangeIDPair = (BeanNameNChangeIDPair)
      m_AutoBindingBackingBeanNameWeakCache.get(ideDocumentURL);
    
    // A hit needs both an entry and an equal change id. For example, an entry stored at id 17 is
    // ignored when the buffer now reports 18, and the comment is read again.
    if ( beanNameNChangeIDPair != null &&
         beanNameNChangeIDPair.m_ChangeID == changeID )
    {
      return beanNameNChangeIDPair.m_BeanName;
    }

    String beanName = null;
    XmlModel model = xmlContext.getModel();
    // The DOM is read under the model's read lock, and the finally block releases it even if the
    // comment lookup throws.
    model.acquireReadLock();
    try
    {
      Element documentElement =
        model.getDocument().getDocumentElement();
      if ( documentElement != null  )
      {
        // beanName stays null when the document has no root element or the root carries no
        // auto-binding comment.
        beanName = JspUtils.getCommentData(
          documentElement, AUTO_BINDING_BACKING_BEAN_NAME_KEY);
      }
    }
    finally
    {
      model.releaseReadLock();
    }
    
    // The change id captured before the read is stored with the name, so the entry describes the
    // buffer as it was when the read began.
    beanNameNChangeIDPair =
      new BeanNameNChangeIDPair(beanName, changeID);

    m_AutoBindingBackingBeanNameWeakCache.put(
      ideDocumentURL, beanNameNChangeIDPair);

    return beanName;
  }
  
  /**
   * Evicts the cache entry, then reads and deletes the auto-binding comment inside one model
   * transaction and returns the name that was present, or null.
   */
  public static String removeAutoBindingBackingBeanName(
    JDevXmlContext xmlContext
    )
  {
    String beanName = null;
    URL     ideDocumentURL = xmlContext.getIdeDocument().getURL();
    
    // The eviction comes first, so the next lookup reads the document again instead of returning
    // the removed name.
    m_AutoBindingBackingBeanNameWeakCache.remove(ideDocumentURL);

    XmlModel model = xmlContext.getModel();
    boolean success = false;
    model.startTransaction("Remove auto backing bean comment");
    try
    {
      Element documentElement =
        model.getDocument().getDocumentElement();
      if ( documentElement != null  )
      {
        beanName = JspUtils.getCommentData(
          documentElement, AUTO_BINDING_BACKING_BEAN_NAME_KEY);
        JspUtils.removeCommentData(
          documentElement, AUTO_BINDING_BACKING_BEAN_NAME_KEY);
      }

      // success is set only after the commit, so any exception before this point leaves it false
      // and the finally block rolls back.
      model.commitTransaction(false);
      success = true;
    }
    catch (XmlCommitException e)
    {
      // The finally block still runs and rolls back, so the comment stays in place, yet the caller
      // receives the name that was read.
      return beanName;
    }
    finally
    {
      if ( !success )
      {
        model.rollbackTransaction();
      }
    }
    
    return beanName;
  }
  
  /**
   * Positions in the array returned by getGetterNSetterNames: the getter is at 0 and the setter at
   * 1.
   */
  public static final int GETTER_NAME_INDEX = 0;
  public static final int SETTER_NAME_INDEX = 1;

  /**
   * Extra-info key on a managed bean; its value is the encoded page location written by
   * bindManagedBeanToJspSourceNode.
   */
  public static final String MANAGED_BEAN_JSP_LINK_KEY = "managed-bean-jsp-link";
  /**
   * Key of the page comment that holds the auto-binding bean name; it is used by the get, set and
   * remove operations.
   */
  public static final String AUTO_BINDING_BACKING_BEAN_NAME_KEY =
    "auto-binding-backing-bean-name";

  /**
   * Writes the bean name into the root element's auto-binding comment in a model transaction and
   * returns whether the commit succeeded. The weak cache is not evicted here; an older entry is
   * replaced only when the next read sees a different change id.
   */
  public static boolean setAutoBindingBackingBeanName(
    JDevXmlContext xmlContext,
    String       beanName
    )
  {
    XmlModel model = xmlContext.getModel();
    model.startTransaction("Set auto bindinging backing bean name");

    boolean success = false;
    try
    {
      Element documentElement =
        model.getDocument().getDocumentElement();
      if ( documentElement == null )
      {
        // Returning from inside the try still runs the finally block, which rolls back the started
        // transaction because success is false.
        return false;
      }

      JspUtils.generateComment(
        /*model*/    model,
        /*document*/ documentElement.getOwnerDocument(),
        /*element*/  documentElement,
        /*key*/      AUTO_BINDING_BACKING_BEAN_NAME_KEY,
        /*data*/     beanName);

      model.commitTransaction(false);
      success = true;
      // success is set before the return, so the finally block does not roll back the committed
      // change.
      return true;
    }
    catch (XmlCommitException e)
    {
      return false;
    }
    finally
    {
      if (!success)
      {
        model.rollbackTransaction();
      }
    }

  }

  /**
   * @return the default auto-binding managed-bean name for the given parameters
   */
  public static String getUniqueDefaultAutoBindingBackingBeanName(
    Project      project,
    URL          jspURL,
    FacesConfig facesConfig
    )
  {
    // Pages under the HTML root are named by their path below it, and other pages by their file
    // name alone.
    URL htmlRootDirectory =
      J2eeSettings.getInstance(project).getHtmlRootDirectory();

    String relativePath;
    if ( URLFileSystem.isBaseURLFor(htmlRootDirectory, jspURL) )
    {
      relativePath = URLFileSystem.toRelativeSpec(jspURL, htmlRootDirectory);
    }
    else
    {
      relativePath = URLFileSystem.toRelativeSpec(
        jspURL, URLFileSystem.getParent(jspURL));
    }
    // The leading slash becomes a leading underscore after the replace below. For example,
    // /public_html/pages/main.jspx under the root /public_html gives "/pages/main", then
    // "_pages_main", then "backing_pages_main".
    relativePath = '/' + relativePath;
    
    // strip the extension
    int lastIndexOfDot = relativePath.lastIndexOf('.');
    relativePath = relativePath.substring(0, lastIndexOfDot);

    String beanName = relativePath.replace('/', '_');
    // Spaces, dots and other characters that cannot appear in an identifier are substituted or
    // dropped. Digits are identifier parts, so "_page1" passes through unchanged.
    beanName = makeValidManagedBeanName(beanName);
    String managedBeanName = "backing" + beanName;
    
    // check whether there is already a managed bean with the managed bean name
    if ( facesConfig != null &&
         FacesConfigUtils.getManagedBeanByName(
        facesConfig, managedBeanName) != null )
    {
      // checks where the number ending starts that we know
      // of and increases it, otherwise it starts with 2
      int tryCount = 2;
      
       // look out for a digit->nodigit->lastchar transition,
       // where nodigit may be 0 ...
      for (int i=managedBeanName.length()-1;i>=0;i--)
      {
        // Scans back to the last non-digit. A name ending in a letter breaks out at once with
        // tryCount 2, so "backing_main" is tried as "backing_main2", then "backing_main3".
        if ( Character.isDigit(managedBeanName.charAt(i)) == false)
        {
          // A trailing digit run is cut off and continued from. "backing_page1" in use becomes the
          // base "backing_page" with tryCount 2, so "backing_page2" is tried first.
          if ( i != managedBeanName.length() - 1 )
          {
            String intStr = managedBeanName.substring(i+1);
            managedBeanName = managedBeanName.substring(0, i+1);

            // if it is a valid int then try count it up
            try
            {
              // If the digit run is too long for an int, tryCount stays 2 but the digits have
              // already been stripped from the base name.
              tryCount = Integer.parseInt(intStr);
              tryCount++;
            }
            catch (NumberFormatException ignoreMe) {}
            
          }
          
          // otherwise (i==lastidx) just fall through and loop over
          // the counter range to start the find of a unique name
          break;
        }
      }
      
      // start / resume search for unique name
      for (;;)
      {
        // Tries increasing counters until the faces config has no bean of that name; the loop
        // returns only on a free name.
        String attemptedName =
          managedBeanName + Integer.toString(tryCount);
        
        // is this attempted name now unique?
        if ( facesConfig == null ||
             FacesConfigUtils.getManagedBeanByName(
          facesConfig, attemptedName) == null )
        {
          return attemptedName;
        }

        tryCount++;
      }
    }

    return managedBeanName;
  }

  /**
   * @return the default auto-binding backing file class name for the given parameters
   */
  public static String getUniqueDefaultAutoBindingBackingFileClassName(
    Project project,
    URL     jspURL
    )
  {
    // Same relative-path rule as the bean name, but the result becomes a package path and a class
    // name.
    URL htmlRootDirectory =
      J2eeSettings.getInstance(project).getHtmlRootDirectory();

    String relativePath;
    if ( URLFileSystem.isBaseURLFor(htmlRootDirectory, jspURL) )
    {
      relativePath = URLFileSystem.toRelativeSpec(jspURL, htmlRootDirectory);
    }
    else
    {
      relativePath = URLFileSystem.toRelativeSpec(
        jspURL, URLFileSystem.getParent(jspURL));
    }
    relativePath = '/' + relativePath;
    
    // strip the extension
    int lastIndexOfDot = relativePath.lastIndexOf('.');
    // Starting at 1 drops the slash added just above. For example, "/pages/main.jspx" becomes
    // "pages/main" and then "pages.main".
    relativePath = relativePath.substring(1, lastIndexOfDot);

    String fullyQualifiedClassName = relativePath.replace('/', '.');

    // we split the string, replace the first character with
    // upper case (if this is a Java idetifier anyway) and then
    // we check which packages etc. we must prepend here
    String className   =
      makeValidJavaIdentifier(getClassName(fullyQualifiedClassName));
    String packageName =
      makeValidPackageName(getPackage(fullyQualifiedClassName));
    
    // Make sure the class name starts with an upper case character
    char firstChar = className.charAt(0);
    // makeValidJavaIdentifier never returns an empty string, because it falls back to "A", so
    // reading charAt(0) here is defined.
    if ( !Character.isUpperCase(firstChar) )
    {
      className =
        Character.toUpperCase(firstChar) + className.substring(1);
    }
    
    String defaultPackage =
      JavaProject.getInstance(project).getDefaultPackage();
    
    // The separators are added only to non-empty parts. With default package "view" and page
    // pages/main.jspx the result is "view.backing.pages.Main", and with no default package it is
    // "backing.pages.Main".
    if ( defaultPackage.length() != 0 )
    {
      defaultPackage += '.';
    }
    
    if ( packageName.length() != 0 )
    {
      packageName += '.';
    }
    
    // Construct a fully-qualified class name in the form of
    // <default package name> + ".backing." + <package name> + "." + <JspName>

    String baseDefaultName = defaultPackage         +
                             "backing"              +
                             '.'                    +
                             packageName            +
                             className;

    // now we search through the java manager for an existing file with
    // our default class name.

    JavaManager javaManager =
      JavaManager.getJavaManager(project);

    // nothing found yet, just return the default class name
    if (javaManager.getClass(baseDefaultName) == null)
    {
      // A class name is taken when the project's JavaManager cannot resolve a class by that name.
      return baseDefaultName;
    }
    
    // otherwise begin counting
    
    // checks where the number ending starts that we know
    // of and increases it, otherwise it starts with 2
    int tryCount = 2;
    
    // Check where class name changes from digit to no digit
    for (int i = baseDefaultName.length() - 1; i >= 0; i--)
    {
      // Same suffix rule as for bean names. If "view.backing.Page1" exists, the base becomes
      // "view.backing.Page" and "view.backing.Page2" is tried next; a name ending in a letter
      // starts at 2.
      if (Character.isDigit(baseDefaultName.charAt(i)) == false)
      {
        if ( i != baseDefaultName.length() - 1 )
        {
          String intStr = baseDefaultName.substring(i + 1);
          baseDefaultName = baseDefaultName.substring(0, i + 1);

          // if it is a valid int then try count it up
          try
          {
            tryCount = Integer.parseInt(intStr);
            tryCount++;
          }
          catch (NumberFormatException ignoreMe) {}
          
        }
        
        // otherwise (i==lastidx) just fall through and loop over
        // the counter range to start the find of a unique name
        
        break;
      }
    }
    
    // start / resume search for unique class name
    for (;;)
    {
      // Counts upward without a limit and returns the first name that JavaManager cannot resolve.
      String attemptedName = baseDefaultName + Integer.toString(tryCount);
      
      // is this attempted name valid now?
      if ( javaManager.getClass(attemptedName) == null )
      {
        return attemptedName;
      }
      
      tryCount++;
    }
  }
  
  public static URL getBackingFileURL(
    Project project,
    String  backingFileClassName
    )
  {
    // Maps the class name to a path below the first source path entry; for example,
    // "view.backing.Main" becomes view/backing/Main.java there.
    String relativeSpec = 
     backingFileClassName.replace('.', '/') + ".java";

    return URLFactory.newURL(
      PathsConfiguration.getInstance(project).getSourcePath().getFirstEntry(),
      relativeSpec);
  }
  
  /**
   * True when the page or template that owns node carries an auto-binding bean name comment.
   */
  public static boolean isAutoBindingOn(
    JDevXmlContext xmlContext, Node node)
  {
    String   backingBeanName =
      getAutoBindingBackingBeanName(xmlContext, node);
    
    return backingBeanName != null;
  }
  
  /**
   * True when the page itself carries the comment, whatever the template or region.
   */
  public static boolean isAutoBindingOnPreferEditableRegion(
    JDevXmlContext xmlContext)
  {
    String   backingBeanName =
      getAutoBindingBackingBeanNamePreferEditableRegion(xmlContext);
    
    return backingBeanName != null;
  }
  
  
  /**
   * Resolves the auto-binding bean of the node's page to its Java source class. When a holder is
   * given, it receives the bean name.
   */
  public static SourceClass findAutoBindingBackingSourceClass(
      JDevXmlContext xmlContext, 
      Node        node,
      String[] autoBindingBackingBeanNameHolder)
  {
    return findAutoBindingBackingSourceClassImpl(
      xmlContext, node, autoBindingBackingBeanNameHolder, false);
  }
  
  /**
   * Same as findAutoBindingBackingSourceClass but reads only the page's own comment, so no node is
   * needed.
   */
  public static SourceClass findAutoBindingBackingSourceClassPreferEditableRegion(
    JDevXmlContext xmlContext,
    String[]             autoBindingBackingBeanNameHolder
    )
  {
    return findAutoBindingBackingSourceClassImpl(
      xmlContext, null, autoBindingBackingBeanNameHolder, true);
  }

  private static SourceClass findAutoBindingBackingSourceClassImpl(
      JDevXmlContext xmlContext, 
      Node          node,
      String[] autoBindingBackingBeanNameHolder,
      boolean            preferEditableRegion)
  {
    // The holder is optional, but when supplied it must have exactly one slot, because only index
    // 0 is written.
    if ( autoBindingBackingBeanNameHolder != null &&
         autoBindingBackingBeanNameHolder.length != 1 )
    {
      // illegal argument
      throw new IllegalArgumentException();
    }
    String backingBeanName = preferEditableRegion
                             ? getAutoBindingBackingBeanNamePreferEditableRegion(xmlContext)
                             : getAutoBindingBackingBeanName(xmlContext, node);
    
    if ( backingBeanName != null )
    {
      // Find backing bean
      xmlContext.getProject();
      // Get the merged config instead of just a single file
      Context context = xmlContext.createContext();
      // The merged config is searched, so a bean declared in any faces config of the context is
      // found.
      FacesConfig      facesConfig =
        FacesConfigManager.getMergedFacesConfig(context);
      
      ManagedBean managedBean =
        FacesConfigUtils.getManagedBeanByName(facesConfig,
          backingBeanName);

      if ( managedBean != null )
      {
        String managedBeanClassName = managedBean.getManagedBeanClass();
        
        JavaManager javaManager =
          JavaManager.getJavaManager(xmlContext.getProject());
        // The class name comes from the managed-bean declaration; an unresolvable name ends the
        // search with null.
        JavaClass javaClass = javaManager.getClass(managedBeanClassName);
        
        if ( javaClass != null )
        {
          // A class that resolves without a source element, as for a compiled-only class, gives
          // null, because there is no source to edit.
          SourceClass sourceClass =
            (SourceClass)javaClass.getSourceElement();
          if ( sourceClass != null )
          {
            if ( autoBindingBackingBeanNameHolder != null )
            {
              // The holder is filled only on this success path and stays untouched whenever null
              // is returned.
              autoBindingBackingBeanNameHolder[0] = backingBeanName;
            }
            
            return sourceClass;
          }
        }
      }
    }
    
    return null;
  }

  
  /**
   * Creates or reuses the source file for the class, leaves it holding one public class with that
   * name, and adds the file's node to the project's Java content set.
   */
  public static SourceClass createDefaultSourceClass(
    Project      project,
    String backingFileClassName
    ) throws BackingFileException
  {
    URL  backingFileURL = getBackingFileURL(project, backingFileClassName);
    JavaManager javaManager = JavaManager.getJavaManager(project);
    SourceFile  sourceFile = javaManager.getSourceFile(backingFileURL);
    // existed decides below whether an old file's contents must be discarded before the class is
    // built.
    boolean     existed = sourceFile != null;
    
    if (!existed)
    {
      try
      {
        sourceFile = javaManager.createSourceFile(backingFileURL);
      }
      catch (IOException e)
      {
        // An I/O failure while creating the file surfaces as BackingFileException with the
        // IOException as its cause.
        throw new BackingFileException(e);
      }
    }
    
    SourceTransaction sourceFileTransaction =
      sourceFile.beginTransaction();
    
    boolean  sourceTransSuccess = false;
    try
    {
      
      if (existed)
      {
        // An existing file is emptied completely, so any code it held is replaced by the new empty
        // class.
        sourceFile.getChildren().clear();
      }
      
      String   candidateClassName;
      
      SourceFactory sourceFactory = sourceFile.getFactory();
      
      sourceFile.setPackageName(
        getPackage( backingFileClassName ));
        
      candidateClassName = getClassName(backingFileClassName);
            
      SourceClass sourceClass =
        sourceFactory.createClass(0, candidateClassName);
      // The class has only the public modifier; its package comes from the part of
      // backingFileClassName before the last dot.
      sourceClass.setModifiers(Modifier.PUBLIC);
      sourceClass.addSelf(sourceFile);
      
      sourceFileTransaction.commit();
      // The flag is set after the commit, so the finally block aborts the transaction only when
      // building or committing failed.
      sourceTransSuccess = true;
      
      // Create a node for the source file and add it to the project's
      // java content set

      oracle.ide.model.Node node = null;
      try
      {
        // Errors while finding or creating the node are ignored; the class is still returned but
        // is then not added to the project.
        node = NodeFactory.findOrCreate(sourceClass.getOwningSourceFile().getURL());
      } catch (IllegalAccessException e)
      {
        // ignore
      } catch (InstantiationException e)
      {
        // ignore
      }
      
      if (node != null) 
        project.add(node, PathsConfiguration.JAVA_CONTENT_SET_KEY);
      
      return sourceClass;
    }
    finally
    {
      if ( !sourceTransSuccess )
        sourceFileTransaction.abort();
    }
  }

  public static String getUniquePropertyName(
    JDevXmlContext        xmlContext,
    JavaManager       javaManager,
    Element              element,
    GetUniquePropertyNameCache
                  getUniquePropertyNameCache
    ) throws BackingFileException
  {
    // The base name is the element's id or, without one, the tag's local name. The id is tried as
    // the property name itself before any numbered name.
    String    idValue = element.getAttributeNS(null, ID_ATTRIBUTE_NAME);
    boolean tryingIDValue = idValue.length() != 0;    
    String    possibleBaseName = tryingIDValue ? idValue : element.getLocalName();

    char firstChar = possibleBaseName.charAt(0);
    
    // The first letter is lowered only when the second is not upper case. "Button" becomes
    // "button", while "ID" and "URL" stay as they are.
    if ( Character.isUpperCase(firstChar) &&
       ( possibleBaseName.length() == 1 ||
         Character.isUpperCase(possibleBaseName.charAt(1)) == false ) )
    {
      possibleBaseName =
        Character.toLowerCase(firstChar) +
        possibleBaseName.substring(1, possibleBaseName.length());
    }

    String   baseName = possibleBaseName;  
    // This may throw BackingFileException when the tag has no faces component type, before any
    // name is reserved.
    String   fullyQualifiedBindingType = getBindingFieldType(xmlContext.getProject(), element);
    JavaType bindTypeJotType = javaManager.getClass(fullyQualifiedBindingType);

    int tryCount = 1;
    
    // Reuse a numeric suffix from the element's value attribute
    String value = element.getAttribute("value");
    // A value attribute like "button3" with base "button" starts counting at 3. An empty or
    // non-numeric rest fails parseInt, and the exception is ignored.
    if (value.startsWith(baseName))
    {
      // Try to extract a number from the end
      String possibleNumber = value.substring(baseName.length());
      try
      {
        int possibleTryCount = Integer.parseInt(possibleNumber);

        if (possibleTryCount >= 0)
        {
          tryCount = possibleTryCount;
        }
      }
      catch (Exception e)
      {
      }
    }

    JavaType[] setterParameterTypes = new JavaType[] { bindTypeJotType };

    boolean initialTryCountUnmodified;
    
    // A count still at 1 means no usable suffix, including a value like "button1", so the cache
    // supplies the starting count for this base name.
    initialTryCountUnmodified = tryCount == 1;
    
    if ( initialTryCountUnmodified )
    {
      tryCount = getUniquePropertyNameCache.getInitialTryCount(
        baseName);
    }
    
    if ( tryingIDValue )
    {
      // Try the id value itself first
      
      String propertyName = baseName;
      String bindingFieldName = getBindingFieldNameFromPropertyName(propertyName);
      String[] getterNSetterNames = getGetterNSetterNames(propertyName);
      
      // A name is accepted only if the id is free for this element and no field, setter with the
      // binding type, or no-argument getter of that name is reserved.
      if ( getUniquePropertyNameCache.isIDAvailable(
             propertyName, element)                                  &&
           !getUniquePropertyNameCache.isFieldDeclared(bindingFieldName)           &&
           !getUniquePropertyNameCache.isMethodDeclare(getterNSetterNames[SETTER_NAME_INDEX], setterParameterTypes)   &&
           !getUniquePropertyNameCache.isMethodDeclare(getterNSetterNames[GETTER_NAME_INDEX], JavaType.EMPTY_ARRAY) )
      {
        // All four names are reserved in the shared cache, so later calls in the same batch skip
        // this property.
        getUniquePropertyNameCache.declareIDUse(
          propertyName, element);
        getUniquePropertyNameCache.declareField(bindingFieldName);
        getUniquePropertyNameCache.declareMethod(
          getterNSetterNames[SETTER_NAME_INDEX], setterParameterTypes);
        getUniquePropertyNameCache.declareMethod(
          getterNSetterNames[GETTER_NAME_INDEX], JavaType.EMPTY_ARRAY);
        return propertyName;
      }
    }
    
    BackingFileIDProviderManager backingFileIDProviderManager =
      BackingFileIDProviderManager.getBackingFileIDProviderManager();
    
    BackingFileIDProvider backingFileIDProvider =
      backingFileIDProviderManager.getBackingFileIDProvider();
    
    if (backingFileIDProvider != null)
    {
      try
      {
        // An installed provider is asked only after the id itself failed. Its non-null answer is
        // returned as is, without reserving names in the cache here.
        String alternativeUniqueID = backingFileIDProvider.getBackingFileID( 
          xmlContext, 
          element, 
          getUniquePropertyNameCache);
        
        if (alternativeUniqueID != null)
          return alternativeUniqueID;
      }
      catch (Throwable exception)
      {
        Logger logger =
          Logger.getLogger(BackingFileUtils.class.getName());
        logger.log(
          Level.SEVERE,
          "Unexpected exception occurred while calling getBackingFileID on " +
          backingFileIDProvider.getClass().getName(),
          exception);
      }
    }
    
    for (;;)
    {
      // Numbered candidates such as "button2" and "button3" are built by appending the counter
      // directly to the base name.
      String propertyName = baseName + Integer.toString(tryCount);
      String bindingFieldName = getBindingFieldNameFromPropertyName(propertyName);
      String[] getterNSetterNames = getGetterNSetterNames(propertyName);
      
      if ( getUniquePropertyNameCache.isIDAvailable(
            propertyName, element)                                  &&
           !getUniquePropertyNameCache.isFieldDeclared(bindingFieldName)           &&
           !getUniquePropertyNameCache.isMethodDeclare(getterNSetterNames[SETTER_NAME_INDEX], setterParameterTypes)   &&
           !getUniquePropertyNameCache.isMethodDeclare(getterNSetterNames[GETTER_NAME_INDEX], JavaType.EMPTY_ARRAY) )
      {
        getUniquePropertyNameCache.declareIDUse(
          propertyName, element);
        getUniquePropertyNameCache.declareField(bindingFieldName);
        getUniquePropertyNameCache.declareMethod(
          getterNSetterNames[SETTER_NAME_INDEX], setterParameterTypes);
        getUniquePropertyNameCache.declareMethod(
          getterNSetterNames[GETTER_NAME_INDEX], JavaType.EMPTY_ARRAY);
      
        // The last count used is recorded only when the start came from the cache, so the next
        // search for this base name can continue from it.
        if ( initialTryCountUnmodified )
        {
          getUniquePropertyNameCache.setLastUsedTryCount(
            baseName, tryCount);
        }
        
        return propertyName;
      }

      tryCount++;
    }
  }

  /**
   * True only when the field, the getter with no arguments, and the setter taking exactly
   * bindTypeJotType are all declared in this class.
   */
  public static boolean propertyNameBound(
    SourceClass backingSourceClass,
    String      propertyName,
    JavaType bindTypeJotType
    )
  {
    String  bindingFieldName = getBindingFieldNameFromPropertyName(propertyName);

    String[] getterNSetterNames = getGetterNSetterNames(propertyName);
    
    JavaField member =
      backingSourceClass.getDeclaredField(bindingFieldName);

    JavaMethod setter =
      backingSourceClass.getDeclaredMethod(
        getterNSetterNames[SETTER_NAME_INDEX],
        new JavaType[] { bindTypeJotType });

    JavaMethod getter =
      backingSourceClass.getDeclaredMethod(
        getterNSetterNames[GETTER_NAME_INDEX],
        JavaType.EMPTY_ARRAY);

    return
      member != null &&
      setter != null &&
      getter != null;
  }

  /**
   * True only when none of the three members is declared. A class with some but not all of them is
   * neither bound nor available.
   */
  public static boolean propertyNameAvailable(
    SourceClass            backingSourceClass,
    String                 propertyName,
    JavaType            bindTypeJotType
    )
  {
    String bindingFieldName = getBindingFieldNameFromPropertyName(propertyName);
  
    String[] getterNSetterNames = getGetterNSetterNames(propertyName);
    
    JavaField member =
      backingSourceClass.getDeclaredField(bindingFieldName);

    JavaMethod setter =
      backingSourceClass.getDeclaredMethod(
        getterNSetterNames[SETTER_NAME_INDEX],
        new JavaType[] { bindTypeJotType });

    JavaMethod getter =
      backingSourceClass.getDeclaredMethod(
        getterNSetterNames[GETTER_NAME_INDEX],
        JavaType.EMPTY_ARRAY);

    return
      member == null &&
      setter == null &&
      getter == null;
  }
  
  /**
   * Returns the last token of the binding expression as the property name. For example,
   * "#{backing_main.button1}" and "#{backingBeanScope.backing_main.button1}" both give "button1".
   */
  public static String getBoundPropertyName(
    Element element
    ) throws BackingFileException
  {
    String  binding = element.getAttributeNS(null, BINDING_ATTRIBUTE_NAME);
    
    if ( binding.length() == 0 )
    {
      // An absent or empty binding attribute is reported as an error rather than returning null.
      throw new BackingFileException("Element is not bound");
    }
      
    if ( binding.startsWith("#{") &&
         binding.endsWith("}")        )
    {
      // Strips the "#{" prefix and the "}" suffix, so only the expression body is passed to the EL
      // tokenizer.
      String expression =
        binding.substring(2, binding.length()-1);

      ELManager elManager = ELManager.getELManager();
      List tokenizedExpression =
        elManager.tokenizeExpression(expression);
      
      if ( tokenizedExpression.isEmpty() )
      {
        throw new BackingFileException(
          "Failed to tokenize the binding expression : " +
          expression);
      }
      
      String s = (String)
        tokenizedExpression.get(tokenizedExpression.size()-1);

      return s;
    }
    
    // A literal value that is not wrapped in "#{...}" cannot name a property and is rejected.
    throw new BackingFileException(
      "Element's binding atribute is not in the form of a value binding : " +
      binding);
  }

  /**
   * @return true if the managed bean with the given name has scope of backing bean.
   * @param managedBeanName name of the managed bean.
   * @param context Context to use for retrieving the FacesConfig 
   * (used to lookup the managed bean).
   */
  private static boolean isManagedBeanBackScope(String managedBeanName, 
                                                Context context)
  {
    // The first managed bean in the merged config with a matching name decides the result, and a
    // name with no bean gives false.
    FacesConfig mergedFacesConfig = FacesConfigManager.getMergedFacesConfig(context);
    
    for (ManagedBean managedBean : mergedFacesConfig.getManagedBeans())
    {
      if (ModelUtil.areEqual(managedBean.getManagedBeanName(), managedBeanName))
      {
        return ModelUtil.areEqual(managedBean.getManagedBeanScope(), "backingBean");
      }
    }
    
    return false;
  }
  
  /**
   * Depending on feature is enabled or not and managed bean scope returns something like
   * binding="#{manageBean.propertyName}" or
   * binding="#{backingBeanScope.managedBean.propertyName}" 
   * 
   * @param managedBeanName name of the managed bean.
   * @param propertyName name of the property
   * @param context Context to use for retrieving the FacesConfig 
   * (used to lookup the managed bean).
   * 
   * @return binding expression
   */
  public static String getBindingAttributeValue(String managedBeanName, 
                                                String propertyName, 
                                                Context context)
  {
    // The backingBeanScope prefix is added only when the feature is enabled for the project and
    // the bean has backingBean scope. For example, bean "b" and property "p" give
    // "#{backingBeanScope.b.p}", and otherwise "#{b.p}".
    if (JsfFeatureManager.getJsfFeatureManager().isExclusiveBackingBeanScopeFeatureEnabled(context.getProject()) && 
        isManagedBeanBackScope(managedBeanName, context))
    {
      return "#{backingBeanScope." + managedBeanName + "." + propertyName + "}";
    }
    else
    {
      return "#{" + managedBeanName + "." + propertyName + "}";
    }
  }
  
  /**
   * @see #getBindingAttributeValue(String, String, Context)
   */
  public static String getMethodBindingAttributeValue(String managedBeanName, 
                                                      String methodName, 
                                                      Context context)
  {
    // Same prefix rule as getBindingAttributeValue, applied to a method name.
    if (JsfFeatureManager.getJsfFeatureManager().isExclusiveBackingBeanScopeFeatureEnabled(context.getProject()) && 
        isManagedBeanBackScope(managedBeanName, context))
    {
      return "#{backingBeanScope." + managedBeanName + "." + methodName + "}";
    }
    else
    {
      return "#{" + managedBeanName + "." + methodName + "}";
    }
  }
  
  /**
   * The field name is the property name unchanged. Callers go through this method, so the
   * field-to-property naming rule is kept in one place.
   */
  public static String getBindingFieldNameFromPropertyName(
    String propertyName
    )
  {
    return propertyName;
  }
  
  public static boolean isBindableComponent(
    JDevXmlContext  xmlContext,
    Element         element
    )
  {
    // Whether an element can be bound is decided by the model's metadata resolver, which is cast
    // to WebAppMetadataResolver.
    WebAppMetadataResolver webAppMetadataResolver =
      (WebAppMetadataResolver) xmlContext.getModel().getXmlMetadataResolver();
    return webAppMetadataResolver.isFacesBindableComponent(element);
  }

  public static boolean isFacesElement(
    Project project,
    Element element
    )
  {
    String     namespace = element.getNamespaceURI();
    String     name      = element.getLocalName();
    // The element's namespace and local name form the key used for the tag-to-component lookup.
    return isFacesElement(
      project,
      ImmutableXmlKey.createElementKey(namespace, name));
  }

  public static boolean isFacesElement(
    Project project,
    XmlKey        elementKey
    )
  {
    FacesJspTagMapper jspTagMapper =
      FacesMetadataUtils.getFacesJspTagMapper(project);
    String            componentType =
      jspTagMapper.getComponentType(elementKey);
    // A tag counts as a faces element exactly when the project's tag mapper gives it a component
    // type.
    return componentType != null;
  }

  public static String getBindingFieldType(
    Project project,
    Element    element)
      throws BackingFileException
  {
    Context  ideContext = IdeHelper.getProjectContext(project);
    // The merged config used here includes the RI component declarations, so standard components
    // resolve to their classes.
    FacesConfig facesConfig =
      FacesConfigManager.getMergedFacesConfigIncludingRI(ideContext);
    
    FacesJspTagMapper jspTagMapper =
      FacesMetadataUtils.getFacesJspTagMapper(project);
      
    String namespace = element.getNamespaceURI();
    String name      = element.getLocalName();
    XmlKey elementKey =
      ImmutableXmlKey.createElementKey(namespace, name);
    
    String componentType =
      jspTagMapper.getComponentType(elementKey);

    if ( componentType == null )
    {
      // A tag with no component type cannot be bound; callers such as removeBinding catch this
      // error to try a looser lookup.
      throw new BackingFileException(
        "Could not invoke getComponentType method");
    }

    Component component =
      facesConfig.getComponentByType(componentType);
    
    if ( component != null )
    {
      String componentClassName = component.getComponentClass();
      
      // A component that is not registered, or that has an empty class name, falls through to the
      // UIComponent default below.
      if ( componentClassName.length() != 0 )
      {
        return componentClassName;
      }
    }
    
    // Fall back to UIComponent as the default type of the binding field.
    return "javax.faces.component.UIComponent";
  }

  /**
   * Reserves a unique property name and then generates its field and accessors, and returns the
   * name for use in the binding expression.
   */
  public static String addBinding(
    JDevXmlContext        xmlContext,
    SourceClass         backingSourceClass,
    JavaManager        javaManager,
    Element              element,
    GetUniquePropertyNameCache
                  getUniquePropertyNameCache
    ) throws BackingFileException
  {
    String propertyName =
      getUniquePropertyName(
        xmlContext,
        javaManager,
        element,
        getUniquePropertyNameCache);

    // The binding field's type is resolved again from the element inside the four-argument
    // overload.
    addBinding(xmlContext.getProject(), backingSourceClass, element, propertyName);
    
    return propertyName;
  }

  public static void addBinding(
    Project                 project,
    SourceClass         backingSourceClass,
    Element              element,
    String                propertyName
    ) throws BackingFileException
  {
    // Resolves the element's component class and delegates to the overload that writes the code.
    addBinding(
      backingSourceClass,
      getBindingFieldType(project, element),
      propertyName);
  }
  
  /**
   * Adds a private field with the property's name plus a public getter and setter in the backing
   * class. It checks for no existing members, so callers should choose the name through
   * getUniquePropertyName first.
   */
  public static void addBinding(
    SourceClass  backingSourceClass,
    String fullyQualifiedBindingType,
    String propertyName
    ) throws BackingFileException
  {
    String bindingFieldName = getBindingFieldNameFromPropertyName(propertyName);
      
    SourceFile     sourceFile;
    SourceFactory  sourceFactory;
    
    sourceFile     = backingSourceClass.getOwningSourceFile();
    sourceFactory  = sourceFile.getFactory();
  
    // Add import for the binding type to the source file
    if ( getPackage(fullyQualifiedBindingType).length() != 0 )
    {
      // An import is added only for a type with a package, because the declarations below use the
      // simple class name.
      JavaHelper.addImport(sourceFile, fullyQualifiedBindingType);
    }
    // Add the field
    String bindingTypeClassName = getClassName(fullyQualifiedBindingType);
    SourceFieldDeclaration fieldDeclaration;
    fieldDeclaration =
      sourceFactory.createFieldDeclaration(
        sourceFactory.createType(bindingTypeClassName),
        bindingFieldName);
    
    // private instance field
    fieldDeclaration.setModifiers(Modifier.PRIVATE);
                
    // For example, property "button1" of type javax.faces.component.html.HtmlCommandButton gives
    // "private HtmlCommandButton button1;", then setButton1 and getButton1.
    backingSourceClass.getSourceFieldDeclarations().add( fieldDeclaration );
  
    String[] getterNSetterNames = BackingFileUtils.getGetterNSetterNames(propertyName);
    
    SourceLocalVariable parameter;
    // The setter's parameter has the same name as the property and the field.
    parameter =
      sourceFactory.createLocalVariable(
        sourceFactory.createType(
          bindingTypeClassName),
        propertyName);
    
    SourceFormalParameterList parameters =
    sourceFactory.createFormalParameterList(
      new SourceLocalVariable[] {parameter});
        
     // The assignment is qualified with "this." because the parameter and the field share a name;
     // without it the parameter would be assigned to itself.
     SourceBlock body = sourceFactory.createBlock();

      // Create the statement "this.<bindingFieldName> = <propertyName>;"
      SourceDotExpression lhsExpression =
      sourceFactory.createDotReference(
       sourceFactory.createSimpleNameExpression("this"), bindingFieldName);                                                           
     
    SourceSimpleNameExpression rhsExpression =
      sourceFactory.createSimpleNameExpression(propertyName);
        
    // 6 is the plain assignment operator
    SourceExpressionStatement sourceExpressionStatement =
    sourceFactory.createExpressionStatement(
      sourceFactory.createAssignment(
        6, lhsExpression, rhsExpression));
    
    body.getCodeElements().add(sourceExpressionStatement);
    
    // The setter is built with no return type and one parameter, and it is added before the
    // getter.
    SourceMethod method = sourceFactory.createMethod(
      null, // returnType
      getterNSetterNames[SETTER_NAME_INDEX], // name
      parameters,
      null, // no exceptions
      body);
                 
    method.setModifiers(Modifier.PUBLIC);
                
    backingSourceClass.getSourceMethods().add(
      method);
    
    // Create a block for the return statement of getter
    body = sourceFactory.createBlock();
        
    // Create the return statement and add it to the method body
    body.getCodeElements().add(
      sourceFactory.createReturnStatement(
        sourceFactory.createSimpleNameExpression(bindingFieldName)));
        
    SourceTypeReference returnType =
      sourceFactory.createType(bindingTypeClassName);
                                                                                  
    // The getter takes no parameters and returns the field, with the same simple type as the
    // field.
    method = sourceFactory.createMethod(
      returnType,
      getterNSetterNames[GETTER_NAME_INDEX], // name
      null, // parameters
      null, // no exceptions
      body);
    
    method.setModifiers(Modifier.PUBLIC);
                
    backingSourceClass.getSourceMethods().add(method);
  }

  /**
   * Deletes the field, setter and getter bound by the element's binding attribute, but only when
   * all three are found. Otherwise nothing is removed and an exception says why.
   */
  public static void removeBinding(
    Project              project,
    SourceClass      backingSourceClass,
    JavaManager     javaManager,
    Element           element
    )
      throws BackingFileException, BindingDoesNotExistException
  {
    String     propertyName = getBoundPropertyName(element);
    String bindingFieldName = getBindingFieldNameFromPropertyName(propertyName);
    
    String bindingFieldType = null;
    
    // A missing component type is not fatal here. It switches the setter search below to a looser
    // match by name.
    try
    {
      bindingFieldType = getBindingFieldType(project, element);
    }
    catch (BackingFileException ignoreException)
    {
    }
 
    String[] getterNSetterNames = getGetterNSetterNames(propertyName);
    
    JavaField  member =
      backingSourceClass.getDeclaredField(bindingFieldName);

    JavaMethod setter = null;
    
    if ( bindingFieldType == null )
    {
      // try to find the single parameter setter using our lucky guess
      int numPossibleSetters = 0;
      // Without a known type, the setter is any declared non-varargs one-parameter method named
      // setX. For example, two such overloads give a count of 2 and no setter.
      Iterator methodsIterator = backingSourceClass.getDeclaredMethods(getterNSetterNames[SETTER_NAME_INDEX]).iterator();
      while (methodsIterator.hasNext())
      {
        JavaMethod possibleSetter = (JavaMethod) methodsIterator.next();
        
        if ( possibleSetter.isVarargs() == false &&
             possibleSetter.getParameterTypes().length == 1 )
        {
          setter = possibleSetter;
          numPossibleSetters++;
        }
      }
      
      // Only accept the candidate if it is the only one
      if (numPossibleSetters != 1)
      {
        // pointless to return the last one, better return nothing
        setter = null;
      }
    }
    else
    {
      // try to find the setter with the exact given binding expression type
      setter =
        backingSourceClass.getDeclaredMethod(
          getterNSetterNames[SETTER_NAME_INDEX],
          new JavaType[] { javaManager.getClass(bindingFieldType) });
    }

    JavaMethod getter =
      backingSourceClass.getDeclaredMethod(
        getterNSetterNames[GETTER_NAME_INDEX],
        JavaType.EMPTY_ARRAY);
    
    // All three members are checked before any removal, so the class is never left with only part
    // of the binding removed.
    if ( member != null  &&
         setter != null  &&
         getter != null     )
    {
      member.getSourceElement().removeSelf();
      setter.getSourceElement().removeSelf();
      getter.getSourceElement().removeSelf();
    }
    else
    {
      if ( bindingFieldType == null )
      {
        // When the type could not be found, the exception names that cause instead of listing
        // members.
        throw new BackingFileException(
          "Could not determine field type for " + propertyName);
      }
      else
      {
        // Carries whichever members were found, and the expected names, so a caller can report or
        // repair the missing parts.
        throw new BindingDoesNotExistException(
          backingSourceClass,
          propertyName,
          bindingFieldName,
          member,
          getterNSetterNames,
          setter,
          getter);
      }
    }
  }
  
  /**
   * Removes the field and both accessors of an introspected property. It expects all three to
   * exist, as they do for every descriptor in the map returned by getBindings.
   */
  public static void removeBinding(
    SourceClass       backingSourceClass,
    PropertyDescriptor propertyDescriptor
    )
  {
    JavaField  member =
      backingSourceClass.getDeclaredField(
        getBindingFieldNameFromPropertyName(
          propertyDescriptor.getName()));

    member.getSourceElement().removeSelf();
    propertyDescriptor.getReadMethod().getSourceElement().removeSelf();
    propertyDescriptor.getWriteMethod().getSourceElement().removeSelf();
  }
  
  public static Map getBindings(
    JavaClass backingJavaClass, 
    JavaManager     javaManager
    )
  {
    // Properties come from design-time introspection of the class, looked up through javaManager.
    PropertyDescriptor[] propertyDescriptors =
      DesigntimeIntrospectionUtils.getPropertyDescriptors(
        backingJavaClass, javaManager);

    if ( propertyDescriptors.length == 0 )
    {
      // An empty result is the shared immutable empty map, which callers cannot add to.
      return Collections.EMPTY_MAP;
    }
    
    HashMap nameToPropertyDescriptorMap = new HashMap();

    for ( int i = 0; i < propertyDescriptors.length; i++ )
    {
      PropertyDescriptor propertyDescriptor = propertyDescriptors[i];
      
      // Only properties with both a getter and a setter and a declared field of the same name
      // count as bindings; the rest are skipped.
      if ( propertyDescriptor.getReadMethod()  == null ||
           propertyDescriptor.getWriteMethod() == null    )
      {
        continue;
      }

      String bindingField =
        BackingFileUtils.getBindingFieldNameFromPropertyName(
          propertyDescriptor.getName());
      if (backingJavaClass.getDeclaredField(bindingField) != null)
      {
        nameToPropertyDescriptorMap.put(
          propertyDescriptor.getName(), propertyDescriptor);
      }
    }
    
    return nameToPropertyDescriptorMap;
  }
  
  /**
   * Reads the attribute named by the binding's property name, such as an event attribute, and
   * returns the last EL token. For example, "#{backing_main.button1_action}" gives
   * "button1_action".
   */
  public static String getBoundMethodBindingMethodName(
    Element      element,
    MethodBinding methodBinding
    )
    throws BackingFileException
  {
    String  binding = element.getAttributeNS(null, methodBinding.getPropertyName());
    
    if ( binding.length() == 0 )
    {
      throw new BackingFileException("Element is not bound");
    }
      
    if ( binding.startsWith("#{") &&
         binding.endsWith("}")        )
    {
      String expression =
        binding.substring(2, binding.length()-1);

      ELManager elManager = ELManager.getELManager();
      List tokenizedExpression =
        elManager.tokenizeExpression(expression);
      
      if ( tokenizedExpression.isEmpty() )
      {
        throw new BackingFileException(
          "Failed to tokenize the binding expression : " +
          expression);
      }
      
      String s = (String)
        tokenizedExpression.get(tokenizedExpression.size()-1);

      return s;
    }
    
    throw new BackingFileException(
      "Element's binding atribute is not in the form of a method binding : " +
      binding);
  }
  
  public static JavaMethod getBoundMethodBindingMethod(
    JavaClass     backingJavaClass,
    JavaManager   javaManager,
    MethodBinding  methodBinding,
    Element        element
    ) throws BackingFileException
  {
    // The binding's parameter types are resolved through javaManager, so the method is matched by
    // both name and signature.
    String methodName = getBoundMethodBindingMethodName(element, methodBinding);
    
    return backingJavaClass.getMethod(
      methodName, 
      convertParametersToJavaTypeArray( methodBinding.getParameters(), javaManager));
  }

  /**
   * Return the method for the event method binding
   * @param backingJavaClass the class to search
   * @param javaManager used to resolve the parameter types
   * @param methodBinding the method binding supplying the parameter types
   * @param methodName The name of the method in the MethodBinding.
   * @return the matching method, or null
   */
  public static JavaMethod getBoundMethodBindingMethod(
    JavaClass     backingJavaClass,
    JavaManager   javaManager,
    MethodBinding  methodBinding,
    String        methodName
    )
  {
    // Same lookup as the overload above, but the method name is supplied directly instead of read
    // from an element.
    return backingJavaClass.getMethod(
      methodName, 
      convertParametersToJavaTypeArray( methodBinding.getParameters(), javaManager));
  }
  
  public static JavaMethod[] getPossibleMethodBindingMethods(
    JavaClass backingJavaClass,
    JavaManager           javaManager,
    MethodBinding          methodBinding
    )
  {
    // A parameter type that does not resolve stays null in this array and takes part in the
    // comparison as null.
    JavaType[]    mbParams = 
      convertParametersToJavaTypeArray( methodBinding.getParameters(), javaManager);
    JavaType mbReturn = javaManager.getClass( methodBinding.getReturnType());

    ArrayList methods = new ArrayList();
    Iterator iterator = backingJavaClass.getMethods().iterator();
    
    while (iterator.hasNext())
    {
      JavaMethod method = (JavaMethod) iterator.next();

      // A candidate must be public, have exactly the binding's parameter types in order, and
      // return the binding's return type.
      if (Modifier.isPublic(method.getModifiers()) && 
        Arrays.equals( mbParams, method.getParameterTypes()) && 
        ModelUtil.areEqual( method.getReturnType(), mbReturn))
      {
        methods.add(method);
      }
    }
    
    return (JavaMethod[])methods.toArray( new JavaMethod[methods.size()]);
  }
  
  public static MethodBinding getDefaultMethodBinding( JDevXmlContext jdevXmlContext,
                                                       Element element)
  {
    WebAppMetadataResolver webAppMetadataResolver =
      (WebAppMetadataResolver) jdevXmlContext.getModel().getXmlMetadataResolver();
    
    // The default method binding of a tag comes from the model's metadata resolver, as for
    // isBindableComponent.
    return webAppMetadataResolver.getFacesDefaultMethodBinding(element);
  }
  
  public static String getUniqueMethodBindingMethodName(
    SourceClass      backingSourceClass,
    JavaManager     javaManager,
    MethodBinding    methodBinding,
    Element          element
    )
  {
    String idValue = element.getAttributeNS(null, ID_ATTRIBUTE_NAME);
    // Unlike getUniquePropertyName, the id or tag name is used as it is, with no change of case.
    String baseName = idValue.length() != 0 ? 
                        idValue : 
                        element.getLocalName();

    JavaType[] paramsAsJotTypeAra = 
      convertParametersToJavaTypeArray( methodBinding.getParameters(), javaManager);

    int tryCount = 1;
    
    for (;;)
    {
      String methodAttempt;
      
      // For a method binding we suffix the event name, plus a counter
      // after the first attempt
      if ( tryCount == 1 )
      {
        // The first attempt has no number. With id "button1" and event "action" the attempts are
        // "button1_action", "button1_action2", "button1_action3", and so on.
        methodAttempt = baseName + "_" + methodBinding.getPropertyName();
      }
      else
      {
        methodAttempt = baseName + "_" + methodBinding.getPropertyName() + Integer.toString(tryCount);
      }
      
      // Only a declared method with the same name and the same parameter types blocks a name; an
      // overload with other parameters does not.
      if ( backingSourceClass.getDeclaredMethod(methodAttempt, paramsAsJotTypeAra) == null )
      {
        return methodAttempt;
      }
      
      tryCount++;
    }
  }

  public static String addMethodBinding(
    SourceClass      backingSourceClass,
    JavaManager     javaManager,
    MethodBinding    methodBinding,
    Element          element
    )
  {
    // Picks a free handler name, then generates the handler, and returns the name for use in the
    // method-binding expression.
    String uniqueMethodName = getUniqueMethodBindingMethodName(
                                backingSourceClass, 
                                javaManager, 
                                methodBinding, 
                                element);

    addMethodBinding(backingSourceClass, methodBinding, uniqueMethodName);
    
    return uniqueMethodName;
  }
  
  /**
   * Adds a public handler with the binding's return type and parameters and a default body, then
   * returns the new SourceMethod.
   */
  public static SourceMethod addMethodBinding(SourceClass   backingSourceClass, 
                                         MethodBinding methodBinding, 
                                         String        methodName)
  {
    SourceFile     sourceFile;
    SourceFactory  sourceFactory;

    sourceFile     = backingSourceClass.getOwningSourceFile();
    sourceFactory  = sourceFile.getFactory();
  
    // Create the paramater list
    SourceFormalParameterList parameterList;

    // Get the method binding parameters array
    String[][] parameters = methodBinding.getParameters();
    
    // Each row of parameters is a pair of type name and argument name; a binding with no
    // parameters gets no parameter list at all.
    if (parameters.length == 0)
    {
      // if count==0 then pass null
      parameterList = null;
    }
    else
    {
      ArrayList sourceLocalVariables = new ArrayList();      
      
      // Loop through the parameters array and crete SourceLocalVariables
      for (int i = 0; i < parameters.length; i++)
      {
        String[] param = parameters[i];
        // The parameter name should start with lower case.
        String argumentName = param[1];
        char firstChar = argumentName.charAt(0);
        // Any leading upper-case letter is lowered, even in an acronym, so an argument named "URL"
        // becomes "uRL".
        if (Character.isUpperCase(firstChar))
        {
          argumentName = Character.toLowerCase(firstChar) +
            argumentName.substring(1, argumentName.length());
        }
        
        sourceLocalVariables.add(
          sourceFactory.createLocalVariable( sourceFactory.createType( param[0]),
                                             argumentName));
      }

      // create parameter list
      parameterList = sourceFactory.createFormalParameterList(
        (SourceLocalVariable[])
          sourceLocalVariables.toArray(new SourceLocalVariable[sourceLocalVariables.size()]));
    }
    
    // Create the method body
    SourceBlock body = createMethodBindingSourceBlock(sourceFactory, methodBinding);
    
    // Create the return type
    SourceTypeReference returnType =
      sourceFactory.createType(methodBinding.getReturnType());
    
    // The method takes its return type from the binding's type name. The body comes from
    // createMethodBindingSourceBlock, the same builder that isDefaultMethodBindingSourceMethod
    // compares against.
    SourceMethod method = sourceFactory.createMethod(
      /*returnType*/ returnType,
      /*name*/       methodName,
      /*parameters*/ parameterList,
      /* no         exceptions */ null,
      /*body*/       body);
    
    method.setModifiers(Modifier.PUBLIC);

    backingSourceClass.getSourceMethods().add(method);
    
    return method;
  }
  
  private static SourceBlock createMethodBindingSourceBlock( 
    SourceFactory sourceFactory, MethodBinding methodBinding)
  {
    // Only the exact string "void" counts as void, so the array holds one element (the comment) or
    // two (the comment and a return).
    boolean returnTypeIsVoid = methodBinding.getReturnType().equals("void");
    SourceElement[] sourceElements = new SourceElement[returnTypeIsVoid?1:2];
    
    // Create a comment to put into the method body
    sourceElements[0] = sourceFactory.createComment(
      "// Add event code here...");

    if (!returnTypeIsVoid)
    {
     String returnValue;
     if (methodBinding instanceof ReturnValueSpecifyingMethodBinding)
     {
       // The return expression is the binding's own value when it supplies one, and otherwise
       // "null".
       returnValue = ((ReturnValueSpecifyingMethodBinding)methodBinding).getReturnValue();
     }
     else
     {
       returnValue = "null"; 
     }

     // Create a return statement
     sourceElements[1] = sourceFactory.createReturnStatement(
      sourceFactory.createExpression(returnValue));
    }

    // The block made here is also built again, but never added to a class, when checking whether a
    // method still has its default body.
    return sourceFactory.createBlock(sourceElements);
  }

  /**
   * This is similar to sourceElementA.equals( sourceElementB)
   * but does not use the equals method but simply does not
   * take the any of the source element node indices and and line 
   * number information into account and merely the symbol kind and 
   * the equality of the tree of the two source element trees 
   * (sizes, structure/nesting)
   * 
   * @param sourceElementsA
   * @param sourceElementsB
   * @return the equality of both trees excluding line numbers, 
   * node indeces and node names
   */
  private static boolean sourceElementsEqual(
    SourceElement[] sourceElementsA, 
    SourceElement[] sourceElementsB
    )
  {
    // Compares only symbol kinds and nesting, level by level; offsets and element text are never
    // read. Arrays of different length are unequal at once, and two empty arrays are equal.
    boolean result = true;
    
    int sourceElementsACount = sourceElementsA.length;  
    if (sourceElementsACount == sourceElementsB.length)
    {
      for (int i = 0; i < sourceElementsACount; i++)
      {
        SourceElement sourceElementA = sourceElementsA[i];
        SourceElement sourceElementB = sourceElementsB[i];
        
        if (sourceElementA.getSymbolKind() != sourceElementB.getSymbolKind())
        {
          result = false;
          break;
        }
        else
        {
          // The recursion descends only when the kinds at this position match, and the first
          // mismatch at any depth ends the comparison.
          result = sourceElementsEqual(
                     sourceElementA.getContainedElements(), 
                     sourceElementB.getContainedElements());
          
          if (result == false)
            break;
        }
      }
    }
    else
    {
      result = false;
    }
    
    return result;
  }
  
  /**
   * True when the method body has the same shape as a freshly generated default body for this
   * binding.
   */
  public static boolean isDefaultMethodBindingSourceMethod(
    SourceClass    backingSourceClass,
    MethodBinding  methodBinding,
    SourceMethod   sourceMethod
    )
  {
    SourceFile     sourceFile;
    SourceFactory  sourceFactory;
    
    sourceFile     = backingSourceClass.getOwningSourceFile();
    sourceFactory  = sourceFile.getFactory();

    // The factory comes from the class's own source file, so the reference block is built the same
    // way as generated handlers.
    SourceBlock defaultSourceBlock = 
      createMethodBindingSourceBlock( sourceFactory, methodBinding);
    SourceBlock userSourceBlock = 
      sourceMethod.getBlock();

    return 
      sourceElementsEqual(
        userSourceBlock    .getContainedElements(), 
        defaultSourceBlock .getContainedElements());
  }
  
  /**
   * Picks the position in the method body to place the caret. That is the end of the first element
   * that is not a comment, else the end of the last comment, else one past the start of an empty
   * block, just after its opening brace.
   */
  public static int getSourceMethodOffset(SourceMethod sourceMethod)
  {
    int selection = -1;
    SourceBlock    sourceBlock = sourceMethod.getBlock();
    List            children = sourceBlock.getChildren();
    int          numChildren = children.size();
    
    if (numChildren != 0)
    {
      for (int i = 0; i < numChildren; i++)
      {
        SourceElement sourceElement = (SourceElement) children.get(i);
        
        // skip comment elements (symbol kind 69)
        if (sourceElement.getSymbolKind() != 69)
        {
          // For a generated handler that returns a value, this is the end of the return statement
          // that follows the comment.
          selection = sourceElement.getEndOffset();
          break;
        }
      }
      
      if (selection == -1)
      {
        // A body holding only comments, like a generated void handler, selects the end of its last
        // comment.
        SourceElement lastSourceElement = (SourceElement) children.get(numChildren - 1);
        selection = lastSourceElement.getEndOffset();
      }
    }
    else
    {
      selection = sourceBlock.getStartOffset() + 1;
    }
    
    return selection;
  }
  
  public static JavaType[] convertParametersToJavaTypeArray(
    String[][] parameters, JavaManager javaManager
  )
  {
    // Each row's first entry is the type name. The array always has one slot per row, and a name
    // that does not resolve leaves whatever getClass returns.
    JavaType[] jotTypes = new JavaType[parameters.length];
    
    for (int i = 0; i < parameters.length; i++)
    {
      String paramClassName = parameters[i][0];
      JavaClass aClass = javaManager.getClass( paramClassName);
      jotTypes[i] = aClass; 
    }
    
    return jotTypes;
  }

  public static String getPackage(
    String className
    )
  {
    // For example, "a.b.C" gives "a.b", and a name without a dot has no package, so the result is
    // an empty string.
    int lastDotIndex = className.lastIndexOf('.');
    if ( lastDotIndex != -1 )
    {
      return className.substring(0, lastDotIndex);
    }
    return "";
  }

  public static String getClassName(
    String fullyQualifiedClassName
    )
  {
    // For example, "a.b.C" gives "C", and a name without a dot is returned whole.
    int lastDotIndex = fullyQualifiedClassName.lastIndexOf('.');
    if ( lastDotIndex != -1 )
    {
      return fullyQualifiedClassName.substring(lastDotIndex + 1);
    }
    return fullyQualifiedClassName;
  }

  public static String[] getGetterNSetterNames(
   String propertyName
   )
  {
   // Only the first letter is capitalised, so "button1" gives "getButton1" and "setButton1". An
   // empty property name throws here.
   String capitalizedPropertyName =
     Character.toUpperCase(propertyName.charAt(0)) +
     propertyName.substring(1);
                         
   // The order of the array matches GETTER_NAME_INDEX and SETTER_NAME_INDEX.
   return new String[]
     {
       "get" + capitalizedPropertyName,
       "set" + capitalizedPropertyName
     };
  }
  
  public static List getBindableElements(JDevXmlContext jdevXmlContext)
  {
    ArrayList bindableElements = null;
    
    XmlModel model = jdevXmlContext.getModel();
    TreeTraversal treeTraversal = model.getTreeTraversal();
    Document                  document  = model.getDocument();
    
    if ( document != null )
    {
      Element  documentElement = document.getDocumentElement();
      if ( documentElement != null )
      {
        // The walk starts at the node after the document element, so the root element itself is
        // never tested.
        Node node = treeTraversal.getNextNode(documentElement);

        while ( node != null )
        {
          if ( node.getNodeType() == Node.ELEMENT_NODE )
          {
            Element element = (Element) node;
            
            if ( isBindableComponent(jdevXmlContext, element) )
            {
              // The list is created only on the first match, so a page with no bindable element
              // allocates none.
              if ( bindableElements == null )
              {
                bindableElements = new ArrayList();
              }
              
              bindableElements.add(element);
            }
          }
          
          node = treeTraversal.getNextNode(node);
        }
      }
    }
    
    // Callers get a read-only list either way: a wrapper around the matches, or the shared empty
    // list.
    return bindableElements != null
      ? Collections.unmodifiableList(bindableElements)
      : Collections.EMPTY_LIST;
  }
  
  public static ManagedBean createAutoBindingManagedBean(
    String     managedBeanName,
    String    managedBeanClass,
    FacesConfig facesConfig,
    Project             project,
    JspSourceNode jspSourceNode
    )
  {
    // The scope is "backingBean" when the exclusive backing-bean-scope feature is enabled and
    // "request" otherwise. This is the same scope value that isManagedBeanBackScope tests.
    ManagedBean managedBean =
      facesConfig.createManagedBean(
        managedBeanName,
        managedBeanClass,
        JsfFeatureManager.getJsfFeatureManager().isExclusiveBackingBeanScopeFeatureEnabled(project)
          ? "backingBean" : "request");

    // The new bean is added to the config's bean list here, so callers must not add it a second
    // time.
    facesConfig.getManagedBeans().add(managedBean);

    return managedBean;
  }
  
  public static boolean isManagedBeanBound(ManagedBean managedBean)
  {
    // A bean counts as linked to a page exactly when its page-link extra info is present.
    return managedBean.getExtraInfo(MANAGED_BEAN_JSP_LINK_KEY) != null;
  }
  
  public static void clearManagedBeanBound(ManagedBean managedBean)
  {
    managedBean.removeExtraInfo(MANAGED_BEAN_JSP_LINK_KEY);
  }
  
  public static void bindManagedBeanToJspSourceNode(ManagedBean managedBean, Project project, JspSourceNode jspSourceNode)
  {
    // The stored string starts with a one-character format code; see encodeJspSourceLocation.
    managedBean.setExtraInfo(
      MANAGED_BEAN_JSP_LINK_KEY, encodeJspSourceLocation(project, jspSourceNode));
  }
  
  public static JspSourceNode getJspSourceNodeFromAutoBindingManagedBean(ManagedBean managedBean, Project project)
  {
    // Returns null when there is no link, when the location cannot be decoded, when node creation
    // fails, or when the node is not a JSP source node.
    String urlInStringForm = managedBean.getExtraInfo(MANAGED_BEAN_JSP_LINK_KEY);
    
    if ( urlInStringForm != null )
    {
      URL url = decodeJspSourceLocation(project, urlInStringForm); 
      
      if ( url != null )
      {
        try
        {
          oracle.ide.model.Node node = NodeFactory.findOrCreate(url);
      
          if (!(node instanceof JspSourceNode))
            return null;
          
          return (JspSourceNode) node;
        }
        catch (InstantiationException e)
        {
        }
        catch (IllegalAccessException e)
        {
        }
      }
    }
    
    return null;
  }

  /**
   * @return true if there is no binding, if the binding is a value
   *         binding that references the backing file bean, or if
   *         an action attribute holds no value binding
   */
  public static boolean useAutoBindingBackingSpecials(
      Node       attributeNode,
      String     backingFileBeanName,
      boolean    isAction)
  {
    // A missing attribute or a null value gives true, because there is no binding to conflict
    // with.
    if (attributeNode != null)
    {
      String nodeValue = attributeNode.getNodeValue();
      if (nodeValue != null)
      {
        if (nodeValue.startsWith("#{") && nodeValue.endsWith("}"))
        {
          ELManager elManager = ELManager.getELManager();
          // Only tokens before the last one are compared. With bean "backing_main",
          // "#{backing_main.button1}" gives true, while "#{other.x}" gives false.
          List tokens = elManager.tokenizeExpression(nodeValue.substring(2, nodeValue.length()-1));
          
          // Check whether the backingFileBeanName is one of the tokens before the last one
          for (int i=0; i <tokens.size()-1;i++)
          {
            if (tokens.get(i).equals(backingFileBeanName))
            {
              return true;
            }
          }
          return false;
        }
        
        // A literal value, for example a navigation outcome, is accepted only for an action
        // attribute; for other attributes it gives false.
        if (!isAction)
        {
          // binding is not a value binding and
          // cannot contain specials since it is not
          // an auto-binding we last-introspected
          return false;
        }
        return true;
      }
    }
    
    return true;
  }
  
  /**
   * Returns a name that is entirely upper case unchanged, and otherwise lowers its first two
   * characters. For example, "URL" stays "URL", "HTMLPage" becomes "htMLPage", and an empty string
   * is returned as it is.
   */
  public static String decapitalize(String name)
  {
    char[] chars = name.toCharArray();

    boolean allUpper = true;
    
    for (int i=0;i<chars.length;i++)
    {
      if ( !Character.isUpperCase(chars[i]) )
      {
        allUpper = false;
        break;
      }
    }
    
    if ( allUpper )
    {
      return name;
    }
    
    if  (chars.length > 0)
    {
      chars[0] = Character.toLowerCase(chars[0]);
    }
    if  (chars.length > 1)
    {
      chars[1] = Character.toLowerCase(chars[1]);
    }
    
    return new String(chars);
  }

  /**
   * Names that equal EL operator words, which makeValidManagedBeanName refuses as bean names.
   */
  private static HashSet m_IllegalManagedBaneNames = new HashSet();
  
  static
  {
    // Inject our illegal names into the fast lookup table
    m_IllegalManagedBaneNames.add("and");
    m_IllegalManagedBaneNames.add("or");
    m_IllegalManagedBaneNames.add("div");
    m_IllegalManagedBaneNames.add("mod");
    m_IllegalManagedBaneNames.add("gt");
    m_IllegalManagedBaneNames.add("lt");
    m_IllegalManagedBaneNames.add("ge");
    m_IllegalManagedBaneNames.add("le");
    m_IllegalManagedBaneNames.add("eq");
    m_IllegalManagedBaneNames.add("ne");
  }

  /**
   * Replaces non-identifier characters that the loop visits: a space becomes "_", a dot becomes
   * "dot", and others are dropped. For example, "_my page.v2" becomes "_my_pagedotv2". A result
   * equal to a reserved word, or empty, becomes "A".
   */
  private static String makeValidManagedBeanName(String managedBeanName)
  {
    for (int index=0;index<managedBeanName.length();index++)
    {
      char c = managedBeanName.charAt(index);
      if (!Character.isJavaIdentifierPart(c))
      {
        String substitute = getSubstitute(c, false);
        if (substitute == null)
          substitute = "";
        
        managedBeanName =
          managedBeanName.substring(0, index) +
          substitute +
          managedBeanName.substring(index + 1);
        
        // The index skips past a multi-character substitute, so the letters just inserted are not
        // scanned again.
        if (substitute.length() > 1)
          index += substitute.length() - 1;
      } 
    }
   
    // Only an exact match with a reserved word is rejected; a name such as "android" that merely
    // starts with one is kept.
    if ( m_IllegalManagedBaneNames.contains( managedBeanName ) )
    {
      managedBeanName = "";
    }
    
    if (managedBeanName.length() == 0)
      managedBeanName = "A";

    return managedBeanName;
  }

  /**
   * Returns null for characters with no substitute. At the first position, a space and a dot have
   * no substitute, while digits are spelled out wherever they occur, so a leading "1" becomes
   * "one".
   */
  private static String getSubstitute(char c, boolean firstChar)
  {
    String substitute;
    switch ( c )
    {
      case ' ' :
        if ( firstChar )
          substitute = null;
        else
          substitute = "_";
        break;
      case '.' :
        if ( firstChar )
          substitute = null;
        else
          substitute = "dot";
        break;
      case '0': substitute = "zero";  break;
      case '1': substitute = "one";   break;
      case '2': substitute = "two";   break;
      case '3': substitute = "three"; break;
      case '4': substitute = "four";  break;
      case '5': substitute = "five";  break;
      case '6': substitute = "six";   break;
      case '7': substitute = "seven"; break;
      case '8': substitute = "eight"; break;
      case '9': substitute = "nine";  break;
      default: substitute = null;
    }
    return substitute;
  }

  /**
   * Strips leading characters that cannot start an identifier until one can, or until one has a
   * substitute, which replaces it and ends the stripping. For example, "2col" becomes "twocol" and
   * "-x" becomes "x".
   */
  private static String makeValidJavaIdentifier(String className)
  {
    char c;
    while ( className.length() > 0 )
    {
      c = className.charAt(0);
      if ( Character.isJavaIdentifierStart(c) )
        break;
      else
      {
        String substitute = getSubstitute(c,true);
        if (substitute != null)
        {
          className = substitute + className.substring(1);
          break;
        }
        
        className = className.substring(1);
      }
    }

    {
      // The scan starts at 1 because the first character was settled above. A dot is kept when the
      // character before it is not also a dot.
      for (int index = 1; index < className.length(); index++)
      {
        c = className.charAt(index);
        if (c == '.' && className.charAt(index - 1) != '.')
          continue;
        if (!Character.isJavaIdentifierPart(c))
        {
          String substitute = getSubstitute(c, false);
          if (substitute == null)
            substitute = "";

          className =
              className.substring(0, index) +
              substitute +
              className.substring(index + 1);

          if (substitute.length() > 1)
            index += substitute.length() - 1;
        }
      }
    }

    // If stripping removed every character, "A" is used, so later code can always read a first
    // character.
    if (className.length() == 0)
      className = "A";
    
    return className;
  }

  /**
   * Keeps single dots that follow a character and substitutes the others. For example, "my
   * pages.sub" becomes "my_pages.sub" and "a..b" becomes "a.dotb". An empty name stays empty, but
   * a name that becomes empty after substitution turns into "A".
   */
  private static String makeValidPackageName(String packageName)
  {
    if (packageName.length() == 0)
      return "";

    String substitute;
    for (int index = 0; index < packageName.length(); index++)
    {
      char c = packageName.charAt(index);
      if (c == '.' && index > 0 && packageName.charAt(index - 1) != '.')
        continue;
      if (!Character.isJavaIdentifierPart(c))
      {
        substitute = getSubstitute(c, false);
        if (substitute == null)
          substitute = "";

        packageName =
          packageName.substring(0, index) +
          substitute +
          packageName.substring(index + 1);

        if (substitute.length() > 1)
          index += substitute.length() - 1;
      }
    }
    
    if (packageName.length() == 0)
      packageName = "A";
    
    return packageName;
  }

  /**
   * Encodes the page location with a one-character prefix. The prefix "1" marks a path relative to
   * the HTML root, "2" a path relative to the first source path entry containing the page, and "0"
   * the absolute URL. For example, a page under the root at pages/main.jspx encodes as
   * "1pages/main.jspx".
   */
  static String encodeJspSourceLocation(
    Project      project,
    JspSourceNode jspSourceNode
    )
  {
    URL     htmlRootDir = J2eeSettings.getInstance(project).getHtmlRootDirectory();
    URL   sourceNodeURL = jspSourceNode.getURL();
    
    String encoding = null;
    
    // The HTML root is checked first, so a page under it is always encoded with prefix "1", even
    // if a source path entry also contains it.
    if ( !URLFileSystem.isBaseURLFor(htmlRootDir, sourceNodeURL) )
    {
      URLPath sourcePath = PathsConfiguration.getInstance(project).getSourcePath();
      for ( Iterator iterator = sourcePath.iterator();
            iterator.hasNext(); )
      {
        URL sourcePathEntry = (URL) iterator.next();
        if ( URLFileSystem.isBaseURLFor(sourcePathEntry, sourceNodeURL) )
        {
          encoding =
            "2" + URLFileSystem.toRelativeSpec(sourceNodeURL, sourcePathEntry);
          break;
        }
      }
      
      if ( encoding == null ) // Not found
      {
        // The absolute form is used only when neither the HTML root nor any source path entry
        // contains the page.
        encoding = "0" + sourceNodeURL.toExternalForm();
      }
    }
    else
    {
      encoding = "1" + URLFileSystem.toRelativeSpec(sourceNodeURL, htmlRootDir);
    }
    
    return encoding;
  }
  
  static URL decodeJspSourceLocation(
    Project     project,
    String   encoding
    )
  {
    // The first character selects how the rest of the string is read, as written by
    // encodeJspSourceLocation.
    char formatSpecifier = encoding.charAt(0);
    encoding = encoding.substring(1);
    
    switch (formatSpecifier)
    {
      case '0' :
        return URLFactory.newURL(encoding);
      case '1' :
        URL htmlRootDir = J2eeSettings.getInstance(project).getHtmlRootDirectory();
        return URLFactory.newURL(htmlRootDir, encoding);
      case '2' :
        // A "2" code does not record which entry it came from, so each source path entry is tried
        // and the first resolved URL that exists is returned.
        URLPath sourcePath = PathsConfiguration.getInstance(project).getSourcePath();
        for ( Iterator iterator = sourcePath.iterator();
              iterator.hasNext(); )
        {
          URL sourcePathEntry = (URL) iterator.next();
          URL possibleURlMatch = URLFactory.newURL(sourcePathEntry, encoding);
          if ( URLFileSystem.exists(possibleURlMatch) )
          {
            return possibleURlMatch;
          }
        }
        break;
    }
    
    // An unknown prefix, or a "2" code that matches no existing file, gives null.
    return null;
  }
  
  static String decodeJspSourceLocationFileName(String encoding)
  {
    // Drops the format character and keeps only the file-name part of the remaining location.
    encoding = encoding.substring(1);
    return PathUtils.getFileName(encoding);
  }
  
  /**
   * Private, so the class cannot be instantiated and is used only through its static methods.
   */
  private BackingFileUtils(){}
}
