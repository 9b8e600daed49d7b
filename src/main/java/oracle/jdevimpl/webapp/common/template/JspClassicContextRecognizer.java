/*
 * Decides whether the editor context is a JSP source page open in a code editor whose JSP
 * namespace is anything but the JSP XML-syntax namespace. No importer or formatter is supplied for
 * matched pages.
 */
package oracle.jdevimpl.webapp.common.template;

import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.ide.Context;
import oracle.ide.ceditor.CodeEditor;
import oracle.ide.ceditor.template.ContextRecognizer;
import oracle.ide.ceditor.template.Formatter;
import oracle.ide.ceditor.template.Importer;
import oracle.javatools.util.ModelUtil;
import oracle.jdeveloper.model.JspSourceNode;
import oracle.jdeveloper.webapp.utils.WebDocumentUtil;

public final class JspClassicContextRecognizer implements ContextRecognizer {

  public boolean matches(Context context) {
    // Only consider code editor views
    //
    if (!(context.getView() instanceof CodeEditor)) {
      return false;
    }

    // Only consider JSP source nodes.
    //
    if (!(context.getNode() instanceof JspSourceNode)) {
      return false;
    }

    // Get the XML context.
    //
    final JDevXmlContext xmlContext = JDevXmlContext.getXmlContext(context);
    if (xmlContext != null) {
      final String jspNamespace =
        WebDocumentUtil.findJspNamespace(xmlContext.getModel(), null);

      // The test is inverted, so a page matches for any namespace that findJspNamespace returns
      // other than that one URI.
      return (!ModelUtil.areEqual(jspNamespace,
                                  "http://java.sun.com/JSP/Page"));
    }

    return false;
  }

  public Importer getImporter() {
    return null;
  }

  public Formatter getFormatter() {
    return null;
  }

}
