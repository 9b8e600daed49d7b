/*
 * Decides whether a quickdoc popup is available at the caret in an HTML source editor, and builds
 * its content. Inside embedded JavaScript, both steps delegate to the JSDoc popup controller.
 * Otherwise isEnabled looks up the help topic of the element under the caret and caches it in
 * _topicID, which getContentProvider then consumes. So isEnabled is expected to run before
 * getContentProvider for the same context.
 */
package oracle.jdevimpl.webapp.common.quickdoc;

import oracle.bali.xml.dom.DomModel;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.XmlModel;
import oracle.ide.Context;
import oracle.ide.ceditor.CodeEditor;
import oracle.ide.ceditor.htmlpopup.ContentProvider;
import oracle.ide.ceditor.insight.AbstractDocPopupController;
import oracle.ide.javascript.editor.docpopup.JsdocPopupController;
import oracle.ide.javascript.model.JsHasName;
import oracle.ide.javascript.refactoring.JavaScriptRefactoringUtils;
import oracle.ide.model.TextNode;
import oracle.ide.view.View;
import oracle.jdevimpl.webapp.html.HtmlArb;
import oracle.jdevimpl.webapp.html.HtmlSourceNode;
import oracle.jdevimpl.webapp.html.javascript.JavaScriptInHtmlUtils;

import org.w3c.dom.Node;

public class WebAppDocPopupController extends AbstractDocPopupController
{

  public WebAppDocPopupController()
  {
    super(HtmlSourceNode.class, HtmlArb.getString(308));
  }

  @Override
  protected boolean isEnabled(Context context)
  {
    // JavaScript inside the HTML is checked first, so script identifiers get JSDoc rather than
    // HTML tag help.
    if (JavaScriptInHtmlUtils.isInsideJavaScript(context, (HtmlSourceNode)context.getNode()))
    {
      JsHasName namedElement = JavaScriptRefactoringUtils.getNamedElement(context, (TextNode)context.getNode());
      return JsdocPopupController.isEnabled(context, namedElement);
    }

    // The topic is cached here so that getContentProvider can reuse it without a second DOM
    // lookup.
    _topicID = _getHelpTopicIDForNodeAtOffset(context);
    return (_topicID != null);
  }

  @Override
  protected ContentProvider getContentProvider(Context context) throws Exception
  {
    if (JavaScriptInHtmlUtils.isInsideJavaScript(context, (HtmlSourceNode)context.getNode()))
    {
      JsHasName namedElement = JavaScriptRefactoringUtils.getNamedElement(context, (TextNode)context.getNode());
      return JsdocPopupController.getContentProvider(context, namedElement);
    }

    ContentProvider contentProvider = null;
    try
    {
      // Only the very first call looks up the topic itself. Later calls depend on isEnabled having
      // just set _topicID, otherwise they return null.
      if (!_isCmdInitialized)
      {
        _isCmdInitialized = true;
        _topicID = _getHelpTopicIDForNodeAtOffset(context);
      }

      if (_topicID != null)
      {
        contentProvider = new WebAppDocContentProvider(_topicID);
      }
    }
    finally
    {
      // The cached topic is cleared even if construction throws, so each stored value feeds
      // exactly one popup.
      _topicID = null;
    }

    return contentProvider;
  }

  // Determine the element node at the caret position, and return its
  // associated help topic ID. If not found, return null.
  private static String _getHelpTopicIDForNodeAtOffset(Context context)
  {
    String topicID = null;

    // Views other than a CodeEditor have no caret offset, so they always yield null.
    View view = context.getView();
    if (view instanceof CodeEditor)
    {
      CodeEditor codeEditor = (CodeEditor)view;
      int caretPosition = codeEditor.getCaretPosition();
      XmlContext xmlContext = JDevXmlContext.getXmlContext(context);
      XmlModel xmlModel = xmlContext.getModel();
      DomModel domModel = xmlModel.getDomModel();
      // The read lock is taken before the DOM query and released in finally, so the lock is freed
      // even if getNodeAtOffset throws.
      xmlModel.acquireReadLock();

      try
      {
        Node nodeAtCaret = domModel.getNodeAtOffset(caretPosition);

        // Only element nodes map to help topics. A caret on text, a comment or nothing gives null.
        if (nodeAtCaret != null && nodeAtCaret.getNodeType() == Node.ELEMENT_NODE)
        {
          topicID = xmlModel.getXmlMetadataResolver().getHelpTopic(nodeAtCaret);
        }
      }
      finally
      {
        xmlModel.releaseReadLock();
      }
    }

    return topicID;
  }

  // members
  private String _topicID;
  /**
   * Starts false and becomes true on the first getContentProvider call, then stays true for this
   * controller's lifetime.
   */
  private boolean _isCmdInitialized;
}
