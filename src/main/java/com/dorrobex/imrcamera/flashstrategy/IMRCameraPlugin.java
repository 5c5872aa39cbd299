/*
 * Bridges the web layer to two image sources: a camera page and a multi-select album. Each returns
 * a JSON object whose "paths" array lists image file paths. Each entry method stores its callback
 * context and then starts an Activity for a result. onActivityResult uses the request and result
 * codes to pick which stored context to answer. The constructor registers a Glide-based image
 * loader with the selector library through SelectorHelper.init.
 */
package com.dorrobex.imrcamera.flashstrategy;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import os.arvin.selector.SelectorHelper;
import os.arvin.selector.data.Media;
import os.arvin.selector.data.MediaType;
import os.arvin.selector.data.SelectorParams;
import os.arvin.selector.engines.ImageEngine;
import os.arvin.selector.uis.SelectorActivity;

public class IMRCameraPlugin extends UZModule {
    /**
     * Request code for the album. onActivityResult answers albumCallback only for this code
     * together with RESULT_OK.
     */
    public static final int REQ_IMG_CODE = 4096;

    public static final int REQ_IMG_CODE_IN_CAMERA = 4097;

    /**
     * The result code that onActivityResult treats as camera data in selector format.
     */
    public static final int RESULT_IMG_CODE = 4101;
    /**
     * Only the latest pending call of each kind is kept. A second call made before a result
     * arrives replaces the first, and the first is then never answered.
     */
    private UZModuleContext albumCallback;
    private UZModuleContext cameraCallback;
    /**
     * Used both as the camera Activity's request code and as the permission request code.
     */
    private int REQUEST_IMAGELIST_CODE = 4099;
    private int REQUEST_IMAGELIST_CANCLE_CODE = 2;
    public IMRCameraPlugin(UZWebView webView) {
        super(webView);
        initImageEngine();
    }

    /**
     * 打开相机，返回图片路径数组
     * @param moduleContext
     */
    public void jsmethod_startCamera(UZModuleContext moduleContext){
        cameraCallback=moduleContext;
        checkPermissionAndOpen();

    }

    /**
     * 启动相机页面; without the CAMERA permission it asks the host Activity for it and opens nothing.
     */
    private void checkPermissionAndOpen() {
        String[] permissions = {Manifest.permission.CAMERA};
        if (!checkPermission(permissions)) {
            ActivityCompat.requestPermissions(context(), permissions, REQUEST_IMAGELIST_CODE);
            return;
        }
        Intent intent = new Intent(context(), YbzOcrCameraActivity.class);
        startActivityForResult(this, intent, REQUEST_IMAGELIST_CODE);
    }
    /**
     * 逐个检测权限
     * @param permission: 传入要检测的权限集合
     * @return 全部已授予时返回true
     */
    private boolean checkPermission(String[] permission) {

        // Stops at the first permission that is not granted; an empty array counts as all granted.
        for (String perm:permission) {
            if (ContextCompat.checkSelfPermission(context(), perm) != PackageManager.PERMISSION_GRANTED) {
                return false;

            }
        }
        return true;
    }
    /**
     * 从相册选择图片，最多可选择9张
     * @param moduleContext 返回图片路径数组
     */
    public void jsmethod_openAlbum(UZModuleContext moduleContext){
        albumCallback=moduleContext;
        onSeletPic();
    }

    ImageEngine imageEngine;

    /**
     * Runs from the constructor. Selector screens load images through this engine, and Glide is
     * bound to the application context, not the Activity.
     */
    private void initImageEngine() {
        imageEngine = new ImageEngine() {
            @Override
            public void loadImage(ImageView imageView, Uri imageUri) {
                Glide.with(context().getApplicationContext())
                        .load(imageUri)
                        .into(imageView);
            }
        };
        SelectorHelper.init(imageEngine);
    }


    private void onSeletPic() {
        startActivityForResult(albumIntent(context()), REQ_IMG_CODE);
    }

    /**
     * The selector for images; the camera page opens the same album.
     */
    static Intent albumIntent(Context context) {
        Intent intent = new Intent(context, SelectorActivity.class);
        SelectorParams params = new SelectorParams();
        params.mediaType = MediaType.IMAGE;
        // Caps the selection at nine images.
        params.chooseSize = 9;
        intent.putExtra(SelectorActivity.KEY_PARAMS, params);
        return intent;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A camera result with RESULT_OK carries its paths as a String list under "imageList". A
        // missing or empty list sends an empty "paths" array, and null data sends no reply. In
        // each of these cases the method returns here.
        if(REQUEST_IMAGELIST_CODE==requestCode&&resultCode==Activity.RESULT_OK){
            if (data!=null){
                ArrayList<String> imageList = data.getStringArrayListExtra("imageList");
                if (imageList!=null&&imageList.size()>0){
                    try {
                        JSONArray jsonArray = new JSONArray();
                        // The list order is kept in the JSON array.
                        for (int i = 0;i<imageList.size();i++){
                            jsonArray.put(imageList.get(i));
                        }
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("paths",jsonArray);
                        cameraCallback.success(jsonObject,false);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("paths",new JSONArray());
                        cameraCallback.success(jsonObject,false);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            return;
        }

        // Camera results with RESULT_IMG_CODE and album results are both read here as selector media.
        List<Media> result = SelectorHelper.getMediaDataFromIntent(data);
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        try {
            if (result != null && result.size() > 0) {
                for (Media media : result) {
                    // UriUtils turns each media Uri into a path, which is then made absolute. Any
                    // exception here is caught below and skips both callbacks.
                    jsonArray.put(new File(UriUtils.getPathForUri(context(), media.getUri())).getAbsolutePath());
                }

            }
            jsonObject.put("paths",jsonArray);
            // The two checks are independent. For any other pair of codes, such as a cancelled
            // album, the JSON is built but neither callback is answered.
            if(requestCode==REQUEST_IMAGELIST_CODE&&resultCode==RESULT_IMG_CODE){ // 打开相机返回数据
                cameraCallback.success(jsonObject,false);
            }
            if (resultCode == Activity.RESULT_OK && REQ_IMG_CODE == requestCode) { // 打开相册返回数据
                albumCallback.success(jsonObject,false);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
