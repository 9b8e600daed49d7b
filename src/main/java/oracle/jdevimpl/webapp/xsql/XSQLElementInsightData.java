/*
 * Adds XSQL entries to the element completion list after the inherited code has built it.
 * postProcessDataList adds entries only when the grammar provider has a grammar for
 * urn:oracle-xsql, that namespace is bound to a prefix or is the default namespace, the element at
 * the cursor has a parent, and that parent is not itself in the XSQL namespace. In local-name mode
 * it adds the grammar's top-level elements when the element being typed already resolves to XSQL.
 * Outside that mode it offers the namespace prefix if one exists, or else the top-level elements
 * directly.
 */
package oracle.jdevimpl.webapp.xsql;

import java.util.List;
import java.util.TreeSet;

import oracle.bali.xml.dom.buffer.parser.ElementDeclaration;
import oracle.bali.xml.dom.buffer.parser.NamespaceDeclarations;
import oracle.bali.xml.dom.buffer.parser.ResolvedName;
import oracle.bali.xml.editor.insight.ElementInsightData;
import oracle.bali.xml.editor.insight.InsightUtils;
import oracle.bali.xml.editor.insight.data.NamespaceItem;
import oracle.bali.xml.editor.insight.parser.InsightLocation;
import oracle.bali.xml.grammar.Grammar;
import oracle.bali.xml.grammar.GrammarProvider;

/**
 * Provides code completion data used for XSQL documents.
 */
public class XSQLElementInsightData
    extends ElementInsightData {

    public XSQLElementInsightData(XSQLCompletionInsightProvider xsqlInsightProvider, InsightLocation insightLocation, boolean localNameMode) {
        super(xsqlInsightProvider, insightLocation, localNameMode);
    }
    
    protected void postProcessDataList(TreeSet listData) {
        
        GrammarProvider provider = getInsightProvider().getGrammarProvider();
        
        Grammar xsqlGrammar = provider.getGrammarForNamespace("urn:oracle-xsql");
    
        // With no XSQL grammar the list is left exactly as the base class built it.
        if (xsqlGrammar == null) {
            return;
        }
        
        InsightLocation nodeInfo = getInsightLocation();
        
        NamespaceDeclarations nsDecls = nodeInfo.getNamespaceDeclarations();
        
        // A null prefix means no prefix binding, so the default namespace is the only remaining
        // way XSQL can be in scope.
        String xsqlPrefix = InsightUtils.getPrefix(nsDecls, "urn:oracle-xsql");
        
        // Return if XSQL namespace is not declared
        if (xsqlPrefix == null && !"urn:oracle-xsql".equals(nsDecls.getDefaultNamespace())) {
            return;
        }
        
        List declarations = nodeInfo.getElementDeclarations();
        
        // Return if at the top-level
        int numDeclarations = declarations.size();
        
        if (numDeclarations <= 1) {
            return;
        }

        // The last declaration is the element at the cursor and the one before it is its parent;
        // for example three declarations give new element index 2 and parent index 1.
        int newElementIndex = numDeclarations - 1;
        int parentIndex = numDeclarations - 2;
        
        ElementDeclaration newElement = (ElementDeclaration) declarations.get(newElementIndex);
        ElementDeclaration parent = (ElementDeclaration) declarations.get(parentIndex);
        
        ResolvedName parentName = parent.getResolvedName();
        String parentNamespace = null;
        
        // A parent with no resolved name keeps a null namespace, so it counts as non-XSQL and
        // processing continues.
        if (parentName != null) {
            parentNamespace = parentName.getNamespace();
        }
        
        // Return if parent is in the XSQL namespace
        if ("urn:oracle-xsql".equals(parentNamespace)) {
            return;
        }

        if (inLocalNameMode()) {
            
            ResolvedName newElementName = newElement.getResolvedName();
            String newElementNamespace = null;
            
            if (newElementName != null) {
                newElementNamespace = newElementName.getNamespace();
            }
            
            // An unresolved new element also leaves the namespace null, which adds nothing here.
            if ("urn:oracle-xsql".equals(newElementNamespace)) {
                addTopLevelElements(listData, xsqlGrammar);
            }
            
        } else {
            
            // When XSQL is bound to a prefix and is also the default namespace, this prefix branch
            // wins and only the namespace item is added.
            if (xsqlPrefix != null) {
                listData.add(new NamespaceItem("urn:oracle-xsql", xsqlPrefix));
            } else {
                addTopLevelElements(listData, xsqlGrammar);
            }
            
        }
            
    }

}
