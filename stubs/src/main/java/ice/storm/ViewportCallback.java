// Stand-in for the IDE's ViewportCallback.
package ice.storm;

public class ViewportCallback
{
}
