/*
 * Pads a formatted text to a minimum field width, with the side chosen by each subclass's
 * alignment. The style holds text, width and an optional fill separated by commas. The width is
 * either a literal non-negative integer or a nested {n} argument read at format time. format2
 * formats the text, measures its length in chars, and fills the missing width with repeated fill,
 * which defaults to non-breaking spaces.
 */
package com.linkedin.xmsg.def;

import com.linkedin.xmsg.CharIterator;
import com.linkedin.xmsg.Index;
import com.linkedin.xmsg.Message;
import com.linkedin.xmsg.MessageParser;
import com.linkedin.xmsg.StyledXFormat;
import com.linkedin.xmsg.info.NoStyle;
import com.linkedin.xmsg.info.TypeVariation;

import java.text.ParseException;
import java.util.List;
import java.util.Map;

public abstract class PadXFormat extends XFormatBase implements StyledXFormat {
    /**
     * Message formatted as the padded content; it may hold placeholders of its own.
     */
    private Message text;
    /**
     * When true the width comes from args[widthArg] at format time; otherwise the literal width is
     * used.
     */
    private boolean nestedWidth;
    private int widthArg;
    private int width;
    private Message fill;


    protected PadXFormat() {
        super((String) null);
    }

    @Override
    public final void parse(String style, MessageParser parser) throws ParseException {
        if (style == null) {
            throw new ParseException("pad function requires parameters", 0);
        }

        CharIterator it = new CharIterator(style);
        // Text up to the first comma is the content; without a comma the width is missing.
        text = parser.parse(MessageParser.readUntil(it, ","));
        if (it.current() != ',') {
            throw new ParseException("field width argument expected", it.getIndex());
        }

        int ch = it.next();
        if (ch == '{') {
            nestedWidth = true;
            int nestedArgIndex = it.getIndex();
            it.next();
            // The nested form is "{n}" with n an argument number; that argument is recorded with
            // this format and the offset of its brace.
            widthArg = parser.readArgumentNumber(it);
            if (it.current() != '}') {
                throw new ParseException("closing brace for nested argument reference expected", it.getIndex());
            }
            ch = it.next();

            parser.recordArgumentType(new Index(widthArg), this, nestedArgIndex);
        } else if (Character.isDigit((char) ch)) {
            nestedWidth = false;
            // ch - 48 converts an ASCII digit, so "12" gives 1 and then 1 * 10 + 2 = 12.
            width = ch - 48;

            while (Character.isDigit(ch = it.next())) {
                width = width * 10 + ch - 48;
            }
        } else {
            throw new ParseException("nested argument or positive integer expected", it.getIndex());
        }

        // After the width, only the end of the style or a comma may follow.
        if (ch != '\uffff' && ch != ',') {
            throw new ParseException("brace or comma expected", it.getIndex());
        }

        if (ch == ',') {
            it.next();
            int firstIndex = it.getIndex();
            try {
                fill = parser.parse(MessageParser.readUntil(it, null));
            } catch (ParseException exception) {
                // The fill is parsed as a separate string, so its error offset is shifted by the
                // position where the fill starts in the style.
                throw new ParseException(exception.getMessage(), exception.getErrorOffset() + firstIndex);
            }
        }
    }

    // 0 pads on the left, 1 on the right, 2 on both sides
    abstract int alignment();

    @Override
    public final void format2(Index index, Object[] args, Map<String, Object> formats, StringBuilder sb) {
        int paddingLeft = 0;
        int paddingRight = 0;

        int realWidth = 0;
        if (nestedWidth) {
            // A width argument that is missing or null gives width 0, so no padding is added; a
            // present argument must be a Number.
            if (args != null && widthArg < args.length) {
                Number number = (Number) args[widthArg];
                if (number != null) {
                    realWidth = number.intValue();
                } else {
                    realWidth = 0;
                }
            }
        } else {
            realWidth = width;
        }

        StringBuilder sb2 = new StringBuilder();
        text.format(args, formats, sb2);
        // Length counts chars of the formatted text, so a surrogate pair counts as two.
        int textLen = sb2.length();

        int realLen = textLen;
        // Text already at or beyond the width gets no padding and is not truncated.
        if (realLen < realWidth) {
            paddingLeft = realWidth - realLen;
            switch (alignment()) {
                case 0:
                    break;
                case 1:
                    paddingRight = paddingLeft;
                    paddingLeft = 0;
                    break;
                case 2: {
                    // Centering puts the odd extra unit on the right: 7 missing units give 3 on
                    // the left and 4 on the right.
                    int half = paddingLeft / 2;
                    paddingRight = paddingLeft - half;
                    paddingLeft = half;
                    break;
                }
                // Any other alignment value adds no padding.
                default:
                    paddingLeft = 0;
                    break;
            }

        }

        if (paddingLeft > 0) {
            appendFill(args, formats, sb, paddingLeft);
        }

        sb.append(sb2);

        if (paddingRight > 0) {
            appendFill(args, formats, sb, paddingRight);
        }
    }

    /**
     * size counts fill repetitions, not characters.
     */
    private void appendFill(Object[] args, Map<String, Object> formats, StringBuilder sb, int size) {
        if (fill == null) {
            while (size > 0) {
                sb.append('\u00a0');
                --size;
            }

        } else {
            StringBuilder fillSb = new StringBuilder();
            // The fill message is formatted once and repeated, so a fill of "ab" with size 3 gives
            // "ababab", which is wider than the requested width.
            fill.format(args, formats, fillSb);
            String fillStr = fillSb.toString();
            while (size > 0) {
                sb.append(fillStr);
                --size;
            }
        }
    }

    @Override
    protected final List<Object> getSampleArguments() {
        return null;
    }

    @Override
    public TypeVariation getTypeVariation() {
        // Reported as the number type with no style and no sample arguments.
        return new TypeVariation("number", new NoStyle(getSampleArguments()));
    }
}
