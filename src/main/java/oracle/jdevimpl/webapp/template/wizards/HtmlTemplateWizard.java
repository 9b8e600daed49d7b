/*
 * Creates a new HTML template file (".jht") through the HtmlWizard flow, replacing its welcome and
 * finish texts, title, labels and help IDs. Its builder model uses the ".jht" extension and places
 * new files in a "template" directory under the project's HTML root.
 */
package oracle.jdevimpl.webapp.template.wizards;

import java.net.URL;

import javax.swing.Icon;

import oracle.ide.Context;
import oracle.ide.net.URLFactory;
import oracle.ide.util.Namespace;
import oracle.ide.wizard.GenericWizardLauncher;
import oracle.javatools.icons.OracleIcons;
import oracle.jdeveloper.model.J2eeSettings;
import oracle.jdevimpl.webapp.html.wizards.HtmlWizard;
import oracle.jdevimpl.webapp.template.TemplateArb;

public class HtmlTemplateWizard extends HtmlWizard
{
	@Override
	protected void addWelcomePage (GenericWizardLauncher launcher)
	{
		// The welcome page uses TemplateArb strings 18 and 19; the finish page below uses 20 and
		// 21.
		launcher.addWelcomePage (TemplateArb.getString (18),
				TemplateArb.getString (19), null,
				"f1_createjhtwelcome_html");
	}

	@Override
	protected void addFinishPage (GenericWizardLauncher launcher)
	{
		launcher.addFinishPage (TemplateArb.getString (20),
				TemplateArb.getString (21), null,
				"f1_createjhtfinish_html");
	}

	@Override
	protected String getTitle ()
	{
		return TemplateArb.getString (15);
	}

	@Override
	public Icon getIcon ()
	{
		return OracleIcons.getIcon("html.png");

	}

	@Override
	public String getShortLabel ()
	{
		return TemplateArb.getString (16);
	}

	@Override
	public String getLongLabel ()
	{
		return TemplateArb.getString (17);
	}

	@Override
	protected HtmlFileBuilderModel getHtmlFileBuilderModel (Context context, URL defaultURL, Namespace ns)
	{
		// Each builder model the superclass requests is the template variant, which fixes the
		// extension to ".jht".
		return new HtmlTemplateFileBuilderModel (context, defaultURL, ns);
	}

	@Override
	protected String getTraversablePanelHelpId () {
		return "f1_createjhtfiledirname_html";
	}

	@Override
	protected String getOptionsPanelHelpId () {
		return "f1_createjhthtmloptions_html";
	}
	
	private class HtmlTemplateFileBuilderModel
		extends HtmlWizard.HtmlFileBuilderModel
	{
		public HtmlTemplateFileBuilderModel (Context ctx, URL defaultURL, Namespace ns)
		{
			super (ctx, ".jht", defaultURL, ns);
		}

		protected void initializeSourceDir(Context ctx) {
               // Ignores ctx and points the new file at the "template" subdirectory of the
               // project's HTML root directory from J2eeSettings.
               setDirectory(URLFactory.newDirURL(J2eeSettings.getInstance(getProject()).
                   getHtmlRootDirectory(),"template"));
             
		}
	}
}
