// Stand-in for the IDE's hook run on each new XML context.
package oracle.bali.xml.model;

public interface XmlContextSetupHook
{
  void setup(XmlContext context);
}
