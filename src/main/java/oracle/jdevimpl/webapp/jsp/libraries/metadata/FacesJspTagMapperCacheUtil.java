package oracle.jdevimpl.webapp.jsp.libraries.metadata;

public final class FacesJspTagMapperCacheUtil {}
