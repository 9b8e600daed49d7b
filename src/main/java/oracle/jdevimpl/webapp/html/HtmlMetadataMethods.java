/*
 * Static metadata lookups for HTML a elements. Both methods classify an a element as a named
 * anchor, a mailto link or a plain link and return the matching icon path or help topic id. The
 * plain-link value is the default, including for every other element.
 */
package oracle.jdevimpl.webapp.html;

import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.metadata.XmlKey;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/** Methods that get automatically mapped to metadata 
 *  keys used for this model.
 */
public final class HtmlMetadataMethods {
    
    /**
     * A non-blank name attribute wins over href, so an a element with both a name and a mailto
     * href gets the anchor icon. The node is cast to Element whenever it is not null; a null node
     * gets the link icon.
     */
    public static String  getSmallIcon(XmlKey key, Node node) {
        QualifiedName qName = key.getElementQName();
        if (qName.getName().equals("a") && node != null) {
          String val = ((Element)node).getAttribute("name");
          if (val != null && val.trim().length() > 0)
            return "/oracle/jdeveloper/resource/images/anchor.png";
          
          val = ((Element)node).getAttribute("href");
          // Only the first seven characters are compared, ignoring case, so MAILTO:team matches,
          // while an href shorter than seven characters never does.
          if (val != null && val.length() >= 7) {
            val = val.substring(0, 7);
            if (val.compareToIgnoreCase("mailto:") == 0)
              return "/oracle/jdeveloper/palette/images/email.png";
          }
        }
        
        return "/oracle/jdeveloper/palette/images/link.png";
    }
    
    /**
     * Applies the same checks as getSmallIcon, mapped to help topic ids.
     */
    public static String  getHelpTopic(XmlKey key, Node node) {
        QualifiedName        qName = key.getElementQName();
        if (qName.getName().equals("a") && node != null) {
            String val = ((Element)node).getAttribute("name");
            if (val != null && val.trim().length() > 0)
              return "f1_htmlanchor_html";
          
            val = ((Element)node).getAttribute("href");
            if (val != null && val.length() >= 7) {
                val = val.substring(0, 7);
                if (val.compareToIgnoreCase("mailto:") == 0)
                    return "f1_htmlemaillink_html";
            }
        }
        
        return "f1_htmllink_html";
    }
    
}
