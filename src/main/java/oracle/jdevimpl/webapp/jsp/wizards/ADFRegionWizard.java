package oracle.jdevimpl.webapp.jsp.wizards;

import java.text.MessageFormat;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import javax.swing.Icon;

import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.config.DTCache;
import oracle.ide.model.Project;
import oracle.ide.model.TextNode;
import oracle.ide.resource.GalleryArb;
import oracle.ide.util.Namespace;
import oracle.ide.wizard.GenericWizardLauncher;
import oracle.jdeveloper.jsp.libraries.JspLibrary;
import oracle.jdeveloper.model.JspSourceNode;
import oracle.jdeveloper.webapp.utils.WebAppUtils;
import oracle.jdevimpl.webapp.jsp.AbstractJspFileBuilderModel;
import oracle.jdevimpl.webapp.jsp.JspArb;
import oracle.jdevimpl.webapp.jsp.wizards.panels.CopyableStringArray;
import oracle.jdevimpl.webapp.jsp.wizards.panels.ErrorPageOptionsTraversablePanel;
import oracle.jdevimpl.webapp.jsp.wizards.panels.NewJspTraversablePanel;
import oracle.jdevimpl.webapp.jsp.wizards.panels.TagLibrariesTraversablePanel;
import oracle.jdevimpl.webapp.jsp.wizards.panels.TraversableCachingStep;

/**
 * Wizard class for creating ADF Regions, that is JSPs which are designed to
 * be embedded inside of other pages. As such, they are not much more than
 * just a fragment of a page. Tag libraries may still be added to them.
 * <p>
 * Clients are allowed to customize aspects of both this wizard's look and feel
 * and the output template used for building an ADF Region via the
 * registerWizardCallback() and registerWizardConfigurator() methods.
 */
public class ADFRegionWizard
  extends AbstractJspWizard
{
  public static final String WIZARD_ID = "adf-region";
  public static final String LAST_JSP_TYPE_PREF = "ADFRegionWizard.LAST_JSP_TYPE_PREF";
  public static final String LAST_TAG_LIBRARIES = "ADFRegionWizard.LAST_TAG_LIBRARIES";

  /**
   * Optional client hook run after each region file is created; at most one may be registered.
   */
  public static abstract class WizardCallback
  {
    public WizardCallback()
    {
      super();
    }

    /**
     * This callback is invoked once per file creation, on the JSP source
     * node that is created by this wizard. The namespace provides direct
     * access to the data entered by the user so it is possible to configure
     * things like bindings based on the selected JSP file type.
     * @param namespace the namespace holding all of the data
     * @param node the newly created file
     */
    public void nodeCreatedHandler(Namespace namespace, JspSourceNode node)
    {
      /* NOOP */
    }
  }

  /**
   * Optional client hook that appends text to the generated .jsp template; at most one may be
   * registered.
   */
  public static abstract class WizardConfigurator
  {
    public WizardConfigurator()
    {
      super();
    }

    /**
     * This callback allows the client to post an arbitrary chunk of text
     * to the template, after the page and taglib directives.
     * @param output where to put the text.
     */
    protected abstract void writeAdditionalTemplateText(StringBuffer output);
  }

  public ADFRegionWizard()
  {
    super();
  }

  /**
   * Allows whoever to register a callback handler for post-creation events.
   * Currently, class only support one callback handler, so make sure someone
   * else isn't using it.
   * @param wizardCallback the handler which will be called
   */
  public static void registerWizardCallback(WizardCallback wizardCallback)
  {
    // Registration is process-wide and one-shot: a second call throws even with the same instance,
    // and nothing here clears the field.
    if (m_WizardCallback != null)
    {
      throw new IllegalStateException("There can only be one! (tm)");
    }
    m_WizardCallback = wizardCallback;
  }

  /**
   * Allows whoever to register a class as the output template configurator.
   * Currently, class only support one configurator so make sure someone
   * else isn't using it.
   * @param wizConfig the configurator which will be called
   */
  public static void registerWizardConfigurator(WizardConfigurator wizConfig)
  {
    // Same single-registration rule as the callback; the configurator affects only the .jsp
    // template, not the .jspx document.
    if (m_wizardConfigurator != null)
    {
      throw new IllegalStateException("There can only be one! (tm)");
    }
    m_wizardConfigurator = wizConfig;
  }
  
  @Override
  protected void addWelcomePage(GenericWizardLauncher wizard)
  {
    wizard.addWelcomePage(JspArb.getString(111) + this.getTitle() + JspArb.getString(112),
                          JspArb.getString(113)+
                          this.getShortLabel() +
                          JspArb.getString(114),
                          WELCOME_PAGE_SAVE_KEY, null);
  }

  @Override
  protected void addFinishPage(GenericWizardLauncher wizard)
  {
    wizard.addFinishPage(getFinishTitleText(), getFinishDescText(), getFinishPanelTitle(), null);
  }

  /**
   * Override to add extra setup pages
   */
  protected void addAdditionalSetupPages(Context context,
                                         GenericWizardLauncher wizard)
  {
    // NOOP
  }

  /**
   * The steps array is cached in the namespace under this key so repeated calls reuse the same
   * panel instances instead of recreating them.
   */
  private static String CACHED_STEPS_KEY = "JspWizard.STEPS_KEY";
  private static final String WELCOME_PAGE_SAVE_KEY =
     "ADFRegionWizard.WELCOME_PAGE_SAVE_KEY";
  private static WizardCallback m_WizardCallback;
  private static WizardConfigurator m_wizardConfigurator;

  /**
   * Returns the list of steps Traversable panels which specify the
   * content for the wizard.
   */
  @Override
  public void getContentSteps(Namespace namespace,
                              List list)
  {
    // Superclass steps (such as the web app creation step) come first, then subclass steps, then
    // the region panels.
    super.getContentSteps(namespace, list);

    // hook for subclasses to add their own steps
    getAdditionalContentSteps(namespace, list);

    TraversableCachingStep[] ret = (TraversableCachingStep [])namespace.get(CACHED_STEPS_KEY);
     if (ret == null)
     {
       ret = new TraversableCachingStep[]
       {
         new TraversableCachingStep(JspArb.getString(104), 
                                    NewJspTraversablePanel.class, null),
         new TraversableCachingStep(JspArb.getString(102),
                                    ErrorPageOptionsTraversablePanel.class, null),
         new TraversableCachingStep(JspArb.getString(93),
                                    TagLibrariesTraversablePanel.class,
                                    "f1_createjspaddtaglibrariesoptions_html"),
       };
       namespace.put(CACHED_STEPS_KEY, ret);
     }
    // The cached array is added on every call, so the caller's list should start empty to avoid
    // duplicate steps.
    list.addAll(Arrays.asList(ret));
  }

  /**
   * Sets up the namespace. 
   */
  @Override
  public void initNamespace(Namespace namespace)
  {
    super.initNamespace(namespace);
    // Both builder models are created here so the new-JSP panel can switch between .jsp page and
    // .jspx document output.
    Context context = (Context) namespace.get("Context");
    namespace.put("NewJspTraversablePanel.WIZARD_ID_KEY",
                  WIZARD_ID);
    
    // we attempt to retrieve the last jsp page choice
    DTCache dtcache = Ide.getDTCache();
    String lastJspType = dtcache.getString(LAST_JSP_TYPE_PREF);
    if (lastJspType == null)
    {
      // First use, with nothing cached, defaults the type to a plain page.
      lastJspType = "PAGE_TYPE";
    }
    namespace.put("NewJspTraversablePanel.TYPE_KEY", lastJspType);
    namespace.put("NewJspTraversablePanel.JSP_PAGE_FILE_BUILDER_MODEL_KEY",
                  new ADFRegionPageFileBuilderModel(context, namespace));
    namespace.put("NewJspTraversablePanel.JSP_DOCUMENT_FILE_BUILDER_MODEL_KEY",
                  new ADFRegionDocumentFileBuilderModel(context, namespace));     
    
    // Initial Setup of Tag Libraries:
    // use the last choice, if any, as the default
    CopyableStringArray csa =
      (CopyableStringArray)dtcache.getData(LAST_TAG_LIBRARIES); 
    
    // With no saved selection the tag library key is left unset and the panel uses its own
    // default.
    if (csa != null)
    { 
      String[] tagLibraries = csa.getStringArray();   
      namespace.put("TagLibrariesTraversablePanel.TAG_LIBRARIES_KEY", tagLibraries);
    }
  }

  /**
   * Overridable factory hook to return the title for the finish page.
   */
  protected String getFinishTitleText()
  {
    return JspArb.getString(107);
  }

  /**
   * Overridable factory hook to return the description for the finish page.
   */
  protected String getFinishDescText()
  {
    return JspArb.getString(108);
  }

  /**
   * Overridable factory hook to return the title for the finish panel page.
   */
  protected String getFinishPanelTitle()
  {
    return JspArb.getString(109);
  }

  /**
   * By default, do nothing, but allow people to init more
   */
  protected void getAdditionalContentSteps(Namespace namespace,
                              List list)
  {
    // NOOP
  }

  /**
   * Saves the last jsp type and tag libraries into the data cache.
   * @param namespace namespace holding data in the wizard
   */
  @Override
  protected void saveSettings(Namespace namespace, DTCache dtcache) 
  {
    // Remembers the chosen type and libraries so the next run of this wizard starts from them.
    super.saveSettings(namespace, dtcache);
    // save the last jsp type 
  
    dtcache.putString (LAST_JSP_TYPE_PREF,
                       (String)namespace.get ("NewJspTraversablePanel.TYPE_KEY"));
    
    // save the last tag libraries
    
    String[] tagLibraries = (String[])namespace.get("TagLibrariesTraversablePanel.TAG_LIBRARIES_KEY");
    
    // A null selection leaves the previously cached libraries in place rather than clearing them.
    if (tagLibraries != null)
    {
      CopyableStringArray c = new CopyableStringArray();
      c.setStringArray(tagLibraries);
      dtcache.putData(LAST_TAG_LIBRARIES, c);
    }
  }

  @Override
  protected String getTitle()
  {
    return JspArb.getString(103);
  }

  @Override
  public String getShortLabel()
  {
    return GalleryArb.getString(201);
  }

  @Override
  public String getLongLabel()
  {
    return GalleryArb.getString(202);
  }

  @Override
  public Icon getIcon()
  {
    return JspArb.getIcon(165);
  }

  /**
   * <code>JspFileBuilderModel</code>
   */
  private static final class ADFRegionPageFileBuilderModel
    extends AbstractJspFileBuilderModel
  {
    /**
     * The ".jsp" default extension selects page syntax; either extension is accepted for the name.
     */
    private ADFRegionPageFileBuilderModel(Context context,
                                     Namespace namespace)
    {
      super(context, ".jsp", namespace, null,
            new String[]
            { ".jsp", ".jspx" });
    }

    @Override
    public String getFileType()
    {
      return "ADF Region"; // Don't localize
    }

    public String getBuilderType()
    {
      return "ADF Region File"; // Don't localize
    }

    protected String getBaseName()
    {
      return("region");
    }

    @Override
    protected void postProcessNode(TextNode node)
    {
      super.postProcessNode(node);
      // The static callback is shared by both builder models, so it fires for .jsp and .jspx files
      // alike.
      if (m_WizardCallback != null)
      {
        m_WizardCallback.nodeCreatedHandler(getNamespace(), (JspSourceNode)node);
      }
    }

    @Override
    protected final String getGeneratedSource(String ianaCharSet)
    {
      return ADFRegionWizard.getGeneratedJspPageSource(ianaCharSet,
                                                       getNamespace());
    }
  }

  /**
   * <code>JspxFileBuilderModel</code>
   */
  private static final class ADFRegionDocumentFileBuilderModel
    extends AbstractJspFileBuilderModel
  {
    /**
     * Same as the page model except the default extension is ".jspx", producing an XML document.
     */
    private ADFRegionDocumentFileBuilderModel(Context context,
                                     Namespace namespace)
    {
      super(context, ".jspx", namespace, null,
            new String[]
            { ".jsp", ".jspx" });
    }

    @Override
    public String getFileType()
    {
      return "ADF Region"; // Don't localize
    }

    public String getBuilderType()
    {
      return "ADF Region File"; // Don't localize
    }

    protected String getBaseName()
    {
      return("region");
    }

    @Override
    protected void postProcessNode(TextNode node)
    {
      super.postProcessNode(node);
      if (m_WizardCallback != null)
      {
        m_WizardCallback.nodeCreatedHandler(getNamespace(), (JspSourceNode)node);
      }
    }

    @Override
    protected final String getGeneratedSource(String ianaCharSet)
    {
      return ADFRegionWizard.getGeneratedJspDocumentSource(ianaCharSet,
                                          getNamespace(), getContext());
    }
  }

  /**
   * @return the JSP template text for the JSP that will be created.
   * This will be called by our inner file builder model class.
   */
  private static String getGeneratedJspPageSource(String ianaCharSet,
                                                  Namespace namespace)
  {
    // Builds the page directive with the charset, then one taglib directive per library, then any
    // configurator text.
    StringBuffer output = new StringBuffer(512);

    // STEP 1. Generate the page declaration
    output.append("<%@ page");

    String charsetTag =
     MessageFormat.format(" contentType=\"text/html;charset={0}\"",
                                    new String[]
                                    { ianaCharSet });
    output.append(charsetTag);
    output.append("%>\n");
    // STEP 2. Get the jsplibraries
    JspLibrary[] jspLibraries = TagLibrariesTraversablePanel.getJspLibraries(namespace);
    
    // STEP 3. Add the taglibraries
    if (jspLibraries != null)
    {
      HashSet usedPrefixs = new HashSet();
       for (int i=0; i<jspLibraries.length;i++)
       {
         JspLibrary jspLibrary = jspLibraries[i];
         String prefix = jspLibrary.getPrefix();
         String uri = jspLibrary.getURI();
         
         // Duplicate prefixes get a numeric suffix starting at 2, e.g. "af", "af", "af" become
         // "af", "af2", "af3"; the loop skips suffixes already taken.
         if (usedPrefixs.contains(prefix))
         {
           // lets fix the prefix 
           int tryCount = 1;
           String tryPrefix;
           do 
           {
             tryCount++;
             tryPrefix = prefix + Integer.toString(tryCount);
           }
           while (usedPrefixs.contains(tryPrefix));
           prefix = tryPrefix;
         }
         
         output.append("<%@ taglib uri = \"" + uri +"\" " + "prefix=\"" + prefix + "\"%>\n");
         // Records the final prefix, including a generated one, so later libraries cannot reuse
         // it.
         usedPrefixs.add(prefix);
       } 
    }
    
    writeAdditionalTemplateText(output);

    return output.toString();
  }

  protected static void writeAdditionalTemplateText(StringBuffer output)
  {
    if (m_wizardConfigurator != null)
    {
      m_wizardConfigurator.writeAdditionalTemplateText(output);
    }
  }

  /**
   * Builds a jsp:root document whose version attribute follows the project's web app version and
   * whose xmlns attributes declare the chosen libraries.
   */
  private static String getGeneratedJspDocumentSource(String ianaCharSet,
                                                      Namespace namespace,
                                                      Context context)
  {
    String namespacesCodeInjection = null;
    StringBuilder output = new StringBuilder(512);
    Project p = context.getProject();
    int webAppVersion = WebAppUtils.getWebAppVersion(p);
    output.append("<?xml version='1.0' encoding='");
    output.append(ianaCharSet);
    output.append("'?>\n");
      // STEP 2. Get the jsplibraries
    JspLibrary[] jspLibraries = TagLibrariesTraversablePanel.getJspLibraries(namespace);
    
    // STEP 3. Add the taglibraries
    if (jspLibraries != null)
    {
      HashSet usedPrefixs = new HashSet();
      StringBuffer namespaceDeclarations = new StringBuffer();
       for (int i=0; i<jspLibraries.length;i++)
       {
         JspLibrary jspLibrary = jspLibraries[i];
         String prefix = jspLibrary.getPrefix();
         String uri = jspLibrary.getURI();
         
         // Same renaming rule as the page template, so both syntaxes give the same prefixes for
         // the same selection.
         if (usedPrefixs.contains(prefix))
         {
           // lets fix the prefix 
           int tryCount = 1;
           String tryPrefix;
           do 
           {
             tryCount++;
             tryPrefix = prefix + Integer.toString(tryCount);
           }
           while (usedPrefixs.contains(tryPrefix));
           prefix = tryPrefix;
         }
         
         namespaceDeclarations.append(" xmlns:" + prefix + "=\"" + uri +"\"");
         
         usedPrefixs.add(prefix);
       } 
      // Always null at this point, so the declarations are simply taken as is.
      if (namespacesCodeInjection == null)
           namespacesCodeInjection = namespaceDeclarations.toString();
       else
           namespacesCodeInjection +=namespaceDeclarations.toString();
    }
    // Below 516 yields version 1.2, exactly 516 yields 2.0, and anything higher yields 2.1.
    output.append("<jsp:root xmlns:jsp=\"http://java.sun.com/JSP/Page\" version=\"");
    // 516 is the JSP 2.0 web app version number
    if (webAppVersion < 516)
       output.append("1.2");
    else if (webAppVersion == 516)
      output.append("2.0");
    else
      output.append("2.1");
      
    output.append("\"");
    // Null when no libraries were chosen, leaving only the jsp namespace on the root.
    if (namespacesCodeInjection != null)
    {
      output.append(namespacesCodeInjection);
    }
    output.append(">\n");
    
      output.append("</jsp:root>\n");
    
    
    return output.toString();
  }

}
