// Stand-in for the IDE's SourceModel.
package oracle.jdeveloper.builder;

public class SourceModel
{
}
