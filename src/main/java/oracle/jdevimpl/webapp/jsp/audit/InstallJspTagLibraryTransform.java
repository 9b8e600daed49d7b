package oracle.jdevimpl.webapp.jsp.audit;

import java.util.List;

import oracle.ide.Context;
import oracle.ide.model.Project;
import oracle.jdeveloper.audit.service.Localizer;
import oracle.jdeveloper.audit.transform.Transform;
import oracle.jdeveloper.audit.xml.XmlTransformAdapter;
import oracle.jdeveloper.audit.xml.XmlTransformContext;
import oracle.jdeveloper.jsp.libraries.JspLibrary;
import oracle.jdeveloper.jsp.libraries.JspLibraryManager;
import oracle.jdeveloper.jsp.utils.JSPTagUtils;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;

/**
 * Fix for "namespace-defined-but-not-installed": the page declares a tag library namespace that a
 * known library provides but the project does not use. The transform adds that library (the
 * newest one of the namespace) to the project's tag libraries. The construct is the declaration:
 * an xmlns attribute (XML syntax) or a taglib directive with its uri (standard syntax).
 */
public class InstallJspTagLibraryTransform extends Transform {

    public InstallJspTagLibraryTransform(Localizer loc) {
        super(new XmlTransformAdapter(), "install-jsp-tag-library", loc);
    }

    /**
     * An xmlns attribute's value is the namespace URI itself.
     */
    public void apply(XmlTransformContext context, Attr construct) throws Exception {
        install(context, construct.getValue());
    }

    public void apply(XmlTransformContext context, Element construct) throws Exception {
        // Falls back to the name lookup for directives parsed without namespaces, whose uri the
        // namespaced lookup misses.
        String uri = construct.getAttributeNS(null, "uri");
        if (uri == null || uri.length() == 0)
            uri = construct.getAttribute("uri");
        install(context, uri);
    }

    private static void install(XmlTransformContext context, String namespace) {
        // A blank namespace names no library, so nothing is installed.
        if (namespace == null || namespace.trim().length() == 0)
            return;
        Context ideContext = context.getIdeContext();
        Project project = (ideContext != null) ? ideContext.getProject() : null;
        // Without a project there is no tag library list to change.
        if (project == null)
            return;
        // Trimmed so blanks around the attribute value do not prevent a match.
        List<JspLibrary> libraries = JspLibraryManager.getInstance().getLibrariesFromURI(namespace.trim());
        if (libraries.isEmpty())
            return;
        // Only the first library the manager lists for the namespace is added.
        JSPTagUtils.updateProjectWithTagLibrary(libraries.get(0), project);
    }
}
