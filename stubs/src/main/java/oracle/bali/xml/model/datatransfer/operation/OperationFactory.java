// Stand-in for the IDE's factory of the data transfer operations for a context and transferable.
package oracle.bali.xml.model.datatransfer.operation;

import java.util.List;

import oracle.bali.xml.model.XmlContext;
import oracle.javatools.datatransfer.ExtendedTransferable;

public interface OperationFactory
{
  List createRelevantOperations(XmlContext context, ExtendedTransferable data);
}
