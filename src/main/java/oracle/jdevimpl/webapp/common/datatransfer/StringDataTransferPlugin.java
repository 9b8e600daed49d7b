package oracle.jdevimpl.webapp.common.datatransfer;

import java.awt.datatransfer.DataFlavor;
import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

import oracle.bali.xml.dom.util.DomUtils;
import oracle.bali.xml.metadata.GlobalNodeTypeKey;
import oracle.bali.xml.model.datatransfer.XmlTransferUtils;
import oracle.ide.util.FastStringBuffer;
import oracle.javatools.datatransfer.AbstractTransformingDataTransferPlugin;
import oracle.javatools.datatransfer.AugmentableTransferable;
import oracle.javatools.datatransfer.FetchMode;
import oracle.javatools.datatransfer.TransferDataInfo;

import org.w3c.dom.DocumentFragment;

/**
* This plugin transforms string data to document node.
* 
*/
public class StringDataTransferPlugin extends AbstractTransformingDataTransferPlugin {

  /**
   * Only string data is fed to this plugin; each string info is offered again as a document
   * fragment.
   */
  protected DataFlavor getSourceFlavor() {
    return DataFlavor.stringFlavor;
  }  
  
  /**
   * Skips wrapping when richer data exists, so a plain-text fragment never competes with HTML or
   * an existing fragment.
   */
  protected void augmentImpl(AugmentableTransferable trans, Collection sourceDataInfos) {
    // nothing to do if HTML text is already available
    if (trans.isDataFlavorSupported(DataTransferUtils.HTML_TEXT_FLAVOR)) {
      return;
    }
    
    // nothing to do if a document fragment is already available
    if (trans.isDataFlavorSupported(XmlTransferUtils.FLAVOR_DOCUMENTFRAGMENT)) {
      return;
    }    
    
    // wrap every string data info as a document fragment data info
    Iterator itor = sourceDataInfos.iterator();
    while (itor.hasNext()) {
      TransferDataInfo tdi = (TransferDataInfo)itor.next();
      
      trans.augment(new TDI(tdi));      
    }  
    
  }
  
  /**
   * This class is a wrapper for a TransferDataInfo of string data, providing it
   * as a document fragment holding a text node.
   */
  private static class TDI extends TransferDataInfo {
    

    public TDI(TransferDataInfo stringDataInfo) {
      _stringDataInfo = stringDataInfo;
    }
    
    public TransferDataInfo getStringDataInfo() {
      return _stringDataInfo;
    }
    
    /**
     * Built once and reused; if the source data is not a String, nothing is cached and null is
     * returned, so the next call fetches again.
     */
    public Object getData(FetchMode mode, boolean asReference) throws IOException {
      if (_cached == null) {
        Object stringData = _stringDataInfo.getData(mode, asReference);
      
        if (stringData instanceof String) {
          String stringToInsert = (String)stringData;
  
          _cached = DomUtils.getScratchDocument().createDocumentFragment();
  
          // process the text so that multiple white spaces are collapsed.          
          stringToInsert = processText(stringToInsert);

          // now add it to a document fragment.
          _cached.appendChild(DomUtils.getScratchDocument().createTextNode(stringToInsert));
        }
      }
      
      return _cached;
    }

    public DataFlavor getDataFlavor() {
      return XmlTransferUtils.FLAVOR_DOCUMENTFRAGMENT;
    }
    
    /**
     * Declares the fragment as a single text node; every other key falls back to the wrapped
     * string info.
     */
    public Object getMetadata(Object key) {            
      if (key.equals(XmlTransferUtils.KEY_XMLKEY_LIST)) {
        return Collections.singletonList(GlobalNodeTypeKey.TEXT_KEY);
      }else{
        return _stringDataInfo.getMetadata(key);
      }
    }

    /**
     * Keeps the wrapped string's rank, so the fragment is not preferred over other flavors.
     */
    public float getSuitabilityRank() {
      return _stringDataInfo.getSuitabilityRank();
    }


    private DocumentFragment _cached = null;
    private final TransferDataInfo _stringDataInfo;
  }  
  
  /**
   * Processing the text so that multiple whitespace are collapsed to one space, only.
   */
  private static String processText(String text)  {
    // Null passes through unchanged; an empty string yields an empty string.
    if (text == null) {
      return text;
    }

    int length = text.length();
    FastStringBuffer buffer = new FastStringBuffer(length);
    boolean prevWhiteSpace = false;
    // Any run of space, tab, CR or LF becomes one space, e.g. "a \t\n b" gives "a b". Leading and
    // trailing runs are kept as one space each, not trimmed.
    for (int i = 0; i < length; i++) {
      char ch = text.charAt(i);
      switch (ch) {

        case ' ':
        case '\t':
        case '\r':
        case '\n':
        if (!prevWhiteSpace) {
          prevWhiteSpace = true;
          buffer.append(' ');
        }
        break;
        
        default:
          prevWhiteSpace = false;
          buffer.append(ch);
      }
    }

    return buffer.toString();
  }  
}
