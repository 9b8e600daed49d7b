// Stand-in for the IDE's FileBuilderModel.
package oracle.jdeveloper.builder.file;

public class FileBuilderModel
{
}
