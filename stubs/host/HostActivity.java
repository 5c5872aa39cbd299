package host;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrobex.imrcamera.flashstrategy.IMRCameraPlugin;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

/**
 * Example host page, playing the engine: it loads the module as the engine does, calls one
 * jsmethod per button, shows each callback's JSON and hands page results back to the module.
 */
public class HostActivity extends Activity {
    public Button startCamera;
    public Button openAlbum;
    public TextView output;
    public IMRCameraPlugin plugin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        plugin = new IMRCameraPlugin(new UZWebView(this));
        output = new TextView(this);
        startCamera = new Button(this);
        startCamera.setText("startCamera");
        startCamera.setOnClickListener(v -> plugin.jsmethod_startCamera(
                new UZModuleContext(json -> output.setText("startCamera: " + json))));
        openAlbum = new Button(this);
        openAlbum.setText("openAlbum");
        openAlbum.setOnClickListener(v -> plugin.jsmethod_openAlbum(
                new UZModuleContext(json -> output.setText("openAlbum: " + json))));
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        page.addView(startCamera);
        page.addView(openAlbum);
        page.addView(output);
        setContentView(page);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        plugin.onActivityResult(requestCode, resultCode, data);
    }
}
