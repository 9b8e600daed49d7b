// Stand-in for the IDE's BrowseAddin.
package oracle.jdevimpl.java.browse;

public class BrowseAddin
{
}
