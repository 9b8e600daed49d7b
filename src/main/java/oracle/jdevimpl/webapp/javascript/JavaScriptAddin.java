package oracle.jdevimpl.webapp.javascript;

import oracle.ide.Addin;
import oracle.ide.runner.Debugger;
import oracle.jdeveloper.webapp.datatransfer.URLToNodeTransformerRegistry;
import oracle.jdevimpl.runner.debug.PackageFileLineChecker;
import oracle.jdevimpl.runner.debug.SmartJavaScript;
import oracle.jdevimpl.webapp.html.javascript.JavaScriptInJSPPackageFileLineCheck;

/**
 * This class provide JavaScript functionality to JDeveloper IDE/
 */
public class JavaScriptAddin implements Addin
{

    /**
     * Register\Initialize JavaScript plugins
     */
    @Override
    public void initialize()
    {
        // Lets a dropped .js file URL become a script element; registered first so it is available
        // even when no debugger is present.
        URLToNodeTransformerRegistry.registerURLToNodeTransformer(new JavaScriptFileURLToNodeTransformer());
        Debugger dbger = Debugger.getDebugger();
        // A debugger may not exist in this session, so the JavaScript data provider is added only
        // when one does.
        if (dbger != null)
        {
            dbger.addSmartDataProvider(new SmartJavaScript());
        }

        // Register the line check for JavaScript inside JSP files
        PackageFileLineChecker.addPackageFileLineCheck(new JavaScriptInJSPPackageFileLineCheck());
    }
}
