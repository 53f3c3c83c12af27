/*
 * Classifies Bluetooth printers from their names and wraps common BluetoothAdapter and
 * BluetoothDevice calls. Many of these wrappers catch failures and return null, false, an empty
 * string or BOND_NONE. A name must first pass printerFilter. parsePrinterType then reads the
 * serial after the last '-' to choose SPP, Dual or BLE and to verify a check digit. When a
 * PrinterOptions is given, it also fills in dpi, an option bit and the model prefix. Names that
 * miss the serial format go to PrinterTypeResolver. The legacy and trade name tables are built
 * from app resources on first use and then reused.
 */
package com.syrovia.bluetooth;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.text.TextUtils;

import com.syrovia.common.BitUtils;
import com.syrovia.common.DzConfig;
import com.syrovia.common.DzString;
import com.syrovia.common.Logger;
import com.syrovia.printer.BluetoothPrinter;
import com.syrovia.printer.IDzPrinter;
import com.syrovia.printer.ResourceIds;
import com.syrovia.view.AppResources;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.regex.Pattern;

@SuppressLint("MissingPermission")
public class BluetoothUtils {
	public static final Logger LOG = Logger.get("DzPrinter.BluetoothUtils");

	// 经典蓝牙 SPP 串口服务的 UUID
	public static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

	/**
	 * parsePrinterType returns None when printerFilter rejects the name, and LSPP only through the
	 * legacy list. It picks SPP, Dual or BLE from two serial digits. Any other result comes from
	 * PrinterTypeResolver.
	 */
	public enum PrinterType {
		None,	// 不支持的打印机
		LSPP,	// 经典蓝牙SPP（传统打印机SPP）
		SPP,	// 经典蓝牙SPP（经典打印机SPP）
		BLE,	// BLE蓝牙4.0
		Dual,	// BLE蓝牙4.0 + 经典蓝牙SPP
	}

	/**
	 * 设备名过滤类<br/>
	 * <ul>
	 * 	<li>蓝牙名以"-D"加序列号结尾的设备总是被接受。</li>
	 * 	<li>如果构造对象时<code>acceptOptionalFlag</code>为true，也接受蓝牙名以"-O"加序列号结尾的设备。</li>
	 * 	<li>过滤字符串以';'分隔，以"-"开头的是排除名单，以"+"开头或不带前缀的是包含名单。</li>
	 * 	<li>名称支持正则规则（带()[]{},^$\/*?任何字符都认为是正则）。</li>
	 * 	<li>先判断<code>BluetoothUtils.stripSuffix()</code>的结果是否匹配，再判断原始名称。</li>
	 * 	<li>如果包含名单（名称和正则）都为空，则接受其余设备。</li>
	 * </ul>
	 */
	static class DeviceNameFilter {
		/**
		 * Example: "P1-D1234AB56" matches (4 digits, "AB", then 2 digits), while "P1-D123AB56"
		 * fails because only 3 digits follow "-D".
		 */
		static final Pattern DUAL_PATTERN = Pattern.compile(".*-D[0-9]{4,5}[0-9A-Z]{2,3}[0-9]{2}$");
		static final Pattern OPTIONAL_PATTERN = Pattern.compile(".*-O[0-9]{4,5}[0-9A-Z]{2,3}[0-9]{2}$");

		protected final List<String> includeNames = new ArrayList<>();
		protected final List<String> excludeNames = new ArrayList<>();
		protected final List<Pattern> includePatterns = new ArrayList<>();
		protected final List<Pattern> excludePatterns = new ArrayList<>();
		protected final boolean acceptOptionalFlag;

		/**
		 * Splits filterString on ';', trims each field and files it into one of the four lists,
		 * skipping blank fields and a bare "-" or "+". Example: "-Test;B1;X.*" puts Test in
		 * excludeNames, B1 in includeNames and X.* in includePatterns.
		 */
		DeviceNameFilter(String filterString, boolean acceptOptionalFlag) {
			this.acceptOptionalFlag = acceptOptionalFlag;

			String[] fields = DzString.splitByChar(filterString, ';');
			if (fields != null && fields.length > 0) {
				for (String field : fields) {
					field = DzString.nullToEmpty(field).trim();
					if (TextUtils.isEmpty(field)) continue;

					boolean isInclude = true;
					switch (field.charAt(0)) {
						case '-':
							isInclude = false;
							field = field.substring(1).trim();
							if (field.isEmpty()) continue;
							break;
						case '+':
							field = field.substring(1).trim();
							if (field.isEmpty()) continue;
							break;
						default:
							break;
					}
					// '.' is not in this set, so a field such as "A.B" is kept as a literal name
					// and compared case-insensitively.
					if (DzString.indexOfAny(field, "()[]{},^$\\/*?") >= 0) {
						try {
							Pattern pattern = Pattern.compile(field);
							(isInclude ? this.includePatterns : this.excludePatterns).add(pattern);
						} catch (Throwable t) {
							// A field that fails to compile is printed and dropped, so it neither
							// includes nor excludes anything.
							t.printStackTrace();
						}
					}
					else {
						(isInclude ? this.includeNames : this.excludeNames).add(field);
					}
				}
			}
		}

		// 这个方法是内部方法，一般不需要外部调用
		boolean matches2(String name) {
			// Null or empty names are rejected even when both include lists are empty.
			if (TextUtils.isEmpty(name)) return false;

			// The -D form, and the -O form when enabled, are accepted before any exclusion is
			// checked, so the exclude lists cannot remove them.
			if (name.indexOf("-D") > 0 && BluetoothUtils.DeviceNameFilter.DUAL_PATTERN.matcher(name).matches()) {
				return true;
			}

			if (this.acceptOptionalFlag && name.indexOf("-O") > 0 && BluetoothUtils.DeviceNameFilter.OPTIONAL_PATTERN.matcher(name).matches()) {
				return true;
			}

			// Each list is tested against the stripped name first and then the full name. For
			// example, "B21-1234" is tried as "B21" and then as "B21-1234".
			String name2 = BluetoothUtils.stripSuffix(name);

			// 判断排除名单
			for (String exclude : this.excludeNames) {
				// Exclusions run before inclusions, so a name that appears in both lists is
				// rejected.
				if (DzString.equalsIgnoreCaseNullSafe(exclude, name2)) return false;
				if (DzString.equalsIgnoreCaseNullSafe(exclude, name)) return false;
			}
			// Patterns must match the whole string and are case-sensitive, unlike the literal
			// names.
			for (Pattern exclude : this.excludePatterns) {
				if (exclude.matcher(name2).matches()) return false;
				if (exclude.matcher(name).matches()) return false;
			}

			// 判断包含名单
			for (String include : this.includeNames) {
				if (DzString.equalsIgnoreCaseNullSafe(include, name2)) return true;
				if (DzString.equalsIgnoreCaseNullSafe(include, name)) return true;
			}
			for (Pattern include : this.includePatterns) {
				if (include.matcher(name2).matches()) return true;
				if (include.matcher(name).matches()) return true;
			}

			// 包含名单（名称和正则）都为空时接受其余设备
			return this.includeNames.isEmpty() && this.includePatterns.isEmpty();
		}
	}

	/**
	 * 打印机支持的蓝牙名列表，与<code>ResourceIds.DzPrinter_support_printer_names</code>字符串对应
	 */
	static final DeviceNameFilter printerFilter = new DeviceNameFilter(DzConfig.getString(ResourceIds.DzPrinter_support_printer_names), false);


	/**
	 * “老方式”（LSPP）打印机名称列表
	 */
	static HashMap<String, Boolean> legacyPrinterNames = null;

	/**
	 * 贸易型号字符串，与<code>ResourceIds.DzPrinter_support_trade_names</code>字符串对应
	 */
	static HashMap<String, Boolean> tradePrinterNames = null;
	/**
	 * Set when at least one '+' or unprefixed entry was loaded. isTradePrinter then refuses
	 * unlisted blocks; without such an entry it accepts them.
	 */
	static boolean hasIncludeTradeNames = false;

	/**
	 * An empty trade table allows every block, including an empty one. Otherwise an empty block is
	 * refused and "D" and "O" pass. A listed block returns its stored value, and an unlisted block
	 * passes only when no include entry exists.
	 */
	static boolean isTradePrinter(String block) {
		if (tradePrinterNames == null) {
			loadTradeNames(AppResources.getString(ResourceIds.DzPrinter_support_trade_names));
		}
		if (tradePrinterNames.isEmpty()) return true;
		if (TextUtils.isEmpty(block)) return false;

		if ("D".equals(block) || "O".equals(block)) return true;
		if (tradePrinterNames.containsKey(block)) return tradePrinterNames.get(block);
		return !hasIncludeTradeNames;
	}

	/**
	 * Each field from splitFields is uppercased. "-X" stores X as false, while "+X" or a plain "X"
	 * stores X as true. Fields left empty after removing the sign are ignored. Example: fields AB
	 * and -CD map AB to true and CD to false.
	 */
	static synchronized void loadTradeNames(String support) {
		HashMap<String, Boolean> tradePrinterNames = new HashMap<>();
		hasIncludeTradeNames = false;

		String[] fields = DzString.splitFields(support);
		if (fields != null) for (String raw : fields) {
			String field = DzString.toUpper(DzString.nullToEmpty(raw).trim());
			if (TextUtils.isEmpty(field)) {
			} else switch (field.charAt(0)) {
			default:
				hasIncludeTradeNames = true;
				tradePrinterNames.put(field, true);
				break;
			case '+':
				field = field.substring(1).trim();
				if (!TextUtils.isEmpty(field)) {
					hasIncludeTradeNames = true;
					tradePrinterNames.put(field, true);
				}
				break;
			case '-':
				field = field.substring(1).trim();
				if (!TextUtils.isEmpty(field)) {
					tradePrinterNames.put(field, false);
				}
				break;
			}
		}
		// The table is built in a local map and assigned only here, so the shared field is
		// replaced only by a complete table.
		BluetoothUtils.tradePrinterNames = tradePrinterNames;
	}

	/**
	 * Keys are stored uppercased and the lookup uppercases the name. The match is therefore
	 * case-insensitive, but it must cover the whole name.
	 */
	static boolean isLegacyPrinter(String name) {
		if (legacyPrinterNames == null) {
			synchronized (BluetoothUtils.class) {
				HashMap<String, Boolean> legacyPrinterNames = new HashMap<>();
				String[] fields = DzString.splitFields(AppResources.getString(ResourceIds.DzPrinter_legacy_printer_names));
				if (fields != null) for (String raw : fields) {
					String field = DzString.nullToEmpty(raw).trim();
					if (!TextUtils.isEmpty(field)) {
						legacyPrinterNames.put(DzString.toUpper(field), true);
					}
				}

				BluetoothUtils.legacyPrinterNames = legacyPrinterNames;
			}
		}
		return legacyPrinterNames.containsKey(DzString.toUpper(name));
	}

	/**
	 * Example: "A-B-C" becomes "A-B". A name whose only '-' is at index 0, such as "-AB", is
	 * returned unchanged.
	 */
	public static String stripSuffix(String name) {
		if (TextUtils.isEmpty(name)) return name;
		int pos = name.lastIndexOf('-');
		return pos > 0 ? name.substring(0, pos) : name;
	}

	/**
	 * LSPP and SPP both map to SPP, and None gives null.
	 */
	public static IDzPrinter.AddressType getAddressType(String address) {
		switch (getPrinterType(address)) {
		case BLE: return IDzPrinter.AddressType.BLE;
		case LSPP:
		case SPP: return IDzPrinter.AddressType.SPP;
		case Dual: return IDzPrinter.AddressType.DUAL;
		case None:
		default:break;
		}
		return null;
	}

	/**
	 * 由设备地址获取设备的名字
	 * @param bluetoothAdapter 蓝牙控制对象
	 * @param address 设备地址
	 * @return 返回设备名字
	 */
	public static String getDeviceName(BluetoothAdapter bluetoothAdapter, String address) {
		try {
			BluetoothDevice device = getRemoteDevice(bluetoothAdapter, address);
			// A null device, or any exception while resolving it or reading its name, gives an
			// empty string.
			return device != null ? device.getName() : "";
		} catch (Throwable t) {
			return "";
		}
	}

	/**
	 * 获取蓝牙设备对象，调用 <code>bluetoothAdapter.getRemoteDevice(address)</code>，失败时返回null
	 * @param bluetoothAdapter 蓝牙控制对象
	 * @param address 设备地址
	 * @return 设备信息
	 */
	public static BluetoothDevice getRemoteDevice(BluetoothAdapter bluetoothAdapter, String address) {
		try {
			// A null adapter or an empty address returns null without calling the adapter. An
			// address the adapter rejects is logged and also gives null.
			return (bluetoothAdapter != null && !TextUtils.isEmpty(address)) ? bluetoothAdapter.getRemoteDevice(address) : null;
		} catch (Throwable t) {
			LOG.error("", "BluetoothUtils.getRemoteDevice(.., %s) failed for %s", address, t.toString());
			return null;
		}
	}

	/**
	 * 获取蓝牙设备对象，失败时返回null
	 * <p>与 <code>getRemoteDevice(BluetoothAdapter bluetoothAdapter, String address)</code> 的区别就是 BluetoothAdapter 由函数内部获取</p>
	 * @param address 设备地址
	 * @return 设备信息
	 */
	public static BluetoothDevice getRemoteDeviceFromDefault(String address) {
		try {
			// getDefaultAdapter returns null on hardware without Bluetooth, and that case also
			// yields null.
			BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
			return (bluetoothAdapter != null && !TextUtils.isEmpty(address)) ? getRemoteDevice(bluetoothAdapter, address) : null;
		} catch (Throwable t) {
			LOG.error("", "BluetoothUtils.getRemoteDevice(%s) failed for %s", address, t.toString());
			return null;
		}
	}

	public static PrinterType getPrinterType(String src) {
		// Strict mode with no options, so the LSPP check applies and nothing is written back.
		return parsePrinterType(src, true, null);
	}

	/**
	 * Out-parameter of parsePrinterType, which sets printerType, modelPrefix, dpi and bit 4096 of
	 * printOptions when a serial parses. That method does not touch modelId or pinCode.
	 */
	public static class PrinterOptions implements Cloneable {
		public short flags = -26215;
		public short reserved = 0;

		public String modelPrefix = "";
		public PrinterType printerType = PrinterType.None;
		public String pinCode = "0000";
		public int printOptions = 0;
		public int dpi = DzConfig.getIntOrDefault(ResourceIds.DzCommon_printer_default_dpi, 203);
		public int modelId = 0;

		/**
		 * flags starts nonzero, so a fresh instance reports true.
		 */
		public boolean hasFlags() { return this.flags != 0; }

		public boolean isValid() { return this.modelId != 0; }

		/**
		 * Every field is a primitive, a String or an enum, so the field-by-field copy can be
		 * changed without affecting the source.
		 */
		@Override public PrinterOptions clone() {
			try {
				return (PrinterOptions) super.clone();
			} catch (CloneNotSupportedException e) {
				e.printStackTrace();
			}
			return null;
		}
	}

	public static PrinterType getDevicePrinterType(BluetoothDevice device) {
		if (device == null) return PrinterType.None;
		return parsePrinterType(device.getName(), true, null);
	}

	public static PrinterType getPrinterTypeWithOptions(String src, PrinterOptions options) {
		return parsePrinterType(src, true, options);
	}

	/**
	 * 判断蓝牙名是否为支持的打印机
	 * @param name 蓝牙名称
	 * @return 是否为支持的打印机
	 */
	public static boolean isSupportedPrinterName(String name) {
		return getPrinterType(name) != PrinterType.None;
	}

	/**
	 * 判断蓝牙设备是否为支持的打印机
	 * @param device 蓝牙设备
	 * @return 是否为支持的打印机
	 */
	public static boolean isPrinterDevice(BluetoothDevice device) {
		return getDevicePrinterType(device) != PrinterType.None;
	}

	public static void cancelDiscovery() {
		// 安全性地取消搜索设备
		try {
			BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
			if (adapter != null && adapter.isDiscovering()) {
				adapter.cancelDiscovery();
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * 关闭参数连接
	 * @param socket 需要关闭的连接
	 */
	public static void closeSocket(BluetoothSocket socket) {
		// Closes the input stream, the output stream and then the socket, each in its own try so
		// that one failure does not skip the rest.
		if (socket != null) {
			try {
				socket.getInputStream().close();
			} catch (Throwable t) {
			}
			try {
				socket.getOutputStream().close();
			} catch (Throwable t) {
			}
			try {
				socket.close();
			} catch (Throwable t) {
			}
		}
	}

	/**
	 * A null string or an encoding failure ends in false.
	 */
	public static boolean setPinString(BluetoothDevice device, String str) {
		try {
			return setPin(device, str.getBytes("UTF-8"));
		} catch (Throwable t) {
		}
		return false;
	}

	public static boolean setPin(BluetoothDevice device, byte[] pinCode) {
		// 进行配对，传入密码
		try {
			// The method is found by reflection on the runtime class. A missing method, an
			// exception from the call, or a null result that fails unboxing all return false.
			Method method = device.getClass().getMethod("setPin", byte[].class);
			return (Boolean) method.invoke(device, new Object[]{pinCode});
		} catch (Throwable t) {
			t.printStackTrace();
			return false;
		}
	}

	public static int getBondStateByAddress(String address) {
		return getBondState(BluetoothAdapter.getDefaultAdapter(), address);
	}

	public static boolean bondDevice(BluetoothDevice device) {
		// 绑定打印机
		try {
			// Uses the same reflective pattern as setPin, so any failure returns false.
			Method method = device.getClass().getMethod("createBond");
			return (Boolean) method.invoke(device);
		} catch (Throwable t) {
			t.printStackTrace();
			return false;
		}
	}

	public static String getDeviceAddress(BluetoothDevice device) {
		if (device == null) return null;
		try {
			// The address is returned uppercased. A null device or a failing read gives null.
			return DzString.toUpper(device.getAddress());
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return null;
	}

	public static int getBondState(BluetoothAdapter bluetoothAdapter, String address) {
		try {
			BluetoothDevice device = getRemoteDevice(bluetoothAdapter, address);
			// A device that cannot be resolved, or a query that throws, reports BOND_NONE, so
			// unknown addresses look unbonded.
			return device != null ? device.getBondState() : BluetoothDevice.BOND_NONE;
		} catch (Throwable t) {
			// 忽略
		}
		return BluetoothDevice.BOND_NONE;
	}

	public static String getDeviceNameByAddress(String address) {
		return getDeviceName(BluetoothAdapter.getDefaultAdapter(), address);
	}

	public static IDzPrinter.AddressType getDeviceAddressType(BluetoothDevice device) {
		if (device == null) return null;
		switch (device.getType()) {
		case BluetoothDevice.DEVICE_TYPE_DUAL: return IDzPrinter.AddressType.DUAL;
		case BluetoothDevice.DEVICE_TYPE_LE: return IDzPrinter.AddressType.BLE;
		case BluetoothDevice.DEVICE_TYPE_CLASSIC:
		default:break;
		}
		// DEVICE_TYPE_CLASSIC, DEVICE_TYPE_UNKNOWN and any other value all yield SPP.
		return IDzPrinter.AddressType.SPP;
	}

	public static PrinterType parsePrinterType(String src, boolean strictMode, PrinterOptions opt) {
		// matches2 also rejects null and empty names, so src is non-empty below.
		if (!printerFilter.matches2(src)) {
			return PrinterType.None;
		}

		String prefix = "";
		// isTradePrinter("") is true only when the trade table is empty, so LSPP is possible only
		// in that case.
		if (strictMode && BluetoothPrinter.isSupportOldPackage() && isLegacyPrinter(src) && isTradePrinter("")) {
			return PrinterType.LSPP;
		}

		// 蓝牙名格式：名称-[0~2位字母前缀]序列号
		int pos = src.lastIndexOf('-');
		// Requires at least 8 characters after the last '-'.
		if (pos > 0 && pos + 8 < src.length()) {
			String serial = src.substring(pos + 1);
			// The serial is zero to two capital letters, then 4–5 digits, 2–3 digits or capitals,
			// and 2 digits. For example, "AB12345678" fits.
			if (!Pattern.matches("^[A-Z]{0,2}[0-9]{4,5}[0-9A-Z]{2,3}[0-9]{2}$", serial)) {
				return PrinterTypeResolver.getPrinterType(serial, opt);
			}
			// Computed before the prefix is removed, so it is false whenever a letter prefix
			// exists, which selects the character-code checksum.
			boolean digitsOnly = TextUtils.isDigitsOnly(serial);
			int seed;
			// The regex allows a letter at index 1 only after a letter at index 0, which gives a
			// two-letter prefix. Seeds: "AB" gives 65*11+66*13 = 1573, "A" gives 65*17 = 1105, and
			// no prefix gives 0.
			if (!Character.isDigit(serial.charAt(1))) {
				prefix = serial.substring(0, 2);
				serial = serial.substring(2);
				seed = prefix.charAt(0) * 11 + prefix.charAt(1) * 13;
			} else if (!Character.isDigit(serial.charAt(0))) {
				prefix = serial.substring(0, 1);
				serial = serial.substring(1);
				seed = prefix.charAt(0) * 17;
			} else {
				seed = 0;
			}
			// With no prefix, this passes only when the trade table is empty. A letter prefix must
			// be allowed by the trade table.
			if (serial.length() >= 8 && isTradePrinter(prefix)) {
				// 序列号第4位是校验位（8位纯数字且校验位为'0'时不校验）
				if (!digitsOnly || serial.length() >= 9 || serial.charAt(3) != '0') {
					int sum;
					if (digitsOnly) {
						// Example for "12345678": 1*2+2*3+3*5 = 23, plus 5*7+6*9+7*7+8*9 = 210,
						// giving 233. Index 3, the check digit, is skipped by the loop.
						sum = seed + (serial.charAt(0) - '0') * 2 + (serial.charAt(1) - '0') * 3 + (serial.charAt(2) - '0') * 5;
						for (int idx = 4; idx < serial.length(); idx++) {
							sum += (serial.charAt(idx) - '0') * ((idx & 1) == 0 ? 7 : 9);
						}
					} else {
						sum = seed + serial.charAt(0) * 2 + serial.charAt(1) * 3 + serial.charAt(2) * 5;
						for (int idx = 4; idx < serial.length(); idx++) {
							sum += serial.charAt(idx) * ((idx & 1) == 0 ? 7 : 9);
						}
					}
					// The check digit at index 3 must equal the table character at sum % 10. For
					// 233 that is table index 3.
					if ("5682904137".charAt(sum % 10) != serial.charAt(3)) {
						return PrinterTypeResolver.getPrinterType(serial, opt);
					}
				}

				// 序列号第2、3位决定蓝牙类型
				PrinterType type;
				// Indices 1–2 are always digits here. Example: "12345678" gives 23, and 23/20 = 1
				// selects Dual; values 60–99 go to the resolver.
				switch (Integer.parseInt(serial.substring(1, 3)) / 20) {
				case 0:
					type = PrinterType.SPP;
					break;
				case 1:
					type = PrinterType.Dual;
					break;
				case 2:
					type = PrinterType.BLE;
					break;
				default:
					return PrinterTypeResolver.getPrinterType(serial, opt);
				}

				if (opt != null) {
					// Applies only to 9- or 10-character serials with a digit at index 4.
					if (serial.length() >= 9 && Character.isDigit(serial.charAt(4))) {
						// 序列号第5位决定DPI及选项位
						int code = serial.charAt(4) - '0';
						// Codes 5–9 set bit 4096 and codes 0–4 clear it, and code % 5 picks the
						// dpi. For example, '7' sets the bit and gives 203.
						opt.printOptions = BitUtils.setBits(opt.printOptions, 4096, code >= 5);
						switch (code % 5) {
						case 0:
							opt.dpi = 360;
							break;
						case 1:
							opt.dpi = 180;
							break;
						case 2:
							opt.dpi = 203;
							break;
						case 3:
							opt.dpi = 300;
							break;
						case 4:
							opt.dpi = 600;
							break;
						}
					} else {
						opt.printOptions = BitUtils.clearBits(opt.printOptions, 4096);
						// The bit is cleared, and dpi is 203 without a letter prefix or 300 with
						// one.
						opt.dpi = TextUtils.isEmpty(prefix) ? 203 : 300;
					}
					opt.printerType = type;
					opt.modelPrefix = prefix;
				}
				return type;
			}
			// Reached when the trade check refuses the prefix. The serial passed here has its
			// prefix removed.
			return PrinterTypeResolver.getPrinterType(serial, opt);
		}
		// The whole name goes to the resolver when there is no '-' past index 0 or fewer than 8
		// characters follow it.
		return PrinterTypeResolver.getPrinterType(src, opt);
	}
}
