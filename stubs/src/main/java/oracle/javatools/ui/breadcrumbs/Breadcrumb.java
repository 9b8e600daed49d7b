// Stand-in for the IDE's breadcrumb: one step of a path, with a short and a long name.
package oracle.javatools.ui.breadcrumbs;

import oracle.javatools.ui.simplestyle.StyledTextModel;

public interface Breadcrumb
{
  StyledTextModel getShortName();

  StyledTextModel getLongName();

  int getStartOffset();
}
