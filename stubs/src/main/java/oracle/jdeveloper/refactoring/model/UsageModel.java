// Stand-in for the IDE's UsageModel.
package oracle.jdeveloper.refactoring.model;

public class UsageModel
{
}
