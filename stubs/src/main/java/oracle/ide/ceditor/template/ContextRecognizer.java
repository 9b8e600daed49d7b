// Stand-in for the IDE's code template context recognizer.
package oracle.ide.ceditor.template;

import oracle.ide.Context;

// Decides whether templates of a kind apply where the caret is.
public interface ContextRecognizer
{
  boolean matches(Context context);

  Importer getImporter();

  Formatter getFormatter();
}
