// Stand-in for the IDE's FileBuilder.
package oracle.jdeveloper.builder.file;

public class FileBuilder
{
}
