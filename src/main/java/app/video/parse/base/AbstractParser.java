package app.video.parse.base;

import g.b.a.d_2;
import g.b.a.e.e_2;

import java.util.EnumSet;
import java.util.Set;

/**
 * Base for parsers. It holds the callback that parse tasks cast and report to.
 */
public abstract class AbstractParser implements BaseListener {

    public ParseCallback listener;

    /**
     * Returns the first URL, www or email link found in text. The text must not be null.
     */
    public static String extractLink(String text) {
        Set<d_2> linkTypes = EnumSet.allOf(d_2.class);
        linkTypes = EnumSet.of(d_2.URL, d_2.WWW, d_2.EMAIL);

        if (linkTypes == null) {
            throw new NullPointerException("linkTypes must not be null");
        }

        // Which link types are allowed
        final boolean allowURL = (linkTypes.contains(d_2.URL));
        final boolean allowWWW = (linkTypes.contains(d_2.WWW));
        final boolean allowEMAIL = (linkTypes.contains(d_2.EMAIL));

        // Create a scanner for each allowed link type
        g.b.a.e.d_2 urlRep = null;
        if (allowURL) {
            urlRep = new g.b.a.e.d_2();
        }
        e_2 wwwRep = null;
        if (allowWWW) {
            wwwRep = new e_2();
        }
        g.b.a.e.a_2 emailRep = null;
        if (allowEMAIL) {
            emailRep = new g.b.a.e.a_2(true);
        }


        g.b.a.b_2 linkFinder = new g.b.a.b_2(urlRep, wwwRep, emailRep, null);

        if (text == null) throw new NullPointerException("input must not be null");

        // Get the first link span
        g.b.a.a_2 linkSpanRep = new g.b.a.a_2(linkFinder, text);
        g.b.a.e.b_2 link = (g.b.a.e.b_2) linkSpanRep.iterator().next();
        int linkStart = link.b;
        int linkEnd = link.c_4;
        d_2 type = link.a;


        return text.substring(linkStart, linkEnd);
    }
}
