/*
 * Controls how JSP page syntax is written back to text when the DOM changes. It extends the JSPX
 * configuration with the scriptlet, expression, declaration, comment and directive forms. It also
 * turns off escaping where JSP text must stay literal, and escapes attribute quotes with
 * backslashes.
 */
package oracle.jdevimpl.webapp.jsp;

import oracle.bali.xml.dom.buffer.TextSyncConfiguration;
import oracle.bali.xml.dom.util.DomUtils;
import oracle.bali.xml.gui.jdev.JDevXmlContext;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class JspTextSyncConfiguration
  extends JspxTextSyncConfiguration
{

  public static TextSyncConfiguration getJspTextSyncConfig(JDevXmlContext context)
  {
    // Builds a new instance on each call; nothing is cached.
    return new JspTextSyncConfiguration(context);
  }

  public String getEntityToOutput(Node node, Character quoteChar, char character)
  {
    switch (node.getNodeType())
    {
      case Node.TEXT_NODE:
      {
        // Do not escape scriptlet contents, since everything is literal,
        // even if the output text contains "]]>"
        // e.g.
        // <% System.out.println("]]>"); %>
        Node parent = node.getParentNode();
        // Returning null leaves the character unescaped. This applies to text directly inside a
        // JSP scriptlet, declaration, expression or comment, and to text inside any non-JSP
        // element named clientBehavior or clientListener.
        if ((parent != null) && (parent.getNodeType() == Node.ELEMENT_NODE))
        {
          if (isJspNs((Element) parent))
          {
            String localName = DomUtils.getLocalName(parent);
            if ("scriptlet".equals(localName) ||
                "declaration".equals(localName) ||
                "expression".equals(localName) ||
                "jspComment".equals(localName))
            {
              return null;
            }
          }
          else
          {
            // do not escape the content of client behaviors and listeners
            String localName = DomUtils.getLocalName(parent);
            if ("clientBehavior".equals(localName) ||
                "clientListener".equals(localName))
            {
              return null;
            }
          }
        }
        break;
      }
      case Node.ATTRIBUTE_NODE:
      {
        Attr attr = (Attr)node;
        Node element = attr.getOwnerElement();
        if (element.getNodeType() == Node.ELEMENT_NODE)
        {
          // special handling for custom tag attributes
          String namespace = element.getNamespaceURI();
          // Inside elements that have a namespace, such as custom tags, & is written as is and a
          // single backslash is output as two.
          if (namespace != null && namespace.length() > 0)
          {
            if (character == '&')
            {
              return null; // we do not support entity refs in EL
            }
            if (character == '\\')
            {
              return "\\\\"; // escape the escape
            }
          }
          // A quote is escaped only when it matches the attribute's quote. With quoteChar ' a
          // double quote is written plainly while a single quote becomes \'; a null quoteChar
          // escapes both kinds.
          switch (character)
          {
            case '"':
              if (quoteChar != null && quoteChar != '"')
              {
                return "\"";
              }
              return "\\\"";

            case '\'':
              if (quoteChar != null && quoteChar != '\'')
              {
                return "'";
              }
              return "\\'";
          }
          return super.getEntityToOutput(node, quoteChar, character);
        }
      }
    }
    return super.getEntityToOutput(node, quoteChar, character);
  }

  private JspTextSyncConfiguration(JDevXmlContext context)
  {
    super(context);

    // Maps JSP elements to their tag syntax, e.g. scriptlet to <% %>, expression to <%= %> and
    // declaration to <%! %>.
    addCustom(new CustomInfo("scriptlet", "<", "%", "", "%>", false));
    addCustom(new CustomInfo("expression", "<", "%=", "", "%>", false));
    addCustom(new CustomInfo("declaration", "<", "%!", "", "%>", false));

    String elementTypes[] = new String[]
                            {
                              "pageRoot", "tagPageRoot"
                            };

    for (int i = 0; i < elementTypes.length; ++i)
    {
      String elementType = elementTypes[i];
      // The simulated page roots get empty delimiters, so they produce no markup of their own.
      addCustom(new CustomInfo(elementType, "", "", "", "", false));
    }

    elementTypes = new String[]
                   {
                     "page", "include", "taglib", "tag", "attribute", "variable", "taglib"
                   };

    for (int i = 0; i < elementTypes.length; ++i)
    {
      String directive = elementTypes[i];
      // Each directive is written as <%@ name ... %>, e.g. directive.page as <%@ page ... %>.
      addCustom(new CustomInfo("directive." + directive, "<", "%@ " + directive, "%", ">", true));
    }

    addCustom(new CustomInfo("jspComment", "<", "%-- ", "", "--%>", false));
  }
}
