/*
 * Launch screen that checks location, runs version-keyed setup steps and then opens the main
 * screen. onCreate initialises the operational control and shows a location dialog while GPS or
 * network is off. That dialog's result comes back with code 0, which repeats the check until
 * location is on and then calls checkAgreement. When permissions resolve, the migration, font and
 * logo checks are requested in that order before the main activity opens.
 */
package com.syrovia.weida_label.main;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.syrovia.cloud.operational.OperationalControl;
import com.syrovia.common.GpsHelper;

public class DzSplashActivity extends com.syrovia.view.DzSplashActivity {
    /**
     * Always 0, so the location dialog's result lands in case 0 of onActivityResult; the
     * parameters named requestCode shadow this field.
     */
    private int requestCode = 0;

    @Override
    protected void onPermissionResult (int requestCode) {
        migrateOldDirectory();
        checkDefaultFonts();
        checkDefaultLogos();
        openMainActivity();
    }

    public DzSplashActivity () {
        super(new String[]{        //必要权限
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.BLUETOOTH,
                Manifest.permission.BLUETOOTH_ADMIN,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION},
                new String[]{       //安装授权
                        Manifest.permission.INTERNET,
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.WAKE_LOCK
                }
        );
    }

    public void checkDefaultFonts () {
        // Fonts and logos are checked at version 2 under their own keys, while the migration uses
        // version 1.
        OperationalControl.sOpControl.checkVersion("createDefalutFonts", 2, new FontsUpdateCallback(this));
    }

    public void checkDefaultLogos () {
        OperationalControl.sOpControl.checkVersion("createDefaultLogos", 2, new LogosUpdateCallback(this));
    }

    public void openMainActivity () {
        // The launch extras (an NFC tag's printer) go on to the main screen, which starts the printer manager.
        startActivity(new Intent(this, MainActivity.class).putExtras(getIntent()));
        // Finishing removes the splash from the back stack, so Back on the main screen does not
        // return here.
        finish();
    }

    /**
     * 如果是旧版的目录，则迁移到新的目录
     */
    public void migrateOldDirectory () {
        OperationalControl.sOpControl.checkVersion("moveOldDirectory", 1, new OldDirectoryCallback(this));
    }

    @Override
    public void onActivityResult (int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 0:
                if (!GpsHelper.isGpsOrNetworkEnabled(this)) {
                    GpsHelper.showGpsDisabledDialog(this, this.requestCode);
                } else {
                    checkAgreement(true);
                }
                break;
            case 1:
                // Code 1 skips the location check and goes straight to the agreement step.
                checkAgreement(true);
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OperationalControl.init();

        ImageView backgroundImage = (ImageView)findViewById(app.res.ViewIds.background_splash);
        // The background is set only when the layout contains the splash view.
        if (backgroundImage != null) {
            backgroundImage.setBackground(getResources().getDrawable(app.res.DrawableIds.background_splash));
        }

        if (!GpsHelper.isGpsOrNetworkEnabled(this)) {
            GpsHelper.showGpsDisabledDialog(this, this.requestCode);
        } else {
            checkAgreement(true);
        }
    }
}
