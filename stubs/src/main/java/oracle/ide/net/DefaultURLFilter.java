// Stand-in for the IDE's DefaultURLFilter.
package oracle.ide.net;

public class DefaultURLFilter
{
}
