// Stand-in for the IDE's ClassPackageBrowserV2.
package oracle.jdeveloper.dialogs;

public class ClassPackageBrowserV2
{
}
