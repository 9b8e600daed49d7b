// Stand-in for the IDE's FileTask.
package oracle.bali.xml.addin.config;

public class FileTask
{
}
