/*
 * Renders one printer as a menu row. It inflates or reuses the printer item layout, fills the name
 * and address from the DzPrinterInfo given at construction, and shows the Bluetooth type and a
 * signal icon only when the class-wide flags allow. Rows for connect time, printer type and
 * software and hardware versions appear only while the printer is connected. Subclasses supply the
 * signal reading through getRssiLevel.
 */
package app.printer.ui;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import com.syrovia.data.DzPrinterInfo;
import com.syrovia.data.PrinterDisplayUtils;
import com.syrovia.printer.PrinterInterface;
import com.syrovia.printer.R;
import app.res.ViewIds;
import com.syrovia.printer.res.DrawableIds;
import com.syrovia.view.ViewUtils;
import com.syrovia.view.menu.MenuItem;

/**
 * The lint warning for inflating without a parent is silenced; with a null root, the layout root's
 * own layout parameters are not applied.
 */
@SuppressLint("InflateParams")
public abstract class PrinterListItem extends MenuItem
{
    /**
     * Both flags are static and shared by every item, so a change shows up on each row the next
     * time its view is bound.
     */
    public static boolean showRssi;    // 用于控制是否显示信号强度图标
    public static boolean showBtType;  // 用于控制是否显示蓝牙类型
    
    public PrinterListItem(DzPrinterInfo pr)
    {
        // No icon is passed to the menu item, and the title is taken from the printer's shown name
        // at construction.
        super(null, pr.getShownName());
        printerInfo = pr;
    }
    
    public final DzPrinterInfo printerInfo;
    
    @Override
    protected boolean isClickable()
    {
        return false;
    }

    /**
     * initView converts this raw reading with rssiToLevel and then adds one to get an index into
     * rssiIcons.
     */
    abstract protected Integer getRssiLevel(); // 用于获取当前打印机的信号强度
    
    /**
     * Index 0 holds 0 rather than a drawable id and is reached when rssiToLevel returns -1;
     * indices 1 to 6 match levels 0 to 5, so level 2 + 1 = 3 selects printer_rssi_2.
     */
    public final static int []rssiIcons = new int[] {
        0,
        DrawableIds.printer_rssi_0,
        DrawableIds.printer_rssi_1,
        DrawableIds.printer_rssi_2,
        DrawableIds.printer_rssi_3,
        DrawableIds.printer_rssi_4,
        DrawableIds.printer_rssi_5,
    };
    
    @Override
    protected View initView(View view, ViewGroup parent)
    {
        // A recycled view is reused as it is, and only a null one is inflated.
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_printer, null);
        }

        TableRow tr_item_connect_time = (TableRow) view.findViewById(ViewIds.tr_item_connect_time);
        TableRow tr_item_printer_type = (TableRow) view.findViewById(ViewIds.tr_item_printer_type);
        TableRow tr_item_printer_softversion = (TableRow) view.findViewById(ViewIds.tr_item_printer_softversion);
        TableRow tr_item_printer_hardversion = (TableRow) view.findViewById(ViewIds.tr_item_printer_hardversion);
        
        TextView txt_item_printer_name = (TextView) view.findViewById(ViewIds.txt_item_printer_name);
        TextView txt_item_printer_bttype = (TextView) view.findViewById(ViewIds.txt_item_printer_bttype);
        ImageView img_item_printer_rssi = (ImageView) view.findViewById(ViewIds.img_item_printer_rssi);
        TextView txt_item_connect_time = (TextView) view.findViewById(ViewIds.txt_item_connect_time);
        TextView txt_item_printer_type = (TextView) view.findViewById(ViewIds.txt_item_printer_type);
        TextView txt_item_printer_address = (TextView) view.findViewById(ViewIds.txt_item_printer_address);
        TextView txt_item_printer_softversion = (TextView) view.findViewById(ViewIds.txt_item_printer_softversion);
        TextView txt_item_printer_hardversion = (TextView) view.findViewById(ViewIds.txt_item_printer_hardversion);

        // A view without the name field is treated as the wrong layout and null is returned; the
        // other views are used without null checks, so the layout is expected to contain all of
        // them.
        if (txt_item_printer_name == null) return null;
        
        ViewUtils.setTextContent(txt_item_printer_name, printerInfo.mDeviceName);
        if (showBtType) {
            ViewUtils.setTextContent(txt_item_printer_bttype, printerInfo.getAddressType());
            txt_item_printer_bttype.setVisibility(View.VISIBLE);
        } else {
            txt_item_printer_bttype.setVisibility(View.GONE);
        }
        if (showRssi) {
            int lorr = PrinterInterface.PrinterAddress.rssiToLevel(getRssiLevel()) + 1;
            // Any index outside 0 to 6 after the shift, for example a level of -2 giving -1,
            // clears the icon instead of throwing.
            if ((lorr < 0) || (lorr >= rssiIcons.length)) {
                ViewUtils.setImageContent(img_item_printer_rssi, null);
            } else {
                ViewUtils.setImageContent(img_item_printer_rssi, rssiIcons[lorr]);
            }
            img_item_printer_rssi.setVisibility(View.VISIBLE);
        } else {
            img_item_printer_rssi.setVisibility(View.GONE);
        }
        ViewUtils.setTextContent(txt_item_printer_address, printerInfo.mDeviceAddress);
        // A connected printer shows four detail rows; otherwise they are hidden, so a recycled
        // view does not keep values from an earlier connected printer.
        if(printerInfo.isConnected())
        {
            tr_item_connect_time.setVisibility(View.VISIBLE);
            ViewUtils.setTextContent(txt_item_connect_time, printerInfo.getShownConnectTime());
            tr_item_printer_type.setVisibility(View.VISIBLE);
            ViewUtils.setTextContent(txt_item_printer_type, PrinterDisplayUtils.toPrinterTypeName(printerInfo.mDeviceType));
            tr_item_printer_softversion.setVisibility(View.VISIBLE);
            ViewUtils.setTextContent(txt_item_printer_softversion, printerInfo.mSoftwareVersion);
            tr_item_printer_hardversion.setVisibility(View.VISIBLE);
            ViewUtils.setTextContent(txt_item_printer_hardversion, printerInfo.mHardwareVersion);
        }
        else
        {
            tr_item_connect_time.setVisibility(View.GONE);
            tr_item_printer_type.setVisibility(View.GONE);
            tr_item_printer_softversion.setVisibility(View.GONE);
            tr_item_printer_hardversion.setVisibility(View.GONE);
        }

        return view;
    }
}
