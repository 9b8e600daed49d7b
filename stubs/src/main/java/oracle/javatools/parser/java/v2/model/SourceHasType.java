// Stand-in for the IDE's typed source element.
package oracle.javatools.parser.java.v2.model;

public interface SourceHasType
{
  SourceTypeReference getSourceType();
}
