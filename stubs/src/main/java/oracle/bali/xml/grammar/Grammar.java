// Stand-in for the IDE's grammar (the definitions of one namespace).
package oracle.bali.xml.grammar;

import java.net.URL;
import java.util.Collection;

public interface Grammar extends GrammarComponent
{
  public String getName();

  public URL getLocation();

  public GrammarIdentifier getGrammarIdentifier();

  public int getGrammarVariety();

  public Collection getTypes();

  public Type getTypeByName(String name);

  public Collection getAttributeDefs();

  public AttributeDef getAttributeDefByName(String name);

  public Collection<ElementDef> getElementDefs();

  public ElementDef getElementDefByName(String name);
}
