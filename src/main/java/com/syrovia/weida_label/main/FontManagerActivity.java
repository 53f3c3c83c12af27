/*
 * Lists fonts grouped by group name and lets the user pick an available one, returning its font
 * info as the page's result. loadFontItems rebuilds the list and an index from upper-cased font
 * name to row. FontChangeHandler is registered on FontManager.piFontChanged after the first load;
 * it calls loadFontItems for message 1 and updateFontStatus for message 2. The title option button
 * asks FontManager to refresh its font infos, and onPrevDestroy unregisters the handler.
 */
package com.syrovia.weida_label.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import app.res.StringIds;
import app.res.items.FontItem;
import com.syrovia.cloud.font.Font;
import com.syrovia.cloud.font.FontManager;
import com.syrovia.cloud.font.FontTemplateCache;
import com.syrovia.common.DzString;
import com.syrovia.view.DzActivity;
import com.syrovia.view.DzListViewActivity;
import com.syrovia.view.MenuListPage;
import com.syrovia.view.menu.ItemsBuilder;
import com.syrovia.view.menu.MenuItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint ( "HandlerLeak" )
public class FontManagerActivity extends MenuListPage implements AdapterView.OnItemClickListener
{
    protected Handler fontChangeHandler;
    // Keyed by upper-cased font name, so status updates match whatever the case; cleared and
    // refilled on every loadFontItems.
    protected final Map<String, FontItem> fontItems = new HashMap<String, FontItem>();

    protected FontManagerActivity( DzActivity.Callback callback )
    {
        super( callback );
    }

    public static void start( Context context, DzActivity.Callback callback )
    {
        DzListViewActivity.start( context, new FontManagerActivity( callback ) );
    }

    @Override
    protected void onTitleOptionClick( View v )
    {
        super.onTitleOptionClick( v );

        FontManager.refreshFontInfos();
    }

    @Override
    public void onItemClick( AdapterView<?> parent, View view, int position, long id )
    {
        // Clicks that arrive before any adapter exists are ignored.
        if ( adapter == null )
        {
            return;
        }

        MenuItem item = MenuItem.getData( view );
        if ( item instanceof FontItem )
        {
            FontTemplateCache.FontStatusInfo status = ( (FontItem) item ).getStatusInfo();
            // Only available fonts can be chosen; a null status or any other status leaves the
            // page open.
            if ( status != null && status.fontStatus == FontTemplateCache.FontStatus.IsAvailable )
            {
                activity.finishOk( status.fontInfo );
                activity.finish();
            }
        }
    }

    @Override
    public void onPostCreate( DzActivity activity, Bundle savedInstanceState )
    {
        this.activity.setTitle( StringIds.item_font_manager );
        this.activity.setOptionText( StringIds.str_refresh );

        // Items are built first, so updateFontStatus has entries in fontItems to match against,
        // and the adapter they make exists for the click listener.
        loadFontItems();

        if ( adapter != null )
        {
            listView.setOnItemClickListener( this );
        }

        fontChangeHandler = new FontChangeHandler( this );
        FontManager.piFontChanged.addHandler( fontChangeHandler );
        FontManager.checkFontVersion( true );

        super.onPostCreate( activity, savedInstanceState );
    }

    protected void loadFontItems()
    {
        fontItems.clear();

        List<ItemsBuilder> groups = new ArrayList<ItemsBuilder>();
        Map<String, ItemsBuilder> groupMap = new HashMap<String, ItemsBuilder>();

        // Groups keep the order in which their first font appears, because the list holds the
        // builders in insertion order and the map is only used for lookup. The group name is added
        // as each group's first item. Example: fonts in groups A, B, A give group A with two font
        // rows, then group B with one.
        for ( Font.FontInfo font : FontManager.getFontInfos().items )
        {
            String key = DzString.toStringSafe( font.groupName );
            ItemsBuilder group = groupMap.get( key );
            if ( group == null )
            {
                group = new ItemsBuilder();
                group.addItem( font.groupName );

                groups.add( group );
                groupMap.put( key, group );
            }

            FontItem item = new FontItem( font.fontNameL );
            item.setStatusInfo( FontManager.getFontStatus( font ) );

            // If two fonts upper-case to the same name, both rows stay in the list, but only the
            // later one receives status updates.
            fontItems.put( DzString.toUpperOrEmpty( font.fontName ), item );
            group.addItem( item );
        }

        List<MenuItem> items = new ArrayList<MenuItem>();
        for ( ItemsBuilder group : groups )
        {
            group.endGroup();
            items.addAll( group.getItems() );
        }

        setItems( items );
    }

    protected void updateFontStatus( FontTemplateCache.FontStatusInfo status )
    {
        // A status for a font not in the current list is dropped.
        String key = DzString.toUpperOrEmpty( status.fontInfo.fontName );
        if ( fontItems.containsKey( key ) )
        {
            fontItems.get( key ).setStatusInfo( status );
        }
    }

    @Override
    public void onPrevDestroy( DzActivity activity )
    {
        FontManager.piFontChanged.removeHandler( fontChangeHandler );

        super.onPrevDestroy( activity );
    }
}
