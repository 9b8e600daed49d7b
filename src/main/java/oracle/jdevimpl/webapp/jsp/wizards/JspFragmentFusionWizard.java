/*
 * Gallery wizard that creates an empty JSP fragment file with the .jspf extension. It shows a
 * single file and directory panel tagged with its own help id. initNamespace stores a private file
 * builder model under the file builder model key, and that model shares the wizard's namespace.
 * The title, labels and icon use the same resource keys as ADFRegionWizard.
 */
package oracle.jdevimpl.webapp.jsp.wizards;

import javax.swing.Icon;

import oracle.bali.ewt.help.HelpUtils;
import oracle.ide.Context;
import oracle.ide.panels.Traversable;
import oracle.ide.resource.GalleryArb;
import oracle.ide.util.Namespace;
import oracle.jdevimpl.webapp.jsp.AbstractJspFileBuilderModel;
import oracle.jdevimpl.webapp.jsp.JspArb;
import oracle.jdevimpl.webapp.jsp.wizards.panels.NewFileTraversablePanel;

/**
 * Wizard class for creating JSP Segments.
 */
public class JspFragmentFusionWizard extends oracle.jdevimpl.webapp.fusion.wizards.AbstractJspWizard {

  /**
   * Returns the header description for the panel.
   */
  @Override
  protected String getHeaderDescription() {
    return JspArb.getString(110);
  }

  @Override
  protected Traversable createTraversable(Namespace namespace) {
    NewFileTraversablePanel traversable = new NewFileTraversablePanel();
    // Binds the fragment-specific help topic to this panel.
    HelpUtils.setHelpID(traversable, "f1_createjspsegmentfiledirname_html");
    return traversable;
  }

  /**
   * Sets up the namespace.
   */
  @Override
  public void initNamespace(Context context, Namespace namespace) {
    // The superclass prepares the namespace first, and the builder model is added afterwards and
    // receives that same namespace.
    super.initNamespace(context, namespace);
    namespace.put("AbstractWebAppTraversablePanel.FILE_BUILDER_MODEL_KEY",
                  new JspFragmentFileBuilderModel(context, namespace));
  }

  @Override
  protected String getTitle() {
    return JspArb.getString(103);
  }

  @Override
  public String getShortLabel() {
    return GalleryArb.getString(201);
  }

  @Override
  public String getLongLabel() {
    return GalleryArb.getString(202);
  }

  @Override
  public Icon getIcon() {
    return JspArb.getIcon(165);
  }

  private static final class JspFragmentFileBuilderModel
      extends AbstractJspFileBuilderModel {
    private JspFragmentFileBuilderModel(Context context, Namespace namespace) {
      // Only the .jspf extension is passed, whereas the ADF region builder models also list .jsp
      // and .jspx.
      super(context,
            ".jspf", namespace);
    }

    @Override
    public String getFileType() {
      return "JSP Fragment"; // Don't localize
    }

    public String getBuilderType() {
      return "JSP Fragment File"; // Don't localize
    }

    protected String getBaseName() {
      // The default base name comes from a resource string, so it is localized, unlike the fixed
      // type names above.
      return(JspArb.getString(4));
    }

    @Override
    protected final String getGeneratedSource(String ianaCharSet) {
      // Returning an empty string means the new fragment has no page directive or charset, and
      // ianaCharSet goes unused.
      return "";
    }
  }
}
