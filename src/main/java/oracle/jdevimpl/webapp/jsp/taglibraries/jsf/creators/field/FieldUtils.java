/*
 * Static factories for the fields and DOM elements that a form creator builds. Each element is
 * created in the owner document of the given node and returned unattached, so the caller must
 * insert it. A node that is itself a Document has no owner document and would fail here.
 */
package oracle.jdevimpl.webapp.jsp.taglibraries.jsf.creators.field;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class FieldUtils
{
  public static final RowField createRowField(Node node,
                                              BaseField parent)
  {
    RowField rowField = new RowField(node, parent);
    return rowField;
  }


  public static final Node createFacet(Node node)
  {
    return node.getOwnerDocument().createElementNS("http://java.sun.com/jsf/core", "facet");
  }


  public static final Field createField(Node node,
                                        BaseField parent,
                                        FieldSupport.ComponentSupport cs,
                                        String value)
  {
    Field field = new Field(node, parent);
    // The value is set before the support, so the parent sees the value event before the type
    // event.
    field.setValue(value);
    field.setComponentSupport(cs);

    return field;
  }


  final static Node createRowFiller(Node parent)
  {
    Node filler = parent.getOwnerDocument().createElementNS(
                      "http://java.sun.com/jsf/html",
                      "panelGroup");
    return filler;
  }


  final static Node createComponent(Node parent,
                                    String type,
                                    String ns)
  {
    return parent.getOwnerDocument().createElementNS(ns, type);
  }

  /**
   * Builds a core validator element whose validatorId attribute holds the given id;
   * createConverter below does the same with converterId.
   */
  final static Node createValidator(Node parent,
                               String validatorId)
  {
    Element v = parent.getOwnerDocument().createElementNS(
                "http://java.sun.com/jsf/core", "validator");
    v.setAttributeNS(null, "validatorId",
                     validatorId);
    return v;
  }

  final static Node createConverter(Node parent,
                               String converterId)
  {
    Element v = parent.getOwnerDocument().createElementNS(
                "http://java.sun.com/jsf/core", "converter");
    v.setAttributeNS(null, "converterId",
                     converterId);
    return v;
  }


  /**
   * Private, so the class holds only static members and is never instantiated.
   */
  private FieldUtils()
  {
  }

  public static final String CONTAINER_FIELD_KEY = "ContainerField.Key";
}
