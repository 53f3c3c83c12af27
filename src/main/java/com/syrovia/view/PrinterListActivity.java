/*
 * Lists printers the user can connect to. One group holds the currently connected printer and
 * another holds printers found by discovery. The whole list is rebuilt whenever state changes.
 * onPrinterFound keeps three maps of found addresses, keyed by uppercased name or MAC, and then
 * either rebuilds the list or redraws one row. startSearch and stopSearch switch searchMode and
 * the title option text, and both rebuild the list. A printer passed to onOk is connected manually
 * before the page finishes. The two manager handlers are registered in onPostCreate and
 * unregistered on OK or destroy.
 */
package com.syrovia.view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import com.syrovia.bluetooth.BluetoothUtils;
import com.syrovia.common.BitCounter;
import com.syrovia.common.DzString;
import com.syrovia.common.DzToast;
import com.syrovia.common.Permissions;
import com.syrovia.data.DzPrinterInfo;
import com.syrovia.manager.DzPrinterManager;
import com.syrovia.printer.PrinterInterface.PrinterAddress;
import com.syrovia.printer.BluetoothPrinter;
import com.syrovia.printer.IDzPrinter.AddressType;
import com.syrovia.printer.res.ResourceIds;
import com.syrovia.view.menu.ItemsBuilder;
import com.syrovia.view.menu.MenuItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.printer.ui.PrinterListItem;

/**
 * 打印机搜索配置页面。
 *
 */
@SuppressLint({"MissingPermission", "HandlerLeak"})
public class PrinterListActivity extends MenuListPage implements AdapterView.OnItemClickListener {

    // 程序运行需要的权限。
    static String[] requiredPermissions = {
            Manifest.permission.BLUETOOTH,
            Manifest.permission.BLUETOOTH_ADMIN,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
    };

    /**
     * 打印机排序器
     */
    static final Comparator<MenuItem> printerComparator = new PrinterInfoComparator();
    /**
     * 打印机状态改变的消息处理。
     */
    protected Handler printerStateHandler = new PrinterListHandler(this);

    /**
     * 打印机连接消息处理。
     */
    protected Handler connectionHandler = new PrinterListMessageHandler(this);

    boolean initialized = false;

    /**
     * 当前已连接的打印机
     */
    DzPrinterInfo connectedPrinter;
    final Map<String, BluetoothDevice> bondedDevices = new HashMap<>();
    final Map<String, BluetoothDevice> historyDevices = new HashMap<>();
    /**
     * 已连接和搜索到的打印机条目，按名称索引。
     */
    final Map<String, PrinterEntry> printerEntries = new HashMap<>();
    /**
     * 显示在界面上的打印机项，按名称索引。
     */
    final Map<String, ConnectablePrinterItem> printerItems = new HashMap<>();
    /**
     * 当前是否正在搜索。0：未搜索，1：搜索中，2：搜索中并已显示开始提示
     */
    int searchMode = 0;
    /**
     * 本次搜索新发现的打印机数量。
     */
    int newFoundCount = 0;

    /**
     * 搜索到的打印机列表，包括搜索结束后不再发送广播的打印机。
     */
    final Map<String, PrinterAddress> discoveredPrinters = new HashMap<>();

    /**
     * 本次搜索到的最新的打印机列表。
     */
    final Map<String, PrinterAddress> latestPrinters = new HashMap<>();

    /**
     * 按 MAC 地址索引的搜索到的打印机列表。
     */
    final Map<String, PrinterAddress> printersByAddress = new HashMap<>();

    /**
     * 构造函数。
     */
    protected PrinterListActivity(DzActivity.Callback callback) {
        super(callback);
    }

    /**
     * 发起打印机管理功能。
     *
     * @param context  发起Activity的上下文，用来启动新的Activity。
     * @param callback 返回的回调
     */
    public static void checkPermissionsThenOpen(Context context, DzActivity.Callback callback) {
        // The context is cast to CmActivity, so only such an activity can be passed.
        // PrinterListOpener receives the result of the permission request.
        Permissions.request((CmActivity) context, requiredPermissions, new PrinterListOpener(context, callback));
    }

    /**
     * 重新生成打印机列表
     */
    protected void rebuildPrinterList() {
        // Only Disconnected and Connecting leave connectedPrinter null. Every other state takes
        // the manager's printer info, and the null check below handles that too.
        switch (DzPrinterManager.getPrinterState()) {
            case Disconnected: // 断开连接
            case Connecting: // 正在连接打印机
                connectedPrinter = null;
                break;
            default:
                connectedPrinter = DzPrinterManager.getPrinterInfo();
        }

        DzPrinterInfo.getAllPrinterInfos();

        // Both maps are cleared and refilled together with the list, so each name maps to the row
        // object currently shown.
        printerEntries.clear();
        printerItems.clear();

        ItemsBuilder builder = new ItemsBuilder();

        // 已连接打印机
        builder.addItem(ResourceIds.title_printer_connected, false);
        // Keys are made with DzString.toUpperOrEmpty, the same transform used for every lookup in
        // these maps.
        if (connectedPrinter != null) {
            String name = DzString.toUpperOrEmpty(connectedPrinter.mDeviceName);
            ConnectablePrinterItem item = new ConnectablePrinterItem(connectedPrinter);
            builder.addMenuItem(item);
            printerEntries.put(name, new PrinterEntry(connectedPrinter, PrinterType.Connected));
            printerItems.put(name, item);
        }
        builder.endGroup();

        // 扫描到的设备
        List<ConnectablePrinterItem> searchedItems = new ArrayList<>();
        // A found printer whose key equals the connected one replaces that entry and row in the
        // maps, but both rows stay in the list.
        for (PrinterAddress address : discoveredPrinters.values()) {
            DzPrinterInfo printer = new DzPrinterInfo(address);

            String name = DzString.toUpperOrEmpty(address.shownName);
            ConnectablePrinterItem item = new ConnectablePrinterItem(printer);
            searchedItems.add(item);
            printerEntries.put(name, new PrinterEntry(printer, PrinterType.Searched));
            printerItems.put(name, item);
        }
        Collections.sort(searchedItems, printerComparator);
        // The header gets a count once something is found. For example, three found printers give
        // the resolved title followed by " (3)". The flag passed is true only while not searching.
        builder.addItem(formatTitleWithCount(ResourceIds.title_printer_searched, searchedItems.size()), searchMode == 0);
        for (ConnectablePrinterItem item : searchedItems) {
            builder.addMenuItem(item);
        }
        builder.endGroup();

        setItemsFromBuilder(builder);

        // This is called after the list is built so the static display flags match the new
        // entries. Its return value is not needed here.
        updateAddressFlags();
    }

    /**
     * 更新地址类型和信号级别的显示标志，返回标志是否改变。
     */
    protected boolean updateAddressFlags() {
        // Each listed address type code sets one bit, and other codes set none. For example,
        // entries with types 16 and 240 give 0x41, which has two bits set, so showBtType becomes
        // true. A single type alone leaves it false.
        byte addressFlags = 0;
        // 按地址类型记录标志位
        for (PrinterEntry entry : printerEntries.values()) {
            switch (entry.info.mDeviceAddrType) {
                case 16:
                    addressFlags |= 0x01;
                    break;
                case 20:
                    addressFlags |= 0x02;
                    break;
                case 31:
                    addressFlags |= 0x04;
                    break;
                case 240:
                    addressFlags |= 0x40;
                    break;
            }
        }

        boolean showBtType = PrinterListItem.showBtType;
        PrinterListItem.showBtType = BitCounter.bitCount(addressFlags) >= 2;

        // The signal level is shown if any entry's latest address yields a level of 0 or more. A
        // null RSSI is passed to rssiToLevel as it is.
        boolean showRssi = PrinterListItem.showRssi;
        PrinterListItem.showRssi = false;
        for (PrinterEntry entry : printerEntries.values()) {
            Integer rssi = getRssiByName(entry.info.mDeviceName);
            if (PrinterAddress.rssiToLevel(rssi) >= 0) {
                PrinterListItem.showRssi = true; // 需要显示信号级别。
                break;
            }
        }

        // Returns true when either static flag changed. onPrinterFound uses this to choose a full
        // rebuild over a single-row refresh.
        return showBtType != PrinterListItem.showBtType || showRssi != PrinterListItem.showRssi;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clicks on rows that are not printer items are ignored.
        Object item = MenuItem.getData(view);
        if (item instanceof ConnectablePrinterItem) {
            DzPrinterInfo printer = ((ConnectablePrinterItem) item).printerInfo;
            // The selection runs 50 ms later as PrinterListSelectTask.
            listView.postDelayed(new PrinterListSelectTask(this, printer), 50);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onOk(Activity activity, Object param) {
        super.onOk(activity, param);
        // The connection handler is removed before connecting. printerStateHandler stays
        // registered until onPrevDestroy.
        DzPrinterManager.infoEvents.unregister(connectionHandler);

        if (searchMode != 0) {
            // Passing true stops the discovery itself and shows no toast.
            stopSearch(true);
        }
        if (param instanceof DzPrinterInfo) {
            DzPrinterInfo printer = (DzPrinterInfo) param;
            // The connect time is stamped before the manual connect starts.
            printer.setConnectTimeToNow();
            DzPrinterManager.connect(printer, DzPrinterManager.DzConnectCause.Manual);
        }
        this.activity.finish();
    }

    @Override
    public void onPostCreate(DzActivity activity, Bundle savedInstanceState) {
        // The list is built before either manager handler is registered.
        this.activity.setTitleValue(ResourceIds.title_printer_list);
        this.activity.setOptionText(ResourceIds.str_search);
        // 监听点击
        listView.setOnItemClickListener(this);
        // 重建打印机列表
        rebuildPrinterList();
        // 打印机状态改变的消息接管
        DzPrinterManager.stateEvents.register(printerStateHandler);
        // 连接消息的接管
        DzPrinterManager.infoEvents.register(connectionHandler);
    }

    @Override
    public void onPrevDestroy(DzActivity activity) {
        // The handlers are removed and any running discovery is stopped before the super call.
        DzPrinterManager.stateEvents.unregister(printerStateHandler);
        DzPrinterManager.infoEvents.unregister(connectionHandler);

        if (searchMode != 0) {
            stopSearch(true);
        }
        super.onPrevDestroy(activity);
    }

    @Override
    public void onResume(DzActivity activity) {
        super.onResume(activity);

        // The list refreshes after 100 ms only when no search is running.
        if (searchMode == 0) {
            // 延时执行
            listView.postDelayed(new PrinterListDelayedRefresh(this), 100);
        }
    }

    @Override
    public void onTitleOptionClick(View v) {
        // The title option toggles. It stops a running search, and otherwise starts one with the
        // start prompt.
        if (searchMode != 0) {
            stopSearch(true);
        } else {
            startSearch(true);
        }
    }

    /**
     * 刷新打印机列表。
     */
    void onPrinterInfoChanged(DzPrinterInfo printerInfo) {
        rebuildPrinterList();
    }

    /**
     * 刷新打印机列表
     */
    void reloadPrinterList() {
        rebuildPrinterList();
    }

    /**
     * 开始搜索
     *
     * @param showProgress 是否显示开始搜索的提示
     */
    void startSearch(boolean showProgress) {
        // 2 marks a search that showed the start toast. stopSearch uses it to decide whether to
        // show the stop toast; 1 means a silent search.
        searchMode = showProgress ? 2 : 1;
        activity.setOptionText(ResourceIds.str_stop);
        if (showProgress) {
            DzToast.showResourceText(ResourceIds.toast_discovery_started);
        }
        // Only the per-search data is reset, so RSSI levels from the last search disappear.
        // discoveredPrinters is kept, so earlier finds stay listed.
        newFoundCount = 0;
        latestPrinters.clear();
        rebuildPrinterList();

        BluetoothPrinter.getInstance().startDiscovery(AddressType.DUAL);
    }

    // Reads only latestPrinters, so a printer not seen in the current search returns null.
    Integer getRssiByName(String name) {
        PrinterAddress address = latestPrinters.get(DzString.toUpperOrEmpty(name));
        return address == null ? null : address.rssi;
    }

    /**
     * 搜索到打印机时调用：名称未出现过则重建列表；否则只更新对应的打印机项。
     */
    void onPrinterFound(PrinterAddress printer) {
        if (printer == null) {
            return;
        }
        // source keeps the received address for its name and RSSI. printer may be replaced by a
        // copy whose type is derived from the name.
        PrinterAddress source = printer;
        // Non-WiFi addresses take their type from getPrinterType on the shown name. A name that
        // maps to none of SPP, LSPP, BLE or Dual drops the result.
        if (printer.addressType != AddressType.WiFi) {
            switch (BluetoothUtils.getPrinterType(printer.shownName)) {
                case SPP: // 传统蓝牙设备
                case LSPP:
                    printer = new PrinterAddress(printer, AddressType.SPP);
                    break;
                case BLE: // 低功耗蓝牙设备
                    printer = new PrinterAddress(printer, AddressType.BLE);
                    break;
                case Dual: // 双模蓝牙设备
                    printer = new PrinterAddress(printer, AddressType.DUAL);
                    break;
                default:
                    return;
            }
        }

        String name = DzString.toUpperOrEmpty(source.shownName);
        // A name is known if it already has an entry, and this includes the connected printer.
        if (printerEntries.containsKey(name)) {
            // 更新旧地址

            PrinterAddress oldPrinter = latestPrinters.get(name);
            // 出现低功耗地址而已记录的是其他类型地址时，沿用已记录的地址
            if (printer.addressType2 == AddressType.BLE &&
                    oldPrinter != null && oldPrinter.addressType2 != AddressType.BLE) {
                // If a BLE address arrives while the latest address for this name has another
                // type, the old address is kept. It takes the new RSSI, or the remembered one when
                // the new RSSI is null.
                Integer rssi = source.rssi;
                if (rssi == null) {
                    // 没有信号级别时，使用已记录的信号级别
                    rssi = getRssiByName(printer.shownName);
                }
                printer = new PrinterAddress(oldPrinter, rssi);

            } else if (printer.rssi == null) {
                // 没有 RSSI 时，使用已记录的 RSSI。
                Integer rssi = getRssiByName(printer.shownName);
                if (rssi != null) {
                    // For any other address without an RSSI, the remembered RSSI is reused when
                    // there is one.
                    printer = new PrinterAddress(printer, printer.addressType2, rssi);
                }
            }

            // discoveredPrinters is updated only for names already in it, so finding the connected
            // printer again does not add it to the searched group.
            if (discoveredPrinters.containsKey(name)) {
                discoveredPrinters.put(name, printer);
            }
            latestPrinters.put(name, printer);
            // The MAC key is also uppercased with toUpperOrEmpty.
            printersByAddress.put(DzString.toUpperOrEmpty(printer.macAddress), printer);

            // An address equal to the previous one, compared by equalsAddress with true, changes
            // nothing on screen.
            if (printer.equalsAddress(oldPrinter, true)) {
                return;
            }

            // A change in the display flags needs a full rebuild. Otherwise only this name's row
            // is redrawn.
            if (updateAddressFlags()) {
                // 显示标志改变，重建列表。
                rebuildPrinterList();
            } else {
                // 只刷新打印机项。
                ConnectablePrinterItem item = printerItems.get(name);
                item.refreshView();
            }

        } else {
            // 添加一条新的地址
            newFoundCount++;

            // A new name is counted for the stop toast and stored in all three maps. The list is
            // then rebuilt so the printer appears in the searched group.
            discoveredPrinters.put(name, printer);
            latestPrinters.put(name, printer);
            printersByAddress.put(DzString.toUpperOrEmpty(printer.macAddress), printer);
            rebuildPrinterList();
        }
    }

    /**
     * 停止搜索
     *
     * @param showToastMessage 为 true 时停止底层搜索且不提示；否则在需要时显示停止提示
     */
    void stopSearch(boolean showToastMessage) {
        activity.setOptionText(ResourceIds.str_search);

        if (showToastMessage) {
            // With true, discovery is stopped and no toast is shown. With false, discovery is not
            // stopped here. The toast, formatted with newFoundCount, appears if the search showed
            // its start prompt or found at least one new printer.
            BluetoothPrinter.getInstance().stopDiscovery(131072);

        } else if (searchMode == 2 || newFoundCount > 0) {
            // 显示停止提示
            DzToast.showText(DzString.formatResource(ResourceIds.toast_discovery_stoped, newFoundCount));
        }
        // searchMode is reset before the rebuild so the header flag reflects the idle state.
        searchMode = 0;
        rebuildPrinterList();
    }

    /**
     * 打印机连接状态类型
     */
    enum PrinterType {
        Connected, // 已连接
        History, // 历史记录
        Bonded, // 已配对
        Searched, // 已搜索
    }

    /**
     * 打印机连接状态及信息
     */
    class PrinterEntry {

        public final DzPrinterInfo info;// 打印机信息

        public final PrinterType type;// 打印机连接状态

        public PrinterEntry(DzPrinterInfo info, PrinterType type) {
            this.info = info;
            this.type = type;
        }
    }

    /**
     * 格式化打印机总数量
     */
    Object formatTitleWithCount(int resourceId, int size) {
        // A count of zero or less returns the bare resource id, boxed as an Integer, instead of a
        // String. A count of 3 returns the resolved title with " (3)" appended.
        if (size <= 0) {
            return resourceId;
        }
        return AppResources.getString(resourceId) + " (" + size + ")";
    }

    /**
     * 打印机项
     */
    protected class ConnectablePrinterItem extends PrinterListItem {

        public ConnectablePrinterItem(DzPrinterInfo printer) {
            super(printer);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        protected Integer getRssiLevel() {
            // Each row reads its RSSI from latestPrinters by device name whenever it asks for it,
            // so it follows the current search without being rebuilt.
            return getRssiByName(printerInfo.mDeviceName);
        }
    }

}
