/*
 * Collects the wizard settings carried by the child elements of the element this hook is
 * registered for. start registers one visitor per known child name, and each visitor's end
 * callback writes that child's text into a field of the enclosing hook. The getters then return
 * those fields, so they hold parsed values only after the parser has finished the children. The
 * four boolean settings go through Boolean.valueOf: text equal to "true" in any case gives true,
 * any other text gives false, and a child that is absent or has null text keeps the field's
 * default.
 */
package oracle.jdevimpl.webapp.jsp.taglibraries.jsf;

import javax.ide.extension.ElementEndContext;
import javax.ide.extension.ElementName;
import javax.ide.extension.ElementStartContext;
import javax.ide.extension.ElementVisitor;
import javax.ide.extension.ExtensionHook;

public class JsfJspShapingHook extends ExtensionHook
{
  public final static String NAMESPACE = "http://xmlns.oracle.com/jdeveloper/1013/jsp-hook";
  public static final ElementName JSFJSP_SHAPING_HOOK =
    new ElementName(NAMESPACE, "jsfjspwizard");
  /**
   * The boolean defaults apply when the matching child element is missing: directory browsing,
   * page implementation and the XML document panel start true, and create-as-XML starts false.
   */
  private boolean _directoryEnabled = true;
  private boolean _pageImpl = true;
  private boolean _xmlVisitor = false;
  private boolean _xmlDoc = true;
  /**
   * These three strings stay null unless their child elements are read, so callers of the matching
   * getters must handle null.
   */
  private String mBeanName;
  private String mBeanClass;
  private String mBeanPackage;
  
  private static final ElementName _DIRECTORY_ALLOWED =
    new ElementName(NAMESPACE, "enableDirectoryBrowse");
    
  private final static ElementName _ENABLE_XML_DOC_PANEL = 
    new ElementName(NAMESPACE, "enableXMLDoc");
  private final static ElementName _CREATE_AS_XML_ALLOWED = 
    new ElementName(NAMESPACE, "createAsXmlDoc");
  private final static ElementName _ENABLE_PAGE_IMPLEMENTATION_ALLOWED = 
    new ElementName(NAMESPACE, "enablePageImplementation");
  private final static ElementName _PAGE_IMPL_NAME = 
    new ElementName(NAMESPACE, "pageImplMBeanName");
  private final static ElementName _PAGE_IMPL_CLASS = 
    new ElementName(NAMESPACE, "pageImplMBeanClass");
  private final static ElementName _PAGE_IMPL_PACKAGE = 
    new ElementName(NAMESPACE, "pageImplMBeanPackage");
    
  /**
   * Each visitor is an inner instance bound to this hook, so a child element's value lands in this
   * object's fields and not in some shared state.
   */
  public void start(ElementStartContext context)
  {
    context.registerChildVisitor(_DIRECTORY_ALLOWED, 
                                 new DirectoryVisitor());
                                 
    context.registerChildVisitor(_CREATE_AS_XML_ALLOWED, 
                                 new XmlVisitor());
    
      
    context.registerChildVisitor(_ENABLE_XML_DOC_PANEL,
                                 new XmlDocVisitor());
    
    context.registerChildVisitor(_ENABLE_PAGE_IMPLEMENTATION_ALLOWED, 
                                 new PageImplVisitor());
                                 
    context.registerChildVisitor(_PAGE_IMPL_NAME, 
        new PageImplNameVisitor());
    
    context.registerChildVisitor(_PAGE_IMPL_CLASS, 
        new PageImplClassVisitor());

    context.registerChildVisitor(_PAGE_IMPL_PACKAGE, 
        new PageImplPackageVisitor());                             

  }

  public boolean getXmlDoc()
  {
    return _xmlDoc;
  }
  public boolean getPageImpl()
  {
    return _pageImpl;
  }
  
  public boolean getDirectoryEnabled()
  {
    return _directoryEnabled;
  }

  public boolean getXmlVisitor()
  {
    return _xmlVisitor;
  }

  /**
   * Returns null when no page-implementation name element was read, or when that element's text
   * was null.
   */
  public String getAutoNewMBeanName()
  {
    return mBeanName;
  }

  public String getAutoNewMBeanClass()
  {
    return mBeanClass;
  }

  public String getAutoNewMBeanPackage()
  {
    return mBeanPackage;
  }


  /**
   * Only a non-null text replaces the default: "TRUE" sets the field to true, "yes" sets it to
   * false, and null leaves it as it was.
   */
  private final class XmlDocVisitor extends ElementVisitor
  {
    public void end(ElementEndContext context)
    {
      String docVisitor = context.getText();
      if (docVisitor != null)
      {
        _xmlDoc = Boolean.valueOf(docVisitor).booleanValue();
      }
        
    }
  }
  
  private final class PageImplVisitor extends ElementVisitor
  {
    public void end(ElementEndContext context)
    {
      String pageImpl = context.getText();
      if (pageImpl != null)
      {
        _pageImpl = Boolean.valueOf(pageImpl).booleanValue();
      }
        
    }
  }
  
  private final class XmlVisitor extends ElementVisitor
  {
    public void end(ElementEndContext context)
    {
      String xmlVisitor = context.getText();
      if (xmlVisitor != null)
      {
        _xmlVisitor = Boolean.valueOf(xmlVisitor).booleanValue();
      }
        
    }
  }

  private final class DirectoryVisitor extends ElementVisitor
  {
    public void end(ElementEndContext context)
    {
      String directoryEnabled = context.getText();
      if (directoryEnabled != null)
      {
        _directoryEnabled = Boolean.valueOf(directoryEnabled).booleanValue();
      }
        
    }
  }

  /**
   * Unlike the boolean visitors there is no null check, so a null text overwrites any earlier
   * value with null; the class and package visitors below behave the same way.
   */
  private final class PageImplNameVisitor extends ElementVisitor 
  { 
    public void end(ElementEndContext context)
    {
      mBeanName = context.getText();
    }
  }


  private final class PageImplClassVisitor extends ElementVisitor
  {
    public void end(ElementEndContext context) 
    { 
      mBeanClass = context.getText();
    }
  }

  private final class PageImplPackageVisitor extends ElementVisitor 
  {
    public void end(ElementEndContext context) 
    {
        mBeanPackage = context.getText();
    }
  } 

  
  
}
