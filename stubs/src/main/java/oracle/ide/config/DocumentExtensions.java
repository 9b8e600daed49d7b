// Stand-in for the IDE's DocumentExtensions.
package oracle.ide.config;

public class DocumentExtensions
{
}
