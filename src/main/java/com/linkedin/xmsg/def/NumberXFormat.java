/*
 * Formats a numeric argument with a java.text.Format chosen at parse time. Without a style the
 * locale's number format is used. The styles integer, currency and percent select the matching
 * locale format, and any other style is compiled as a DecimalFormat pattern with the locale's
 * symbols.
 */
package com.linkedin.xmsg.def;

import com.linkedin.xmsg.Index;
import com.linkedin.xmsg.MessageParser;
import com.linkedin.xmsg.StyledXFormat;
import com.linkedin.xmsg.UnstyledXFormat;
import com.linkedin.xmsg.formatter.NumberFormat;
import com.linkedin.xmsg.info.CustomStyle;
import com.linkedin.xmsg.info.TypeVariation;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.Format;
import java.text.ParseException;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class NumberXFormat extends XFormatBase implements StyledXFormat, UnstyledXFormat {
    private Format formatter;
    /**
     * The raw style, null for unstyled placeholders; getTypeVariation reports it.
     */
    private String pattern;


    protected NumberXFormat() {
        super((String) null);
    }

    @Override
    public final void parse(Locale locale, MessageParser parser) {
        // Unlike the styled path, this uses the locale parameter rather than the parser's locale.
        formatter = NumberFormat.getNumberInstance(locale);
    }

    @Override
    public final void parse(String style, MessageParser parser) throws ParseException {
        pattern = style;
        if ("integer".equals(style)) {
            formatter = NumberFormat.getIntegerInstance(parser.locale);
        } else if ("currency".equals(style)) {
            formatter = NumberFormat.getCurrencyInstance(parser.locale);
        } else if ("percent".equals(style)) {
            formatter = NumberFormat.getPercentInstance(parser.locale);
        } else {
            try {
                formatter = new DecimalFormat(style, new DecimalFormatSymbols(parser.locale));
            } catch (IllegalArgumentException ex) {
                String msg = ex.getMessage() != null ? ": " + ex.getMessage() : "";
                // DecimalFormat rejects a bad pattern with IllegalArgumentException, which is
                // rethrown as a parse error at offset 0 that keeps its message, as in "invalid
                // number format style: ...".
                throw new ParseException("invalid number format style" + msg, 0);
            }
        }
    }

    @Override
    public final void format2(Index index, Object[] args, Map<String, Object> formats, StringBuilder sb) {
        // Each call formats with a clone, so the stored formatter itself is never used to format.
        Format currentFormat = (Format) formatter.clone();
        sb.append(currentFormat.format(index.resolve(args)));
    }

    @Override
    protected final List<Object> getSampleArguments() {
        return Arrays.asList((Object) Integer.valueOf(8675309));
    }

    @Override
    public final TypeVariation getTypeVariation() {
        return new TypeVariation(typeName, new CustomStyle(pattern, getSampleArguments()));
    }
}
