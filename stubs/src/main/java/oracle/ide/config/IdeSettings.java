// Stand-in for the IDE's IdeSettings.
package oracle.ide.config;

public class IdeSettings
{
}
