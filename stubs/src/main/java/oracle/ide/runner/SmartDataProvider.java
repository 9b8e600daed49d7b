// Stand-in for the IDE's SmartDataProvider.
package oracle.ide.runner;

public interface SmartDataProvider
{
}
