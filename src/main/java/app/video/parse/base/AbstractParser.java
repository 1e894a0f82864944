package app.video.parse.base;

import org.nibor.autolink.LinkExtractor;
import org.nibor.autolink.LinkSpan;
import org.nibor.autolink.LinkType;
import org.nibor.autolink.internal.EmailScanner;
import org.nibor.autolink.internal.UrlScanner;
import org.nibor.autolink.internal.WwwScanner;

import java.util.EnumSet;
import java.util.Set;

/**
 * Base for parsers. It holds the callback that parse tasks cast and report to.
 */
public abstract class AbstractParser implements BaseListener {

    public ParseCallback listener;

    /**
     * Returns the first URL, www or email link found in text, or null when it has none. The text
     * must not be null.
     */
    public static String extractLink(String text) {
        Set<LinkType> linkTypes = EnumSet.allOf(LinkType.class);
        linkTypes = EnumSet.of(LinkType.URL, LinkType.WWW, LinkType.EMAIL);

        if (linkTypes == null) {
            throw new NullPointerException("linkTypes must not be null");
        }

        // Which link types are allowed
        final boolean allowURL = (linkTypes.contains(LinkType.URL));
        final boolean allowWWW = (linkTypes.contains(LinkType.WWW));
        final boolean allowEMAIL = (linkTypes.contains(LinkType.EMAIL));

        // Create a scanner for each allowed link type
        UrlScanner urlRep = null;
        if (allowURL) {
            urlRep = new UrlScanner();
        }
        WwwScanner wwwRep = null;
        if (allowWWW) {
            wwwRep = new WwwScanner();
        }
        EmailScanner emailRep = null;
        if (allowEMAIL) {
            emailRep = new EmailScanner(true);
        }


        LinkExtractor linkFinder = LinkExtractor.builder().linkTypes(linkTypes).build();

        if (text == null) throw new NullPointerException("input must not be null");

        // Get the first link span
        Iterable<LinkSpan> linkSpanRep = linkFinder.extractLinks(text);
        if (!linkSpanRep.iterator().hasNext()) return null;
        LinkSpan link = linkSpanRep.iterator().next();
        int linkStart = link.getBeginIndex();
        int linkEnd = link.getEndIndex();
        LinkType type = link.getType();


        return text.substring(linkStart, linkEnd);
    }
}
