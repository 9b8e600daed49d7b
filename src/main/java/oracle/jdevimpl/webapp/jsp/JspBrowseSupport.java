/*
 * Connects JSP pages to Java browse navigation. Contexts come from JspBrowseContextImpl, which
 * works on Java translated from the page. Each target offset in that Java is mapped back to a page
 * offset through the context's JspOffsetMapper before the editor is moved or selected. When no
 * mapper exists, highlighting does nothing and browsing reports an error message.
 */
package oracle.jdevimpl.webapp.jsp;

import java.net.URL;

import oracle.ide.Context;
import oracle.ide.ceditor.CodeEditor;
import oracle.ide.help.HelpInfo;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.jdevimpl.java.JavaArb;
import oracle.jdevimpl.java.browse.JavaBrowseContext;
import oracle.jdevimpl.java.browse.JavaBrowseHelper;
import oracle.jdevimpl.java.browse.JavaBrowseSupport2;
import oracle.jdevimpl.webapp.jsp.compiler.JspOffsetMapper;

/**
 * Subclass of JavaBrowseSupport2 that supports browsing to targets
 * in JSP.
 */
final class JspBrowseSupport extends JavaBrowseSupport2
{
  protected JavaBrowseContext getJavaBrowseContext(CodeEditor editor)
  {
    return JspBrowseContextImpl.createContext(editor);
  }
  
  protected JavaBrowseContext getJavaBrowseContext(Context context, int offset)
  {
    return JspBrowseContextImpl.createContext(context, offset);
  }
  
  /**
   * Returns no help when the target class has the same URL as the node being edited; for any other
   * class, including one without a URL, it defers to the superclass.
   */
  protected HelpInfo helpInfoFor(Context context, JavaClass clazz) 
  {
    URL here = context.getNode().getURL();
    URL there = clazz.getURL();
    
    if (here != null && there != null && here.equals(there))
    {
      return null;
    }
    else
    {
      return super.helpInfoFor(context, clazz);
    }
  }

  /**
   * Override of superclass method which will first translate the Java offsets
   * to JSP and then do the highlighting
   */
  protected void hiliteTargetInCurrentFile(JavaBrowseHelper helper, int beginOffset, int endOffset)
  {
    CodeEditor editor = helper.getCodeEditor();
    if(editor == null)
      return;
    
    // The cast relies on the helper's context having come from getJavaBrowseContext above; any
    // other context type would throw ClassCastException.
    JspBrowseContextImpl jspBrowseContext = (JspBrowseContextImpl)helper.getBrowseContext();
    JspOffsetMapper offsetMapper = jspBrowseContext.getOffsetMapper();
    if(offsetMapper != null)
    {
      int translatedBeginOffset = offsetMapper.getJspOffset(beginOffset);
      int translatedEndOffset = offsetMapper.getJspOffset(endOffset);
      editor.setSelectionEnd(translatedEndOffset);
      editor.setSelectionStart(translatedBeginOffset);
    }
  }
  
  /**
   * Override of superclass method which will first translate the Java offset
   * to JSP and then do the browsing
   */
  protected void browseInCurrentFile(JavaBrowseHelper helper, int offset)
  {
    CodeEditor editor = helper.getCodeEditor();
    if(editor == null)
      return;
    
    JspBrowseContextImpl jspBrowseContext = (JspBrowseContextImpl)helper.getBrowseContext();
    int translatedOffset = -1;
    JspOffsetMapper offsetMapper = jspBrowseContext.getOffsetMapper();
    if(offsetMapper != null)
    {
      translatedOffset = offsetMapper.getJspOffset(offset);
    }
    
    // Only positive offsets are followed. Both -1 (no mapper) and 0 lead to the error message, so
    // a target mapped to offset 0 is reported rather than opened.
    if (translatedOffset > 0)
    {
      gotoOffset(editor, translatedOffset);
    }
    else
    {
      String msg = JavaArb.format(18, "");
      this.reportError(msg);
    }
    
  }
}
