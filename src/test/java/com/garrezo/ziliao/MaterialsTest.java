/*
 * Drives the class-materials screen under Robolectric as a logged-in member, against the stub
 * store that the inherited helpers reach through server. Each test first calls materials(), which
 * builds the list activity and fills the shared materials field that titles(), tab() and open()
 * read, so those helpers cannot run before it. Tests then tap tabs, search, long-press and open
 * items, build each started activity from its recorded intent, and hand upload results back with
 * receiveResult.
 */
package com.garrezo.ziliao;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrezo.AppSteps;
import com.garrezo.R;
import com.garrezo.util.SPFUtile;
import com.garrezo.zuoye.ImageActivity;
import com.garrezo.zuoye.UploadingDataActivity;
import com.garrezo.zuoye.WenJianWebViewtActivity;
import com.garrezo.zuoye.WorkListModel;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MaterialsTest extends AppSteps {
    private CaisiDataActivity materials;

    @Before
    public void logIn() throws Exception {
        // Runs before every test, so each one starts signed in as the first account; the mine tab
        // and the delete rights checked below depend on this account.
        logIn("13800000001", "123456");
    }

    /** The class's materials as the home page opens them, loaded. */
    private CaisiDataActivity materials() {
        materials = build(CaisiDataActivity.class, new Intent().putExtra("class_id", "1").putExtra("title", "资料"));
        // Polls until at least one material has arrived, so callers see the loaded list rather
        // than an empty adapter.
        waitUntil(() -> materials.list.size() > 0);
        return materials;
    }

    private String titles() {
        // Appends a comma after every title, so titles A, B, C give "A,B,C," and an empty list
        // gives ""; the expected strings in the tests therefore end in a comma.
        StringBuilder titles = new StringBuilder();
        for (WorkListModel document : materials.list) {
            titles.append(document.getZl_document_title()).append(",");
        }
        return titles.toString();
    }

    /** Taps a tab or the search button and waits for the list. */
    private void tab(int id, String titles) {
        click(materials, id);
        // Waits for an exact match of the joined titles, not just a change, so passing "" waits
        // until the list is empty.
        waitUntil(() -> titles.equals(titles()));
    }

    @Test
    public void browseAndSearchAClassesMaterials() {
        materials();
        assertEquals("学习统计表格,讲座录音录像,党章学习资料,", titles());
        // A null convertView makes the adapter inflate a fresh row for the first material, whose
        // uploader and time fields are then read.
        View row = materials.listview_detail.getAdapter().getView(0, null, materials.listview_detail);
        assertEquals("李华", ((TextView) row.findViewById(R.id.name_tv)).getText().toString());
        assertEquals("2026-12-03 08:00", ((TextView) row.findViewById(R.id.time_tv)).getText().toString());
        tab(R.id.tv_my, "讲座录音录像,");
        // Searching the mine tab with this query finds nothing; the query stays in the field, so
        // the later switch to the latest tab shows only the matching material.
        type(materials, R.id.et_search, "党章");
        tab(R.id.btn_clear_search_text, "");
        tab(R.id.tv_new, "党章学习资料,");
    }

    @Test
    public void uploadAMaterialFromTheButtonAndSeeItInMine() throws Exception {
        materials();
        tab(R.id.tv_my, "讲座录音录像,");
        click(materials, R.id.rightBtn);
        // The upload is started for a result; its recorded intent both builds the upload screen
        // and identifies the request later in receiveResult.
        Intent started = shadowOf(materials).getNextStartedActivityForResult().intent;
        UploadingDataActivity upload = build(UploadingDataActivity.class, started);
        waitUntil(() -> upload.signs != null);
        type(upload, R.id.ed_headline, "新上传的资料");
        type(upload, R.id.ed_sketch, "第二讲提纲");
        pickFile(upload, R.id.tv_file, write("outline.txt", "第二讲提纲".getBytes(StandardCharsets.UTF_8)));
        click(upload, R.id.rightBtn);
        waitUntil(upload::isFinishing);
        // Separately built activities are not linked, so the finished upload's result code and
        // intent are delivered to the list by hand, after which the new material is expected first
        // in the mine tab.
        shadowOf(materials).receiveResult(started, shadowOf(upload).getResultCode(), shadowOf(upload).getResultIntent());
        waitUntil(() -> "新上传的资料,讲座录音录像,".equals(titles()));
        assertEquals("第二讲提纲", text(open(0), R.id.tv_ziliaodetail_title));
    }

    @Test
    public void deleteOnesOwnMaterialOnly() {
        materials();
        // Position 1 of the latest tab is the account's own material (the one the mine tab shows),
        // yet a long press there opens no delete dialog.
        materials.listview_detail.getOnItemLongClickListener().onItemLongClick(materials.listview_detail, null, 1, 1);
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        tab(R.id.tv_my, "讲座录音录像,");
        materials.listview_detail.getOnItemLongClickListener().onItemLongClick(materials.listview_detail, null, 0, 0);
        assertEquals("是否确定删除", dialogMessage());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        waitUntil(() -> materials.list.isEmpty());
        assertEquals(2, server.list("documents").size());
    }

    /** Taps a material of the list and opens its detail, loaded. */
    private CaisiZiliaoDetailActivity open(int position) {
        materials.listview_detail.getOnItemClickListener().onItemClick(materials.listview_detail, null, position, position);
        CaisiZiliaoDetailActivity detail = build(CaisiZiliaoDetailActivity.class, shadowOf(materials).getNextStartedActivity());
        waitUntil(() -> detail.list_bean.size() > 0);
        return detail;
    }

    @Test
    public void openAMaterialsPicturesDocumentsAndMedia() throws Exception {
        materials();
        CaisiZiliaoDetailActivity detail = open(2);
        assertEquals("党章学习资料", text(detail, R.id.title_text));
        assertEquals("上传人 : 13800000002", text(detail, R.id.tv_ziliaodetail_teacher));
        assertEquals("党章全文和封面", text(detail, R.id.tv_ziliaodetail_title));
        GridView files = (GridView) detail.findViewById(R.id.ziliaodetail_gridview);
        assertEquals(2, files.getAdapter().getCount());
        // Entry 1 is a picture and opens the image screen; entry 0 is a document and leaves
        // through an ACTION_VIEW intent on the file URL.
        files.performItemClick(null, 1, 1);
        ImageActivity picture = build(ImageActivity.class, shadowOf(detail).getNextStartedActivity());
        assertEquals("党章学习资料", text(picture, R.id.title_text));
        waitUntil(() -> ((ImageView) picture.findViewById(R.id.image)).getDrawable() != null);
        files.performItemClick(null, 0, 0);
        Intent document = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, document.getAction());
        assertEquals("http://files.example//wealth/doc/1/dangzhang.pdf", document.getDataString());

        CaisiZiliaoDetailActivity media = open(1);
        ((GridView) media.findViewById(R.id.ziliaodetail_gridview)).performItemClick(null, 1, 1);
        WenJianWebViewtActivity video = build(WenJianWebViewtActivity.class, shadowOf(media).getNextStartedActivity());
        assertEquals("讲座录音录像", text(video, R.id.title_text));
        // The media URL carries the login token read from shared preferences, so the expected
        // string is built from the same stored value.
        String token = SPFUtile.getSharePreferensFinals("token", RuntimeEnvironment.getApplication());
        assertEquals("http://api.example/app/cos/getMedia.php?filepath=/wealth/doc/1/talk.mp4&token=" + token,
                shadowOf((WebView) video.findViewById(R.id.webview)).getLastLoadedUrl());
        // Fetching the URL loaded in the web view must return the bytes of the stub file on disk,
        // so the stub server serves that media path.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/files/wealth/doc/1/talk.mp4")),
                new URL(shadowOf((WebView) video.findViewById(R.id.webview)).getLastLoadedUrl()).openStream().readAllBytes());
    }

    @Test
    public void aMaterialDeletedMeanwhileSaysSo() {
        materials();
        // Removed after the list has loaded, so the list still offers the material while the
        // detail's own request no longer finds it; the test relies on the third stored document
        // being the one shown at position 0.
        server.list("documents").remove(2);
        materials.listview_detail.getOnItemClickListener().onItemClick(materials.listview_detail, null, 0, 0);
        build(CaisiZiliaoDetailActivity.class, shadowOf(materials).getNextStartedActivity());
        waitUntil(() -> "该资料已被删除".equals(dialogMessage()));
    }
}
