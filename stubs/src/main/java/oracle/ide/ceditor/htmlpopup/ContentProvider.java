// Stand-in for the IDE's ContentProvider.
package oracle.ide.ceditor.htmlpopup;

public interface ContentProvider
{
}
