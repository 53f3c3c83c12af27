/*
 * A base for a top-level activity. When the title bar is set up, it hides the back icon, shows the
 * back text only when isBackTextVisible returns true, and shows the app icon unless the iOS title
 * style is active. The back action takes two presses: the first shows a toast naming the app, and
 * the next one cancels the toast and runs the base back handling. The current toast is also
 * cancelled when the activity is destroyed.
 */
package com.syrovia.view;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.syrovia.common.DzConfig;
import com.syrovia.common.DzToast;

public class DzMainActivity extends DzActivity {

  /**
   * Static, so its value is shared by every instance: it is read from config when the class loads,
   * then overwritten each time initTitleBar calls isIosTitleStyle.
   */
  protected static boolean iosStyle = DzConfig.getBoolean(StringResources.dzview_prefer_iosstyle);
  protected boolean     quitToastShown = false;

  @Override
  protected void initTitleBar(Bundle savedInstanceState) {
    super.initTitleBar(savedInstanceState);
    View vTitleBackIcon = ViewUtils.findViewById(this, ViewIds.title_backicon);
    if (vTitleBackIcon != null) vTitleBackIcon.setVisibility(View.GONE);

    View vTitleBackText = ViewUtils.findViewById(this, ViewIds.title_backtext);
    if (vTitleBackText != null){
      if(!isBackTextVisible()){
        vTitleBackText.setVisibility(View.GONE);
      }else {
        vTitleBackText.setVisibility(View.VISIBLE);
      }
    }
    iosStyle = isIosTitleStyle();
    if (!iosStyle)
      setMainIcon(Integer.valueOf(DrawableResources.app_icon));
  }

  @Override
  public void superBackPressed() {
    // The first press only sets the flag and shows the toast, and a later press with the flag set
    // performs the real back action.
    if (!quitToastShown) {
      // 第一次按返回键时只提示，再次按下才退出
      quitToastShown = true;
      String appName = AppResources.getString(StringResources.app_name);

      Toast toast = DzToast.makeToast(this, AppResources.format(StringResources.dzview_back_quit_toast, new Object[]{appName}), Toast.LENGTH_LONG);
      DzToast.showToast(toast, this);
      // After 2000 ms a task receives this activity and the toast.
      MainHandler.get().postDelayed(new ToastDismisser(this, toast), 2000);
    } else {
      DzToast.cancelCurrent();
      super.superBackPressed();
    }
  }

  @Override
  protected void onDestroy () {
    // Cancels the current toast so it does not stay on screen after the activity is gone.
    DzToast.cancelCurrent();
    super.onDestroy();
  }

  /**
   * Returns false here, so the back text stays hidden unless a subclass overrides this.
   */
  public boolean isBackTextVisible(){
    return false;
  }

}
