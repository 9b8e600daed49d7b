// Stand-in for the IDE's support for browsing from a name in an editor to its declaration.
package oracle.jdevimpl.java.browse;

public interface BrowseSupport
{
}
