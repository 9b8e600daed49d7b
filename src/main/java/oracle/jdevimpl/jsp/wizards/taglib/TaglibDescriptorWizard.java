package oracle.jdevimpl.jsp.wizards.taglib;

import javax.swing.Icon;

import oracle.ide.Context;
import oracle.ide.resource.GalleryArb;
import oracle.jdeveloper.deploy.res.DeployArb;

/**
 * Opens a Wizard which creates a Tag Library Descriptor.
 * The wizard subclasses the standard TaglibWizardInvoker.
 * @see TaglibWizardInvoker
 */
public class TaglibDescriptorWizard extends TaglibWizardInvoker
{
    /**
     * Identifies the name of this Wizard.
     * @return The short name of the Wizard.
     */
    @Override
    public String getShortLabel()
    {
        return GalleryArb.getString(205);
    }

    /**
     * Provides a more detailed name of what this Wizard does.
     * @return The detailed name of the Wizard.
     */
    @Override
    public String getLongLabel()
    {
        return GalleryArb.getString(206);
    }

    /**
     * Returns true if the given Context has a Project.
     * @param context{@link Context} - The current Context.
     * @return True - if the current Context has a Project.
     */
    @Override
    public boolean isAvailable(Context context)
    {
        return context != null && context.getProject() != null;
    }

    /**
     * Provides a generic icon to this Wizard.
     * @return Icon a generic wizard icon.
     */
    @Override
    public Icon getIcon()
    {
        // The icon is loaded on first use and cached in m_icon.
        if(m_icon == null)
            m_icon = DeployArb.getIcon(40);
        return m_icon;
    }

    /**
     * Invokes the Tag Library Wizard.
     * @see TaglibWizardInvoker
     * @param context{@link Context} - The current Ide Context.
     * @return the result of starting the Wizard.
     */
    @Override
    public boolean invoke(Context context)
    {
        return start(context);
    }

    // class fields
    private Icon m_icon;
}
