// Stand-in for the IDE's named source element.
package oracle.javatools.parser.java.v2.model;

public interface SourceHasName
{
  String getName();
}
