package oracle.jdevimpl.webapp.xsql;

import oracle.ide.util.ArrayResourceBundle;

/**
 *  Japanese resource bundle for XSQL.
 *  This file must always be synchronized with the other XsqlArb_<locale> files.
 */
public final class XsqlArb_ja
    extends ArrayResourceBundle
{

    protected Object[] getContents()
    {
        return contents; 
    }

    /** Constants for CNS_XSQL */ 
    public static final int XSQL_GROUP_NAME=0; // Preformated Navigation (PNV)
    public static final int XSQL_GROUP_DESCRIPTION=1; // Preformated Navigation Description (PND)
    /**
     * Indexes must match XsqlArb.
     */
    public static final int XSQL_LABEL = 2; // LABEL

    /**
     * Same order as XsqlArb: group name, description, source label.
     */
    private static final Object[] contents = new Object[] {
        
        // --- BEGIN XSQL entries
        
        // Constants for CNS_XSQL
        "XSQL開発",							 		 // PNV
        "埋込みSQL問合せおよびその他のデータ操作言語(DML)文でXMLページを作成し、" +
        "次に変更、デバッグ、実行およびデプロイします。" +
        "XSQLは、ファイルへのXMLデータの書込みなど、SQLに追加の機能を指定するために" +
        "処理ハンドラをサポートします。 ", // PND
        "XSQLソース", // LBL
        
        // --- END XSQL entries
        
    };
    
}
