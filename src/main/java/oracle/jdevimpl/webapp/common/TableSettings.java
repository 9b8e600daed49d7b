/*
 * Keeps table-insertion UI settings in a HashStructure that findOrCreate returns for DATA_KEY
 * within the given property storage. getTableSettings wraps the IDE's global Preferences, while
 * the no-argument constructor works on a standalone structure. Each getter except getHeader
 * supplies a default when the key is absent, and width, border, padding, spacing, rows and columns
 * are kept as strings, not numbers.
 */
package oracle.jdevimpl.webapp.common;

import oracle.ide.config.Preferences;
import oracle.javatools.data.HashStructure;
import oracle.javatools.data.HashStructureAdapter;
import oracle.javatools.data.PropertyStorage;

/**
 * Class represents UI settings for table.
 */
public class TableSettings extends HashStructureAdapter
{
  /**
   * Settings saved under this key are found again only while the string stays the same.
   */
  private static final String DATA_KEY = "oracle.jdevimpl.webapp.common.TableSettings";

  /**
   * These names are the property keys inside the hash, so renaming one makes previously stored
   * values unreachable.
   */
  private static final String width = "width";
  private static final String usePercent = "usePercent";
  private static final String specifyWidth = "specifyWidth";
  private static final String borderSize = "borderSize";
  private static final String enableWidth = "enableWidth";
  private static final String cellPadding = "cellPadding";
  private static final String cellSpacing = "cellSpacing";
  private static final String rows = "rows";
  private static final String columns = "columns";
  private static final String header = "header";
  /**
   * Constructor.
   */
  public TableSettings()
  {
    // The fresh structure is not attached to any preferences, so values set here are held only by
    // this instance.
    this(HashStructure.newInstance());
  }

  public TableSettings(HashStructure hash)
  {
    super(hash);
  }
  
  public static TableSettings getTableSettings()
  {
    Preferences p = Preferences.getPreferences(); 
    return getInstance(p);
  }

  public static TableSettings getInstance(PropertyStorage prefs)
  {
    return new TableSettings(findOrCreate(prefs, DATA_KEY));
  }

  public void setWidth(String width)
  {
    _hash.putString(TableSettings.width, width, true);
  }

  public String getWidth()
  {
    // A new structure yields width "100", which together with getUsePercent defaulting to true
    // reads as full width.
    return _hash.getString(TableSettings.width, "100");
  }

  public void setUsePercent(boolean usePercent)
  {
    _hash.putBoolean(TableSettings.usePercent, usePercent);
  }

  public boolean getUsePercent()
  {
    // The bare usePercent is the static key constant here, because no parameter shadows it, while
    // the setter must qualify it because its parameter has the same name.
    return _hash.getBoolean(usePercent, true);
  }

  public void setSpecifyWidth(boolean specifyWidth)
  {
    _hash.putBoolean(TableSettings.specifyWidth, specifyWidth);
  }

  public boolean getSpecifyWidth()
  {
    return _hash.getBoolean(specifyWidth, true);
  }

  public void setBorderSize(String borderSize)
  {
    _hash.putString(TableSettings.borderSize, borderSize, true);
  }

  public String getBorderSize()
  {
    return _hash.getString(TableSettings.borderSize, "1");
  }

  public void setEnableWidth(boolean enableWidth)
  {
    _hash.putBoolean(TableSettings.enableWidth, enableWidth);
  }

  public boolean getEnableWidth()
  {
    return _hash.getBoolean(TableSettings.enableWidth, true);
  }

  public void setCellPadding(String cellPadding)
  {
    _hash.putString(TableSettings.cellPadding, cellPadding, true);
  }

  public String getCellPadding()
  {
    return _hash.getString(TableSettings.cellPadding, "3");
  }

  public void setCellSpacing(String cellSpacing)
  {
    _hash.putString(TableSettings.cellSpacing, cellSpacing, true);
  }

  public String getCellSpacing()
  {
    return _hash.getString(TableSettings.cellSpacing, "2");
  }

  public void setRows(String rows)
  {
    _hash.putString(TableSettings.rows, rows, true);
  }

  public String getRows()
  {
    return _hash.getString(TableSettings.rows, "2");
  }

  public void setColumns(String columns)
  {
    _hash.putString(TableSettings.columns, columns, true);
  }

  public String getColumns()
  {
    return _hash.getString(TableSettings.columns, "2");
  }

  public void setHeader(int header)
  {
    _hash.putInt(TableSettings.header, header);
  }

  public int getHeader()
  {
    // Unlike the other getters, no default is passed here.
    return _hash.getInt(TableSettings.header);
  }

}
