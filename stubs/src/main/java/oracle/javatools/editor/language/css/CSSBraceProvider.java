// Stand-in for the IDE's CSS brace matcher.
package oracle.javatools.editor.language.css;

import oracle.javatools.editor.language.BraceProvider;
import oracle.javatools.editor.language.LanguageSupport;

public class CSSBraceProvider extends BraceProvider
{
  private final LanguageSupport _support;

  public CSSBraceProvider(LanguageSupport support)
  {
    _support = support;
  }

  public LanguageSupport getLanguageSupport()
  {
    return _support;
  }
}
