/*
 * Represents a JSP template document that shows the JSP icon and reports itself as not buildable.
 * A save of an existing template with pending changes updates its dependent files at once, inside
 * the save call, rather than deferring the work.
 */
package oracle.jdevimpl.webapp.template;

import java.io.IOException;

import javax.swing.Icon;

import oracle.ide.Context;
import oracle.javatools.icons.OracleIcons;
import oracle.jdeveloper.model.JspSourceNode;
import oracle.jdevimpl.webapp.template.wizards.TemplateGenerationWorker;

public class JspTemplateSourceNode extends JspSourceNode
  implements TemplateNode
{

    public static final String JSP_EXT = ".jjt";
    
    public static final String JSPX_EXT = ".jxt";

    @Override
    public Icon getIcon() 
    {
        return OracleIcons.getIcon("jsp.png");
    }
    
    @Override
    public boolean isBuildable() 
    {
        return false;
    }

    /**
     * Only a save of a previously saved template with unsaved changes starts the dependent update.
     * Both flags are captured before super.saveImpl() runs.
     */
    protected void saveImpl() throws IOException
    {
        boolean dirty = isDirty();
        boolean isnew = isNew();
        super.saveImpl();
        if (!isnew && dirty)
            resolveDependentFiles();
    }

    private void resolveDependentFiles()
    {
        Context context = Context.newIdeContext(this);
        TemplateGenerationWorker worker = new TemplateGenerationWorker();
        worker.resolveDependentFiles(context,context.getProject(),
                                     this,
                                     new Class[] 
                                       {JspSourceNode.class});
    }
}
