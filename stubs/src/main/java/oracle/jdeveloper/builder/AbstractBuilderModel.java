// Stand-in for the IDE's AbstractBuilderModel.
package oracle.jdeveloper.builder;

public class AbstractBuilderModel
{
}
