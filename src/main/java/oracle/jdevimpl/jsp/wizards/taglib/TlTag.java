/*
 * Abstract base for generated tag classes: subclasses supply imports, a superclass name and
 * methods added to a SourceClass, reading settings from a TagModel.
 */
package oracle.jdevimpl.jsp.wizards.taglib;

import oracle.javatools.parser.java.v2.model.SourceClass;

/**
 * Methods common to any tag.
 */

public abstract class TlTag {
  public TagModel _model;

  public TlTag(TagModel model) {
    setModel(model);
  }

  /**
   * Leaves _model null until setModel is called.
   */
  public TlTag() {
  }

  public abstract String[] getImports();

  public abstract String getSuperClass();

  public void setModel(TagModel model) {
    _model = model;
  }

  public TagModel getModel() {
    return _model;
  }

  public abstract void createMethods(SourceClass klass);
}
