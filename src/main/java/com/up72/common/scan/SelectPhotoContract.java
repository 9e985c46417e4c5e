/*
 * Activity-result contract that opens an image picker over the shared external image collection
 * and yields the chosen item's Uri.
 */
package com.up72.common.scan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.activity.result.contract.ActivityResultContract;

/**
 * 从相册选择一张图片，launch(null)，返回图片的Uri；取消时返回null
 */
public class SelectPhotoContract extends ActivityResultContract<Void, Uri> {

    @Override
    public Intent createIntent(Context context, Void input) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        return intent;
    }

    @Override
    public Uri parseResult(int resultCode, Intent intent) {
        // A cancelled pick or a missing intent gives null. getData() can also be null.
        if (resultCode != Activity.RESULT_OK || intent == null) {
            return null;
        }
        return intent.getData();
    }
}
