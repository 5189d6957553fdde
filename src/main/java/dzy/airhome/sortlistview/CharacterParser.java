/*
 * A single shared parser turns Chinese text into toneless lowercase pinyin with pinyin4j, for
 * sorting names by letter. The output format is fixed once in the private constructor and reused
 * by every call, and all other characters pass through unchanged.
 */
package dzy.airhome.sortlistview;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转换为拼音
 */
public class CharacterParser {
	private static final CharacterParser INSTANCE = new CharacterParser();
	private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

	private CharacterParser() {
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		// WITH_V writes ü as v, so the pinyin of a Chinese character uses only the letters a to z.
		format.setVCharType(HanyuPinyinVCharType.WITH_V);
	}

	public static CharacterParser getInstance() {
		return INSTANCE;
	}

	/**
	 * 整句转换为小写拼音（不带空格），汉字以外的字符原样保留，如"北京"为"beijing"
	 */
	public String getSelling(String chs) {
		StringBuilder sb = new StringBuilder();
		for (char c : chs.toCharArray()) {
			String[] pinyin = null;
			try {
				// Returns null for characters that have no reading, such as Latin letters, digits
				// and punctuation; on a format exception pinyin also stays null, so the character
				// is copied as it is.
				pinyin = PinyinHelper.toHanyuPinyinStringArray(c, format);
			} catch (BadHanyuPinyinOutputFormatCombination e) {
				e.printStackTrace();
			}
			// A character with several readings yields several strings, and only the first is
			// used, so the sound chosen may not fit the word.
			if (pinyin != null && pinyin.length > 0)
				sb.append(pinyin[0]);
			else
				sb.append(c);
		}
		return sb.toString();
	}
}
