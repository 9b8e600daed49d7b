/*
 * Supplies code completion for XSQL documents by swapping in XSQLElementInsightData for context
 * types 1 and 2 and passing every other context type to the inherited XML provider.
 * getInsightDataImpl always builds fresh data. updateInsightDataImpl reuses the previous element
 * data when its local-name mode matches the requested type, refreshing it in place, and otherwise
 * builds new data. Context type 1 maps to element data outside local-name mode and type 2 to
 * element data in local-name mode.
 */
package oracle.jdevimpl.webapp.xsql;

import oracle.bali.xml.dom.buffer.DocumentScannerFactory;
import oracle.bali.xml.editor.insight.ElementInsightData;
import oracle.bali.xml.editor.insight.XMLCompletionInsightProvider;
import oracle.bali.xml.editor.insight.XMLInsightData;
import oracle.bali.xml.editor.insight.parser.InsightLocation;
import oracle.bali.xml.model.XmlContext;
import oracle.javatools.editor.BasicEditorPane;
import oracle.javatools.editor.insight.InsightData;

/**
 * Provides code completion data insight for XSQL documents.
 */
public class XSQLCompletionInsightProvider
    extends XMLCompletionInsightProvider
{
    public XSQLCompletionInsightProvider(XmlContext xmlContext, DocumentScannerFactory docScannerFactory) {
        super(xmlContext, docScannerFactory);
    }
    
    protected InsightData getInsightDataImpl(BasicEditorPane editorPane, 
                                             InsightLocation insightLocation, 
                                             int contextType)
    {
        switch (contextType) {

        case 1:
            // Each call builds a new object bound to this provider and location; nothing is cached
            // here.
            return new XSQLElementInsightData(this, insightLocation, false); // localName == false

        case 2:
            return new XSQLElementInsightData(this, insightLocation, true); // localName == true

        default:
            return super.getInsightDataImpl(editorPane, insightLocation, contextType);
        }
    }

    protected InsightData updateInsightDataImpl(BasicEditorPane editorPane, 
                                                InsightData lastData, 
                                                InsightLocation insightLocation, 
                                                int contextType)
    {
        // Data that is not XML insight data is handed back untouched and not refreshed, even for
        // context types 1 and 2.
        if (!(lastData instanceof XMLInsightData)) {
            return lastData;
        }

        InsightData newData = lastData;

        switch (contextType) {

        case 1:

            // Any ElementInsightData outside local-name mode is refreshed in place, not only XSQL
            // data; a mode mismatch or another data type falls through to a new object.
            if (newData instanceof ElementInsightData &&
                !((ElementInsightData) newData).inLocalNameMode()) {

                ((ElementInsightData) newData).updateData();

            } else {
            
                newData = new XSQLElementInsightData(this, insightLocation, false); // localName == false
            }
            
            break;
        
        case 2:

            // Mirror of case 1: reuse needs local-name mode to be on, so data left over from case
            // 1 is replaced rather than updated.
            if (newData instanceof ElementInsightData && 
                ((ElementInsightData) newData).inLocalNameMode()) {
            
                ((ElementInsightData) newData).updateData();
                
            } else {
            
                newData = new XSQLElementInsightData(this, insightLocation, true); // localName == true
            }

            break;
        
        default:

            // lastData and newData are still the same object here, so the superclass sees exactly
            // what came in.
            newData = super.updateInsightDataImpl(editorPane, lastData, 
                                                           insightLocation, contextType);
        }
        
        return newData;
    }

}
