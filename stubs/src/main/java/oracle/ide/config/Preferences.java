// Stand-in for the IDE's Preferences.
package oracle.ide.config;

public class Preferences
{
}
