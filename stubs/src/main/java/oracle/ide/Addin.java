// Stand-in for the IDE's add-in interface: the IDE creates each add-in and calls initialize().
package oracle.ide;

public interface Addin
{
  void initialize();
}
