/*
 * Small date helpers over SimpleDateFormat and Calendar in the default time zone; each call builds
 * its own formatter.
 */
package app.image;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具
 */
public class DateUtils {

	public static Date now() {
		return new Date();
	}

	/**
	 * 日期格式化为 yyyy-MM-dd
	 */
	public static String formatDate(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd").format(date);
	}

	/**
	 * 按格式解析日期，解析失败返回 null
	 */
	public static Date parseDate(String date, String pattern) {
		try {
			return new SimpleDateFormat(pattern).parse(date);
		} catch (ParseException e) {
			return null;
		}
	}

	/**
	 * 今天往后 offset 天是星期几：星期一为 1 ... 星期日为 7
	 */
	public static int getWeekdayIndex(int offset) {
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DAY_OF_MONTH, offset);
		int day = calendar.get(Calendar.DAY_OF_WEEK);
		// Calendar counts Sunday as 1 through Saturday as 7, so Monday (2) becomes 1, Saturday (7)
		// becomes 6 and Sunday becomes 7; offset may be negative.
		return day == Calendar.SUNDAY ? 7 : day - 1;
	}
}
