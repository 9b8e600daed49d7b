package oracle.jdevimpl.webapp.taglib.grammar;

import java.net.URL;

import oracle.bali.xml.grammar.AttributeDef;
import oracle.bali.xml.grammar.ElementDef;
import oracle.bali.xml.grammar.Grammar;
import oracle.jdeveloper.webapp.taglib.model.Attribute;
import oracle.jdeveloper.webapp.taglib.model.Taglib;

/**
 * Builds the grammars of tag libraries from their descriptors. One factory
 * is shared; subclasses may build attribute definitions of their own.
 */
public class TldGrammarFactory
{
  protected TldGrammarFactory()
  {
  }

  /**
   * Created on the first call when none was set. Both accessors lock the class, so a factory
   * installed by setSharedFactory is the one every later call returns.
   */
  public static synchronized TldGrammarFactory getSharedFactory()
  {
    if (_shared == null)
      _shared = new TldGrammarFactory();
    return _shared;
  }

  public static synchronized void setSharedFactory(TldGrammarFactory factory)
  {
    // Passing null makes the next getSharedFactory call create a default factory again.
    _shared = factory;
  }

  /**
   * @param location the descriptor
   * @param namespace the URI the library is used with
   * @param taglib the model of the descriptor
   */
  public Grammar createGrammar(URL location, String namespace, Taglib taglib)
  {
    // The grammar is handed this factory, so it stays tied to whichever factory, or subclass,
    // built it.
    return new TldGrammar(location, namespace, taglib, this);
  }

  /**
   * @return the definition of a tag attribute
   * @throws IllegalArgumentException when the attribute has no name
   */
  public AttributeDef createAttributeDef(ElementDef owner, Attribute attribute)
  {
    return new TldAttribute(owner, attribute);
  }

  private static TldGrammarFactory _shared;
}
