/*
 * Two-list picker for a locale string: one list of ISO language codes and one of ISO country
 * codes, each shown and sorted by display name. setValue splits a string like fr_CA into the two
 * selections. getValue returns the stored string until a selection change clears it, and after
 * that builds the text from whatever is selected.
 */
package oracle.jdevimpl.webapp.inspector.propertyeditor;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Locale;

import javax.swing.AbstractListModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class LocalePanel extends JPanel
{
  private GridBagLayout gridBagLayout1 = new GridBagLayout();
  private JLabel m_LanguageLabel = new JLabel();
  private JLabel m_CountryLabel = new JLabel();
  private JScrollPane jScrollPane1 = new JScrollPane();
  private JScrollPane jScrollPane2 = new JScrollPane();
  private JList m_LanguageList = new JList();
  private JList m_CountryList = new JList();
  private final String [] m_Languages;
  /**
   * Maps each language code to the Locale used both for sorting and for rendering its display
   * name.
   */
  private final HashMap m_LanguageToLocaleMap = new HashMap();
  private final String [] m_Countries;
  private final HashMap m_CountryToLocaleMap = new HashMap();
  /**
   * Text last passed to setValue. It becomes null once either selection changes, which tells
   * getValue to rebuild the text from the lists.
   */
  private String m_Value;


  public LocalePanel()
  {
    super();
    try
    {
      // jbInit runs before the lists get their models; a layout failure is printed and
      // construction continues.
      jbInit();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    
    m_Languages = Locale.getISOLanguages();
    for (int i = 0; i < m_Languages.length; i++)
    {
      final String language = m_Languages[i];
      // Each language code maps to a Locale holding only that language, used to look up its
      // display name.
      m_LanguageToLocaleMap.put(language, new Locale(language));
    }
    final Comparator languageComparator = new Comparator()
      {
        public int compare(final Object o1, final Object o2)
        {
          Locale locale1 = (Locale) m_LanguageToLocaleMap.get(o1);
          Locale locale2 = (Locale) m_LanguageToLocaleMap.get(o2);
          // Codes are ordered by display language in the default locale rather than by code, so
          // the list reads alphabetically to the user.
          return locale1.getDisplayLanguage().compareTo(locale2.getDisplayLanguage());
        }
    };
    Arrays.sort(m_Languages, languageComparator);
    
    m_Countries = Locale.getISOCountries();
    for (int i = 0; i < m_Countries.length; i++)
    {
      final String country = m_Countries[i];
      // Each country gets a Locale with English as the language and the code as the country; only
      // the display country is read from it.
      m_CountryToLocaleMap.put(country, new Locale("en", country));
    }

    final Comparator countryComparator = new Comparator()
      {
        public int compare(final Object o1, final Object o2)
        {
          Locale locale1 = (Locale) m_CountryToLocaleMap.get(o1);
          Locale locale2 = (Locale) m_CountryToLocaleMap.get(o2);
          return locale1.getDisplayCountry().compareTo(locale2.getDisplayCountry());
        }
    };
    
    Arrays.sort(m_Countries, countryComparator);

    m_LanguageList.setModel(new StringArrayListModel(m_Languages));
    m_CountryList.setModel(new StringArrayListModel(m_Countries));
    
    final ListSelectionListener listSelectionListener =
      new ListSelectionListener()
      {
        // Any selection change in either list drops the stored text, including changes made by
        // setValue itself.
        public void valueChanged(final ListSelectionEvent e)
        {
          // Invalidate the current value.
          m_Value = null;
        }
      };
    m_LanguageList.getSelectionModel().addListSelectionListener(listSelectionListener);
    m_CountryList.getSelectionModel().addListSelectionListener(listSelectionListener);

    m_LanguageList.setCellRenderer(new LanguageListCellRenderer());
    m_CountryList.setCellRenderer(new CountryListCellRenderer());
    m_LanguageLabel.setText("Language");
    m_CountryLabel.setText("Country");
  }
  
  private final class LanguageListCellRenderer 
    extends DefaultListCellRenderer
  {
    /**
     * The list holds codes and the renderer shows their display language, so selected values stay
     * codes such as fr.
     */
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
    {
      return super.getListCellRendererComponent(list, ((Locale) m_LanguageToLocaleMap.get(value)).getDisplayLanguage(), index, isSelected, cellHasFocus);
    }
  }

  private final class CountryListCellRenderer 
    extends DefaultListCellRenderer
  {
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
    {
      return super.getListCellRendererComponent(list, ((Locale) m_CountryToLocaleMap.get(value)).getDisplayCountry(), index, isSelected, cellHasFocus);
    }
  }
  
  /**
   * Read-only model over the sorted array, which is kept by reference rather than copied.
   */
  private static final class StringArrayListModel extends AbstractListModel
  {
    private final String[] m_Values;

    public StringArrayListModel(final String[] values)
    {
      super();
      m_Values = values;
    }

    public int getSize()
    {
      return m_Values.length;
    }

    public Object getElementAt(int index)
    {
      return m_Values[index] ;
    }
  
  }

  /**
   * Labels sit on row 0 and each list sits in a scroll pane on row 1, language in column 0 and
   * country in column 1; the panes take all extra space.
   */
  private void jbInit() throws Exception
  {
    this.setLayout(gridBagLayout1);
    this.add(m_LanguageLabel,  new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    this.add(m_CountryLabel,  new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    jScrollPane1.getViewport().add(m_LanguageList, null);
    this.add(jScrollPane1,  new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets
            (0, 0, 0, 0), 0, 0));
    jScrollPane2.getViewport().add(m_CountryList, null);
    this.add(jScrollPane2,  new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets
            (0, 0, 0, 0), 0, 0));
  }

  /**
   * value must be non-null. A five-character value with an underscore at index 2, such as en_US,
   * selects en and US. Any other text is looked up as it stands in both lists.
   */
  public void setValue(final String value)
  {
    m_Value = value;
    final int index = value.indexOf("_");
    if (index == 2 && value.length() == 5) // Assume en_EN as only possibility
    {
      final String language = value.substring(0, 2);
      final String country = value.substring(3, 5);
      
      m_LanguageList.setSelectedValue(language, true);
      m_CountryList.setSelectedValue(country, true);
      
    } else // Accept only as the string field with no validation.
    {
      m_LanguageList.setSelectedValue(value, true);
      m_CountryList.setSelectedValue(value, true);
    }
  }
  
  /**
   * Returns the stored text while no selection has changed it. Otherwise it combines the
   * selections: fr and CA give fr_CA, only fr gives fr, only CA gives CA, and none gives an empty
   * string.
   */
  public String getValue()
  {
    if (m_Value == null)
    {
      final String language = (String) m_LanguageList.getSelectedValue();
      final String  country = (String) m_CountryList.getSelectedValue();
      if (language != null && country != null)
      {
        return language + "_" + country;
      } else if (language != null)
      {
        return language;
      }else if (country != null)
      {
        return country;
      } else
      {
        return "";
      }
    } else
    {
      return m_Value;
    }
  }    
}
