/*
 * Runs the IDE wizard that creates a new JSP page (.jsp) or JSP document (.jspx) from a shared
 * wizard namespace. initNamespace fills the namespace with choices saved in the DTCache by an
 * earlier run and registers one file builder model for each file kind. saveSettings writes the
 * choices back under the same preference keys, and getFinishTasks wraps the inherited finish tasks
 * with start and finish configuration notifications. The two static generators read the namespace
 * keys set by the panels (error page option, HTML options model, tag libraries) and build the file
 * text. Each builder model calls its generator with no code injections.
 */
package oracle.jdevimpl.webapp.jsp.wizards;

import java.awt.Color;
import java.net.URL;
import java.text.MessageFormat;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.Icon;

import oracle.bali.ewt.help.HelpUtils;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.config.DTCache;
import oracle.ide.model.Project;
import oracle.ide.panels.Traversable;
import oracle.ide.resource.GalleryArb;
import oracle.ide.util.Namespace;
import oracle.javatools.icons.OracleIcons;
import oracle.jdeveloper.jsp.libraries.JspLibrary;
import oracle.jdeveloper.webapp.utils.WebAppUtils;
import oracle.jdevimpl.webapp.common.html.HtmlUtils;
import oracle.jdevimpl.webapp.fusion.wizards.AbstractWebAppFileWizard;
import oracle.jdevimpl.webapp.html.wizards.panels.HtmlOptionsPanel;
import oracle.jdevimpl.webapp.html.wizards.panels.HtmlOptionsPanelModel;
import oracle.jdevimpl.webapp.jsp.AbstractJspFileBuilderModel;
import oracle.jdevimpl.webapp.jsp.JspArb;
import oracle.jdevimpl.webapp.jsp.wizards.panels.CopyableStringArray;
import oracle.jdevimpl.webapp.jsp.wizards.panels.NewJspTraversablePanel;
import oracle.jdevimpl.webapp.jsp.wizards.panels.TagLibrariesTraversablePanel;
import oracle.jdevimpl.webapp.util.NamespaceUtils;
import oracle.jdevimpl.webapp.wizards.WizardListenerManager;

/**
 * Wizard entry point for JSP creation; the constants below are the DTCache keys that carry the
 * user's last choices from one run of the wizard to the next.
 */
public class JspFusionWizard extends oracle.jdevimpl.webapp.fusion.wizards.AbstractJspWizard
{
  // wizard ID
  public static final String WIZARD_ID = "jsp";

  // pref that supplies saved jsp type
  public static final String LAST_JSP_TYPE_PREF = "JspWizard.LAST_JSP_TYPE_PREF";

  // pref that supplies the use error page option
  public static final String LAST_ERROR_PAGE_OPTION_PREF = "JspWizard.LAST_ERROR_PAGE_OPTION_PREF";

  // pref that supplies the last entered page url for 'USE_ERROR_PAGE...'
  public static final String LAST_ERROR_PAGE_PREF = "JspWizard.LAST_ERROR_PAGE_PREF";  
  
  // pref that keeps track of the last entered tag libraries
  public static final String LAST_TAG_LIBRARIES = "JspWizard.LAST_TAG_LIBRARIES";  

  public JspFusionWizard()
  {
    super();
  }

  protected String getHeaderDescription()
  {
    // The text comes from JspArb by a fixed index; nothing in this class depends on its content.
    return JspArb.getString(72);
  }

  @Override
  protected Traversable createTraversable(Namespace namespace)
  {
    NewJspTraversablePanel newJspTraversablePanel = new NewJspTraversablePanel();
    
    // Attaches a help topic ID to the single options panel, so the panel's help opens that topic.
    HelpUtils.setHelpID(newJspTraversablePanel, "f1_createjspnameoptions_html");

    return newJspTraversablePanel;
  }


  @Override
  protected void initNamespace(Context context, Namespace namespace)
  {
    // Inherited initialization runs before the wizard-specific keys below are stored in the same
    // namespace.
    super.initNamespace(context, namespace);

    // 'key' put for modular panel
    namespace.put("NewJspTraversablePanel.WIZARD_ID_KEY", WIZARD_ID);

    // re-initialize with last known selection
    DTCache dtcache = Ide.getDTCache();
    
    // jsp type
    String lastJspType = dtcache.getString(LAST_JSP_TYPE_PREF);
    // The cached value is null when no earlier run saved a type, so the panel falls back to
    // "PAGE_TYPE".
    if (lastJspType == null)
      lastJspType = "PAGE_TYPE";

    namespace.put("NewJspTraversablePanel.TYPE_KEY", lastJspType);

    // use error page option
    String lastErrorPageOption = dtcache.getString(LAST_ERROR_PAGE_OPTION_PREF);
    // Same fallback rule as the type: with nothing cached, no error page option is selected.
    if (lastErrorPageOption == null)
      lastErrorPageOption = "DO_NOT_USE_ERROR_PAGE_OPTION";
      
    namespace.put("ErrorPageOptionsTraversablePanel.ERROR_PAGE_OPTION_KEY", lastErrorPageOption);    

    // use error page url
    HtmlOptionsPanelModel hop = HtmlOptionsPanelModel.addModel(namespace);    
    // Loads the HTML option settings saved under the "jsp" key; saveSettings saves under the same
    // key, so the values round-trip between runs.
    hop.load("jsp", dtcache);
    namespace.put("UseErrorPageTraversablePanel.ERROR_PAGE_KEY", dtcache.getString(LAST_ERROR_PAGE_PREF));   
    
    // tag libraries
    CopyableStringArray tagLibraries = (CopyableStringArray)dtcache.getData(LAST_TAG_LIBRARIES);    
    // The key is stored only when a library list was cached, so it stays absent on a first run.
    if (tagLibraries != null)
      namespace.put("TagLibrariesTraversablePanel.TAG_LIBRARIES_KEY", tagLibraries.getStringArray());    
        
    // translate URL (or parts) namespace from default URL param
    URL defaultPageURL = null;
    // Both URLs stay null unless the wizard was invoked with a default URL parameter; the builder
    // models below then receive null as their default.
    URL defaultDocumentURL = null;

    String defaultURLAsString = getParam(namespace,
                                         "AbstractWebAppFileWizard.DEFAULT_URL_INVOKE_PARAM_KEY");
    if (defaultURLAsString != null)
    {
      // Single-element arrays serve as out-parameters, so one helper call can return both the page
      // URL and the document URL.
      URL[] pageUrlHolder = new URL[1];
      URL[] documentUrlHolder = new URL[1];
      JspWizardUtils.getDefaultWizardURLs(namespace,
                                          defaultURLAsString,
                                          pageUrlHolder,
                                          documentUrlHolder);
      
      defaultPageURL = pageUrlHolder[0];
      defaultDocumentURL = documentUrlHolder[0];
    }

    // jsp file builders
    namespace.put("NewJspTraversablePanel.JSP_PAGE_FILE_BUILDER_MODEL_KEY",
                  new JspPageFileBuilderModel(context, namespace, defaultPageURL));

    namespace.put("NewJspTraversablePanel.JSP_DOCUMENT_FILE_BUILDER_MODEL_KEY",
                  new JspDocumentFileBuilderModel(context, namespace, defaultDocumentURL));
  }


  @Override
  protected List getFinishTasks(Namespace namespace)
  {
    // Keeps the inherited tasks in order and brackets them. For example, an inherited [A, B]
    // becomes [starting, A, B, finished], so listeners hear "starting" before any file work and
    // "finished" after it.
    List taskList = super.getFinishTasks(namespace);

    // insert task to fire 'starting configuration'
    taskList.add(0, new AbstractWebAppFileWizard.FinishTask(null,
                                                            null,
                                                            new Runnable()
                                                            {
                                                              public void run()
                                                              {                                                                
                                                                // WIZARD_ID ("jsp") tells listeners which wizard is
                                                                // reporting; the same ID is used for the finished
                                                                // notification.
                                                                WizardListenerManager.getWizardNotificationManager().fireStartingConfiguration(WIZARD_ID);
                                                              }
                                                            }));
                                                                                                      
    // add tasks to fire 'finished configuration'
    taskList.add(new AbstractWebAppFileWizard.FinishTask(null,
                                                         null,
                                                         new Runnable()
                                                         {
                                                          public void run()
                                                          { 
                                                            WizardListenerManager.getWizardNotificationManager().fireFinishedConfiguration(WIZARD_ID);
                                                          }
                                                         }));
                    
    return taskList;
  }

  protected String getTitle()
  {
    return JspArb.getString(63);
  }

  @Override
  protected void saveSettings(Namespace namespace, DTCache dtcache)
  {
    // Mirrors initNamespace: every key read there from the DTCache is written here from the
    // namespace, except the tag library list.
    super.saveSettings(namespace, dtcache);

    dtcache.putString(LAST_JSP_TYPE_PREF,
                      (String)namespace.get("NewJspTraversablePanel.TYPE_KEY"));
                      
    dtcache.putString(LAST_ERROR_PAGE_OPTION_PREF, 
                      (String)namespace.get("ErrorPageOptionsTraversablePanel.ERROR_PAGE_OPTION_KEY"));
    
    // getModel can return null when no HTML options model was added to the namespace, so the save
    // is skipped in that case; the generators apply the same null guard.
    HtmlOptionsPanelModel hop = HtmlOptionsPanelModel.getModel(namespace);
    
    if (hop != null)
      hop.save("jsp", dtcache); 
       
    dtcache.putString(LAST_ERROR_PAGE_PREF,
                      (String)namespace.get("UseErrorPageTraversablePanel.ERROR_PAGE_KEY"));
  }

  public String getShortLabel()
  {
    return ("JSP");
  }

  public String getLongLabel()
  {
    return GalleryArb.getString(200);
  }

  public Icon getIcon()
  {
    return OracleIcons.getIcon("jsp.png");
  }

  /*
   * Statics
   */

  public static String getGeneratedJspPageSource(String ianaCharSet,
                                                 Namespace namespace,
                                                 Map codeInjectionPrefixToNamespaceMap,
                                                 String preHtmlCodeInjection,
                                                 String withinBodyCodeInjection,
                                                 String postHtmlCodeInjection)
  {
    // Builds the .jsp text in a fixed order: optional doctype, the page directive, taglib
    // directives, pre-html injection, then head (meta, title, stylesheets, style block), then body
    // (within-body injection, error scriptlet), and finally post-html injection. 512 is only the
    // buffer's starting capacity.
    StringBuffer output = new StringBuffer(512);

    // check for doc type
    HtmlOptionsPanelModel hop = HtmlOptionsPanelModel.getModel(namespace);
    // With no options model or no HTML version, no doctype line is written.
    if (hop != null)
    {
      String htmlVersion = hop.getHtmlVersion();
      if (htmlVersion != null)
      {
        // check for doc type and dump if not none
        String docType = NamespaceUtils.getDocType(htmlVersion);
        // A null from getDocType means the chosen HTML version has no doctype, and the page then
        // starts with the page directive.
        if (docType != null)
        {
          output.append(docType);
          output.append('\n');
        }
      }
    }
                                                      
    // prepare the <page> page directive

    output.append("<%@ page");

    // The charset is substituted into the pattern; for example "UTF-8" gives `
    // contentType="text/html;charset=UTF-8"`.
    String charsetTag = MessageFormat.format(" contentType=\"text/html;charset={0}\"",
                                             new String[] { ianaCharSet});
    output.append(charsetTag);

    boolean isErrorPage = false;

    String errorPageOption = (String)namespace.get("ErrorPageOptionsTraversablePanel.ERROR_PAGE_OPTION_KEY");

    // The option must be non-null; initNamespace always stores one. Any value other than the two
    // compared here adds no error attribute.
    if (errorPageOption.equals("CREATE_AS_ERROR_PAGE_OPTION"))
    {
      isErrorPage = true;

      output.append(" isErrorPage=\"true\"");
      // These imports are required by the scriptlet written in the body, which prints the stack
      // trace through a CharArrayWriter and a PrintWriter.
      output.append(" import=\"java.io.CharArrayWriter, java.io.PrintWriter\"");
    }
    else if (errorPageOption.equals("USE_ERROR_PAGE_OPTION"))
    {
      String errorPage = (String)namespace.get("UseErrorPageTraversablePanel.ERROR_PAGE_KEY");
      // A null URL writes no errorPage attribute, even when the USE option is chosen.
      if (errorPage != null)
      {
        output.append(" errorPage=\"");
        output.append(errorPage);
        output.append("\"");
      }
    }

    output.append("%>\n");


    // prepare the <taglib> elements directive
    Iterator injectionPrefixes = codeInjectionPrefixToNamespaceMap.keySet().iterator();
    // Injected prefix-to-URI pairs are declared first, in the map's key order; the builder models
    // pass an empty map, so nothing is written here for them.
    while (injectionPrefixes.hasNext())
    {      
      String prefix = (String)injectionPrefixes.next();
      String uri = (String)codeInjectionPrefixToNamespaceMap.get(prefix);
      output.append("<%@ taglib uri = \"" + uri + "\" prefix=\"" + prefix + "\"%>\n");
    }    
    
    // prepare the remaining taglib elements from tag library panel model
    JspLibrary[] tagLibraries =
      TagLibrariesTraversablePanel.getJspLibraries(namespace);
    
    if (tagLibraries != null)
    {
      // make note of prefixes that should not be duplicated
      HashSet usedPrefixs = new HashSet(codeInjectionPrefixToNamespaceMap.keySet());

      for (int i = 0; i < tagLibraries.length; i++)
      {
        JspLibrary jspLibrary = tagLibraries[i];
        String    prefix      = jspLibrary.getPrefix();
        String    uri         = jspLibrary.getURI();
        
        // check if uri namespace is already used
        boolean namespaceUsed = codeInjectionPrefixToNamespaceMap.containsValue(uri);
        
        if (!namespaceUsed)
        {          
          // check if prefix is already used
          if (usedPrefixs.contains(prefix))
          {
            // find a prefix not already used
            int tryCount = 1;
            String tryPrefix;
            
            // The first candidate suffix is 2 because tryCount is incremented before it is used.
            // For example, with "c" and "c2" already taken, prefix "c" becomes "c3".
            do
            {
              tryCount++;
              tryPrefix = prefix + Integer.toString(tryCount);
            } while(usedPrefixs.contains(tryPrefix));
            
            // use the new prefix
            prefix = tryPrefix;
          }
          
          // After the directive is written, the final prefix is recorded, so a later library
          // asking for the same prefix gets a numbered one.
          output.append("<%@ taglib uri = \"" + uri + "\" prefix=\"" + prefix + "\"%>\n");
          
          // note that this prefix is used
          usedPrefixs.add(prefix);
        }
      }
    } 
       
    // allow for optional custom html code to be injected before the html tag
    if (preHtmlCodeInjection != null)
      output.append(preHtmlCodeInjection);
    
    // prepare the <title> text element directive
    output.append("<html>\n");
    output.append("  <head>\n");
    // The charset is repeated in a meta tag inside head, using the same MessageFormat substitution
    // as the page directive.
    charsetTag = MessageFormat.format("    <meta http-equiv=\"Content-Type\" content=\"text/html; charset={0}\"/>",
                                      new String[] { ianaCharSet});
    output.append(charsetTag).append("\n");

    // The options model's title wins; the panel title is the fallback. A whitespace-only title
    // such as "  " trims to empty and is treated as absent, so no title element is written.
    String title = (hop != null) ? hop.getTitle() : null;
    if (title == null)
      title = HtmlOptionsPanel.getTitle(namespace);
    if (title != null)
    {
      title = title.trim();

      if (title.length() == 0)
        title = null;
    }

    if (title != null)
    {
      output.append("    <title>");
      output.append(title);
      output.append("</title>\n");
    }

    // prepare the styles
    String[] styleSheets = (hop != null) ? hop.getStyleSheets() : null;
    // Writes one link element per stylesheet, in array order; a null or empty array writes none.
    if (styleSheets != null && styleSheets.length > 0)
    {
      int sz = styleSheets.length;

      for (int i = 0; i < sz; i++)
      {
        output.append("    <link type=\"text/css\" rel=\"stylesheet\" href=\"");
        output.append(styleSheets[i]);
        output.append("\"/>\n");
      }
    }
    Color bgColor = (hop != null) ? hop.getBgColor() : null;
    Color linkColor = (hop != null) ? hop.getLinkColor() : null;
    String bgImage = (hop != null) ? hop.getBgImage() : null;

    // The style block appears only when there is a background color, a link color or a non-blank
    // background image.
    if ((bgColor != null) || (linkColor != null) || 
        (bgImage != null && bgImage.trim().length() > 0))
    {
      output.append("    <style type=\"text/css\">\n");
      // Body rules are gathered separately, so a body selector is written only when an image or a
      // background color exists. With only a link color, the block holds just the a:link rule.
      StringBuffer sBuffer = new StringBuffer();
      if (bgImage != null && bgImage.trim().length() > 0)
        sBuffer.append("      background-image: url(\"" + bgImage + "\"); \n");  
      
      // The color is written after '#' as the concatenated HtmlUtils hex strings of its red, green
      // and blue components.
      if (bgColor != null)
        sBuffer.append("      background-color: #" + HtmlUtils.toHexString(bgColor.getRed()) +
          HtmlUtils.toHexString(bgColor.getGreen())  + HtmlUtils.toHexString(bgColor.getBlue()) + "; \n");
                    
      if (sBuffer.length() > 0)
        output.append("      body {\n" + sBuffer.toString() + "}\n");
      
      if (linkColor != null)
      {
        output.append("      a:link { color: #");
        output.append(HtmlUtils.toHexString(linkColor.getRed()));
        output.append(HtmlUtils.toHexString(linkColor.getGreen()));
        output.append(HtmlUtils.toHexString(linkColor.getBlue())); 
        output.append("; }\n");
      }
            
      output.append("    </style>\n");
    }
    output.append("  </head>\n");

    output.append("  <body>\n");

    // allow for optional custom html code to be injected within body
    // but before the stuff generated by this wizard
    if (withinBodyCodeInjection != null)
      output.append(withinBodyCodeInjection);

    // The scriptlet relies on the implicit exception object, which JSP provides only on pages
    // declared with isErrorPage="true", the same flag set by the directive above.
    if (isErrorPage)
    {
      output.append("    An error occured:<br/>\n");
      output.append("    <pre>\n");
      output.append("    <%\n");
      output.append("      if (exception != null) \n");
      output.append("      { \n");
      output.append("        out.println(exception.getMessage());\n");
      output.append("        CharArrayWriter charArrayWriter = new CharArrayWriter(); \n");
      output.append("        PrintWriter printWriter = new PrintWriter(charArrayWriter, true); \n");
      output.append("        exception.printStackTrace(printWriter); \n");
      output.append("        out.println(charArrayWriter.toString()); \n");
      output.append("      } \n");
      output.append("    %>\n");
      output.append("    </pre>\n");
    }

    output.append("  </body>\n");
    output.append("</html>\n");
    
    // allow for optional custom html code to be injected after the html tag
    if (postHtmlCodeInjection != null)
      output.append(postHtmlCodeInjection);    
    
    // The post-html injection, when present, follows the closing html tag, so it lands at the very
    // end of the file.
    return (output.toString());
  }

  public static String getGeneratedJspDocumentSource(String ianaCharSet,
                                                     Namespace namespace,
                                                     Context context,
                                                     Map codeInjectionPrefixToNamespaceMap,
                                                     String preHtmlCodeInjection,
                                                     String withinBodyCodeInjection,
                                                     String postHtmlCodeInjection)
  {
    // Collects the xmlns attribute text (injected prefixes first, then tag libraries), which is
    // later attached to whichever element becomes the document root. It stays null while nothing
    // has been collected.
    String namespacesCodeInjection = null;
    StringBuilder output = new StringBuilder(512);
    
    // The context must supply a project; its web app version decides the root element, the version
    // attribute and the doctype style.
    Project project = context.getProject();

    int webAppVersion = WebAppUtils.getWebAppVersion(project);
    
  
    HtmlOptionsPanelModel hop = HtmlOptionsPanelModel.getModel(namespace);
      
    String htmlVersion = null;
    
    if (hop != null)
    {
      // "None" is normalized to null, so every later check treats "no HTML version" and "None" the
      // same way.
      htmlVersion = hop.getHtmlVersion();
      
      if (htmlVersion != null)
        if (htmlVersion.equals("None"))
          htmlVersion = null;
    }
   
    // The XML declaration is always the first line, with the charset as its encoding.
    output.append("<?xml version='1.0' encoding='");
    output.append(ianaCharSet);
    output.append("'?>\n");

    // 516 is the web app 2.4 version
    boolean isAtLeast2Dot4 = webAppVersion >= 516;

    // prepare the <taglib> elements directive
    Iterator injectionPrefixes = codeInjectionPrefixToNamespaceMap.keySet().iterator();
    // Injected pairs become xmlns attributes rather than taglib directives, the XML-syntax form of
    // the same declaration.
    StringBuffer injectionNamespaceDeclarations = new StringBuffer();
    while (injectionPrefixes.hasNext())
    {      
      String prefix = (String)injectionPrefixes.next();
      String uri = (String)codeInjectionPrefixToNamespaceMap.get(prefix);
      injectionNamespaceDeclarations.append(" xmlns:" + prefix + "=\"" + uri+ "\"");
    }
    
    // When there are no injected pairs the buffer is empty, and the accumulator keeps its null
    // value.
    if (injectionNamespaceDeclarations.length() > 0)
    {
      if (namespacesCodeInjection == null)
        namespacesCodeInjection = injectionNamespaceDeclarations.toString();
      else
        namespacesCodeInjection += injectionNamespaceDeclarations.toString();
    }
      
    // prepare the remaining taglib elements from tag library panel model
    JspLibrary[] tagLibraries =
      TagLibrariesTraversablePanel.getJspLibraries(namespace);
    
    // Applies the same prefix de-duplication and URI skip rules as the page generator, but emits
    // xmlns attributes.
    if (tagLibraries != null)
    {
      // make note of prefixes that should not be duplicated
      HashSet usedPrefixs = new HashSet(codeInjectionPrefixToNamespaceMap.keySet());

      StringBuffer namespaceDeclarations = new StringBuffer();
      
      for (int i = 0; i < tagLibraries.length; i++)
      {
        JspLibrary jspLibrary = tagLibraries[i];
        String    prefix      = jspLibrary.getPrefix();
        String    uri         = jspLibrary.getURI();
        
        // check if uri namespace is already used
        boolean namespaceUsed = codeInjectionPrefixToNamespaceMap.containsValue(uri);
        
        if (!namespaceUsed)
        {
          // check if prefix is already used
          if (usedPrefixs.contains(prefix))
          {
            // find a prefix not already used
            int tryCount = 1;
            String tryPrefix;
            
            do
            {
              tryCount++;
              tryPrefix = prefix + Integer.toString(tryCount);
            } while(usedPrefixs.contains(tryPrefix));
            
            // use the new prefix
            prefix = tryPrefix;
          }
             
          namespaceDeclarations.append(" xmlns:" + prefix + "=\"" + uri + "\"");
          
          // note that this prefix is used
          usedPrefixs.add(prefix);
        }
      }
      
      // This runs even when every library was skipped, in which case an empty string is appended
      // and the output does not change.
      if (namespacesCodeInjection == null)
        namespacesCodeInjection = namespaceDeclarations.toString();
      else
        namespacesCodeInjection += namespaceDeclarations.toString();
    }
    
    
    boolean jspRootGenerated;
    boolean generateHtml;
    
    // For version 2.4 and later, with no doctype or an XML-based HTML version, html itself is the
    // XHTML root, unless pre-html content needs an enclosing jsp:root. Otherwise jsp:root wraps a
    // separate html element that is written after the page directive. For example, 2.4 with no
    // doctype and no injection yields <html xmlns=... xmlns:jsp=...>.
    if (isAtLeast2Dot4 && (htmlVersion == null || NamespaceUtils.isXml(htmlVersion)))
    {
      // generateHtml false means the html start tag is written within this branch, so the block
      // before the head section must not write it again.
      generateHtml = false;
      
      // check if pre-html code injection
      if (preHtmlCodeInjection != null)
      {
        output.append("<jsp:root xmlns=\"http://www.w3.org/1999/xhtml\" xmlns:jsp=\"http://java.sun.com/JSP/Page\" version=\"");
        if (webAppVersion < 516)
          output.append("1.2");
        else
          output.append("2.0");
        output.append("\"");
        
        if (namespacesCodeInjection != null)
          output.append(namespacesCodeInjection);  
        
        output.append(">\n");     
        
        jspRootGenerated = true;
        
        // The injection sits between jsp:root and html, so it can use any prefix declared on the
        // root.
        output.append(preHtmlCodeInjection);
        
        output.append("<html>\n");    
      }
      else
      {
        // Without jsp:root, the namespace declarations go on html itself, and the closing jsp:root
        // tag at the end is skipped.
        jspRootGenerated = false;
        
        // write <html> w/o <jsp:root> with namespaces
        output.append("<html xmlns=\"http://www.w3.org/1999/xhtml\" xmlns:jsp=\"http://java.sun.com/JSP/Page\"");
        
        if (namespacesCodeInjection != null)
          output.append(namespacesCodeInjection);  
        
        output.append(">\n");     
      }          
    }
    else
    {
      jspRootGenerated = true;  
      generateHtml = true;
      
      // The version attribute follows the web app version: below 516 gives 1.2, exactly 516 gives
      // 2.0, and above it gives 2.1.
      output.append("<jsp:root xmlns:jsp=\"http://java.sun.com/JSP/Page\" version=\"");
      if (webAppVersion < 516)
        output.append("1.2");
      else if (webAppVersion == 516)
        output.append("2.0");
      else
        output.append("2.1");
      output.append("\"");
      
      if (namespacesCodeInjection != null)
        output.append(namespacesCodeInjection);    
      
      output.append(">\n");
    }
  
    // Doctype output happens only when an HTML version was chosen; the form depends on the web app
    // version.
    if (htmlVersion != null)
    {
      // for 2.4, use jsp:output to describe the format of generated html
      if (isAtLeast2Dot4)
      {
        // jsp:output asks the container to write the doctype. omit-xml-declaration is the inverse
        // of isXml, so a non-XML HTML version yields "true".
        output.append("<jsp:output ");

        // compute this attribute from the html version
        output.append("omit-xml-declaration=\"");
        output.append(!NamespaceUtils.isXml(htmlVersion));
        output.append("\" ");

        output.append("doctype-root-element=\"");
        output.append(NamespaceUtils.getRootElement(htmlVersion));
        output.append("\" ");
        output.append("doctype-system=\"");
        output.append(NamespaceUtils.getSystenIdentifier(htmlVersion));
        output.append("\" ");
        output.append("doctype-public=\"");
        output.append(NamespaceUtils.getPublicIdentifier(htmlVersion));
        output.append("\" ");
        output.append("/>\n");
      }
      else
      {
        // write out <jsp:text> cdata
        
        // write initial xml header      
        if (NamespaceUtils.isXml(htmlVersion))
        {
          // Below 2.4 the declarations are emitted as literal CDATA text. The XML declaration is
          // written only for XML-based versions, and it is followed by a DOCTYPE built from the
          // same root element and identifiers.
          output.append("<jsp:text>\n");
          output.append("  <![CDATA[ <?xml version=\"1.0\" encoding=\"");
          output.append(ianaCharSet);
          output.append("\" ?> ]]>\n");
          output.append("</jsp:text>\n");
        }
        
        output.append("<jsp:text>\n");
        output.append("  <![CDATA[ <!DOCTYPE ");
        output.append(NamespaceUtils.getRootElement(htmlVersion));
        output.append(" PUBLIC \"");
        output.append(NamespaceUtils.getPublicIdentifier(htmlVersion));
        output.append("\" \"");
        output.append(NamespaceUtils.getSystenIdentifier(htmlVersion));
        output.append("\"> ]]>\n");
        output.append("</jsp:text>\n");
      }
    }      

    // prepare the <page> page directive
    output.append("<jsp:directive.page");

    // In XML syntax the page directive is the self-closing jsp:directive.page element, carrying
    // the same contentType and error attributes as the .jsp form.
    String contentType = MessageFormat.format(" contentType=\"text/html;charset={0}\"",
                                              new String[] { ianaCharSet});
    output.append(contentType);    

    boolean isErrorPage = false;

    String errorPageOption = (String)namespace.get("ErrorPageOptionsTraversablePanel.ERROR_PAGE_OPTION_KEY");

    // The same non-null precondition and option handling apply as in the page generator.
    if (errorPageOption.equals("CREATE_AS_ERROR_PAGE_OPTION"))
    {
      isErrorPage = true;

      output.append(" isErrorPage=\"true\"");
      output.append(" import=\"java.io.CharArrayWriter, java.io.PrintWriter\"");
    }
    else if (errorPageOption.equals("USE_ERROR_PAGE_OPTION"))
    {
      String errorPage = (String)namespace.get("UseErrorPageTraversablePanel.ERROR_PAGE_KEY");
      if (errorPage != null)
      {
        output.append(" errorPage=\"");
        output.append(errorPage);
        output.append("\"");
      }
    }

    output.append("/>\n");                                             

    // True only on the jsp:root path, where html has not been written yet; the pre-html injection
    // then goes inside jsp:root, just before html.
    if (generateHtml)
    {    
      // allow for optional custom html code to be injected before the html tag
      if (preHtmlCodeInjection != null)
        output.append(preHtmlCodeInjection);
      
      output.append("<html>\n");
    }
    
    // prepare the <title> text element
    output.append("  <head>\n");
    // Unlike the page generator, this meta line carries its own newline.
    String charsetTag = MessageFormat.format("  <meta http-equiv=\"Content-Type\" content=\"text/html; charset={0}\"/>\n",
                                             new String[] { ianaCharSet});
    output.append(charsetTag);

    String title = (hop != null) ? hop.getTitle() : null;
    if (title == null)
      title = HtmlOptionsPanel.getTitle(namespace);
    if (title != null)
    {
      title = title.trim();

      if (title.length() == 0)
        title = null;
    }

    if (title != null)
    {
      output.append("    <title>");
      output.append(title);
      output.append("</title>\n");
    }

    // prepare the styles
    String[] styleSheets = (hop != null) ? hop.getStyleSheets() : null;
    
    if (styleSheets != null && styleSheets.length > 0)
    {
      int sz = styleSheets.length;

      for (int i = 0; i < sz; i++)
      {
        output.append("    <link type=\"text/css\" rel=\"stylesheet\" href=\"");
        output.append(styleSheets[i]);
        output.append("\"/>\n");
      }
    }
    
    Color bgColor = (hop != null) ? hop.getBgColor() : null;
    Color linkColor = (hop != null) ? hop.getLinkColor() : null;
    String bgImage = (hop != null) ? hop.getBgImage() : null;

    if ((bgColor != null) || (linkColor != null) || 
        (bgImage != null && bgImage.trim().length() > 0))
    {
      output.append("    <style type=\"text/css\">\n");
      StringBuffer sBuffer = new StringBuffer();
      if (bgImage != null && bgImage.trim().length() > 0)
        sBuffer.append("background-image: url(\"" + bgImage + "\"); \n");  
      
      if (bgColor != null)
        sBuffer.append("background-color: #" + HtmlUtils.toHexString(bgColor.getRed()) +
          HtmlUtils.toHexString(bgColor.getGreen()) + HtmlUtils.toHexString(bgColor.getBlue()) + "; \n");
                    
      if (sBuffer.length() > 0)
        output.append("      body {\n" + sBuffer.toString() + "}\n");

      if (linkColor != null)
        output.append("      a:link { color: #" + HtmlUtils.toHexString(linkColor.getRed()) +
          HtmlUtils.toHexString(linkColor.getGreen()) + HtmlUtils.toHexString(linkColor.getBlue()) + 
          "; }\n");
                       
      output.append("    </style>\n");
    }
    
    output.append("  </head>\n");
                             
    output.append("  <body>\n");

    // allow for optional custom html code to be injected within body
    // but before the stuff generated by this wizard
    if (withinBodyCodeInjection != null)
      output.append(withinBodyCodeInjection);

    if (isErrorPage)
    {
      output.append("    An error occured:<br/>\n");
      output.append("    <pre>\n");
      // jsp:scriptlet is the XML-syntax counterpart of the <% %> block and uses the same implicit
      // exception object.
      output.append("    <jsp:scriptlet>\n");
      output.append("      if (exception != null) \n");
      output.append("      { \n");
      output.append("        out.println(exception.getMessage());\n");
      output.append("        CharArrayWriter charArrayWriter = new CharArrayWriter(); \n");
      output.append("        PrintWriter printWriter = new PrintWriter(charArrayWriter, true); \n");
      output.append("        exception.printStackTrace(printWriter); \n");
      output.append("        out.println(charArrayWriter.toString()); \n");
      output.append("      } \n");
      output.append("    </jsp:scriptlet>\n");
      output.append("    </pre>\n");
    }

    output.append("  </body>\n");
    output.append("</html>\n");    
    
    // allow for optional custom html code to be injected after html tag
    if (postHtmlCodeInjection != null)
      output.append(postHtmlCodeInjection);    
        
    // jsp:root is closed after the post-html injection, so the injected content stays inside the
    // root element.
    if (jspRootGenerated)
      output.append("</jsp:root>\n");

    return (output.toString());
  }

  /*
   * JspPageFileBuilderModel
   */

  private static final class JspPageFileBuilderModel extends AbstractJspFileBuilderModel
  {
    /**
     * Created only by initNamespace, once per wizard run; the ".jsp" extension passed to the base
     * class goes with this builder.
     */
    private JspPageFileBuilderModel(Context ctx,
                                    Namespace namespace,
                                    URL defaultURL)
    {
      super(ctx, ".jsp", namespace, defaultURL);
    }

    public String getFileType()
    {
      return ("JSP");
    }

    public String getBuilderType()
    {
      return "JSP File";
    }

    protected String getBaseName()
    {
      return (JspArb.getString(4));
    }

    protected String getGeneratedSource(String ianaCharSet)
    {
      // The builder generates a plain page: an empty injection map and null for all three
      // injection points.
      return getGeneratedJspPageSource(ianaCharSet,
                                       getNamespace(),
                                       Collections.EMPTY_MAP,
                                       null,
                                       null,
                                       null);
    }
  }

  /*
   * JspDocumentFileBuilderModel
   */

  private static final class JspDocumentFileBuilderModel extends AbstractJspFileBuilderModel
  {
    private JspDocumentFileBuilderModel(Context ctx,
                                        Namespace namespace,
                                        URL defaultURL)
    {
      // Same construction as the page builder, but with the ".jspx" extension for JSP documents.
      super(ctx, ".jspx", namespace, defaultURL);
    }

    public String getFileType()
    {
      return ("JSP Document");
    }

    public String getBuilderType()
    {
      return "JSP Document File";
    }

    protected String getBaseName()
    {
      return (JspArb.getString(4));
    }

    protected String getGeneratedSource(String ianaCharSet)
    {
      // The context is passed through because the document generator reads the project's web app
      // version from it.
      return getGeneratedJspDocumentSource(ianaCharSet,
                                           getNamespace(),
                                           getContext(),
                                           Collections.EMPTY_MAP,
                                           null,
                                           null,
                                           null);
    }
  }
}
