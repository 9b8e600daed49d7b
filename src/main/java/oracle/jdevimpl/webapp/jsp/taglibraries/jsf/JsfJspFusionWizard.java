/*
 * A wizard that creates a JSF page, either a .jsp page or a .jspx document. initNamespace fills
 * the shared Namespace with settings remembered in DTCache, default values and one file builder
 * model for each page type. createTraversable reads the type key that initNamespace stored, so the
 * namespace must be set up before the panels are built. While the user types, a document listener
 * keeps the active builder model in step with the file name field and refreshes the auto binding
 * panel. An optional shaping hook from the extension registry can hide controls and drop the auto
 * binding panel. On finish, saveSettings writes the same keys back, and getFinishTasks adds
 * listener notifications before and after the inherited tasks.
 */
package oracle.jdevimpl.webapp.jsp.taglibraries.jsf;

import java.awt.Component;
import java.net.URL;
import java.util.HashMap;
import java.util.List;

import javax.ide.extension.ExtensionRegistry;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.component.NewFilePanel;
import oracle.ide.config.DTCache;
import oracle.ide.model.TextNode;
import oracle.ide.net.URLFileSystem;
import oracle.ide.panels.Traversable;
import oracle.ide.panels.TraversableContext;
import oracle.ide.panels.TraversalException;
import oracle.ide.util.Namespace;
import oracle.jdeveloper.builder.file.FileBuilderModel;
import oracle.jdeveloper.faces.model.FacesConfig;
import oracle.jdeveloper.model.JspSourceNode;
import oracle.jdeveloper.webapp.facelets.FaceletsConfigurationManager;
import oracle.jdevimpl.webapp.faces.backingfile.BackingFileException;
import oracle.jdevimpl.webapp.fusion.wizards.AbstractJspWizard;
import oracle.jdevimpl.webapp.fusion.wizards.AbstractWebAppFileWizard;
import oracle.jdevimpl.webapp.fusion.wizards.ExpandoTraversable;
import oracle.jdevimpl.webapp.html.wizards.panels.HtmlOptionsPanelModel;
import oracle.jdevimpl.webapp.jsp.AbstractJspFileBuilderModel;
import oracle.jdevimpl.webapp.jsp.JspArb;
import oracle.jdevimpl.webapp.jsp.wizards.JspFusionWizard;
import oracle.jdevimpl.webapp.jsp.wizards.JspWizardUtils;
import oracle.jdevimpl.webapp.jsp.wizards.panels.CopyableStringArray;
import oracle.jdevimpl.webapp.jsp.wizards.panels.NewJspTraversablePanel;
import oracle.jdevimpl.webapp.wizards.WizardListenerManager;

/**
 * The JSP4Faces file wizard.  
 * 
 * Creates a JSP page or document for JSF and offers an Auto Binding panel
 * next to the new file panel.
 */
public class JsfJspFusionWizard extends AbstractJspWizard
{
  /**
   * Used in three places: as the wizard id in the namespace, as the key under which
   * HtmlOptionsPanelModel loads and saves its options, and as the id passed to the wizard listener
   * notifications.
   */
  public static final String WIZARD_ID = "jsp-faces";

  // auto remember the most recent settings
  // PREF is used to store the key to get the settings from dtcache for the next new wizard session
  public static final String LAST_JSP_TYPE_PREF           = "JsfJspWizard.LAST_JSP_TYPE_PREF";
  public static final String LAST_ERROR_PAGE_OPTION_PREF = "JsfJspWizard.LAST_ERROR_PAGE_OPTION_PREF";
  public static final String LAST_ERROR_PAGE_PREF         = "JsfJspWizard.LAST_ERROR_PAGE_PREF";
  public static final String LAST_AUTO_BINDING            = "JsfJspWizard.LAST_AUTO_BINDING";
  public static final String LAST_TAG_LIBRARIES           = "JsfJspWizard.LAST_TAG_LIBRARIES";

  /**
   * Without a faces config, both builder models and the auto binding panel's preferred faces
   * config key get null.
   */
  public JsfJspFusionWizard()
  {
    this(null);  
  }
  
  /**
   * The config is kept in m_FacesConfig and passed to both builder models and to the namespace in
   * initNamespace.
   */
  public JsfJspFusionWizard(FacesConfig fc)
  {
    m_FacesConfig = fc;
  }
  
  protected boolean getResizable()
  {
    return true;
  }

  /**
   * The wizard runs only when the facelets configuration manager's check returns false for the
   * invoking context.
   */
  protected boolean shouldInvoke(Context ctx)
  {
    return !FaceletsConfigurationManager.getFaceletsConfigurationManager().creatingJSFCheckForFaceletsCheck(ctx);
  }  

  protected String getHeaderDescription()
  {
    return JspArb.getString(155);
  }

  /**
   * Builds the new JSP panel and the auto binding panel and wires the listener that syncs them. It
   * returns either the JSP panel alone or both panels joined in an ExpandoTraversable, depending
   * on the shaping hook.
   */
  protected Traversable createTraversable(Namespace namespace)
  {
    final NewJspTraversablePanel newJspTraversablePanel = new NewJspTraversablePanel();
    final AutoBindingTraversablePanel autoBindingTraversablePanel = new AutoBindingTraversablePanel();
  
    // Insertions and removals both go through handleInsertUpdate, so typing and deleting in the
    // panel's text are handled the same way.
    DocumentListener documentListener = new DocumentListener()
    {
      public void insertUpdate(DocumentEvent e)
      {
        handleInsertUpdate();
      }
      
      public void removeUpdate(DocumentEvent e)
      {
        handleInsertUpdate();
      }

      public void changedUpdate(DocumentEvent e)
      {
        // Do nothing because attributes changed not text field  
      }
      
      // The work is queued with invokeLater so it runs after the current document event has
      // finished. Interactive mode is switched off during the update and restored in the finally
      // block, even when onEntry throws TraversalException.
      private void handleInsertUpdate()
      {
        SwingUtilities.invokeLater(new Runnable()
        {
          public void run()
          {
            newJspTraversablePanel.setInteractiveMode(false);
            try
            {
              // A new context over the same namespace is used to read the current builder model.
              // If no model is stored, the name sync is skipped but the auto binding panel is
              // still refreshed below.
              TraversableContext traversableContext = new TraversableContext(namespace, 1);
              NewFilePanel newFilePanel = newJspTraversablePanel.getProtectedNewFilePanel();
              FileBuilderModel model = (FileBuilderModel) 
                                     traversableContext.get("AbstractWebAppTraversablePanel.FILE_BUILDER_MODEL_KEY");
              if (model != null)  
              {
                
                String modelFileExt = model.getFileExtension(); 
                String newFileName = newFilePanel.getFileField().getText().trim();
               
                 // make sure user choose correct extension in file name field 
                if (!newFileName.endsWith(modelFileExt))
                {
                    // Example: the model's extension is ".jsp" and the user types "foo.jspx". The
                    // name does not end with ".jsp", the last dot is at index 3, and newFileExt is
                    // ".jspx", so the XML checkbox is selected if it is enabled. Any other
                    // extension, or a name with no dot, leaves the checkbox unchanged.
                    int lastDotPos = newFileName.lastIndexOf('.');
                    if (lastDotPos != -1)
                    {
                        String newFileExt = newFileName.substring(lastDotPos);
                        if (newJspTraversablePanel.getIsXMLCheckbox().isEnabled())
                        {
                            if (".jspx".equals(newFileExt))
                            {
                               newJspTraversablePanel.getIsXMLCheckbox().setSelected(true);
                            }
                            else if (".jsp".equals(newFileExt))
                            {
                                newJspTraversablePanel.getIsXMLCheckbox().setSelected(false);       
                            }
                            // now update model, note changes at checkbox will be reflected into model
                            model = (FileBuilderModel) 
                                traversableContext.get("AbstractWebAppTraversablePanel.FILE_BUILDER_MODEL_KEY");
                        }
                    }
                }
                // sameFile compares the URLs without their fragment. The model is updated only
                // when the field points to a different file. Its name is set without the suffix
                // that getSuffix reports, and its URL is set to the full URL.
                URL modelFileUrl = model.getURL();
                // reset URL in cache from user interaction if it was just set with initial traversable display
                newFilePanel.resetURLCache();
                URL newFileUrl = newFilePanel.getFileURL();
                if (!modelFileUrl.sameFile(newFileUrl))
                {
                  String fileName = URLFileSystem.getFileName(newFileUrl);
                  String fileExt = URLFileSystem.getSuffix(newFileUrl);
                  if (fileExt.length() != 0)
                    fileName = fileName.substring(0, fileName.length() - fileExt.length());

                  model.setFileName(fileName);
                  model.setURL(newFileUrl);
                }
              }
      
          // The hook is read again on every update. When it is present, its managed bean name,
          // class and package are pushed into the auto binding panel in shaping mode before
          // onEntry reloads the panel from the context.
          ExtensionRegistry exRegistry = ExtensionRegistry.getExtensionRegistry();
          JsfJspShapingHook bsHook = (JsfJspShapingHook)exRegistry.getHook(JsfJspShapingHook.JSFJSP_SHAPING_HOOK);
          if (bsHook != null)
          {
             // mName takes the name and mClass takes the class; they are passed on exactly as
             // read.
             String mName   = bsHook.getAutoNewMBeanName();
             String mClass  = bsHook.getAutoNewMBeanClass();
             String  packageName = bsHook.getAutoNewMBeanPackage();
             autoBindingTraversablePanel.setShapingModeEnabled(true);
             autoBindingTraversablePanel.setShapingManagedBeanName(mName);
             autoBindingTraversablePanel.setShapingManagedBeanClass(mClass);
             autoBindingTraversablePanel.setShapingManagedBeanPackage(packageName);
          }
          autoBindingTraversablePanel.onEntry(traversableContext);
            }
            catch (TraversalException e)
            {
            }
            finally
            {
              newJspTraversablePanel.setInteractiveMode(true);
            }
          }
        });
      }
    };

    // The listener is attached before any return below, so the sync works whichever traversable is
    // returned.
    newJspTraversablePanel.addDocumentListener(documentListener);

    // When a shaping hook is registered, its flags decide which controls of the new file panel
    // stay visible and whether the auto binding panel is offered.
    ExtensionRegistry exRegistry = ExtensionRegistry.getExtensionRegistry();
    JsfJspShapingHook bsHook = (JsfJspShapingHook)exRegistry.getHook(JsfJspShapingHook.JSFJSP_SHAPING_HOOK);
    if (bsHook != null)
    {
        boolean enableDirectoryBrowse = bsHook.getDirectoryEnabled();   
            
        // remove the directory browsing buttons if required
        if (!enableDirectoryBrowse) {
          // Hiding is deferred to the event thread. It hides the directory field, clears its
          // prompt and hides every JButton that is a direct child of the new file panel.
          // getComponents returns only direct children, so nested buttons stay visible.
          SwingUtilities.invokeLater(new Runnable()
          {
            public void run()
            {
              newJspTraversablePanel.getProtectedNewFilePanel().getDirectoryField().setVisible(false);
              newJspTraversablePanel.getProtectedNewFilePanel().setDirectoryPrompt("");
              Component[] comp = newJspTraversablePanel.getProtectedNewFilePanel().getComponents();
              for (int i=0; i < comp.length; i++)
              {
                if (comp[i] instanceof JButton)
                {
                  comp[i].setVisible(false);
                }
              }
            }
          });
        }
        boolean enableXMLDoc = bsHook.getXmlDoc();
        if(!enableXMLDoc) {
          // The XML checkbox is hidden when the hook reports getXmlDoc as false.
          SwingUtilities.invokeLater(new Runnable()
          {
            public void run()
            {
              newJspTraversablePanel.getIsXMLCheckbox().setVisible(false);
             
            }
           });
        }
     
        // handle the options to only allow .jspx
        String type = (String)namespace.get("NewJspTraversablePanel.TYPE_KEY");
        // For a document type, any non-null value of the only-jspx invoke parameter disables the
        // XML checkbox. Because the listener toggles the checkbox only while it is enabled, typing
        // ".jsp" then cannot switch the page type back.
        if (type.equals("DOCUMENT_TYPE"))
        { 
            String defaultJspxOption = getParam(namespace, "AbstractWebAppFileWizard.ENABLE_ONLY_JSPX_OPTION_PARAM_KEY");
            if (defaultJspxOption != null)
              newJspTraversablePanel.getIsXMLCheckbox().setEnabled(false);
        }

        // When the hook turns off page implementation, only the new JSP panel is shown, without
        // the auto binding step.
        boolean enablePageImplementation = bsHook.getPageImpl();
        if (!enablePageImplementation)
            return newJspTraversablePanel;

        // The ExpandoTraversable pairs the two panels under label string 154 with the help topic
        // "f1_createjsfjsp_html".
        ExpandoTraversable expandoTraversable = new ExpandoTraversable(newJspTraversablePanel, 
                                                                       autoBindingTraversablePanel, 
                                                                       JspArb.getString(154), 
                                                                       "f1_createjsfjsp_html");                                                     
        return expandoTraversable;
    }
    // without a shaping hook the auto binding panel is always offered
    ExpandoTraversable expandoTraversable = new ExpandoTraversable(newJspTraversablePanel, 
                                                                  autoBindingTraversablePanel, 
                                                                  JspArb.getString(154), 
                                                                  "f1_createjsfjsp_html");                                                     
    return expandoTraversable;

  }
  
  /**
   * Calls super first, then stores the wizard id, restores each remembered setting or a fixed
   * default, and finally creates the page and document builder models.
   */
  protected void initNamespace(Context context, Namespace launcher)
  {
    super.initNamespace(context, launcher);
    
    launcher.put("NewJspTraversablePanel.WIZARD_ID_KEY", WIZARD_ID);
    
    DTCache dtcache = Ide.getDTCache();

    String lastJspType = dtcache.getString(LAST_JSP_TYPE_PREF);
    if (lastJspType == null) {
       // no saved type yet: the shaping hook decides whether a JSP document
       // is the default selection
       ExtensionRegistry exRegistry = ExtensionRegistry.getExtensionRegistry();
       JsfJspShapingHook bsHook = (JsfJspShapingHook)exRegistry.getHook(JsfJspShapingHook.JSFJSP_SHAPING_HOOK);
       boolean createAsXmlDoc = bsHook != null && bsHook.getXmlVisitor();
       if(createAsXmlDoc)
        lastJspType = "DOCUMENT_TYPE";
       else
        lastJspType = "PAGE_TYPE";
    }
    // The type stored here is the one createTraversable later compares with "DOCUMENT_TYPE".
    launcher.put("NewJspTraversablePanel.TYPE_KEY", lastJspType);
    
    // If no error page option has been saved, the default is DO_NOT_USE_ERROR_PAGE_OPTION.
    String lastErrorPageOption = dtcache.getString(LAST_ERROR_PAGE_OPTION_PREF);
    if (lastErrorPageOption == null)
      lastErrorPageOption = "DO_NOT_USE_ERROR_PAGE_OPTION";
    launcher.put("ErrorPageOptionsTraversablePanel.ERROR_PAGE_OPTION_KEY", lastErrorPageOption);

    // The HTML options model is added to the launcher and loaded under WIZARD_ID. saveSettings
    // finds it again with getModel and saves it under the same id.
    HtmlOptionsPanelModel hop = HtmlOptionsPanelModel.addModel(launcher);
    hop.load(WIZARD_ID, dtcache);
    // The last error page is stored even when the cache holds none. The auto binding choice
    // defaults to false.
    launcher.put("UseErrorPageTraversablePanel.ERROR_PAGE_KEY", 
                   dtcache.getString(LAST_ERROR_PAGE_PREF));
    launcher.put("AutoBindingTraversablePanel.AUTO_BIND_KEY",
                   dtcache.getBoolean(LAST_AUTO_BINDING, false));
      
    launcher.put("AutoBindingTraversablePanel.PREFERRED_FACES_CONFIG_KEY", m_FacesConfig);


    {
    // The tag library list is put in the namespace only when a list was saved before. Otherwise
    // the key stays unset.
    CopyableStringArray cachedLibraries = 
      (CopyableStringArray)dtcache.getData(LAST_TAG_LIBRARIES);
    if (cachedLibraries != null)
      launcher.put("TagLibrariesTraversablePanel.TAG_LIBRARIES_KEY", 
                   cachedLibraries.getStringArray());
    }
        
    // The JSF core and html tag library URIs are always marked as required. They match the "f" and
    // "h" prefixes that the builder models write into generated source.
    launcher.put("TagLibrariesTraversablePanel.REQUIRED_TAG_LIBRARIES_KEY", 
                 new String[]
                 {
                  "http://java.sun.com/jsf/core",
                  "http://java.sun.com/jsf/html"
                 });
        
    // Both default URLs stay null unless the invoke parameter is given. JspWizardUtils fills the
    // one-element arrays as out parameters, one for the page URL and one for the document URL.
    URL defaultPageURL = null, defaultDocumentURL = null;
    String defaultURLAsString = 
      getParam(launcher, "AbstractWebAppFileWizard.DEFAULT_URL_INVOKE_PARAM_KEY");

    if (defaultURLAsString != null)
    {
      URL[] defaultPageURLArray = new URL[1]; 
      URL[] defaultDocumentURLArray = new URL[1];
      JspWizardUtils.getDefaultWizardURLs(launcher, defaultURLAsString, 
                                          defaultPageURLArray,
                                          defaultDocumentURLArray); 
      defaultPageURL = defaultPageURLArray[0];
      defaultDocumentURL = defaultDocumentURLArray[0]; 
      _urlThroughParam = true;    
    }

    // Both models are created on every launch, each with its own extension and default URL, and
    // stored under separate keys.
    launcher.put("NewJspTraversablePanel.JSP_PAGE_FILE_BUILDER_MODEL_KEY", 
                 new JsfJspFusionWizard.JsfJspPageFileBuilderModel(context, launcher, m_FacesConfig, defaultPageURL));
    launcher.put("NewJspTraversablePanel.JSP_DOCUMENT_FILE_BUILDER_MODEL_KEY", 
                 new JsfJspFusionWizard.JsfJspDocumentFileBuilderModel(context, launcher, 
                                                                       m_FacesConfig, defaultDocumentURL));
  }

  /**
   * Wraps the inherited finish tasks between two notifications keyed by WIZARD_ID. The list
   * returned by super must therefore accept adds at index 0 and at the end.
   */
  public List getFinishTasks(Namespace namespace)
  {
    List taskList = super.getFinishTasks(namespace);
    
    // notify listeners before the other tasks run
    taskList.add(0, new AbstractWebAppFileWizard.FinishTask(null, null, new Runnable()
      {
        public void run()
        {
          WizardListenerManager.getWizardNotificationManager().
          fireStartingConfiguration(WIZARD_ID);
                                      
        }
      }));
    
    // notify listeners after all the tasks are complete  
    taskList.add(new AbstractWebAppFileWizard.FinishTask(null, null, new Runnable()
      {
        public void run()
        {
          WizardListenerManager.getWizardNotificationManager().
            fireFinishedConfiguration(WIZARD_ID);
        }
      }));
    
    return taskList;
  }
  
  public String[] getTechnologyScopes(Namespace namespace)
  {
    return new String[] { "JSP", "HTML", "JSF" };
  }
  
  protected String getTitle()
  {
    return JspArb.getString(152);
  }

  /**
   * Writes back the same DTCache keys that initNamespace reads, so the next wizard session starts
   * with this session's choices.
   */
  protected void saveSettings(Namespace namespace, DTCache dtcache)
  {
    super.saveSettings(namespace, dtcache);
    
    dtcache.putString(LAST_JSP_TYPE_PREF, (String) namespace.get("NewJspTraversablePanel.TYPE_KEY"));    
    dtcache.putString(LAST_ERROR_PAGE_OPTION_PREF, 
                      (String) namespace.get("ErrorPageOptionsTraversablePanel.ERROR_PAGE_OPTION_KEY"));
    HtmlOptionsPanelModel hop = HtmlOptionsPanelModel.getModel(namespace);
        if (hop != null)
          hop.save(WIZARD_ID, dtcache);
        
    {
    // The tag library list is saved, wrapped in a CopyableStringArray, only when the namespace
    // holds one. Otherwise the previously saved list is kept.
    String[] tagLibraries = (String[]) 
      namespace.get("TagLibrariesTraversablePanel.TAG_LIBRARIES_KEY");
    if (tagLibraries != null)
    {
      CopyableStringArray c = new CopyableStringArray();
      c.setStringArray(tagLibraries);
      dtcache.putData(LAST_TAG_LIBRARIES, c);
    }
    }

    dtcache.putString(LAST_ERROR_PAGE_PREF, 
                      (String) namespace.get("UseErrorPageTraversablePanel.ERROR_PAGE_KEY"));
    dtcache.putBoolean(LAST_AUTO_BINDING, 
                      (Boolean) namespace.get("AutoBindingTraversablePanel.AUTO_BIND_KEY"));
  }

  /*
   * retrieve the display label
   */
  public String getShortLabel() 
  {
        return JspArb.getString(153);
  }

  /*
   * retrieve the longer description
   */
  public String getLongLabel()
  {
        return JspArb.getString(161);
  }

  /*
   * retrieve the display icon
   */
  public Icon getIcon() 
  {
    return JspArb.getIcon(167);
  }

  /**
   * Builder for a JSP page. The short constructors default the extension to ".jsp" and open the
   * new file in the editor.
   */
  public static class JsfJspPageFileBuilderModel extends JsfJspFileBuilderModel
  {
    public JsfJspPageFileBuilderModel(Context ctx, Namespace namespace, 
                                      FacesConfig facesConfig,
                                      URL defaultURL)
    {
      this(ctx, namespace, ".jsp", facesConfig, defaultURL);
    }
    public JsfJspPageFileBuilderModel(Context ctx, Namespace namespace, 
                                      String ext,
                                      FacesConfig facesConfig,
                                      URL defaultURL)
    {
      this(ctx, namespace, ext, facesConfig, defaultURL, true);
    }
    
    public JsfJspPageFileBuilderModel(Context ctx, Namespace namespace, 
                                      String ext,
                                      FacesConfig facesConfig,
                                      URL defaultURL, boolean openInEditor)
    {
      super(ctx, namespace, ext, facesConfig, defaultURL, openInEditor);
    }

    /**
     * Maps the prefixes "h" and "f" to the JSF html and core URIs. It wraps the generated page in
     * f:view and places an empty h:form inside the body. The rest of the page source comes from
     * JspFusionWizard.
     */
    protected String getGeneratedSource(String ianaCharSet)
    {
      HashMap codeInjectionPrefixToNamespaceMap = new HashMap();
      codeInjectionPrefixToNamespaceMap.put("h", 
                                            "http://java.sun.com/jsf/html");
      codeInjectionPrefixToNamespaceMap.put("f", 
                                            "http://java.sun.com/jsf/core");

      String preHtmlCodeInjection = "<f:view>\n";
      String withinBodyCodeInjection  = "      <h:form>\n      </h:form>\n";
      String postHtmlCodeInjection = "</f:view>\n";
      
      return JspFusionWizard.getGeneratedJspPageSource(ianaCharSet, 
                                  getNamespace(), codeInjectionPrefixToNamespaceMap,
                                  preHtmlCodeInjection, withinBodyCodeInjection,
                                  postHtmlCodeInjection);
    }
  }

  /**
   * Builder for a JSP document. It defaults to the ".jspx" extension and opens the new file in the
   * editor unless told otherwise.
   */
  public static class JsfJspDocumentFileBuilderModel extends JsfJspFileBuilderModel
  {
    public JsfJspDocumentFileBuilderModel(Context ctx, Namespace namespace, 
                                          FacesConfig facesConfig, URL defaultURL)
    {
      this(ctx, namespace, ".jspx", facesConfig, defaultURL, true);
    }
    
    public JsfJspDocumentFileBuilderModel(Context ctx, Namespace namespace, 
                                          String ext,
                                          FacesConfig facesConfig,
                                          URL defaultURL)
    {
      this(ctx, namespace, ext, facesConfig, defaultURL, true);
    }
    
    public JsfJspDocumentFileBuilderModel(Context ctx, Namespace namespace,
                                          String ext,
                                          FacesConfig facesConfig, URL defaultURL,
                                          boolean openInEditor)
    {
      super(ctx, namespace, ext, facesConfig, defaultURL, openInEditor);
    }
      
    /**
     * Uses the same prefixes and injected markup as the page model, but calls the document
     * generator, which also receives the builder's context.
     */
    protected String getGeneratedSource(String ianaCharSet)
    {
      HashMap codeInjectionPrefixToNamespaceMap = new HashMap();
      codeInjectionPrefixToNamespaceMap.put("h", 
                                            "http://java.sun.com/jsf/html");
      codeInjectionPrefixToNamespaceMap.put("f", 
                                            "http://java.sun.com/jsf/core");

      String preHtmlCodeInjection = "<f:view>\n";
      String withinBodyCodeInjection  = "      <h:form>\n      </h:form>\n";
      String postHtmlCodeInjection = "</f:view>\n";
    
      return JspFusionWizard.getGeneratedJspDocumentSource(ianaCharSet, 
                               getNamespace(), getContext(), codeInjectionPrefixToNamespaceMap,
                               preHtmlCodeInjection, withinBodyCodeInjection,
                               postHtmlCodeInjection);
    }
  }
  
  /**
   * Shared base of both builder models. It fixes the file type, builder type and base name, and
   * after the node is created it hooks up auto binding.
   */
  private abstract static class JsfJspFileBuilderModel extends AbstractJspFileBuilderModel
  {
    private final boolean       m_OpenInEditor;
    private final FacesConfig   m_FacesConfig;
    
    public JsfJspFileBuilderModel(Context context, Namespace namespace, 
                                  String extension, FacesConfig facesConfig, 
                                  URL defaultURL, boolean openInEditor)
    {
      // The super constructor takes context, extension and namespace in that order, which differs
      // from this constructor's parameter order.
      super(context,  extension, namespace, defaultURL);
    
      m_FacesConfig = facesConfig;
      m_OpenInEditor = openInEditor;
    }
    
    public final String getFileType()
    {
      return "JSP";
    }
    
    final public String getBuilderType()
    {
      // The "file type" of this builder
      return "JSP File";
    }

    protected final String getBaseName()
    {
      return JspArb.getString(4);
    }
  
    /*
     * hook up a backing file as specified
     */
    protected final void postProcessNode(TextNode node)
    {
      // The node is cast to JspSourceNode, so both models must produce that node type. A
      // BackingFileException is reported through reportError and does not propagate, so the
      // created node is kept.
      super.postProcessNode(node);
      
      try
      {      
        AutoBindingTraversablePanel.hookupAutoBindingIfNeeded(getNamespace(), (JspSourceNode) node);
      }
      catch (BackingFileException e)
      {
        reportError(e.getLocalizedMessage());
      }
    }
  
    /*
     * If this is true the file will be opened after being created. 
     */
    protected boolean openInEditor()
    {
      // The value comes from the constructor; the shorter constructors of both subclasses pass
      // true.
      return m_OpenInEditor;
    }
    
  
  }
  
  /**
   * Set to true when initNamespace takes the default URLs from the invoke parameter.
   */
  private boolean _urlThroughParam;
  /**
   * The preferred faces config given to the constructor, which is null with the no-arg
   * constructor.
   */
  private FacesConfig m_FacesConfig;
}
