// Stand-in for the IDE's URLDeclarationProvider.
package oracle.ide.dependency;

public class URLDeclarationProvider
{
}
