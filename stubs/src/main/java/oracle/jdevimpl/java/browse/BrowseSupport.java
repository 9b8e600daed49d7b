// Stand-in for the IDE's support for browsing from a name in an editor to its declaration.
package oracle.jdevimpl.java.browse;

import oracle.ide.ceditor.CodeEditor;

public interface BrowseSupport
{
  /** Goes to the declaration of the name at the editor's caret; false when there is none. */
  boolean browse(CodeEditor editor);
}
