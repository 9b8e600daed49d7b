package oracle.ideimpl.launch;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import oracle.ide.Ide;
import oracle.jdevimpl.webapp.jsp.taglibraries.jsf.JsfJspFusionWizard;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

/** The project's settings last from one start to the next in its project file. */
public class ProjectFileTest
{
  @Rule
  public ProjectFolder folder = new ProjectFolder();

  /**
   * Longer than the other launcher tests because this test runs two whole starts.
   */
  @Rule
  public Timeout timeout = Timeout.seconds(300);

  private static final String PRECOMPILE = "Compile JSP Before Deploying to Integrated WebLogic Server";

  /**
   * The first start sets the project up for JSF (the JSF page wizard: a page bound to a new bean,
   * the JSF library and tag libraries in the project) and unchecks a JSP compiler option; the
   * second, on the same folder, binds the component it inserts to that bean and shows the option
   * as the first left it.
   */
  @Test
  public void aSecondStartRestsOnTheFirstStartsSetUp() throws Exception
  {
    String first;
    try
    {
      // Every gesture has to happen in this one start. --exit ends it, and the project file is
      // saved on the way out.
      first = folder.run("--wizard", "jsf-page", "--input", "orders.jsp", "--button", "Page Implementation",
                         "--button", "Automatically Expose UI Components in a New Managed Bean",
                         "--properties", "JSP", "--button", PRECOMPILE, "--exit");
    }
    finally
    {
      // the wizard remembers the choice for its next run in this JVM
      Ide.getDTCache().putBoolean(JsfJspFusionWizard.LAST_AUTO_BINDING, Boolean.FALSE);
    }
    // The project file is named after the folder, with ".jpr", and sits in the folder root.
    File projectFile = new File(folder.getRoot(), folder.getRoot().getName() + ".jpr");
    assertTrue(first, first.contains("saved " + projectFile.toURI().toURL()) && projectFile.isFile());
    String settings = folder.read(projectFile.getName());
    assertTrue(settings, settings.contains("<value v=\"JSF 1.2\"/>") && settings.contains("<value n=\"jspPreCompile\" v=\"false\"/>"));
    // This binding is evidence that auto-binding was on for the first start's page.
    assertTrue(folder.read("public_html/orders.jsp").contains("<h:form binding=\"#{backing_orders.form1}\" id=\"form1\">\n      </h:form>"));

    String second = folder.run("--at", "public_html/orders.jsp:13:7", "--insert", "h:inputText",
                               "--properties", "JSP", "--exit");
    String page = folder.read("public_html/orders.jsp");
    assertTrue(page, page.contains("<h:inputText binding=\"#{backing_orders.inputText1}\" id=\"inputText1\"/></h:form>"));
    String bean = folder.read("src/backing/Orders.java");
    assertTrue(bean, bean.contains("public UIComponent getInputText1()"));
    // The option is listed without "(selected)", so it stays unchecked as the first start left it.
    assertTrue(second, second.contains("  [" + PRECOMPILE + "]\n") && !second.contains("  [" + PRECOMPILE + "] (selected)"));
    // nothing changed the settings: the project file is not written again
    assertFalse(second, second.contains("saved " + projectFile.toURI().toURL()));
  }
}
