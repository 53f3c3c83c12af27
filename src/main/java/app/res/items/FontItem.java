/*
 * Draws one font row for a list and starts a font download from the row's button. Callers pass a
 * FontStatusInfo to setStatusInfo, which hands the row's current view to refreshView. initView
 * then shows exactly one of the download button, the installed mark or the progress bar, chosen
 * from the status. It also shows the percentage while a download runs. With no status set, the row
 * is treated as not available.
 */
package app.res.items;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.res.R;

import com.syrovia.cloud.font.FontManager;
import com.syrovia.cloud.font.FontTemplateCache;
import com.syrovia.view.ViewUtils;
import com.syrovia.view.menu.MenuItem;

/**
 * A font row of the font manager: the font's name and its state, installed, downloading (with
 * the percentage) or a download button.
 */
public class FontItem extends MenuItem {
    /**
     * Null until setStatusInfo is called; initView and onClick both treat null as not downloaded.
     */
    protected FontTemplateCache.FontStatusInfo statusInfo;

    public FontItem(String fontNameL) {
        super(null, fontNameL);
    }

    public FontTemplateCache.FontStatusInfo getStatusInfo() {
        return statusInfo;
    }

    public void setStatusInfo(FontTemplateCache.FontStatusInfo statusInfo) {
        this.statusInfo = statusInfo;
        // The row's current view is passed on so the new state is applied to it.
        refreshView(getView());
    }

    /**
     * Rows are picked through the list's item click; only the download button is handled here.
     */
    @Override
    protected boolean isClickable() {
        return false;
    }

    @Override
    protected View initView(View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with no parent. A recycled view is reused, and every widget below is set
            // again so no state from another font stays visible.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_font, null);
        }
        ViewUtils.setTextContent((TextView) convertView.findViewById(R.id.listitem_name), getShownName());

        // A null status falls into the NotAvailable case, which shows the download button.
        FontTemplateCache.FontStatus status = statusInfo == null ? FontTemplateCache.FontStatus.NotAvailable : statusInfo.fontStatus;
        View download = convertView.findViewById(R.id.listitem_download);
        download.setVisibility(status == FontTemplateCache.FontStatus.NotAvailable ? View.VISIBLE : View.GONE);
        // The listener goes on the button only, which matches isClickable returning false.
        download.setOnClickListener(this);
        convertView.findViewById(R.id.listitem_downloaded).setVisibility(status == FontTemplateCache.FontStatus.IsAvailable ? View.VISIBLE : View.GONE);
        convertView.findViewById(R.id.listitem_progressbar).setVisibility(status == FontTemplateCache.FontStatus.IsDownloading ? View.VISIBLE : View.GONE);
        TextView percent = (TextView) convertView.findViewById(R.id.listitem_percent);
        // The percentage depends on the info's class, not on fontStatus; a DownloadingInfo with 42
        // shows "42%".
        if (statusInfo instanceof FontTemplateCache.DownloadingInfo) {
            percent.setVisibility(View.VISIBLE);
            ViewUtils.setTextContent(percent, ((FontTemplateCache.DownloadingInfo) statusInfo).percent + "%");
        } else {
            percent.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // A download starts only from the NotAvailable state, so taps while downloading or after
        // install do nothing.
        if (statusInfo != null && statusInfo.fontStatus == FontTemplateCache.FontStatus.NotAvailable) {
            FontManager.downloadFont(statusInfo.fontInfo);
        }
    }
}
