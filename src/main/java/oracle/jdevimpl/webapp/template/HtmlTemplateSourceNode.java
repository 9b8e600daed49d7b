/*
 * Represents an HTML template document in the IDE, reusing the HTML source node's behaviour but
 * showing the HTML icon. When an existing template with unsaved changes is saved, it queues a
 * TemplateGenerationWorker run on the Swing event thread to update the project's files that depend
 * on it.
 */
package oracle.jdevimpl.webapp.template;

import java.io.IOException;
import java.net.URL;

import javax.swing.Icon;
import javax.swing.SwingUtilities;

import oracle.bali.xml.addin.XMLSourceNode;
import oracle.ide.Context;
import oracle.javatools.icons.OracleIcons;
import oracle.jdevimpl.webapp.html.HtmlSourceNode;
import oracle.jdevimpl.webapp.template.wizards.TemplateGenerationWorker;

public class HtmlTemplateSourceNode extends HtmlSourceNode
  implements TemplateNode
{
    public static final String EXT = ".jht";

    public HtmlTemplateSourceNode()
    {
        this(null);
    }

    public HtmlTemplateSourceNode(URL url)
    {
        super(url);
    }
    
    @Override
    public Icon getIcon() 
    {
        return OracleIcons.getIcon("html.png");
    }
    
    /**
     * The dirty and new flags are read before super.saveImpl() so the test reflects the node as it
     * was when saving began. A first save of a new file triggers no dependent update.
     */
    protected void saveImpl() throws IOException
    {
        boolean dirty = isDirty();
        boolean isnew = isNew();
        super.saveImpl();
        if (!isnew && dirty)
            resolveDependentFiles(this);
    }
    private void resolveDependentFiles(final XMLSourceNode templateNode)
    {
        SwingUtilities.invokeLater(new Runnable(){
            public void run()
            {
                Context context = Context.newIdeContext(templateNode);
                TemplateGenerationWorker worker = new TemplateGenerationWorker();
                worker.resolveDependentFiles(context,context.getProject(),
                                             templateNode,
                                             new Class[] 
                                               {HtmlSourceNode.class});
            }
        });
        
    }
}
