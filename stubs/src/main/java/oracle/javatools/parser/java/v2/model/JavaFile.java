// Stand-in for the IDE's Java file.
package oracle.javatools.parser.java.v2.model;

import java.util.Collection;

public interface JavaFile
{
  Collection<JavaClass> getClasses();
}
