/*
 * Picks a Turkish suffix from the last vowel of the word's final space- or tab-separated part. A
 * back vowel gives "a" and a front vowel gives "e", with the buffer letter in front only when that
 * vowel ends the string. When that part has no vowel, a table keyed by the last character decides.
 */
package com.linkedin.xmsg.rules;

import com.linkedin.xmsg.SuffixRule;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * This class creates vowel harmony suffixes for Turkish.
 * It supports the creating of the 'y' buffer letter if required 
 * and falls back to a per-letter suffix if the last word has no vowel.
 */
public class SuffixRule_tr_TR implements SuffixRule {

	/**
	 * Copies each character into a set, so repeated letters collapse, and wraps the set read-only.
	 */
	private static Set<Character> toCharSet(String letters){
		Set<Character> vowelSet = new HashSet<Character>(letters.length());
		
		for(char letter : letters.toCharArray()){
			vowelSet.add(letter);
		}

		return Collections.unmodifiableSet(vowelSet);
	}

	private final Set<Character> backVowels = toCharSet("aA\u0131IoOuU");
	private final Set<Character> frontVowels = toCharSet("eEi\u0130\u00d6\u00f6\u00dc\u00fc");
	private final Set<Character> vowels = Collections.unmodifiableSet(
			new HashSet<Character>(backVowels.size() + frontVowels.size()){{
				addAll(backVowels);
				addAll(frontVowels);
			}});
	

	/**
	 * Read only when the final part has no vowel. Lookup is by exact character, so case matters,
	 * and a character not in the table falls back to defaultVowel.
	 */
	@SuppressWarnings("serial")
	private final Map<Character, String> letterSuffixes = new HashMap<Character, String>(){{

		String common = "ye";
		String unique = "ya";
		put('Q', unique);
		put('W', common);
		put('q', unique);
		put('w', common);
		put('R', common);
		put('T', common);
		put('r', common);
		put('t', common);
		put('P', common);
		put('\u011e', common);
		put('p', common);
		put('\u011f', common);
		put('\u015e', common);
		put('S', common);
		put('D', common);
		put('\u015f', common);
		put('s', common);
		put('d', common);
		put('F', common);
		put('G', common);
		put('f', common);
		put('g', common);
		put('H', common);
		put('J', common);
		put('K', common);
		put('L', common);
		put('h', common);
		put('j', common);
		put('k', common);
		put('l', common);
		put('\u00c7', common);
		put('\u00e7', common);
		put('Z', common);
		put('X', "e");
		put('C', common);
		put('V', common);
		put('B', common);
		put('z', common);
		put('x', "e");
		put('c', common);
		put('v', common);
		put('b', common);
		put('N', common);
		put('M', common);
		put('n', common);
		put('m', common);
		put('I', unique);
		put('i', "ye");
		put('Y', common);
		put('y', common);
	}};

	private String bufferLetter = "y";
	private String defaultVowel = "e";
	private String apostrophe = "\u2019";
	@Override
	public final String applySuffix(String word, boolean dropFirstSuffixLetter) {

		if(word != null && word.length() != 0){

			int lastIdx = word.length() - 1;
			char letter = 0;

			// The condition tests the character read on the previous pass, so a space or tab is
			// checked once and then ends the scan.
			for(int i = lastIdx; i >= 0 && letter != ' ' && letter != '\t'; i--){

				letter = word.charAt(i);
				if(vowels.contains(letter)){

					// The buffer is added only when the vowel is the last character: "Ankara"
					// gives "ya", "kitap" gives "a"; with the flag set, the apostrophe is put in
					// front.
					boolean addBuffer = (i == lastIdx);
					char vowel = backVowels.contains(letter) ? 'a' : 'e';


					String buffer = addBuffer ? bufferLetter : "";

					String suffix =  "" + buffer + vowel;	   
					return (dropFirstSuffixLetter) ? apostrophe + suffix : suffix;
				}

			}

			//no vowel was found in the last word:
			//look up the suffix for the last letter
			char lastLetter = word.charAt(lastIdx);
			// For example "HTML" ends in 'L', giving "ye"; a trailing digit or space is not in the
			// table, so "e" applies.
			String suffix = letterSuffixes.get(lastLetter);
			suffix = (suffix == null) ? defaultVowel : suffix;

			return (dropFirstSuffixLetter) ? apostrophe + suffix : suffix;

		}

		// Null or empty input gives an empty string, with no apostrophe even when the flag is set.
		return "";
	}



}
