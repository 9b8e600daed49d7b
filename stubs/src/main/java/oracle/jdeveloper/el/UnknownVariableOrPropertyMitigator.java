// Stand-in for the IDE's hook that tells the EL checks to accept a variable or property path it
// cannot resolve.
package oracle.jdeveloper.el;

import java.util.List;

public interface UnknownVariableOrPropertyMitigator
{
  boolean ignoreUnknownVariableOrProperty(List<String> tokens);
}
