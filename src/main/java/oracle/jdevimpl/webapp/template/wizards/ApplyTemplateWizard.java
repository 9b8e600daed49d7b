/*
 * Runs the Apply Template wizard over an open document. The constructor keeps the context, the DOM
 * document and a node class. addPages publishes the document and class in the launcher namespace,
 * then adds the welcome, template-selection, region and finish pages. doFinish reads the chosen
 * template and the region map back from the namespace. It then has a TemplateGenerationWorker
 * apply the template to the current XML source node.
 */
package oracle.jdevimpl.webapp.template.wizards;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Icon;

import oracle.bali.xml.addin.XMLSourceNode;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.ide.Context;
import oracle.ide.model.NodeFactory;
import oracle.ide.net.URLFileSystem;
import oracle.ide.util.Namespace;
import oracle.ide.view.View;
import oracle.ide.wizard.GenericWizardLauncher;
import oracle.jdevimpl.webapp.template.TemplateArb;
import oracle.jdevimpl.webapp.template.wizards.panels.ApplyTemplateRegionsPanel;
import oracle.jdevimpl.webapp.template.wizards.panels.ApplyTemplateSelectionPanel;
import oracle.jdevimpl.webapp.wizards.AbstractWebAppWizard;

import org.w3c.dom.Document;

public class ApplyTemplateWizard extends AbstractWebAppWizard
{
   //---------------------------------------------------------------------
   public static final String TEMPLATE_DOCUMENT_KEY = "Template.Document";
   /**
    * Namespace key for the node class given to the constructor; addPages stores it next to the
    * document, which goes under TEMPLATE_DOCUMENT_KEY.
    */
   public static final String TEMPLATE_CLASS_KEY =  "Template.Class";
   //---------------------------------------------------------------------
   public ApplyTemplateWizard(Context ctx, Document doc, Class cls)
   {
      super();
      _context = ctx;
      _doc     = doc;
      // ctx must be non-null, because its view is read here and the same context is later passed
      // to invoke.
      _view    = ctx.getView();
      _class  = cls;
   }

   //---------------------------------------------------------------------
   public boolean invokeWizard()
   {
      // Launches the wizard on the stored context and returns whatever the superclass invoke
      // reports.
      return invoke(_context);
   }

   //---------------------------------------------------------------------
   @Override
   protected void addPages(GenericWizardLauncher launcher)
   {
      // The document and class go into the namespace before any page is added, so they are already
      // there when the pages are created.
      Namespace ns = launcher.getNamespace();
      ns.put(TEMPLATE_DOCUMENT_KEY, _doc);
      ns.put(TEMPLATE_CLASS_KEY, _class);
      addPagesImpl(launcher);
   }

   //---------------------------------------------------------------------
   protected void addPagesImpl(GenericWizardLauncher launcher)
   {

      // Pages appear in the order they are added: welcome, template selection, regions, finish.
      // Each panel page is named by its class, with a help topic ID and a TemplateArb title
      // string.
      launcher.addWelcomePage
         (TemplateArb.getString(61),
          TemplateArb.getString(62),
          ApplyTemplateWizard.class.getName(), "f1_webapptemplatewelcome_html");

      launcher.addPage(ApplyTemplateSelectionPanel.class.getName(),
                       "f1_webapptemplateselecttemplate_html",
                       TemplateArb.getString(59));

      launcher.addPage(ApplyTemplateRegionsPanel.class.getName(),
                       "f1_webapptemplateselectregions_html",
                       TemplateArb.getString(60));

       launcher.addFinishPage
         (TemplateArb.getString(63),
          TemplateArb.getString(64),
          null, "f1_webapptemplatefinish_html");
   }

   //---------------------------------------------------------------------
   @Override
   protected String getTitle()
   {
      return TemplateArb.getString(57);
   }

   //---------------------------------------------------------------------
   /**
    * Perform any finishing steps defined by the wizard.  When this method is
    * called, the user has already pressed the <strong>Finish</strong> button on the
    * last page. Applies the selected template to the current document.
    * @param namespace A <code>Namespace</code> instance passed to the Wizard,
    * containing all objects needed to perform the steps of the Wizard.
    */
   @Override
protected void doFinish( Namespace namespace )
   {
       // All inputs come from the namespace: the IDE context under "Context", the region map under
       // "Er2NewErMap" and the template URL under "WebApp.Template.SelectedTemplate". The map must
       // be a HashMap, or the cast throws ClassCastException.
       Context context = (Context)namespace.get("Context");
       JDevXmlContext xmlContext =JDevXmlContext.getXmlContext(context);
       Map ermap = (HashMap) namespace.get("Er2NewErMap");
       TemplateGenerationWorker worker = new TemplateGenerationWorker();
       XMLSourceNode curNode =xmlContext.getIdeDocument();
       XMLSourceNode templateNode = null;
       URL templateURL = (URL) namespace.get("WebApp.Template.SelectedTemplate");
       // A null URL, or one whose file does not exist, leaves templateNode null.
       if(templateURL != null && URLFileSystem.exists(templateURL)) {
           templateNode = (XMLSourceNode) NodeFactory.findOrCreateOrFail(templateURL);
       }
       
       // Both a template node and a region map are required; if either is missing, the wizard
       // finishes without touching the document.
       if ( templateNode != null && ermap!=null) {       
           worker.applyFromTemplate (context, templateNode, curNode, ermap);
       }
   }

   //---------------------------------------------------------------------
   @Override
public String getShortLabel()
   {
      return getTitle();
   }

   //---------------------------------------------------------------------
   @Override
public String getLongLabel()
   {
      // Resolves through getShortLabel to getTitle, so all three labels are TemplateArb string 57.
      return getShortLabel();
   }

   @Override
   public Icon getIcon()
   {
      return null;
   }

   //---------------------------------------------------------------------
   private Context _context = null;
   private Document _doc    = null;
   private View _view      = null;
   private Class _class;
}
