/*
 * Chooses a sub-message by matching the argument's string form against keys written in the style.
 * parse reads key#message pairs separated by '|', stores each parsed message, and rejects repeated
 * keys. format2 looks up the argument's toString, falls back to a DEFAULT_TEXT entry, and writes
 * the placeholder key in braces when neither matches.
 */
package com.linkedin.xmsg.def;

import com.linkedin.xmsg.CharIterator;
import com.linkedin.xmsg.Index;
import com.linkedin.xmsg.Message;
import com.linkedin.xmsg.MessageParser;
import com.linkedin.xmsg.StyledXFormat;
import com.linkedin.xmsg.info.KeyValueStyle;
import com.linkedin.xmsg.info.TypeVariation;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * &lt;style_key_value&gt; ::= &lt;key&gt; '#' &lt;message&gt;
 * &lt;format_style&gt; ::= &lt;style_key_value&gt; ('|' &lt;style_key_value&gt;)*
 */
public class MapXFormat extends XFormatBase implements StyledXFormat {
    protected MessageParser parser;
    protected Map<String, Message> messagesByKey;


    protected MapXFormat() {
        super((String) null);
    }

    @Override
    public final void parse(String style, MessageParser parser) throws ParseException {
        this.parser = parser;

        if (style == null) {
            throw new ParseException("subs function requires arguments", 0);
        }

        messagesByKey = new HashMap<String, Message>();

        CharIterator it = new CharIterator(style);
        char delim;
        do {
            int keyIndex = it.getIndex();
            String styleKey = MessageParser.readUntil(it, "#");
            if (it.current() == '\uffff') {
                throw new ParseException("error in map argument: # expected", keyIndex);
            }
            it.next();

            styleKey = trimStyleKey(styleKey, it, "map");
            addStyleKey(styleKey, String.format("duplicate key '%s' in format style of map placeholder", styleKey));

            // DEFAULT_TEXT is matched in any case and stored upper-case, so "default_text#..."
            // still serves as the fallback in format2.
            String key = styleKey.equalsIgnoreCase("DEFAULT_TEXT") ? styleKey.toUpperCase() : styleKey;
            // Other keys keep their written case, so "yes" and "Yes" are separate entries.
            if (messagesByKey.put(key, parser.parse(MessageParser.readUntil(it, "|"))) != null) {
                throw new ParseException("found duplicate key '" + key + "'. Keys must be unique!", keyIndex);
            }

            delim = it.current();
            it.next();
        } while (delim == '|');
    }

    @Override
    public final void format2(Index index, Object[] args, Map<String, Object> formats, StringBuilder sb) {
        Object obj = index.resolve(args);
        // The argument's toString must match a key exactly; Boolean.TRUE, for example, matches the
        // key "true".
        String key = obj.toString();
        Message message = messagesByKey.get(key);
        if (message == null) {
            message = messagesByKey.get("DEFAULT_TEXT");
            if (message == null) {
                sb.append("{" + index.toKey() + "}");
                return;
            }
        }
        message.format(args, formats, sb);
    }

    @Override
    public final List<Object> getSampleArguments() {
        List<Object> args = new ArrayList<Object>();
        Set<String> styleKeys = messagesByKey.keySet();
        // One sample is produced per key, in the map's iteration order; the fallback key gets
        // "foo" so that its sample reaches the DEFAULT_TEXT branch.
        for (String styleKey : styleKeys) {
            if ("DEFAULT_TEXT".equals(styleKey)) {
                args.add("foo");
            } else {
                args.add(styleKey);
            }
        }
        return args;
    }

    @Override
    public final TypeVariation getTypeVariation() {
        return new TypeVariation(typeName, new KeyValueStyle(getStyleKeys(), getSampleArguments()));
    }
}
