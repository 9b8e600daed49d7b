package oracle.jdeveloper.webapp.taglib.jsf.metadata;

public interface ExtendedFacesJspTagMapper {}
