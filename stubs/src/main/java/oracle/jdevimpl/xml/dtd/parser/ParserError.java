// Stand-in for the IDE's DTD parser error sink: keeps the errors and warnings it is told.
package oracle.jdevimpl.xml.dtd.parser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXParseException;

public class ParserError implements ErrorHandler
{
  private final List<SAXParseException> _problems = new ArrayList<SAXParseException>();

  public ParserError()
  {
  }

  public void warning(SAXParseException e)
  {
    _problems.add(e);
  }

  public void error(SAXParseException e)
  {
    _problems.add(e);
  }

  public void fatalError(SAXParseException e) throws SAXParseException
  {
    _problems.add(e);
    throw e;
  }
}
