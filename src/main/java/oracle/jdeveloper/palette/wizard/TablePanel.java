/*
 * Gathers HTML table settings in a Swing form: row and column counts, width with a percent or
 * pixel unit, border size, cell padding, cell spacing and alignment. When the panel is built for
 * creating a table, it also offers a header style. jbInit lays out the form and applies its
 * defaults through the same setters callers use, so those defaults pass through the same parsing.
 * Values are read back as strings from the spin boxes, while most setters substitute a fixed
 * number for text that does not parse. Choosing the percent unit caps the width at 100.
 */
package oracle.jdeveloper.palette.wizard;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import oracle.bali.ewt.spinBox.NumericSpinBox;
import oracle.bali.share.nls.StringUtils;
import oracle.ide.util.ResourceUtils;
import oracle.jdeveloper.palette.EditorArb;
import oracle.jdevimpl.webapp.html.HtmlArb;

/**
 * The panel that lets the user choose the table properties.
**/
public class TablePanel
  extends JPanel
  implements ActionListener, ChangeListener
{
  public TablePanel()
  {
    this(false);
  }

  /**
   * When isCreating is false, the header buttons are neither shown nor grouped, so getHeader
   * returns 0 unless a button is set directly.
   */
  public TablePanel(boolean isCreating)
  {
    _iscreating = isCreating;
    try
    {
      // Errors while building are printed, and the panel stays as far as it got.
      jbInit();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  private void jbInit()
    throws Exception
  {
    JLabel sizeLbl = new JLabel(EditorArb.getString(39));
    JLabel layoutLbl = new JLabel(EditorArb.getString(40));

    setLayout(new GridBagLayout());

    JLabel _rowsLbl = new JLabel();
    JLabel _columnsLbl = new JLabel();
    JLabel _widthLbl = new JLabel();
    JLabel _borderSizeLbl = new JLabel();
    JLabel _alignmentLbl = new JLabel();
    JLabel _cellPaddingLbl = new JLabel();
    JLabel _cellSpacingLbl = new JLabel();

    // set resources and mnemonics
    ResourceUtils.resLabel(_widthLbl, _widthFld,EditorArb.getString(29));
    ResourceUtils.resLabel(_rowsLbl,_rowFld,EditorArb.getString(41));
    ResourceUtils.resLabel(_columnsLbl, _columnFld, EditorArb.getString(42));
    ResourceUtils.resLabel(_alignmentLbl, _alignmentBox,EditorArb.getString(44));
    ResourceUtils.resLabel(_borderSizeLbl,_borderSizeFld,EditorArb.getString(43));
    ResourceUtils.resLabel(_cellPaddingLbl,_cellPaddingFld,EditorArb.getString(45));
    ResourceUtils.resLabel(_cellSpacingLbl,_cellSpacingFld,EditorArb.getString(46));
    ResourceUtils.resButton(_pixelBtn,(EditorArb.getString(48)));
    ResourceUtils.resButton(_percentBtn,EditorArb.getString(49));

    // set defaults
    setWidthNo("100");
    setCellSpacing("1");
    setCellPadding("2");

    // topinsets removes the top gap for the first row of each sub-panel. linsets indents section
    // headings by 15 pixels and pinsets indents each section's controls by 30, so the controls sit
    // under their heading.
    Insets insets = new Insets(5,5, 5, 5);
    Insets linsets = new Insets(5,15, 5, 5);
    Insets pinsets = new Insets(5,30, 5, 5);
    Insets topinsets = new Insets(0,5,5,5);

    add(sizeLbl,gbc(0,0,1,1,1.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(15,15,5,5),0,0));

    // lay out the size panel
    JPanel sizePanel = new JPanel(new GridBagLayout());

    sizePanel.add(_rowsLbl, gbc(0,0,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,topinsets, 0, 0));
    sizePanel.add(_rowFld, gbc(1,0,1,1,0.0,0.0,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,topinsets,0, 0));
    sizePanel.add(_columnsLbl, gbc(2,0,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,topinsets,0, 0));
    sizePanel.add(_columnFld, gbc(3,0,1,1,0.0,0.0,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,topinsets,0, 0));

    sizePanel.add(_widthLbl, gbc(0,1,1,1,0.0,0.0,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,insets, 0, 0));
    sizePanel.add(_widthFld, gbc(1,1,1,1,0.0,0.0,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,insets,0, 0));

    JPanel unitPanel = new JPanel(new GridBagLayout());
    unitPanel.add(_percentBtn, gbc(0,0,1,1,0.0,0.0,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,topinsets,0, 0));
    unitPanel.add(_pixelBtn, gbc(0,1,1,1,0.0,0.0,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,topinsets,0, 0));

    // The unit buttons stack in their own panel, which spans the two columns to the right of the
    // width field.
    sizePanel.add(unitPanel,gbc(2,1,2,1,1.0,0.0,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,insets,0,0));

    add(sizePanel,gbc(0,1,1,1,1.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,pinsets,0, 0));
    add(layoutLbl,gbc(0,2,1,1,1.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,linsets, 0, 0));

    //lay out the layout panel
    JPanel layoutPanel = new JPanel(new GridBagLayout());
    layoutPanel.add(_borderSizeLbl,gbc(0,0,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,topinsets, 0,0));
    layoutPanel.add(_borderSizeFld,gbc(1,0,1,1,0.0,0.0,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,topinsets,0,0));

    layoutPanel.add(_cellPaddingLbl,gbc(0,1,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,insets,0,0));
    layoutPanel.add(_cellPaddingFld,gbc(1,1,1,1,0.0,0.0,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,insets,0,0));

    layoutPanel.add(_cellSpacingLbl,gbc(0,2,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,insets,0,0));
    layoutPanel.add(_cellSpacingFld,gbc(1,2,1,1,0.0,0.0,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,insets,0, 0));

    layoutPanel.add(_alignmentLbl,gbc(0,3,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,insets,0,0));
    layoutPanel.add(_alignmentBox,gbc(1,3,1,1,0.0,0.0,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,insets,0,0));

    add(layoutPanel,gbc(0,3,1,1,1.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,pinsets,0, 0));

    JPanel headerPanel = null;
    // Built only when creating: four images above four radio buttons in matching columns, placed
    // in rows 4 and 5 below the layout section.
    if(_iscreating)
    {
      JLabel _headerLbl = new JLabel();
      ResourceUtils.resLabel(_headerLbl,_noneBtn,StringUtils.stripMnemonic(EditorArb.getString(50)));
      ResourceUtils.resButton(_noneBtn,EditorArb.getString(54));
      ResourceUtils.resButton(_leftBtn,EditorArb.getString(52));
      ResourceUtils.resButton(_topBtn,EditorArb.getString(53));
      ResourceUtils.resButton(_leftandtopBtn,EditorArb.getString(51));

      JLabel noneImg = new JLabel(HtmlArb.getIcon(228));
      JLabel leftImg = new JLabel(HtmlArb.getIcon(226));
      JLabel topImg = new JLabel(HtmlArb.getIcon(227));
      JLabel lefttopImg = new JLabel(HtmlArb.getIcon(225));

      add(_headerLbl,gbc(0,4,1,1,1.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,linsets, 0, 0));

      headerPanel = new JPanel(new GridBagLayout());
      Insets imgInsets = new Insets(0,15,5,5);
      headerPanel.add(noneImg, gbc(0,0,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,topinsets, 0, 0));
      headerPanel.add(leftImg, gbc(1,0,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,imgInsets,0, 0));
      headerPanel.add(topImg, gbc(2,0,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,imgInsets,0,0));
      headerPanel.add(lefttopImg, gbc(3,0,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,imgInsets,0,0));

      headerPanel.add(_noneBtn,gbc(0,1,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,topinsets,0,0));
      headerPanel.add(_leftBtn,gbc(1,1,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,imgInsets,0,0));
      headerPanel.add(_topBtn,gbc(2,1,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,imgInsets,0,0));
      headerPanel.add(_leftandtopBtn,gbc(3,1,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,imgInsets,0,0));

      add(headerPanel,gbc(0,5,1,1,1.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,pinsets,0, 0));

      ButtonGroup hg = new ButtonGroup();
      hg.add(_noneBtn);
      hg.add(_leftBtn);
      hg.add(_topBtn);
      hg.add(_leftandtopBtn);
    }

    // Percent and pixel are mutually exclusive, and percent starts selected.
    ButtonGroup _buttonGroup = new ButtonGroup();
    _buttonGroup.add(_pixelBtn);
    _buttonGroup.add(_percentBtn);
    _percentBtn.setSelected(true);

    // Rows and columns start at 2, and the width and percent listeners let the width be checked
    // against the unit.
    _rowFld.setIntValue(2);
    _columnFld.setIntValue(2);
    _widthFld.addChangeListener(this);

    _percentBtn.addActionListener(this);
  }

  public String getRows()
  {
    return _rowFld.getValue().toString();
  }

  public void setRows(String rows)
  {
    // No fallback here: null or any text Integer.parseInt rejects throws NumberFormatException to
    // the caller.
    _rowFld.setIntValue(Integer.parseInt(rows));
  }

  public String getColumns()
  {
    return _columnFld.getValue().toString();
  }

  public void setColumns(String columns)
  {
    _columnFld.setIntValue(Integer.parseInt(columns));
  }

  public String getBorderSize()
  {
    return _borderSizeFld.getValue().toString();
  }

  public void setBorderSize(String size)
  {
    // The parse only tests the text; null or anything rejected becomes "1". Example: "abc" and "
    // 3" (parseInt does not trim) both give a border of 1.
    try
    {
      Integer.parseInt(size);
    }
    catch (NumberFormatException e)
    {
      size = "1";
    }

    _borderSizeFld.setIntValue(Integer.parseInt(size));
  }


  public String getWidthNo()
  {
    return _widthFld.getValue().toString();
  }

  public void setWidthNo(String width)
  {
    // Catches any Exception, so null as well as non-numeric text becomes 100.
    try
    {
      Integer.parseInt(width);
    }
    catch (Exception ex)
    {
      width = "100";
    }

    _widthFld.setIntValue(Integer.parseInt(width.trim()));
  }

  public String getCellSpacing()
  {
    return _cellSpacingFld.getValue().toString();
  }

  public void setCellSpacing(String cs)
  {
    // Null leaves the current spacing as it is, and unparsable text becomes 2.
    if (cs != null)
    {
      try
      {
        Integer.parseInt(cs);
      }
      catch (Exception ex)
      {
        cs = "2";
      }
      _cellSpacingFld.setIntValue(Integer.parseInt(cs.trim()));
    }
  }

  public String getCellPadding()
  {
    return _cellPaddingFld.getValue().toString();
  }

  public void setCellPadding(String cp)
  {
    // Null leaves the current padding as it is, and unparsable text becomes 3.
    if (cp != null)
    {
      try
      {
        Integer.parseInt(cp);
      }
      catch (Exception ex)
      {
        cp = "3";
      }

      _cellPaddingFld.setIntValue(Integer.parseInt(cp.trim()));
    }
  }

  public boolean usePercent()
  {
    return _percentBtn.isSelected();
  }

  public void setUsePercent(boolean usePercent)
  {
    // Inside a ButtonGroup, passing false does not deselect the selected button, so a switch to
    // pixels goes through selectPixel.
    _percentBtn.setSelected(usePercent);
  }

  public String getAlignment()
  {
    // Entry 0 is the "<Default>" placeholder and maps to "", meaning no alignment; other entries
    // are returned as listed, e.g. "center".
    if(_alignmentBox.getSelectedIndex() == 0)
    {
      return "";
    }
    else
    {
      return (String)_alignmentBox.getSelectedItem();
    }
  }

  public void setAlignment(String alignment)
  {
    // The combo is not editable, so a string not in its list, "" included, leaves the selection
    // unchanged.
    _alignmentBox.setSelectedItem(alignment);
  }


  public void valueChanged(int value)
  {

  }

  public void actionPerformed(ActionEvent e)
  {
    // Only the switch to percent is checked: a width over 100 is clamped, e.g. 640 becomes 100,
    // while switching to pixels keeps the number.
    if(e.getSource() == _percentBtn)
    {
      int value = Integer.parseInt(getWidthNo());

      if(value > 100)
        _widthFld.setIntValue(100);
    }
  }

  public void selectPercent()
  {
    _percentBtn.setSelected(true);
  }

  public void selectPixel()
  {
    _pixelBtn.setSelected(true);
  }

  public boolean isHeaderNone()
  {
    return _noneBtn.isSelected();
  }

  public boolean isHeaderLeftTop()
  {
    return _leftandtopBtn.isSelected();
  }

  public boolean isHeaderLeft()
  {
    return _leftBtn.isSelected();
  }

  public boolean isHeaderTop()
  {
    return _topBtn.isSelected();
  }

  /**
   * Codes 0 none, 1 left, 2 top, 3 left and top, matching getHeader; any other number changes
   * nothing.
   */
  public void setHeader(int header)
  {
    if (header == 0)
      _noneBtn.setSelected(true);
    else if (header == 1)
      _leftBtn.setSelected(true);
    else if (header == 2)
      _topBtn.setSelected(true);
    else if (header == 3)
      _leftandtopBtn.setSelected(true);
  }

  public int getHeader()
  {
    // Starts at 0, so with the none button or no button selected the result is 0; left, top and
    // left-and-top are checked in that order.
    int h = 0;
    if (_leftBtn.isSelected())
    {
      h = 1;
    }
    else if(_topBtn.isSelected())
    {
      h = 2;
    }
    else if(_leftandtopBtn.isSelected())
    {
      h = 3;
    }

    return h;
  }

  public void stateChanged(ChangeEvent e)
  {
    int value = Integer.parseInt(getWidthNo());

    if(_percentBtn.isSelected() && value > 100)
    {
    }
  }

  /**
   * Fills and returns one shared constraints object for every add. Reuse works because
   * GridBagLayout keeps its own copy of the constraints given with each component.
   */
  private GridBagConstraints gbc(int gridx,
          int gridy,
          int gridwidth,
          int gridheight,
          double weightx,
          double weighty,
          int anchor,
          int fill,
          Insets insets,
          int ipadx,
          int ipady)
  {
    _gbc.gridx = gridx;
    _gbc.gridy = gridy;
    _gbc.gridwidth = gridwidth;
    _gbc.gridheight = gridheight;
    _gbc.fill = fill;
    _gbc.ipadx = ipadx;
    _gbc.ipady = ipady;
    _gbc.insets = insets;
    _gbc.anchor = anchor;
    _gbc.weightx = weightx;
    _gbc.weighty = weighty;
    return _gbc;
  }

  /**
   * Width from 0 to 1000, read together with the percent or pixel choice.
   */
  private final NumericSpinBox _widthFld = new NumericSpinBox( 0, 1000 );
  private final JRadioButton _pixelBtn = new JRadioButton();
  private final JRadioButton _percentBtn = new JRadioButton();
  /**
   * Row and column counts run from 1 to 1000.
   */
  private final NumericSpinBox _rowFld = new NumericSpinBox(1, 1000);
  private final NumericSpinBox _columnFld = new NumericSpinBox(1, 1000);
  /**
   * The first entry is a placeholder that getAlignment reports as "".
   */
  private final String [] _alignmentStr = {"<Default>", "left", "right", "center"};
  private final JComboBox _alignmentBox = new JComboBox(_alignmentStr);
  private final NumericSpinBox _borderSizeFld = new NumericSpinBox(0, 1000);
  private final NumericSpinBox _cellPaddingFld = new NumericSpinBox(0, 1000);
  private final NumericSpinBox _cellSpacingFld = new NumericSpinBox(0, 1000);
  private final JRadioButton _noneBtn = new JRadioButton();
  private final JRadioButton _leftBtn = new JRadioButton();
  private final JRadioButton _topBtn = new JRadioButton();
  private final JRadioButton _leftandtopBtn = new JRadioButton();
  private GridBagConstraints _gbc = new GridBagConstraints();
  /**
   * Set in the constructor before jbInit reads it to decide whether the header section is built.
   */
  private boolean _iscreating;

}
