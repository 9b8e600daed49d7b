// Stand-in for the IDE's Source.
package oracle.jdeveloper.runner;

public class Source
{
}
