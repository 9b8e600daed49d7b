/*
 * Audit analyzer that, for each element of an HTML source node, asks
 * ResetSizeContextualActionProvider which attributes have non-default size values and files one
 * NON_DEFAULT_SIZE violation per such attribute. The tip and long message parameters of each
 * violation carry the same formatted text. ResetToDefaultTransform calls the same lookup to undo
 * these values.
 */
package oracle.jdevimpl.webapp.html.audit;

import java.util.Iterator;
import java.util.List;

import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.model.XmlModel;
import oracle.ide.model.Node;
import oracle.jdeveloper.audit.analyzer.Analyzer;
import oracle.jdeveloper.audit.analyzer.AuditContext;
import oracle.jdeveloper.audit.analyzer.Rule;
import oracle.jdeveloper.audit.analyzer.ViolationReport;
import oracle.jdeveloper.audit.extension.ExtensionResource;
import oracle.jdevimpl.audit.xml.XmlModelAdapter;
import oracle.jdevimpl.webapp.common.ResetSizeContextualActionProvider;
import oracle.jdevimpl.webapp.html.HtmlArb;
import oracle.jdevimpl.webapp.html.HtmlSourceNode;

import org.w3c.dom.Element;

public class HtmlErrorAnalyzer
  extends Analyzer
{
  /**
   * Not assigned in this class; its value comes through the ExtensionResource annotation.
   */
  @ExtensionResource("oracle.ide.html.non-default-size")
  private Rule NON_DEFAULT_SIZE;

  public static final String RULE_TIP = "shortMessage";
  public static final String RULE_MESSAGE = "longMessage";

  public void enter(AuditContext context, Element element)
  {
    // Return early if not an HTML file
    XmlModelAdapter modelAdapter =
      (XmlModelAdapter)(Object)context.getModel();

    final Node sourceNode = modelAdapter.getNode();
    // Any node that is not an HtmlSourceNode, including null, gets no size violations.
    if(!(sourceNode instanceof HtmlSourceNode))
    {
      return;
    }

    XmlModel model = modelAdapter.getXmlModel();

    List attrsToReset =
      ResetSizeContextualActionProvider.getAttributesToReset(
        model, element, true);

    Iterator iter = attrsToReset.iterator();
    while(iter.hasNext())
    {
      Object item = iter.next();
      QualifiedName attrQName = null;

      // Items that are not QualifiedName are skipped without a report.
      if(item instanceof QualifiedName)
      {
        attrQName = (QualifiedName)item;

        final String attrName =  attrQName.getName();
        final org.w3c.dom.Node attr =
          element.getAttributeNodeNS(attrQName.getNamespace(), attrName);

        final String message = HtmlArb.format(276, attrName);

        // The violation is placed on the attribute node, and the same message fills both parameter
        // names used by the bundle's tip and message texts.
        final ViolationReport report = context.report(NON_DEFAULT_SIZE, attr);
        report.addParameter(HtmlErrorAnalyzer.RULE_MESSAGE, message);
        report.addParameter(HtmlErrorAnalyzer.RULE_TIP, message);
      }
    }
  }
}
