package com.linkedin.xmsg;

import com.linkedin.xmsg.util.HtmlUtils;
import com.linkedin.xmsg.util.StringEscapeUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.regex.Pattern;

/**
 * Rule class for suggesting salutations based on a given locale.
 */
public class SalutationRule
{
	private static final String DELIMITER_CLASS = String.format("[%s]", " \t-<>");
	
	// Locales - partial
	// CHECKSTYLE:OFF
	private static final Locale CZECH_LOCALE = new Locale("cs", "CZ");
	// CHECKSTYLE:ON
	
	// CHECKSTYLE:OFF
	private static final Locale POLISH_LOCALE = new Locale("pl", "PL");
	// CHECKSTYLE:ON
		
	// Locale-specific phrase patterns mapped to the 1-based positions of the words to replace
	private static final Map<Locale, Map<Pattern, Set<Integer>>> RULES_BY_LOCALE = 
		new HashMap<Locale, Map<Pattern, Set<Integer>>>()
	{
		{
			// NOTE: All tokens of size 1 or larger, containing no spaces and '-' characters, are accepted. Avoid using 
			// '-' characters in non-delimited expressions that should be matched as-is.
			
			// Czech - partial
			put(CZECH_LOCALE, new LinkedHashMap<Pattern, Set<Integer>>()
			{
				{
					// Patterns are tried in insertion order and must match the whole phrase, so
					// the first match wins. A phrase of four or more words, or one with leading or
					// trailing space, matches none and is returned unchanged.
					put(Pattern.compile("[^\\s-]{1,}"),
						new HashSet<Integer>(Arrays.asList(1)));
					put(Pattern.compile("[^\\s-]{1,}\\s+[^\\s-]{1,}"),
						new HashSet<Integer>(Arrays.asList(1, 2)));
					put(Pattern.compile("[^\\s-]{1,}\\s+[^\\s-]{1,}\\s+[^\\s-]{1,}"),
						new HashSet<Integer>(Arrays.asList(1, 2)));
					// Positions count words split on hyphens too: "A B-C" gives A=1, B=2, C=3, so
					// only the first word is replaced.
					put(Pattern.compile("[^\\s-]{1,}\\s+[^\\s-]{1,}-[^\\s-]{1,}"),
						new HashSet<Integer>(Arrays.asList(1)));
					put(Pattern.compile("[^\\s-]{1,}\\s+[^\\s-]{1,}\\s+[^\\s-]{1,}-[^\\s-]{1,}"),
						new HashSet<Integer>(Arrays.asList(1, 2)));
					put(Pattern.compile("[^\\s-]{1,}-[^\\s-]{1,}\\s+[^\\s-]{1,}"),
						new HashSet<Integer>(Arrays.asList(1, 2)));
					put(Pattern.compile("[^\\s-]{1,}-[^\\s-]{1,}\\s+[^\\s-]{1,}-[^\\s-]{1,}"),
						new HashSet<Integer>(Arrays.asList(1, 2)));
				}
			});
			// Polish - partial
			put(POLISH_LOCALE, new LinkedHashMap<Pattern, Set<Integer>>()
			{
				{
					put(Pattern.compile("[^\\s-]{1,}"),
						new HashSet<Integer>(Arrays.asList(1)));
					// Unlike Czech, a plain two-word Polish phrase replaces only its first word.
					put(Pattern.compile("[^\\s-]{1,}\\s+[^\\s-]{1,}"),
						new HashSet<Integer>(Arrays.asList(1)));
					put(Pattern.compile("[^\\s-]{1,}\\s+[^\\s-]{1,}\\s+[^\\s-]{1,}"),
						new HashSet<Integer>(Arrays.asList(1, 2)));
					put(Pattern.compile("[^\\s-]{1,}\\s+[^\\s-]{1,}-[^\\s-]{1,}"),
						new HashSet<Integer>(Arrays.asList(1)));
					put(Pattern.compile("[^\\s-]{1,}\\s+[^\\s-]{1,}\\s+[^\\s-]{1,}-[^\\s-]{1,}"),
						new HashSet<Integer>(Arrays.asList(1, 2)));
					put(Pattern.compile("[^\\s-]{1,}-[^\\s-]{1,}\\s+[^\\s-]{1,}"),
						new HashSet<Integer>(Arrays.asList(1, 2)));
					put(Pattern.compile("[^\\s-]{1,}-[^\\s-]{1,}\\s+[^\\s-]{1,}-[^\\s-]{1,}"),
						new HashSet<Integer>(Arrays.asList(1, 2)));
				}
			});
		}
	};
	
	// Default last character processors
	private static final Map<Locale, Processor> PROCESSORS_BY_LOCALE = 
		new LinkedHashMap<Locale, Processor>()
	{
		{
			// Only Czech has a fallback, so in Polish a word without a replacement is kept as it
			// is.
			put(CZECH_LOCALE, new LastCharacterProcessor(CZECH_LOCALE));
		}
	};
	
	/**
	 * Matches a token that contains "&#x", one to four hex digits and ";" anywhere in it.
	 */
	private final Pattern ENTITY_PATTERN = Pattern.compile(".*\\&#x[0-9a-f]{1,4};.*", Pattern.CASE_INSENSITIVE);
	
	private final Locale locale;
	private final Map<String,String> replacements;
	
	/**
	 * Constructor
	 * 
	 * @param locale A {@link java.util.Locale}
	 * @param replacements A string to string map containing expected delimiter-enclosed swap in candidates and
	 *        their corresponding salutations  
	 * @throws NullPointerException if locale is {@code null} or replacements is {@code null}
	 */
	public SalutationRule(Locale locale, Map<String,String> replacements)
	{
		if (locale == null) throw new NullPointerException();
		if (replacements == null) throw new NullPointerException();
		this.locale = locale;
		// Kept by reference. Keys are looked up lower-cased in this locale, so they must be stored
		// lower-case.
		this.replacements = replacements;
	}
	
	/**
	 * Apply salutations to a given phrase based on the rule's locale
	 *  
	 * @param phrase A translatable message string to query for salutation
	 * @return The phrase with salutations applied, or the unchanged phrase if no rule applies.
	 */
	public final Object applySalutation(String phrase)
	{
		Map<Pattern, Set<Integer>> rules = RULES_BY_LOCALE.get(locale);
		// No rules for locale simply returns phrase
		if (rules == null) return phrase;
		Set<Integer> indices = null;
		// A null phrase fails here with NullPointerException; for locales without rules it was
		// already returned above.
		for (Map.Entry<Pattern,Set<Integer>> rule : rules.entrySet())
		{
			// Target acceptable format
			if (rule.getKey().matcher(phrase).matches())
			{
				indices = rule.getValue();
				break;
			}
		}
		// No matching phrase pattern
		if (indices == null) return phrase;
		Processor processor = PROCESSORS_BY_LOCALE.get(locale);
		StringBuilder builder = new StringBuilder();
		// Delimiters come back as tokens of their own and are copied verbatim, so spacing and
		// hyphens survive. Keep this set in step with DELIMITER_CLASS.
		StringTokenizer tokenizer = new StringTokenizer(phrase, " \t-<>", true);
		int counter = 0;
		// Everything between '<' and '>' is copied unchanged and not counted as a word.
		boolean withinMarker = false;
		while (tokenizer.hasMoreTokens())
		{
			String token = tokenizer.nextToken();
			if (token.matches(DELIMITER_CLASS) || withinMarker)
			{
				builder.append(token);
				// Do not enter into markup embedding
				if (token.equals("<")) withinMarker = true;
				else if (token.equals(">")) withinMarker = false;
			}
			else
			{
				// 1-based and counting only words outside markup, matching the positions in the
				// rule sets.
				counter++;
				if (indices.contains(counter))
				{
					//escape 'token' in case of encoded values is processed
					boolean containsEntity = ENTITY_PATTERN.matcher(token).matches();
					// Tokens with an entity are decoded before lower-casing, so they find the
					// plain-text replacement keys.
					String value = replacements.get((containsEntity
					    ? StringEscapeUtils.unescapeHtml(token)
					    : token).toLowerCase(locale));
					if (value != null)
					{
						// Tokens are never empty. An upper-case last letter upper-cases the whole
						// replacement, so an all-capitals word gets an all-capitals salutation.
						if (Character.isUpperCase(token.charAt(token.length() - 1)))
						{
							value = value.toUpperCase(locale);
						}
						// The source word was entity-encoded, so the replacement is HTML-escaped
						// to match.
						if (containsEntity)
						{
							//escape the replacement from the config
							value = HtmlUtils.escapeHtml(value);
						}
						builder.append(value);
					}
					else if (processor == null || (value = processor.process(token)) == null)
					{
						builder.append(token);
					}
					else builder.append(value);
				}
				else builder.append(token);
			}
		}
		return builder.toString();
	}
	
	/**
	 * Interface for processing best-effort matches.
	 */
	private static interface Processor 
	{
		/**
		 * Return an alternative value for a component based on criteria or {@code null}.
		 * 
		 * @param candidate A word component
		 * @return An alternative value or {@code null}
		 */
		String process(String candidate);
	}
	
	/**
	 * Best-effort replacement of last character.
	 */
	private static class LastCharacterProcessor implements Processor
	{
		/**
		 * Derived through the locale's case mapping rather than used as literals.
		 */
		private final char lowerA;
		private final char lowerO;
		private final char upperO;
		
		/**
		 * Constructor
		 * 
		 * @param locale A {@link java.util.Locale}
		 */
		public LastCharacterProcessor(Locale locale)
		{
			// Case-aware operations
			lowerA = new String(new char[] { 'a' }).toLowerCase(locale).charAt(0);
			lowerO = new String(new char[] { 'o' }).toLowerCase(locale).charAt(0);
			upperO = new String(new char[] { 'o' }).toUpperCase(locale).charAt(0);
		}
		
		/** {@inheritDoc} */
		@Override 
		public final String process(String candidate)
		{
			// candidate must be non-empty; the tokenizer never yields empty tokens.
			int index = candidate.length() - 1;
			char terminal = candidate.charAt(index);
			// Lower-cased without a locale, then compared with the locale's 'a'.
			char first = Character.toLowerCase(terminal);
			if (first == lowerA)
			{
				// The case of the last letter is kept: "ma" becomes "mo" and "MA" becomes "MO".
				// Any other ending returns null.
				char replacement = Character.isUpperCase(terminal)
					? upperO
					: lowerO;
				return new StringBuilder().append(candidate.substring(0, index))
					.append(replacement).toString();
			}
			return null;
		}
	}
}
