package oracle.jdevimpl.webapp.taglib.jsf.grammar;

public abstract class BaseFacesGrammarProvider {}
