// Stand-in for the IDE's TextTransformContext.
package oracle.jdeveloper.audit.transform;

public class TextTransformContext
{
}
