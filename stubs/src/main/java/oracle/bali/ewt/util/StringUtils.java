// Stand-in for the IDE's label helpers: a mnemonic is marked by '&' before its character, "&&"
// stands for '&'.
package oracle.bali.ewt.util;

public class StringUtils
{
  public static String stripMnemonic(String s)
  {
    return oracle.bali.share.nls.StringUtils.stripMnemonic(s);
  }
}
