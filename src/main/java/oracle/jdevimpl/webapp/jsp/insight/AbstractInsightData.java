package oracle.jdevimpl.webapp.jsp.insight;

import java.util.TreeSet;

import javax.swing.ListModel;

import oracle.bali.xml.editor.insight.parser.InsightLocation;
import oracle.ide.util.Mutables;
import oracle.javatools.editor.insight.ListDataItem;
import oracle.javatools.editor.insight.ListInsightData;
import oracle.javatools.editor.insight.ReadOnlyListModel;

/**
 * Base implementation of a jsp completion insight data.
 * <p>
 * The ListModel is a read-only wrapper around the insight data array.
 */
abstract class AbstractInsightData implements ListInsightData{

    /*
     *  Concrete Constructor
     */
    /**
     * Create a new insight data
     * <p>
     * Subclasses must supply a method {@link #fillDataListImpl(TreeSet, TreeSet)}
     * that is called by this constructor to initialize the data list.
     * @param insightProvider provider.
     */
    public AbstractInsightData(JspCompletionInsightProvider insightProvider, InsightLocation insightLocation) {
        m_InsightProvider = insightProvider;
        m_InsightLocation = insightLocation;
        // Runs from the constructor, so fillDataListImpl executes before any subclass constructor
        // body or field initializer; subclasses must not rely on their own fields there.
        fillDataList();
    }

    /*
     *  Public APIs
     */
    public final ListModel getListModel() {
        return buildListModel();
    }

    /**
     * Returns the internal array itself, never null; callers that modify it change what the list
     * model shows.
     */
    public final Object[] getData() {
        return _insightDataList;
    }

    /**
     * Null rather than an empty array when nothing matches, so callers must check before using it.
     */
    public final Object[] getMatchingData() {
        return _matchingDataList;
    }

	public final int getMatchingDataCount() {
		Object [] md = getMatchingData();
		// A null matching list counts as zero matches.
		return md == null ? 0 : md.length;
	}

    public final Object getDefault() {
        return _defaultData;
    }

    /*
     *  Public abstract methods
     */
    /**
     * called once upon creation of the insight data this fills in the
     * list of insight data and matching data.
     */
    abstract protected void fillDataListImpl(TreeSet listData, TreeSet matchesData);

    /*
     *  Protected/Private APIs
     */
    protected final JspCompletionInsightProvider getInsightProvider() {
        return m_InsightProvider;
    }

    protected final InsightLocation getInsightLocation() {
        return m_InsightLocation;
    }

    protected final void getOffsets(Mutables.Integer startOffsetM, Mutables.Integer endOffsetM) {
        getInsightProvider().getOffsets(startOffsetM, endOffsetM);
    }

    /**
     * build the ListModel wrapper
     */
    private ReadOnlyListModel buildListModel() {
        // Built once on first request and reused, since the data array is fixed after
        // construction.
        if (_listModel == null) {
            _listModel = new ReadOnlyListModel(_insightDataList);
       }

       return _listModel;
    }

    /**
     * creates the insight (and matching) data arrays : if
     * the matching data list is empty, "null" is specified.
     */
    private void fillDataList() {
        // TreeSet keeps the items sorted and drops duplicates, so items must be mutually
        // comparable or adding a second one fails.
        final TreeSet listData = new TreeSet();
        final TreeSet matchesData = new TreeSet();
        fillDataListImpl(listData, matchesData);
        // Every item put in listData must be a ListDataItem, or this array conversion throws
        // ArrayStoreException.
        _insightDataList =
                (ListDataItem[])listData.toArray(new ListDataItem[listData.size()]);
        _matchingDataList =
                matchesData.isEmpty() ? null : matchesData.toArray(new Object[matchesData.size()]);
        // The default is the first item in sorted order, or null when the list is empty.
        _defaultData = (_insightDataList.length > 0 ? _insightDataList[0] : null);
    }

    /*
     *  Data Members
     */
    private final JspCompletionInsightProvider m_InsightProvider;
    private final InsightLocation m_InsightLocation;

    private ListDataItem[] _insightDataList;
    private Object[] _matchingDataList;
    private Object _defaultData;
    /* created lazily */
    private ReadOnlyListModel _listModel;
}
