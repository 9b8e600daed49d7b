// Stand-in for the IDE's grammar component (the common face of grammars and their definitions).
package oracle.bali.xml.grammar;

public interface GrammarComponent
{
  public Annotation getAnnotation();

  public String getTargetNamespace();
}
