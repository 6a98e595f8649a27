/*
 * Sorts the same six words under two locales. German collation puts "äpple" next to "apple", while
 * Swedish puts it after the z words. In both, a lower-case word comes before the same word in
 * upper case.
 */
package netscape.nethelp.util;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Locale;

import org.junit.Test;

public class TextSortTest {

    private static String sorted(Locale locale) throws Exception {
        String[] words = { "zebra", "\u00e4pple", "Zulu", "apple", "Apple", "b\u00e5t" };
        new TextSort(locale).sort(words);
        return Arrays.asList(words).toString();
    }

    @Test
    public void sortsInTheCollationOrderOfTheLocale() throws Exception {
        assertEquals("[apple, Apple, \u00e4pple, b\u00e5t, zebra, Zulu]", sorted(new Locale("de", "DE")));
        assertEquals("[apple, Apple, b\u00e5t, zebra, Zulu, \u00e4pple]", sorted(new Locale("sv", "SE")));
    }
}
