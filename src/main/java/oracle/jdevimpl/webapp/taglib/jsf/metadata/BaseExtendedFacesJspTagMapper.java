package oracle.jdevimpl.webapp.taglib.jsf.metadata;

public abstract class BaseExtendedFacesJspTagMapper {}
