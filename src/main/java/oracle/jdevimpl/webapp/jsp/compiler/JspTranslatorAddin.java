package oracle.jdevimpl.webapp.jsp.compiler;

import oracle.ide.Addin;
import oracle.ide.Ide;
import oracle.ide.IdeEvent;
import oracle.ide.IdeListener;
import oracle.ide.panels.Navigable;
import oracle.jdeveloper.compiler.JCompiler;
import oracle.jdeveloper.jsp.JspConstants;
import oracle.jdeveloper.model.J2eeSettings;
import oracle.jdeveloper.model.JspSourceNode;
import oracle.jdevimpl.webapp.jsp.JspArb;

/**
 * Adds the JSP Translator support for native JSP projects.
 *
 */
public class JspTranslatorAddin implements Addin
{
  public JspTranslatorAddin()
  {
  }

  /**
   * Compilable node types come from other addins, so they are registered only once all addins have
   * loaded.
   */
  public void initialize()
  {
    // Register all of the JSP compilable nodes
    IdeListener listener =
        new IdeListener()
        {
          public void addinsLoaded(IdeEvent event)
          {
            Class[] compilableNodeClasses = JspConstants.getCompilableNodes();
            for (int i = 0; i < compilableNodeClasses.length; i++)
            {
              J2eeSettings.addCompilableJspType(compilableNodeClasses[i]);
            }
            
            // The listener removes itself so the compilable types are registered just once.
            Ide.removeIdeListener(this);
          }
          
          public void mainWindowOpened(IdeEvent event) {}
          public void mainWindowClosing(IdeEvent event) {}
        };
    Ide.addIdeListener(listener);
    // Register the OOTB JSP Source code node
    J2eeSettings.addJspType(JspSourceNode.class);
    
    // Register the WebLogic flavor JSP translator
    JCompiler.getInstance().registerTranslator(new JspWLSTranslator());
    // Register the preferences panel
    JCompiler.getInstance().registerNavigable(new
        Navigable(JspArb.getString(37),
                  JspTranslatorOptionsPanel.class));
  }
}
