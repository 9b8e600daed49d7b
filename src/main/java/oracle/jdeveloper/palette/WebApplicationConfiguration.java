package oracle.jdeveloper.palette;

import java.net.URL;
import java.util.ArrayList;

import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.config.DocumentExtensions;
import oracle.ide.javascript.node.JavaScriptNode;
import oracle.ide.model.ImageNode;
import oracle.ide.net.DefaultURLFilter;
import oracle.ide.net.URLFilter;
import oracle.jdeveloper.jsp.JspConstants;
import oracle.jdeveloper.model.J2eeSettings;
import oracle.jdevimpl.webapp.css.addin.CSSSourceNode;

/**
 * A configuration for USE in web applications.
 */
public class WebApplicationConfiguration implements HtmlWizardConfiguration2 {

  public WebApplicationConfiguration() {
  }

  /**
   * Retrieves the base path for this configuration.
   */
  public URL getRootPath(Context context) {
    // The root comes from the project's J2EE settings, so the context must carry a project.
    return J2eeSettings.getInstance(context.getProject()).getHtmlRootDirectory();
  }

  /**
   * Retrieves the image filter for this configuration.
   */
  public URLFilter getImageFilter() {
    return ImageNode.getImageURLFilter();
  }

  /**
   * Retrieves the CSS filter for this configuration.
   */
  public URLFilter getCSSFilter() {
    return new DefaultURLFilter(EditorArb.getString(131), new String[]{".css"});
  }

  /**
   * Retrieves the Document filter for this configuration.
   */
    public URLFilter getDocumentFilter() {
        ArrayList extensions = new ArrayList();
        DocumentExtensions documentExtensions =
            (DocumentExtensions)Ide.getSettings().getData("document-extensions-options");
        // Extensions are gathered with duplicates allowed, so an extension registered for several
        // node types may appear more than once in the filter.
        extensions.addAll(documentExtensions.getNodeExtensions(JspConstants.getIncludeNodes(), true));
        extensions.addAll(documentExtensions.getNodeExtensions(CSSSourceNode.class, true));
        extensions.addAll(documentExtensions.getNodeExtensions(JavaScriptNode.class, true));
        // XML files are accepted in addition to the registered JSP include, CSS and JavaScript
        // extensions.
        extensions.add(".xml");

        return  new DefaultURLFilter(EditorArb.getString(132), 
                                       (String[])extensions.toArray(new String[extensions.size()]));
    }

  /**
   * Retrieves the content set key used in this configuration.
   */
  public String getContentSetKey() {
    return J2eeSettings.WEB_CONTENT_SET_KEY;
  }

}
