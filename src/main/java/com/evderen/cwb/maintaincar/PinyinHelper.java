/*
 * Wraps one ICU Transliterator behind a process-wide singleton. getInstance and toPinyin are both
 * synchronized, so the shared transliterator is created once and used by one thread at a time.
 */
package com.evderen.cwb.maintaincar;

import android.icu.text.Transliterator;

/**
 * Spells Chinese text in pinyin without tone marks, e.g. "大众" gives "dazhong". Latin letters
 * and digits stay as they are.
 */
public class PinyinHelper {

	private static PinyinHelper instance;

	/** Built on the first toPinyin call, since loading the rules takes a moment. */
	private Transliterator transliterator;

	private PinyinHelper() {
	}

	public static synchronized PinyinHelper getInstance() {
		if (instance == null) {
			instance = new PinyinHelper();
		}
		return instance;
	}

	/**
	 * The syllables are joined without spaces, so the first character is the first letter of the
	 * first syllable.
	 */
	public synchronized String toPinyin(String text) {
		if (transliterator == null) {
			transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
		}
		// Latin-ASCII removes the tone marks that Han-Latin adds. Removing the spaces then joins
		// the syllables.
		return transliterator.transliterate(text).replace(" ", "");
	}
}
