// Stand-in for the IDE's transferable of model elements (drag and drop of nodes).
package oracle.ide.datatransfer;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.ide.model.Element;

public class TransferableContext implements Transferable
{
  public static final DataFlavor contextFlavor =
    new DataFlavor(TransferableContext.class, "IDE Context");

  private final List<Element> _elements = new ArrayList<Element>();

  public TransferableContext()
  {
  }

  public TransferableContext(Element[] elements)
  {
    if (elements != null)
    {
      for (Element e : elements)
      {
        _elements.add(e);
      }
    }
  }

  public void add(Element element)
  {
    _elements.add(element);
  }

  public boolean isEmpty()
  {
    return _elements.isEmpty();
  }

  public Iterator iterator()
  {
    return new ArrayList<Element>(_elements).iterator();
  }

  public DataFlavor[] getTransferDataFlavors()
  {
    return new DataFlavor[] { contextFlavor };
  }

  public boolean isDataFlavorSupported(DataFlavor flavor)
  {
    return contextFlavor.equals(flavor);
  }

  public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException
  {
    if (!isDataFlavorSupported(flavor))
    {
      throw new UnsupportedFlavorException(flavor);
    }
    return this;
  }
}
