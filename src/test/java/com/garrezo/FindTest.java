/*
 * Drives the app's find tab through Robolectric using the steps inherited from AppSteps: listing
 * documents and banners, pull-to-refresh, document search with paging and an empty result, and
 * switching team while logged out. Every test starts from findTab, which opens the main screen
 * without logging in and waits for the document list to fill. The small static helpers read
 * adapter counts and row titles straight from the list views, so the assertions do not depend on
 * which rows are laid out on screen.
 */
package com.garrezo;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garrezo.activity.WebViewtGGActivity;
import com.garrezo.findfragment.SearchActivity;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FindTest extends AppSteps {

    /**
     * Opens the main screen with an empty intent and no login, switches to the find tab, and waits
     * until the document list exists and holds at least one row, so callers can count or read rows
     * at once.
     */
    private MainActivity findTab() {
        MainActivity main = open(MainActivity.class, new Intent());
        click(main, R.id.find_tab);
        waitUntil(() -> main.findViewById(R.id.no_scroll_listview) != null && rows(main.findViewById(R.id.no_scroll_listview)) > 0);
        return main;
    }

    private static int rows(View list) {
        return ((ListView) list).getAdapter().getCount();
    }

    /**
     * Builds a fresh row view through the adapter with no view to reuse, so a row that is not on
     * screen can still be read.
     */
    private static String title(ListView list, int position) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.title)).getText().toString();
    }

    /** The rows of a MorePageListView, without its refresh and load-more rows. */
    private static int results(View list) {
        return ((HeaderViewListAdapter) ((ListView) list).getAdapter()).getWrappedAdapter().getCount();
    }

    private static void search(SearchActivity search, String text) {
        type(search, R.id.infor_tv, text);
        // Only a key-down Enter is dispatched to the search field; that event is what starts the
        // search here.
        search.findViewById(R.id.infor_tv).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    @Test
    public void findTabShowsBannersAndDocumentsRefreshesAndOpensOne() {
        MainActivity main = findTab();
        ListView documents = (ListView) main.findViewById(R.id.no_scroll_listview);
        assertEquals(10, rows(documents));
        assertEquals("支部工作手册", title(documents, 0));
        ViewGroup pager = (ViewGroup) main.findViewById(R.id.pager);
        waitUntil(() -> pager.getChildCount() > 0);

        JsonObject added = new JsonObject();
        // The new document is added to the server's document list before the pull, and the wait
        // passes only once it shows as row 0 of the refreshed list.
        for (String[] field : new String[][]{{"title", "新党章学习资料"}, {"create_time", "2026-12-01"}, {"pic", "pic/101.png"}, {"url", "doc.html?id=13"}}) {
            added.addProperty(field[0], field[1]);
        }
        server.list("find_documents").add(added);
        pull(main.findViewById(R.id.refreshLayout));
        waitUntil(() -> "新党章学习资料".equals(title(documents, 0)));

        // Clicking row 0, now the added document, must open the web screen loading the site
        // address followed by that document's url field.
        documents.performItemClick(null, 0, 0);
        WebViewtGGActivity page = next();
        assertEquals("http://www.site.example/app/doc.html?id=13", shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        // Each banner is clicked in turn and the loaded addresses are compared as a set, so the
        // order in which the pager holds its pages does not matter.
        Set<String> banners = new HashSet<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            pager.getChildAt(i).findViewById(R.id.image_logo).performClick();
            banners.add(shadowOf((WebView) next().findViewById(R.id.webview)).getLastLoadedUrl());
        }
        assertEquals(new HashSet<>(Arrays.asList("http://www.site.example/app/doc.html?id=12", "http://www.site.example/app/doc.html?id=1")), banners);
    }

    @Test
    public void searchDocumentsLoadsMoreClearsAndSaysWhenNothingIsFound() {
        click(findTab(), R.id.search_relative);
        SearchActivity search = next();
        ListView list = (ListView) search.findViewById(R.id.listview);
        search(search, "党章");
        // Ten results arrive first and scrolling to the end loads one more; with the refresh row
        // at position 0 of the full adapter, the eleventh result sits at position 11.
        waitUntil(() -> results(list) == 10);
        scrollToEnd(list);
        waitUntil(() -> results(list) == 11);
        assertEquals("党章学习资料（一）", title(list, 11));

        // The clear button must empty the results with no wait, and a search that matches nothing
        // must show the empty-text view and hide the list.
        click(search, R.id.serach_del);
        assertEquals(0, results(list));
        search(search, "没有这份文档");
        waitUntil(() -> search.findViewById(R.id.text_tv).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void switchTeamAsksToLogInFirst() {
        // findTab never logs in, so the switch-team button has to send the user to the login
        // screen.
        click(findTab(), R.id.change_team);
        assertTrue(next() instanceof LoginActivity);
    }
}
