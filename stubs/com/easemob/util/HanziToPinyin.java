/*
 * Stand-in for the Easemob chat SDK's pinyin helper (com.easemob.util.HanziToPinyin): one token per
 * character of the text, whose target is the pinyin of a Chinese character (without tone marks, by
 * ICU's Han-Latin transliteration) and the character itself otherwise.
 */
package com.easemob.util;

import android.icu.text.Transliterator;

import java.util.ArrayList;

/**
 * The SDK's Token also has a type and a source; this stub keeps only target.
 */
public class HanziToPinyin {

	private static final HanziToPinyin instance = new HanziToPinyin();

	private Transliterator toLatin;

	private HanziToPinyin() {
	}

	public static HanziToPinyin getInstance() {
		return instance;
	}

	public synchronized ArrayList<Token> get(String text) {
		if (toLatin == null) {
			toLatin = Transliterator.getInstance("Han-Latin; Latin-ASCII");
		}
		ArrayList<Token> tokens = new ArrayList<>();
		for (int i = 0; i < text.length(); i = text.offsetByCodePoints(i, 1)) {
			String character = new String(Character.toChars(text.codePointAt(i)));
			Token token = new Token();
			token.target = Character.UnicodeScript.of(text.codePointAt(i)) == Character.UnicodeScript.HAN
					? toLatin.transliterate(character).trim() : character;
			tokens.add(token);
		}
		return tokens;
	}

	public static class Token {

		public String target;
	}
}
