/*
 * Class-browser filter that accepts every package but only classes assignable to
 * javax.servlet.jsp.tagext.TagExtraInfo in the active project.
 */
package oracle.jdevimpl.jsp.wizards.taglib;

import java.net.URL;

import oracle.ide.Ide;
import oracle.ide.model.Project;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.SourceFile;
import oracle.jdeveloper.dialogs.ClassPackageBrowserFilterV2;
import oracle.jdeveloper.java.JavaManager;

public class TEIFilter implements ClassPackageBrowserFilterV2 {
    public TEIFilter() {
    }

    /**
     * Accepting every package lets the user open any package; the filtering is done per class.
     */
    public boolean acceptPackage(String packageName) {
        return true;
    }

    public boolean acceptClass(JavaClass jc) {
        // Looks up TagExtraInfo again for each class; if the active project has no source for it,
        // no class is accepted.
        Project prj = Ide.getActiveProject() ;
    JavaManager mgr = JavaManager.getJavaManager( prj);
        URL u =
            mgr.getJavaClassLocator().getURL("javax.servlet.jsp.tagext.TagExtraInfo");
        SourceFile jf = mgr.getSourceFile(u);
        JavaClass clas = jf != null ? jf.getClass("javax.servlet.jsp.tagext.TagExtraInfo") : null;
        if (clas == null)
        return false;
        // True for TagExtraInfo itself and for any class that extends it.
        if (clas.isAssignableFrom(jc))
        return true;
        else
        return false;
    }
}
