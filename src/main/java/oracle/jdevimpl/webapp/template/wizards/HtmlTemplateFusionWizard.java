/*
 * Creates a new HTML template file (".jht") through the HtmlFusionWizard flow, with template
 * titles and labels and a file page carrying template help IDs. Its builder model uses the ".jht"
 * extension and places new files in a "template" directory under the project's HTML root.
 */
package oracle.jdevimpl.webapp.template.wizards;

import java.net.URL;

import javax.swing.Icon;

import oracle.bali.ewt.help.HelpUtils;
import oracle.ide.Context;
import oracle.ide.net.URLFactory;
import oracle.ide.panels.Traversable;
import oracle.ide.util.Namespace;
import oracle.javatools.icons.OracleIcons;
import oracle.jdeveloper.model.J2eeSettings;
import oracle.jdevimpl.webapp.html.wizards.HtmlFusionWizard;
import oracle.jdevimpl.webapp.html.wizards.panels.NewHtmlTraversablePanel1;
import oracle.jdevimpl.webapp.template.TemplateArb;

public class HtmlTemplateFusionWizard extends HtmlFusionWizard
{
	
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
		// Each builder model the superclass asks for is the template variant, which fixes the
		// extension to ".jht".
		return new HtmlTemplateFileBuilderModel (context, defaultURL, ns);
	}

	@Override
	protected Traversable createTraversable(Namespace namespace)
    {

        // This is the plain HTML file panel; only its help ID, the same one
        // getTraversablePanelHelpId returns, marks it as the template variant.
        NewHtmlTraversablePanel1 newHtmlTraversablePanel1 = new NewHtmlTraversablePanel1();
        HelpUtils.setHelpID(newHtmlTraversablePanel1,"f1_createjhtfiledirname_html");
       
        return newHtmlTraversablePanel1;
    }

	protected String getTraversablePanelHelpId () {
		return "f1_createjhtfiledirname_html";
	}

	protected String getOptionsPanelHelpId () {
		return "f1_createjhthtmloptions_html";
	}
	
	private class HtmlTemplateFileBuilderModel
		extends HtmlFusionWizard.HtmlFileBuilderModel
	{
		public HtmlTemplateFileBuilderModel (Context ctx, URL defaultURL, Namespace ns)
		{
			super (ctx, ".jht", defaultURL, ns);
		}

		protected void initializeSourceDir(Context ctx) {
               // Ignores ctx and uses the "template" subdirectory of the HTML root directory from
               // the project's J2eeSettings.
               setDirectory(URLFactory.newDirURL(J2eeSettings.getInstance(getProject()).
                   getHtmlRootDirectory(),"template"));
             
		}
	}
}
