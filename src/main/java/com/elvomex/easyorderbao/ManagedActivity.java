/*
 * Base activity that registers each instance with the AppManager singleton when it is created and
 * removes it when it is destroyed, and keeps the screen on while shown.
 */
package com.elvomex.easyorderbao;

import android.os.Bundle;
import android.view.WindowManager;

import com.welmedor.android.ActivityBase;
import com.elvomex.easyorderbao.util.AppManager;

public class ManagedActivity extends ActivityBase {
  @Override
  protected void onCreate(Bundle bundle)
  {
    super.onCreate(bundle);

    AppManager.getInstance().addActivity(this);
    // keep the screen on
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();

    AppManager.getInstance().removeActivity(this);
  }
}
