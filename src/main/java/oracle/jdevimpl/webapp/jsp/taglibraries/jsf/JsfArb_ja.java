/*
 * Holds a fixed table of 154 localized strings, written almost entirely as Unicode escapes, and
 * supplies it to the ArrayResourceBundle base class through getContents. The int constants after
 * the table name each entry by its position: the values run from 0 to 153 with no gaps, in the
 * same order as the array. The table and the constants have to be edited together, because
 * inserting, removing or reordering an entry shifts the position of every later entry. Nothing in
 * this class checks that the names and positions still agree, so after a change every constant at
 * or after the changed position must be renumbered by hand.
 */
package oracle.jdevimpl.webapp.jsp.taglibraries.jsf;

import oracle.ide.util.ArrayResourceBundle;

/**
 * Declared final, so no subclass can replace or extend the table. This class adds only data,
 * supplied through getContents, and the position constants.
 */
public final class JsfArb_ja extends ArrayResourceBundle
{

  /**
   * Overrides the protected base-class method that supplies this bundle's data. It takes no
   * arguments and builds nothing. It hands back the static table that was filled when the class
   * was initialized, so the result is the same for every instance and every call.
   */
  protected Object[] getContents()
  {
    // Returns the shared array itself, not a copy, so a caller that writes into it changes the
    // text that every other user of this class sees. The static field is assigned during class
    // initialization, before any instance method can run, so the value returned here is never
    // null.
    return contents;
  }

  /**
   * Every element is a String literal even though the declared element type is Object. Entries are
   * identified by position, not by key, so their order matters. There is one entry per line, 154
   * in all, matching constants 0 through 153. Some texts repeat: positions 5 and 94 hold the same
   * escape sequence, as do 27 and 139. Each is still a separate slot, so editing one leaves the
   * other unchanged. Entries 20, 78 and 121 contain newline escapes. Entries 52, 101, 106, 117,
   * 118 and 121 contain numbered placeholders such as {0} and {1}.
   */
  private static final Object contents[] = {
      "\u30c7\u30fc\u30bf\u8868\u30a6\u30a3\u30b6\u30fc\u30c9",    //$NON-NLS-1$
      "\u30c7\u30fc\u30bf\u8868\u30a6\u30a3\u30b6\u30fc\u30c9\u304c\u5b8c\u4e86\u3057\u307e\u3057\u305f\u3002\u300c\u7d42\u4e86\u300d\u3092\u30af\u30ea\u30c3\u30af\u3057\u3066\u304f\u3060\u3055\u3044\u3002",   //$NON-NLS-1$
      "\u30d0\u30a4\u30f3\u30c7\u30a3\u30f3\u30b0",    //$NON-NLS-1$
      "\u30c7\u30fc\u30bf\u8868\u306e\u30d0\u30a4\u30f3\u30c9",   //$NON-NLS-1$
      "\u30d8\u30c3\u30c0\u30fc\u304a\u3088\u3073\u884c\u30c7\u30fc\u30bf",   //$NON-NLS-1$
      "\u5024(&V):",   //$NON-NLS-1$
      "\u30d0\u30a4\u30f3\u30c9(&I)...",   //$NON-NLS-1$
      "Var(&A):",     //$NON-NLS-1$
      "\u30af\u30e9\u30b9\u30fb\u30d2\u30f3\u30c8(&C):",   //$NON-NLS-1$
      "\u3053\u306e\u30da\u30fc\u30b8\u3092\u4f7f\u7528\u3057\u3066\u5217\u6570\u3092\u6307\u5b9a\u3059\u308b\u304b\u3001\u3053\u306e\u30a6\u30a3\u30b6\u30fc\u30c9\u3092\u4f7f\u7528\u3057\u3066\u30d0\u30a4\u30f3\u30c7\u30a3\u30f3\u30b0\u3092\u9078\u629e\u3057\u3066\u30d0\u30a4\u30f3\u30c7\u30a3\u30f3\u30b0\u60c5\u5831\u3092\u6307\u5b9a\u3057\u307e\u3059\u3002",   //$NON-NLS-1$
      "\u3053\u306e\u30da\u30fc\u30b8\u3067\u306f\u3001\u30c7\u30fc\u30bf\u8868\u3092\u30c7\u30fc\u30bf\u30fb\u30aa\u30d6\u30b8\u30a7\u30af\u30c8\u306e\u30b3\u30ec\u30af\u30b7\u30e7\u30f3\u306b\u30d0\u30a4\u30f3\u30c9\u3057\u307e\u3059\u3002\u5024\u30d5\u30a3\u30fc\u30eb\u30c9\u306f\u3001\u30c7\u30fc\u30bf\u307e\u305f\u306f\u30c7\u30fc\u30bf\u3092\u30d0\u30a4\u30f3\u30c9\u3059\u308b\u30c7\u30fc\u30bf\u306e\u30b3\u30ec\u30af\u30b7\u30e7\u30f3\u3092\u8868\u3057\u307e\u3059\u3002var\u30d5\u30a3\u30fc\u30eb\u30c9\u5024\u306f\u3001\u53cd\u5fa9\u6642\u306e\u73fe\u5728\u306e\u884c\u306e\u30c7\u30fc\u30bf\u30fb\u30aa\u30d6\u30b8\u30a7\u30af\u30c8\u3092\u516c\u958b\u3059\u308b\u3068\u304d\u306e\u5c5e\u6027\u3068\u3057\u3066\u4f7f\u7528\u3055\u308c\u307e\u3059\u3002\u30af\u30e9\u30b9\u30fb\u30d5\u30a3\u30fc\u30eb\u30c9\u306f\u30c7\u30fc\u30bf\u30fb\u30af\u30e9\u30b9\u3092\u8868\u3057\u3001\u3053\u306e\u30a6\u30a3\u30b6\u30fc\u30c9\u304c\u6b21\u306e\u30d1\u30cd\u30eb\u306b\u79fb\u5165\u3059\u308b\u305f\u3081\u306b\u4f7f\u7528\u3055\u308c\u307e\u3059\u3002",   //$NON-NLS-1$
      "\u5217\u6570(&L)",        //$NON-NLS-1$
      "\u30c7\u30fc\u30bf\u8868\u3092\u3059\u3050\u306b\u30d0\u30a4\u30f3\u30c9(&D)",   //$NON-NLS-1$
      "\u8ffd\u52a0(&A)",        //$NON-NLS-1$
      "\u65b0\u3057\u3044\u884c\u3092\u4f5c\u6210\u3057\u307e\u3059",      //$NON-NLS-1$
      "\u8868\u793a\u3059\u308b\u884c\u6570(&W):",    //$NON-NLS-1$
      "\u30d8\u30c3\u30c0\u30fc\u5024",   //$NON-NLS-1$
      "\u30b3\u30f3\u30dd\u30fc\u30cd\u30f3\u30c8",   //$NON-NLS-1$
      "\u30b3\u30f3\u30dd\u30fc\u30cd\u30f3\u30c8\u5024",    //$NON-NLS-1$
      "\u30c7\u30fc\u30bf\u8868\u306e\u4f5c\u6210\u30a6\u30a3\u30b6\u30fc\u30c9\u3078\u3088\u3046\u3053\u305d",   //$NON-NLS-1$
      "\u3053\u306e\u30a6\u30a3\u30b6\u30fc\u30c9\u3067\u306f\u65b0\u3057\u3044\u30c7\u30fc\u30bf\u8868\u3092\u4f5c\u6210\u3067\u304d\u307e\u3059\u3002\n\n\u300c\u6b21\u3078\u300d\u3092\u30af\u30ea\u30c3\u30af\u3057\u3066\u7d9a\u884c\u3057\u307e\u3059\u3002",   //$NON-NLS-1$
      "\u30c7\u30fc\u30bf\u8868\u30a6\u30a3\u30b6\u30fc\u30c9\u306e\u8a18\u8ff0\u304c\u5b8c\u4e86\u3057\u307e\u3057\u305f\u3002", //$NON-NLS-1$
      "\u300c\u7d42\u4e86\u300d\u3092\u30af\u30ea\u30c3\u30af\u3059\u308b\u3068\u3001\u30c7\u30fc\u30bf\u8868\u304c\u4f5c\u6210\u3055\u308c\u307e\u3059\u3002",     //$NON-NLS-1$
      "\u540d\u524d(&N):", //$NON-NLS-1$
      "\u9078\u629e",     //$NON-NLS-1$
      "\u30ea\u30b9\u30c8\u306b\u30d0\u30a4\u30f3\u30c9(\u30a2\u30a4\u30c6\u30e0\u3092\u9078\u629e)(&L)",   //$NON-NLS-1$
      "\u30ea\u30b9\u30c8\u306e\u4f5c\u6210(\u30a2\u30a4\u30c6\u30e0\u3092\u9078\u629e)(&C)",   //$NON-NLS-1$
      "\u30c7\u30fc\u30bf\u8868",          //$NON-NLS-1$
      "T",                    //$NON-NLS-1$
      "\u30c7\u30fc\u30bf\u8868\u306e\u9078\u629e",          //$NON-NLS-1$
      "t",      //$NON-NLS-1$
      "\u5217\u306e\u9078\u629e",   //$NON-NLS-1$
      "C",      //$NON-NLS-1$
      "\u30c7\u30fc\u30bf\u8868\u306e\u524a\u9664",          //$NON-NLS-1$
      "D",                  //$NON-NLS-1$
      "\u5217\u306e\u524a\u9664",   //$NON-NLS-1$
      "l",    //$NON-NLS-1$
      "\u5217\u306e\u633f\u5165", //$NON-NLS-1$
      "I",    //$NON-NLS-1$
      "\u5217\u306e\u633f\u5165...",    //$NON-NLS-1$
      "n",    //$NON-NLS-1$
      "\u30d5\u30a1\u30bb\u30c3\u30c8",  //$NON-NLS-1$
      "F",   //$NON-NLS-1$
      "\u30d5\u30a1\u30bb\u30c3\u30c8\u306e\u8868\u793a", //$NON-NLS-1$
      "\u30d5\u30a1\u30bb\u30c3\u30c8\u306e\u975e\u8868\u793a",  //$NON-NLS-1$
      "\u30d5\u30a1\u30bb\u30c3\u30c8\u306f\u7a7a\u3067\u306f\u3042\u308a\u307e\u305b\u3093\u3002\u524a\u9664\u3092\u7d9a\u884c\u3057\u307e\u3059\u304b\u3002",  //$NON-NLS-1$
      "\u30d5\u30a1\u30bb\u30c3\u30c8\u306f\u7a7a\u3067\u306f\u3042\u308a\u307e\u305b\u3093",   //$NON-NLS-1$
      "\u81ea\u52d5\u3067\u30de\u30cd\u30fc\u30b8\u30c9Bean\u306bUI\u30b3\u30f3\u30dd\u30fc\u30cd\u30f3\u30c8\u3092\u30d0\u30a4\u30f3\u30c7\u30a3\u30f3\u30b0\u3059\u308b\u3068\u3001\u305d\u308c\u3089\u3078\u306e\u30a2\u30af\u30bb\u30b9\u304c\u30d7\u30ed\u30b0\u30e9\u30e0\u306b\u3088\u3063\u3066\u63d0\u4f9b\u3055\u308c\u307e\u3059\u3002",  //$NON-NLS-1$
      "\u81ea\u52d5\u30d0\u30a4\u30f3\u30c9(&A)", //$NON-NLS-1$
      "\u30de\u30cd\u30fc\u30b8\u30c9Bean\u3067UI\u30b3\u30f3\u30dd\u30fc\u30cd\u30f3\u30c8\u3092\u81ea\u52d5\u516c\u958b\u3057\u306a\u3044(&O)",     //$NON-NLS-1$
      "\u65b0\u898f(&E)...", //$NON-NLS-1$
      "\u30de\u30cd\u30fc\u30b8\u30c9Bean(&M):",   //$NON-NLS-1$
      "\u30de\u30cd\u30fc\u30b8\u30c9Bean\u30a8\u30e9\u30fc: {1}\u306e\u30af\u30e9\u30b9\u3067\u3042\u308b{0}\u304c\u898b\u3064\u304b\u308a\u307e\u305b\u3093\u3002", //$NON-NLS-1$
      "<\u30c7\u30d5\u30a9\u30eb\u30c8>", //$NON-NLS-1$
      "\u30d0\u30c3\u30ad\u30f3\u30b0Bean\u306e\u81ea\u52d5\u30d0\u30a4\u30f3\u30c7\u30a3\u30f3\u30b0\u306e\u5207\u66ff\u3048", //$NON-NLS-1$
      "\u81ea\u52d5\u30d0\u30a4\u30f3\u30c7\u30a3\u30f3\u30b0\u306e\u30aa\u30d5",  //$NON-NLS-1$
      "\u81ea\u52d5\u30d0\u30a4\u30f3\u30c7\u30a3\u30f3\u30b0\u306e\u30aa\u30f3",   //$NON-NLS-1$
      "\u65e2\u5b58\u306e\u30de\u30cd\u30fc\u30b8\u30c9Bean\u3067\u306eUI\u30b3\u30f3\u30dd\u30fc\u30cd\u30f3\u30c8\u306e\u81ea\u52d5\u516c\u958b(&U)",  //$NON-NLS-1$
      "\u30d1\u30c3\u30b1\u30fc\u30b8(&P):", //$NON-NLS-1$
      "\u30af\u30e9\u30b9(&L):", //$NON-NLS-1$
      "\u540d\u524d(&E):",  //$NON-NLS-1$
      "\u53c2\u7167(&R)...", //$NON-NLS-1$
      "\u65b0\u898f\u30de\u30cd\u30fc\u30b8\u30c9Bean\u3067\u306eUI\u30b3\u30f3\u30dd\u30fc\u30cd\u30f3\u30c8\u306e\u81ea\u52d5\u516c\u958b(&A)",  //$NON-NLS-1$
      "\u30de\u30cd\u30fc\u30b8\u30c9Bean\u540d\u306f\u7a7a\u306b\u3067\u304d\u307e\u305b\u3093\u3002",   //$NON-NLS-1$
      "\u305d\u306e\u540d\u524d\u306e\u30de\u30cd\u30fc\u30b8\u30c9Bean\u306f\u3059\u3067\u306b\u5b58\u5728\u3057\u3066\u3044\u307e\u3059\u3002",   //$NON-NLS-1$
      "\u30af\u30e9\u30b9\u540d\u306f\u7a7a\u306b\u3067\u304d\u307e\u305b\u3093\u3002",   //$NON-NLS-1$
      "\u30af\u30e9\u30b9\u540d\u304c\u6709\u52b9\u306a\u8b58\u5225\u5b50\u3067\u306f\u3042\u308a\u307e\u305b\u3093\u3002",   //$NON-NLS-1$
      "\u30d1\u30c3\u30b1\u30fc\u30b8\u540d\u306f\u6709\u52b9\u306a\u30d1\u30c3\u30b1\u30fc\u30b8\u540d\u3067\u306f\u3042\u308a\u307e\u305b\u3093\u3002",  //$NON-NLS-1$
      "\u305d\u306e\u540d\u524d\u306e\u30af\u30e9\u30b9\u306f\u3059\u3067\u306b\u5b58\u5728\u3057\u307e\u3059\u3002",  //$NON-NLS-1$
      "(\u30de\u30cd\u30fc\u30b8\u30c9Bean\u3067UI\u30b3\u30f3\u30dd\u30fc\u30cd\u30f3\u30c8\u306f\u516c\u958b\u3055\u308c\u3066\u3044\u307e\u305b\u3093)",       //$NON-NLS-1$
      "(\u65e2\u5b58\u306e\u30de\u30cd\u30fc\u30b8\u30c9Bean\u3067UI\u30b3\u30f3\u30dd\u30fc\u30cd\u30f3\u30c8\u306f\u516c\u958b\u3055\u308c\u3066\u3044\u307e\u3059)",     //$NON-NLS-1$
      "(\u65b0\u898f\u30de\u30cd\u30fc\u30b8\u30c9Bean\u3067UI\u30b3\u30f3\u30dd\u30fc\u30cd\u30f3\u30c8\u306f\u516c\u958b\u3055\u308c\u3066\u3044\u307e\u3059)",     //$NON-NLS-1$
      "PanelGrid\u306e\u4f5c\u6210",    //$NON-NLS-1$
      "PanelGrid\u30aa\u30d7\u30b7\u30e7\u30f3",       //$NON-NLS-1$
      "\u30d1\u30cd\u30eb\u30fb\u30b0\u30ea\u30c3\u30c9\u3092\u4f5c\u6210\u3059\u308b\u65b9\u6cd5\u3092\u9078\u629e\u3057\u307e\u3059\u3002",  //$NON-NLS-1$
      "\u30d5\u30a3\u30fc\u30eb\u30c9\u9078\u629e",  //$NON-NLS-1$
      "\u30b3\u30f3\u30dd\u30fc\u30cd\u30f3\u30c8\u306e\u8a73\u7d30", //$NON-NLS-1$
      "PanelGrid\u306e\u4f5c\u6210\u30a6\u30a3\u30b6\u30fc\u30c9\u3078\u3088\u3046\u3053\u305d",   //$NON-NLS-1$
      "\u3053\u306e\u30a6\u30a3\u30b6\u30fc\u30c9\u3067\u306f\u65b0\u3057\u3044PanelGrid\u3092\u4f5c\u6210\u3067\u304d\u307e\u3059\u3002\n\n\u300c\u6b21\u3078\u300d\u3092\u30af\u30ea\u30c3\u30af\u3057\u3066\u7d9a\u884c\u3057\u307e\u3059\u3002",   //$NON-NLS-1$
      "\u30d1\u30cd\u30eb\u30fb\u30b0\u30ea\u30c3\u30c9\u30fb\u30a6\u30a3\u30b6\u30fc\u30c9\u306e\u8a18\u8ff0\u304c\u5b8c\u4e86\u3057\u307e\u3057\u305f\u3002",  //$NON-NLS-1$
      "\u300c\u7d42\u4e86\u300d\u3092\u30af\u30ea\u30c3\u30af\u3059\u308b\u3068\u3001\u30d1\u30cd\u30eb\u30fb\u30b0\u30ea\u30c3\u30c9\u304c\u4f5c\u6210\u3055\u308c\u307e\u3059\u3002",   //$NON-NLS-1$
      "\u884c",   //$NON-NLS-1$
      "\u30b3\u30f3\u30dd\u30fc\u30cd\u30f3\u30c8(&P)",   //$NON-NLS-1$
      "\u30de\u30cd\u30fc\u30b8\u30c9Bean\u307e\u305f\u306f\u5f0f\u304b\u3089\u30d1\u30cd\u30eb\u30fb\u30b0\u30ea\u30c3\u30c9\u3092\u4f5c\u6210(&O)",   //$NON-NLS-1$
      "\u7a7a\u306e\u30d1\u30cd\u30eb\u30fb\u30b0\u30ea\u30c3\u30c9\u306e\u4f5c\u6210(&E)",   //$NON-NLS-1$
      "\u30bd\u30fc\u30b9(&S):",       //$NON-NLS-1$
      "\u5217\u6570(&L):",            //$NON-NLS-1$
      "\u884c\u8a73\u7d30",     //$NON-NLS-1$
      "\u3053\u306e\u30da\u30fc\u30b8\u3092\u4f7f\u7528\u3057\u3066\u3001\u884c\u5185\u306e\u30b3\u30f3\u30dd\u30fc\u30cd\u30f3\u30c8\u306e\u8ffd\u52a0\u3001\u524a\u9664\u3001\u307e\u305f\u306f\u518d\u914d\u7f6e\u3092\u884c\u3044\u307e\u3059\u3002\u5404\u30b3\u30f3\u30dd\u30fc\u30cd\u30f3\u30c8\u306b\u5bfe\u3057\u3066\u3001\u30e6\u30fc\u30b6\u30fc\u306f\u30b3\u30f3\u30dd\u30fc\u30cd\u30f3\u30c8\u30fb\u30bf\u30a4\u30d7\u3068\u30b3\u30f3\u30dd\u30fc\u30cd\u30f3\u30c8\u5024\u3092\u6307\u5b9a\u3067\u304d\u307e\u3059\u3002\u30e6\u30fc\u30b6\u30fc\u306f\u3001\u30d0\u30ea\u30c7\u30fc\u30bf\u307e\u305f\u306f\u30b3\u30f3\u30d0\u30fc\u30bf\u3092\u30d5\u30a3\u30fc\u30eb\u30c9\u306b\u6dfb\u4ed8\u3067\u304d\u307e\u3059\u3002",   //$NON-NLS-1$
      "\u3053\u306e\u30aa\u30d7\u30b7\u30e7\u30f3\u306f\u3001\u6307\u5b9a\u3057\u305f\u5217\u6570\u3067\u7a7a\u306e\u30d1\u30cd\u30eb\u30fb\u30b0\u30ea\u30c3\u30c9\u3092\u4F5C\u6210\u3059\u308b\u5834\u5408\u306b\u4fbf\u5229\u3067\u3059\u3002\u5f8c\u3067\u3001\u4f5c\u6210\u3057\u305f\u30d1\u30cd\u30eb\u30fb\u30b0\u30ea\u30c3\u30c9\u306b\u30b3\u30f3\u30dd\u30fc\u30cd\u30f3\u30c8\u3092\u30d3\u30b8\u30e5\u30a2\u30eb\u30fb\u30a8\u30c7\u30a3\u30bf\u3067\u8ffd\u52a0\u3067\u304d\u307e\u3059\u3002", //$NON-NLS-1$
      "\u3053\u306e\u30aa\u30d7\u30b7\u30e7\u30f3\u3067\u3001\u30d1\u30cd\u30eb\u30fb\u30b0\u30ea\u30c3\u30c9\u3092\u4f7f\u7528\u3057\u3066\u30d5\u30a9\u30fc\u30e0\u3092\u4f5c\u6210\u3057\u307e\u3059\u3002\u3053\u306e\u30aa\u30d7\u30b7\u30e7\u30f3\u306f\u3001\u9078\u629e\u3057\u305f\u30b3\u30f3\u30dd\u30fc\u30cd\u30f3\u30c8\u3092\u30d5\u30a9\u30fc\u30e0\u306e\u3088\u3046\u306a\u69cb\u9020\u3067\u81ea\u52d5\u7684\u306b\u30ec\u30a4\u30a2\u30a6\u30c8\u3057\u307e\u3059\u3002", //$NON-NLS-1$
      "\u5217\u6570\u304c\u6307\u5b9a\u3055\u308c\u3066\u3044\u306a\u3044\u304b\u3001\u5024\u304c\u6b63\u3057\u304f\u3042\u308a\u307e\u305b\u3093", //$NON-NLS-1$
      "\u6307\u5b9a\u3055\u308c\u305f\u30af\u30e9\u30b9\u306f\u3001\u5b58\u5728\u3057\u306a\u3044\u304b\u30d7\u30ed\u30d1\u30c6\u30a3\u304c\u3042\u308a\u307e\u305b\u3093\u3002",   //$NON-NLS-1$
      "\u30bf\u30a4\u30d7(&T):",  //$NON-NLS-1$
      "\u5024(&V):",        //$NON-NLS-1$
      "\u30e9\u30d9\u30eb(&L):", //$NON-NLS-1$
      "\u30e1\u30c3\u30bb\u30fc\u30b8\u306e\u95a2\u9023\u4ed8\u3051(&M)", //$NON-NLS-1$
      "\u5fc5\u9808(&R)",      //$NON-NLS-1$
      "\u62e1\u5f35(&A)...",   //$NON-NLS-1$
      "\u30d0\u30ea\u30c7\u30fc\u30bf(&A):",    //$NON-NLS-1$
      "\u30b3\u30f3\u30d0\u30fc\u30bf(&T):",    //$NON-NLS-1$
      "Faces UI\u30b3\u30f3\u30dd\u30fc\u30cd\u30f3\u30c8ID {0}\u306f\u3059\u3067\u306b\u4f7f\u7528\u3055\u308c\u3066\u3044\u307e\u3059\u3002", //$NON-NLS-1$
      "\u30de\u30cd\u30fc\u30b8\u30c9Bean\u9078\u629e", //$NON-NLS-1$
      "\u30a2\u30a4\u30c6\u30e0\u30fb\u30e9\u30d9\u30eb",   //$NON-NLS-1$
      "\u30a2\u30a4\u30c6\u30e0\u5024",     //$NON-NLS-1$
      "\u30b3\u30f3\u30dd\u30fc\u30cd\u30f3\u30c8\u30fb\u30d0\u30a4\u30f3\u30c7\u30a3\u30f3\u30b0", //$NON-NLS-1$
      "\u30de\u30cd\u30fc\u30b8\u30c9Bean{0}\u306f\u4f7f\u7528\u3067\u304d\u307e\u305b\u3093\u3002",    //$NON-NLS-1$
      "\u30b3\u30f3\u30d0\u30fc\u30bf",  //$NON-NLS-1$
      "\u30d0\u30ea\u30c7\u30fc\u30bf", //$NON-NLS-1$
      "\u30b3\u30f3\u30dd\u30fc\u30cd\u30f3\u30c8\u306e\u30b3\u30f3\u30d0\u30fc\u30bf\u8a73\u7d30\u3092\u6307\u5b9a\u3057\u307e\u3059\u3002", //$NON-NLS-1$
      "\u30b3\u30f3\u30dd\u30fc\u30cd\u30f3\u30c8\u306e\u30d0\u30ea\u30c7\u30fc\u30bf\u8a73\u7d30\u3092\u6307\u5b9a\u3057\u307e\u3059\u3002",  //$NON-NLS-1$
      "\u30b3\u30f3\u30d0\u30fc\u30bf:", //$NON-NLS-1$
      "\u30d0\u30ea\u30c7\u30fc\u30bf:", //$NON-NLS-1$
      "\u30b3\u30de\u30f3\u30c9\u30fb\u30ea\u30f3\u30af", //$NON-NLS-1$
      "\u5c5e\u6027\u5024\u306f\u6709\u52b9\u306aJava\u8b58\u5225\u5b50\u3067\u306f\u3042\u308a\u307e\u305b\u3093\u3002", //$NON-NLS-1$
      "ID\u5c5e\u6027\u3092\u8a2d\u5b9a\u3057\u307e\u3059", //$NON-NLS-1$
      "ID\u5c5e\u6027\u306f\u7a7a\u767d\u306b\u3067\u304d\u307e\u305b\u3093\u3002",  //$NON-NLS-1$
      "ID\u5024{0}\u306f\u3059\u3067\u306b\u30d0\u30c3\u30ad\u30f3\u30b0\u30fb\u30d5\u30a1\u30a4\u30eb\u30fb\u30af\u30e9\u30b9{1}\u3067\u4f7f\u7528\u3055\u308c\u3066\u3044\u307e\u3059\u3002", //$NON-NLS-1$
      "\u524d\u306eID\u5024{0}\u306e\u30d0\u30a4\u30f3\u30c7\u30a3\u30f3\u30b0\u306f\u30d0\u30c3\u30ad\u30f3\u30b0\u30fb\u30d5\u30a1\u30a4\u30eb\u30fb\u30af\u30e9\u30b9{1}\u3067\u306f\u6b63\u3057\u304f\u3042\u308a\u307e\u305b\u3093\u3002",//$NON-NLS-1$
      "\u30e1\u30bd\u30c3\u30c9\u30fb\u30d0\u30a4\u30f3\u30c7\u30a3\u30f3\u30b0(&B)",//$NON-NLS-1$
      "\u30a2\u30af\u30b7\u30e7\u30f3\u7d50\u679c(&A)",   //$NON-NLS-1$
      "\u5fc5\u9808\u3068\u30de\u30fc\u30af\u3055\u308c\u3066\u3044\u306a\u3044\u9650\u308a\u3001\u30e6\u30fc\u30b6\u30fc\u304c\u30c7\u30fc\u30bf\u3092\u5165\u529b\u3057\u306a\u3044\u5834\u5408\u306b\u306f{0}\u306e\u691c\u8a3c\u306f\u884c\u308f\u308c\u307e\u305b\u3093\u3002\n{0}\u3092\u5fc5\u9808\u3068\u30de\u30fc\u30af\u3057\u307e\u3059\u304b\u3002",   //$NON-NLS-1$
      "\u5fc5\u9808\u3068\u30de\u30fc\u30af\u3057\u307e\u3059\u304b\u3002", //$NON-NLS-1$
      "\u81ea\u52d5\u30d0\u30a4\u30f3\u30c7\u30a3\u30f3\u30b0\u30fb\u30d0\u30c3\u30ad\u30f3\u30b0\u30fb\u30bd\u30fc\u30b9\u30fb\u30d5\u30a1\u30a4\u30eb\u304c\u898b\u3064\u304b\u308a\u307e\u305b\u3093\u3002",  //$NON-NLS-1$
      "\u5909\u6570\u306f\u30ea\u30bd\u30fc\u30b9\u30fb\u30d0\u30f3\u30c9\u30eb\u307e\u305f\u306f\u30a2\u30af\u30bb\u30b9\u53ef\u80fd\u306a\u30d7\u30ed\u30d1\u30c6\u30a3\u30fb\u30d5\u30a1\u30a4\u30eb\u306e\u30ad\u30fc\u3092\u4f5c\u6210\u3059\u308bloadBundle\u306b\u3088\u308a\u516c\u958b\u3055\u308c\u307e\u3057\u305f\u3002", //$NON-NLS-1$
      "\u30d7\u30ed\u30d1\u30c6\u30a3\u30fb\u30d5\u30a1\u30a4\u30eb\u306e\u30ea\u30bd\u30fc\u30b9\u30fb\u30ad\u30fc", //$NON-NLS-1$
      "ResourceBundle\u30d5\u30a1\u30a4\u30eb\u306e\u30ea\u30bd\u30fc\u30b9\u30fb\u30ad\u30fc",//$NON-NLS-1$
      "\u30d5\u30a7\u30fc\u30b9\u30fb\u30ea\u30bd\u30fc\u30b9\u30fb\u30d0\u30f3\u30c9\u30eb",    //$NON-NLS-1$
      "\u30ea\u30bd\u30fc\u30b9\u30fb\u30d0\u30f3\u30c9\u30eb\u306e\u5909\u6570\u306f\u30d5\u30a7\u30fc\u30b9\u69cb\u6210\u30a2\u30d7\u30ea\u30b1\u30fc\u30b7\u30e7\u30f3\u8981\u7d20\u306b\u3088\u3063\u3066\u63d0\u4f9b\u3055\u308c\u307e\u3059\u3002", //$NON-NLS-1$
      "\u30de\u30cd\u30fc\u30b8\u30c9Bean\u306e\u4f5c\u6210...",//$NON-NLS-1$
      "\u30d7\u30ed\u30d1\u30c6\u30a3\u306e\u4f5c\u6210...",//$NON-NLS-1$
      "\u30d7\u30ed\u30d1\u30c6\u30a3\u306e\u4f5c\u6210\u4e2d\u306b\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f", //$NON-NLS-1$
      "JSF Var\u5c5e\u6027",//$NON-NLS-1$
      "\u30b3\u30f3\u30dd\u30fc\u30cd\u30f3\u30c8\u306e\u30d0\u30a4\u30f3\u30c9", //$NON-NLS-1$
      "\u30b3\u30f3\u30dd\u30fc\u30cd\u30f3\u30c8:",//$NON-NLS-1$
      "\u30a4\u30d9\u30f3\u30c8:",//$NON-NLS-1$
      "\u3088\u3046\u3053\u305d", //$NON-NLS-1$
      "\u30b5\u30de\u30ea\u30fc",//$NON-NLS-1$
      "\u30c7\u30fc\u30bf\u8868\u306e\u4f5c\u6210",//$NON-NLS-1$
      "\u30c7\u30fc\u30bf\u8868", //$NON-NLS-1$
      "\u30d5\u30a1\u30bb\u30c3\u30c8\u306e\u7de8\u96c6",//$NON-NLS-1$
      "name\u30d7\u30ed\u30d1\u30c6\u30a3\u306f\u7a7a\u306b\u3067\u304d\u307e\u305b\u3093",//$NON-NLS-1$
      "name\u30d7\u30ed\u30d1\u30c6\u30a3\u306e\u8a2d\u5b9a\u4e2d\u306b\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f",//$NON-NLS-1$
      "\u3053\u306e\u30d5\u30a3\u30fc\u30eb\u30c9\u306fh:outputLink\u5185\u306eh:outputText\u306e\u5024\u3092\u6307\u5b9a\u3057\u307e\u3059",//$NON-NLS-1$
      "\u30a2\u30c9\u30d0\u30f3\u30b9\u30c8\u30fb\u30d7\u30ed\u30d1\u30c6\u30a3", //$NON-NLS-1$
      "\u30d0\u30a4\u30f3\u30c9\u306a\u3057",//$NON-NLS-1$
      "\u30e1\u30bd\u30c3\u30c9\u30fb\u30d0\u30a4\u30f3\u30c7\u30a3\u30f3\u30b0\u5c5e\u6027\u540d\u306e\u5909\u66f4",//$NON-NLS-1$
      "\u30d0\u30a4\u30f3\u30c7\u30a3\u30f3\u30b0\u306e\u8a2d\u5b9a\u4e2d\u306b\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f",//$NON-NLS-1$
      "\u30e1\u30c3\u30bb\u30fc\u30b8\u306e\u6dfb\u4ed8",//$NON-NLS-1$
      "\u30b3\u30f3\u30dd\u30fc\u30cd\u30f3\u30c8\u7528\u30e1\u30c3\u30bb\u30fc\u30b8\u306e\u4f5c\u6210", //$NON-NLS-1$
      "\u30e1\u30c3\u30bb\u30fc\u30b8\u306e\u4f5c\u6210", //$NON-NLS-1$
      "Subview\u8981\u7d20\u8ffd\u52a0\u306e\u78ba\u8a8d",    //$NON-NLS-1$
      "JSP\u30a4\u30f3\u30af\u30eb\u30fc\u30c9\u306e\u5468\u56f2\u306eFaces Subview\u8981\u7d20\u3092\u8ffd\u52a0\u3057\u307e\u3059\u304b\u3002",   //$NON-NLS-1$
      "\u30a4\u30f3\u30af\u30eb\u30fc\u30c9\u3055\u308c\u305fJSP\u30da\u30fc\u30b8\u306f\u30b3\u30f3\u30dd\u30fc\u30cd\u30f3\u30c8ID\u3068\u7af6\u5408\u3059\u308b\u53ef\u80fd\u6027\u304c\u3042\u308a\u307e\u3059\u3002\u3053\u306e\u554f\u984c\u3092\u56de\u907f\u3059\u308b\u306b\u306f\u3001\u300c\u306f\u3044\u300d\u3092\u30af\u30ea\u30c3\u30af\u3057\u3066\u3001\u3053\u306e\u30a4\u30f3\u30af\u30eb\u30fc\u30c9\u3092\u81ea\u52d5\u7684\u306b<subview>\u30bf\u30b0\u3067\u56f2\u307f\u307e\u3059\u3002\u3053\u308c\u306b\u3088\u308a\u3001\u65b0\u898f\u30cd\u30fc\u30df\u30f3\u30b0\u30fb\u30b3\u30f3\u30c6\u30ca\u304c\u8ffd\u52a0\u3055\u308c\u307e\u3059\u3002"  //$NON-NLS-1$
  };
  /**
   * The constants from here through DT_FINISH_DESCR share the DT_ prefix and cover the first 23
   * entries, 0 to 22, in table order. Each value must stay equal to the position of its entry.
   */
  public static final int DT_WIZARD_TIEL = 0;
  public static final int DT_FINISH_MESSAGE = 1;
  /**
   * Positions 2, 3 and 4 follow directly after 0 and 1. Because the numbering has no gaps
   * anywhere, each constant's value is its line's offset from the first entry of the table.
   */
  public static final int DT_COLPANEL_TITLE = 2;
  public static final int DT_BINDPANEL_TITLE = 3;
  public static final int DT_ROWPANEL_TITLE = 4;
  /**
   * Entry 5 contains an ampersand before the letter V inside parentheses. The identical text sits
   * again at 94 under COMPONENT_VALUE_LABEL, but the two constants point at separate slots and do
   * not replace each other.
   */
  public static final int DT_VALUE_LBL = 5;
  public static final int DT_BIND_BUTTON_LBL = 6;
  /**
   * Entry 7 is written entirely in ASCII, 'Var(&A):', with no escapes at all. It is the only entry
   * in the DT_ block of that kind.
   */
  public static final int DT_VAR_LBL = 7;
  public static final int DT_CLASS_LBL = 8;
  /**
   * Entries 9 and 10 are the longest in the DT_ block. Neither has a placeholder or a newline
   * escape, so any line breaks must come from whatever displays them.
   */
  public static final int DT_BINDING_DESCR = 9;
  public static final int DT_VALUE_VAR_DESCR = 10;
  /**
   * Entry 11 ends in '(&L)' with no colon. Entry 86, under PANELGRID_COL_LABEL, holds the same
   * escapes followed by '(&L):', so the two texts differ only by that trailing colon.
   */
  public static final int DT_COL_LBL = 11;
  public static final int DT_BIND_LBL = 12;
  /**
   * Entry 13 carries the marker (&A), the same letter that entry 7 uses. Entry 14 right after it
   * is plain escaped text with no marker.
   */
  public static final int DT_NEW_LBL = 13;
  public static final int DT_NEW_TOOLTIP = 14;
  public static final int DT_NO_OF_ROWS = 15;
  public static final int DT_HEADER_COLUMN = 16;
  public static final int DT_COMP_TYPE_COLUMN = 17;
  public static final int DT_COMP_VALUE_COLUMN = 18;
  /**
   * Entry 19 pairs with entry 20. Entry 20 has two consecutive newline escapes between its parts,
   * so the blank line in that text is part of the string itself.
   */
  public static final int DT_WELCOME_TEXT = 19;
  public static final int DT_WELCOME_DESCR = 20;
  public static final int DT_FINISH_TEXT = 21;
  public static final int DT_FINISH_DESCR = 22;
  /**
   * FACET_NAME_PANEL_NAME_LABEL, at 23, sits among the wizard and list texts rather than beside
   * the other FACET_ constants at 41 to 46 or 140 to 142. Its position, not its prefix, decides
   * which entry it selects.
   */
  public static final int FACET_NAME_PANEL_NAME_LABEL = 23;
  /**
   * SELECT_TITLE, BIND_TO_LIST and CREATE_LIST, at 24 to 26, have no group prefix. Entries 25 and
   * 26 each contain a parenthesized run of escapes just before their ampersand marker, (&L) and
   * (&C) respectively.
   */
  public static final int SELECT_TITLE = 24;
  public static final int BIND_TO_LIST = 25;
  public static final int CREATE_LIST = 26;
  /**
   * From 27 to 42 the constants alternate between a text entry at an odd position and a
   * single-letter entry named _MNEMONIC at the next even position: 27 and 28, 29 and 30, and so on
   * up to 41 and 42. Each letter has its own slot, so changing a text does not update the letter
   * that follows it.
   */
  public static final int DATATABLE_NAME = 27;
  /**
   * Of the eight single-letter entries from 28 to 42, three are lower case: 't' at 30, 'l' at 36
   * and 'n' at 40. Entry 28 is a capital 'T', so 28 and 30 are distinct strings that differ only
   * in case.
   */
  public static final int DATATABLE_MNEMONIC = 28;
  public static final int DATATABLE_SELECT = 29;
  public static final int DATATABLE_SELECT_MNEMONIC = 30;
  public static final int DATATABLE_SELECT_COLUMN = 31;
  public static final int DATATABLE_SELECT_COLUMN_MNEMONIC = 32;
  public static final int DATATABLE_REMOVE = 33;
  public static final int DATATABLE_REMOVE_MNEMONIC = 34;
  public static final int DATATABLE_REMOVE_COLUMN = 35;
  public static final int DATATABLE_REMOVE_COLUMN_MNEMONIC = 36;
  public static final int DATATABLE_INSERT_COLUMN = 37;
  public static final int DATATABLE_INSERT_COLUMN_MNEMONIC = 38;
  /**
   * Entry 39 repeats the escapes of entry 37 and adds a trailing '...'. Each of the two has its
   * own letter entry, at 40 and 38.
   */
  public static final int DATATABLE_INSERT_COLUMNS = 39;
  public static final int DATATABLE_INSERT_COLUMNS_MNEMONIC = 40;
  public static final int FACET_NAME = 41;
  public static final int FACET_MNEMONIC = 42;
  public static final int FACET_SHOW_TXN_NAME = 43;
  public static final int FACET_HIDE_TXN_NAME = 44;
  /**
   * Entry 46 is exactly the opening part of entry 45, which continues beyond it. Changing the
   * shared part in one of them leaves the other unchanged.
   */
  public static final int FACET_NON_EMPTY_CONFIRMATION_MESSAGE = 45;
  public static final int FACET_NON_EMPTY_TITLE = 46;
  /**
   * The AUTO_BINDING_PANEL_ block runs from 47 to 71, the longest run of constants with one
   * prefix. It mixes labels that carry an ampersand marker, texts named as errors, and three
   * parenthesized entries at the end.
   */
  public static final int AUTO_BINDING_PANEL_INFO_TEXT = 47;
  public static final int AUTO_BINDING_PANEL_AUTO_BIND_LABEL = 48;
  public static final int AUTO_BINDING_PANEL_DO_NOT_AUTO_BIND_LABEL = 49;
  public static final int AUTO_BINDING_PANEL_NEW_BUTTON_LABEL = 50;
  public static final int AUTO_BINDING_PANEL_MANAGED_BEAN_LABEL = 51;
  /**
   * Entry 52 is the only entry in this block with placeholders. Its text puts {1} ahead of {0}, so
   * the order in which the placeholders appear in the text is not the order of their numbers.
   */
  public static final int AUTO_BINDING_PANEL_MANAGED_BEAN_CLASS_NOT_FOUND = 52;
  /**
   * Entry 53 is wrapped in angle brackets, so its string contains literal '<' and '>' characters
   * around the escapes.
   */
  public static final int AUTO_BINDING_PANEL_DEFAULT = 53;
  public static final int AUTO_BINDING_PANEL_SWITCH_AUTO_BINDING_BEAN_TRANS_LABEL = 54;
  public static final int AUTO_BINDING_PANEL_TURN_AUTO_BINDING_OFF_TRANS_LABEL = 55;
  public static final int AUTO_BINDING_PANEL_TURN_AUTO_BINDING_ON_TRANS_LABEL = 56;
  public static final int AUTO_BINDING_PANEL_USE_EXISTING_MANAGED_BEAN_LABEL = 57;
  public static final int AUTO_BINDING_PANEL_PACKAGE_LABEL = 58;
  public static final int AUTO_BINDING_PANEL_CLASS_LABEL = 59;
  public static final int AUTO_BINDING_PANEL_MANAGED_BEAN_NAME_LABEL = 60;
  public static final int AUTO_BINDING_PANEL_PACKAGE_BROWSE_BUTTON_LABEL = 61;
  public static final int AUTO_BINDING_PANEL_CREATE_NEW_MANAGED_BEAN_LABEL = 62;
  /**
   * None of the entries from 63 to 68 has a placeholder. The texts for these error constants
   * therefore carry no value from the caller.
   */
  public static final int AUTO_BINDING_PANEL_MANAGED_BEAN_NAME_CANNOT_BE_EMPTY_ERROR = 63;
  public static final int AUTO_BINDING_PANEL_MANAGED_BEAN_NAME_ALREADY_IN_USE_ERROR = 64;
  public static final int AUTO_BINDING_PANEL_CLASS_NAME_CANNOT_BE_EMPTY_ERROR = 65;
  public static final int AUTO_BINDING_PANEL_CLASS_NAME_IS_NOT_VALID_IDENTIFIER_ERROR = 66;
  public static final int AUTO_BINDING_PANEL_PACKAGE_NAME_IS_NOT_VALID_ERROR = 67;
  public static final int AUTO_BINDING_PANEL_CLASS_OF_THE_SAME_NAME_ALREADY_EXISTS_ERROR = 68;
  /**
   * Entries 69, 70 and 71 each begin with '(' and end with ')'. Entries 70 and 71 differ only in a
   * short run of escapes near their start.
   */
  public static final int AUTO_BINDING_PANEL_DO_NOT_AUTO_BIND_SUBHEADER = 69;
  public static final int AUTO_BINDING_PANEL_USE_EXISTING_MANAGED_BEAN_SUBHEADER = 70;
  public static final int AUTO_BINDING_PANEL_CREATE_NEW_MANAGED_BEAN_SUBHEADER = 71;
  /**
   * The PANELGRID_ block spans 72 to 92. Entries 72, 73, 77 and 78 embed the ASCII word PanelGrid
   * among their escapes.
   */
  public static final int PANELGRID_TITLE = 72;
  public static final int PANELGRID_OPTIONS = 73;
  public static final int PANELGRID_OPTIONS_DESCRIPTION = 74;
  public static final int PANELGRID_FIELDS_SELECTION = 75;
  public static final int PANELGRID_FIELDS_DETAIL = 76;
  /**
   * The welcome and finish entries at 77 to 80 are laid out like the DT_ ones at 19 to 22. Entry
   * 78 repeats the double newline escape of entry 20, and entry 80 opens with the same escapes as
   * entry 22 before the two diverge.
   */
  public static final int PANELGRID_WELCOMEPAGE_TEXT = 77;
  public static final int PANELGRID_WELCOMEPAGE_DESCRIPTION = 78;
  public static final int PANELGRID_FINISHPAGE_TEXT = 79;
  public static final int PANELGRID_FINISHPAGE_DESCRIPTION = 80;
  /**
   * Entry 81 is a single escaped character, the shortest text in the PANELGRID_ block. Entry 87
   * begins with that same character.
   */
  public static final int PANELGRID_ROWS_LABEL = 81;
  public static final int PANELGRID_FIELDS_LABEL = 82;
  public static final int PANELGRID_BIND_LABEL = 83;
  public static final int PANELGRID_EMPTY_LABEL = 84;
  public static final int PANELGRID_SOURCE_LABEL = 85;
  public static final int PANELGRID_COL_LABEL = 86;
  public static final int PANELGRID_FIELD_DETAIL_TITLE = 87;
  public static final int PANELGRID_DETAILS_DESCRIPTION = 88;
  public static final int PANELGRID_EMPTY_DESCRIPTION = 89;
  public static final int PANELGRID_SOURCE_DESCRIPTION = 90;
  /**
   * Entries 91 and 92, the two constants in this block named as error messages, contain no
   * placeholders.
   */
  public static final int PANELGRID_COLS__ERROR_MESSAGE = 91;
  public static final int PANELGRID_CLASS_ERROR_MESSAGE = 92;
  /**
   * The COMPONENT_ labels from 93 to 100 each carry an ampersand before one ASCII letter in
   * parentheses. The letter T appears at both 93 and 100, and A at both 98 and 99. Entry 98 also
   * ends with '...'.
   */
  public static final int COMPONENT_TYPE_LABEL = 93;
  public static final int COMPONENT_VALUE_LABEL = 94;
  public static final int COMPONENT_LABEL_LABEL = 95;
  public static final int COMPONENT_ASSOCIATE_MESSAGE_LABEL = 96;
  public static final int COMPONENT_REQUIRED_LABEL = 97;
  public static final int COMPONENT_ADVANCED_LABEL = 98;
  public static final int COMPONENT_VALIDATOR_LABEL = 99;
  public static final int COMPONENT_CONVERTER_LABEL = 100;
  /**
   * Entry 101 begins with the ASCII words 'Faces UI' and holds a single placeholder, {0}.
   */
  public static final int COMPONENT_ID_ALREADY_USED = 101;
  public static final int MANAGED_BEAN_PICKER_TITLE = 102;
  public static final int ITEM_LABEL_LABEL = 103;
  public static final int ITEM_VALUE_LABEL = 104;
  public static final int AUTO_COMPONENT_BINDING_TABLE_TITLE = 105;
  /**
   * Entry 106 holds a single {0} placeholder placed directly after the ASCII word 'Bean', with no
   * space between them.
   */
  public static final int AUTO_COMPONENT_BINDING_MISSING_MANAGED_BEAN_ERROR = 106;
  /**
   * Entries 107 to 112 form three converter and validator pairs. Entries 111 and 112 repeat the
   * texts of 107 and 108 with a colon added at the end.
   */
  public static final int CONVERTER_TITLE = 107;
  public static final int VALIDATOR_TITLE = 108;
  public static final int CONVERTER_DETAIL = 109;
  public static final int VALIDATOR_DETAIL = 110;
  public static final int CONVERTER_LABEL = 111;
  public static final int VALIDATOR_LABEL = 112;
  public static final int COMMANDLINK_TITLE = 113;
  /**
   * Entry 114 contains the ASCII word 'Java' and no placeholder.
   */
  public static final int ATTRIBUTE_VALUE_IS_NOT_VALID_JAVA_IDENTIFIER = 114;
  /**
   * The ID_AUTO_BINDING_ATTRIBUTE_ constants from 115 to 118 are consecutive. The fifth constant
   * with that prefix, at 123, is separated from them by the ACTION_PANEL_ labels and the two
   * VALIDATE_LENGTH_ entries.
   */
  public static final int ID_AUTO_BINDING_ATTRIBUTE_SETTER_TRANSACTION_LABEL = 115;
  public static final int ID_AUTO_BINDING_ATTRIBUTE_SETTER_ID_CANNOT_BE_EMPTY_ERROR = 116;
  /**
   * Entries 117 and 118 each contain {0} and then {1}, in that order, along with the ASCII text
   * 'ID'.
   */
  public static final int ID_AUTO_BINDING_ATTRIBUTE_SETTER_ALREADY_USED_ERROR = 117;
  public static final int ID_AUTO_BINDING_ATTRIBUTE_PROPERTY_NOT_BOUND_CORRECTLY_ERROR = 118;
  public static final int ACTION_PANEL_METHOD_BINDING_LABEL = 119;
  public static final int ACTION_PANEL_ACTION_OUTCOME_LABEL = 120;
  /**
   * Entry 121 uses {0} twice, once on each side of an embedded newline escape. Entry 122 repeats
   * the tail of entry 121 that follows the second {0} and its next escape, without any
   * placeholder.
   */
  public static final int VALIDATE_LENGTH_MINIMUM_ATTRIBUTE_SETTER_SET_REQUIRED_PROMPT = 121;
  public static final int VALIDATE_LENGTH_MINIMUM_ATTRIBUTE_SETTER_SET_REQUIRED_TITLE = 122;
  public static final int ID_AUTO_BINDING_ATTRIBUTE_NO_AUTO_BINDING_BACKING_SOURCE_FILE_FOUND_ERROR = 123;
  /**
   * Entries 124 to 128 cover the bundle-related texts. Entry 124 contains 'loadBundle' in ASCII,
   * and entry 126 begins with 'ResourceBundle'.
   */
  public static final int LOAD_BUNDLE_VAR_DESCRIPTION = 124;
  public static final int PROPERTIES_FILE_KEY = 125;
  public static final int RESOURCE_BUNDLE_FILE_KEY = 126;
  public static final int RESOURCE_BUNDLE_VARIABLE_PROVIDER_LABEL = 127;
  public static final int RESOURCE_BUNDLE_VARIABLE_PROVIDER_VARIABLE_TOOL_TIP_TEXT = 128;
  /**
   * Of the three EL_BUILDER_ entries at 129 to 131, entries 129 and 130 end with '...' and entry
   * 131 does not.
   */
  public static final int EL_BUILDER_CREATE_BEAN = 129;
  public static final int EL_BUILDER_CREATE_PROPERTY = 130;
  public static final int EL_BUILDER_PROPERTY_ERROR_MESSAGE = 131;
  /**
   * Entry 132 begins with the ASCII text 'JSF Var'. It sits after the EL_BUILDER_ group rather
   * than beside the RESOURCE_BUNDLE_ variable-provider entries at 127 and 128.
   */
  public static final int VAR_VARIABLE_PROVIDER_DESCRIPTION = 132;
  /**
   * Of the JNAVIGATION_PANE_ entries, 134 and 135 each end with a colon and 133 does not.
   */
  public static final int JNAVIGATION_PANE_BIND_COMP_TXN_NAME = 133;
  public static final int JNAVIGATION_PANE_COMP_LABEL = 134;
  public static final int JNAVIGATION_PANE_EVENTS_LABEL = 135;
  /**
   * Entries 136 to 139 form the DATA_TABLE_ group. Entry 139 holds exactly the same text as entry
   * 27, selected by DATATABLE_NAME, so the prefixes DATA_TABLE_ and DATATABLE_ lead to different
   * slots with equal contents.
   */
  public static final int DATA_TABLE_WELCOME_PAGE = 136;
  public static final int DATA_TABLE_SUMMARY_PAGE = 137;
  public static final int DATA_TABLE_TITLE = 138;
  public static final int DATA_TABLE_SHORT_LABEL = 139;
  /**
   * The FACET_NAME_WIZARD_ constants from 140 to 142 stand apart from the FACET_ run at 41 to 46.
   * Entries 141 and 142 both begin with the ASCII word 'name'.
   */
  public static final int FACET_NAME_WIZARD_TITLE = 140;
  public static final int FACET_NAME_WIZARD_NO_EMPTY = 141;
  public static final int FACET_NAME_WIZARD_ERRROR_MSG = 142;
  /**
   * Entry 143 embeds the tag names h:outputLink and h:outputText in ASCII between escapes.
   */
  public static final int OUTPUTLINK_WIZARD_MSG = 143;
  public static final int PANELGRID_WIZARD_TITLE = 144;
  public static final int BASEFIELD_NAME = 145;
  public static final int METHOD_BINDING_PROPERTY_SETTER_TXN_NAME = 146;
  public static final int ACTION_PROPERTY_EDITOR_ERROR = 147;
  /**
   * Entries 148 to 150 are consecutive message-related constants. Entry 150 is exactly the final
   * part of entry 149, without the escapes that open 149.
   */
  public static final int ATTACH_MESSAGE_DISPLAY_NAME = 148;
  public static final int CREATE_MESSAGE_FOR_COMP_MSG_FOR_COMPONENT = 149;
  public static final int CREATE_MESSAGE_FOR_COMP_MSG = 150;
  /**
   * The ADD_SUBVIEW_ group from 151 to 153 closes the table. Entry 151 begins with 'Subview',
   * entry 152 contains 'JSP' and 'Faces Subview', and entry 153 contains the literal text
   * '<subview>'.
   */
  public static final int ADD_SUBVIEW_TITLE = 151;
  public static final int ADD_SUBVIEW_ELEMENT = 152;
  /**
   * This is the last constant, and its value, 153, is the position of the final array entry. That
   * final literal has no trailing comma, so appending an entry needs a comma added before it, and
   * the new entry's constant would take 154.
   */
  public static final int ADD_SUBVIEW_DESCR = 153;
}
