// Stand-in for the IDE's data transfer helpers.
package oracle.javatools.datatransfer;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class TransferUtils
{
  private static final float RANK_STEP = 0.01f;

  public static float higherRank(float rank)
  {
    return rank + RANK_STEP;
  }

  public static float lowerRank(float rank)
  {
    return rank - RANK_STEP;
  }

  public static DataFlavor createLocalJvmFlavor(Class<?> c)
  {
    try
    {
      return new DataFlavor(DataFlavor.javaJVMLocalObjectMimeType + ";class=" + c.getName(), null,
                            c.getClassLoader());
    }
    catch (ClassNotFoundException e)
    {
      throw new IllegalArgumentException(e);
    }
  }

  public static Object getDataIfAvailable(Transferable t, DataFlavor flavor)
  {
    if (t == null || !t.isDataFlavorSupported(flavor))
      return null;
    try
    {
      return t.getTransferData(flavor);
    }
    catch (UnsupportedFlavorException | IOException e)
    {
      return null;
    }
  }

  public static DataTransferPluginFactory createReflectivePluginFactory(
    final Class<? extends AbstractTransformingDataTransferPlugin> pluginClass)
  {
    return new DataTransferPluginFactory()
    {
      public AbstractTransformingDataTransferPlugin createPlugin()
      {
        try
        {
          return pluginClass.getDeclaredConstructor().newInstance();
        }
        catch (ReflectiveOperationException e)
        {
          throw new IllegalStateException(e);
        }
      }
    };
  }

  // The transferable itself when it takes augmenting, else a wrapper offering its flavors.
  public static AugmentableTransferable asAugmentableTransferable(Transferable t)
  {
    if (t instanceof AugmentableTransferable)
      return (AugmentableTransferable) t;
    return new Augmentable(t);
  }

  private static final class Augmentable implements AugmentableTransferable
  {
    private final List<TransferDataInfo> _infos = new ArrayList<TransferDataInfo>();

    Augmentable(final Transferable t)
    {
      if (t instanceof ExtendedTransferable)
        _infos.addAll(((ExtendedTransferable) t).getDataInfos());
      else if (t != null)
      {
        for (final DataFlavor flavor : t.getTransferDataFlavors())
        {
          _infos.add(new TransferDataInfo()
          {
            public Object getData(FetchMode mode, boolean asReference) throws IOException
            {
              try
              {
                return t.getTransferData(flavor);
              }
              catch (UnsupportedFlavorException e)
              {
                throw new IOException(e);
              }
            }

            public DataFlavor getDataFlavor()
            {
              return flavor;
            }
          });
        }
      }
    }

    public void augment(TransferDataInfo info)
    {
      _infos.add(info);
    }

    public List<TransferDataInfo> getDataInfos()
    {
      return new ArrayList<TransferDataInfo>(_infos);
    }

    public List<TransferDataInfo> getDataInfos(DataFlavor flavor)
    {
      List<TransferDataInfo> result = new ArrayList<TransferDataInfo>();
      for (TransferDataInfo i : _infos)
      {
        if (flavor.equals(i.getDataFlavor()))
          result.add(i);
      }
      return result;
    }

    public DataFlavor[] getTransferDataFlavors()
    {
      Set<DataFlavor> flavors = new LinkedHashSet<DataFlavor>();
      for (TransferDataInfo i : _infos)
      {
        if (i.getDataFlavor() != null)
          flavors.add(i.getDataFlavor());
      }
      return flavors.toArray(new DataFlavor[flavors.size()]);
    }

    public boolean isDataFlavorSupported(DataFlavor flavor)
    {
      return !getDataInfos(flavor).isEmpty();
    }

    public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException
    {
      List<TransferDataInfo> infos = getDataInfos(flavor);
      if (infos.isEmpty())
        throw new UnsupportedFlavorException(flavor);
      return infos.get(0).getData(FetchMode.STANDARD, false);
    }
  }
}
