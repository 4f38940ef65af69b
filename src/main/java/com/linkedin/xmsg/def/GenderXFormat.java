/*
 * Chooses one of several sub-messages by a gender value at format time. parse splits the style
 * into key#message branches separated by '|', stores each parsed message under its key, and
 * rejects duplicate or unknown keys. Female and male branches are mandatory and an undefined
 * branch is optional. format2 reads a Gender from the argument or from the formats map, picks a
 * key with fallbacks that depend on whether an undefined branch exists, and formats that branch
 * into the output.
 */
package com.linkedin.xmsg.def;

import com.linkedin.xmsg.CharIterator;
import com.linkedin.xmsg.Gender;
import com.linkedin.xmsg.Index;
import com.linkedin.xmsg.Message;
import com.linkedin.xmsg.MessageParser;
import com.linkedin.xmsg.StyledXFormat;
import com.linkedin.xmsg.info.KeyValueStyle;
import com.linkedin.xmsg.info.TypeVariation;

import java.text.ParseException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * &lt;format_style&gt; ::= &lt;gender key&gt; '#' &lt;message&gt;
 * (| &lt;gender key&gt; '#' &lt;message&gt;)*
 */
public class GenderXFormat extends XFormatBase implements StyledXFormat {
    /**
     * Branch messages keyed by the gender key as written in the style after trimming; rebuilt on
     * each parse.
     */
    private Map<String, Message> messagesByGender;
    /**
     * Set when an undefined branch was parsed; it decides which key format2 falls back to.
     */
    private boolean hasUndefined;


    protected GenderXFormat() {
        super((String) null);
    }

    @Override
    public final void parse(String style, MessageParser parser) throws ParseException {
        if (style == null) {
            throw new ParseException("gender function requires a format style", 0);
        }

        messagesByGender = new HashMap<String, Message>();

        CharIterator it = new CharIterator(style);
        char delim;
        do {
            int genderKeyIndex = it.getIndex();
            String genderKey = MessageParser.readUntil(it, "#");
            if (it.current() == '\uffff') {
                throw new ParseException("error in gender argument: # expected", genderKeyIndex);
            }
            it.next();

            genderKey = trimStyleKey(genderKey, it, "gender");

            Message msg = parser.parse(MessageParser.readUntil(it, "|"));
            // The message is stored before the gender name is validated, so a duplicate key is
            // reported ahead of an invalid one.
            if (messagesByGender.put(genderKey, msg) != null) {
                throw new ParseException("Found duplicate key '" + genderKey + "'. Keys must be unique! ",
                        genderKeyIndex);
            }

            Gender.Type genderType = Gender.Type.fromName(genderKey);
            if (genderType == null) {
                throw new ParseException("Found invalid gender '" + genderKey + "'! Supported genders are "
                                + Gender.Type.joinNames(), genderKeyIndex);
            }
            if (genderKey.equalsIgnoreCase(Gender.Type.undefined.name())) {
                hasUndefined = true;
            }

            addStyleKey(genderKey, String.format("duplicate key '%s' in format style of gender placeholder", genderKey));

            // The character after the message decides the loop: '|' starts another branch, and
            // anything else ends parsing.
            delim = it.current();
            it.next();
        } while (delim == '|');

        // The required-branch check runs only after all branches are read, so their order in the
        // style does not matter; "male#he|female#she" is accepted.
        if (!(messagesByGender.containsKey(Gender.Type.female.name())
                && messagesByGender.containsKey(Gender.Type.male.name()))) {
            throw new ParseException("gender requires at least " + Gender.Type.female.name()
                            + " and " + Gender.Type.male.name()
                            + ". " + Gender.Type.undefined.name() + " is optional.", 0);
        }
    }

    @Override
    public final void format2(Index index, Object[] args, Map<String, Object> formats, StringBuilder sb) {
        // An index equal to -1 means the placeholder names no argument, so the gender comes from
        // the formats map under Gender.KEY.
        Object object = !index.equals(-1) ? index.resolve(args) : formats.get(Gender.KEY);

        String gender = null;

        if (object != null && object instanceof Gender) {
            Gender.Type type = ((Gender)object).getType();
            if (type != null) {
                // An undefined gender maps to male when there is no undefined branch; with only
                // male and female branches, undefined selects "male".
                gender = (type == Gender.Type.undefined && !hasUndefined) ? Gender.Type.male.name() : type.name();
            }
        }

        if (gender == null) {
            // A null argument, a non-Gender argument or a Gender without a type falls back to
            // undefined if that branch exists, and to male otherwise.
            gender = hasUndefined ? Gender.Type.undefined.name() : Gender.Type.male.name();
        }

        Message message = messagesByGender.get(gender);
        // Reached when the chosen gender has no branch; the placeholder is written back in braces
        // instead.
        if (message == null) {
            sb.append("{" + index + "}");
        } else {
            message.format(args, formats, sb);
        }
    }

    @Override
    protected final List<Object> getSampleArguments() {
        // The sample is an undefined gender, which exercises the fallback path in format2.
        return Arrays.asList((Object) new Gender() {
            @Override
            public final Gender.Type getType() {
                return Gender.Type.undefined;
            }
        });
    }

    @Override
    public final TypeVariation getTypeVariation() {
        return new TypeVariation(typeName, new KeyValueStyle(getStyleKeys(), getSampleArguments()));
    }
}
