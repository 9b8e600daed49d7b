package oracle.jdevimpl.webapp.common;

import java.beans.PropertyChangeEvent;

import javax.swing.text.BadLocationException;

import oracle.bali.xml.dom.DomModel;
import oracle.bali.xml.dom.util.DomUtils;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.model.AbstractModel;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.XmlModel;
import oracle.ide.Context;
import oracle.ide.ceditor.CodeEditor;
import oracle.ide.ceditor.keymap.EditorKeyStrokes;
import oracle.ide.ceditor.keymap.KeymapManager;
import oracle.ide.controller.Controller;
import oracle.ide.controller.IdeAction;
import oracle.ide.editor.Editor;
import oracle.ide.editor.EditorManager;
import oracle.ide.model.Node;
import oracle.ide.view.View;
import oracle.javatools.buffer.LineMap;
import oracle.javatools.editor.ActionHookInvoker;
import oracle.javatools.editor.BasicDocument;
import oracle.javatools.editor.BasicEditorPane;
import oracle.javatools.editor.EditDescriptor;
import oracle.javatools.editor.EditorProperties;
import oracle.javatools.editor.plugins.EditorPlugin;
import oracle.javatools.parser.LexerToken;
import oracle.javatools.parser.html.HTMLLexer;
import oracle.javatools.resource.BundleHelper;
import oracle.jdeveloper.webapp.utils.WebDocumentUtil;
import oracle.jdevimpl.webapp.html.HtmlSourceNode;
import oracle.jdevimpl.webapp.html.javascript.JavaScriptInHtmlUtils;

/**
 * ToggleCommentPlugin toggles Comments for Html/jsp text and also toggles HTML/JSP commented Java code.
 */
public class ToggleCommentPlugin implements EditorPlugin, Controller, ActionHookInvoker
{
  /**
   * Shared by every plugin instance; it names the single undoable edit that groups all changes
   * made by one toggle.
   */
  private static EditDescriptor _editDescriptor;
  private boolean _shouldHandleToggle;
  private boolean _isSelectionCommented;
  /**
   * Start and end text offsets of the range to wrap or unwrap; -1 in either slot means no range
   * was found and the toggle is refused.
   */
  private int[] _offsets;
  /**
   * Pair of opening and closing comment markers for the current toggle, either the JSP pair or the
   * HTML pair.
   */
  private String[] _commentType;
  private static final String _JSPCOMMENT_NODE_NAME = "jsp:jspComment";

  private static final String[] _JSP_COMMENT = { "<%--", "--%>" };

  private static final String[] _HTML_COMMENT = { "<!--", "-->" };

  static
  {
    // -- localized strings
    BundleHelper resources = EditorProperties.getEditorBundle();
    String editName = resources.getString("UNDO_TOGGLE_COMMENTS");
    _editDescriptor = new EditDescriptor(editName);
  }

  /**
   *  Create a ToggleCommentPlugin
   */
  public ToggleCommentPlugin()
  {
    super();
    _initializeToggleAction();
  }

  //EditorPlugin Interface method
  public void install(BasicEditorPane editor)
  {
    editor.addActionHookInvoker(this);
  }
  
  //EditorPlugin Interface method
  public void deinstall(BasicEditorPane editor)
  {
    editor.removeActionHookInvoker(this);
  }
  
  // ActionIds are registered with ActionHookInvoker
  public boolean invokeAction(String actionId)
  {
   boolean result = false;
   if ("toggle-java-comments".equals(actionId))
   {
     IdeAction action = IdeAction.find(actionId);
     Editor editor = EditorManager.getEditorManager().getCurrentEditor();
     Context context = editor.getContext();
     result = handleEvent(action, context);
   }
    
    return result;
  }
  
  // Controller Interface method
  public boolean handleEvent(IdeAction action, Context context)
  {
    boolean isHandled = false;
    Node sourceNode = context.getNode();
    if (sourceNode instanceof HtmlSourceNode)
    {
      BasicEditorPane editor = _getEditorPane(context);
      if (editor != null)
      {
        BasicDocument document = (BasicDocument)editor.getDocument();
        document.writeLock(false);
        try
        {
          isHandled = handleToggleComment(context,editor,editor.getSelectionStart(),editor.getSelectionEnd());
        }
        finally
        {
          document.writeUnlock();
        }
      }
    }
    return isHandled;
  }
  
  //Controller Interface Method
  public boolean update(IdeAction action, Context context)
  {
    boolean isAvailable = false;
    Node sourceNode = context.getNode();
    if (sourceNode instanceof HtmlSourceNode)
    {
      isAvailable = true;
      BasicEditorPane editor = _getEditorPane(context);
      if (editor != null)
      {
        BasicDocument document = (BasicDocument)editor.getDocument();
        action.setEnabled(menuWillBeEnabled(context,document,editor.getSelectionStart(),editor.getSelectionEnd()));
      }
    }
    return isAvailable;
  }
  
  //Controller Interface Method
  public void propertyChange(PropertyChangeEvent event)
  {
    // Action State (unused in this case)
  }
  
  public boolean menuWillBeEnabled(Context context, BasicDocument document, int selectStart, int selectEnd)
  {
    // State is rebuilt on every call, so handleToggleComment must call this immediately before it
    // reads the fields.
    _offsets = new int[2];
    _offsets[0] = -1;
    _offsets[1] = -1;
    _commentType = null;
    _shouldHandleToggle=true;
    _isSelectionCommented = false;
    
    XmlContext xmlContext = JDevXmlContext.getXmlContext(context);
    XmlModel xmlModel = xmlContext.getModel();
    DomModel domModel = xmlModel.getDomModel();
     
    xmlModel.acquireReadLock();
    try
    {
      org.w3c.dom.Node nodeStart = domModel.getNodeAtOffset(selectStart);
      int endOffset = selectEnd;
      
      // Selecting a java block and nested html block  does  not select the  java <% %> tags. 
      // We can use the tree to figure out if the end block is html or java.
      if (selectStart != selectEnd)
      {
        // A non-empty selection ends one past its last character, so the last selected character
        // sits at selectEnd - 1. Example: selecting offsets 10 to 20 looks up the node at 19.
        endOffset = selectEnd - 1;
      }
      
      org.w3c.dom.Node nodeEnd = domModel.getNodeAtOffset(endOffset);
      
      if ((nodeStart!= null) && (nodeEnd != null))
      {
        boolean areNodesSame  = nodeStart.isSameNode(nodeEnd);    
        org.w3c.dom.Node bigNode = _getAncestorNode(nodeStart, nodeEnd, areNodesSame); 
        _commentType = _getCommentTypeForJavaCode(context, xmlModel,document,nodeStart,selectStart,selectEnd, areNodesSame);
      
        // Selection is script inside a scriptlet or script tag. It is left to the Java or
        // JavaScript toggle, and the menu stays enabled unless the page is a JSP XML document.
        if (_shouldHandleToggle == false)                   
        { 
          if (_isXmlDocument(xmlModel, null)) //for existing jsps with no namespace in jsp:root
            return false;
          else
            return true;
        }
        else
        {
          if (_commentType == null)
          //Handle HTML toggle comments in Java Block   
          {       
            // First try to recognise a selection that is already inside a comment, so the toggle
            // removes the markers instead of nesting a new comment.
            _commentType = _getCommentTypeForCommentedBlock(domModel, nodeStart, nodeEnd);
            _isSelectionCommented = (_commentType != null);
            if (_isSelectionCommented == false)
            //No need to further care, go and select something else in an HTML tag
              _commentType = _getCommentType(xmlModel, bigNode);
          }
        }      
      }      
      // Both offsets must have been filled by getTextOffsets, otherwise there is no range to edit.
      if (_commentType == null || _offsets[0]== -1 || _offsets[1]== -1)
      {
        return false;
      }  
    }
    finally
    {
      xmlModel.releaseReadLock();
    }
    return true;
  }

///////////////////////////////////////////////////////////////////////////////
// Toggle Comment Actions 
///////////////////////////////////////////////////////////////////////////////
  public boolean handleToggleComment(Context context, BasicEditorPane editor, int selectStart, int selectEnd)
  {
    BasicDocument document = (BasicDocument)editor.getDocument();
    boolean isMenuEnabled = menuWillBeEnabled(context,document,selectStart,selectEnd); 
    
    // Returning false lets the keystroke go to the other toggle handlers, such as the Java comment
    // toggle.
    if ( _shouldHandleToggle == false )
      return false;
    
    if (isMenuEnabled )
    {
      if (!editor.makeEditable())
        return false; // -- can't make document editable - so nothing to do here
        
      editor.beginEdit(_editDescriptor);
      try
      {
        if (_isSelectionCommented == false)
        // Comment the selection
        {
          _toggleNestedComments(editor,_commentType, _offsets, selectStart, selectEnd);
        }
        else
        // Remove the Comment        
        {        
          // The closing marker is removed first, so the opening marker's offset is still valid
          // afterwards. Removing the opening marker first would move the closing marker left by
          // its length.
          document.remove(_offsets[1] - _commentType[1].length(), _commentType[1].length());
          document.remove(_offsets[0], _commentType[0].length());    
        }
      }
      catch (BadLocationException e)
      {
        // we do nothing if there is a problem
      }
      finally
      {
        editor.endEdit();
      }
    }
    return true;   
  }

  
///////////////////////////////////////////////////////////////////////////////
// Internal Helpers
///////////////////////////////////////////////////////////////////////////////  
  private void _initializeToggleAction()
  {
     // -- retrieve the IDE's registered action
     KeymapManager keymapManager = KeymapManager.getInstance();
     EditorKeyStrokes editorContext = keymapManager.getEditorKeyStrokes();
     IdeAction action = editorContext.lookupAction("toggle-java-comments");
     // -- register our handler with the action
     action.addController(this);
     // The shared IDE action is enabled here; update() then enables or disables it per selection.
     action.setEnabled(true);
  }

  private String[] _getCommentTypeForCommentedBlock(DomModel domModel, org.w3c.dom.Node nodeStart, org.w3c.dom.Node nodeEnd)
  {
    String[] commentType=null;
    if (nodeStart.isSameNode(nodeEnd))
    {
      org.w3c.dom.Node nodeToRemove=nodeStart;
      short nodeType = nodeStart.getNodeType();
     
      // Handle jsp:jspComment and text inside this bound.
      if (nodeType == org.w3c.dom.Node.COMMENT_NODE)
      {
        commentType = _HTML_COMMENT;
      }
      else if(nodeStart.getNodeName().equals(_JSPCOMMENT_NODE_NAME))
      {
        commentType = _JSP_COMMENT;
      }
      else if (nodeType == org.w3c.dom.Node.TEXT_NODE)
      {
        org.w3c.dom.Node parent = nodeStart.getParentNode();
        
        if (parent != null && parent.getNodeName().equals(_JSPCOMMENT_NODE_NAME))
        {
          // Text inside a JSP comment belongs to the comment element, so the whole element's range
          // is unwrapped.
          nodeToRemove = parent;
          commentType = _JSP_COMMENT;
        }
      }
      
      if (commentType != null)
      {
        domModel.getTextOffsets(nodeToRemove,_offsets);
      }
    }
    return commentType;
  }
    
  private String[] _getCommentType(XmlModel xmlModel, org.w3c.dom.Node bigNode)
  {
    String[] comment = null;
    
    if (bigNode != null) 
    {
      String namespace = bigNode.getNamespaceURI();
      // Elements with a namespace get JSP comments, except in a JSP XML document, where HTML
      // comments are used instead.
      if ( namespace != null  && !_isXmlDocument(xmlModel,null))
      {
        comment = _JSP_COMMENT;
      }
      else
      {
        comment = _HTML_COMMENT;
      }
      
      xmlModel.getDomModel().getTextOffsets(bigNode, _offsets);
    }
     
    return comment;
  }

  private org.w3c.dom.Node _getAncestorNode( org.w3c.dom.Node nodeA, org.w3c.dom.Node nodeB, boolean areNodesSame)
  {
    org.w3c.dom.Node bigNode = null;
    // Returns whichever node contains the other, or null when neither node is inside the other. A
    // null result means no comment type is chosen.
    if (areNodesSame || DomUtils.isDescendant(nodeB, nodeA))
    {
      bigNode = nodeA;
    }
    else if (DomUtils.isDescendant(nodeA, nodeB) ==  true)
    {
      bigNode = nodeB;    
    }  
      
    return bigNode;
  }

  private String[] _getCommentTypeForJavaCode(Context context, XmlModel xmlModel, BasicDocument document, org.w3c.dom.Node  nodeStart, int selectStart, int selectEnd, boolean areNodesSame)
  {
    String[] commentType=null;
    DomModel domModel = xmlModel.getDomModel();
    
    // Only a selection lying inside a single text node can be script code that belongs to another
    // toggle handler.
    if (areNodesSame && nodeStart.getNodeType() == org.w3c.dom.Node.TEXT_NODE)
    //if user selected a complete line
    {
      //Check if select code is within <script> tag
      //This will optimize shift-click selects and shift-dbl-clicks in HTML
      if (JavaScriptInHtmlUtils.isInsideJavaScript(context,(HtmlSourceNode)context.getNode(),selectStart) == true)
        _shouldHandleToggle=false; 
      else
      //Is this js inside a JSP scriplet
      {
        org.w3c.dom.Node parent = nodeStart.getParentNode();
        if ( parent !=null)
        {
          String parentName = parent.getNodeName();
          if ("jsp:scriptlet".equals(parentName) || "jsp:expression".equals(parentName) || "jsp:declaration".equals(parentName))
          {
            _shouldHandleToggle=false; 
          }
        } 
      }
    }
    
    if ( _shouldHandleToggle == false) 
    // Also make sure the selection is not just one complete line in java
    {  
      LineMap lineMap = document.getLineMap();
      int startLineNumber = lineMap.getLineFromOffset(selectStart);
      int endLineNumber = lineMap.getLineFromOffset(selectEnd);
      // If the selection stays on one line and that line holds more than this text node, the
      // selection is treated as markup again. In that case the parent element is commented out.
      if (startLineNumber == endLineNumber)
      {
        org.w3c.dom.Node nodeLineStart = domModel.getNodeAtOffset(lineMap.getLineStartOffset(startLineNumber));
        // The line's end offset is exclusive, so the last character of the line is at end - 1.
        org.w3c.dom.Node nodeLineEnd = domModel.getNodeAtOffset(lineMap.getLineEndOffset(startLineNumber)-1);
        if  (nodeLineStart != null  && nodeLineEnd != null)
        {
          if (!nodeLineStart.isSameNode(nodeStart) || !nodeLineEnd.isSameNode(nodeStart))
          {
            org.w3c.dom.Node bigNode = nodeStart.getParentNode();
            _shouldHandleToggle=true;
            commentType = _getCommentType(xmlModel, bigNode);
          }
        } 
      }
    }
    return commentType;
  } 

  private boolean _isXmlDocument(AbstractModel model, String defaultNamespace)
  {
    String jspNamespace = WebDocumentUtil.findJspNamespace(model, defaultNamespace);
    // Only the standard JSP namespace marks a JSP XML document.
    if (jspNamespace != null && "http://java.sun.com/JSP/Page".equals(jspNamespace))
    {
      return true;
    }
    return false;
  }

  /**
   * Toggles the comments within the specified JSP/HTML text range.
   * The comment start and end tags are taken from the String[] argument.
   *
   *
   * @param editor BasicEditorPane (the HTML code editor)
   * @param commentType String[] containing comment start and end tag, as either JSP comment tags or HTML comment tags
   * @param offsets int[] containing the start and end text offsets of the code to comment
   * @param selectStart the start of the user's selection.
   * @param selectEnd the end of the user's selection.
   */
  private void _toggleNestedComments(BasicEditorPane editor, String[] commentType,
                                   int[] offsets, int selectStart, int selectEnd) throws
                                       BadLocationException
  {
    BasicDocument document = (BasicDocument)editor.getDocument();

    /** Calculate where the lexer starts scanning */
    HTMLLexer lexer = new HTMLLexer();
    lexer.setRecognizeJSP(true);
    lexer.setTextBuffer(document.getTextBuffer());
    // Lexing starts at the beginning of the range so that any existing comments inside it are seen
    // as whole tokens.
    lexer.setPosition(offsets[0]);

    final String[] emptyComment = {"", ""};

    /** The temporary StringBuffer containing the toggled comments */
    StringBuffer processedString = new StringBuffer(offsets[1] - offsets[0]);
    processedString.append(commentType[0]);

    /** The new selection's start: the selection start tracking the original selection */
    int newSelectStart = selectStart + commentType[0].length();
    /** The new selection's end: the selection end tracking the original selection */
    int newSelectEnd = selectEnd + commentType[0].length();
    /** The updated value of the next loop's comment type */
    String[] comment = null;

    LexerToken htmlToken = lexer.createLexerToken();
    // Token 0 ends the lexing. Tokens that start at or past the range end are not copied.
    for (int token = lexer.lex(htmlToken); (token != 0) && (htmlToken.getStartOffset() < offsets[1]);
        token = lexer.lex(htmlToken))
    {
      int startOffset = htmlToken.getStartOffset();
      int endOffset = htmlToken.getEndOffset();

      switch (token)
      {
        case 12: // HTML comment token
          comment = _HTML_COMMENT;
          break;
        case 25: // JSP comment token
          comment = _JSP_COMMENT;
          break;
        default:
          comment = emptyComment;
          break;
      }

      /** is a comment of some kind, they should be removed */
      final boolean isEmptyComment = comment == emptyComment;

      /** Something inside a comment was found. Uncomment it */
      if (!isEmptyComment)
      {
        // Existing comments cannot nest, so the outer comment is closed before an existing comment
        // and reopened after it. This keeps the old comment intact as a separate comment.
        processedString.append(commentType[1]);
        // Every marker inserted before a selection bound shifts that bound right by the marker's
        // length.
        if (selectStart > startOffset)
          newSelectStart += commentType[1].length();
        if (selectEnd > startOffset)
          newSelectEnd += commentType[1].length();
      }

      processedString.append(document.getText(startOffset, endOffset - startOffset));

      /** Now such entity should remain out of a comment, comment it */
      if (!isEmptyComment)
      {
        processedString.append(commentType[0]);
        if (selectStart > endOffset)
          newSelectStart += commentType[0].length();
        if (selectEnd > endOffset)
          newSelectEnd += commentType[0].length();
      }
    }

    processedString.append(commentType[1]);

    /** Remove the original text in the document */
    document.remove(offsets[0], offsets[1] - offsets[0]);

    /** Insert the toggled comment text */
    document.insertString(offsets[0], processedString.toString(), null);
    // -- reset selection
    editor.setSelectionStart(newSelectStart);
    editor.setSelectionEnd(newSelectEnd);
  }

  private static BasicEditorPane _getEditorPane(Context context)
  {
    BasicEditorPane editor = null;
    View view = context.getView();
    if (view instanceof CodeEditor)
    {
      CodeEditor ce = (CodeEditor) view;
      // Split code editors have several panes; only the focused one is edited.
      editor = ce.getFocusedEditorPane();
    }
    return editor;
  }
}
