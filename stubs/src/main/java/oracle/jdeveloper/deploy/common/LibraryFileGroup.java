// Stand-in for the IDE's LibraryFileGroup.
package oracle.jdeveloper.deploy.common;

public class LibraryFileGroup
{
}
