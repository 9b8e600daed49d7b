// Stand-in for the IDE's ProgressIndicator.
package oracle.jdeveloper.refactoring.model;

public class ProgressIndicator
{
}
