/*
 * Provides the IDE's new-JSP-tag-file wizard, which picks builder models, generates the starting
 * source of a .tag or .tagx file, and registers the result in the project. initNamespace runs
 * first: it decides from the chosen tag library descriptor whether the file is project based or
 * file based, and stores two builder models (page and XML document) in the namespace.
 * getFinishTasks then records the attribute list from the attributes panel into a field that the
 * inner builder models read when they generate source. It also queues one extra task, which either
 * ensures a web application descriptor exists or adds a tag-file entry to the selected tag library
 * descriptor.
 */
package oracle.jdevimpl.webapp.jsp.tag;

import java.io.IOException;
import java.net.URL;
import java.text.MessageFormat;
import java.util.Iterator;
import java.util.List;

import javax.swing.Icon;

import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.config.DTCache;
import oracle.ide.dialogs.ExceptionDialog;
import oracle.ide.model.Project;
import oracle.ide.model.TextNode;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.ide.panels.Traversable;
import oracle.ide.util.Namespace;
import oracle.jdeveloper.builder.file.FileBuilderModel;
import oracle.jdeveloper.deploy.DeployException;
import oracle.jdeveloper.model.J2eeSettings;
import oracle.jdeveloper.webapp.utils.WebAppUtils;
import oracle.jdeveloper.xml.j2ee.tld.TagFile;
import oracle.jdeveloper.xml.j2ee.tld.Taglib;
import oracle.jdeveloper.xml.j2ee.tld.TaglibNode;
import oracle.jdeveloper.xml.j2ee.war.WebAppNode;
import oracle.jdevimpl.webapp.fusion.wizards.AbstractWebAppFileWizard;
import oracle.jdevimpl.webapp.fusion.wizards.ExpandoTraversable;
import oracle.jdevimpl.webapp.jsp.JspArb;

/**
 * An extension of {@link AbstractWebAppFileWizard} to handle JSP tag files
 *
 */
public class JspTagFileFusionWizard extends AbstractWebAppFileWizard
{
  /** Last used Jsp page type */
  public static final String LAST_JSP_TYPE_PREF = "JspTagFileWizard.LAST_JSP_TYPE_PREF";

  /**
   * Tag library descriptor the new tag file is added to; null means no descriptor was chosen,
   * which switches getFinishTasks to creating the web application descriptor instead.
   */
  private TaglibNode m_TaglibNode;

  /**
   * Computed in initNamespace and read later by updateTLD, so initNamespace must run before the
   * finish tasks.
   */
  private boolean m_IsProjectBased;

  /**
   * The list of tag attributes
   */
  private List/*<String[]>*/ m_AttributeList;

  /**
   * Constructor
   */
  public JspTagFileFusionWizard()
  {
    super();
  }

  /**
   * Set the Taglib node
   * @param taglibNode the Taglib node
   */
  public void setTaglibNode(TaglibNode taglibNode)
  {
    m_TaglibNode = taglibNode;
  }

  /**
   * Return <code>true</code> to verify the HTML root of the project, which is done only when no
   * Taglib node has been set. Returns <code>false</code> otherwise.
   */
  protected boolean verifyInHtmlRoot()
  {
    return m_TaglibNode == null;
  }

  /**
   * {@inheritDoc}
   */
  protected String getHeaderDescription()
  {
    return JspArb.getString(116);
  }

  /**
   * {@inheritDoc}
   */
  protected Traversable createTraversable(Namespace namespace)
  {
    // The two panels are wrapped in one ExpandoTraversable titled by resource 117, with the second
    // string as its help topic id.
    NewJspTagFileTraversablePanel newJspTagFileTraversablePanel = new NewJspTagFileTraversablePanel();
    AttributesTraversablePanel attributesTraversablePanel = new AttributesTraversablePanel();
    return new ExpandoTraversable(newJspTagFileTraversablePanel, attributesTraversablePanel,
        JspArb.getString(117), "f1_createjsptagnameoptions_html");
  }

  /**
   * {@inheritDoc}
   */
  protected void initNamespace(final Context ctx, final Namespace namespace)
  {
    namespace.put("NewJspTraversablePanel.WIZARD_ID_KEY", "jsp-tag-file");

    // Restores the page type saved by saveSettings on the previous run, falling back to
    // "PAGE_TYPE" when nothing was stored yet.
    DTCache dtcache = Ide.getDTCache();
    String lastJspType = dtcache.getString(LAST_JSP_TYPE_PREF);
    if (lastJspType == null)
      lastJspType = "PAGE_TYPE";
    namespace.put("NewJspTraversablePanel.TYPE_KEY", lastJspType);

    // Project based unless a descriptor was given and its parent folder is named META-INF; for
    // example a descriptor at lib/META-INF/x.tld makes the file based models apply, while one
    // under WEB-INF stays project based.
    m_IsProjectBased = m_TaglibNode == null ||
      !URLFileSystem.getName(URLFileSystem.getParent(m_TaglibNode.getURL())).equals("META-INF");

    // Both variants get a page model (.tag) and a document model (.tagx) under separate keys, so
    // the user's type choice selects between them.
    if (m_IsProjectBased)
    {
      namespace.put("NewJspTraversablePanel.JSP_PAGE_FILE_BUILDER_MODEL_KEY",
          new JspProjectBasedTagFileBuilderModel(ctx, namespace, true));
      namespace.put("NewJspTraversablePanel.JSP_DOCUMENT_FILE_BUILDER_MODEL_KEY",
          new JspProjectBasedTagFileBuilderModel(ctx, namespace, false));
    }
    else
    {
      namespace.put("NewJspTraversablePanel.JSP_PAGE_FILE_BUILDER_MODEL_KEY",
          new JspFileBasedTagFileBuilderModel(ctx, namespace, true));
      namespace.put("NewJspTraversablePanel.JSP_DOCUMENT_FILE_BUILDER_MODEL_KEY",
          new JspFileBasedTagFileBuilderModel(ctx, namespace, false));
    }
  }

  /**
   * {@inheritDoc}
   */
  protected List getFinishTasks(final Namespace namespace)
  {
    // Extra work is appended after the superclass tasks, so file creation completes before the
    // descriptors are touched.
    List taskList = super.getFinishTasks(namespace);

    // Captured here because getGeneratedSource reads m_AttributeList; if source is generated
    // before this runs, the field is null and no attribute directives are written.
    m_AttributeList = (List) namespace.get("AttributesTraversablePanel.ATTRIBUTES_LIST_KEY");

    if (m_TaglibNode == null)
    {
      taskList.add(new AbstractWebAppFileWizard.FinishTask("Configuring project.",
          "Configuring web application descriptor.", new Runnable()
            {
              public void run()
              {
                createWebAppNode(namespace);
              }
            }));
    }
    else
    {
      taskList.add(new AbstractWebAppFileWizard.FinishTask("Configuring tag library descriptor.",
          "Adding tag to the tag library desciptor.", new Runnable()
            {
              public void run()
              {
                updateTLD(namespace);
              }
            }));

    }
    return taskList;
  }

  /**
   * {@inheritDoc}
   */
  protected void saveSettings(Namespace namespace, DTCache dtcache)
  {
    super.saveSettings(namespace, dtcache);
    // Saved so the next initNamespace preselects the same page type.
    dtcache.putString(LAST_JSP_TYPE_PREF, (String)namespace.get("NewJspTraversablePanel.TYPE_KEY"));
  }

  private void createWebAppNode(Namespace namespace)
  {
    Context context = (Context) namespace.get("Context");
    Project project = context.getProject();
    try
    {
      // Looks up the project's web application descriptor with the 2.5 schema and creates it if it
      // is absent; an IOException is shown to the user rather than propagated, so the wizard still
      // finishes.
      WebAppNode.findOrCreateIn(project, "http://java.sun.com/xml/ns/javaee/web-app_2_5.xsd", true, false);
    }
    catch (IOException e)
    {
      ExceptionDialog.showExceptionDialog(context, e);
    }
  }

  /**
   * Creates the implicit.tld descriptor if required
   * 
   * @param tagFileNode tag file to be added
   */
  private void configureImplicitTLD(Context context, TextNode tagFileNode)
  {
    Project project = context.getProject();
    if (project != null)
    {
      // implicit.tld is placed in the same folder as the new tag file.
      URL folder = URLFileSystem.getParent(tagFileNode.getURL());
      URL tldURL = URLFactory.newURL(folder, "implicit.tld");
      int webAppVersion = WebAppUtils.getWebAppVersion(project);
      // When the web application version equals 516 no implicit.tld is created; any other version
      // finds or creates it and saves it to disk.
      if (webAppVersion != 516)
      {
        try
        {
          // Both checked exception types are reported in a dialog and otherwise swallowed.
          TaglibNode implicitTld = TaglibNode.findOrCreateIn(project, tldURL,
              "http://java.sun.com/xml/ns/javaee/web-jsptaglibrary_2_1.xsd", true, false);
          implicitTld.save();
        }
        catch (DeployException e)
        {
          ExceptionDialog.showExceptionDialog(context, e);
        }
        catch (IOException e)
        {
          ExceptionDialog.showExceptionDialog(context, e);
        }
      }
    }
  }

  private void updateTLD(Namespace namespace)
  {
    // The context and file builder model are read from the namespace, so they must have been
    // stored there by the wizard panels before this task runs.
    Context context = (Context) namespace.get("Context");
    Project project = context.getProject();
    FileBuilderModel fileBuilderModel = (FileBuilderModel) namespace.get("AbstractWebAppTraversablePanel.FILE_BUILDER_MODEL_KEY");
    try
    {
      Taglib taglib = m_TaglibNode.getTaglib();
      TagFile tagFile = taglib.createTagFile();
      // The new entry is appended to the descriptor's tag-file list and named after the file name
      // chosen in the builder model.
      taglib.getTagFiles().add(tagFile);
      tagFile.setName(fileBuilderModel.getFileName());
      String path;
      if (m_IsProjectBased)
      {
        // Project based paths are made relative to the project's HTML root and given a leading
        // slash, for example a file at htmlroot/WEB-INF/tags/a.tag gives /WEB-INF/tags/a.tag.
        path = "/" + URLFileSystem.toRelativeSpec(fileBuilderModel.getURL(), J2eeSettings.getInstance(
            project).getHtmlRootDirectory());
      }
      else
      {
        // File based paths are relative to the folder that contains META-INF (two levels above the
        // descriptor), for example root/META-INF/tags/a.tag with root/META-INF/x.tld gives
        // /META-INF/tags/a.tag.
        path = "/" + URLFileSystem.toRelativeSpec(fileBuilderModel.getURL(), URLFileSystem
            .getParent(URLFileSystem.getParent(m_TaglibNode.getURL())));
      }

      tagFile.setPath(path);
      // Commit writes the changed descriptor; an IOException from any step above is shown in a
      // dialog and the descriptor may be left uncommitted.
      m_TaglibNode.commit();
    }
    catch (IOException e)
    {
      ExceptionDialog.showExceptionDialog(context, e);
    }
  }

  /**
   * {@inheritDoc}
   */
  protected String getTitle()
  {
    return JspArb.getString(115);
  }

  /**
   * Requests the JSP Runtime library.
   * {@inheritDoc}
   */
  protected String[] getLibraries(Namespace namespace)
  {
    return new String[]
      {
        "JSP Runtime"};
  }

  /**
   * {@inheritDoc}
   */
  protected String[] getTechnologyScopes(Namespace namespace)
  {
    return new String[]
      {
        "JSP", "HTML"};
  }

  /**
   * {@inheritDoc}
   */
  public String getShortLabel()
  {
    return JspArb.getString(118);
  }

  /**
   * {@inheritDoc}
   */
  public String getLongLabel()
  {
    return JspArb.getString(126);
  }

  /**
   * {@inheritDoc}
   */
  public Icon getIcon()
  {
    return JspArb.getIcon(166);
  }

  /**
   * Returns true if the context has a project whose web application version supports tag files,
   * and returns false otherwise.
   */
  public boolean isAvailable(Context context)
  {
    if (context != null)
    {
      Project project = context.getProject();
      if (project instanceof Project)
      {
        // The instanceof test also rejects a null project; only versions of 516 or higher enable
        // the wizard.
        return WebAppUtils.getWebAppVersion(project) >= 516;
      }
    }
    return false;
  }

  private abstract class JspTagFileBuilderModel extends AbstractJspTagFileBuilderModel
  {
    private final boolean m_IsPage;

    /**
     * Constructor
     */
    private JspTagFileBuilderModel(Context ctx, Namespace namespace, boolean isPage)
    {
      // The default extension follows the page flag (.tag for page syntax, .tagx for XML syntax),
      // while both extensions remain accepted.
      super(ctx, isPage ? ".tag" : ".tagx", namespace, new String[]
        {
          ".tag", ".tagx"});
      m_IsPage = isPage;
    }

    /**
     * {@inheritDoc}
     */
    public String getFileType()
    {
      return "JSP Tag File";
    }

    /**
     * {@inheritDoc}
     */
    public String getBuilderType()
    {
      return "JSP Tag File";
    }

    /**
     * Returns the base name used for new tag files.
     */
    protected String getBaseName()
    {
      return JspArb.getString(125);
    }

    /**
     * {@inheritDoc}
     */
    protected final String getGeneratedSource(String ianaCharSet)
    {
      // Builds the whole initial file in one pass: an XML prolog and jsp:root wrapper for the
      // document form, a tag directive for the page form, then one attribute directive per entry
      // in m_AttributeList.
      StringBuilder stringBuffer = new StringBuilder();

      if (!m_IsPage)
      {
        // xml declaration
        stringBuffer.append("<?xml version = '1.0' encoding = '");
        stringBuffer.append(ianaCharSet);
        stringBuffer.append("'?>\n");
        stringBuffer.append("<jsp:root xmlns:jsp=\"http://java.sun.com/JSP/Page\" version=\"");
        // The jsp:root version attribute is "2.0" when the project's web application version
        // equals 516 and "2.1" for any other value.
        int webAppVersion = WebAppUtils.getWebAppVersion(getProject());
        if (webAppVersion == 516)
        {
          stringBuffer.append("2.0");
        }
        else
        {
          stringBuffer.append("2.1");
        }
        stringBuffer.append("\">\n");
      }

      // page directive
      if (m_IsPage)
      {
        String directiveTag = "<%@ tag pageEncoding=\"{0}\"%>\n";
        // The tag directive carries the charset passed in, for example pageEncoding="UTF-8".
        stringBuffer.append(MessageFormat.format(directiveTag, new String[]
          {
            ianaCharSet}));
      }

      // tags
      if (m_AttributeList != null && !m_AttributeList.isEmpty())
      {
        Iterator iterator = m_AttributeList.iterator();
        while (iterator.hasNext())
        {
          // Each entry must be a String array of at least six non-null elements: name, required,
          // fragment, rtexprvalue, type and description; a null element at index 1 to 5 throws
          // NullPointerException.
          String[] attributeProperties = (String[]) iterator.next();

          if (m_IsPage)
          {
            stringBuffer.append("<%@ attribute ");
          }
          else
          {
            stringBuffer.append("  <jsp:directive.attribute ");
          }

          // name attribute
          stringBuffer.append("name =\"");
          stringBuffer.append(attributeProperties[0]);
          stringBuffer.append("\"");

          String required = attributeProperties[1];
          // Only non-default values are emitted: required and fragment appear unless the value is
          // "false" (any case), rtexprvalue appears as false unless the value is "true".
          if (!required.equalsIgnoreCase(Boolean.FALSE.toString()))
          {
            stringBuffer.append(" required=\"true\"");
          }
          String fragment = attributeProperties[2];
          if (!fragment.equalsIgnoreCase(Boolean.FALSE.toString()))
          {
            stringBuffer.append(" fragment=\"true\"");
          }
          String rtexprvalue = attributeProperties[3];
          if (!rtexprvalue.equalsIgnoreCase(Boolean.TRUE.toString()))
          {
            stringBuffer.append(" rtexprvalue=\"false\"");
          }
          String type = attributeProperties[4];
          // Empty type and description are omitted, so an entry {"x","false","false","true","",""}
          // yields just name ="x".
          if (type.length() != 0)
          {
            stringBuffer.append(" type=\"");
            stringBuffer.append(type);
            stringBuffer.append('"');
          }
          String description = attributeProperties[5];
          if (description.length() != 0)
          {
            stringBuffer.append(" description=\"");
            stringBuffer.append(description);
            stringBuffer.append('"');
          }
          // Closes with %> for page syntax and /> for the XML element form.
          if (m_IsPage)
            stringBuffer.append("%>\n");
          else
            stringBuffer.append("/>\n");
        }
      }

      // The document form needs its jsp:root closed to stay well formed.
      if (!m_IsPage)
      {
        stringBuffer.append("</jsp:root>\n");
      }
      return stringBuffer.toString();
    }

    /**
     * Return <code>true</code> if the file represent a Page JSP tag file.
     * 
     * @return page
     */
    protected boolean isPage()
    {
      return m_IsPage;
    }

  }

  /**
   * JspTagFileBuilderModel Implementation
   */
  private final class JspFileBasedTagFileBuilderModel extends JspTagFileBuilderModel
  {
    /**
     * Constructs a JspFileBasedTagFileBuilderModel
     */
    private JspFileBasedTagFileBuilderModel(Context ctx, Namespace namespace, boolean isPage)
    {
      super(ctx, namespace, isPage);
    }

    protected boolean isProjectBased()
    {
      // False for models chosen when the descriptor sits in a META-INF folder.
      return false;
    }
  }

  /**
   * JspTagFileBuilderModel Implementation
   */
  private final class JspProjectBasedTagFileBuilderModel extends JspTagFileBuilderModel
  {
    /**
     * Constructs a JspProjectBasedTagFileBuilderModel
     */
    private JspProjectBasedTagFileBuilderModel(Context ctx, Namespace namespace, boolean isPage)
    {
      super(ctx, namespace, isPage);
    }

    protected boolean isProjectBased()
    {
      return true;
    }

    protected void postProcessNode(TextNode node)
    {
      // Only the XML document form (.tagx) triggers implicit.tld creation, and this runs before
      // the superclass post-processing.
      if (!isPage())
      {
        configureImplicitTLD(getContext(), node);
      }
      super.postProcessNode(node);
    }

  }
}
