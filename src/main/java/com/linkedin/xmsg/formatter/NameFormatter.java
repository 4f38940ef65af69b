/*
 * Formats a Name into a display string from its first, second and third parts (given, family,
 * maiden). A rule locale is inferred from the family name's first character: Hangul gives Korean,
 * CJK or kana gives a Chinese or Japanese locale, and anything else gives the formatter's locale,
 * or the default rules when that locale is CJK. The Name's styles choose a list of Field entries
 * from the Config tables, and each entry appends one part with its prefix and suffix. The joined
 * text is trimmed. When name.isMicro() is true, each part is wrapped in a role-specific HTML span.
 * Parsing is unsupported.
 */
package com.linkedin.xmsg.formatter;

import com.linkedin.xmsg.Locales;
import com.linkedin.xmsg.Name;
import com.linkedin.xmsg.WithFormat;
import com.linkedin.xmsg.XMessageFormat;
import com.linkedin.xmsg.util.CharSpec;
import com.linkedin.xmsg.util.HtmlUtils;
import com.linkedin.xmsg.util.StringKeyBasedHashMap;
import com.linkedin.xmsg.util.StringUtils;
import com.linkedin.xmsg.util.Utils;

import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Name formatter
 */
public class NameFormatter extends Format
{
  /**
   * Never null, because the constructor replaces a null argument with Locale.US.
   */
  private final Locale _locale;

  enum Type
  {
    familiar,

    full,

    list
  }

  enum FieldType
  {
    given,

    family,

    maiden
  }

  /**
   * Key for the fallback rule set in each Config table. It is also chosen for non-CJK family names
   * under a CJK formatter locale, so those names avoid the family-first CJK layouts.
   */
  private static final Locale defaultLocale = new Locale("default");

  public NameFormatter(Locale locale)
  {
    _locale = locale != null ? locale : Locale.US;
  }

  @Override
  public StringBuffer format(Object oname, StringBuffer buf, FieldPosition pos)
  {
    if(!(oname instanceof Name))
    {
      throw new IllegalArgumentException();
    }

    Name name = (Name)oname;
    StringBuilder sBuf = new StringBuilder();

    Locale nameLocale;

    String encodedFamilyName;
    // The encoded text of a WithFormat is used here only so its first character can pick the rule
    // locale.
    if (name.secondPart instanceof WithFormat)
    {
      encodedFamilyName = ((WithFormat) name.secondPart).getEncodedText();
    }
    else if (name.secondPart == null)
    {
      encodedFamilyName = null;
    }
    else
    {
      encodedFamilyName = name.secondPart.toString();
    }

    // When the family name is blank or absent, script detection is skipped and the formatter's own
    // locale applies.
    if (!Utils.isBlank(encodedFamilyName))
    {
      char familyNameStart = encodedFamilyName.charAt(0);

      if (CharSpec.hangulSyllables.contains(familyNameStart))
      {
        nameLocale = Locales.KO;
      }
      else if (CharSpec.cjkKanaChars.contains(familyNameStart))
      {
        //if the locale is CHINESE simplified or traditional return it as it is
        if (_locale.equals(Locales.ZH_CN))
        {
          nameLocale = Locales.ZH_CN;
        }
        else if (_locale.equals(Locales.ZH_TW))
        {
          nameLocale = Locales.ZH_TW;
        }
        else if (_locale.equals(Locales.JA_JP))
        {
          nameLocale = Locales.JA_JP;
        }
        else if (_locale.getLanguage().equals(Locales.JA.toString()))
        {
          nameLocale = Locales.JA_JP;
        }
        else
        {
          // Any other locale, for example en_US with a family name starting with a CJK ideograph,
          // falls to simplified Chinese rules. For familiar style those rules put family then
          // given with no space.
          nameLocale = Locales.ZH_CN;
        }
      }
      else if (Locales.isCjk(_locale))
      {
        nameLocale = defaultLocale;
      }
      else
      {
        nameLocale = _locale;
      }
    }
    else
    {
      nameLocale = _locale;
    }

    // With no style, or with a single style while isMicro() is true, familiar is added so a
    // primary style exists. The widened set is passed back into the Name through
    // addStyleCollection.
    if (name.styles.size() == 0 || (name.styles.size() == 1 && name.isMicro()))
    {
      Set<Name.Style> updStyles = new HashSet<Name.Style>(name.styles);
      updStyles.add(Name.Style.familiar);
      name.addStyleCollection(updStyles);
    }

    List<Field> nameFields;
    // Styles are checked in a fixed priority order: familiar, full, list, then the single-part
    // given, family and maiden. The first one present wins, so a Name holding both full and list
    // formats as full.
    if (name.styles.contains(Name.Style.familiar))
    {
      nameFields = fieldsFor(Type.familiar, nameLocale);
    }
    else if (name.styles.contains(Name.Style.full))
    {
      nameFields = fieldsFor(Type.full, nameLocale);
    }
    else if (name.styles.contains(Name.Style.list))
    {
      nameFields = fieldsFor(Type.list, nameLocale);
    }
    else if (name.styles.contains(Name.Style.given))
    {
      nameFields = Config.givenFields;
    }
    else if (name.styles.contains(Name.Style.family))
    {
      nameFields = Config.familyFields;
    }
    else if (name.styles.contains(Name.Style.maiden))
    {
      nameFields = Config.maidenFields;
    }
    else
    {
      throw new IllegalArgumentException("no primary style defined");
    }

    for(Field field : nameFields)
    {
      field.appendTo(sBuf, name);
    }

    // Trimming only the new text removes a leading separator left by an empty first field, leaving
    // earlier content in buf untouched. For example, default full with no given name builds "
    // (Berg) Holm", which becomes "(Berg) Holm".
    buf.append(sBuf.toString().trim());
    return buf;
  }

  @Override
  public Object parseObject(String source, ParsePosition pos)
  {
    throw new UnsupportedOperationException();
  }

  // ------- Private methods -------
  
  private static List<Field> fieldsFor(Type type, Locale locale)
  {
    Map<Locale, List<Field>> fieldsMap = Config.typeFields.get(type);
    List<Field> fields = fieldsMap.get(locale);
    if (fields == null)
    {
      fields = fieldsMap.get(locale.getLanguage());
      if (fields == null)
      {
        fields = fieldsMap.get(defaultLocale);
      }
    }
    return fields;
  }

  // --------- Inner classes -----------

  static class Field
  {
    protected FieldType type;
    protected String prefix;
    protected String suffix;

    public Field(FieldType type) {
      this(type, null, null);
    }

    /**
     * Null prefix or suffix becomes "", so appendTo can append both without checks.
     */
    public Field(FieldType type, String prefix, String suffix) {
      this.type = type;
      this.prefix = prefix != null ? prefix : "";
      this.suffix = suffix != null ? suffix : "";
    }

    /**
     * Reads the part for this field's role: given is firstPart, family is secondPart and maiden is
     * thirdPart. A WithFormat supplies getText() and marks the text as encoded, while any other
     * object supplies toString(). A blank or null part leaves text null, so nothing is appended,
     * not even the prefix or suffix.
     */
    public final void appendTo(StringBuilder buf, Name name) {

      String text = null;
      boolean encoded = false;

      if(FieldType.given.equals(type))
      {
        boolean hasGivenName;
        if(name.firstPart instanceof WithFormat)
        {
          hasGivenName = !Utils.isBlank(((WithFormat)name.firstPart).getText());
        }
        else
        {
          hasGivenName = name.firstPart != null && !Utils.isBlank(name.firstPart.toString());
        }

        if (hasGivenName)
        {
          if (name.firstPart instanceof WithFormat)
          {
            text = ((WithFormat)name.firstPart).getText();
          }
          else if (name.firstPart == null)
          {
            text = null;
          }
          else
          {
            text = name.firstPart.toString();
          }
          encoded = name.firstPart instanceof WithFormat;
        }
      }
      else if (FieldType.family.equals(type))
      {
        boolean hasFamilyName;
        if (name.secondPart instanceof WithFormat)
        {
          hasFamilyName = !Utils.isBlank(((WithFormat)name.secondPart).getText());
        }
        else
        {
          hasFamilyName = name.secondPart != null && !Utils.isBlank(name.secondPart.toString());
        }

        if (hasFamilyName)
        {
          if (name.secondPart instanceof WithFormat)
          {
            text = ((WithFormat)name.secondPart).getText();
          }
          else if (name.secondPart == null)
          {
            text = null;
          }
          else
          {
            text = name.secondPart.toString();
          }
          encoded = name.secondPart instanceof WithFormat;
        }
      }
      else if (FieldType.maiden.equals(type))
      {
        boolean hasMaidenName;
        if (name.thirdPart instanceof WithFormat)
        {
          hasMaidenName = !Utils.isBlank(((WithFormat)name.thirdPart).getText());
        }
        else
        {
          hasMaidenName = name.thirdPart != null && !Utils.isBlank(name.thirdPart.toString());
        }

        if (hasMaidenName)
        {
          if (name.thirdPart instanceof WithFormat)
          {
            text = ((WithFormat)name.thirdPart).getText();
          }
          else if (name.thirdPart == null)
          {
            text = null;
          }
          else
          {
            text = name.thirdPart.toString();
          }
          encoded = name.thirdPart instanceof WithFormat;
        }
      }
      else
      {
        // Unreachable for the three current enum values, but a new FieldType would fail here until
        // it gets a branch.
        throw new IllegalArgumentException(String.format("illegal field type value: %s", type));
      }

      if(text != null)
      {
        text = text.trim();

        // For micro names the trimmed text is placed into the role's span template. Encoded
        // WithFormat text goes in as it is, and other text is HTML-escaped first.
        if(name.isMicro())
        {
          if (encoded)
          {
            text = Config.fieldTypeFormats.get(type).format(new Object[]{text});
          }
          else
          {
            text = Config.fieldTypeFormats.get(type).format(new Object[]{HtmlUtils.escapeHtml(text)});
          }
        }

        // The prefix and suffix are written only around non-blank text, so a missing middle part
        // also drops its separator. For example, "Anna" plus an empty maiden plus " Holm" gives
        // "Anna Holm".
        if (!StringUtils.isBlank(text))
        {
          buf.append(prefix);
          buf.append(text);
          buf.append(suffix);
        }
      }
    }
  }

  /**
   * Declares a layout as an ordered list of fields through chained addField calls. The (type,
   * suffix) constructor attaches a separator after the first field. For example, the default list
   * layout yields "Holm, Anna".
   */
  static class FieldBuilder extends ArrayList<Field> {

    public FieldBuilder(FieldType type) {
      addField(type);
    }

    public FieldBuilder(FieldType type, String suffix) {
      add(new Field(type, "", suffix));
    }

    public final FieldBuilder addField(FieldType type) {
      add(new Field(type));
      return this;
    }

    public final FieldBuilder addField(String prefix, FieldType type) {
      add(new Field(type, prefix, ""));
      return this;
    }

    public final FieldBuilder addField(String prefix, FieldType type, String suffix) {
      add(new Field(type, prefix, suffix));
      return this;
    }
  }

  /**
   * Static layout tables keyed by locale or language. Lists are shared across all formatters, so
   * their contents must not be changed at runtime.
   */
  private static final class Config {
    static final List<Field> givenFields = new FieldBuilder(FieldType.given);
    static final List<Field> familyFields = new FieldBuilder(FieldType.family);
    static final List<Field> maidenFields = new FieldBuilder(FieldType.maiden);

    /**
     * Familiar layouts. The default is the given name alone, a few European languages add a space
     * and the family name, and JA, ZH and KO lead with the family name. Only JA separates the two
     * parts with a space.
     */
    static final Map<Locale, List<Field>> familiarFields
      = Collections.unmodifiableMap(new StringKeyBasedHashMap<Locale, List<Field>>(){{
        put(defaultLocale,
          new FieldBuilder(FieldType.given));
        put(Locales.NL,
          new FieldBuilder(FieldType.given).addField(" ", FieldType.family));
        put(Locales.CS,
          new FieldBuilder(FieldType.given));
        put(Locales.TR,
          new FieldBuilder(FieldType.given).addField(" ", FieldType.family));
        put(Locales.RO,
          new FieldBuilder(FieldType.given).addField(" ", FieldType.family));
        put(Locales.DE,
          new FieldBuilder(FieldType.given).addField(" ", FieldType.family));
        put(Locales.PL,
          new FieldBuilder(FieldType.given).addField(" ", FieldType.family));
        put(Locales.JA,
          new FieldBuilder(FieldType.family).addField(" ", FieldType.given));
        put(Locales.ZH,
          new FieldBuilder(FieldType.family).addField(FieldType.given));
        put(Locales.KO,
          new FieldBuilder(FieldType.family).addField(FieldType.given));
      }});

    static final Map<Locale, List<Field>> fullFields
      = Collections.unmodifiableMap(new StringKeyBasedHashMap<Locale, List<Field>>(){{
        // For example, given "Anna", maiden "Berg" and family "Holm" give "Anna (Berg) Holm", and
        // without a maiden name the result is "Anna Holm".
        put(defaultLocale,
          new FieldBuilder(FieldType.given)
            .addField(" (", FieldType.maiden, ")")
            .addField(" ", FieldType.family));
        // German appends the maiden name after the family name with the " geb. " prefix, for
        // example "Anna Holm geb. Berg".
        put(Locales.DE,
          new FieldBuilder(FieldType.given)
            .addField(" ", FieldType.family)
            .addField(" geb. ", FieldType.maiden, ""));
        put(Locales.MS,
          new FieldBuilder(FieldType.given)
            .addField(" ", FieldType.family)
            .addField(" (", FieldType.maiden, ")"));
        put(Locales.CS,
          new FieldBuilder(FieldType.given)
            .addField(" ", FieldType.family)
            .addField(" (roz. ", FieldType.maiden, ")"));
        // The space is attached as the given name's suffix, so the family name follows directly
        // and the maiden name joins with a hyphen: "Anna Holm-Berg". If the given name is empty,
        // the space disappears with it.
        put(Locales.NL,
          new FieldBuilder(FieldType.given, " ")
            .addField(FieldType.family)
            .addField("-", FieldType.maiden));
        put(Locales.PL,
          new FieldBuilder(FieldType.given)
            .addField(" ", FieldType.family)
            .addField(" z d. ", FieldType.maiden));
        put(Locales.TH,
          new FieldBuilder(FieldType.given)
            .addField(" ", FieldType.maiden)
            .addField(" ", FieldType.family));
        put(Locales.AR,
          new FieldBuilder(FieldType.given)
            .addField(" ", FieldType.maiden)
            .addField(" ", FieldType.family));
        put(Locales.JA,
          new FieldBuilder(FieldType.family)
            .addField(" ", FieldType.given)
            .addField(" (", FieldType.maiden, ")"));
        put(Locales.ZH,
          new FieldBuilder(FieldType.family)
            .addField(FieldType.given)
            .addField(" (", FieldType.maiden, ")"));
        put(Locales.KO,
          new FieldBuilder(FieldType.family)
            .addField(FieldType.given)
            .addField(" (", FieldType.maiden, ")"));
      }});

    static final Map<Locale, List<Field>> listFields
      = Collections.unmodifiableMap(new StringKeyBasedHashMap<Locale, List<Field>>(){{
        // Default list form is "Holm, Anna". An empty family name drops the ", " as well, leaving
        // only "Anna".
        put(defaultLocale,
          new FieldBuilder(FieldType.family, ", ").addField(FieldType.given));
        put(Locales.IN,
          new FieldBuilder(FieldType.given).addField(" ", FieldType.family));
        put(Locales.MS,
          new FieldBuilder(FieldType.given).addField(" ", FieldType.family));
        put(Locales.TH,
          new FieldBuilder(FieldType.given).addField(" ", FieldType.family));
        put(Locales.AR,
          new FieldBuilder(FieldType.given).addField(" ", FieldType.family));
        put(Locales.JA,
          new FieldBuilder(FieldType.family).addField(" ", FieldType.given));
        put(Locales.ZH,
          new FieldBuilder(FieldType.family).addField(FieldType.given));
        put(Locales.KO,
          new FieldBuilder(FieldType.family).addField(FieldType.given));
      }});

    /**
     * Used only for micro names, where {0} receives the escaped or encoded part text.
     */
    static final Map<FieldType, XMessageFormat> fieldTypeFormats = Collections.unmodifiableMap(new HashMap<FieldType, XMessageFormat>() {{
      put(FieldType.given, new XMessageFormat("<span class=\"given-name\">{0}</span>"));
      put(FieldType.family, new XMessageFormat("<span class=\"family-name\">{0}</span>"));
      put(FieldType.maiden, new XMessageFormat("<span class=\"additional-name\">{0}</span>"));
    }});

    /**
     * Holds only the three layout types. The given, family and maiden styles use the single-field
     * lists instead.
     */
    static final Map<Type, Map<Locale, List<Field>>> typeFields
      = Collections.unmodifiableMap(new HashMap<Type, Map<Locale, List<Field>>>() {{
        put(Type.familiar, familiarFields);
        put(Type.full, fullFields);
        put(Type.list, listFields);
      }});
  }

}
