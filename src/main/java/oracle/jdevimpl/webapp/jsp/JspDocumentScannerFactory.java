/*
 * Chooses between a JSPX scanner and a JSP scanner each time a scanner is created. isXml first
 * asks JspUtils about the page's URL within its project. Only when that answer is tri-state, or
 * there is no project, does it scan the text buffer's content. The URL answer is kept until the
 * project's web-app node observer reports a structure change, and the content answer is kept until
 * the buffer's change id moves.
 */
package oracle.jdevimpl.webapp.jsp;

import oracle.bali.xml.addin.XMLSourceNode;
import oracle.bali.xml.dom.buffer.parser.DocumentScanner;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.ide.Context;
import oracle.ide.model.Observer;
import oracle.ide.model.Project;
import oracle.ide.model.UpdateMessage;
import oracle.ide.util.TriStateBoolean;
import oracle.javatools.buffer.TextBuffer;
import oracle.jdevimpl.webapp.html.HtmlDocumentScannerFactory;
import oracle.jdevimpl.webapp.util.WeakObserverProxy;
import oracle.jdevimpl.webapp.util.WebAppNodeObserver;

/**
 * JspDocumentScannerFactory knows how to create JspDocumentScanners.
 */
public class JspDocumentScannerFactory extends HtmlDocumentScannerFactory
{
  public JspDocumentScannerFactory(Context context,
                                   JDevXmlContext xmlContext)
  {
    super(context, xmlContext);
  }

  public DocumentScanner createDocumentScanner()
  {
    // Cleared so each new scanner's choice goes through the full isXml test.
    isXml = TriStateBoolean.UNDEF;
    return isXml() ?
             new JspxDocumentScanner(getContext(), getXmlContext()) :
             new JspDocumentScanner(getContext(), getXmlContext());
  }

  protected boolean isXml()
  {
    TriStateBoolean isXml = this.isXml;
    if (isXml.isUndef())
    {
      Project project = getContext().getProject();
      XMLSourceNode jspNode = (XMLSourceNode)getContext().getNode();
      if (project != null)
      {
        // Attached once, through a weak proxy; from then on it clears the URL answer on structural
        // changes.
        if (isXmlURLObserver == null)
        {
          isXmlURLObserver = new IsXmlURLObserver();
          WebAppNodeObserver webAppNodeObserver = WebAppNodeObserver.getObserver(project);
          WeakObserverProxy.attach(webAppNodeObserver, isXmlURLObserver);
        }
        if (isXmlURL.isUndef())
        {
          isXmlURL = JspUtils.isXml(jspNode.getURL(), project);
        }
        isXml = isXmlURL;
      }
      // if the URL does not decide it, scan the content
      if (isXml.isTriState() || isXml.isUndef())
      {
        // Reached for a tri-state URL answer or when there is no project, starting from the last
        // content answer.
        isXml = isXmlContent;
        boolean indexing = isIndexing();
        // During indexing, the indexing buffer is used as it is and never released; otherwise the
        // node's buffer is acquired here and released in the finally block.
        TextBuffer textBuffer = indexing ? getIndexingTextBuffer() : jspNode.acquireTextBuffer();
        try
        {
          int changeId = textBuffer.getChangeId();
          // The content is rescanned only if no content answer is cached or the buffer has changed
          // since the last scan.
          if (isXml.isUndef() || changeId != lastChangeId)
          {
            isXml = TriStateBoolean.getState(JspUtils.scanIsXml(textBuffer));
            isXmlContent = isXml;
            lastChangeId = changeId;
          }
        }
        finally
        {
          if (!indexing)
          {
            jspNode.releaseTextBuffer();
          }
        }
      }
    }
    return isXml.booleanValue();
  }

  private class IsXmlURLObserver implements Observer
  {
    public void update(Object observed, UpdateMessage change)
    {
      if (change.getMessageID() == UpdateMessage.STRUCTURE_CHANGED)
      {
        isXml    = TriStateBoolean.UNDEF;
        isXmlURL = TriStateBoolean.UNDEF;
      }
    }
  }

  private TriStateBoolean isXml = TriStateBoolean.UNDEF;
  private TriStateBoolean isXmlURL = TriStateBoolean.UNDEF;
  private TriStateBoolean isXmlContent = TriStateBoolean.UNDEF;
  /**
   * Change id that the cached content answer belongs to; isXmlContent starts undefined, so the
   * first scan happens whatever this holds.
   */
  private int lastChangeId = 12345;
  private Observer isXmlURLObserver;
}
