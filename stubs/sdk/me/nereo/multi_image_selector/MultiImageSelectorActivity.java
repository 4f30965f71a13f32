/*
 * Stand-in for the image picker me.nereo.multi_image_selector, which no registry serves, in the form the
 * app's callers use: it lists the pictures on external storage; with "type" "1" a tap picks one and returns,
 * with "3" taps choose up to three and "完成" returns them. The chosen paths come back as "select_result".
 */
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;

public class MultiImageSelectorActivity extends Activity {
    public static final String EXTRA_RESULT = "select_result";

    private final ArrayList<String> pictures = new ArrayList<>();
    private final ArrayList<String> chosen = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        find(Environment.getExternalStorageDirectory());
        // Unlike the nereo picker, which takes its limit from the max_select_count and
        // select_count_mode extras, this stub reads only a "type" extra: "1" allows one picture
        // and any other value, or none, allows three.
        final int most = "1".equals(getIntent().getStringExtra("type")) ? 1 : 3;
        final ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, pictures));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String picture = pictures.get(position);
                if (!chosen.remove(picture) && chosen.size() < most) {
                    chosen.add(picture);
                }
                if (view != null) {
                    view.setBackgroundColor(chosen.contains(picture) ? Color.parseColor("#bbdefb") : Color.TRANSPARENT);
                }
                if (most == 1) {
                    done();
                }
            }
        });
        Button done = new Button(this);
        done.setText("完成");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                done();
            }
        });
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(done);
        layout.addView(list);
        setContentView(layout);
    }

    private void find(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                find(file);
            } else if (file.getName().toLowerCase().matches(".*\\.(jpg|jpeg|png)")) {
                pictures.add(file.getAbsolutePath());
            }
        }
    }

    private void done() {
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_RESULT, chosen));
        finish();
    }
}
