// Stand-in for the IDE's interface of nodes that know their path on the embedded server.
package oracle.jdeveloper.runner;

public interface BrowseablePath
{
  String getBrowseablePath();
}
