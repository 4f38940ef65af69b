/*
 * Formats a collection argument as a locale-dependent list, joining the item texts with patterns
 * from the locale's ListRule. Without a style every item is formatted as text. A style of
 * "name,..." or "text,..." picks the item format and passes the rest of the style on to it.
 * format2 formats each item through the item format with that item as argument 0, then folds the
 * results pairwise: one item is written as is, two use the "two" pattern, and longer lists chain
 * the start, middle and end patterns, each taking the text built so far and the next item.
 */
package com.linkedin.xmsg.def;

import com.linkedin.xmsg.CharIterator;
import com.linkedin.xmsg.Index;
import com.linkedin.xmsg.ListConfig;
import com.linkedin.xmsg.ListRule;
import com.linkedin.xmsg.MessageParser;
import com.linkedin.xmsg.Name;
import com.linkedin.xmsg.StyledXFormat;
import com.linkedin.xmsg.UnstyledXFormat;
import com.linkedin.xmsg.XFormat;
import com.linkedin.xmsg.XMessageFormat;
import com.linkedin.xmsg.info.CustomStyle;
import com.linkedin.xmsg.info.TypeVariation;
import com.linkedin.xmsg.util.Utils;

import java.text.ParseException;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ListXFormat extends XFormatBase implements StyledXFormat, UnstyledXFormat {
    /**
     * The raw style string, reported by getTypeVariation; empty when the placeholder has no style.
     */
    private String style;
    private FormatType itemType;
    private XFormat itemFormat;
    private ListRule listRule;


    protected ListXFormat() {
        super((String) null);
    }

    @Override
    public final void parse(Locale locale, MessageParser parser) {
        style = "";
        itemType = FormatType.text;
        itemFormat = new TextXFormat(FormatType.text.name());
        // The rule is looked up from the parser's locale, not from the locale parameter.
        listRule = ListConfig.getInstance().getRule(parser.locale);
    }

    @Override
    public final void parse(String style, MessageParser parser) throws ParseException {
        this.style = style;
        // A blank style is an error here, because an unstyled placeholder goes through the other
        // parse method.
        if (Utils.isBlank(style)) {
            throw new ParseException("list placeholder requires format style", 0);
        }

        CharIterator iterator = new CharIterator(style);
        // The item type is the text before the first comma; the iterator then moves past that
        // comma so the remaining text becomes the delegate's style.
        String type = MessageParser.readUntil(iterator, ",");
        iterator.next();

        if ("name".equals(type)) {
            String attrs = iterator.substring(iterator.getIndex(), style.length());
            NameXFormat delegate = new NameXFormat("name");
            delegate.parse(attrs, parser);
            itemFormat = delegate;
            itemType = FormatType.name;
        } else if ("text".equals(type)) {
            String attrs = iterator.substring(iterator.getIndex(), style.length());
            TextXFormat delegate = new TextXFormat("text");
            delegate.parse(attrs, parser);
            itemFormat = delegate;
            itemType = FormatType.text;
        } else {
            throw new ParseException(String.format("unsupported list item type: %s", type), iterator.getIndex());
        }

        listRule = ListConfig.getInstance().getRule(parser.locale);
    }

    @Override
    public final void format2(Index index, Object[] args, Map<String, Object> formats, StringBuilder sb) {
        // An empty collection writes nothing.
        Collection collection = (Collection) index.resolve(args);
        if (collection.size() != 0) {
            ListRule.Keyword keyword = null;

            int n = collection.size();
            int last = collection.size() - 1;
            Object[] values = collection.toArray();

            // Each item is formatted alone at Index 0, so the item format sees it as its only
            // argument.
            switch (n) {
                case 1:
                    itemFormat.format2(new Index(0), new Object[] { values[0] }, formats, sb);
                    return;
                case 2: {
                    StringBuilder sb1 = new StringBuilder();
                    itemFormat.format2(new Index(0), new Object[] { collection.toArray()[0] }, formats, sb1);
                    StringBuilder sb2 = new StringBuilder();
                    itemFormat.format2(new Index(0), new Object[] { collection.toArray()[1] }, formats, sb2);
                    sb.append(XMessageFormat.format(listRule.getText(ListRule.Keyword.two),
                            new Object[] { sb1.toString(), sb2.toString() }));
                    return;
                }
                default: {
                    StringBuilder sb1 = new StringBuilder();
                    StringBuilder sb2 = new StringBuilder();
                    String newPlainText = null;
                    // j points at the first item and is used only on the first pass; i points at
                    // the item joined next.
                    int i = 1, j = 0;
                    do {
                        if (j == 0) {
                            keyword = ListRule.Keyword.start;
                        } else if (i < last) {
                            keyword = ListRule.Keyword.middle;
                        } else {
                            keyword = ListRule.Keyword.end;
                        }

                        if (ListRule.Keyword.start.equals(keyword)) {
                            itemFormat.format2(new Index(0), new Object[] { values[j] }, formats, sb1);
                            itemFormat.format2(new Index(0), new Object[] { values[i] }, formats, sb2);
                        } else {
                            itemFormat.format2(new Index(0), new Object[] { values[i] }, formats, sb2);
                        }

                        // Each pattern gets two arguments: the text accumulated so far and the
                        // newly formatted item. Items a, b, c, d give end(middle(start(a, b), c),
                        // d), and a, b, c give end(start(a, b), c).
                        newPlainText = XMessageFormat.format(listRule.getText(keyword), new Object[] { sb1.toString(), sb2.toString() });

                        // The combined text becomes the new left operand, and the right buffer is
                        // emptied for the next item.
                        sb1.setLength(0);
                        sb1.append(newPlainText);
                        sb2.setLength(0);
                        ++j;
                        ++i;
                    } while (!ListRule.Keyword.end.equals(keyword));

                    sb.append(newPlainText);
                }
            }
        }
    }

    @Override
    public final List<Object> getSampleArguments() {
        List args;

        // The sample list matches the item type: four names for name items, three strings
        // otherwise.
        if (FormatType.name.equals(itemType)) {
            Name name1 = Name.create();
            name1.firstPart = "Alfred";
            name1.secondPart = "Hitchcock";
            name1.thirdPart = "Joseph";

            Name name2 = Name.create();
            name2.firstPart = "Bruce";
            name2.secondPart = "Willis";
            name2.thirdPart = "Walter";

            Name name3 = Name.create();
            name3.firstPart = "Carole";
            name3.secondPart = "Bouquet";

            Name name4 = Name.create();
            name4.firstPart = "世四";
            name4.secondPart = "壽松木";

            args = Arrays.asList((Object) Arrays.asList(name1, name2, name3, name4));
        } else {
            args = Arrays.asList((Object) Arrays.asList("Acme", "Globex", "Initech"));
        }

        return args;
    }

    @Override
    public final TypeVariation getTypeVariation() {
        // The item type name, text or name, is passed as the variation name.
        return new TypeVariation(typeName, itemType.name(), new CustomStyle(style, getSampleArguments()));
    }
}
