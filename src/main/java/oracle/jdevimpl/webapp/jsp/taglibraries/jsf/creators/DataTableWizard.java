/*
 * Builds and runs an IDE wizard that creates or edits a JSF data table element and its column
 * children in an XML document model. addWizardPages fills the shared Namespace and then wires a
 * state machine of welcome, options, binding, header-row and summary steps. When creating, the
 * Namespace gets cached settings; when editing, it gets data read from the existing table node.
 * The panels read and write Namespace keys, and on finish doFinish stores the chosen column count
 * in DTCache before doFinishImpl turns the Namespace values into DOM changes. createRow,
 * createFacet and _createNewColumn build the child elements, and getComponentName maps a display
 * type to a tag name through the parallel _types and _compName arrays.
 */
package oracle.jdevimpl.webapp.jsp.taglibraries.jsf.creators;

import javax.swing.Icon;
import javax.swing.table.AbstractTableModel;

import oracle.bali.xml.dom.position.DomPositionFactory;
import oracle.bali.xml.dom.util.ArrayNodeList;
import oracle.bali.xml.metadata.ImmutableXmlKey;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.XmlModel;
import oracle.bali.xml.model.XmlView;
import oracle.ide.Ide;
import oracle.ide.config.DTCache;
import oracle.ide.util.Namespace;
import oracle.ide.wizard.FSMBuilder;
import oracle.ide.wizard.FinishPanel;
import oracle.ide.wizard.GenericWizardLauncher;
import oracle.ide.wizard.Step;
import oracle.ide.wizard.WelcomePanel;
import oracle.jdevimpl.webapp.common.WebAppMetadataResolver;
import oracle.jdevimpl.webapp.common.jsp.JspUtils;
import oracle.jdevimpl.webapp.jsp.taglibraries.jsf.FacetUtils;
import oracle.jdevimpl.webapp.jsp.taglibraries.jsf.JsfArb;
import oracle.jdevimpl.webapp.jsp.taglibraries.jsf.creators.panels.DataTableColTypeValuePanel;
import oracle.jdevimpl.webapp.jsp.taglibraries.jsf.creators.panels.DataTableOptionsPanel;
import oracle.jdevimpl.webapp.jsp.taglibraries.jsf.creators.panels.DataTableTablePanel;
import oracle.jdevimpl.webapp.model.content.dom.util.ModelDomUtil;
import oracle.jdevimpl.webapp.wizards.AbstractWebAppNodeWizard;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

//Class used to create a new Data Table component
public class DataTableWizard extends AbstractWebAppNodeWizard {

    /**
     * Wizard state names; each string is used both to register a step with newState and as a
     * transition target, so the two uses must match exactly.
     */
    private static final String BINDOPTIONS_STATE                    = "BindDataTableState";
    private static final String BINDING_STATE                        = "BindingState";
    private static final String HEADER_STATE                         = "HeaderRowDataState";
    private static final String FINISH_STATE_BINDING                 = "FinishStateBinding";
    private static final String FINISH_STATE_NO_BINDING              = "FinishStateNoBinding";
    /**
     * DTCache keys written by saveToCache at finish and read by addWizardPages on a later
     * creation, so a column count picked once becomes the default route and value next time.
     */
    public static final String LAST_COLUMN_SELECTION                 = "DataTableWizard.LAST_COLUMN_SELECTION";
    public static final String LAST_COLUMN_NUMBER                    = "DataTableWizard.LAST_COLUMN_NUMBER";

    /**
     * Key under which the table's class name is kept in comment data attached to the table node,
     * read by getDataTableClassName and written by setDataTableClassName.
     */
    private static final String  RI_DT_CLASS_KEY                     = "Faces.RI.DT.Class.Key";

    protected void addPages(GenericWizardLauncher launcher)         { }

    public DataTableWizard() {
        super();
    }

    public boolean getShowStepNumber() {
        return false;
    }

    /**
     * Fills the Namespace and then registers the steps; the component type list and the creating
     * flag are put in on every run, while the column or panel data depends on whether a table is
     * being created or edited.
     */
    protected void addWizardPages(FSMBuilder fsmBuilder, Namespace ns) {

        ns.put("DataTableColTypeValuePanel.COMP_TYPE_KEY", getComponentTypeNames());
        ns.put("DataTableColTypeValuePanel.ISCREATING", Boolean.valueOf(isCreating()));

        if (isCreating()) {
            DTCache dtc = Ide.getDTCache();
            boolean colSelected = dtc.getBoolean(LAST_COLUMN_SELECTION,
                                                    false);
            String cols = dtc.getString(LAST_COLUMN_NUMBER);
            // The stored count is reused only when the flag is true; saveToCache leaves an older
            // LAST_COLUMN_NUMBER in place when it stores false, so the number alone may be stale.
            if (colSelected) {
                ns.put("DataTableOptionsPanel.COLUMNS_KEY", cols);
            }
        }
        else {
            // Editing path: original attributes and per-column data are taken from the node being
            // edited, so doFinishImpl can compare the new values against them.
            populateTablePanel(ns);
            populateColTypeValuePanel(ns);
        }

        // Constructor argument types and values for WelcomePanel are passed by position, so clArg
        // and objArg must have the same length and order.
        Class[] clArg = {String.class, String.class, String.class,
                                                        String.class};
        Object[] objArg =
            {JsfArb.getString(0),
                        JsfArb.getString(19),
                        JsfArb.getString(20),
                        "jsf_dt"};
        Step step = createStep("f1_sfdbtablewizard_welcome_html", "Welcome",
                               clArg, objArg, WelcomePanel.class);
        fsmBuilder.newStartState(step, BINDOPTIONS_STATE);

        step =
                createStep("f1_sfdbtablewizard_binding_html", JsfArb.getString(2),
                           DataTableOptionsPanel.class);
        // The options step's default next state follows the same cached flag: after a run that
        // used a plain column count it goes straight to the no-binding summary, otherwise to the
        // binding step.
        DTCache dtc = Ide.getDTCache();
        boolean colSelect = dtc.getBoolean(LAST_COLUMN_SELECTION,
                                                    false);
        if (colSelect) {
            fsmBuilder.newState(BINDOPTIONS_STATE, step,
                                FINISH_STATE_NO_BINDING);
        } else {
            fsmBuilder.newState(BINDOPTIONS_STATE, step, BINDING_STATE);
        }

        // Numbered transitions to both possible targets are added as well, so the route does not
        // rest only on the cached default chosen above.
        fsmBuilder.addStateTrans(12,
                                              BINDING_STATE);
        fsmBuilder.addStateTrans(11,
                                              FINISH_STATE_NO_BINDING);

        step =
                createStep("f1_sfdbtablewizard_bindtable_html",
                           JsfArb.getString(3),
                           DataTableTablePanel.class);
        // Binding path: table binding, then header and row details, then the binding summary.
        fsmBuilder.newState(BINDING_STATE, step,
                                          HEADER_STATE);

        step =
                createStep("f1_sfdbtablewizard_header_row_html",
                           JsfArb.getString(4),
                           DataTableColTypeValuePanel.class);
        fsmBuilder.newState(HEADER_STATE, step,
                                          FINISH_STATE_BINDING);

        clArg = new Class[] { String.class, String.class } ;
        objArg =
                new Object[] { JsfArb.getString(21),
                               JsfArb.getString(22) };
        // Each final state gets its own FinishPanel step, built from identical arguments, instead
        // of sharing one Step object.
        step = createStep("f1_sfdbtablewizard_finish_html", "Summary", clArg,
                          objArg, FinishPanel.class);
        fsmBuilder.newFinalState(FINISH_STATE_BINDING, step);

        Class[] clArg2 = new Class[] { String.class, String.class } ;
        Object[] objArg2 =
                new Object[] { JsfArb.getString(21),
                               JsfArb.getString(22) };
        Step step2 = createStep("f1_sfdbtablewizard_finish_html", "Summary",
                                clArg2, objArg2, FinishPanel.class);
        fsmBuilder.newFinalState(FINISH_STATE_NO_BINDING, step2);


        _hasWelcomePage = true;
        _hasFinishPage = true;
    }

    protected String getTitle() {
        return "Create Data Table";
    }

    /**
     * The column choice is cached first, so it is stored even if building the DOM throws; any
     * exception from doFinishImpl is printed and otherwise swallowed.
     */
    protected void doFinish(Namespace namespace) {
        saveToCache(namespace);
        try {
            doFinishImpl(namespace);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Records whether the options panel supplied a column count; a null COLUMNS_KEY stores false
     * but keeps the previous LAST_COLUMN_NUMBER.
     */
    protected void saveToCache(Namespace namespace) {
        DTCache dtc = Ide.getDTCache();
        String cols = (String)namespace.get("DataTableOptionsPanel.COLUMNS_KEY");
        if (cols != null) {
            dtc.putBoolean(LAST_COLUMN_SELECTION, Boolean.TRUE);
            dtc.putString(LAST_COLUMN_NUMBER, cols);
        } else {
            dtc.putBoolean(LAST_COLUMN_SELECTION, Boolean.FALSE);
        }
    }


    /**
     * Applies the wizard's choices to the table element. It chooses between building fresh columns
     * and editing existing ones, removes every non-facet child of the table, then reinserts the
     * resulting column nodes in model order and finally records the class name. Column nodes kept
     * while editing are thus detached and reattached, which is how the row order in the model
     * becomes the column order in the document.
     */
    protected void doFinishImpl(Namespace namespace) {
        String value =
            (String)namespace.get("DataTableTablePanel.VALUE_KEY");
        String var =
            (String)namespace.get("DataTableTablePanel.VAR_KEY");
        AbstractTableModel model =
            (AbstractTableModel)namespace.get("DataTableColTypeValuePanel.MODEL_KEY");
        XmlModel xmlmodel = getXmlContext().getModel();
        Document doc = xmlmodel.getDocument();
        String ns = getXmlKey().getNamespace();
        Element dataTableNode = (Element)getNode();

        String numCols =
            (String)namespace.get("DataTableOptionsPanel.COLUMNS_KEY");

        boolean create = isCreating();

        String origValue =
            (String)namespace.get("DataTableTablePanel.ORIGINAL_VALUE_KEY");
        // Columns are rebuilt from scratch when a plain column count was chosen or when the bound
        // value changed, even in edit mode; e.g. changing value from "#{a.list}" to "#{b.list}"
        // replaces the old columns with new ones built from the model.
        if ((origValue != null && value != null &&
             origValue.compareTo(value) !=
             0)
            || numCols != null)
            create = true;

        String rows =
            (String)namespace.get("DataTableColTypeValuePanel.NO_OF_ROWS_KEY");
        // A blank or missing row count removes the attribute instead of writing an empty value.
        if (rows != null && rows.trim().length() > 0) {
            dataTableNode.setAttributeNS(null, "rows", rows);
        } else {
            dataTableNode.removeAttribute("rows");
        }

        // model columns: 0 header, 1 type, 2 value, 3 column node,
        // 4 facet node, 5 row node, 7 original type, 8 original value
        Node colNodes[] = null;
        if (create) {
            if (numCols != null) {
                // An unparseable count falls back to one column; e.g. "4" yields four empty column
                // elements and "x" yields one. This path adds no header or row content and leaves
                // value and var as they are.
                int cols = 1;
                try {
                    cols = Integer.parseInt(numCols);
                } catch (Exception e) {
                }
                colNodes = new Node[cols];
                for (int i = 0; i < cols; i++) {
                    colNodes[i] = _createNewColumn(doc);
                }
            } else {
                // Binding path: value and var go on the table, and each model row becomes a new
                // column with its header, type and value.
                dataTableNode.setAttributeNS(null, "value", value);
                dataTableNode.setAttributeNS(null, "var", var);

                int numRows = model.getRowCount();
                // With zero model rows colNodes stays null and nothing is inserted later, although
                // the removal loop still clears the table's non-facet children.
                if (numRows > 0) {
                    colNodes = new Node[numRows];
                }
                for (int i = 0; i < numRows; i++) {
                    String headerValue =
                        (String)model.getValueAt(i, 0);
                    String rowType =
                        (String)model.getValueAt(i, 1);
                    String rowValue =
                        (String)model.getValueAt(i, 2);

                    colNodes[i] =
                            _createNewColumn(doc, headerValue, rowType, rowValue);
                }
            }
        } else {
            // Edit path: only var is rewritten here; a changed value has already switched to the
            // create path.
            dataTableNode.setAttributeNS(null, "var", var);
            int numRows = model.getRowCount();
            if (numRows > 0) {
                colNodes = new Node[numRows];
            }

            for (int i = 0; i < numRows; i++) {
                colNodes[i] =
                        (Node)model.getValueAt(i,
                                               3);
                String headerValue =
                    (String)model.getValueAt(i, 0);
                String rType =
                    (String)model.getValueAt(i, 1);
                String rValue =
                    (String)model.getValueAt(i, 2);

                // A model row with no existing column node gets a brand-new column, built the same
                // way as in the create path.
                if (colNodes[i] == null) {
                    // create new node
                    colNodes[i] =
                            _createNewColumn(doc, headerValue, rType, rValue);
                } else {
                    // modify exisiting node
                    Node fNode =
                        (Node)model.getValueAt(i, 4);
                    XmlView xmlView = getXmlContext().getActiveView();
                    XmlKey otKey =
                        ImmutableXmlKey.createElementKey(ns, "outputText");
                    // With no existing facet, a non-blank header inserts a new facet as the
                    // column's first child; a blank header changes nothing.
                    if (fNode == null) {
                        if (headerValue != null &&
                            headerValue.trim().length() > 0) {
                            // create new facet node
                            fNode =
                                    createFacet(doc, xmlmodel, headerValue);
                            colNodes[i].insertBefore(fNode,
                                                     colNodes[i].getFirstChild());
                        }
                    } else {
                        // The facet's first child is kept only when it is an outputText; an empty
                        // facet or any other first child leads to rebuilding the facet's content
                        // below.
                        Node ch = fNode.getFirstChild();
                        if (ch == null ||
                            xmlView.getNodeXmlKey(ch).equals(otKey)) {
                        } else {
                            ch = null;
                        }

                        // Rebuild: the new outputText is put first, and its value is set only for
                        // a non-blank header.
                        if (ch == null) {
                            // remove current children first
                            for (Node child = fNode.getFirstChild();
                                 child != null; ) {
                                // The next sibling is saved before any removal because removeChild
                                // detaches the node; only element children are removed, so text
                                // and comment nodes stay in the facet.
                                Node chnext = child.getNextSibling();
                                if (child.getNodeType() == Node.ELEMENT_NODE) {
                                    fNode.removeChild(child);
                                }
                                child = chnext;
                            }
                            ch =
                                    doc.createElementNS(ns, "outputText");
                            xmlmodel.initializeNewNode(ch, otKey);
                            fNode.insertBefore(ch, fNode.getFirstChild());
                            if (headerValue != null &&
                                headerValue.trim().length() > 0) {
                                ((Element)ch).setAttributeNS(null, "value",
                                                             headerValue);
                            }
                        } else { // modify exisiting child
                            // With an existing outputText, a non-blank header updates its value,
                            // while a blank one deletes it and then the facet as well if nothing
                            // else is left inside.
                            if (headerValue != null &&
                                headerValue.trim().length() > 0) {
                                // modifiy child element value
                                ((Element)ch).setAttributeNS(null, "value",
                                                             headerValue);
                            } else {
                                // remove child
                                fNode.removeChild(ch);
                                // remove parent facet (header)
                                if (fNode.getFirstChild() == null) {
                                    fNode.getParentNode().removeChild(fNode);
                                }
                            }
                        }
                    }

                    // now handle row data
                    String orType =
                        (String)model.getValueAt(i, 7);
                    String orValue =
                        (String)model.getValueAt(i, 8);

                    // Row data is compared with the type and value first read from the document to
                    // choose between creating, updating and replacing the row node.
                    Node rNode =
                        (Node)model.getValueAt(i, 5);
                    // With no row node, a new row is created unless the type is "Custom"; it goes
                    // right after the header facet when there is one, else at the top of the
                    // column. If the facet was just removed above, its next sibling is null and
                    // the row is appended at the end.
                    if (rNode == null) {
                        // just create if not custom 
                        if (rType.compareToIgnoreCase("custom") !=
                            0) {
                            Element row =
                                createRow(doc, xmlmodel, rType, rValue);
                            colNodes[i].insertBefore(row,
                                                     fNode !=
                                                     null ? fNode.getNextSibling() :
                                                     colNodes[i].getFirstChild());
                        }
                    } else {
                        // The type comparison ignores case; the node is changed only if the value
                        // text differs and the type maps to a tag, so "Custom" rows are left as
                        // they are.
                        if (orType.compareToIgnoreCase(rType) == 0) { // same type
                            if (rValue.compareTo(orValue) !=
                                0 && getComponentName(rType) != null) { // modify existing node

                                Node ch = null;

                                String compName =
                                    getComponentName(rType);
                                // oText is true for every tag except outputLabel, commandLink and
                                // outputLink, whose value sits on a nested outputText as createRow
                                // builds them. E.g. "Output Text" sets value directly on rNode,
                                // while "Command Link" writes it on the child outputText,
                                // inserting a new one first if the first child is not outputText.
                                boolean oText =
                                    compName.compareToIgnoreCase(_compName[1]) !=
                                    0;
                                oText &=
                                        compName.compareToIgnoreCase(_compName[4]) !=
                                        0;
                                oText &=
                                        compName.compareToIgnoreCase(_compName[2]) !=
                                        0;

                                if (oText) {
                                    ch = rNode;
                                } else {
                                    ch = rNode.getFirstChild();
                                    if (!xmlView.getNodeXmlKey(ch).equals(otKey)) {
                                        ch = doc.createElementNS(ns, "outputText");
                                        xmlmodel.initializeNewNode(ch, otKey);
                                        rNode.insertBefore(ch, rNode.getFirstChild());
                                      }
                                }

                                if (ch != null) {
                                    ((Element)ch).setAttributeNS(null, "value",
                                                                 rValue);
                                }
                            }
                        } else { // changed row type - remove old and add new
                            // Changed type: the new row takes the old one's place and the old one
                            // is removed; for "Custom", createRow returns null and the old row is
                            // only removed.
                            Node newRNode =
                                createRow(doc, xmlmodel, rType, rValue);
                            if (newRNode != null) {
                                colNodes[i].insertBefore(newRNode, rNode);
                            }
                            colNodes[i].removeChild(rNode);
                        }
                    }
                }
            }
        }

        // remove all of the old children of datatable (except facets)
            for (Node ch = dataTableNode.getFirstChild(); ch != null; ) {
                Node nt = ch.getNextSibling();
                // Every non-facet child is removed, including column nodes kept by the edit path;
                // those are still held in colNodes and reinserted below, so table-level facets
                // stay while columns follow model order.
                if (!FacetUtils.isFacetNode(ch)) {
                    dataTableNode.removeChild(ch);
                }
                ch = nt;
            }


        if (colNodes != null && colNodes.length > 0) {
            ArrayNodeList nodeList = new ArrayNodeList(colNodes);
            // This uses isCreating() rather than the local create flag: any edit, even one that
            // rebuilt its columns, inserts through ModelDomUtil at a position inside or after the
            // table node, while a new table just appends the columns in order. An insertion
            // failure is printed and skipped.
            if (!isCreating()) {
                try {
                    WebAppMetadataResolver resolver =
                        (WebAppMetadataResolver)getXmlContext().getModel().getXmlMetadataResolver();
                    ModelDomUtil.doInsertNodes(resolver, nodeList,
                                               DomPositionFactory.createInsideOrAfterPosition(dataTableNode));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                for (int i = 0; i < nodeList.getLength(); i++) {
                    Node n = nodeList.item(i);
                    dataTableNode.appendChild(n);
                }
            }
        }

            // class name
            String cls =
                (String)namespace.get("DataTableTablePanel.CLASS_KEY");
            // The class name is written only when the panel supplied one; null leaves any existing
            // comment data alone.
            if (cls != null) {
                setDataTableClassName(xmlmodel, dataTableNode,
                                                       cls);
            }
    }

    /**
     * Builds one column with a header facet only for a non-blank header and a row element only
     * when rowType maps to a known tag, so a "Custom" column may hold just the header or nothing.
     */
    private Node _createNewColumn(Document doc, String headerValue,
                                  String rowType, String rowValue) {
        Node column = _createNewColumn(doc);
        if (headerValue != null && headerValue.trim().length() > 0) {
            Element facet =
                createFacet(doc, getXmlContext().getModel(), headerValue);
            if (facet != null) {
                column.appendChild(facet);
            }
        }
        Element rowNode =
            createRow(doc, getXmlContext().getModel(), rowType, rowValue);
        if (rowNode != null) {
            column.appendChild(rowNode);
        }

        return column;
    }

    /**
     * Empty column element in the same namespace as the table's own tag.
     */
    private Node _createNewColumn(Document doc) {
        return doc.createElementNS(getXmlKey().getNamespace(),
                                   "column");
    }

    /**
     * Returns the shared static array itself, with "Custom" as its last entry.
     */
    protected String[] getComponentTypeNames() {
        return _types;
    }

    public String getShortLabel() {
        return "Data Table";
    }

    public String getLongLabel() {
        return getShortLabel();
    }

    public Icon getIcon() {
        return null;
    }


    /**
     * Builds a facet in the JSF core namespace named "header", holding an outputText in the
     * table's namespace whose value is the header text; each element is initialized through the
     * XmlModel with its key.
     */
    private Element createFacet(Document doc, XmlModel xmlModel,
                                String headerValue) {
        Element facet =
            doc.createElementNS("http://java.sun.com/jsf/core", "facet");
        xmlModel.initializeNewNode(facet,
                                   ImmutableXmlKey.createElementKey("http://java.sun.com/jsf/core",
                                                                    "facet"));
        facet.setAttributeNS(null, "name", "header");
        Element headerChild =
            doc.createElementNS(getXmlKey().getNamespace(), "outputText");
        xmlModel.initializeNewNode(headerChild,
                                   ImmutableXmlKey.createElementKey(getXmlKey().getNamespace(),
                                                                    "outputText"));
        headerChild.setAttributeNS(null, "value", headerValue);
        facet.appendChild(headerChild);
        return facet;
    }

    /**
     * Returns null for unknown types and for "Custom". For outputLabel, outputLink and commandLink
     * the value goes on a nested outputText, otherwise on the element itself; e.g. "Output Link"
     * with "Home" gives outputLink containing outputText value="Home", while "Command Button"
     * gives commandButton value="Home". A null value leaves the attribute off.
     */
    protected Element createRow(Document doc, XmlModel xmlModel,
                                String comptype, String compvalue) {

        String compName = getComponentName(comptype);

        if (compName == null) {
            return null;
        }
        String ns = getXmlKey().getNamespace();

        Element child = null;

        // Indices 1, 4 and 2 of _compName are outputLabel, commandLink and outputLink.
        boolean oText =
            compName.compareToIgnoreCase(_compName[1]) == 0;
        oText |= compName.compareToIgnoreCase(_compName[4]) == 0;
        oText |= compName.compareToIgnoreCase(_compName[2]) == 0;

        if (oText) {
            child = doc.createElementNS(ns, _compName[0]);
            xmlModel.initializeNewNode(child,
                                       ImmutableXmlKey.createElementKey(ns,
                                                                        _compName[0]));
            if (compvalue != null) {
                child.setAttributeNS(null, "value", compvalue);
            }
        }

        Element newElement = doc.createElementNS(ns, compName);
        xmlModel.initializeNewNode(newElement,
                                   ImmutableXmlKey.createElementKey(ns, compName));

        if (child == null) {
            if (compvalue != null) {
                newElement.setAttributeNS(null, "value", compvalue);
            }
        } else {
            newElement.appendChild(child);
        }

        return newElement;
    }

    /**
     * Case-insensitive lookup by position in _types; the loop stops one short of the end, so
     * "Custom" never matches and yields null, as does a null type. E.g. "command link" returns
     * "commandLink".
     */
    protected String getComponentName(String type) {
        if (type != null) {
            for (int i = 0; i < _types.length - 1; i++) {
                if (_types[i].compareToIgnoreCase(type) == 0) {
                    return _compName[i];
                }
            }
        }
        return null;
    }

    /**
     * Parallel to _compName by index; the extra final "Custom" entry has no tag.
     */
    private static String[] _types =
    { "Output Text",
      "Output Label",
      "Output Link",
      "Command Button",
      "Command Link",
      "Custom" };

    private static String[] _compName =
    { "outputText", "outputLabel", "outputLink", "commandButton",
      "commandLink" };


    /**
     * Stores the table's current value under ORIGINAL_VALUE_KEY, which doFinishImpl compares with
     * the new value, plus var, rows and the class name taken from the table's comment data.
     */
    protected void populateTablePanel(Namespace ns) {
        Element tableNode = (Element)getNode();
        String key = tableNode.getAttributeNS(null, "value");
        ns.put("DataTableTablePanel.ORIGINAL_VALUE_KEY", key);
        key = tableNode.getAttributeNS(null, "var");
        ns.put("DataTableTablePanel.ORIGINAL_VAR_KEY", key);
        key = tableNode.getAttributeNS(null, "rows");
        ns.put("DataTableColTypeValuePanel.NO_OF_ROWS_KEY", key);

        String cls = getDataTableClassName(tableNode);
        if (cls != null) {
            ns.put("DataTableTablePanel.CLASS_KEY", cls);
        }

    }

    /**
     * The class name lives in comment data attached to the node under RI_DT_CLASS_KEY, not in an
     * attribute.
     */
    public static String getDataTableClassName(Element tableNode) {
        return JspUtils.getCommentData(tableNode, RI_DT_CLASS_KEY);
    }

    public static void setDataTableClassName(XmlModel model, Element tableNode, String cls) {
        JspUtils.generateComment(model, tableNode.getOwnerDocument(), tableNode,
                  RI_DT_CLASS_KEY, cls, false);
    }


    /**
     * Walks the column info linked list twice, first to count entries and then to fill six
     * parallel arrays, so index i in every array describes the same column. Without column info
     * the namespace is left untouched.
     */
    protected void populateColTypeValuePanel(Namespace ns) {
        DataTableUtil.DataTableColumnInfo tInfo =
            DataTableUtil.getColumnInfo(getXmlContext().getActiveView(),
                                        getNode());
        if (tInfo == null) {
            return;
        }
        DataTableUtil.DataTableColumnInfo curInfo = tInfo;
        int cnt = 0;
        for (; curInfo != null; curInfo = curInfo.next) {
            cnt++;
        }

        if (cnt == 0) {
            return;
        }

        String[] hValues = new String[cnt];
        String[] cTypes = new String[cnt];
        String[] cValues = new String[cnt];
        Node[] colNodes = new Node[cnt];
        Node[] facetNodes = new Node[cnt];
        Node[] rowNodes = new Node[cnt];

        curInfo = tInfo;
        cnt = 0;
        for (; curInfo != null; curInfo = curInfo.next) {
            hValues[cnt] = curInfo.headerValue;
            cTypes[cnt] = curInfo.compType;
            cValues[cnt] = curInfo.compValue;
            colNodes[cnt] = curInfo.colNode;
            facetNodes[cnt] = curInfo.facetNode;
            rowNodes[cnt] = curInfo.rowNode;
            cnt++;
        }

        ns.put("DataTableColTypeValuePanel.HEADER_VALUES_KEY", hValues);
        ns.put("DataTableColTypeValuePanel.SELECTED_TYPE_KEY", cTypes);
        ns.put("DataTableColTypeValuePanel.COMP_VALUES_KEY", cValues);
        ns.put("DataTableColTypeValuePanel.COLUMN_NODES_KEY", colNodes);
        ns.put("DataTableColTypeValuePanel.FACET_NODES_KEY", facetNodes);
        ns.put("DataTableColTypeValuePanel.ROW_NODES_KEY", rowNodes);
    }
}
