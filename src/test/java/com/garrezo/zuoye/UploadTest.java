/*
 * Drives the homework screen (UploadingDataTwoActivity) and the material screen
 * (UploadingDataActivity) the way a user does: it fills in the fields, picks pictures, files and
 * teachers, and presses submit. It then checks the toasts, the result handed back, the item the
 * server added and the bytes stored at each uploaded path. Before each test, @Before logs in and
 * writes two PNG pictures and two small files into external storage. homework() and material()
 * open a screen and wait until its signs field is set. The failure tests clear that field
 * afterwards to force the submit to fail.
 */
package com.garrezo.zuoye;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.garrezo.AppSteps;
import com.garrezo.R;
import com.garrezo.util.SPFUtile;
import com.google.gson.JsonObject;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;
import standin.Uploads;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Submitting homework and uploading a material: pictures and files go to the storage, the server holds the item. */
public class UploadTest extends AppSteps {
    /**
     * These files are rewritten before every test, so one test deleting notes does not affect the
     * tests that run after it.
     */
    private File red, blue, notes, plan;
    /**
     * The raw bytes are kept so a stored file can be compared byte for byte with
     * assertArrayEquals. Pictures are checked by size and colour instead.
     */
    private final byte[] notesBytes = "%PDF-1.4\n作业正文\n%%EOF\n".getBytes(StandardCharsets.UTF_8);
    private final byte[] planBytes = "学习计划：第一周读原著，第二周写心得".getBytes(StandardCharsets.UTF_8);

    @Before
    public void logInAndWriteFiles() throws Exception {
        // This must run before any screen opens, because homework() reads the "token" preference
        // for its teacher request.
        logIn("13800000001", "123456");
        // The two pictures differ in both width and height (40x30 and 30x60), so assertPicture can
        // tell which upload is which and would catch swapped dimensions.
        red = picture("red.png", 40, 30, Color.RED);
        blue = picture("blue.png", 30, 60, Color.BLUE);
        notes = write("notes.pdf", notesBytes);
        plan = write("plan.doc", planBytes);
    }

    @Test
    public void submitHomework() throws Exception {
        UploadingDataTwoActivity screen = homework();

        // With nothing entered, the title is checked first, so its toast comes before the teacher
        // one.
        click(screen, R.id.rightBtn);
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.ed_headline_two, "第一次作业");
        click(screen, R.id.rightBtn);
        assertEquals("请选择老师", ShadowToast.getTextOfLatestToast());
        // A submit that fails validation leaves the button enabled so the user can try again.
        assertTrue(screen.findViewById(R.id.rightBtn).isEnabled());

        pickPictures(screen, R.id.tv_photo_two, red, blue);
        // The picture delete control appears only once at least one picture is picked.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.imagedelect_sctu_two).getVisibility());
        pickFile(screen, R.id.tv_file_two, notes);
        pickTeachers(screen, "王老师", "赵老师");
        // The picked names are shown comma-joined in the order they were picked; teacher_mem_ids
        // below follows the same order.
        assertEquals("王老师,赵老师", text(screen, R.id.teacher_name));
        click(screen, R.id.rightBtn);

        // The submit finishes asynchronously, after the uploads complete, so the test waits for
        // the screen to close before it checks anything.
        waitUntil(screen::isFinishing);
        assertEquals(100, shadowOf(screen).getResultCode());
        assertEquals("true", shadowOf(screen).getResultIntent().getStringExtra("flag_five"));
        // Exactly one work is added on top of the seeded ones, and added() returns it as the last
        // entry.
        assertEquals(seededWorks + 1, server.list("works").size());
        JsonObject work = added("works");
        assertEquals("第一次作业", work.get("work_title").getAsString());
        assertEquals("3,4", work.get("teacher_mem_ids").getAsString());
        // class_id echoes the "1" that homework() put in the intent.
        assertEquals("1", work.get("class_id").getAsString());
        assertEquals("1", work.get("memid").getAsString());
        // file_path is comma-joined, with the pictures first in pick order and then the files: two
        // pictures plus one file gives three paths.
        String[] paths = work.get("file_path").getAsString().split(",");
        assertEquals(3, paths.length);
        // Homework uploads sit under /wealth/work/1/, while materials go under /wealth/doc/1/.
        assertTrue(paths[0].startsWith("/wealth/work/1/"));
        assertPicture(paths[0], 40, 30, Color.RED);
        assertPicture(paths[1], 30, 60, Color.BLUE);
        // A picked file is stored unchanged, byte for byte.
        assertArrayEquals(notesBytes, Uploads.find(paths[2]));
    }

    @Test
    public void homeworkIsRefusedWithoutATeacherWhateverItHolds() throws Exception {
        UploadingDataTwoActivity screen = homework();
        type(screen, R.id.ed_headline_two, "没有老师的作业");
        // A title and a file are not enough: with no teacher picked, the teacher toast still
        // shows.
        pickFile(screen, R.id.tv_file_two, notes);
        click(screen, R.id.rightBtn);
        assertEquals("请选择老师", ShadowToast.getTextOfLatestToast());
        // A title of only spaces counts as empty; the title toast returns even though a teacher is
        // now picked.
        type(screen, R.id.ed_headline_two, "  ");
        pickTeachers(screen, "赵老师");
        click(screen, R.id.rightBtn);
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        // A refused submit neither closes the screen nor disables the back button.
        assertTrue(!screen.isFinishing() && screen.findViewById(R.id.leftBtn).isEnabled());
        assertEquals(seededWorks, server.list("works").size());
    }

    /** With pictures and files, the file chain counts its own uploads and leaves no file out. */
    @Test
    public void homeworkWithAPictureAndTwoFilesUploadsEveryFile() throws Exception {
        UploadingDataTwoActivity screen = homework();
        type(screen, R.id.ed_headline_two, "读书笔记");
        pickPictures(screen, R.id.tv_photo_two, blue);
        pickFile(screen, R.id.tv_file_two, notes);
        // Two picks of the file control add up rather than replace each other, and the second file
        // still gets uploaded.
        pickFile(screen, R.id.tv_file_two, plan);
        pickTeachers(screen, "王老师");
        click(screen, R.id.rightBtn);

        waitUntil(screen::isFinishing);
        JsonObject work = added("works");
        // With a single teacher, the id list has no comma.
        assertEquals("3", work.get("teacher_mem_ids").getAsString());
        String[] paths = work.get("file_path").getAsString().split(",");
        assertPicture(paths[0], 30, 60, Color.BLUE);
        assertArrayEquals(notesBytes, Uploads.find(paths[1]));
        assertArrayEquals(planBytes, Uploads.find(paths[2]));
    }

    /** The file list takes the suffix from the last dot, so a file such as "notes.v2.pdf" is listed and uploaded. */
    @Test
    public void homeworkWithAFileWhoseNameHasTwoDots() throws Exception {
        UploadingDataTwoActivity screen = homework();
        type(screen, R.id.ed_headline_two, "第二稿");
        // The file is written here, under a name that has two dots.
        pickFile(screen, R.id.tv_file_two, write("notes.v2.pdf", notesBytes));
        pickTeachers(screen, "王老师");
        click(screen, R.id.rightBtn);

        waitUntil(screen::isFinishing);
        // With one file and no pictures, file_path is that single path and contains no comma.
        assertArrayEquals(notesBytes, Uploads.find(added("works").get("file_path").getAsString()));
    }

    /** A picture that the storage refuses, or a picked file gone before the submit, ends the submit with a message. */
    @Test
    public void homeworkThatCannotBeSentSaysSoAndClosesTheScreen() throws Exception {
        UploadingDataTwoActivity refused = homework();
        type(refused, R.id.ed_headline_two, "签名未到的作业");
        pickPictures(refused, R.id.tv_photo_two, red);
        pickTeachers(refused, "王老师");
        // The field is cleared after homework() waited for it to be set. The picture upload then
        // fails, the failure toast shows and the screen still closes.
        refused.signs = null;
        click(refused, R.id.rightBtn);
        waitUntil(refused::isFinishing);
        assertEquals("上传失败", ShadowToast.getTextOfLatestToast());

        UploadingDataTwoActivity gone = homework();
        type(gone, R.id.ed_headline_two, "文件已删的作业");
        pickPictures(gone, R.id.tv_photo_two, red);
        pickFile(gone, R.id.tv_file_two, notes);
        pickTeachers(gone, "王老师");
        // The file is deleted after it was picked but before the submit, so reading it for upload
        // fails.
        assertTrue(notes.delete());
        click(gone, R.id.rightBtn);
        waitUntil(gone::isFinishing);
        assertEquals("上传失败", ShadowToast.getTextOfLatestToast());
        // Neither failed attempt adds a work.
        assertEquals(seededWorks, server.list("works").size());
    }

    /** A file that the storage refuses, or a picked file gone before the submit, ends the submit with a message. */
    @Test
    public void materialThatCannotBeSentSaysSoAndClosesTheScreen() throws Exception {
        UploadingDataActivity refused = material();
        type(refused, R.id.ed_headline, "签名未到的资料");
        type(refused, R.id.ed_sketch, "一份文件");
        pickFile(refused, R.id.tv_file, plan);
        // As in the homework case, clearing signs makes the file upload fail.
        refused.signs = null;
        click(refused, R.id.rightBtn);
        waitUntil(refused::isFinishing);
        assertEquals("上传失败", ShadowToast.getTextOfLatestToast());

        UploadingDataActivity gone = material();
        type(gone, R.id.ed_headline, "文件已删的资料");
        type(gone, R.id.ed_sketch, "一份文件");
        pickFile(gone, R.id.tv_file, notes);
        assertTrue(notes.delete());
        click(gone, R.id.rightBtn);
        waitUntil(gone::isFinishing);
        assertEquals("上传失败", ShadowToast.getTextOfLatestToast());
        // Neither failed material adds a document.
        assertEquals(seededDocuments, server.list("documents").size());
    }

    @Test
    public void uploadMaterial() throws Exception {
        UploadingDataActivity screen = material();
        type(screen, R.id.ed_headline, "学习资料");
        // The material screen needs a summary after the title and asks for no teacher.
        click(screen, R.id.rightBtn);
        assertEquals("请输入简述", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.ed_sketch, "第一单元的笔记和图表");
        pickPictures(screen, R.id.tv_photo, red);
        pickFile(screen, R.id.tv_file, notes);
        click(screen, R.id.rightBtn);

        waitUntil(screen::isFinishing);
        assertEquals(100, shadowOf(screen).getResultCode());
        assertEquals(seededDocuments + 1, server.list("documents").size());
        JsonObject document = added("documents");
        assertEquals("学习资料", document.get("title").getAsString());
        assertEquals("第一单元的笔记和图表", document.get("content").getAsString());
        assertEquals("1", document.get("class_id").getAsString());
        assertEquals("1", document.get("memid").getAsString());
        String[] paths = document.get("file_path").getAsString().split(",");
        // One picture and one file give two paths, with the picture first.
        assertEquals(2, paths.length);
        assertTrue(paths[1].startsWith("/wealth/doc/1/"));
        assertPicture(paths[0], 40, 30, Color.RED);
        assertArrayEquals(notesBytes, Uploads.find(paths[1]));
    }

    /** With pictures and files, each file goes up holding its content, not its name. */
    @Test
    public void materialWithPicturesAndFilesUploadsTheFilesContent() throws Exception {
        UploadingDataActivity screen = material();
        type(screen, R.id.ed_headline, "计划与笔记");
        type(screen, R.id.ed_sketch, "两份文件");
        pickPictures(screen, R.id.tv_photo, red, blue);
        pickFile(screen, R.id.tv_file, plan);
        pickFile(screen, R.id.tv_file, notes);
        click(screen, R.id.rightBtn);

        waitUntil(screen::isFinishing);
        String[] paths = added("documents").get("file_path").getAsString().split(",");
        // Two pictures and then two files give four paths; the files keep their pick order, plan
        // before notes.
        assertEquals(4, paths.length);
        assertPicture(paths[1], 30, 60, Color.BLUE);
        assertArrayEquals(planBytes, Uploads.find(paths[2]));
        assertArrayEquals(notesBytes, Uploads.find(paths[3]));
    }

    // ---- the screens and their pickers ----

    /** The seed's works and materials, and the one a test added last. */
    private static final int seededWorks = 4, seededDocuments = 3;

    /**
     * Returns the last item in the server's list, which is the one a successful submit appended.
     * If nothing was added it returns the last seeded item, and on an empty list the index -1
     * throws.
     */
    private JsonObject added(String list) {
        return server.list(list).get(server.list(list).size() - 1).getAsJsonObject();
    }

    /** The homework screen as the homework list opens it: the class's teachers after a "最新" entry, and the class. */
    private UploadingDataTwoActivity homework() throws Exception {
        // The token is read from the application's shared preferences, the place the login is
        // expected to leave it.
        String token = SPFUtile.getSharePreferensFinals("token", RuntimeEnvironment.getApplication());
        // The teachers come from the same request the app makes for class 1, so their memids match
        // the ids the submit sends.
        JSONArray teachers = new JSONObject(post("http://api.example/app/work/getWorkTeacher.php", "token=" + token + "&class_id=1")).getJSONArray("teacherList");
        List<TeacherListBean> list = new ArrayList<>();
        // The "最新" entry goes first with no memid set; pickTeachers picks by name, so it is never
        // sent.
        TeacherListBean latest = new TeacherListBean();
        latest.setTeacher_name("最新");
        list.add(latest);
        for (int i = 0; i < teachers.length(); i++) {
            TeacherListBean teacher = new TeacherListBean();
            teacher.setMemid(teachers.getJSONObject(i).getInt("memid"));
            teacher.setTeacher_name(teachers.getJSONObject(i).getString("teacher_name"));
            list.add(teacher);
        }
        // The list travels as a Serializable extra, next to the class id the submit echoes back.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UploadingDataTwoActivity.class)
                .putExtra("list_teachertwo", (Serializable) list).putExtra("class_id", "1");
        UploadingDataTwoActivity screen = open(UploadingDataTwoActivity.class, intent);
        // The test waits for signs so that a submit never races the screen's own setup. The
        // failure tests rely on clearing it only after this point.
        waitUntil(() -> screen.signs != null);
        return screen;
    }

    /**
     * Unlike homework(), this passes only the class id and no teacher list.
     */
    private UploadingDataActivity material() {
        UploadingDataActivity screen = open(UploadingDataActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UploadingDataActivity.class).putExtra("class_id", "1"));
        waitUntil(() -> screen.signs != null);
        return screen;
    }

    /**
     * Opens the picker from the given control and taps each picture by its absolute path, in the
     * order given. It then presses the first button in the picker and returns its result to the
     * screen. That tap order is the order the paths take in file_path.
     */
    private void pickPictures(Activity screen, int id, File... pictures) throws Exception {
        MultiImageSelectorActivity picker = picker(screen, id);
        ListView list = find(picker.getWindow().getDecorView(), ListView.class);
        for (File picture : pictures) {
            tap(list, picture.getAbsolutePath());
        }
        find(picker.getWindow().getDecorView(), Button.class).performClick();
        back(screen, picker);
    }

    /**
     * A depth-first search that checks the view itself before its children and returns the first
     * match, or null when none exists. Callers rely on the picker holding one ListView and its
     * confirm button being the first Button found.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    // ---- the files on the device and in the storage ----

    private static File picture(String name, int width, int height, int color) throws Exception {
        // The whole bitmap is filled with one colour, so any pixel can later be compared with it.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(Environment.getExternalStorageDirectory(), name);
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect and the file holds exactly
            // this colour.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The stored upload is the picture: its size, and its colour (the app sends it again as a jpg). */
    private static void assertPicture(String path, int width, int height, int color) {
        byte[] bytes = Uploads.find(path);
        // A null lookup means nothing was stored at that path. The message names the path instead
        // of failing later inside decodeByteArray.
        assertNotNull(path + " was not uploaded", bytes);
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        assertEquals(width, bitmap.getWidth());
        assertEquals(height, bitmap.getHeight());
        // The centre pixel is sampled, for example (20, 15) for the 40x30 picture.
        int pixel = bitmap.getPixel(width / 2, height / 2);
        // Each channel may differ by less than 16, because the JPEG re-encoding is lossy. For
        // example, a pure red 255,0,0 may come back as 254,1,0 and still pass.
        assertTrue(Math.abs(Color.red(pixel) - Color.red(color)) < 16 && Math.abs(Color.green(pixel) - Color.green(color)) < 16
                && Math.abs(Color.blue(pixel) - Color.blue(color)) < 16);
    }
}
