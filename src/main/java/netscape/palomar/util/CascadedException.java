package netscape.palomar.util;

import java.util.Hashtable;

/**
 * The exception class of the palomar packages. Each exception has an
 * identifier whose message text comes from lookup(), with its $name
 * placeholders filled in by addToken(). It may wrap the exception that
 * caused it, whose message follows its own (the cascade).
 */

public class CascadedException extends Exception {

    /** the identifier of the message text */
    protected int _id;
    /** the values of the $name placeholders */
    protected Hashtable _tokens = new Hashtable();

    /** This is standard constructor. */
    public CascadedException(int id) {
        this(id, null);
    }

    /** This is standard constructor. */
    public CascadedException(int id, Exception e) {
        super(e);
        _id = id;
    }

    /** Give the value of the $name placeholder in the message text. */
    public void addToken(String name, String value) {
        _tokens.put(name, String.valueOf(value));
    }

    /** This converts from the key value to output text. Subclasses hold the tables. */
    protected String lookup(int id) {
        return "identifier " + id + " not in lookup table!";
    }

    /** The message text with its tokens filled in, followed by the cascade. */
    public String getMessage() {
        String text = lookup(_id);
        StringBuffer out = new StringBuffer();
        int last = text.length();
        int i = 0;

        while (i < last) {
            char ch = text.charAt(i++);
            if (ch != '$') {
                out.append(ch);
                continue;
            }
            int start = i;
            while (i < last && Character.isLetterOrDigit(text.charAt(i))) {
                i++;
            }
            String value = (String) _tokens.get(text.substring(start, i));
            out.append(value == null ? text.substring(start - 1, i) : value);
        }

        if (getCause() != null) {
            out.append(": ").append(describe(getCause()));
        }
        return out.toString();
    }

    /** Report an exception that the caller chose to survive, on standard error. */
    public static void printException(Exception e, String where) {
        System.err.println(where + ": " + describe(e));
    }

    private static String describe(Throwable e) {
        return (e instanceof CascadedException) ? e.getMessage() : e.toString();
    }
}
