/*
 * Gallery wizard that creates an HTML page for an applet and is offered only when the context has
 * a project. invoke assembles a launcher with a welcome page, four input panels and a finish page,
 * then runs it and returns the launcher's result. The label and icon getters supply what the
 * gallery shows.
 */
package oracle.jdevimpl.webapp.applet;

import javax.swing.Icon;

import oracle.ide.Context;
import oracle.ide.resource.GalleryArb;
import oracle.ide.wizard.Wizard;

public class AppletHTMLWizard extends Wizard {

  private Icon _icon;

  private static final String WELCOME_KEY = "oracle.jdevimpl.webapp.applet.AppletHTMLWizard";

  public AppletHTMLWizard() {
  }

  public String getShortLabel() {
    return GalleryArb.getString(147);
  }

  public String getLongLabel() {
    return GalleryArb.getString(148);
  }

  public boolean isAvailable(final Context context) {
    return context != null && (context.getProject() != null);
  }

  public Icon getIcon() {
    // The icon is loaded on first request and cached in _icon for later calls.
    if (_icon == null)
      _icon = AppletArb.getIcon(82);
    return _icon;
  }

  public boolean invoke(final Context context) {
    // Panels are named by class-name strings, so renaming a panel class needs the matching string
    // changed here. The pages run in the order added: welcome, location, applet attributes,
    // standard attributes, parameters, then the deployment profile finish page.
    final AppletHTMLLauncher launcher = new AppletHTMLLauncher(context);

    launcher.addWelcomePage(AppletArb.getString(83),
                            AppletArb.getString(84),
                            WELCOME_KEY,
                            "f1_apphtmlfilewelcome_html");
    launcher.addPanel("oracle.jdevimpl.webapp.applet.AppletHtmlLocationPanel",
                      "f1_apphtmlfilelocation_html",
                      AppletArb.getString(10));
    launcher.addPanel("oracle.jdevimpl.webapp.applet.AppletHTMLAppletAttributesPanel",
                      "f1_apphtmlfilecodeattr_html",
                      AppletArb.getString(33));
    launcher.addPanel("oracle.jdevimpl.webapp.applet.AppletHTMLStandardAttributesPanel",
                      "f1_apphtmlfileposattr_html",
                      AppletArb.getString(45));
    launcher.addPanel("oracle.jdevimpl.webapp.applet.AppletHTMLParamPanel",
                      "f1_apphtmlfileparams_html",
                      AppletArb.getString(62));
    launcher.addFinishPage("oracle.jdevimpl.webapp.applet.DeploymentProfilePanel",
                           "f1_apphtmlfilefinish_html",
                           AppletArb.getString(69));

    return launcher.runWizard();
  }
}
