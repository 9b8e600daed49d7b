/*
 * Registers HTML and XHTML support with the IDE when the add-in initializes. It maps .html and
 * .htm files to HtmlSourceNode and .xhtml to XHtmlSourceNode, and gives each node class a document
 * description. It allows conversion in both directions between each pair of JSP, HTML and XHTML
 * nodes, then registers node support and the HTML technology entry. A text historian is also
 * attached to HtmlSourceNode when a history manager exists.
 */
package oracle.jdevimpl.webapp.html;

import oracle.ide.Addin;
import oracle.ide.history.HistoryManager;
import oracle.ide.model.DocumentInfo;
import oracle.ide.model.Recognizer;
import oracle.ide.model.TechnologyRegistry;
import oracle.ide.model.TextNodeHistorian;
import oracle.jdeveloper.model.JspSourceNode;
import oracle.jdeveloper.resource.TechArb;
import oracle.jdevimpl.webapp.common.NodeSupportManager;

public class HtmlRecognizer implements Addin
{
  
  private static final float version = 1.0F;


  public HtmlRecognizer()
  {
    super();
  }

  
  public void initialize()
  {
    registerRecognizerExtensions();
    registerHistorian();
    NodeSupportManager nodeSupportManager =  NodeSupportManager.getNodeSupportManager();
    nodeSupportManager.registerNodeSupport(HtmlSourceNode.class);
    nodeSupportManager.registerNodeSupport(XHtmlSourceNode.class);
    TechnologyRegistry.getInstance().
      registerTechnology("HTML", TechArb.getString(15), TechArb.getString(16));
  }


  private static final void registerRecognizerExtensions()
  {    
    Recognizer.mapExtensionToClass(".html", HtmlSourceNode.class);
    Recognizer.mapExtensionToClass(".htm", HtmlSourceNode.class);
    Recognizer.mapExtensionToClass(".xhtml", XHtmlSourceNode.class);
    Recognizer.registerDocumentInfo(HtmlSourceNode.class, 
                                    new DocumentInfo(HtmlArb.getString(170),
                                                     null));
    Recognizer.registerDocumentInfo(XHtmlSourceNode.class, 
                                    new DocumentInfo(HtmlArb.getString(171),
                                                     null));
    // Six conversions are registered in all, one for each direction of the three pairs, so any of
    // the three node types can become either of the others.
    Recognizer.registerConversion(JspSourceNode.class,   HtmlSourceNode.class); 
    Recognizer.registerConversion(HtmlSourceNode.class,  JspSourceNode.class);
    
    Recognizer.registerConversion(JspSourceNode.class,   XHtmlSourceNode.class); 
    Recognizer.registerConversion(XHtmlSourceNode.class, JspSourceNode.class);
    
    Recognizer.registerConversion(HtmlSourceNode.class,  XHtmlSourceNode.class);
    Recognizer.registerConversion(XHtmlSourceNode.class, HtmlSourceNode.class);
    
  }

  
  protected void registerHistorian()
  {
    HistoryManager mgr = HistoryManager.getHistoryManager();
    // With no history manager available, the historian step is skipped. Any exception while
    // registering is printed and swallowed, so initialize still goes on to register node support
    // and the technology.
    if (mgr != null)
    {
      try
      {
        // Only HtmlSourceNode gets the text historian here; XHtmlSourceNode is not registered.
        mgr.registerHistorian(TextNodeHistorian.class, HtmlSourceNode.class);
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
  }
}
