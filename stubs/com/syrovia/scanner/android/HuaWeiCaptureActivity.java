package com.syrovia.scanner.android;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import app.res.StringIds;
import app.scan.ScanBuilder;
import app.scan.Scanner;

import com.syrovia.common.DzToast;
import com.syrovia.view.DzActivity;

import java.io.InputStream;

/**
 * Stand-in for the scan kit's capture screen (no camera here): the user picks a picture, which is
 * decoded with zxing; the screen ends with the Scanner.Result, or cancelled when the pick is
 * cancelled or the picture holds no code (then with the no-code tip).
 */
public class HuaWeiCaptureActivity extends DzActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Bitmap bitmap = null;
            try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                bitmap = null;
            }
            final Bitmap picture = bitmap;
            new ScanBuilder(null).setFormats(ScanBuilder.ALL_FORMATS).decodeBitmap(picture, new Scanner.Callback() {
                @Override
                public void onResult(Scanner.Result result) {
                    finishOk(new Scanner.Result(result.rawResult, picture));
                }

                @Override
                public void onError(Exception e) {
                    DzToast.showResource(getApplicationContext(), StringIds.scankit_no_code_tip);
                }
            });
        }
        // Without finishOk the screen reports a cancel when it closes.
        finish();
    }
}
