// Stand-in for the IDE's JavaScript editing plugin.
package oracle.ide.javascript.editor;

import oracle.jdeveloper.java.editing.AbstractEditingPlugin;

// Brace matching and typing aids in a JavaScript editor; the editing behaviour is the editing-
// plugin base class's.
public abstract class JavaScriptEditingPlugin extends AbstractEditingPlugin
{
}
