/*
 * Each case catches its own exceptions, so a failure partway through stops that case without
 * feedback and may leave the adapter set but the layout unchanged. Cases 2 and 4 to 7 read history
 * through office.readHistoryEntries with their own code. Each of those cases keeps its
 * TextListAdapter in a separate office field, and ItemClickHandler compares gridView's adapter
 * against those same fields to decide how to open a row.
 */
package sibling.Office.pro;

import android.widget.LinearLayout;
import android.widget.Toast;

import java.util.ArrayList;
import sibling.Office.dialog.ImageGalleryAdapter;
import sibling.Office.dialog.IndexListener;
import sibling.Office.dialog.TextListAdapter;
import sibling.Office.dialog.TutorialAdapter;

/**
 * Switches office.gridView to the adapter for the tab index. Adapters are built on first use and
 * cached on office, so later visits reuse the data from the first load. Indexes 3, 8 and 9 empty
 * the list; any other value outside 0-9 leaves it unchanged.
 */
class ListModeHandler implements IndexListener
{
    final MainOffice office;

    ListModeHandler(MainOffice office)
    {
        this.office = office;
    }

    public void onIndex(int index)
    {
            switch(index)
            {
            // The gallery list shows at a fixed width of 130 px and full parent height.
            case 0:

                try{ if (office.panelView==null)
                         office.panelView = new ImageGalleryAdapter(MainOffice.instance);

                     office.gridView.setAdapter(office.panelView);
                     office.gridView.setLayoutParams(new LinearLayout.LayoutParams(130, LinearLayout.LayoutParams.FILL_PARENT));
                     office.gridView.invalidate();
                }catch(Throwable t){}

                break;

            // The tutorial list uses the same fixed 130 px width.
            case 1:

                try{ if (office.menuView==null)
                         office.menuView = new TutorialAdapter(MainOffice.instance);

                     office.gridView.setAdapter(office.menuView);
                     office.gridView.setLayoutParams(new LinearLayout.LayoutParams(130, LinearLayout.LayoutParams.FILL_PARENT));
                     office.gridView.invalidate();
                }catch(Throwable t){}

                break;

            case 2:

                try {
                    ArrayList<String> entryList = new ArrayList<String>();
                    // readHistoryEntries returns the entries and also fills entryList; both go to
                    // TextListAdapter. If entryList is empty, toArray(new String[1]) returns that
                    // one-element array holding null rather than an empty array.
                    String[] entries = office.readHistoryEntries((byte)29, entryList);

                    // A null result clears the list and shows a hint toast; this is the only
                    // history case that gives feedback when empty.
                    if (entries == null)
                    {
                        office.gridView.setAdapter(null);
                        Toast.makeText(MainOffice.instance, "Here you'll find Recently opened files from the cloud storage.", Toast.LENGTH_LONG).show();
                    }else
                    {
                        // Entries are read again on every visit. Once sourceView exists, the fresh
                        // entries are discarded and the first loaded list is shown again. The same
                        // instance is kept because ItemClickHandler matches it by reference.
                        if (office.sourceView == null)
                            office.sourceView = new TextListAdapter(MainOffice.instance, entries, entryList.toArray(new String[1]));

                        office.gridView.setAdapter(office.sourceView);
                        // The width is the adapter's listWidth truncated to int plus a 10 px
                        // margin; for example, a listWidth of 212.7 gives 212 + 10 = 222.
                        office.gridView.setLayoutParams(new LinearLayout.LayoutParams((int)office.sourceView.listWidth+10, LinearLayout.LayoutParams.FILL_PARENT));
                    }

                    // Invalidate runs in both branches, whether the list was cleared or filled.
                    office.gridView.invalidate();
                }catch(Throwable t){}

                break;
            // Index 3 only clears the list.
            case 3:

                try{
                    office.gridView.setAdapter(null);

                }catch(Throwable t){}

                break;
            case 4:

                try {
                    ArrayList<String> entryList = new ArrayList<String>();
                    // Same pattern as index 2, cached in sideViewTwo, with no hint when there are
                    // no entries.
                    String[] entries = office.readHistoryEntries((byte)25, entryList);

                    // Here a null result clears the list silently, even if sideViewTwo was cached
                    // on an earlier visit.
                    if (entries == null)
                        office.gridView.setAdapter(null);
                    else
                    {
                        if (office.sideViewTwo == null)
                            office.sideViewTwo = new TextListAdapter(MainOffice.instance, entries, entryList.toArray(new String[1]));

                        office.gridView.setAdapter(office.sideViewTwo);
                        office.gridView.setLayoutParams(new LinearLayout.LayoutParams((int)office.sideViewTwo.listWidth+10, LinearLayout.LayoutParams.FILL_PARENT));
                    }

                    office.gridView.invalidate();
                }catch(Throwable t){}

                break;
            case 5:

                try {
                    ArrayList<String> entryList = new ArrayList<String>();
                    // Same pattern, cached in sideViewOne.
                    String[] entries = office.readHistoryEntries((byte)22, entryList);

                    // A null result clears the list even when sideViewOne is already cached.
                    if (entries == null)
                        office.gridView.setAdapter(null);
                    else
                    {
                        if (office.sideViewOne==null)
                            office.sideViewOne = new TextListAdapter(MainOffice.instance, entries, entryList.toArray(new String[1]));

                        office.gridView.setAdapter(office.sideViewOne);
                        office.gridView.setLayoutParams(new LinearLayout.LayoutParams((int)office.sideViewOne.listWidth+10, LinearLayout.LayoutParams.FILL_PARENT));
                    }

                    office.gridView.invalidate();
                }catch(Throwable t){}

                break;

            case 6:

                try {
                    ArrayList<String> entryList = new ArrayList<String>();
                    // Same pattern, cached in sideViewThree.
                    String[] entries = office.readHistoryEntries((byte)27, entryList);

                    // A null result clears the list even when sideViewThree is already cached.
                    if (entries == null)
                        office.gridView.setAdapter(null);
                    else
                    {
                        if (office.sideViewThree==null)
                            office.sideViewThree = new TextListAdapter(MainOffice.instance, entries, entryList.toArray(new String[1]));

                        office.gridView.setAdapter(office.sideViewThree);
                        office.gridView.setLayoutParams(new LinearLayout.LayoutParams((int)office.sideViewThree.listWidth+10, LinearLayout.LayoutParams.FILL_PARENT));
                    }

                    office.gridView.invalidate();
                }catch(Throwable t){}

                break;
            case 7:

                try {
                    ArrayList<String> entryList = new ArrayList<String>();
                    // Same pattern, cached in opacityView.
                    String[] entries = office.readHistoryEntries((byte)28, entryList);

                    // A null result clears the list even when opacityView is already cached.
                    if (entries == null)
                        office.gridView.setAdapter(null);
                    else
                    {
                        if (office.opacityView==null)
                            office.opacityView = new TextListAdapter(MainOffice.instance, entries, entryList.toArray(new String[1]));

                        office.gridView.setAdapter(office.opacityView);
                        office.gridView.setLayoutParams(new LinearLayout.LayoutParams((int)office.opacityView.listWidth+10, LinearLayout.LayoutParams.FILL_PARENT));
                    }

                    office.gridView.invalidate();
                }catch(Throwable t){}

                break;
            // Indexes 8 and 9 only clear the list, like index 3.
            case 8:

                try{
                    office.gridView.setAdapter(null);

                }catch(Throwable t){}

                break;
            case 9:

                try{
                    office.gridView.setAdapter(null);

                }catch(Throwable t){}
            }
    }
}
