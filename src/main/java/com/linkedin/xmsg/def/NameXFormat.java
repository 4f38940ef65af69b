/*
 * Formats a person's name through a locale-specific formatter in one or more name styles. The
 * result can be extended by possessive or salutation modifiers and wrapped in a prefix and suffix.
 * parse turns the style into a list of Name.Style values plus those extras, and uses the familiar
 * style when there is no style. format2 accepts either a Name or an object that yields given,
 * family and maiden parts, and applies the parsed styles to it. It then formats the name, runs
 * each modifier over the result in order, and writes prefix, text and suffix only when the text is
 * not blank.
 */
package com.linkedin.xmsg.def;

import com.linkedin.xmsg.CharIterator;
import com.linkedin.xmsg.Index;
import com.linkedin.xmsg.MessageParser;
import com.linkedin.xmsg.Name;
import com.linkedin.xmsg.StyledXFormat;
import com.linkedin.xmsg.UnstyledXFormat;
import com.linkedin.xmsg.WithFormat;
import com.linkedin.xmsg.XFormat;
import com.linkedin.xmsg.formatter.FormatConfig;
import com.linkedin.xmsg.info.KeyValueStyle;
import com.linkedin.xmsg.info.TypeVariation;
import com.linkedin.xmsg.util.StringUtils;
import com.linkedin.xmsg.util.Utils;
import com.linkedin.xmsg.util.WriteOnceList;

import java.text.FieldPosition;
import java.text.Format;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class NameXFormat extends XFormatBase implements StyledXFormat, UnstyledXFormat, PrefixSuffixSupport {
    /**
     * Styles applied to every formatted name; after either parse method it holds at least one
     * entry.
     */
    private List<Name.Style> styles;
    private Format formatter;
    private String prefix;
    private String suffix;
    /**
     * Null until the style names a modifier; modifiers run in the order they appear in the style.
     */
    private List<XFormat> modifiers;
    public Name.Style givenStyle = Name.Style.given;
    public Name.Style familyStyle = Name.Style.family;
    public Name.Style maidenStyle = Name.Style.maiden;
    public Name.Style familiarStyle = Name.Style.familiar;
    public Name.Style fullStyle = Name.Style.full;
    public Name.Style listStyle = Name.Style.list;
    public Name.Style microStyle = Name.Style.micro;


    public NameXFormat(String typeName) {
        super(typeName);
    }

    @Override
    public final void parse(Locale locale, MessageParser parser) {
        styles = Arrays.asList(Name.Style.familiar);
        // The formatter comes from the parser's locale rather than from the locale parameter.
        formatter = FormatConfig.getFormat(parser.locale);
    }

    @Override
    public final void parse(String style, MessageParser parser) throws ParseException {
        formatter = FormatConfig.getFormat(parser.locale);
        styles = new WriteOnceList<Name.Style>();
        if (Utils.isBlank(style)) {
            styles.add(Name.Style.familiar);
        } else {

            CharIterator it = new CharIterator(style);
            char delim;
            do {
                String value = null;
                int keyIndex = it.getIndex();
                // Each entry is a bare key or key#value ending at '|' or the end of the style; a
                // value is read only when the key stops at '#'.
                String key = MessageParser.readUntil(it, "|#");
                if (it.current() == '#') {
                    it.next();
                    value = MessageParser.readUntil(it, "|");
                }

                Name.Style styleValue = Name.Style.fromString(key);

                if (styleValue != null) {
                    // A style name may be written alone or as a pair whose value repeats it:
                    // "full" and "full#full" are accepted, and "full#given" is rejected.
                    if (value != null && !value.equals(key)) {
                        throw new ParseException(String.format("if key/value style is used for name format style, both key and value must be the same: %s#%s", key, value), keyIndex);
                    }

                    styles.add(styleValue);
                    // Style keys are registered under their enum name, with a duplicate-key
                    // message for repeats.
                    addStyleKey(styleValue.name(), String.format("duplicate key '%s' in format style of name placeholder", styleValue.name()));
                } else {
                    if ("prefix".equals(key)) {
                        if (value == null) {
                            // prefix and suffix need a value, as in "prefix#("; a bare "prefix"
                            // throws.
                            throw new ParseException(String.format("format style %s requires a value: %s#<text>", "prefix", key), keyIndex);
                        }
                        prefix = value;
                    } else if ("suffix".equals(key)) {
                        if (value == null) {
                            throw new ParseException(String.format("format style %s requires a value: %s#<text>", "suffix", key), keyIndex);
                        }
                        suffix = value;
                    } else if ("possessive".equals(key)) {
                        if (modifiers == null) {
                            modifiers = new ArrayList<XFormat>();
                        }
                        // Each modifier is built and parsed with the locale here, so format2 only
                        // has to run it.
                        PossessiveXFormat modifier = new PossessiveXFormat(key);
                        modifier.parse(parser.locale, parser);
                        modifiers.add(modifier);
                    } else if ("salutation".equals(key)) {
                        if (modifiers == null) {
                            modifiers = new ArrayList<XFormat>();
                        }
                        SalutationXFormat modifier = new SalutationXFormat(key);
                        modifier.parse(parser.locale, parser);
                        modifiers.add(modifier);
                    } else {
                        throw new ParseException(String.format("unsupport name format style attribute: %s#%s", key,
                                        value), keyIndex);
                    }
                    // Keys that are not styles are registered under their written name, such as
                    // "possessive".
                    addStyleKey(key, String.format("duplicate key '%s' in format style of name placeholder", key));
                }

                delim = it.current();
                it.next();
            } while (delim == '|');

            if (styles.size() == 0) {
                styles.add(Name.Style.familiar);
            }
        }
    }

    @Override
    public final void format2(Index index, Object[] args, Map<String, Object> formats, StringBuilder sb) {
        Object argument = index.resolve(args);

        Name name;
        if (argument instanceof Name) {
            name = (Name) argument;
        } else {
            // Any other argument type is read for givenName, familyName and maidenName values, and
            // all three being null is rejected.
            Object given = Utils.getValue(argument, Object.class, "givenName");
            Object family = Utils.getValue(argument, Object.class, "familyName");
            Object maiden = Utils.getValue(argument, Object.class, "maidenName");
            Boolean encoded = Utils.getValue(argument, Boolean.class, "htmlEncoded");
            if (given == null && family == null && maiden == null) {
                throw new NullPointerException("given, family and maiden name are null");
            }
            // With htmlEncoded true, each part is wrapped through WithFormat.create before it is
            // formatted.
            if (encoded != null && encoded) {
                name = Name.create();
                name.firstPart = WithFormat.create(given);
                name.secondPart = WithFormat.create(family);
                name.thirdPart = WithFormat.create(maiden);
            } else {
                name = Name.create();
                name.firstPart = given;
                name.secondPart = family;
                name.thirdPart = maiden;
            }
        }

        if (styles.size() > 0) {
            // The parsed styles replace any styles already on the name, so a Name passed in is
            // changed in place.
            name.styles.clear();
            name.addStyleCollection(styles);
        } else {
            boolean hasStyle = name.styles.size() > 0;
            if (!hasStyle) {
                name.addStyles(Name.Style.familiar);
            }
        }

        // The locale formatter turns the styled name into the base text that the modifiers work
        // on.
        StringBuilder sb1 = new StringBuilder(formatter.format(name, new StringBuffer(), new FieldPosition(0)));

        if (modifiers != null && modifiers.size() > 0) {
            for (XFormat modifier : modifiers) {
                StringBuilder sb2 = new StringBuilder();
                // Each modifier receives the current text as its only argument, so a salutation
                // after a possessive sees the name with the possessive form already appended.
                modifier.format2(new Index(0), new Object[] { sb1.toString() }, formats, sb2);

                // a possessive form is appended, other modifiers replace the text
                if ((modifier instanceof PossessiveXFormat)) {
                    sb1.append(sb2);
                    sb2 = new StringBuilder();
                } else {
                    sb1 = sb2;
                    sb2 = new StringBuilder();
                }
            }
        }

        // Output that is blank, for example only spaces, writes nothing, not even the prefix or
        // suffix.
        if (!StringUtils.isEmpty(sb1.toString().trim())) {
            sb.append(prefix == null ? "" : prefix);
            sb.append(sb1);
            sb.append(suffix == null ? "" : suffix);
        }
    }

    @Override
    protected final List<Object> getSampleArguments() {
        Name name = Name.create();
        name.firstPart = "Adam";
        name.secondPart = "Smith";
        // The sample name uses the full style.
        return Arrays.asList((Object) name.addStyles(Name.Style.full));
    }


    @Override
    public final TypeVariation getTypeVariation() {
        return new TypeVariation(typeName, new KeyValueStyle(getStyleKeys(), getSampleArguments()));
    }
}
