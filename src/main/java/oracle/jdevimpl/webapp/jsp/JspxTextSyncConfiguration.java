/*
 * Controls how JSP-namespace elements are written back to text. An element registered by local
 * name replaces the inherited HTML start-tag, end-tag and attribute rules. Each override looks the
 * element up through _getInfo, which consults the table only when the element's namespace is one
 * of the URIs in isJspNs. Otherwise, or when no entry exists, the HTML configuration answers. The
 * constructor registers elExpression so that EL expressions are written without angle brackets.
 */
package oracle.jdevimpl.webapp.jsp;

import java.util.HashMap;
import java.util.Map;

import oracle.bali.xml.dom.buffer.TextSyncConfiguration;
import oracle.bali.xml.dom.util.DomUtils;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.javatools.util.ModelUtil;
import oracle.jdevimpl.webapp.html.HtmlTextSyncConfiguration;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class JspxTextSyncConfiguration extends HtmlTextSyncConfiguration {
	/**
	 * Keyed by local name only, so a registration applies to that name in any of the accepted JSP
	 * namespaces.
	 */
	private final Map< String, CustomInfo> _customized = new HashMap< String, CustomInfo>( 17);

	public static TextSyncConfiguration getJspxTextSyncConfig(JDevXmlContext xmlContext) {
		return new JspxTextSyncConfiguration(xmlContext);
	}

	public String getEntityToOutput(Node node, Character quoteStyle, char c ) {
        // The exact-class test means subclasses fall through to the inherited HTML entity handling
        // unless they override this method themselves.
        if( getClass() == JspxTextSyncConfiguration.class) {
          return getXmlEntityToOutput( node, quoteStyle, c);
        }
        return super.getEntityToOutput( node, quoteStyle, c);
    }
    
	public String getEndTag(Element element) {
		CustomInfo custom = _getInfo( element);
		if( custom != null) {
			return custom.end;
		}
		return super.getEndTag( element);
	}

	public boolean allowsAttributes(Element element) {
		CustomInfo custom = _getInfo( element);
		if( custom != null) {
			return custom.allowsAttributes;
		}
		return super.allowsAttributes( element);
	}

	/**
	 * Registered elements never take the minimized form, so their start, body and end pieces are
	 * always written out.
	 */
	public boolean allowsMinimizedForm(Element element) {
		CustomInfo custom = _getInfo( element);
		if( custom != null) {
			return false;
		}
		return super.allowsMinimizedForm( element);
	}

	public String getStartTagBeginning(Element element) {
		CustomInfo custom = _getInfo( element);
		if( custom != null) {
			return custom.startBegin;
		}
		return super.getStartTagBeginning( element);
	}

	public String getStartTagEnd(Element element) {
		CustomInfo custom = _getInfo( element);
		if( custom != null) {
			return custom.startEnd;
		}
		return super.getStartTagEnd( element);
	}

	public String getStartTagName(Element element) {
		CustomInfo custom = _getInfo( element);
		if( custom != null) {
			return custom.startName;
		}
		return super.getStartTagName( element);
	}

	protected void addCustom(CustomInfo info) {
		// A later registration with the same local name replaces the earlier one.
		_customized.put( info.localName, info);
	}

	protected JspxTextSyncConfiguration(JDevXmlContext xmlContext) {
		super( xmlContext);
		// Start beginning "$", name "{", empty start end and end "}" make an elExpression around
		// the text a.b come out as ${a.b]. This matches how JspxDocumentScanner reads EL text into
		// jsp:elExpression elements.
		addCustom( new CustomInfo( "elExpression", "$", "{", "", "}", false));
	}
    
	private CustomInfo _getInfo(Element element) {
		// A null result tells every caller to defer to the HTML configuration.
		if( isJspNs( element)) {
			return (CustomInfo) _customized.get( DomUtils.getLocalName( element));
		}
		return null;
	}
    
	protected boolean isJspNs(Element element) {
		String namespace = element.getNamespaceURI();
		if( ModelUtil.areEqual( "http://java.sun.com/products/jsp/dtd/jsp_1_0.dtd", namespace)
          || ModelUtil.areEqual( "http://java.sun.com/products/jsp/dtd/jsp_1_0.dtd", namespace)
          || ModelUtil.areEqual( "http://java.sun.com/JSP/Page", namespace)
          || ModelUtil.areEqual( "http://java.sun.com/products/jsp/dtd/jsp_2_0.dtd", namespace)
          || ModelUtil.areEqual( "http://java.sun.com/JSP/Page", namespace)
          || ModelUtil.areEqual( "http://java.sun.com/JSP/Page", namespace)
          || ModelUtil.areEqual( "http://java.sun.com/products/jsp/dtd/tag_2_0.dtd", namespace)
          || ModelUtil.areEqual( "http://java.sun.com/products/jsp/dtd/jsp_2_1.dtd", namespace)
          || ModelUtil.areEqual( "http://java.sun.com/JSP/Page", namespace)
          || ModelUtil.areEqual( "http://java.sun.com/JSP/Page", namespace)
          || ModelUtil.areEqual( "http://java.sun.com/products/jsp/dtd/tag_2_1.dtd", namespace)) 
        {
			return true;
		}
		return false;
	}
    
	/**
	 * Holds the literal pieces written in place of an element's start-tag beginning, name,
	 * start-tag end and end tag, plus whether attributes may be written.
	 */
	protected static class CustomInfo {

		public final String localName;
		public final String startBegin;
		public final String startName;
		public final String startEnd;
		public final String end;
		public final boolean allowsAttributes;
        
		public CustomInfo(String localName, String startBegin, String startName,
						  String startEnd, String end, boolean allowsAttributes) {
			this.localName = localName;
			this.startBegin = startBegin;
			this.startName = startName;
			this.startEnd = startEnd;
			this.end = end;
			this.allowsAttributes = allowsAttributes;
		}
	}
}
