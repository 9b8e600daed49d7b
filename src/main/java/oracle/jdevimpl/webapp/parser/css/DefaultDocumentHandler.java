/*
 * Implements every SAC DocumentHandler callback as an empty method, so a parser can be driven with
 * it as is and a subclass overrides only the events it handles; none of the methods keeps state or
 * throws. A parser calls startDocument and endDocument around the other events, with paired start
 * and end calls around media, page, font face and selector blocks.
 */
package oracle.jdevimpl.webapp.parser.css;

import org.w3c.css.sac.CSSException;
import org.w3c.css.sac.DocumentHandler;
import org.w3c.css.sac.InputSource;
import org.w3c.css.sac.LexicalUnit;
import org.w3c.css.sac.SACMediaList;
import org.w3c.css.sac.SelectorList;

/**
 * A document handler that ignores every callback; subclasses override the
 * callbacks they are interested in.
 */
public class DefaultDocumentHandler
  implements DocumentHandler
{
  public void startDocument(InputSource source) throws CSSException
  {
  }

  public void endDocument(InputSource source) throws CSSException
  {
  }

  public void comment(String text) throws CSSException
  {
  }

  public void ignorableAtRule(String atRule) throws CSSException
  {
  }

  public void namespaceDeclaration(String prefix, String uri) throws CSSException
  {
  }

  public void importStyle(String uri, SACMediaList media, String defaultNamespaceURI)
    throws CSSException
  {
  }

  public void startMedia(SACMediaList media) throws CSSException
  {
  }

  public void endMedia(SACMediaList media) throws CSSException
  {
  }

  public void startPage(String name, String pseudoPage) throws CSSException
  {
  }

  public void endPage(String name, String pseudoPage) throws CSSException
  {
  }

  public void startFontFace() throws CSSException
  {
  }

  public void endFontFace() throws CSSException
  {
  }

  public void startSelector(SelectorList selectors) throws CSSException
  {
  }

  public void endSelector(SelectorList selectors) throws CSSException
  {
  }

  /**
   * The value arrives as the first unit of a chain; an override that needs it in the project's own
   * units can convert it with CSSLexicalUnit.copyOf.
   */
  public void property(String name, LexicalUnit value, boolean important)
    throws CSSException
  {
  }
}
