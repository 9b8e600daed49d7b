package oracle.jdevimpl.webapp.xeditor.creators.jsp.directives;

import java.awt.Component;
import java.util.StringTokenizer;

import oracle.bali.ewt.event.Cancelable;
import oracle.bali.ewt.wizard.WizardEvent;
import oracle.bali.xml.dom.position.DomPosition;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.XmlContext;
import oracle.ide.util.IdeUtil;
import oracle.javatools.dialogs.MessageDialog;
import oracle.jdeveloper.palette.PaletteEditorContext;
import oracle.jdeveloper.palette.wizard.PageDirectivePanel;
import oracle.jdevimpl.webapp.xeditor.creators.WebAppWizardPage;
import oracle.jdevimpl.webapp.xeditor.creators.WebAppWizardPageFactoryAdapter;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

//******************************************************************************
// Class Declaration
//******************************************************************************
public class PageWebAppWizardPageFactory extends WebAppWizardPageFactoryAdapter
{
  //****************************************************************************
  // Class Constants
  //****************************************************************************
  private static final String LANGUAGE_PROPERTY_NAME = "language";
  private static final String EXTENDS_PROPERTY_NAME = "extends";
  private static final String IMPORT_PROPERTY_NAME = "import";
  private static final String SESSION_PROPERTY_NAME = "session";
  private static final String BUFFER_PROPERTY_NAME = "buffer";
  private static final String AUTO_FLUSH_PROPERTY_NAME = "autoFlush";
  private static final String IS_THREAD_SAFE_PROPERTY_NAME = "isThreadSafe";
  private static final String INFO_PROPERTY_NAME = "info";
  private static final String ERROR_PAGE_PROPERTY_NAME = "errorPage";
  private static final String IS_ERROR_PAGE_PROPERTY_NAME = "isErrorPage";
  private static final String CONTENT_TYPE_PROPERTY_NAME = "contentType";
  private static final String PAGE_ENCODING_PROPERTY_NAME = "pageEncoding";
  private static final String IS_EL_IGNORED_PROPERTY_NAME = "isELIgnored";
  private static final String IS_DEFERRED_SYNTAX_ALLOWED_AS_LITERAL_NAME = "deferredSyntaxAllowedAsLiteral";
  private static final String IS_TRIM_DIRECTIVE_WHITE_SPACES_NAME = "trimDirectiveWhitespaces";
  //****************************************************************************
  // Implementation of the WebAppWizardPageFactoryAdapter interface
  //****************************************************************************

  //----------------------------------------------------------------------------
  public WebAppWizardPage createWebAppWizardPage(XmlContext webAppEditorContext,
                                                 XmlKey metaDataKey,
                                                 Node node,
                                                 DomPosition domPosition,
                                                 boolean isCreating)
  //----------------------------------------------------------------------------
  {
    PaletteEditorContext context = new PaletteEditorContext();
    context.setContext(JDevXmlContext.createContext((JDevXmlContext)webAppEditorContext));
    PageDirectivePanel pageDirectivePanel = new PageDirectivePanel(context);
    WebAppWizardPage wizardPage =
      new SetPropertyWebAppWizardPage(pageDirectivePanel, (Element)node);

    wizardPage.setLargeWizardSize(true);
    return wizardPage;
  }

  //----------------------------------------------------------------------------
  public String[] getRequestedPages()
  //----------------------------------------------------------------------------
  {
    return NO_PAGES_REQUESTED;
  }

  //****************************************************************************
  // Nested Class Declaration
  //****************************************************************************
  private static final class SetPropertyWebAppWizardPage extends WebAppWizardPage
  {
    //**************************************************************************
    // Private Instance Variables
    //**************************************************************************
    private final PageDirectivePanel m_PageDirectivePanel;
    private final Element            m_Element;

    //**************************************************************************
    // Constructor
    //**************************************************************************

    //--------------------------------------------------------------------------
    public SetPropertyWebAppWizardPage(PageDirectivePanel panel, Element element)
    //--------------------------------------------------------------------------
    {
      // The panel is wrapped with a help topic id and shown under the title "Page"; its own border
      // is cleared so only the containing panel's frame shows.
      super(new ContainingPanel(panel, "f1_jsppagedirective_html"), /*i18n*/"Page");

      m_PageDirectivePanel = panel;
      m_PageDirectivePanel.setBorder(null);
      m_Element = element;
    }

    //**************************************************************************
    // Overriden Implementation of WebAppWizardPage
    //**************************************************************************

    //--------------------------------------------------------------------------
    public void activate()
    //--------------------------------------------------------------------------
    {
      // Copies every page directive attribute from the element into the panel each time the page
      // is shown, so edits made elsewhere in the element are picked up; boolean attributes go
      // through the boolean getter rather than raw text.
      m_PageDirectivePanel.setLanguage(
        getAttributeValue(m_Element, LANGUAGE_PROPERTY_NAME));
      m_PageDirectivePanel.setExtends(
        getAttributeValue(m_Element, EXTENDS_PROPERTY_NAME));
      m_PageDirectivePanel.setImports(
        getAttributeValue(m_Element, IMPORT_PROPERTY_NAME));
      m_PageDirectivePanel.setSession(
        getAttributeValueAsBoolean(m_Element, SESSION_PROPERTY_NAME, true));
      m_PageDirectivePanel.setBuffer(
        getAttributeValue(m_Element, BUFFER_PROPERTY_NAME));
      m_PageDirectivePanel.setAutoFlush(
        getAttributeValueAsBoolean(m_Element, AUTO_FLUSH_PROPERTY_NAME, true));
      m_PageDirectivePanel.setThreadSafe(
        getAttributeValueAsBoolean(m_Element, IS_THREAD_SAFE_PROPERTY_NAME, true));
      m_PageDirectivePanel.setInfo(
        getAttributeValue(m_Element, INFO_PROPERTY_NAME));
      m_PageDirectivePanel.setErrorPage(
        getAttributeValue(m_Element, ERROR_PAGE_PROPERTY_NAME));
      m_PageDirectivePanel.isErrorPage(
      getAttributeValueAsBoolean(m_Element, IS_ERROR_PAGE_PROPERTY_NAME));
      m_PageDirectivePanel.setContentType(
      getAttributeValue(m_Element, CONTENT_TYPE_PROPERTY_NAME));

      m_PageDirectivePanel.setPageEncoding(
        getAttributeValue(m_Element, PAGE_ENCODING_PROPERTY_NAME));
      m_PageDirectivePanel.setIsELIgnored(
      getAttributeValueAsBoolean(m_Element, IS_EL_IGNORED_PROPERTY_NAME));

      m_PageDirectivePanel.setDeferredSyntaxAllowedAsLiteral(
      getAttributeValueAsBoolean(m_Element, IS_DEFERRED_SYNTAX_ALLOWED_AS_LITERAL_NAME));
      m_PageDirectivePanel.setTrimDirectiveWhitespaces(
      getAttributeValueAsBoolean(m_Element, IS_TRIM_DIRECTIVE_WHITE_SPACES_NAME));

    }

    //--------------------------------------------------------------------------
    private boolean getAttributeValueAsBoolean(Element element, String attributeName,
                                               boolean defaultValue)
    //--------------------------------------------------------------------------
    {
      // A missing attribute takes the directive's own default, the one deactivate omits.
      return (getAttributeValue(element, attributeName).length() == 0)?
        defaultValue: getAttributeValueAsBoolean(element, attributeName);
    }

    //--------------------------------------------------------------------------
    public void deactivate()
    //--------------------------------------------------------------------------
    {
      // Writes the panel back to the element in the same attribute set that activate reads, so a
      // round trip of activate and deactivate covers every field; adding a field means adding it
      // to both methods.
      setAttributeValue(
        m_Element, LANGUAGE_PROPERTY_NAME, m_PageDirectivePanel.getLanguageFldValue());
      setAttributeValue(
        m_Element, EXTENDS_PROPERTY_NAME, m_PageDirectivePanel.getExtendsFldValue());
      setAttributeValue(
        m_Element, IMPORT_PROPERTY_NAME, m_PageDirectivePanel.getImportFldValue());
      // Boolean attributes are written through the default-aware setter with the directive's own
      // default passed in, unlike the text fields which are written as given.
      setBooleanAttributeValueWithDefault(
        m_Element, SESSION_PROPERTY_NAME, m_PageDirectivePanel.getSessionBoxValue(), true);
      setAttributeValue(
        m_Element, BUFFER_PROPERTY_NAME, m_PageDirectivePanel.getBufferFldValue());
      setBooleanAttributeValueWithDefault(
        m_Element, AUTO_FLUSH_PROPERTY_NAME,m_PageDirectivePanel.getAutoFlushBoxValue(), true);
      setBooleanAttributeValueWithDefault(
        m_Element, IS_THREAD_SAFE_PROPERTY_NAME,m_PageDirectivePanel.getIsThreadSafeBoxValue(), true);
      setAttributeValue(
        m_Element,INFO_PROPERTY_NAME, m_PageDirectivePanel.getInfoFldValue());
      setAttributeValue(
        m_Element, ERROR_PAGE_PROPERTY_NAME,m_PageDirectivePanel.getErrorPageFldValue());
      setBooleanAttributeValueWithDefault(
        m_Element, IS_ERROR_PAGE_PROPERTY_NAME, m_PageDirectivePanel.getIsErrorPageBoxValue(),false);
      setAttributeValue(
        m_Element, CONTENT_TYPE_PROPERTY_NAME, m_PageDirectivePanel.getContentTypeFldValue());

      setAttributeValue(
        m_Element, PAGE_ENCODING_PROPERTY_NAME, m_PageDirectivePanel.getPageEncoding());
      setBooleanAttributeValueWithDefault(m_Element, IS_EL_IGNORED_PROPERTY_NAME, m_PageDirectivePanel.getIsELIgnored(), false);

      setBooleanAttributeValueWithDefault(
        m_Element, IS_DEFERRED_SYNTAX_ALLOWED_AS_LITERAL_NAME, m_PageDirectivePanel.getDeferredSyntaxAllowedAsLiteral(),false);
      setBooleanAttributeValueWithDefault(
        m_Element,IS_TRIM_DIRECTIVE_WHITE_SPACES_NAME, m_PageDirectivePanel.getTrimDirectiveWhitespaces(),false);
    }

    //--------------------------------------------------------------------------
    public void validate(WizardEvent wizardEvent)
    //--------------------------------------------------------------------------
    {
      // checkvalues
      if (!isValidClassName(m_PageDirectivePanel.getExtendsFldValue()))
      {
          //i18n
          MessageDialog.error(
            m_PageDirectivePanel,
            /*i18n*/"Class name in Extends field is not a valid Java Identifier",
            /*i18n*/"Error Setting Extends Property", null);
          ((Cancelable)wizardEvent).cancel();
      }

      // Both checks run even when the first fails, so the user may see two error dialogs and the
      // event is cancelled once per failure.
      if (!isValidClassOrPackageName(m_PageDirectivePanel.getImportFldValue()))
      {
          //i18n
          MessageDialog.error(
            m_PageDirectivePanel,
            /*i18n*/"Class name in Import field is not a valid Java Identifier",
            /*i18n*/"Error Setting Import Property", null);
          ((Cancelable)wizardEvent).cancel();
      }
    }


    /**
     * Indicates whether the value corresponds to a valid class identifier.
     * This method is only valid if package-statements and class-name are
     * seperated in a dotted convention. This means that in
     * "com.example.test" "com.example" is the package-statement and
     * "test" the class-name. An empty value is accepted.
     *
     * @param fullClassName name of the class.
     * @return true if the class-name is a valid java identifier.
     */
    private boolean isValidClassName(String fullClassName)
    {
      // Null or empty means the attribute is left unset, which is accepted as valid.
      if((fullClassName == null) ||
         (fullClassName.length() == 0))
        return true;

      // Leading and trailing blanks are ignored; "java.util .Vector" still splits at the last dot
      // and the class part is trimmed again below.
      String className = fullClassName.trim();

      // seperate package and class-identifier
      int point = className.lastIndexOf('.');
      // With no dot the whole value is checked as a single identifier; with a dot, "a.b.C" gives
      // package "a.b" and class "C", and both must pass.
      if(point != -1)
      {
        String packageIdentifier = className.substring(0,point);
        className = className.substring(point+1);
        className = className.trim();

        if(!isValidPackageIdentifier(packageIdentifier))
          return false;
      }

      return IdeUtil.isJavaIdentifier(className);
    }


    /**
     * Indicates wheather the value corresponds to a valid list of
     * package references for the import-attribute.
     * Following values are valid within the import-attribute:
     * <ul>
     *  <li>value seperator: '.'
     *  <li>seperate multiple references by ','
     *  <li>if the identifier to be imported references a class as a whole, the
     *      last value within the seperator should obviously contain the
     *      identifier of the class.
     *  <li>if the imported references comprehend all the references within the
     *      given package, you should write '*' for the last value
     *  <li>remember: avoid using white-spaces within the value-string
     *
     * examples for true return-values (means: valid references) follows:
     * <ul>
     *  <li>org.sun.application.web
     *  <li>java.util.Vector
     *  <li>java.lang.*
     *  <li>java.lang.String, java.awt.event.ActionEvent, java.io.*
     * </ul>
     *
     * @param textFieldValue the valued to check
     * @return true if the value contains valid package-references
     */
    private boolean isValidClassOrPackageName(String textFieldValue)
    {
      // An empty import list is valid, matching the empty case for the extends check.
      if((textFieldValue == null) ||
         (textFieldValue.length() == 0))
        return true;

      // all references are seperated by ','
      StringTokenizer st1 = new StringTokenizer(textFieldValue, ",");
      // Each comma-separated entry is checked on its own and the first bad one fails the whole
      // list; empty entries such as in "a,,b" are skipped by the tokenizer, so they do not fail.
      while(st1.hasMoreTokens())
      {
        String reference = st1.nextToken();
        reference = reference.trim();

        // all references to classes or packages are seperated by '.'
        int point = reference.lastIndexOf(".");
        if(point != -1)
        {
          String packageIdentifier = reference.substring(0,point);
          reference = reference.substring(point+1);
          reference = reference.trim();

          // last reference contains the class-name? or the '*'-wildchar?
          if (reference.endsWith("*"))
          {
            // A star is allowed only as the whole last segment: "java.io.*" passes, "java.io.x*"
            // fails.
            if(!reference.equals("*"))
              return false;

            if(!isValidPackageIdentifier(packageIdentifier))
              return false;
          }
          // check for valid class name
          else if(IdeUtil.isJavaIdentifier(reference))
          {
            // A plain class entry such as "java.util.Vector" needs a valid package part too; an
            // entry with no dot, such as "Vector", needs only to be an identifier.
            if(!isValidPackageIdentifier(packageIdentifier))
              return false;
          }
          else
            return false;
        }
        // it this'nt necessary to specify the package where the new
        // class-identifier is located? => make a class-check
        else if (!IdeUtil.isJavaIdentifier(reference))
            return false;
      }

      return true;
    }

    /**
     * Checks whether the given string corresponds to a valid package
     * identifier
     *
     * @param identifier the string to check
     * @return true if the string does'nt contain empty-identifiers
     */
    private static boolean isValidPackageIdentifier(String identifier)
    {
      // Unlike the two callers, an empty package part is invalid here, so a value like ".Foo" is
      // rejected.
      if((identifier == null) || (identifier.length() == 0))
        return false;

      // check for packages that begin or end with '.'
      if(identifier.startsWith(".") || identifier.endsWith(".") ||
         (identifier.indexOf("..") >= 0))
        return false;

      StringTokenizer st = new StringTokenizer(identifier,".");
      while(st.hasMoreTokens())
      {
        String token = st.nextToken();
        token = token.trim();
        // Each segment is trimmed, so "java . util" passes; a segment made only of blanks trims to
        // empty and fails.
        if((token == null) || (token.length() == 0))
          return false;

        // check that the token is a valid java identifier
        if(!IdeUtil.isJavaIdentifier(token))
          return false;
      }

      return true;
    }

    //--------------------------------------------------------------------------
    public Component getInitialFocus()
    //--------------------------------------------------------------------------
    {
      // Focus goes to whatever component the panel picks.
      return m_PageDirectivePanel.getInitialFocus();
    }
  }
}
