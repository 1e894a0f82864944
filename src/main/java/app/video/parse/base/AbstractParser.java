package app.video.parse.base;

import org.nibor.autolink.LinkExtractor;
import org.nibor.autolink.LinkSpan;
import org.nibor.autolink.LinkType;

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
        Set<LinkType> linkTypes = EnumSet.of(LinkType.URL, LinkType.WWW, LinkType.EMAIL);

        LinkExtractor linkFinder = LinkExtractor.builder().linkTypes(linkTypes).build();

        if (text == null) throw new NullPointerException("input must not be null");

        // Get the first link span
        Iterable<LinkSpan> linkSpans = linkFinder.extractLinks(text);
        if (!linkSpans.iterator().hasNext()) return null;
        LinkSpan link = linkSpans.iterator().next();
        int linkStart = link.getBeginIndex();
        int linkEnd = link.getEndIndex();


        return text.substring(linkStart, linkEnd);
    }
}
