/*
 * Holds a file URL string together with its list of NodeCacheInfo entries and copies both into
 * another instance through Copyable.
 */
package oracle.jdevimpl.webapp.util;

import java.util.List;

import oracle.javatools.util.Copyable;

public class FileNodeCacheInfo implements Copyable {
   
   private String _fileUrlString;

   private List<NodeCacheInfo> _nodeCacheInfo;

   public Object copyTo(Object toObject) {
      // Fills the given target when it is non-null, and it must then be a FileNodeCacheInfo;
      // otherwise it fills a new instance.
      FileNodeCacheInfo copy =
         toObject != null ? (FileNodeCacheInfo)toObject : new FileNodeCacheInfo();
      copyToImpl(copy);
      return copy;
   }
    
   protected final void copyToImpl(FileNodeCacheInfo copy) {
      copy._fileUrlString = _fileUrlString;
      // The copy shares the same List reference, so changes to the list show in both objects.
      copy._nodeCacheInfo = _nodeCacheInfo;
   }
       
   public void setFileUrlString(String urls) {
      _fileUrlString = urls;
   }
    
   public String getFileUrlString(){
     return _fileUrlString;
   }
       
   public void setNodeCacheInfo(List<NodeCacheInfo> nci) {
      _nodeCacheInfo = nci;
   }
       
   public List<NodeCacheInfo> getNodeCacheInfo(){
      return _nodeCacheInfo;
   }
  
}
