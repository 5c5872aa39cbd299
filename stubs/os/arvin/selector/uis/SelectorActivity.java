package os.arvin.selector.uis;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;

import os.arvin.selector.SelectorHelper;
import os.arvin.selector.data.SelectorParams;

/**
 * Stand-in for the selector library's page: a grid of the device's images, newest first, each
 * drawn through the ImageEngine given to SelectorHelper.init. A tap chooses or unchooses an image,
 * up to chooseSize; done returns RESULT_OK with the chosen URIs; back returns RESULT_CANCELED.
 */
public class SelectorActivity extends Activity {
    public static final String KEY_PARAMS = "selector_params";
    public static final String KEY_RESULT = "selector_result";
    private static final int CHOSEN_COLOR = Color.rgb(33, 150, 243);

    public GridLayout grid;
    public Button done;
    private final ArrayList<Uri> chosen = new ArrayList<>();
    private SelectorParams params;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        params = (SelectorParams) getIntent().getSerializableExtra(KEY_PARAMS);
        done = new Button(this);
        done.setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(KEY_RESULT, chosen));
            finish();
        });
        grid = new GridLayout(this);
        grid.setColumnCount(3);
        int side = getResources().getDisplayMetrics().widthPixels / 3;
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID)));
                ImageView cell = new ImageView(this);
                cell.setScaleType(ImageView.ScaleType.CENTER_CROP);
                cell.setPadding(6, 6, 6, 6);
                cell.setOnClickListener(v -> toggle(cell, uri));
                SelectorHelper.getImageEngine().loadImage(cell, uri);
                grid.addView(cell, side, side);
            }
        }
        ScrollView scroll = new ScrollView(this);
        scroll.addView(grid);
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        page.addView(done);
        page.addView(scroll);
        setContentView(page);
        showCount();
    }

    private void toggle(ImageView cell, Uri uri) {
        if (chosen.remove(uri)) {
            cell.setBackgroundColor(Color.TRANSPARENT);
        } else if (chosen.size() < params.chooseSize) {
            chosen.add(uri);
            cell.setBackgroundColor(CHOSEN_COLOR);
        }
        showCount();
    }

    private void showCount() {
        done.setText("Done " + chosen.size() + "/" + params.chooseSize);
    }
}
