/*
 * Decides, per character being serialized, what entity text, if any, is written for an HTML node.
 * Attribute values go through a scan that leaves opening quotes and unquoted '<' or '>' unescaped.
 * Text in script, style or pre elements, and text starting with "<!", is written raw. All other
 * characters use the base XML rules, then fall back to the HTML grammar's entity table. The static
 * attributeValueIndex advances once per attribute character and is reset by any other node, so an
 * attribute's characters must arrive in order, one call each.
 */
package oracle.jdevimpl.webapp.html;

import java.util.Map;

import oracle.bali.xml.dom.buffer.TextSyncConfiguration;
import oracle.bali.xml.dom.util.DomUtils;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.ide.util.FastStringBuffer;
import oracle.jdeveloper.webapp.utils.WebDocumentUtil;
import oracle.jdeveloper.xml.dtd.grammar.Entity;
import oracle.jdevimpl.webapp.grammar.GrammarUtils;
import oracle.jdevimpl.webapp.metadata.HtmlMetadataKeys;

import org.w3c.dom.Attr;
import org.w3c.dom.Node;

/**
 * Responsible for providing Text Sync specific information such as entity
 * handling and attribute name handling
 */
public class HtmlTextSyncConfiguration extends TextSyncConfiguration 
{
    /**
     * Builds a new configuration on every call; nothing is cached.
     */
    public static HtmlTextSyncConfiguration getHtmlTextSyncConfig(JDevXmlContext xmlContext)
    {
        return new HtmlTextSyncConfiguration(xmlContext);
    }

    protected HtmlTextSyncConfiguration(JDevXmlContext xmlContext) 
    {
        _xmlContext = xmlContext;
    }

    @Override
    public String getEntityToOutput(Node node, Character quoteStyle, char c) 
    {
        switch (node.getNodeType())
        {
            case Node.ATTRIBUTE_NODE:
        	// Attributes in the ignored namespace get no entity, so their characters are written
        	// as they are; omitAttributeName also drops their names.
        	if ("http://xmlns.oracle.com/jdeveloper/xmlef/ignored".equals(node.getNamespaceURI()))
        	  return null;
    		String s = handleEmbeddedTags(node, quoteStyle, c);
    	    return s;
            case Node.TEXT_NODE:
                // Any non-attribute node resets the shared position, so the next attribute scan
                // starts at its first character.
                attributeValueIndex = 0;
                Node parent = node.getParentNode();
                if (parent != null && parent.getNodeType() == Node.ELEMENT_NODE)
                {
                      String nodeValue = node.getNodeValue();
                      
                      if(nodeValue != null && nodeValue.startsWith("<!"))
                          return null;
                      
                      String localName = DomUtils.getLocalName(parent);
        
                      // text inside script, style and pre elements is output as is
                      if (HtmlMetadataKeys.SCRIPT_EL_NAME.equals(localName)
                      || HtmlMetadataKeys.STYLE_EL_NAME.equals(localName)
                      || HtmlMetadataKeys.PRE_EL_NAME.equals(localName)) 
                      {
                          return null;
                      }
                }
                // Text whose parent is not an element, or is another element, falls through to the
                // entity lookup below.
                break;
            default:
                attributeValueIndex = 0;
                break;
        }
	String s = super.getEntityToOutput(node, quoteStyle, c);
        // When the XML rules give no entity, the HTML grammar's entity table is looked up by the
        // character itself. For example, if its entity for that character is named amp, the output
        // is "&amp;".
        if(s == null)
        {
            String htmlNS = WebDocumentUtil.getHtmlNamespace(_xmlContext.getModel());
            Map<String, Entity> entities = GrammarUtils.getEntities(_xmlContext.getGrammarResolver(), htmlNS);
            Map<String, Entity> entityValues = GrammarUtils.getEntityValues(_xmlContext.getGrammarResolver(), htmlNS);
            if(entities != null && entityValues != null)
            {
                // The key is the one-character string; with no grammar tables or no match, s stays
                // null and the character is written unescaped.
                Entity metaEntity = entityValues.get(Character.toString(c));
                if(metaEntity != null)
                {
                      FastStringBuffer stringBuffer = new FastStringBuffer();
                      String metaEntityName = metaEntity.getName();
                      stringBuffer.append('&');
                      stringBuffer.append(metaEntityName);
                      stringBuffer.append(';');
                      s = stringBuffer.toString();
                }
            }
        }
	  return s;
    }

    /**
     * Walks the value up to the current position while tracking quoted runs. A quote that opens a
     * run, or a '<' or '>' outside any run, at that position yields null. Characters inside a run,
     * including its closing quote, use the base rules. For a"<"b, index 1 (the opening quote)
     * returns null, while index 2 ('<' inside quotes) and index 3 (the closing quote) are escaped
     * by the base rules.
     */
    protected String handleEmbeddedTags(Node node, Character quoteStyle, char c)
    {
            String nodeValue = node.getNodeValue();
            // Check for embedded '<','>' characters inside quotes
            char quote = 0;
            int length = nodeValue.length();
            boolean nullEntityOutput = false;
            for (int i = 0; i < length; i++) 
            {
                char ch = nodeValue.charAt(i);
                if (quote != 0) 
                {
                    if (quote == ch) {
                        quote = 0;
                    }
                }
                 else if (ch == '"' || ch == '\'') 
                 {
                    if (attributeValueIndex == i) 
                    {
                        nullEntityOutput = true;
                        break;
                    }
                    quote = ch;
                }
                 else if ((ch == '<' || ch == '>')) 
                 {
                    if (attributeValueIndex == i) 
                    {
                        nullEntityOutput = true;
                        break;
                    }
                }
            }
            // After the last character of the value, the position wraps to 0 for the next call.
            if (attributeValueIndex == length-1) 
            {
                attributeValueIndex = 0;
            }
            else
            {
                // Otherwise the position moves on by one, so it stays aligned only if each
                // character of the value is passed exactly once.
                ++attributeValueIndex;
            }
            // A null result tells the writer to emit the character unescaped.
            return  nullEntityOutput ? null : super.getEntityToOutput(node, quoteStyle, c);
    }

    /**
     * this method abides by the normal rules of xml serialization.
     */
    protected String getXmlEntityToOutput(Node node, Character quoteStyle, char c)
    {
       // Skips both the attribute scan and the HTML entity fallback, and leaves the shared
       // position unchanged.
       return super.getEntityToOutput(node, quoteStyle, c);
    }

    @Override
    public boolean omitAttributeName(Attr attr) 
    {
        if (attr != null && "http://xmlns.oracle.com/jdeveloper/xmlef/ignored".equals(attr.getNamespaceURI())) {
            return true;
        }
        return super.omitAttributeName(attr);
    }

    /**
     * Static, so all instances share one position into the attribute value currently being
     * serialized.
     */
    static int attributeValueIndex = 0;
    
    /**
     * Supplies the model and grammar resolver for the HTML entity fallback.
     */
    private JDevXmlContext _xmlContext = null;
}
