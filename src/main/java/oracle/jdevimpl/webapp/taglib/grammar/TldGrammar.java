package oracle.jdevimpl.webapp.taglib.grammar;

public class TldGrammar {}
