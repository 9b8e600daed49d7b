// Stand-in for the IDE's SourceFinder.
package oracle.jdeveloper.runner;

public interface SourceFinder
{
}
