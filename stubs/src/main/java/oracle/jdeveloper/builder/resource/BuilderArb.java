// Stand-in for the IDE's BuilderArb.
package oracle.jdeveloper.builder.resource;

public class BuilderArb
{
}
