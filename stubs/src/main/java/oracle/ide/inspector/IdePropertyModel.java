// Stand-in for the IDE's IdePropertyModel.
package oracle.ide.inspector;

public class IdePropertyModel
{
}
