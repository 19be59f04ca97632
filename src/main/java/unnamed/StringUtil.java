// String helpers: splitting, and number formatting for amounts and value changes.
package unnamed;

import java.util.Vector;

public class StringUtil
{
    // The parts of text from index start on, cut at each sep: split("a|b|c", "|", 0) gives
    // {"a", "b", "c"}.
    public static String[] split(String text, String sep, int start)
    {
        Vector parts = new Vector();
        while (true)
        {
            int end = text.indexOf(sep, start);
            if (end < 0)
                break;
            parts.addElement(text.substring(start, end));
            start = end + sep.length();
        }
        parts.addElement(text.substring(start));
        String[] result = new String[parts.size()];
        parts.copyInto(result);
        return result;
    }

    // An amount with its thousands grouped: 1250000 gives "1,250,000".
    public static String format(long value)
    {
        String digits = String.valueOf(value < 0 ? -value : value);
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < digits.length(); i++)
        {
            if (i > 0 && (digits.length() - i) % 3 == 0)
                sb.append(',');
            sb.append(digits.charAt(i));
        }
        return value < 0 ? "-" + sb.toString() : sb.toString();
    }

    // A value change with its sign: 5 gives "+5", -3 gives "-3".
    public static String formatChange(int change)
    {
        return change > 0 ? "+" + change : String.valueOf(change);
    }
}
