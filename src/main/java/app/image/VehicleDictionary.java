/*
 * Turns a vehicle status code into readable names. Each character of the trimmed code is
 * upper-cased and looked up in a table filled once when the class loads, and the names are joined
 * with commas.
 */
package app.image;

import java.util.HashMap;
import java.util.Map;

/**
 * 机动车状态代码
 */
public class VehicleDictionary {

	private static final Map<Character, String> RECORD_STATUS = new HashMap<Character, String>();

	static {
		RECORD_STATUS.put('A', "正常");
		RECORD_STATUS.put('B', "转出");
		RECORD_STATUS.put('C', "被盗抢");
		RECORD_STATUS.put('D', "停驶");
		RECORD_STATUS.put('E', "注销");
		RECORD_STATUS.put('G', "违法未处理");
		RECORD_STATUS.put('H', "海关监管");
		RECORD_STATUS.put('I', "事故未处理");
		RECORD_STATUS.put('J', "嫌疑车");
		RECORD_STATUS.put('K', "查封");
		RECORD_STATUS.put('L', "暂扣");
		RECORD_STATUS.put('M', "强制注销");
		RECORD_STATUS.put('N', "事故逃逸");
		RECORD_STATUS.put('O', "锁定");
		RECORD_STATUS.put('P', "达到报废标准");
		RECORD_STATUS.put('Q', "逾期未检验");
	}

	/**
	 * 状态代码（可由多个字母组成，如 "GQ"）转为状态名称，多个以逗号分隔
	 */
	public static String getRecordStatus(String code) {
		StringBuilder sb = new StringBuilder();
		for (char c : code.trim().toCharArray()) {
			String name = RECORD_STATUS.get(Character.toUpperCase(c));
			if (sb.length() > 0) {
				sb.append(",");
			}
			// Unknown characters are kept as written, so "az" gives A's name followed by ",z"; an
			// empty code gives "".
			sb.append(name != null ? name : String.valueOf(c));
		}
		return sb.toString();
	}
}
