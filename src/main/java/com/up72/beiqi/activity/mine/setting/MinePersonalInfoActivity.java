/*
 * Shows the signed-in user's nickname and avatar and lets the user change both. The user model
 * arrives in the intent and the screen is filled from it. A nickname is edited in an overlay and
 * sent to the server in one request. A new avatar is chosen from the camera or the album through a
 * bottom dialog, after a permission check that shows an explanation dialog only once. The image is
 * then cropped square, uploaded as a multipart file, and its returned link is saved by a second
 * request before the view reloads. Result launchers are registered during creation, and the camera
 * target Uri is kept across recreation through the saved instance state.
 */
package com.up72.beiqi.activity.mine.setting;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.up72.beiqi.R;
import com.up72.beiqi.model.UserAppModel;
import com.up72.beiqi.model.UserUploadModel;
import com.up72.beiqi.view.UpdateHeadImgBottomDialog;
import com.up72.common.activity.BaseActivity;
import com.up72.common.model.UserShared;
import com.up72.common.network.api.ApiRequestClient;
import com.up72.common.network.model.EntityUtils;
import com.up72.common.network.resultmodel.BaseCallBackAdapter;
import com.up72.common.network.resultmodel.ResponseEntity;
import com.up72.common.util.BitmapUtils;
import com.up72.common.util.FileUtils;
import com.up72.common.util.LogUtils;
import com.up72.common.util.PrefsUtil;
import com.up72.common.util.ScreenUtil;
import com.up72.common.util.StringJWUtil;
import com.up72.common.util.ToastUtils;
import com.up72.common.util.crop.CropImageActivity;
import com.up72.common.util.crop.TakeAlbumPicture;
import com.up72.common.util.view.MessageDialog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * Implementing UpdateHeadImgPresent lets the bottom dialog report the user's choice back through
 * clickUpdateType.
 */
public class MinePersonalInfoActivity extends BaseActivity implements View.OnClickListener, UpdateHeadImgBottomDialog.UpdateHeadImgPresent {
    private static final String TAG = MinePersonalInfoActivity.class.getName();
    private ImageView headImgV;
    private TextView nickNameTv;
    private RelativeLayout showInputNickView;
    private EditText inputEdit;
    /**
     * Content Uri of the file the camera app writes into. takePicture sets it before launching and
     * the camera callback reads it, so it must outlive a recreation of this activity.
     */
    private Uri camerUri;
    /**
     * Local copy of the user's profile. It is changed only after the server confirms a change, so
     * the cancel and failure paths can restore the edit field from it.
     */
    private UserAppModel appModel;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored before the launchers are registered, so a camera result delivered to a
        // recreated activity still finds the Uri.
        if (savedInstanceState != null) {
            camerUri = savedInstanceState.getParcelable("camerUri");
        }
        setContentView(R.layout.activity_mine_personal_info);
        ScreenUtil.setStatusBarHeight(this, R.id.status_bar);
        initBackBtn();
        initTitle(getString(R.string.person_info));
        initMinePersonal();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("camerUri", camerUri);
    }

    private void initMinePersonal() {
        // The starting intent must carry a UserAppModel under "appModel"; the lines below
        // dereference it without a check.
        appModel = (UserAppModel) getIntent().getSerializableExtra("appModel");
        findViewById(R.id.head_btn).setOnClickListener(this);
        findViewById(R.id.user_name_view).setOnClickListener(this);
        headImgV = findViewById(R.id.head_img);
        nickNameTv = findViewById(R.id.show_nick_tv);
        nickNameTv.setText(appModel.getAppUserNick());
        showInputNickView = findViewById(R.id.input_nicknameV);
        inputEdit = findViewById(R.id.edit_nick);
        inputEdit.setText(appModel.getAppUserNick());
        findViewById(R.id.input_shade).setOnClickListener(this);
        findViewById(R.id.btn_sure).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        // The corner radius is given in dp and converted to pixels for the current screen; the
        // same options are rebuilt in refreshHeadImg.
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(ScreenUtil.dip2px(this, 30)));
        Glide.with(this).load(appModel.getAppUserImgUrl()).placeholder(R.mipmap.mine_defualt_headimg).
                error(R.mipmap.mine_defualt_headimg).apply(options).into(headImgV);
        // AndroidX requires registerForActivityResult to run before the activity reaches STARTED,
        // which is why it is reached from onCreate.
        initResultLauch();
    }

    private void initResultLauch() {
        // The TakePicture contract reports true only when the camera saved an image to the given
        // Uri; only then is cropping started.
        cameraLauncher = registerForActivityResult(new ActivityResultContracts.TakePicture(), new ActivityResultCallback<Boolean>() {
            @Override
            public void onActivityResult(Boolean result) {
                if (Boolean.TRUE.equals(result) && camerUri != null) {
                    LogUtils.d("----", "ffffff" + camerUri.getPath());
                    beginCrop(camerUri);
                }
            }
        });
        // The picked Uri is passed on unchecked, because beginCrop ignores null.
        albumLauncher = registerForActivityResult(new TakeAlbumPicture(), new ActivityResultCallback<Uri>() {
            @Override
            public void onActivityResult(Uri uri) {
                LogUtils.d("----", "ffffff" + (uri != null ? uri.getPath() : "null"));
                beginCrop(uri);
            }
        });
        // Any code other than RESULT_CANCELED counts as success. "output" is the key that
        // MediaStore.EXTRA_OUTPUT names in beginCrop, so the cropped file's Uri comes back under
        // it.
        cropLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                if (result.getResultCode() != RESULT_CANCELED) {
                    Uri outputUri = result.getData().getParcelableExtra("output");
                    LogUtils.d("ffffff", "-----------------" + outputUri.getPath());
                    uploadHeadImg(outputUri);
                }
            }
        });
        // After a storage grant the album opens at once; after a denial a dialog explains why it
        // could not open.
        requestPermission = registerForActivityResult(new ActivityResultContracts.RequestPermission(), new ActivityResultCallback<Boolean>() {
            @Override
            public void onActivityResult(Boolean isGranted) {
                if (isGranted) {
                    albumLauncher.launch(null);
                } else {
                    showCommonDialog("打开相册失败,读写权限被拒绝");
                }
            }
        });

        // After a camera grant the capture starts at once, as if permission had been held all
        // along.
        requestCamePermission = registerForActivityResult(new ActivityResultContracts.RequestPermission(), new ActivityResultCallback<Boolean>() {
            @Override
            public void onActivityResult(Boolean isGranted) {
                if (isGranted) {
                    takePicture();
                } else {
                    showCommonDialog("初始化相机失败,相机权限被拒绝");
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.user_name_view:
                showInputNickView.setVisibility(View.VISIBLE);
                break;
            // The overlay closes before the request. On failure changeNickNameAction restores the
            // text from appModel.
            case R.id.btn_sure:
                hideSoftInputMethod(MinePersonalInfoActivity.this);
                showInputNickView.setVisibility(View.GONE);
                changeNickNameAction();
                break;
            // Cancel discards the typed text by restoring the last confirmed nickname.
            case R.id.btn_cancel:
                hideSoftInputMethod(MinePersonalInfoActivity.this);
                inputEdit.setText(appModel.getAppUserNick());
                showInputNickView.setVisibility(View.GONE);
                break;
            case R.id.head_btn:
                selectheadImg();
                break;
            // Tapping the shade only hides the overlay, so the typed text stays for the next time
            // it opens.
            case R.id.input_shade:
                showInputNickView.setVisibility(View.GONE);
                break;
        }
    }

    public void selectheadImg() {
        UpdateHeadImgBottomDialog dialog = new UpdateHeadImgBottomDialog(this, this);
        dialog.show();
    }


    @Override
    public void clickUpdateType(int type) {
        if (type == 1) {
            int permissionCheck = this.checkSelfPermission(Manifest.permission.CAMERA);
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                showRequestCameraExplanation();
            } else {
                takePicture();
            }
        } else if (type == 2) {
            if (android.os.Build.VERSION.SDK_INT >= 33) {
                int permissionCheck = this.checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES);
                if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                    showRequestStorageExplanation();
                } else {
                    albumLauncher.launch(null);
                }
            } else {
                int permissionCheck = this.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
                if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                    showRequestStorageExplanation();
                } else {
                    albumLauncher.launch(null);
                }
            }
        }
    }

    private void takePicture() {
        // The file name is added to this path by plain concatenation, so the directory path is
        // expected to end with a separator.
        String filePath = FileUtils.NEWS_PICTURE;
        File file = new File(filePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        // A millisecond timestamp as the name gives each capture its own file.
        File f = new File(filePath + System.currentTimeMillis() + ".png");
        // The authority must match a FileProvider declared in the manifest as package name plus
        // ".fileprovider". getUriForFile throws IllegalArgumentException if the file lies outside
        // the provider's configured paths.
        camerUri = FileProvider.getUriForFile(MinePersonalInfoActivity.this,
                getPackageName() + ".fileprovider", f);
        cameraLauncher.launch(camerUri);
    }

    private void beginCrop(Uri source) {
        if (source != null) {
            // The crop always writes to one fixed file in the cache directory, so each crop
            // overwrites the previous one.
            Uri destination = Uri.fromFile(new File(getCacheDir(), "cropped"));
            Intent intent = new Intent(MinePersonalInfoActivity.this, CropImageActivity.class);
            intent.setData(source);
            // An aspect of 1 by 1 requests a square crop.
            intent.putExtra("aspect_x", 1);
            intent.putExtra("aspect_y", 1);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, destination);
            cropLauncher.launch(intent);
        }
    }

    /**
     * Raw-typed launchers, all assigned in initResultLauch; calling launch before that would throw
     * a NullPointerException.
     */
    ActivityResultLauncher cameraLauncher, cropLauncher, albumLauncher, requestPermission, requestCamePermission;

    private void changeNickNameAction() {
        String nickName = inputEdit.getText().toString();
        // An empty nickname shows a prompt and sends nothing.
        if (StringJWUtil.isEmpty(nickName)) {
            showTipDialog("请输入昵称");
            return;
        }
        showLoading("正在修改昵称", false);
        ApiRequestClient.requestService.putUpdAppUserNickName(UserShared.getAccessToken(), nickName).
                enqueue(new BaseCallBackAdapter<ResponseBody>() {
                    @Override
                    protected void ok(ResponseEntity response) {
                        cancelLoading();
                        // Only code 200 counts as success. Any other code restores the field from
                        // appModel and shows the server's message.
                        if (response.getCode() == 200) {
                            showTipDialog("昵称修改成功");
                            refreshCurrentNick(nickName);
                        } else {
                            inputEdit.setText(appModel.getAppUserNick());
                            showTipDialog(response.getMsg());
                        }
                    }

                    @Override
                    public void error(int code, String errorMsg) {
                        cancelLoading();
                        inputEdit.setText(appModel.getAppUserNick());
                        showTipDialog(errorMsg);
                    }

                });
    }

    private void refreshCurrentNick(String nickName) {
        nickNameTv.setText(nickName);
        // Updating appModel here makes a later cancel restore the new nickname rather than the old
        // one.
        appModel.setAppUserNick(nickName);

    }

    private void uploadHeadImg(Uri uri) {
        try {
            Bitmap bitmap;
            // try-with-resources closes the stream after decoding. decodeStream returns null if
            // the data is not an image.
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(in);
            }
            // The decoded bitmap is processed by BitmapUtils with 400 as its argument, and the
            // result is turned into the bytes that are uploaded.
            Bitmap miniBitmap = BitmapUtils.startActionCrop(bitmap, 400);
            byte[] bytesImg = BitmapUtils.bitmap2byteArray(miniBitmap);
            // The loader appears only after decoding, so an IOException from opening the stream
            // leaves no loader on screen.
            showLoading("正在上传图片", false);
            // The server receives the image in the form field "multipartFile" under the file name
            // "image.png".
            MultipartBody.Part multipartBody = MultipartBody.Part
                    .createFormData("multipartFile", "image.png", RequestBody.create(MediaType.parse("multipart/form-data"), bytesImg));
            ApiRequestClient.requestService.uploadUserHeadImg(UserShared.getAccessToken(), multipartBody).enqueue(new BaseCallBackAdapter<ResponseBody>() {
                @Override
                protected void ok(ResponseEntity response) {
                    cancelLoading();
                    if (response.getCode() == 200) {
                        // The response data is parsed as UserUploadModel, and only a non-empty
                        // link triggers the second request that saves it to the profile.
                        UserUploadModel uploadModel = EntityUtils.gson.fromJson(response.getData(), UserUploadModel.class);
                        if (!StringJWUtil.isEmpty(uploadModel.getLink())) {
                            updataHeadImg(uploadModel.getLink());
                        }
                    } else {
                        showTipDialog(response.getMsg());
                    }
                }

                @Override
                public void error(int code, String errorMsg) {
                    cancelLoading();
                    showTipDialog(errorMsg);
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Second step of an avatar change: the image is already uploaded, and this request assigns its
     * URL to the user.
     */
    private void updataHeadImg(String imgUrl) {
        showLoading("正在修改头像", false);
        ApiRequestClient.requestService.putUpdAppUserImg(UserShared.getAccessToken(), imgUrl).
                enqueue(new BaseCallBackAdapter<ResponseBody>() {
                    @Override
                    protected void ok(ResponseEntity response) {
                        cancelLoading();
                        if (response.getCode() == 200) {
                            showTipDialog("头像修改成功");
                            refreshHeadImg(imgUrl);
                        } else {
                            showTipDialog(response.getMsg());
                        }
                    }

                    @Override
                    public void error(int code, String errorMsg) {
                        cancelLoading();
                        showTipDialog(errorMsg);
                    }
                });
    }

    private void refreshHeadImg(String imgUrl) {
        // The model is updated first, because the Glide load below reads the URL back from it.
        appModel.setAppUserImgUrl(imgUrl);

        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(ScreenUtil.dip2px(this, 30)));
        Glide.with(this).load(appModel.getAppUserImgUrl()).placeholder(R.mipmap.mine_defualt_headimg).
                error(R.mipmap.mine_defualt_headimg).apply(options).into(headImgV);
    }


    private void showRequestCameraExplanation() {
        // The stored flag records whether the explanation dialog was ever shown. Once it is set by
        // either button, later attempts only show a toast pointing to system settings, and no
        // permission request is made from here.
        boolean isShowed = PrefsUtil.read(MinePersonalInfoActivity.this, "camera_permission_request_record", false);
        if (isShowed) {
            ToastUtils.show("请到\"设置-应用管理\"授权拍照权限");
        } else {
            MessageDialog dialog = new MessageDialog.Builder(MinePersonalInfoActivity.this)
                    .setTitle("权限申请")
                    .setContent("为了提供上传头像、场站评价等功能，需要访问您的拍照权限。")
                    .setContentGravity(Gravity.START) // 设置内容的对齐方式
                    .setConfirmListener(v -> {
                        // The flag is written before the request, so the explanation is not shown
                        // again whatever the user answers.
                        PrefsUtil.write(MinePersonalInfoActivity.this, "camera_permission_request_record", true);
                        requestCamePermission.launch(Manifest.permission.CAMERA);
                    })
                    .setCancelListener(v -> {
                        PrefsUtil.write(MinePersonalInfoActivity.this, "camera_permission_request_record", true);
                    })
                    .build();
            // The dialog cannot be dismissed by back or by an outside tap, so one of the two
            // listeners always runs and writes the flag.
            dialog.getDialog().setCancelable(false);
            dialog.getDialog().setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    private void showRequestStorageExplanation() {
        // Same once-only flow as the camera explanation, with its own preference key.
        boolean isShowed = PrefsUtil.read(MinePersonalInfoActivity.this, "storage_permission_request_record", false);
        if (isShowed) {
            ToastUtils.show("请到\"设置-应用管理\"授权存储权限");
        } else {
            MessageDialog dialog = new MessageDialog.Builder(MinePersonalInfoActivity.this)
                    .setTitle("权限申请")
                    .setContent("为了提供上传头像、场站评价等功能，需要访问您的存储权限。")
                    .setContentGravity(Gravity.START) // 设置内容的对齐方式
                    .setConfirmListener(v -> {
                        PrefsUtil.write(MinePersonalInfoActivity.this, "storage_permission_request_record", true);
                        // Asks for the same permission that clickUpdateType checks for this API
                        // level.
                        if (android.os.Build.VERSION.SDK_INT >= 33) {
                            requestPermission.launch(Manifest.permission.READ_MEDIA_IMAGES);
                        } else {
                            requestPermission.launch(Manifest.permission.READ_EXTERNAL_STORAGE);
                        }
                    })
                    .setCancelListener(v -> {
                        PrefsUtil.write(MinePersonalInfoActivity.this, "storage_permission_request_record", true);
                    })
                    .build();
            dialog.getDialog().setCancelable(false);
            dialog.getDialog().setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }


}
