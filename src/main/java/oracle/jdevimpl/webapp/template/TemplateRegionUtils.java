package oracle.jdevimpl.webapp.template;

import java.awt.Point;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.bali.xml.model.XmlModel;
import oracle.javatools.buffer.OffsetMark;
import oracle.javatools.buffer.TextBuffer;

import org.w3c.dom.Comment;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.traversal.NodeFilter;

/** TemplateRegionUtils
 * Template Editable Region Utility classes
 */
public class TemplateRegionUtils
{
  public TemplateRegionUtils()
  {
  }
  
  /**
   * Returns a Map of editable region names to the strings inside each
   * editable region. If the page has no editable regions, the body content
   * is mapped to the body content region name.
   */
   public static Map getEditableRegionStrings(XmlModel xmlModel)
   {
     // Keys are region names. If two regions share a name, put keeps only the last one's string.
     HashMap editableRegionStrings = new HashMap();
     try
     {
       xmlModel.acquireReadLock();
       Document doc = (Document)xmlModel.getDocument();
       List editableRegions = TemplateUtils.getEditableRegionNodes(xmlModel, doc);
       // A null or empty region list falls through to the whole-body case.
       if( (editableRegions != null) && (editableRegions.size() > 0 ) )
       {
         for(Iterator iter = editableRegions.iterator(); iter.hasNext();)
         {
           Comment currentComment = (Comment)iter.next();
           String regionName = TemplateUtils.getEditableRegionName(currentComment.getData());
           // Comments whose region name cannot be read are skipped.
           if( regionName != null )
           {
             //Need to get the region string inside the Editable region tag
             String regionString =
               TemplateUtils.getStringInEditableRegion(xmlModel, currentComment);
             // Regions whose string is null get no entry, so the map may hold fewer names than the
             // page has regions.
             if( regionString != null )
             {
               editableRegionStrings.put( regionName, regionString );
             }
           }
         }
       }
       else
       {
         // No Editable Region Tags found in this page. The whole body goes inside.
         String regionString = TemplateUtils.getStringOfBodyContent(xmlModel,doc);
         if( regionString != null )
         {
           // The body content name is used only when the page has no editable regions at all.
           editableRegionStrings.put( TemplateConstants.BODY_CONTENT_REGION_NAME,
                                      regionString );
         }
       }
     }
     finally
     {
       xmlModel.releaseReadLock();
     }
     return editableRegionStrings;
   }
   
   /**
    * This method is used to get the start and end offset of the Editable Regions
    * of all the Editable Regions and the OffsetMarks at the start of each
    * Editable Regions 
    */
   public static final void getEditableRegionsInfo(XmlModel xmlModel, 
                                                   TextBuffer textBuffer,
                                                   Map currentEditableRegion,
                                                   Map editableRegionStartEndOffset,
                                                   List editableRegionNames)
   {
     try
     {
       xmlModel.acquireReadLock();
       Document document = (Document)xmlModel.getDocument();
       List editableRegions = TemplateUtils.getEditableRegionNodes(xmlModel, document);
       //Iterate through the list
       for( int i = 0 ; i < editableRegions.size(); i++ )
       {
         Comment currentComment = (Comment)editableRegions.get(i);
         String regionName = 
           TemplateUtils.getEditableRegionName(currentComment.getData());
         if( regionName != null )
         {
           //Get the start and end offset for the EditableRegion
           Point startEndOffset = 
             TemplateUtils.getStartEndOfset(xmlModel, currentComment);
           // Offsets are stored only when both ends are known; -1 at either end leaves the region
           // out of this map.
           if(!((startEndOffset.x == -1 || startEndOffset.y == -1 )))
           {
             editableRegionStartEndOffset.put(regionName, startEndOffset);
             //Add an OffsetMark
             OffsetMark offsetMark = textBuffer.addOffsetMark(startEndOffset.y);
             currentEditableRegion.put(regionName,offsetMark);
           }
           // Collections.EMPTY_LIST is immutable and add on it throws
           // UnsupportedOperationException, so callers pass it to collect no names.
           if( editableRegionNames != null &&
               editableRegionNames != Collections.EMPTY_LIST )
           {
             editableRegionNames.add(regionName);
           }
         }
       }
     }
     finally
     {
       xmlModel.releaseReadLock();
     }
   }
   
   /**
    * This method is used to update Text Buffer with the new Regions of the
    * new File/Master Page
    * Primariy used for Applying the Template on the file
    * @param textBuffer - TextBuffer of the current file
    * @param oldRegionNames - Regions from the current file
    * @param newRegionNames - Regions from master file (Or) null if Editable Regions
    *                         does not have any names.
    * @param regionStringData - Map of all Strings between Editable Regions
    * @param currentEditableRegions - Map of EdtiableRegionNames (as String) and 
    *                                 OffsetMarks at the start point(as Object) 
    *                                 (Map<String, OffsetMark>)
    * @param regionStartEnd - Map of EditableRegionNames (as String) and their
    *                         start and end offsets (as Point)
    * NOTE : This method does not flush the TextBuffer (that is, will not call
    *        textBuffer.flush().
    */
   
   public static final void updateBufferWithString( TextBuffer textBuffer,
                                                    Iterator oldRegionNames,
                                                    Map newRegionNames,
                                                    Map regionStringData,
                                                    Map currentEditableRegions,
                                                    Map regionStartEnd )
   {
     // From Old Regions, insert the string into Current File's Editable Regions
     while( oldRegionNames.hasNext() )
     {                                             
       String oldRegionName = (String)oldRegionNames.next();
       String newRegionName = oldRegionName;
       //Get the parent Name ex: Region1
       if( newRegionNames != null )
       {
         // With a name map, old names are translated; a missing or "unresolved" mapping skips the
         // region. With a null map, a region keeps its own name.
         newRegionName = (String)newRegionNames.get( oldRegionName );
         if( newRegionName == null )
         {
           //Old region name not found in new File. Continue;
           continue;
         }
         else if(newRegionName.equals("unresolved"))
         {
           continue;
         }
       }
       // Text is looked up by the old name, but offsets and marks by the new name.
       String regionString = (String)regionStringData.get(oldRegionName); 
       if(regionString == null)
       {
         // No string data for this region
         continue;
       }
       Point regionStartEndPoint = 
         (Point)regionStartEnd.get(newRegionName);
       OffsetMark offsetMark = (OffsetMark)currentEditableRegions.get( newRegionName );
       // Regions that have no mark are skipped.
       if( offsetMark == null )
       {
         continue;
       }
       // Setting the Point to null after removal means a second old region mapped to the same new
       // name removes nothing more; its text is just inserted at the same mark.
       if( regionStartEndPoint != null )
       {
         //Remove the old text from the buffer
         int regionLength = regionStartEndPoint.y - regionStartEndPoint.x;
         textBuffer.remove( offsetMark.getOffset() - regionLength, 
                          regionLength);
         
         //Clear the offset for later reuse
         regionStartEnd.put( newRegionName, null );
       }
       //Insert string contents into buffer
       textBuffer.insert(offsetMark.getOffset(), regionString.toCharArray());
     } 
   }
  
  /**
   * NodeFilter implementation for finding the Editable Regions
   * starting comments
   */
  public static class EditableRegionFilter implements NodeFilter
  {
    public EditableRegionFilter()
    {
    }
    /**
     * 
     * @return NodeFilter.FILTER_ACCEPT OR NodeFilter.FILTER_SKIP
     * Accepts only Editable Region begin comments
     */
    public short acceptNode(Node n)
    {
      // FILTER_SKIP rather than FILTER_REJECT, so a TreeWalker still visits the children of nodes
      // that are not region begin comments.
      if(TemplateUtils.isTemplateEditableRegionBegin(n))
      {
        return NodeFilter.FILTER_ACCEPT;
      }
      return NodeFilter.FILTER_SKIP;
    }
  }
}
