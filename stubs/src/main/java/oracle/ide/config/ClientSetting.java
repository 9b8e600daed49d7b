// Stand-in for the IDE's ClientSetting.
package oracle.ide.config;

public class ClientSetting
{
}
