/*
 * Reuses the generic image wizard page with the JSF image panel, and accepts any width and height
 * text.
 */
package oracle.jdevimpl.webapp.jsp.taglibraries.jsf.creators;

import oracle.ide.Context;
import oracle.jdeveloper.palette.wizard.ImagePanel;
import oracle.jdevimpl.webapp.jsp.taglibraries.jsf.creators.panels.JsfImagePanel;
import oracle.jdevimpl.webapp.xeditor.creators.html.ImageWebAppWizardPageFactory;

public class JsfImageWebAppWizardPageFactory extends ImageWebAppWizardPageFactory {
    public JsfImageWebAppWizardPageFactory() {
    }

    protected oracle.jdeveloper.palette.wizard.ImagePanel getImagePanel(Context context) {
        return new JsfImagePanel(context);
    }

    /**
     * Width and height are never rejected, whatever the text, including null or empty.
     */
    protected boolean isWidthValid(String widthVal) {
        return true;
    }

    protected boolean isHeightValid(String heightVal) {
        return true;
    }

}
