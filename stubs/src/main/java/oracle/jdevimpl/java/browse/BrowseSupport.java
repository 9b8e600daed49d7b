// Stand-in for the IDE's BrowseSupport.
package oracle.jdevimpl.java.browse;

public class BrowseSupport
{
}
