// Stand-in for the IDE's element placed in an archive at a path.
package oracle.jdeveloper.deploy.common;

public interface ArchiveElement
{
  void setPathInArchive(String path);
}
