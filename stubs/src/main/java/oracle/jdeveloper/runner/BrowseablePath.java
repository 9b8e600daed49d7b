// Stand-in for the IDE's BrowseablePath.
package oracle.jdeveloper.runner;

public interface BrowseablePath
{
}
